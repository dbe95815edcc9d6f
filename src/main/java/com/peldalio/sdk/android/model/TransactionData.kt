/*
 * Holds one transaction as a plain data record that can be decoded from JSON with
 * kotlinx.serialization and passed between Android components as a Parcelable. Each property is
 * bound to its snake_case JSON key by @SerialName, so a Kotlin property can be renamed without
 * changing the wire format. Every property is nullable and defaults to null, so a key that is
 * absent from the JSON leaves that property null instead of failing decoding.
 */
package com.peldalio.sdk.android.model

import android.os.Parcelable
import com.peldalio.sdk.android.model.common.TransactionOperation
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Parcelize generates the parcel read and write code from the primary constructor properties, so a
 * property added to the constructor is carried through both the Parcel and JSON paths.
 */
@Parcelize
@Serializable
data class TransactionData(
    @SerialName("billing_data")
    val billingData: String? = null,
    @SerialName("amount")
    val amountValue: Double? = null,
    @SerialName("external_action_message")
    val externalActionMessage: List<String>? = null,
    @SerialName("amount_currency")
    val amountCurrency: String? = null,
    @SerialName("id")
    val id: String? = null,
    @SerialName("method_name")
    val paymentMethodName: String? = null,
    @SerialName("method")
    val paymentMethod: String? = null,
    @SerialName("created_date")
    val createdDate: String? = null,
    @SerialName("status")
    val status: String? = null,
    @SerialName("custom_fields")
    val customFields: String? = null,
    @SerialName("provider_transaction_fields")
    val providerTransactionFields: String? = null,
    @SerialName("custom_form_answers")
    val customFormAnswers: String? = null,
    @SerialName("operations")
    val operations: List<TransactionOperation>? = null,
    @SerialName("latest_status_code")
    val latestStatusCode: String? = null,
    @SerialName("latest_status_message")
    val latestStatusMessage: String? = null,
    @SerialName("latest_status_localized_message")
    val latestStatusLocalizedMessage: String? = null
) : Parcelable
