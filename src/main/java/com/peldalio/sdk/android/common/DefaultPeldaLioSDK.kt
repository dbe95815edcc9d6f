/*
 * Adapts the SDK's public API to a single IntentUseCase, which it resolves lazily from a Koin root
 * scope. It converts each argument from the public model to the shared model with toShared, and
 * converts each result back with toCore or toLeanInfo before returning it. Constructing the class
 * starts the dependency container, and the first call to any method that uses the use case builds
 * the use case, so the container must be running before that first call. Setup methods write to
 * PeldaLioStore, LocalizationManager, PeldaLioSDKConfiguration and DefaultLogManager, which are
 * reached statically, so every instance shares those settings. Render methods never call the use
 * case; they only hand an IntentCreationParams or an intent id to a launcher the caller supplies.
 */
package com.peldalio.sdk.android.common

import androidx.activity.result.ActivityResultLauncher
import com.peldalio.sdk.android.common.locale.SDKLocale
import com.peldalio.sdk.android.core.BankAccountCapablePeldaLioSDK
import com.peldalio.sdk.android.core.IntentCreationParams
import com.peldalio.sdk.android.di.PeldaLioKoinApp
import com.peldalio.sdk.android.googlePay.NativeGooglePayConfig
import com.peldalio.sdk.android.mappers.toCore
import com.peldalio.sdk.android.mappers.toLeanInfo
import com.peldalio.sdk.android.mappers.toLocale
import com.peldalio.sdk.android.mappers.toShared
import com.peldalio.sdk.android.model.IntentDetails
import com.peldalio.sdk.android.model.IntentOperation
import com.peldalio.sdk.android.model.MethodsResult
import com.peldalio.sdk.android.model.bank.BankAccountTokenizationSdkResponse
import com.peldalio.sdk.android.model.bank.BankAccountTokenizationStatus
import com.peldalio.sdk.android.model.bank.LeanInfo
import com.peldalio.sdk.android.model.common.MethodMetaData
import com.peldalio.sdk.android.model.customfields.CustomFieldValue
import com.peldalio.sdk.android.model.discount.DiscountData
import com.peldalio.sdk.android.model.discount.DiscountItem
import com.peldalio.sdk.android.model.embed.EmbedStyle
import com.peldalio.sdk.android.model.fees.FeeItem
import com.peldalio.sdk.android.model.fees.FeesData
import com.peldalio.sdk.android.model.payment.IntentStateDetails
import com.peldalio.sdk.android.model.payment.LookupData
import com.peldalio.sdk.android.model.payment.installment.InstallmentPlan
import com.peldalio.sdk.android.model.payment.installment.InstallmentPlanData
import com.peldalio.sdk.android.model.payment.methods.IntentMethods
import com.peldalio.sdk.android.model.payment.methods.MethodType
import com.peldalio.sdk.android.model.receipt.NativePayReceipt
import com.peldalio.sdk.android.model.subscription.SubscriptionPlan
import com.peldalio.sdk.android.model.subscription.SubscriptionPlanGroupsResponse
import com.peldalio.sdk.android.model.vault.CardFieldState
import com.peldalio.sdk.android.model.vault.CardFormConfiguration
import com.peldalio.sdk.android.model.vault.CardFormState
import com.peldalio.sdk.android.model.vault.FieldType
import com.peldalio.sdk.android.model.vault.VaultData
import com.peldalio.sdk.android.utils.PeldaLioSDKConfiguration
import com.peldalio.shared.datasource.network.model.payment.BankAccountStatusUpdateRequest
import com.peldalio.shared.di.PeldaLioStore
import com.peldalio.shared.di.PaymentInformationModule
import com.peldalio.shared.localization.LocalizationManager
import com.peldalio.shared.util.DefaultLogManager

/**
 * Holds no mutable field of its own apart from the lazy use case, so two instances see the same
 * settings written through the setters, while each one builds its own IntentUseCase on first use.
 */
class DefaultPeldaLioSDK : BankAccountCapablePeldaLioSDK {

