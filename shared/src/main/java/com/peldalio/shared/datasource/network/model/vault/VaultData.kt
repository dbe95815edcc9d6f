/*
 * The tokenized card the vault collected, as sent with a payment.
 */
package com.peldalio.shared.datasource.network.model.vault

import kotlinx.serialization.Serializable

/**
 * Every field is optional with a null default, so one class serves as both the tokenize request
 * and its answer. Under the client's JSON settings (encodeDefaults and explicitNulls off), unset
 * fields are left out of the body, and missing keys decode to null.
 */
@Serializable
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
)
