package com.peldalio.sdk.android.core

import com.peldalio.sdk.android.common.DefaultPeldaLioSDK
import com.peldalio.sdk.android.googlePay.NativeGooglePayConfig
import com.peldalio.sdk.android.utils.PeldaLioSDKConfiguration
import com.peldalio.shared.di.PeldaLioStore
import com.peldalio.shared.util.DefaultLogManager

/**
 * The setters write into process-wide stores rather than into this object or the instance being
 * built. Their effect is shared by every PeldaLioSDK the app holds.
 */
object PeldaLioSDKBuilder {

    /**
     * Sets the public key for the SDK.
     * @param publicKey The public API key.
     * @return The builder instance for method chaining.
     */

    fun setPublicKey(publicKey: String): PeldaLioSDKBuilder {
        DefaultLogManager.info("set public API key")
        // The log line only records that a key was set, never the key itself.
        PeldaLioStore.setPublicKey(publicKey)
        return this
    }

    /**
     * Sets the Google Pay configurations for the SDK.
     *  * @param nativeGooglePayConfig The Google Pay configurations.
     * @return The builder instance for method chaining.
     */
    fun setNativeGooglePayConfig(nativeGooglePayConfig: NativeGooglePayConfig): PeldaLioSDKBuilder {
        DefaultLogManager.info("set native Google Pay config")
        PeldaLioSDKConfiguration.googlePayConfig = nativeGooglePayConfig
        return this
    }

    /**
     * Builds and returns an instance of DefaultPeldaLioSDK.
     * @return A new instance of PeldaLioSDK.
     */
    fun build(): PeldaLioSDK {
        DefaultLogManager.info("Building a new instance of PeldaLioSDK")

        // Each build() call returns a new instance, and no builder state is passed to it.
        val sdk = DefaultPeldaLioSDK()

        DefaultLogManager.info("Successfully built PeldaLioSDK instance")
        return sdk
    }
}
