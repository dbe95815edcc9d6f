/*
 * Maps each SDK operation onto one call of the inline NetworkModule.request, choosing the HTTP
 * method, the path and the body. Where no type argument is written, the answer type is taken from
 * the declared return type. Most calls return the decoded answer as is. The reset and proceed
 * calls split a selection wrapper into a pair, the instalment and subscription calls reduce
 * wrappers to lists or flags, and the card intent calls turn a status string into a state.
 * Failures reach the caller as MHThrowable, except in getCardInformation, which folds them into
 * CardState.Error. Besides the network module the class keeps no state.
 */
package com.peldalio.shared.interacators.payment

import com.peldalio.shared.datasource.network.model.IntentOperation
import com.peldalio.shared.datasource.network.model.card.CardIntentResult
import com.peldalio.shared.datasource.network.model.common.IntentState
import com.peldalio.shared.datasource.network.model.common.MethodMetaData
import com.peldalio.shared.datasource.network.model.customfields.CustomFieldValue
import com.peldalio.shared.datasource.network.model.discount.DiscountItem
import com.peldalio.shared.datasource.network.model.discount.DiscountResponse
import com.peldalio.shared.datasource.network.model.fees.FeeItem
import com.peldalio.shared.datasource.network.model.fees.FeesResponse
import com.peldalio.shared.datasource.network.model.payment.BankAccountSdkResponse
import com.peldalio.shared.datasource.network.model.payment.BankAccountStatusUpdateRequest
import com.peldalio.shared.datasource.network.model.payment.IntentStateDetails
import com.peldalio.shared.datasource.network.model.payment.LookupData
import com.peldalio.shared.datasource.network.model.payment.NativePayData
import com.peldalio.shared.datasource.network.model.payment.PaymentInformation
import com.peldalio.shared.datasource.network.model.payment.PaymentIntentData
import com.peldalio.shared.datasource.network.model.payment.intentStateDetailsOf
import com.peldalio.shared.datasource.network.model.payment.installment.InstallmentPlan
import com.peldalio.shared.datasource.network.model.payment.installment.InstallmentPlanData
import com.peldalio.shared.datasource.network.model.payment.installment.InstallmentPlanSelectionBody
import com.peldalio.shared.datasource.network.model.payment.installment.InstallmentPlansResponse
import com.peldalio.shared.datasource.network.model.payment.methods.IntentMethods
import com.peldalio.shared.datasource.network.model.payment.methods.MethodType
import com.peldalio.shared.datasource.network.model.payout.PayoutData
import com.peldalio.shared.datasource.network.model.payout.PayoutDetails
import com.peldalio.shared.datasource.network.model.subscription.SubscriptionPlan
import com.peldalio.shared.datasource.network.model.subscription.SubscriptionPlanGroupsResponse
import com.peldalio.shared.datasource.network.model.subscription.SubscriptionPlanGroupsServerResponse
import com.peldalio.shared.datasource.network.model.subscription.SubscriptionPlansRoot
import com.peldalio.shared.datasource.network.model.vault.VaultData
import com.peldalio.shared.di.NetworkModule
import com.peldalio.shared.di.request
import com.peldalio.shared.domain.model.CardState
import com.peldalio.shared.errorhandling.MHThrowable
import com.peldalio.shared.util.Type
import io.ktor.http.HttpMethod

/**
 * The PeldaLio API calls of the SDK: one HTTP request per call (bodies and wrappers in
 * PaymentRequests.kt). Intents live under "payment/{id}" and "payout/{id}", card intents under
 * "cards/{id}" and bank-account tokenization intents under "bank-accounts/{id}".
 */
class PaymentUseCase(private val networkModule: NetworkModule) {

    /**
     * The first path segment comes from the intent kind, so the same call serves the kinds used
     * elsewhere with Type.PAYMENT and Type.PAYOUT.
     */
    suspend fun getMethods(intentId: String, type: Type): IntentMethods =
        networkModule.request(HttpMethod.Get, "${type.type}/$intentId/methods")

    /** Methods the merchant offers for a currency (no intent yet). */
    suspend fun getMethods(
        currency: String,
        amount: Double?,
        customerId: String?,
        flowId: String?,
        operation: IntentOperation?,
        customFields: Map<String, CustomFieldValue>?
    ): IntentMethods = networkModule.request(
        HttpMethod.Post,
        "methods",
        MethodsQuery(currency, amount, customerId, flowId, operation, customFields)
    )

