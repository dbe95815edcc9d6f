package com.peldalio.sdk.android.core

import app.payment.gateway.PeldaLioSdkImpl

import com.peldalio.shared.util.DefaultLogManager

class PeldaLioSDKBuilder {
    /**
     * Builds and returns an instance of PeldaLioSDK implementation.
     */
    fun build(): PeldaLioSDK {
        DefaultLogManager.info("Building a new instance of PeldaLioSDK")
        // Each build call creates a new PeldaLioSdkImpl. Instances are not shared or cached here.
        val sdkInstance = PeldaLioSdkImpl()
        DefaultLogManager.info("Successfully built PeldaLioSDK instance")
        return sdkInstance
    }
}
