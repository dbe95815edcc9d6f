/*
 * Holds identifiers, tokens, permissions and URLs decoded from JSON, where each snake_case key
 * maps through @SerialName to a camelCase property, and is Parcelable so it can travel in Android
 * bundles and intents.
 */
package com.peldalio.sdk.android.model.bank

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class LeanInfo(
    @SerialName("lean_application_id") val leanApplicationId: String? = null,
    @SerialName("lean_access_token") val leanAccessToken: String? = null,
    @SerialName("lean_customer_id") val leanCustomerId: String? = null,
    @SerialName("lean_payment_destination_id") val leanPaymentDestinationId: String? = null,
    @SerialName("lean_payment_intent_id") val leanPaymentIntentId: String? = null,
    @SerialName("lean_payment_source_id") val leanPaymentSourceId: String? = null,
    @SerialName("permissions") val permissions: List<String>? = null,
    @SerialName("sandbox") val sandbox: Boolean? = null,
    @SerialName("success_url") val successUrl: String? = null,
    @SerialName("secret") val secret: String? = null,
) : Parcelable
