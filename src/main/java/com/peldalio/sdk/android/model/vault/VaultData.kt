/*
 * The tokenized card the vault collected, as sent with a payment.
 */
package com.peldalio.sdk.android.model.vault

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * Holds a tokenized card's digit prefixes and suffix, scheme, holder name and expiry as strings,
 * with cardToken, accessToken, cvv, fingerprint, and flags for live mode and saving; every field
 * is nullable, so a partial value still decodes.
 */
@Serializable
@Parcelize
data class VaultData(
    val firstSixDigits: String? = null,
    val firstEightDigits: String? = null,
    val lastFourDigits: String? = null,
    val cardScheme: String? = null,
    val cardHolderName: String? = null,
    val expiryYear: String? = null,
    val expiryMonth: String? = null,
    val isLive: Boolean? = null,
    val accessToken: String? = null,
    val cardToken: String? = null,
    val cvv: String? = null,
    val saveCard: Boolean? = null,
    val fingerprint: String? = null,
) : Parcelable
