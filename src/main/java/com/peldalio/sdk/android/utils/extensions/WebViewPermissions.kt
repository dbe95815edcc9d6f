package com.peldalio.sdk.android.utils.extensions

import android.Manifest

/**
 * Centralized WebView permission requirements.
 * Used for checking and requesting permissions when WebView needs media access.
 */
internal object WebViewPermissions {
    /**
     * Arrays, so checkPermissions can addAll them into its missing list.
     */
    val CAMERA_REQUIRED = arrayOf(Manifest.permission.CAMERA)
    val AUDIO_REQUIRED = arrayOf(Manifest.permission.RECORD_AUDIO)
}
