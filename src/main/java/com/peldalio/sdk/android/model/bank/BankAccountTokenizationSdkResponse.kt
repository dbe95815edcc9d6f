/*
 * Holds a bank account tokenization result that kotlinx.serialization decodes from snake_case JSON
 * keys and that Android can pass between components as a Parcelable.
 */
package com.peldalio.sdk.android.model.bank

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field is nullable and defaults to null, so decoding still succeeds when a key is missing.
 * The bank field has no SerialName, so its JSON key is its property name.
 */
@Serializable
@Parcelize
data class BankAccountTokenizationSdkResponse(
    val bank: BankAccountTokenizationSdkBank? = null,
    @SerialName("exit_intent_point") val exitIntentPoint: String? = null,
    @SerialName("exit_point") val exitPoint: String? = null,
    @SerialName("exit_survey_reason") val exitSurveyReason: String? = null,
    @SerialName("last_api_response") val lastApiResponse: String? = null,
    @SerialName("lean_correlation_id") val leanCorrelationId: String? = null,
    @SerialName("message") val message: String? = null,
    @SerialName("secondary_status") val secondaryStatus: String? = null,
    @SerialName("status") val status: String? = null
) : Parcelable
