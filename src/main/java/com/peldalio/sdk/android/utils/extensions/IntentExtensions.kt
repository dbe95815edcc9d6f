/*
 * Reads a typed Parcelable extra and returns null when the intent has no extras bundle.
 */
package com.peldalio.sdk.android.utils.extensions

import android.content.Intent
import android.os.Build
import android.os.Parcelable

inline fun <reified T : Parcelable> Intent.getParcelableExtraOrNull(key: String): T? {
    // API 33 and up pass the class for a type-checked read, and older versions fall back to the
    // deprecated untyped call.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        extras?.getParcelable(key, T::class.java)
    } else {
        @Suppress("DEPRECATION")
        extras?.getParcelable(key)
    }
}
