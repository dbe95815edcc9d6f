package com.peldalio.shared.di

import com.peldalio.shared.securevault.models.CardFormConfiguration

/**
 * Process-wide values set by the SDK and read by the network client and the card vault.
 */
object PeldaLioStore {
    /** Public key sent with every API request. */
    var publicKey: String? = null
        private set

    /** Secret of the current intent, sent with every API request once set. */
    var intentSecret: String? = null
        private set

    /** Version of the cross-platform wrapper, when the SDK runs inside one. */
    var crossPlatformVersion: String? = null
        private set

    /** Card form rules; null means the defaults (card holder name required). */
    @set:JvmName("assignCardFormConfiguration")
    var cardFormConfiguration: CardFormConfiguration? = null

    fun setPublicKey(value: String) {
        publicKey = value
    }

    fun setIntentSecret(intentSecret: String) {
        this.intentSecret = intentSecret
    }

    fun setCrossPlatformVersion(version: String) {
        crossPlatformVersion = version
    }

    fun setCardFormConfiguration(configuration: CardFormConfiguration) {
        cardFormConfiguration = configuration
    }
}
