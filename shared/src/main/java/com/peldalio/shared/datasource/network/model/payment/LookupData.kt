/*
 * What a BIN lookup tells about a card.
 */
package com.peldalio.shared.datasource.network.model.payment

import kotlinx.serialization.Serializable

@Serializable
data class LookupData(
    val brand: String? = null,
    val cardType: String? = null,
    val firstSixDigits: String? = null,
    val issuer: String? = null,
    val issuerCountry: String? = null,
    val issuerCountryCode: String? = null,
    val product: String? = null,
)
