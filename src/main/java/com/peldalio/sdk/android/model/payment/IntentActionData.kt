/*
 * What the intent waits for in its current state: a form, a page to show, a saved card, native
 * pay data or installment plans, and the transaction so far.
 */
package com.peldalio.sdk.android.model.payment

import com.peldalio.sdk.android.model.Redirect
import com.peldalio.sdk.android.model.common.ProviderExtraData
import com.peldalio.sdk.android.model.payment.installment.Plan
import com.peldalio.sdk.android.model.payment.installment.PlanMetadata
import com.peldalio.sdk.android.model.payment.installment.ProviderRelatedFields
import kotlinx.serialization.Serializable

@Serializable
data class IntentActionData(
    val transaction: Transaction? = null,
    val redirect: Redirect? = null,
    val nativePaymentData: NativePaymentData? = null,
    val formFields: FormFields? = null,
    val formTitle: String? = null,
    val retry: Boolean? = null,
    val iframeUrl: String? = null,
    val uuid: String? = null,
    val providerId: String? = null,
    val providerExtraData: ProviderExtraData? = null,
    val providerApiName: String? = null,
    val providerName: String? = null,
    val cardTokenID: String? = null,
    val cardTokenData: CardTokenData? = null,
    val paymentMethods: List<IntentMethodItem>? = null,
    val plans: List<Plan>? = null,
    val providerRelatedFields: ProviderRelatedFields? = null,
    val planMetadata: PlanMetadata? = null,
)
