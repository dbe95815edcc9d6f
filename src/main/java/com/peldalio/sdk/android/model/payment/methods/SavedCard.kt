/*
 * A card the customer saved earlier.
 */
package com.peldalio.sdk.android.model.payment.methods

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * Holds a stored card's brand, last4, bin, logo and country, with the expiry month and year as
 * strings; requireCvv and cvvConfig, whose digitsCount gives the CVV length, may both be null.
 */
@Serializable
@Parcelize
data class SavedCard(
    val id: String? = null,
    val brand: String? = null,
    val last4: String? = null,
    val expiryMonth: String? = null,
    val expiryYear: String? = null,
    val country: String? = null,
    val logo: String? = null,
    val requireCvv: Boolean? = null,
    val cvvConfig: CvvConfig? = null,
    val bin: String? = null,
    val type: MethodType? = null,
) : Parcelable
