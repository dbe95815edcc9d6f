package com.peldalio.sdk.android.utils

import com.peldalio.sdk.android.googlePay.NativeGooglePayConfig

/**
 * Shared configuration for the PeldaLio SDK.
 */
object PeldaLioSDKConfiguration {
    /**
     * Native Google Pay configuration.
     */
    var googlePayConfig: NativeGooglePayConfig = NativeGooglePayConfig.default()
}
