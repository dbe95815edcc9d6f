package app.sdk.compat;

import app.flow.Effect;

/** Base type for effect variants. */
public abstract class EffectBase implements Effect {}
