/*
 * Everything the API tells about a payout intent: the intent, the step it is at (state) with the
 * data of that step, the methods on offer and the brand.
 */
package com.peldalio.shared.datasource.network.model.payout

import com.peldalio.shared.datasource.network.model.BrandSettingsData
import com.peldalio.shared.datasource.network.model.common.IntentState
import com.peldalio.shared.datasource.network.model.payment.IntentStateDetails
import com.peldalio.shared.datasource.network.model.payment.intentStateDetailsOf
import com.peldalio.shared.datasource.network.model.payment.methods.IntentMethods
import kotlinx.serialization.Serializable

@Serializable
data class PayoutData(
    val selectedMethod: String? = null,
    val intent: PayoutIntentData? = null,
    val actionData: PayoutActionData? = null,
    val brandSettings: BrandSettingsData? = null,
    val state: IntentState? = null,
    val methods: IntentMethods? = null,
)

/**
 * What the current step shows; null when the payout carries no state. A payout has no saved card,
 * native pay or installment data, so those steps come without it.
 */
fun PayoutData.getIntentStateDetails(): IntentStateDetails? = intentStateDetailsOf(
    state = state,
    methods = methods,
    formFields = actionData?.formFields,
    redirect = actionData?.redirect,
    iframeUrl = actionData?.iframeUrl,
)

/**
 * Property form of getIntentStateDetails().
 */
val PayoutData.intentStateDetails: IntentStateDetails?
    @JvmName("intentStateDetailsOf")
    get() = getIntentStateDetails()