    /**
     * Runs once per construction, before any member can be used, so the container that the lazy
     * intentUseCase reads has been started before that lazy block can ever execute.
     */
    init {
        DefaultLogManager.info("Initializing DefaultPeldaLioSDK")
        PeldaLioKoinApp.init()
    }

    /**
     * Built on first access by whichever method needs it first, and reused afterwards. Kotlin's
     * default lazy mode is synchronized, so concurrent first calls still create one instance.
     * Setters, render methods and the Google Pay accessors never touch it, so a caller that uses
     * only those never resolves the module.
     */
    private val intentUseCase by lazy {
        val koinApp = PeldaLioKoinApp.app
        // Resolves PaymentInformationModule from the root scope by its declared type. If the
        // container has no definition for that type, Koin throws here, and the exception surfaces
        // from whichever SDK call triggered the initialization. A synchronized lazy that throws
        // stays uninitialized, so the next call tries again.
        val paymentModule: PaymentInformationModule = koinApp.get()
        IntentUseCase(paymentModule)
    }

    /**
     * Retrieves available payment or refund methods for the specified intent.
     *
     * @param intentId The unique identifier of the intent
     * @param intentType The type of intent (payment or refund)
     * @return IntentMethods containing the available methods
     * @throws Exception if the network request fails or intent is invalid
     */
    override suspend fun getMethods(intentId: String, intentType: IntentType): IntentMethods {
        DefaultLogManager.info("Retrieving intent methods for intentId: $intentId, intentType: $intentType")
        // The catch block only logs and rethrows. The caught Throwable is thrown again unchanged,
        // so callers receive the same exception the use case raised. The success line is logged
        // only after the use case returns without throwing.
        return try {
            val result = intentUseCase.getMethods(intentId, intentType)
            DefaultLogManager.info("Successfully retrieved intent methods")
            // Conversion to the public IntentMethods happens inside the try, so a failure in
            // toCore is also logged as a retrieval error before it propagates.
            result.toCore()
        } catch (throwable: Throwable) {
            DefaultLogManager.error("Error retrieving intent methods: ${throwable.message}", throwable)
            throw throwable
        }
    }

    /**
     * Retrieves available payment methods for the specified currency, customer, and amount without requiring an intent ID.
     *
     * @param currency The currency code (e.g., "EGP", "USD")
     * @param amount The amount for the transaction (optional)
     * @param customerId The customer ID (optional)
     * @param flowId The flow ID (optional)
     * @param operation The intent operation (optional)
     * @param customFields The custom fields (optional)
     * @return IntentMethods containing the available methods
     * @throws Exception if the network request fails or parameters are invalid
     */
    override suspend fun getMethods(
        currency: String,
        amount: Double?,
        customerId: String?,
        flowId: String?,
        operation: IntentOperation?,
        customFields: Map<String, CustomFieldValue>?,
    ): IntentMethods {
        DefaultLogManager.info("Retrieving available methods for currency: $currency, amount: $amount, customerId: $customerId, flowId: $flowId")
        return try {
            // Only the optional operation and the custom-field values need converting. When
            // customFields is null, nothing is mapped and null is passed on. Otherwise mapValues
            // keeps every key and converts each value, so a map of two entries arrives with the
            // same two keys and converted values.
            val result = intentUseCase.getMethods(
                currency = currency,
                amount = amount,
                customerId = customerId,
                flowId = flowId,
                operation = operation?.toShared(),
                customFields?.mapValues { it.value.toShared() },
            )
            DefaultLogManager.info("Successfully retrieved intent methods")
            result.toCore()
        } catch (throwable: Throwable) {
            DefaultLogManager.error("Error retrieving intent methods: ${throwable.message}", throwable)
            throw throwable
        }
    }

    /**
     * Retrieves detailed information about a payment or refund intent.
     *
     * @param intentId The unique identifier of the intent
     * @param intentType The type of intent (payment or refund)
     * @return IntentDetails containing comprehensive details about the intent
     * @throws Exception if the network request fails or intent is not found
     */
    override suspend fun getIntentDetails(intentId: String, intentType: IntentType): IntentDetails? {
        DefaultLogManager.info("Retrieving intent details for intentId: $intentId, intentType: $intentType")
        return try {
            // Returns the use case's IntentDetails as it is, without the toCore step that
            // getMethods applies.
            val result = intentUseCase.getIntentDetails(intentId, intentType)
            DefaultLogManager.info("Successfully retrieved intent details")
            result
        } catch (throwable: Throwable) {
            DefaultLogManager.error("Error retrieving intent details: ${throwable.message}", throwable)
            throw throwable
        }
    }

