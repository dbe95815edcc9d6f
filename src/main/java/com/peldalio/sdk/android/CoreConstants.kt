package com.peldalio.sdk.android

/**
 * Core SDK constants
 */
object CoreConstants {
    /**
     * Current version of the Android SDK
     */
    const val VERSION = "0.0.1"
}
