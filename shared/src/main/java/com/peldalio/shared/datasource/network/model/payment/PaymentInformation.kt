/*
 * Everything the API tells about a payment intent: the intent, the step it is at (state) with the
 * data of that step, the methods on offer, the last method used, the subscription and the brand.
 */
package com.peldalio.shared.datasource.network.model.payment

import com.peldalio.shared.datasource.network.model.BrandSettingsData
import com.peldalio.shared.datasource.network.model.common.IntentState
import com.peldalio.shared.datasource.network.model.payment.methods.IntentMethods
import com.peldalio.shared.datasource.network.model.subscription.Subscription
import com.peldalio.shared.datasource.network.model.subscription.SubscriptionPlan
import kotlinx.serialization.Serializable

@Serializable
data class PaymentInformation(
    val selectedMethod: String? = null,
    val intent: PaymentIntent? = null,
    val wallet: Double? = null,
    val actionData: IntentActionData? = null,
    val lastUsedMethod: LastUsedMethod? = null,
    val subscriptionPlanDetails: SubscriptionPlan? = null,
    val subscription: Subscription? = null,
    val intentSecret: String? = null,
    val brandSettings: BrandSettingsData? = null,
    val state: IntentState? = null,
    val methods: IntentMethods? = null,
)

/**
 * What the current step shows; null when the payment carries no state.
 */
fun PaymentInformation.getIntentStateDetails(): IntentStateDetails? = intentStateDetailsOf(
    state = state,
    methods = methods,
    formFields = actionData?.formFields,
    redirect = actionData?.redirect,
    iframeUrl = actionData?.iframeUrl,
    cardTokenData = actionData?.cardTokenData,
    selectedMethod = selectedMethod,
    nativePaymentData = actionData?.nativePaymentData,
    plans = actionData?.plans,
    issuer = actionData?.providerRelatedFields,
    currency = intent?.amountCurrency,
)

/**
 * Property form of getIntentStateDetails().
 */
val PaymentInformation.intentStateDetails: IntentStateDetails?
    @JvmName("intentStateDetailsOf")
    get() = getIntentStateDetails()