    /**
     * A non-2xx answer is thrown by request; a 404 carries ErrorType.NOT_FOUND, and a 422 carries
     * CARD_VALIDATION.
     */
    suspend fun getPaymentInformation(intentId: String): PaymentIntentData =
        networkModule.request(HttpMethod.Get, "${Type.PAYMENT.type}/$intentId")

    /**
     * Same shape as getPaymentInformation, under the payout segment and decoded as PayoutDetails.
     */
    suspend fun getPayoutInformation(intentId: String): PayoutDetails =
        networkModule.request(HttpMethod.Get, "${Type.PAYOUT.type}/$intentId")

    /**
     * The type argument is written out because the decoded PaymentSelection differs from the
     * returned pair; let then unpacks it as (methods, intent).
     */
    suspend fun resetPaymentSelectedMethod(intentId: String): Pair<IntentMethods, PaymentInformation> =
        networkModule.request<PaymentSelection>(HttpMethod.Post, "${Type.PAYMENT.type}/$intentId/reset")
            .let { it.methods to it.data }

    /**
     * Same as the payment reset, with the intent decoded as PayoutData.
     */
    suspend fun resetPayoutSelectedMethod(intentId: String): Pair<IntentMethods, PayoutData> =
        networkModule.request<PayoutSelection>(HttpMethod.Post, "${Type.PAYOUT.type}/$intentId/reset")
            .let { it.methods to it.data }

    /**
     * useWalletBalance and installmentPlanData exist only on the payment side; null ones are
     * omitted from the JSON.
     */
    suspend fun proceedWithPaymentMethod(
        intentId: String,
        selectedMethodId: String,
        methodType: MethodType,
        methodMetaData: MethodMetaData?,
        useWalletBalance: Boolean?,
        installmentPlanData: InstallmentPlanData?
    ): Pair<IntentMethods, PaymentInformation> = networkModule.request<PaymentSelection>(
        HttpMethod.Post,
        "${Type.PAYMENT.type}/$intentId/proceed",
        ProceedBody(selectedMethodId, methodType, methodMetaData, useWalletBalance, installmentPlanData)
    ).let { it.methods to it.data }

    /**
     * ProceedBody keeps its last two defaults, so the payout body holds just the method id, type
     * and metadata.
     */
    suspend fun proceedWithPayoutMethod(
        intentId: String,
        selectedMethodId: String,
        methodType: MethodType,
        methodMetaData: MethodMetaData?
    ): Pair<IntentMethods, PayoutData> = networkModule.request<PayoutSelection>(
        HttpMethod.Post,
        "${Type.PAYOUT.type}/$intentId/proceed",
        ProceedBody(selectedMethodId, methodType, methodMetaData)
    ).let { it.methods to it.data }

    /**
     * request returns Unit without reading the body, so only a non-2xx status or a connection
     * failure reports a problem.
     */
    suspend fun deleteSavedCard(cardTokenId: String, intentSecret: String) {
        // A body goes with this DELETE; request sets the JSON content type whenever a body is
        // given.
        networkModule.request<Unit>(HttpMethod.Delete, "saved-cards/$cardTokenId", IntentSecretBody(intentSecret))
    }

    /**
     * Each null argument is left out of FormBody's JSON. billingData and shippingData take
     * non-null values, so callers must drop null entries first.
     */
    suspend fun submitForm(
        intentId: String,
        selectedMethod: String,
        billingData: Map<String, String>?,
        shippingData: Map<String, String>?,
        cardData: VaultData?,
        saveCard: Boolean?,
        installmentPlanData: InstallmentPlanData?
    ): PaymentIntentData = networkModule.request(
        HttpMethod.Post,
        "${Type.PAYMENT.type}/$intentId/form",
        FormBody(selectedMethod, billingData, shippingData, cardData, saveCard, installmentPlanData)
    )

    /**
     * The cvv is sent as given; any length check happens before this call, for example in
     * CardCollector.
     */
    suspend fun submitCardCVV(
        intentId: String,
        cvv: String,
        installmentPlanData: InstallmentPlanData?
    ): PaymentIntentData = networkModule.request(
        HttpMethod.Post,
        "${Type.PAYMENT.type}/$intentId/cvv",
        CvvBody(cvv, installmentPlanData)
    )

