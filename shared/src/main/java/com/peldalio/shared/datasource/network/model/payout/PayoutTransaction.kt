/*
 * The transaction of a payout.
 */
package com.peldalio.shared.datasource.network.model.payout

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject

/**
 * Describes a payout's transaction. Billing data, custom fields, provider fields and form answers
 * stay raw JSON objects, and externalActionMessage stays a list of raw JSON elements. Unlike
 * Transaction, amount is already a Double and there is no operations list.
 */
@Serializable
data class PayoutTransaction(
    val billingData: JsonObject? = null,
    val amount: Double? = null,
    val externalActionMessage: List<JsonElement>? = null,
    val amountCurrency: String? = null,
    val id: String? = null,
    val payoutMethodName: String? = null,
    val payoutMethod: String? = null,
    val createdDate: String? = null,
    val status: String? = null,
    val customFields: JsonObject? = null,
    val providerTransactionFields: JsonObject? = null,
    val customFormAnswers: JsonObject? = null,
)
