/*
 * Wraps the shared PaymentInformationModule for the Android SDK, so the SDK talks to one internal
 * class instead of the shared layer directly. Each method forwards to one of two collaborators on
 * the module. paymentModule.payment handles network operations: methods, intent details, forms,
 * fees, discounts, installments, subscriptions and bank accounts. paymentModule.cardCollector
 * handles card fields, collection, tokenization and BIN lookup. Where a call yields intent data,
 * it is mapped to the SDK IntentDetails model with toIntentDetails, and payment and payout paths
 * are picked by IntentType. No method catches exceptions, so failures from the shared module reach
 * the caller, and the success log line is then never written.
 */
package com.peldalio.sdk.android.common

import com.peldalio.sdk.android.model.IntentDetails
import com.peldalio.sdk.android.mappers.toIntentDetails
import com.peldalio.shared.datasource.network.model.IntentOperation
import com.peldalio.shared.datasource.network.model.common.MethodMetaData
import com.peldalio.shared.datasource.network.model.customfields.CustomFieldValue
import com.peldalio.shared.datasource.network.model.discount.DiscountData
import com.peldalio.shared.datasource.network.model.discount.DiscountItem
import com.peldalio.shared.datasource.network.model.fees.FeeItem
import com.peldalio.shared.datasource.network.model.fees.FeesData
import com.peldalio.shared.datasource.network.model.payment.BankAccountSdkResponse
import com.peldalio.shared.datasource.network.model.payment.BankAccountStatusUpdateRequest
import com.peldalio.shared.datasource.network.model.payment.LookupData
import com.peldalio.shared.datasource.network.model.payment.NativePayData
import com.peldalio.shared.datasource.network.model.payment.PaymentInformation
import com.peldalio.shared.datasource.network.model.payment.PaymentIntentData
import com.peldalio.shared.datasource.network.model.payment.IntentStateDetails
import com.peldalio.shared.datasource.network.model.payment.installment.InstallmentPlan
import com.peldalio.shared.datasource.network.model.payment.installment.InstallmentPlanData
import com.peldalio.shared.datasource.network.model.payment.methods.IntentMethods
import com.peldalio.shared.datasource.network.model.payment.methods.MethodType
import com.peldalio.shared.datasource.network.model.payout.PayoutData
import com.peldalio.shared.datasource.network.model.payout.PayoutDetails
import com.peldalio.shared.datasource.network.model.subscription.SubscriptionPlan
import com.peldalio.shared.datasource.network.model.subscription.SubscriptionPlanGroupsResponse
import com.peldalio.shared.datasource.network.model.vault.CardFieldState
import com.peldalio.shared.datasource.network.model.vault.CardFormState
import com.peldalio.shared.datasource.network.model.vault.VaultData
import com.peldalio.shared.di.PaymentInformationModule
import com.peldalio.shared.securevault.fields.FieldType
import com.peldalio.shared.util.DefaultLogManager

/**
 * Holds no state of its own beyond paymentModule. Every method uses it, so card field updates,
 * validation and collection all act on the same cardCollector instance that the module exposes.
 */
