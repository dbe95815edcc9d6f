/*
 * The billing and shipping fields an intent asks for, and the card tokenization settings.
 */
package com.peldalio.sdk.android.model.payment

import kotlinx.serialization.Serializable

@Serializable
data class FormFields(
    val shippingFields: List<FieldItem>? = null,
    val billingFields: List<FieldItem>? = null,
    val tokenizeCardInfo: TokenizeCardInfo? = null,
)