    /**
     * Resets the selected payment method for the specified intent.
     *
     * @param intentId The unique identifier of the intent
     * @param intentType The type of intent (payment or refund)
     * @return MethodsResult containing the optional methods and the intent details
     * @throws Exception if the operation fails
     */
    override suspend fun resetSelectedMethod(
        intentId: String,
        intentType: IntentType,
    ): MethodsResult {
        DefaultLogManager.info("Resetting selected method for intentId: $intentId, intentType: $intentType")
        return try {
            // The use case answers with a pair. The first element holds the optional methods and
            // is converted only when present; the second holds the intent details and is passed
            // through unchanged. A null first element yields a MethodsResult whose methods are
            // null.
            val result = intentUseCase.resetSelectedMethod(intentId, intentType)
            DefaultLogManager.info("Successfully reset selected method")
            MethodsResult(result.first?.toCore(), result.second)
        } catch (throwable: Throwable) {
            DefaultLogManager.error("Error resetting selected method: ${throwable.message}", throwable)
            throw throwable
        }
    }

    /**
     * Deletes a saved card using the provided card token ID and intent secret.
     *
     * @param cardTokenId The unique identifier of the saved card token to delete
     * @param intentSecret The secret key for the payment intent
     * @throws Exception if the network request fails or card token is not found
     */
    override suspend fun deleteSavedCard(cardTokenId: String, intentSecret: String) {
        DefaultLogManager.info("Deleting saved card with cardTokenId: $cardTokenId")
        return try {
            // Returns Unit on success, so the only sign of failure is the rethrown exception. The
            // intentSecret reaches the use case but is kept out of the log line.
            intentUseCase.deleteSavedCard(cardTokenId, intentSecret)
            DefaultLogManager.info("Successfully deleted saved card")
        } catch (throwable: Throwable) {
            DefaultLogManager.error("Error deleting saved card: ${throwable.message}", throwable)
            throw throwable
        }
    }

    /**
     * Proceeds with the selected payment method for the specified intent.
     *
     * @param intentId The unique identifier of the intent
     * @param intentType The type of intent (payment or refund)
     * @param selectedMethodId The identifier of the selected payment method
     * @param methodType The type of payment method
     * @param methodMetaData Optional metadata for the selected method
     * @param useWalletBalance Whether to use the wallet balance (optional)
     * @param installmentPlanData Optional installment plan data
     * @return MethodsResult containing the optional methods and the intent details
     * @throws Exception if the method selection fails or intent is invalid
     */
    override suspend fun proceedWithMethod(
        intentId: String,
        intentType: IntentType,
        selectedMethodId: String,
        methodType: MethodType,
        methodMetaData: MethodMetaData?,
        useWalletBalance: Boolean?,
        installmentPlanData: InstallmentPlanData?,
    ): MethodsResult {
        DefaultLogManager.info("Proceeding with method for intentId: $intentId, selectedMethodId: $selectedMethodId, methodType: $methodType")
        return try {
            // All three conversions run inside the try and before the use case call, so a
            // conversion failure is logged as a proceed error. Nullable metadata and installment
            // data stay null when absent instead of being converted.
            val sharedMethodType = methodType.toShared()
            val sharedMethodMetaData = methodMetaData?.toShared()
            val sharedInstallmentPlanData = installmentPlanData?.toShared()
            // Arguments are positional, and intentType sits after the converted method type rather
            // than second as in this method's signature. useWalletBalance is forwarded as given,
            // null included.
            val result = intentUseCase.proceedWithMethod(
                intentId,
                selectedMethodId,
                sharedMethodType,
                intentType,
                sharedMethodMetaData,
                useWalletBalance,
                sharedInstallmentPlanData,
            )
            DefaultLogManager.info("Successfully proceeded with method")
            // Builds the same result shape as resetSelectedMethod: methods are converted only when
            // present and the details pass through unchanged.
            MethodsResult(result.first?.toCore(), result.second)
        } catch (throwable: Throwable) {
            DefaultLogManager.error("Error proceeding with method: ${throwable.message}", throwable)
            throw throwable
        }
    }

