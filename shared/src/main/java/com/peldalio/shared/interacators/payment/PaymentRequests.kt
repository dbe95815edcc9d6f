/*
 * Defines the JSON shapes PaymentUseCase exchanges with the API. Each body class is built from one
 * call's arguments and handed to NetworkModule.request, which encodes it with the client's JSON
 * settings, so a null property is left out instead of sent as null. The selection wrappers are
 * decoded from answers and split into pairs at once, and the small result classes are reduced to
 * one value.
 */
package com.peldalio.shared.interacators.payment

import com.peldalio.shared.datasource.network.model.IntentOperation
import com.peldalio.shared.datasource.network.model.common.MethodMetaData
import com.peldalio.shared.datasource.network.model.customfields.CustomFieldValue
import com.peldalio.shared.datasource.network.model.discount.DiscountItem
import com.peldalio.shared.datasource.network.model.fees.FeeItem
import com.peldalio.shared.datasource.network.model.payment.BankAccountSdkResponse
import com.peldalio.shared.datasource.network.model.payment.PaymentInformation
import com.peldalio.shared.datasource.network.model.payment.installment.InstallmentPlanData
import com.peldalio.shared.datasource.network.model.payment.methods.IntentMethods
import com.peldalio.shared.datasource.network.model.payment.methods.MethodType
import com.peldalio.shared.datasource.network.model.payout.PayoutData
import com.peldalio.shared.datasource.network.model.vault.VaultData
import kotlinx.serialization.Serializable

// Request bodies and response wrappers of the PeldaLio API calls in PaymentUseCase.

@Serializable
internal class MethodsQuery(
    val currency: String,
    val amount: Double?,
    val customerId: String?,
    val flowId: String?,
    val operation: IntentOperation?,
    val customFields: Map<String, CustomFieldValue>?
)

/**
 * Shared by the payment and payout proceed calls. The payout call passes only the first three
 * values, so its two defaults stay null and are not sent.
 */
@Serializable
internal class ProceedBody(
    val selectedMethodId: String,
    val methodType: MethodType,
    val methodMetaData: MethodMetaData?,
    val useWalletBalance: Boolean? = null,
    val installmentPlanData: InstallmentPlanData? = null
)

/**
 * Carries the secret given to deleteSavedCard, separate from the X-Intent-Secret header the client
 * adds from PeldaLioStore.
 */
@Serializable
internal class IntentSecretBody(val intentSecret: String)

/**
 * Only selectedMethod is always sent. Any other null argument is omitted, so a form without a card
 * sends no cardData key.
 */
@Serializable
internal class FormBody(
    val selectedMethod: String,
    val billingData: Map<String, String>?,
    val shippingData: Map<String, String>?,
    val cardData: VaultData?,
    val saveCard: Boolean?,
    val installmentPlanData: InstallmentPlanData?
)

/**
 * A null installmentPlanData is left out, so the body may hold only the cvv.
 */
@Serializable
internal class CvvBody(val cvv: String, val installmentPlanData: InstallmentPlanData?)

@Serializable
internal class ReceiptBody(val receipt: String, val billingData: Map<String, String>?)

/**
 * The list is sent under a "fees" key. It has no default, so even an empty list is encoded.
 */
@Serializable
internal class FeesBody(val fees: List<FeeItem>)

@Serializable
internal class DiscountBody(val discount: DiscountItem)

/**
 * Body of the subscription plan select call, which names the customer only here and not in the
 * path.
 */
@Serializable
internal class CustomerBody(val customerId: String)

/**
 * Posted to the caller's submitUrl, not to an intent path. Only sdkResponse may be absent from the
 * JSON.
 */
@Serializable
internal class LeanPaymentBody(
    val status: String,
    val secret: String,
    val leanPaymentIntentId: String,
    val sdkResponse: BankAccountSdkResponse?
)

/**
 * Unlike FormBody, cardData and saveCard are required, and the address maps may hold null values.
 */
@Serializable
internal class CardPaymentBody(
    val cardData: VaultData,
    val saveCard: Boolean,
    val billingData: Map<String, String?>?,
    val shippingData: Map<String, String?>?,
    val installmentPlanData: InstallmentPlanData?
)

@Serializable
internal class CardTokenBody(val cardData: VaultData)

/** Answer of reset and proceed on a payment intent: the methods and the intent after the change. */
@Serializable
internal class PaymentSelection(val methods: IntentMethods, val data: PaymentInformation)

/** Answer of reset and proceed on a payout intent. */
@Serializable
internal class PayoutSelection(val methods: IntentMethods, val data: PayoutData)

/**
 * Only result is read; other keys are ignored because the client sets ignoreUnknownKeys.
 */
@Serializable
internal class SubmissionResult(val result: String)

/**
 * state defaults to null, so an answer without that key still decodes.
 */
@Serializable
internal class TokenizeState(val state: String? = null)