    /** Pays a native-pay (e.g. Google Pay) intent with the wallet's receipt. */
    suspend fun submitPaymentReceipt(
        intentId: String,
        receipt: String,
        receiptBillingData: Map<String, String>?
    ): PaymentInformation = networkModule.request(
        HttpMethod.Post,
        "${Type.PAYMENT.type}/$intentId/receipt",
        ReceiptBody(receipt, receiptBillingData)
    )

    /**
     * Sent as PUT with the list wrapped under "fees"; the answer is decoded as FeesResponse.
     */
    suspend fun updateFees(paymentId: String, fees: List<FeeItem>): FeesResponse =
        networkModule.request(HttpMethod.Put, "${Type.PAYMENT.type}/$paymentId/fees", FeesBody(fees))

    /**
     * Same as updateFees, with one discount item under "discount".
     */
    suspend fun updateDiscount(paymentId: String, discount: DiscountItem): DiscountResponse =
        networkModule.request(HttpMethod.Put, "${Type.PAYMENT.type}/$paymentId/discount", DiscountBody(discount))

    /** Plans for an amount, built like the plans of an intent's INSTALMENT_PLANS step. */
    suspend fun getInstallmentPlans(amount: Double, currency: String, first6Digits: String?): List<InstallmentPlan> {
        // request skips null query values, so a null first6Digits drops bin. amount.toString()
        // turns 150.0 into "150.0".
        val response = networkModule.request<InstallmentPlansResponse>(
            HttpMethod.Get,
            "installment-plans",
            query = mapOf("amount" to amount.toString(), "currency" to currency, "bin" to first6Digits)
        )
        // The raw plans go through the builder used for intent steps, with every other step input
        // null, so they come out shaped like an INSTALMENT_PLANS step. The cast throws
        // ClassCastException if that state ever maps to another subtype.
        val step = intentStateDetailsOf(
            state = IntentState.INSTALMENT_PLANS,
            methods = null,
            formFields = null,
            redirect = null,
            iframeUrl = null,
            plans = response.data?.plans,
            issuer = response.data?.providerRelatedFields,
            currency = currency
        ) as IntentStateDetails.InstallmentPlans
        // A null plan list from the builder becomes an empty list.
        return step.installmentPlans.orEmpty()
    }

    /**
     * Only the plan's id and issuerCode are sent; the other fields of installmentPlanData go
     * nowhere.
     */
    suspend fun selectInstallmentPlan(paymentId: String, installmentPlanData: InstallmentPlanData): PaymentIntentData =
        networkModule.request(
            HttpMethod.Post,
            "${Type.PAYMENT.type}/$paymentId/installment-plan",
            InstallmentPlanSelectionBody(installmentPlanData.id, installmentPlanData.issuerCode)
        )

    /**
     * Paging uses limit and offset; the server's paging links are reduced to two flags.
     */
    suspend fun getSubscriptionPlanGroups(limit: Int?, offset: Int?, currency: String?): SubscriptionPlanGroupsResponse {
        // Null arguments are dropped from the query. For example, limit 10 with no offset or
        // currency sends only limit=10.
        val response = networkModule.request<SubscriptionPlanGroupsServerResponse>(
            HttpMethod.Get,
            "subscription-plan-groups",
            query = mapOf("limit" to limit?.toString(), "offset" to offset?.toString(), "currency" to currency)
        )
        // hasNext and hasPrevious are true when the next or previous link is present; the links
        // themselves are discarded.
        return SubscriptionPlanGroupsResponse(
            count = response.count,
            hasNext = response.next != null,
            hasPrevious = response.previous != null,
            planGroups = response.results
        )
    }

    /**
     * A missing level anywhere in data.actionData.embedDetails.plans yields an empty list instead
     * of an error.
     */
    suspend fun getSubscriptionPlans(planGroupId: String, customerId: String): List<SubscriptionPlan> =
        networkModule.request<SubscriptionPlansRoot>(
            HttpMethod.Get,
            "subscription-plan-groups/$planGroupId/plans",
            query = mapOf("customerId" to customerId)
        ).data?.actionData?.embedDetails?.plans.orEmpty()

    /** Subscribes the customer: the server answers with the payment intent of the first charge. */
    suspend fun selectSubscriptionPlan(planGroupId: String, customerId: String, planId: String): PaymentIntentData =
        networkModule.request(
            HttpMethod.Post,
            "subscription-plan-groups/$planGroupId/plans/$planId/select",
            CustomerBody(customerId)
        )