    /**
     * Renders the payment or refund form using an ActivityResultLauncher.
     *
     * @param intentId The unique identifier of the intent
     * @param intentType The type of intent (payment or refund)
     * @param embedStyle Optional styling configuration for the embedded form
     * @param launcher The ActivityResultLauncher to handle the UI flow
     */
    override fun renderForm(
        intentId: String,
        intentType: IntentType,
        embedStyle: EmbedStyle?,
        launcher: ActivityResultLauncher<IntentCreationParams>,
    ) {
        // Does not suspend or wait. launch only starts the screen, and whatever that screen
        // produces arrives through the callback the caller registered with the launcher. The
        // routing fields select the in-SDK form: no external URL, not external and not a
        // subscription.
        DefaultLogManager.info("Rendering form for intentId: $intentId, intentType: $intentType")
        launcher.launch(
            IntentCreationParams(
                intentId = intentId,
                intentType = intentType,
                embedStyle = embedStyle,
                url = null,
                isUrlRendering = false,
                isSubscriptionEmbed = false,
            ),
        )
    }

    /**
     * Renders the payment or refund URL using an ActivityResultLauncher.
     *
     * @param url The URL to render
     * @param intentId The unique identifier of the intent
     * @param intentType The type of intent (payment or refund)
     * @param embedStyle Optional styling configuration for the embedded form
     * @param launcher The ActivityResultLauncher to handle the UI flow
     */
    override fun renderUrl(
        url: String,
        intentId: String,
        intentType: IntentType,
        embedStyle: EmbedStyle?,
        launcher: ActivityResultLauncher<IntentCreationParams>,
    ) {
        // Differs from renderForm only in the URL fields: url carries the given url string
        // and isUrlRendering becomes true, while isSubscriptionEmbed stays false. The url itself is also
        // written to the log.
        DefaultLogManager.info("Rendering URL: $url, intentType: $intentType")
        launcher.launch(
            IntentCreationParams(
                intentId = intentId,
                intentType = intentType,
                embedStyle = embedStyle,
                url = url,
                isUrlRendering = true,
                isSubscriptionEmbed = false,
            ),
        )
    }

    /**
     * Unlike the other render methods, this launcher takes a plain String, so only the intent id
     * reaches the launched screen; no embed style or routing flags are sent.
     */
    override fun renderCreateBankAccountTokenEmbed(
        intentId: String,
        launcher: ActivityResultLauncher<String>,
    ) {
        DefaultLogManager.info("Rendering bank account token embed for intentId: $intentId")
        launcher.launch(intentId)
    }

    /**
     * Submits the payment or refund form using the form details.
     *
     * @param intentId The unique identifier of the intent
     * @param selectedMethod The selected payment method
     * @param billingData Additional billing information (optional)
     * @param shippingData Additional shipping information (optional)
     * @param cardData The collected card data (optional)
     * @param saveCard Whether to save the card for future use (optional)
     * @param installmentPlanData Optional installment plan data
     * @return The updated IntentDetails
     * @throws Exception if form submission fails
     */
    override suspend fun submitForm(
        intentId: String,
        selectedMethod: String,
        billingData: Map<String, String>?,
        shippingData: Map<String, String>?,
        cardData: VaultData?,
        saveCard: Boolean?,
        installmentPlanData: InstallmentPlanData?,
    ): IntentDetails? {
        DefaultLogManager.info("Submitting form for intentID: $intentId, selectedMethod: $selectedMethod")
        return try {
            // Card and installment data are converted only when present. Billing and shipping maps
            // go to the use case unconverted, and saveCard stays null when the caller gives none.
            val sharedCardData = cardData?.toShared()
            val sharedInstallmentPlanData = installmentPlanData?.toShared()
            val result = intentUseCase.submitForm(
                intentId,
                selectedMethod,
                billingData,
                shippingData,
                sharedCardData,
                saveCard,
                sharedInstallmentPlanData,
            )
            DefaultLogManager.info("Successfully submitted form")
            result
        } catch (throwable: Throwable) {
            DefaultLogManager.error("Error submitting form: ${throwable.message}", throwable)
            throw throwable
        }
    }

