/*
 * The saved card an intent is paying with.
 */
package com.peldalio.sdk.android.model.payment

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * Every field is nullable with a null default, so a card object missing any key still decodes; the
 * same value is carried by IntentStateDetails.SavedCardCVV beside its CVV input field.
 */
@Serializable
@Parcelize
data class CardTokenData(
    val bin: String? = null,
    val brand: String? = null,
    val cardHolderName: String? = null,
    val country: String? = null,
    val expiryMonth: String? = null,
    val expiryYear: String? = null,
    val issuer: String? = null,
    val last4: String? = null,
    val logo: String? = null,
    val requiresCvv: Boolean? = null,
) : Parcelable