    /**
     * State of a card intent: its status is SUCCESS or FAILED once a card was submitted, and
     * [CardState.Loading] before. An API error becomes [CardState.Error].
     */
    suspend fun getCardInformation(intentId: String): CardState {
        // Only MHThrowable is caught. Other exceptions, such as a failure to decode the body,
        // still propagate.
        val result = try {
            networkModule.request<CardIntentResult>(HttpMethod.Get, "${Type.CARDS.type}/$intentId")
        } catch (e: MHThrowable) {
            // Detail errors are preferred; when there are none, the message is used. For example,
            // a 404 without an errors array gives a one-item list with the body's message or the
            // status description.
            return CardState.Error(e.errors.ifEmpty { listOfNotNull(e.message) })
        }
        // status is compared as a string with the enum names, so any value other than those two
        // maps to Loading.
        return when (result.status) {
            IntentState.SUCCESS.name -> CardState.Success(result)
            IntentState.FAILED.name -> CardState.Failed(result)
            else -> CardState.Loading
        }
    }

    /**
     * Decoded directly into the bank-account variant of NativePayData.
     */
    suspend fun getBankAccountInformation(intentId: String): NativePayData.BankAccountPay =
        networkModule.request(HttpMethod.Get, "bank-accounts/$intentId")

    /** Sends the Lean linking outcome to [submitUrl] (the intent's successUrl); answers the server's result. */
    suspend fun submitBankAccountTokenizationResult(submitUrl: String, request: BankAccountStatusUpdateRequest): String =
        networkModule.request<SubmissionResult>(HttpMethod.Post, submitUrl, request).result

    /**
     * submitUrl is passed to request in place of an API path, the same way as in
     * submitBankAccountTokenizationResult.
     */
    suspend fun confirmLeanPayment(
        submitUrl: String,
        status: String,
        secret: String,
        leanPaymentIntentId: String,
        sdkResponse: BankAccountSdkResponse?
    ) {
        // The answer body is not read; any 2xx status counts as success.
        networkModule.request<Unit>(
            HttpMethod.Post,
            submitUrl,
            LeanPaymentBody(status, secret, leanPaymentIntentId, sdkResponse)
        )
    }

    /**
     * Returns null when the answer has no state key, since TokenizeState defaults it.
     */
    suspend fun getBankAccountTokenizeState(bankTokenizeIntentId: String): String? =
        networkModule.request<TokenizeState>(HttpMethod.Get, "bank-accounts/$bankTokenizeIntentId/state").state

    /** Stores a card in the vault; the answer carries its cardToken and fingerprint. */
    suspend fun tokenizeCard(vaultData: VaultData): VaultData =
        networkModule.request(HttpMethod.Post, "tokens", vaultData)

    /** Pays the intent with a vaulted card. */
    suspend fun payWithCard(
        intentId: String,
        cardData: VaultData,
        saveCard: Boolean,
        billingData: Map<String, String?>?,
        shippingData: Map<String, String?>?,
        installmentPlanData: InstallmentPlanData?
    ): PaymentIntentData = networkModule.request(
        HttpMethod.Post,
        "${Type.PAYMENT.type}/$intentId/card",
        CardPaymentBody(cardData, saveCard, billingData, shippingData, installmentPlanData)
    )

    /** Saves a vaulted card on a card intent. */
    suspend fun createCardToken(cardIntentId: String, cardData: VaultData): IntentStateDetails {
        // The card intent answer is reduced to its status string.
        val result = networkModule.request<CardIntentResult>(
            HttpMethod.Post,
            "${Type.CARDS.type}/$cardIntentId/token",
            CardTokenBody(cardData)
        )
        // Any status other than SUCCESS is reported as failed. This differs from
        // getCardInformation, which treats unrecognised statuses as Loading.
        return if (result.status == IntentState.SUCCESS.name) {
            IntentStateDetails.CardIntentSuccessful
        } else {
            IntentStateDetails.CardIntentFailed
        }
    }

    /**
     * The BIN goes into the path unchecked. A 404 is thrown with ErrorType.NOT_FOUND, which
     * CardCollector turns into a result without lookup data.
     */
    suspend fun binLookup(firstSixDigits: String): LookupData =
        networkModule.request(HttpMethod.Get, "bins/$firstSixDigits")
}