    /**
     * Submits the CVV for a saved card payment intent.
     *
     * @param intentId The unique identifier of the intent
     * @param cvv The CVV to capture for the saved card
     * @param installmentPlanData Optional installment plan data
     * @return The updated IntentDetails
     * @throws Exception if CVV submission fails
     */
    override suspend fun submitCardCVV(
        intentId: String,
        cvv: String,
        installmentPlanData: InstallmentPlanData?,
    ): IntentDetails? {
        DefaultLogManager.info("Submitting CVV for intentId: $intentId")
        return try {
            val sharedInstallmentPlanData = installmentPlanData?.toShared()
            // Only the installment data needs converting. The CVV string is passed as given and
            // never appears in the log.
            val result = intentUseCase.submitCardCVV(intentId, cvv, sharedInstallmentPlanData)
            DefaultLogManager.info("Successfully submitted CVV")
            result
        } catch (throwable: Throwable) {
            DefaultLogManager.error("Error submitting CVV: ${throwable.message}", throwable)
            throw throwable
        }
    }

    /**
     * Submits a payment receipt using the provided receipt and billing data.
     *
     * @param intentId The unique identifier of the intent
     * @param receipt The payment receipt to submit
     * @return The updated IntentDetails
     * @throws Exception if receipt submission fails
     */
    override suspend fun submitPaymentReceipt(
        intentId: String,
        receipt: NativePayReceipt,
    ): IntentDetails {
        DefaultLogManager.info("Submitting payment receipt for intentId: $intentId")
        return try {
            // NativePayReceipt is unpacked into its receipt value and its receiptBillingData, the
            // latter passed by name, so the receipt object itself never reaches the use case.
            val result = intentUseCase.submitPaymentReceipt(
                intentId,
                receipt.receipt,
                receiptBillingData = receipt.receiptBillingData,
            )
            DefaultLogManager.info("Successfully submitted payment receipt")
            result
        } catch (throwable: Throwable) {
            DefaultLogManager.error("Error submitting payment receipt: ${throwable.message}", throwable)
            throw throwable
        }
    }

    /**
     * Sets the log level for the SDK.
     *
     * @param logLevel The desired log level.
     */
    override fun setLogLevel(logLevel: LogLevel) {
        // This line is logged before the new severity is applied, so whether it appears depends on
        // the previous level. logDeviceInfo runs on every call, not only the first.
        DefaultLogManager.info("Setting log level to: $logLevel")
        DefaultLogManager.logDeviceInfo()
        // LogLevel is mapped to the logger's own severity type. The setting lives in
        // DefaultLogManager and so governs all SDK logging, not only this instance.
        DefaultLogManager.setSeverity(logLevel.toLoggerSeverity())
    }

    /**
     * Sets the public API key for authenticating SDK operations.
     *
     * @param publicKey The public API key
     */
    override fun setPublicKey(publicKey: String) {
        // Only a fixed message is logged, never the key. The value goes into PeldaLioStore, which
        // every instance shares.
        DefaultLogManager.info("set public API key")
        PeldaLioStore.setPublicKey(publicKey)
    }

    /**
     * Sets the intent secret for the SDK.
     *
     * @param intentSecret The secret associated with the intent
     */
    override fun setIntentSecret(intentSecret: String) {
        // As with the public key, the secret itself is kept out of the log.
        DefaultLogManager.info("set intent secret")
        PeldaLioStore.setIntentSecret(intentSecret)
    }

    /**
     * Stores the configuration after converting it to the shared model, without logging. The card
     * field methods further down go through the use case, which this setter does not touch.
     */
    override fun setCardFormConfiguration(configuration: CardFormConfiguration) {
        PeldaLioStore.setCardFormConfiguration(configuration.toShared())
    }

