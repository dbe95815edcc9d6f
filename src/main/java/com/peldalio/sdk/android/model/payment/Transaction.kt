/*
 * The transaction of a payment intent, with its map-like fields still raw JSON.
 */
package com.peldalio.sdk.android.model.payment

import com.peldalio.sdk.android.model.common.TransactionOperation
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject

/**
 * Decodes a payment transaction but leaves billing data, custom fields, provider fields and form
 * answers as untyped JsonObject, and external action messages as a JsonElement list that
 * toStringContent can flatten into strings. Unlike its neighbours it is not Parcelable, and amount
 * stays a string.
 */
@Serializable
data class Transaction(
    val billingData: JsonObject? = null,
    val amount: String? = null,
    val externalActionMessage: List<JsonElement>? = null,
    val amountCurrency: String? = null,
    val id: String? = null,
    val paymentMethodName: String? = null,
    val paymentMethod: String? = null,
    val createdDate: String? = null,
    val status: String? = null,
    val operations: List<TransactionOperation>? = null,
    val customFields: JsonObject? = null,
    val providerTransactionFields: JsonObject? = null,
    val customFormAnswers: JsonObject? = null,
)