internal class IntentUseCase(
    private val paymentModule: PaymentInformationModule
) {

    /**
     * Retrieves payment methods available for the specified payment intent.
     * @param intentId Unique identifier of the payment or payout intent
     * @param intentType The type of intent, either [IntentType.Payment] or [IntentType.Payout]
     * @return [IntentMethods] containing available payment methods and related data
     */
    suspend fun getMethods(intentId: String, intentType: IntentType): IntentMethods {
        // Logged before the call, so when getMethods throws, this is the only log line written for
        // the request.
        DefaultLogManager.info("IntentUseCase: Retrieving intent methods for paymentIntentId: $intentId, intentType: $intentType")
        // The SDK IntentType is converted with toKmmType because the shared getMethods takes its
        // own intent type, not the SDK enum.
        val methods = paymentModule.payment.getMethods(intentId, intentType.toKmmType())
        DefaultLogManager.info("IntentUseCase: Retrieved intent methods successfully")
        return methods
    }

    /**
     * Retrieves payment methods available for a specific amount and currency combination.
     * @param currency Currency code
     * @param amount Optional amount value for the payment
     * @param customerId Optional customer identifier
     * @param flowId Optional flow identifier
     * @param operation Optional operation of the intent
     * @param customFields Optional custom fields to include in the request
     * @return [IntentMethods] containing available payment methods and related data
     */
    suspend fun getMethods(
        currency: String,
        amount: Double? = null,
        customerId: String? = null,
        flowId: String? = null,
        operation: IntentOperation? = null,
        customFields: Map<String, CustomFieldValue>? = null
    ): IntentMethods {
        DefaultLogManager.info("IntentUseCase: Retrieving intent methods for currency: $currency, amount: $amount, " +
            "customerId: $customerId, flowId: $flowId, operation: $operation, customFields: $customFields")
        // Arguments are passed by position, so their order must match the shared getMethods
        // signature. Null optionals are forwarded unchanged, and the log above includes the full
        // customFields map.
        val methods = paymentModule.payment.getMethods(currency, amount, customerId, flowId, operation, customFields)
        DefaultLogManager.info("IntentUseCase: Retrieved intent methods successfully")
        return methods
    }

    /**
     * Retrieves detailed information about a payment or payout intent.
     * @param intentId Unique identifier of the payment or payout intent
     * @param intentType The type of intent, either [IntentType.Payment] or [IntentType.Payout]
     * @return [IntentDetails] containing comprehensive information about the intent
     */
    suspend fun getIntentDetails(intentId: String, intentType: IntentType): IntentDetails? {
        DefaultLogManager.info("IntentUseCase: Retrieving intent details for intentId: $intentId, intentType: $intentType")
        // The two branches call different functions, so the response only has their common
        // supertype here. That is why the next block casts it.
        val response = when (intentType) {
            IntentType.Payment -> paymentModule.payment.getPaymentInformation(intentId)
            IntentType.Payout -> paymentModule.payment.getPayoutInformation(intentId)
        }
        // This repeats the when on the same intentType, so each cast matches the call made above:
        // Payment pairs with PaymentIntentData and Payout with PayoutDetails. The safe call on
        // data turns a missing payload into a null result, not an exception.
        val intentDetails =  when (intentType) {
            IntentType.Payment -> (response as PaymentIntentData).data?.toIntentDetails()
            IntentType.Payout -> (response as PayoutDetails).data?.toIntentDetails()
        }
        // A null result is not an error to callers. It is only marked by a warning log and
        // returned as null.
        if (intentDetails != null) {
            DefaultLogManager.info("IntentUseCase: Retrieved intent details successfully")
        } else {
            DefaultLogManager.warning("IntentUseCase: Intent details not found for intentId: $intentId")
        }
        return intentDetails
    }

    /**
     * Resets the currently selected and proceeded payment or payout method.
     * @param intentId Unique identifier of the payment or payout intent
     * @param intentType The type of intent, either [IntentType.Payment] or [IntentType.Payout]
     * @return Pair of [IntentMethods] and [IntentDetails] of the intent after the reset
     */
    suspend fun resetSelectedMethod(intentId: String, intentType: IntentType): Pair<IntentMethods, IntentDetails> {
        DefaultLogManager.info("IntentUseCase: Resetting selected method for intentId: $intentId, intentType: $intentType")
        // Both reset calls return a pair. The first element is the refreshed IntentMethods, passed
        // through untouched, and the second is the raw intent, which is cast below.
        val response = when (intentType) {
            IntentType.Payment -> paymentModule.payment.resetPaymentSelectedMethod(intentId)
            IntentType.Payout -> paymentModule.payment.resetPayoutSelectedMethod(intentId)
        }
        val resetIntentDetails = when (intentType) {
            IntentType.Payment -> (response.second as PaymentInformation).toIntentDetails()
            IntentType.Payout -> (response.second as PayoutData).toIntentDetails()
        }
        DefaultLogManager.info("IntentUseCase: Reset selected method successfully")
        // The methods from the shared layer are returned next to the mapped details, so callers
        // get both views of the intent after the reset in one call.
        return response.first to resetIntentDetails
    }

    /**
     * Delete a saved card
     * @param cardTokenId Saved card id
     * @param intentSecret Payment intent secret
     */
    suspend fun deleteSavedCard(
        cardTokenId: String,
        intentSecret: String
    ) {
        DefaultLogManager.info("IntentUseCase: Deleting saved card with cardTokenId: $cardTokenId")
        // Only cardTokenId is logged. intentSecret is passed on to the shared layer but kept out
        // of the log line.
        paymentModule.payment.deleteSavedCard(
            cardTokenId = cardTokenId,
            intentSecret = intentSecret
        )
        DefaultLogManager.info("IntentUseCase: Deleted saved card successfully")
    }

    /**
     * Proceed payment with selected payment method
     *
     * @param intentId Intent ID
     * @param selectedMethodId Selected payment method ID
     * @param methodType Selected payment method type
     * @param methodMetaData Selected payment method's metadata if applicable
     * @param useWalletBalance Whether to use the customer's wallet balance.
     */
    suspend fun proceedWithMethod(
        intentId: String,
        selectedMethodId: String,
        methodType: MethodType,
        intentType: IntentType,
        methodMetaData: MethodMetaData? = null,
        useWalletBalance: Boolean? = null,
        installmentPlanData: InstallmentPlanData? = null,
    ): Pair<IntentMethods, IntentDetails> {
        DefaultLogManager.info("IntentUseCase: Proceeding with method for intentId: $intentId, selectedMethodId: $selectedMethodId, " +
            "methodType: $methodType, intentType: $intentType")
        // The payout branch receives neither useWalletBalance nor installmentPlanData, so on the
        // Payout path those arguments are ignored even when non-null.
        val response = when (intentType) {
            IntentType.Payment -> paymentModule.payment.proceedWithPaymentMethod(
                intentId = intentId,
                selectedMethodId = selectedMethodId,
                methodType = methodType,
                methodMetaData = methodMetaData,
                useWalletBalance = useWalletBalance,
                installmentPlanData = installmentPlanData
            )
            IntentType.Payout -> paymentModule.payment.proceedWithPayoutMethod(
                intentId = intentId,
                selectedMethodId = selectedMethodId,
                methodType = methodType,
                methodMetaData = methodMetaData
            )
        }
        // As in resetSelectedMethod, the cast depends on the same intentType branch that chose the
        // proceed call. PaymentInformation goes with payments and PayoutData with payouts.
        val proceedIntentDetails = when (intentType) {
            IntentType.Payment -> (response.second as PaymentInformation).toIntentDetails()
            IntentType.Payout -> (response.second as PayoutData).toIntentDetails()
        }
        DefaultLogManager.info("IntentUseCase: Proceeded with method successfully")
        return response.first to proceedIntentDetails
    }

    /**
     * Sends the checkout form for an intent through paymentModule.payment. The billing, shipping,
     * card and installment inputs may each be null and are forwarded as given. A response with no
     * data returns null and logs a failure warning, but does not throw.
     */
    suspend fun submitForm(
        intentId: String,
        selectedMethod: String,
        billingData: Map<String, String>?,
        shippingData: Map<String, String>?,
        cardData: VaultData?,
        saveCard: Boolean?,
        installmentPlanData: InstallmentPlanData?,
    ): IntentDetails? {
        DefaultLogManager.info("IntentUseCase: Submitting form for intentId: $intentId, selectedMethod: $selectedMethod")
        val response = paymentModule.payment.submitForm(
            intentId = intentId,
            selectedMethod = selectedMethod,
            billingData = billingData,
            shippingData = shippingData,
            cardData = cardData,
            saveCard = saveCard,
            installmentPlanData = installmentPlanData
        )
        val intentDetails =  response.data?.toIntentDetails()
        if (intentDetails != null) {
            DefaultLogManager.info("IntentUseCase: Submitted form successfully")
        } else {
            DefaultLogManager.warning("IntentUseCase: Failed to submit form for intentID: $intentId")
        }
        return intentDetails
    }

    /**
     * Sends only the CVV and optional installment plan for an intent. Like submitForm, it returns
     * null with a warning when the response carries no data.
     */
    suspend fun submitCardCVV(
        intentId: String,
        cvv: String,
        installmentPlanData: InstallmentPlanData?,
    ): IntentDetails? {
        DefaultLogManager.info("IntentUseCase: Submitting CVV for intentId: $intentId")
        val response = paymentModule.payment.submitCardCVV(
            intentId = intentId,
            cvv = cvv,
            installmentPlanData = installmentPlanData
        )
        val intentDetails =  response.data?.toIntentDetails()
        if (intentDetails != null) {
            DefaultLogManager.info("IntentUseCase: Submitted CVV successfully")
        } else {
            DefaultLogManager.warning("IntentUseCase: Failed to submit CVV for intentId: $intentId")
        }
        return intentDetails
    }

    /**
     * Unlike the form and CVV submits, the whole response is mapped rather than a nullable data
     * field. The result is therefore never null, and failures can only show up as exceptions.
     */
    suspend fun submitPaymentReceipt(
        intentId: String,
        receipt: String,
        receiptBillingData: Map<String, String>? = null
    ): IntentDetails {
        DefaultLogManager.info("IntentUseCase: Submitting payment receipt for intentId: $intentId")
        val response = paymentModule.payment.submitPaymentReceipt(
            intentId = intentId,
            receipt = receipt,
            receiptBillingData = receiptBillingData
        )
        val intentDetails = response.toIntentDetails()
        DefaultLogManager.info("IntentUseCase: Submitted payment receipt successfully")
        return intentDetails
    }

    /**
     * Card field methods from here to the binLookup overloads write no log lines. Each returns
     * whatever state object the collector reports for the field or form.
     */
    fun updateCardField(fieldType: FieldType, currentValue: String): CardFieldState {
        return paymentModule.cardCollector.updateField(fieldType, currentValue)
    }

    /**
     * Checks one field against the value the collector holds from earlier updates.
     */
    fun validateCardField(fieldType: FieldType): CardFieldState {
        return paymentModule.cardCollector.validateField(fieldType)
    }

    /**
     * Returns a CardFormState for the whole form from the collector, as opposed to the
     * single-field CardFieldState returned by validateCardField.
     */
    fun validateCardFormFields(): CardFormState {
        return paymentModule.cardCollector.validate()
    }

    /**
     * The optional token is forwarded as is. The VaultData returned is the same type that pay,
     * createCardToken and binLookup(cardData) take.
     */
    suspend fun collectCardForm(token: String? = null): VaultData {
        return paymentModule.cardCollector.collect(token)
    }

    /**
     * Pays through cardCollector instead of paymentModule.payment.submitForm. Here saveCard is a
     * non-null Boolean and cardData is required. Missing response data yields null without the
     * warning that submitForm logs.
     */
    suspend fun pay(
        intentId: String,
        cardData: VaultData,
        saveCard: Boolean,
        billingData: Map<String, String>?,
        shippingData: Map<String, String>?,
        installmentPlanData: InstallmentPlanData?
    ): IntentDetails? {
        return paymentModule.cardCollector.pay(
            intentId = intentId,
            cardData = cardData,
            saveCard = saveCard,
            billingData = billingData,
            shippingData = shippingData,
            installmentPlanData = installmentPlanData
        ).data?.toIntentDetails()
    }

    /**
     * Returns the collector's IntentStateDetails as is, with no mapping to IntentDetails and no
     * null handling.
     */
    suspend fun createCardToken(
        cardIntentId: String,
        cardData: VaultData
    ): IntentStateDetails {
        return paymentModule.cardCollector.createCardToken(
            cardIntentId = cardIntentId,
            cardData = cardData
        )
    }

    /**
     * Only lookupData is kept from the collector's response. It is null when the response has
     * none.
     */
    suspend fun binLookup(
        cardData: VaultData
    ): LookupData? {
        return paymentModule.cardCollector.binLookup(cardData).lookupData
    }

    /**
     * Overload with no card data argument. It also returns only lookupData, null when absent.
     */
    suspend fun binLookup(): LookupData? {
        return paymentModule.cardCollector.binLookup().lookupData
    }


    /**
     * The SDK intentId is passed as the shared layer's paymentId. Only the response data is
     * returned, so an empty response yields null rather than an error.
     */
    suspend fun updateFees(
        intentId: String,
        fees: List<FeeItem>
    ): FeesData? {
        val response = paymentModule.payment.updateFees(
            paymentId = intentId,
            fees = fees
        )
        return response.data
    }

    /**
     * Same shape as updateFees: intentId is sent as paymentId, and the nullable data of the
     * response is returned directly.
     */
    suspend fun updateDiscount(
        intentId: String,
        discount: DiscountItem
    ): DiscountData? {
        val response = paymentModule.payment.updateDiscount(
            paymentId = intentId,
            discount = discount
        )
        return response.data
    }

    /**
     * Sends the chosen plan for the intent. The response data is mapped to IntentDetails, or null
     * when the response has none.
     */
    suspend fun selectInstallmentPlan(intentId: String, installmentPlanData: InstallmentPlanData): IntentDetails? {
        val response = paymentModule.payment.selectInstallmentPlan(
            paymentId = intentId,
            installmentPlanData = installmentPlanData
        )
        return response.data?.toIntentDetails()
    }

    /**
     * first6Digits is optional and forwarded unchanged. The plan list from the shared layer is
     * returned without filtering or mapping.
     */
    suspend fun getInstallmentPlans(
        amount: Double,
        currency: String,
        first6Digits: String?
    ): List<InstallmentPlan> {
        return paymentModule.payment.getInstallmentPlans(
            amount = amount,
            currency = currency,
            first6Digits = first6Digits
        )
    }

    /**
     * Passes planGroupId and customerId by position and returns the shared layer's plan list
     * directly.
     */
    suspend fun getSubscriptionPlans(planGroupId: String, customerId: String): List<SubscriptionPlan> {
        return paymentModule.payment.getSubscriptionPlans(planGroupId, customerId)
    }

    /**
     * The intent is identified by plan group and customer rather than an intent id. The result is
     * the mapped response data, or null when it is missing.
     */
    suspend fun selectSubscriptionPlan(planGroupId: String, customerId: String, planId: String): IntentDetails? {
        val response = paymentModule.payment.selectSubscriptionPlan(
            planGroupId = planGroupId,
            customerId = customerId,
            planId = planId
        )
        return response.data?.toIntentDetails()
    }

    /**
     * By default this requests limit 10 at offset 0 with no currency filter. Because both
     * parameters are nullable, a caller can also pass null explicitly, and that null is forwarded
     * in place of the default.
     */
    suspend fun getSubscriptionPlanGroups(
        limit: Int? = 10,
        offset: Int? = 0,
        currency: String? = null
    ): SubscriptionPlanGroupsResponse {
        DefaultLogManager.info("IntentUseCase: Retrieving subscription plan groups with limit: $limit, offset: $offset, currency: $currency")
        val response = paymentModule.payment.getSubscriptionPlanGroups(limit, offset, currency)
        DefaultLogManager.info("IntentUseCase: Retrieved subscription plan groups successfully")
        return response
    }

    /**
     * Returns the BankAccountPay data from the shared layer directly, without mapping or logging.
     */
    suspend fun getBankAccountInformation(intentId: String): NativePayData.BankAccountPay {
        return paymentModule.payment.getBankAccountInformation(intentId)
    }

    /**
     * Forwards submitUrl and the status request. The String returned by the shared layer is handed
     * back unchanged.
     */
    suspend fun submitBankAccountTokenizationResult(
        submitUrl: String,
        request: BankAccountStatusUpdateRequest
    ): String {
        return paymentModule.payment.submitBankAccountTokenizationResult(submitUrl, request)
    }

    suspend fun confirmLeanPayment(
        submitUrl: String,
        status: String,
        secret: String,
        leanPaymentIntentId: String,
        sdkResponse: BankAccountSdkResponse?
    ) {
        // Arguments are passed by position, so their order must match the shared function.
        // sdkResponse may be null and is forwarded as such.
        paymentModule.payment.confirmLeanPayment(submitUrl, status, secret, leanPaymentIntentId, sdkResponse)
    }

    /**
     * Returns the state String from the shared layer, or null when it gives none.
     */
    suspend fun getBankAccountTokenizeState(bankTokenizeIntentId: String): String? {
        return paymentModule.payment.getBankAccountTokenizeState(bankTokenizeIntentId)
    }
}