    /**
     * Sets the SDK locale for language and regional formatting.
     *
     * @param locale The SDK locale
     */
    override fun setLocale(locale: SDKLocale) {
        // Changes the locale held by LocalizationManager for the whole process, with no logging
        // and no use case call.
        LocalizationManager.updateLocale(locale.toLocale())
    }

    /**
     * Updates the fees for the specified intent.
     *
     * @param intentId The unique identifier of the intent
     * @param fees List of fee items to update
     * @return FeesData containing the updated fees information
     * @throws Exception if the update fails
     */
    override suspend fun updateFees(
        intentId: String,
        fees: List<FeeItem>,
    ): FeesData? {
        // Has no try block, so failures propagate without an error log. Each FeeItem is converted
        // in order, so an empty list sends an empty list. A null answer from the use case is
        // returned as null instead of being converted.
        return intentUseCase.updateFees(intentId, fees.map { it.toShared() })?.toCore()
    }

    /**
     * Updates the discount for the specified intent.
     *
     * @param intentId The unique identifier of the intent
     * @param discount The discount item to apply
     * @return DiscountData containing the updated discount information
     * @throws Exception if the update fails
     */
    override suspend fun updateDiscount(
        intentId: String,
        discount: DiscountItem,
    ): DiscountData? {
        // Follows the same pattern as updateFees for a single discount: converted on the way in,
        // converted on the way out only when non-null, and never logged.
        return intentUseCase.updateDiscount(intentId, discount.toShared())?.toCore()
    }

    /**
     * The native Google Pay configuration for the SDK.
     */
    override var nativeGooglePayConfig: NativeGooglePayConfig
        // Reads straight from PeldaLioSDKConfiguration, so it returns whatever the last
        // assignment on any instance stored.
        get() = PeldaLioSDKConfiguration.googlePayConfig
        set(nativeGooglePayConfig) {
            DefaultLogManager.info("set native Google Pay config")
            // Replaces the previous configuration as a whole; nothing is merged with earlier values.
            PeldaLioSDKConfiguration.googlePayConfig = nativeGooglePayConfig
        }

    /**
     * Selects an installment plan for the specified intent.
     *
     * @param intentId The unique identifier of the intent
     * @param installmentPlanData The selected installment plan data
     * @return IntentDetails containing the updated intent details
     * @throws Exception if the operation fails
     */
    override suspend fun selectInstallmentPlan(
        intentId: String,
        installmentPlanData: InstallmentPlanData,
    ): IntentDetails? {
        // Returns the use case's IntentDetails directly, unconverted and unlogged, so any failure
        // propagates as thrown.
        return intentUseCase.selectInstallmentPlan(intentId, installmentPlanData.toShared())
    }

    /**
     * Gets installment plans for the specified amount, currency, and optional card first 6 digits.
     *
     * @param amount The transaction amount
     * @param currency The currency code
     * @param first6Digits Optional first 6 digits of the card for specific installment plans
     * @return List of available installment plans
     * @throws Exception if the request fails
     */
    override suspend fun getInstallmentPlans(
        amount: Double,
        currency: String,
        first6Digits: String?,
    ): List<InstallmentPlan> {
        // Each plan is converted individually and order is preserved. first6Digits is forwarded as
        // given, null included, so the call works with or without card digits.
        return intentUseCase.getInstallmentPlans(amount, currency, first6Digits).map { it.toCore() }
    }

    /**
     * Gets subscription plans for the specified plan group and customer.
     *
     * @param planGroupId The plan group ID
     * @param customerId The customer ID
     * @return List of available subscription plans
     * @throws Exception if the request fails
     */
    override suspend fun getSubscriptionPlans(
        planGroupId: String,
        customerId: String,
    ): List<SubscriptionPlan> {
        // Applies the same per-item conversion as getInstallmentPlans, keeping the order of the
        // subscription plans.
        return intentUseCase.getSubscriptionPlans(planGroupId, customerId)
            .map { it.toCore() }
    }

