/*
 * Holds the Lean module's version string as a compile-time constant.
 */
package com.peldalio.sdk.android.lean

internal object LeanConstants {
    const val VERSION: String = "0.0.1"
}
