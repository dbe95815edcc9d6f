/*
 * Configuration is written into process-wide holders rather than kept on the builder, so a value
 * persists across builds and a later setter call replaces the earlier one. Because the builder is
 * a Kotlin object, every chained call returns the same singleton. build takes no arguments from
 * the builder and makes a new DefaultPeldaLioSDK on each call.
 */
package com.peldalio.sdk.android.core

import com.peldalio.sdk.android.common.DefaultPeldaLioSDK
import com.peldalio.sdk.android.googlePay.NativeGooglePayConfig
import com.peldalio.sdk.android.utils.PeldaLioSDKConfiguration
import com.peldalio.shared.di.PeldaLioStore
import com.peldalio.shared.util.DefaultLogManager

/**
 * Builder class for creating and configuring an instance of [BankAccountCapablePeldaLioSDK].
 */
object PeldaLioSDKBuilder {
    /**
     * Sets the public API key for the PeldaLio SDK.
     *
     * @param publicKey The public API key string.
     * @return The builder instance for chaining.
     */
    fun setPublicKey(publicKey: String): PeldaLioSDKBuilder {
        DefaultLogManager.info("set public API key")
        // The key is handed on as given, with no check for an empty or malformed value.
        PeldaLioStore.setPublicKey(
            value = publicKey
        )
        return this
    }

    /**
     * Sets the native Google Pay configuration for the PeldaLio SDK.
     *
     * @param nativeGooglePayConfig The Google Pay configuration.
     * @return The builder instance for chaining.
     */
    fun setNativeGooglePayConfig(
        nativeGooglePayConfig: NativeGooglePayConfig,
    ): PeldaLioSDKBuilder {
        DefaultLogManager.info("set native Google Pay config")
        // Calling this again overwrites the stored Google Pay configuration.
        PeldaLioSDKConfiguration.googlePayConfig = nativeGooglePayConfig
        return this
    }

    /**
     * Builds and returns a [BankAccountCapablePeldaLioSDK] instance with the configured settings.
     *
     * @return An instance of [BankAccountCapablePeldaLioSDK].
     */
    fun build(): BankAccountCapablePeldaLioSDK {
        DefaultLogManager.info("Building a new instance of PeldaLioSDK")
        // No instance is cached, so two build calls give two separate SDK objects.
        return DefaultPeldaLioSDK().also {
            DefaultLogManager.info("Successfully built PeldaLioSDK instance")
        }
    }
}
