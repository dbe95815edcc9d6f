/*
 * What a BIN lookup tells about a card.
 */
package com.peldalio.sdk.android.model.payment

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * Holds card details from a lookup as optional strings defaulting to null, so a sparse answer
 * still decodes and the value can be parcelled between Android components.
 */
@Serializable
@Parcelize
data class LookupData(
    val brand: String? = null,
    val cardType: String? = null,
    val firstSixDigits: String? = null,
    val issuer: String? = null,
    val issuerCountry: String? = null,
    val issuerCountryCode: String? = null,
    val product: String? = null,
) : Parcelable