    /**
     * Selects a subscription plan for the specified intent.
     *
     * @param planGroupId The plan group ID
     * @param customerId The customer ID
     * @param planId The selected plan ID
     * @return IntentDetails containing the updated intent details
     * @throws Exception if the operation fails
     */
    override suspend fun selectSubscriptionPlan(
        planGroupId: String,
        customerId: String,
        planId: String,
    ): IntentDetails? {
        // Passes the three identifiers straight through and returns the use case's IntentDetails
        // without conversion or logging.
        return intentUseCase.selectSubscriptionPlan(planGroupId, customerId, planId)
    }

    /**
     * Retrieves subscription plan groups, optionally filtered by the three-letter ISO 4217 currency code.
     *
     * @param limit the maximum number of plan groups to return.
     * @param offset the number of plan groups to skip from the beginning of the collection in the API response.
     * @param currency the three-letter ISO 4217 currency code.
     * @return the [SubscriptionPlanGroupsResponse].
     * @throws Exception if the request fails.
     */
    override suspend fun getSubscriptionPlanGroups(
        limit: Int?,
        offset: Int?,
        currency: String?,
    ): SubscriptionPlanGroupsResponse {
        DefaultLogManager.info("Retrieving subscription plan groups with limit: $limit, offset: $offset, currency: $currency")
        return try {
            // Null limit, offset and currency are forwarded as null. The response is converted
            // inside the try, so a conversion failure is logged as a retrieval error too.
            val result = intentUseCase.getSubscriptionPlanGroups(limit, offset, currency)
            DefaultLogManager.info("Successfully retrieved subscription plan groups")
            result.toCore()
        } catch (throwable: Throwable) {
            DefaultLogManager.error("Error retrieving subscription plan groups: ${throwable.message}", throwable)
            throw throwable
        }
    }

    /**
     * Renders the subscription embed for the specified intent.
     *
     * @param intentId The unique identifier of the intent
     * @param embedStyle The embed style configuration
     * @param launcher The activity result launcher for handling the result
     */
    override fun renderSubscriptionEmbed(
        intentId: String,
        embedStyle: EmbedStyle?,
        launcher: ActivityResultLauncher<IntentCreationParams>,
    ) {
        DefaultLogManager.info("Rendering subscription embed for intentId: $intentId")
        // The intent type is fixed to Payment whatever the intent is, and isSubscriptionEmbed is the
        // only flag set to true. As in renderForm, no external URL is sent.
        launcher.launch(
            IntentCreationParams(
                intentId = intentId,
                intentType = IntentType.Payment,
                embedStyle = embedStyle,
                url = null,
                isUrlRendering = false,
                isSubscriptionEmbed = true,
            ),
        )
    }

    /**
     * Has no try block, so a failing lookup or a failing toLeanInfo conversion propagates without
     * an error log.
     */
    override suspend fun getBankAccountInformation(intentId: String): LeanInfo {
        DefaultLogManager.info("Retrieving bank account information for intentId: $intentId")
        return intentUseCase.getBankAccountInformation(intentId).toLeanInfo()
    }

    /**
     * Wraps the status's raw value and the optional SDK response into one
     * BankAccountStatusUpdateRequest for the given submitUrl. It returns the use case's String
     * answer unchanged, and a null sdkResponse leaves that request field null.
     */
    override suspend fun submitBankAccountTokenizationResult(
        submitUrl: String,
        status: BankAccountTokenizationStatus,
        sdkResponse: BankAccountTokenizationSdkResponse?,
    ): String {
        DefaultLogManager.info("Submitting bank account tokenization result with status: $status")
        return intentUseCase.submitBankAccountTokenizationResult(
            submitUrl,
            BankAccountStatusUpdateRequest(
                status = status.value,
                sdkResponse = sdkResponse?.toShared(),
            ),
        )
    }

