package app.model;

import android.os.Parcelable;

/** Base parcelable model type. */
public abstract class ParcelableModel implements Parcelable {}