    /**
     * Returns nothing, so finishing without an exception is the only success signal. Arguments are
     * positional, and the status's raw value goes before the secret, the reverse of this method's
     * parameter order. The secret is kept out of the log line.
     */
    override suspend fun confirmLeanPayment(
        submitUrl: String,
        secret: String,
        leanPaymentIntentId: String,
        status: BankAccountTokenizationStatus,
        sdkResponse: BankAccountTokenizationSdkResponse?,
    ) {
        DefaultLogManager.info("Confirming Lean payment with status: $status")
        intentUseCase.confirmLeanPayment(
            submitUrl,
            status.value,
            secret,
            leanPaymentIntentId,
            sdkResponse?.toShared(),
        )
    }

    /**
     * Fails in two separate ways with different messages. A null state from the use case throws
     * the missing-state error and never reaches from. A non-null state that
     * BankAccountTokenizationStatus.from cannot map, so that from returns null, throws the
     * unrecognized-state error with that raw value in the message.
     */
    override suspend fun checkTokenizeState(bankTokenizeIntentId: String): BankAccountTokenizationStatus {
        DefaultLogManager.info("Checking tokenize state for $bankTokenizeIntentId")
        val status = intentUseCase.getBankAccountTokenizeState(bankTokenizeIntentId)
            ?: throw IllegalStateException("Missing bank account tokenize state for $bankTokenizeIntentId")
        return BankAccountTokenizationStatus.from(status)
            ?: throw IllegalStateException("Unrecognized bank account tokenize state: $status")
    }

    /**
     * Does not suspend and returns nothing; the value is handed to the use case. validateCardField
     * later receives only a field type, so validation runs against whatever value the use case
     * holds from earlier updates.
     */
    override fun updateCardField(
        fieldType: FieldType,
        currentValue: String,
    ) {
        intentUseCase.updateCardField(fieldType.toShared(), currentValue)
    }

    /**
     * Checks one field, converting the field type in and the resulting field state out.
     * isValidCardForm below checks the whole form instead.
     */
    override fun validateCardField(fieldType: FieldType): CardFieldState {
        return intentUseCase.validateCardField(fieldType.toShared()).toCore()
    }

    /**
     * Checks every card field through validateCardFormFields and converts the combined form state.
     */
    override fun isValidCardForm(): CardFormState {
        return intentUseCase.validateCardFormFields().toCore()
    }

    /**
     * token may be null and is forwarded as it is. A null VaultData from the use case is returned
     * as null rather than converted.
     */
    override suspend fun collectCardForm(token: String?): VaultData? {
        return intentUseCase.collectCardForm(token)?.toCore()
    }

    override suspend fun createCardToken(
        cardIntentId: String,
        cardData: VaultData,
    ): IntentStateDetails? {
        // The card data is converted before the call, and a null state from the use case is
        // returned as null rather than converted.
        val sharedCardData = cardData.toShared()
        return intentUseCase.createCardToken(cardIntentId, sharedCardData)?.toCore()
    }

    override suspend fun binLookup(cardData: VaultData): LookupData? {
        // Looks up the given card data. The no-argument overload below passes no card data, so
        // where that lookup's data comes from is left to the use case.
        val sharedCardData = cardData.toShared()
        return intentUseCase.binLookup(sharedCardData)?.toCore()
    }

    override suspend fun binLookup(): LookupData? {
        return intentUseCase.binLookup()?.toCore()
    }

    /**
     * Unlike submitForm, card data and saveCard are required here, and only installment data is
     * optional and converted when present. Billing and shipping maps pass through unconverted, and
     * the result is returned without logging.
     */
    override suspend fun pay(
        intentId: String,
        cardData: VaultData,
        saveCard: Boolean,
        billingData: Map<String, String>?,
        shippingData: Map<String, String>?,
        installmentPlanData: InstallmentPlanData?,
    ): IntentDetails? {
        val sharedCardData = cardData.toShared()
        val sharedInstallmentPlanData = installmentPlanData?.toShared()

        return intentUseCase.pay(
            intentId,
            sharedCardData,
            saveCard,
            billingData,
            shippingData,
            sharedInstallmentPlanData,
        )
    }

    override fun setVersionName(versionName: String) {
        // Records the given version name as the cross-platform version in PeldaLioStore, with no
        // validation and no logging.
        PeldaLioStore.setCrossPlatformVersion(versionName)
    }
}
