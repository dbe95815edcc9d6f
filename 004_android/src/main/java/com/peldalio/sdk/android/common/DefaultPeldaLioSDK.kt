/*
 * Implements the SDK's public API by forwarding payment, card-vault, installment and subscription
 * calls to a lazily built IntentUseCase. Embedded screens are opened through launchers the caller
 * supplies. Building an instance starts Koin first, and the use case is created on the first call
 * that needs it, so the render and setter methods never build it. Ten of the suspend calls log the
 * request, run inside runCatching, log success, and on failure log the error and rethrow the same
 * throwable; the other suspend calls delegate directly without logging. Settings such as the
 * public key, log level, locale, Google Pay config, version name and card form configuration go to
 * shared objects rather than to the instance.
 */
package com.peldalio.sdk.android.common

import androidx.activity.result.ActivityResultLauncher
import com.peldalio.sdk.android.common.locale.SDKLocale
import com.peldalio.sdk.android.common.locale.toLocale
import com.peldalio.sdk.android.core.IntentCreationParams
import com.peldalio.sdk.android.core.PeldaLioSDK
import com.peldalio.sdk.android.di.PeldaLioKoinApp
import com.peldalio.sdk.android.googlePay.NativeGooglePayConfig
import com.peldalio.sdk.android.model.IntentDetails
import com.peldalio.sdk.android.model.MethodsResult
import com.peldalio.sdk.android.model.embed.EmbedStyle
import com.peldalio.sdk.android.model.receipt.NativePayReceipt
import com.peldalio.sdk.android.utils.PeldaLioSDKConfiguration
import com.peldalio.shared.datasource.network.model.IntentOperation
import com.peldalio.shared.datasource.network.model.common.MethodMetaData
import com.peldalio.shared.datasource.network.model.customfields.CustomFieldValue
import com.peldalio.shared.datasource.network.model.discount.DiscountData
import com.peldalio.shared.datasource.network.model.discount.DiscountItem
import com.peldalio.shared.datasource.network.model.fees.FeeItem
import com.peldalio.shared.datasource.network.model.fees.FeesData
import com.peldalio.shared.datasource.network.model.payment.IntentStateDetails
import com.peldalio.shared.datasource.network.model.payment.LookupData
import com.peldalio.shared.datasource.network.model.payment.installment.InstallmentPlan
import com.peldalio.shared.datasource.network.model.payment.installment.InstallmentPlanData
import com.peldalio.shared.datasource.network.model.payment.methods.IntentMethods
import com.peldalio.shared.datasource.network.model.payment.methods.MethodType
import com.peldalio.shared.datasource.network.model.subscription.SubscriptionPlan
import com.peldalio.shared.datasource.network.model.subscription.SubscriptionPlanGroupsResponse
import com.peldalio.shared.datasource.network.model.vault.CardFieldState
import com.peldalio.shared.datasource.network.model.vault.CardFormState
import com.peldalio.shared.datasource.network.model.vault.VaultData
import com.peldalio.shared.di.PeldaLioStore
import com.peldalio.shared.di.PaymentInformationModule
import com.peldalio.shared.localization.LocalizationManager
import com.peldalio.shared.securevault.fields.FieldType
import com.peldalio.shared.securevault.models.CardFormConfiguration
import com.peldalio.shared.util.DefaultLogManager

/**
 * Public entry point of the SDK. Most work is delegated to IntentUseCase; process-wide settings
 * are written to PeldaLioStore, PeldaLioSDKConfiguration, LocalizationManager and
 * DefaultLogManager.
 */
class DefaultPeldaLioSDK : PeldaLioSDK {

    /**
     * Runs on every construction, so each new instance logs this line and calls
     * PeldaLioKoinApp.init again; what a repeated init does is decided inside PeldaLioKoinApp.
     */
    init {
        DefaultLogManager.info("Initializing DefaultPeldaLioSDK")
        // Koin must be started here, before anything reads intentUseCase, because that property
        // resolves its dependency from PeldaLioKoinApp.app.
        PeldaLioKoinApp.init()
    }

    /**
     * Built once per instance on first access, using Kotlin's default synchronized lazy, so
     * concurrent first calls share a single IntentUseCase. If resolving PaymentInformationModule
     * throws, the lazy stays uninitialized and the next access tries again.
     */
    private val intentUseCase: IntentUseCase by lazy {
        IntentUseCase(PeldaLioKoinApp.app.get<PaymentInformationModule>())
    }

    /**
     * Looks up the methods of an existing intent. The runCatching/getOrElse pair only adds
     * logging: the original throwable is rethrown, so callers see the same exception type. Because
     * runCatching also catches CancellationException, a cancelled coroutine is logged as an error
     * here before the cancellation keeps propagating.
     */
    override suspend fun getMethods(
        intentId: String,
        intentType: IntentType
    ): IntentMethods {
        DefaultLogManager.info("Retrieving intent methods for intentId: $intentId, intentType: $intentType")
        return runCatching {
            intentUseCase.getMethods(intentId, intentType).also {
                DefaultLogManager.info("Successfully retrieved intent methods")
            }
        }.getOrElse { e ->
            DefaultLogManager.error("Error retrieving intent methods: ${e.message}", e)
            throw e
        }
    }

    /**
     * Asks for methods without an existing intent, keyed by currency. Every other filter is
     * optional and is passed through as given, including null; the operation and customFields
     * values are forwarded but not logged.
     */
    override suspend fun getMethods(
        currency: String,
        amount: Double?,
        customerId: String?,
        flowId: String?,
        operation: IntentOperation?,
        customFields: Map<String, CustomFieldValue>?
    ): IntentMethods {
        DefaultLogManager.info(
            "Retrieving available methods for currency: $currency, " +
                "amount: $amount, customerId: $customerId, flowId: $flowId"
        )
        return runCatching {
            intentUseCase.getMethods(currency, amount, customerId, flowId, operation, customFields)
                .also {
                    DefaultLogManager.info("Successfully retrieved intent methods")
                }
        }.getOrElse { e ->
            DefaultLogManager.error("Error retrieving intent methods: ${e.message}", e)
            throw e
        }
    }

    /**
     * Same log, call and rethrow shape as getMethods, returning the intent's current details.
     */
    override suspend fun getIntentDetails(
        intentId: String,
        intentType: IntentType
    ): IntentDetails {
        DefaultLogManager.info(
            "Retrieving intent details for intentId: $intentId, intentType: $intentType"
        )
        return runCatching {
            intentUseCase.getIntentDetails(intentId, intentType).also {
                DefaultLogManager.info("Successfully retrieved intent details")
            }
        }.getOrElse { e ->
            DefaultLogManager.error("Error retrieving intent details: ${e.message}", e)
            throw e
        }
    }

    /**
     * Clears the chosen method and returns the refreshed state.
     */
    override suspend fun resetSelectedMethod(
        intentId: String,
        intentType: IntentType
    ): MethodsResult {
        DefaultLogManager.info(
            "Resetting selected method for intentId: $intentId, intentType: $intentType"
        )
        // The use case result is destructured into its first two components, methods then details,
        // and wrapped in MethodsResult. The success message is logged before that wrapping
        // happens.
        return runCatching {
            intentUseCase.resetSelectedMethod(intentId, intentType).also {
                DefaultLogManager.info("Successfully reset selected method")
            }.let { (methods, details) ->
                MethodsResult(methods, details)
            }
        }.getOrElse { e ->
            DefaultLogManager.error("Error resetting selected method: ${e.message}", e)
            throw e
        }
    }

    /**
     * The use case result is discarded, so success is signalled only by returning normally. The
     * log line includes cardTokenId but not intentSecret.
     */
    override suspend fun deleteSavedCard(cardTokenId: String, intentSecret: String) {
        DefaultLogManager.info("Deleting saved card with cardTokenId: $cardTokenId")
        runCatching {
            intentUseCase.deleteSavedCard(cardTokenId, intentSecret).also {
                DefaultLogManager.info("Successfully deleted saved card")
            }
        }.getOrElse { e ->
            DefaultLogManager.error("Error deleting saved card: ${e.message}", e)
            throw e
        }
    }

    /**
     * Returns the same MethodsResult shape as resetSelectedMethod, built from the first two
     * components of the use case result.
     */
    override suspend fun proceedWithMethod(
        intentId: String,
        intentType: IntentType,
        selectedMethodId: String,
        methodType: MethodType,
        methodMetaData: MethodMetaData?,
        useWalletBalance: Boolean?,
        installmentPlanData: InstallmentPlanData?
    ): MethodsResult {
        DefaultLogManager.info(
            "Proceeding with method for intentId: $intentId, " +
                "selectedMethodId: $selectedMethodId, methodType: $methodType"
        )
        return runCatching {
            // The use case takes selectedMethodId and methodType before intentType, which differs
            // from this method's own parameter order. Because these arguments are positional,
            // changing either signature needs matching changes here.
            intentUseCase.proceedWithMethod(
                intentId,
                selectedMethodId,
                methodType,
                intentType,
                methodMetaData,
                useWalletBalance,
                installmentPlanData
            ).also {
                DefaultLogManager.info("Successfully proceeded with method")
            }.let { (methods, details) ->
                MethodsResult(methods, details)
            }
        }.getOrElse { e ->
            DefaultLogManager.error("Error proceeding with method: ${e.message}", e)
            throw e
        }
    }

    /**
     * Non-suspending: it only hands parameters to the launcher, so any outcome arrives through the
     * launcher's result callback rather than as a return value.
     */
    override fun renderForm(
        intentId: String,
        intentType: IntentType,
        embedStyle: EmbedStyle?,
        launcher: ActivityResultLauncher<IntentCreationParams>
    ) {
        DefaultLogManager.info("Rendering form for intentId: $intentId, intentType: $intentType")
        // Embedded form launch: there is no URL, and both the URL and subscription flags are
        // off.
        launcher.launch(
            IntentCreationParams(
                intentId = intentId,
                intentType = intentType,
                embedStyle = embedStyle,
                url = null,
                isUrlRendering = false,
                isSubscriptionEmbed = false
            )
        )
    }

    override fun renderUrl(
        url: String,
        intentId: String,
        intentType: IntentType,
        embedStyle: EmbedStyle?,
        launcher: ActivityResultLauncher<IntentCreationParams>
    ) {
        DefaultLogManager.info("Rendering URL: $url, intentType: $intentType")
        // URL launch: isUrlRendering is true, and the given url is passed through together with the
        // intent.
        launcher.launch(
            IntentCreationParams(
                intentId = intentId,
                intentType = intentType,
                embedStyle = embedStyle,
                url = url,
                isUrlRendering = true,
                isSubscriptionEmbed = false
            )
        )
    }

    /**
     * Unlike the other render methods, this launcher takes a plain String. Only the intentId is
     * sent, with no style, URL or intent type.
     */
    override fun renderCreateBankAccountTokenEmbed(
        intentId: String,
        launcher: ActivityResultLauncher<String>
    ) {
        DefaultLogManager.info("Rendering bank account token embed for intentId: $intentId")
        launcher.launch(
            intentId
        )
    }

    override suspend fun submitForm(
        intentId: String,
        selectedMethod: String,
        billingData: Map<String, String>?,
        shippingData: Map<String, String>?,
        cardData: VaultData?,
        saveCard: Boolean?,
        installmentPlanData: InstallmentPlanData?
    ): IntentDetails {
        DefaultLogManager.info(
            "Submitting form for intentID: $intentId, selectedMethod: $selectedMethod"
        )
        return runCatching {
            // The first four arguments are positional and must stay in the use case's order; the
            // optional card, save-card and installment values are passed by name.
            intentUseCase.submitForm(
                intentId,
                selectedMethod,
                billingData,
                shippingData,
                cardData = cardData,
                saveCard = saveCard,
                installmentPlanData = installmentPlanData
            ).also {
                DefaultLogManager.info("Successfully submitted form")
            }
        }.getOrElse { e ->
            DefaultLogManager.error("Error submitting form: ${e.message}", e)
            throw e
        }
    }

    /**
     * Sends the CVV for the intent together with an optional installment plan. No card data is
     * passed here, and the CVV itself is not written to the log.
     */
    override suspend fun submitCardCVV(
        intentId: String,
        cvv: String,
        installmentPlanData: InstallmentPlanData?
    ): IntentDetails {
        DefaultLogManager.info("Submitting CVV for intentId: $intentId")
        return runCatching {
            intentUseCase.submitCardCVV(intentId, cvv, installmentPlanData).also {
                DefaultLogManager.info("Successfully submitted CVV")
            }
        }.getOrElse { e ->
            DefaultLogManager.error("Error submitting CVV: ${e.message}", e)
            throw e
        }
    }

    override suspend fun submitPaymentReceipt(
        intentId: String,
        receipt: NativePayReceipt
    ): IntentDetails {
        DefaultLogManager.info("Submitting payment receipt for intentId: $intentId")
        return runCatching {
            // NativePayReceipt is split into its receipt and its billing data before the call, so
            // the use case receives the two parts separately rather than the wrapper.
            intentUseCase.submitPaymentReceipt(
                intentId = intentId,
                receipt = receipt.receipt,
                receiptBillingData = receipt.receiptBillingData
            ).also {
                DefaultLogManager.info("Successfully submitted payment receipt")
            }
        }.getOrElse { e ->
            DefaultLogManager.error("Error submitting payment receipt: ${e.message}", e)
            throw e
        }
    }

    /**
     * The info line is written before setSeverity, so whether it appears depends on the severity
     * already in force. Device info is logged on every call, and logLevel is then mapped to the
     * logger's own severity type.
     */
    override fun setLogLevel(logLevel: LogLevel) {
        DefaultLogManager.info("Setting log level to: $logLevel")
        DefaultLogManager.logDeviceInfo()
        DefaultLogManager.setSeverity(logLevel.toLoggerSeverity())
    }

    override fun setPublicKey(publicKey: String) {
        // The message does not include the key value.
        DefaultLogManager.info("set public API key")
        // PeldaLioStore is process-wide, so every instance of this class sees the new key.
        PeldaLioStore.setPublicKey(publicKey)
    }

    /**
     * Converts SDKLocale with toLocale and hands the result to LocalizationManager; nothing is
     * logged and intentUseCase is not touched.
     */
    override fun setLocale(locale: SDKLocale) {
        LocalizationManager.updateLocale(locale.toLocale())
    }

    /**
     * This and the calls below it, except getSubscriptionPlanGroups, skip the logging wrapper, so
     * errors from the use case reach the caller without being logged in this class.
     */
    override suspend fun updateFees(intentId: String, fees: List<FeeItem>): FeesData {
        return intentUseCase.updateFees(intentId, fees)
    }

    /**
     * Forwards one DiscountItem for the intent and returns the DiscountData the use case produces.
     */
    override suspend fun updateDiscount(
        intentId: String,
        discount: DiscountItem
    ): DiscountData {
        return intentUseCase.updateDiscount(intentId, discount)
    }

    /**
     * The config is a shared property of PeldaLioSDKConfiguration. The last value set from any
     * instance is what getNativeGooglePayConfig returns.
     */
    override fun setNativeGooglePayConfig(nativeGooglePayConfig: NativeGooglePayConfig) {
        DefaultLogManager.info("set native Google Pay config")
        PeldaLioSDKConfiguration.googlePayConfig = nativeGooglePayConfig
    }

    /**
     * Reads the shared PeldaLioSDKConfiguration property, so the result does not depend on which
     * instance set it.
     */
    override fun getNativeGooglePayConfig(): NativeGooglePayConfig {
        return PeldaLioSDKConfiguration.googlePayConfig
    }

    /**
     * Unlike the nullable installment arguments elsewhere, installmentPlanData is required here.
     */
    override suspend fun selectInstallmentPlan(
        intentId: String,
        installmentPlanData: InstallmentPlanData
    ): IntentDetails {
        return intentUseCase.selectInstallmentPlan(intentId, installmentPlanData)
    }

    /**
     * first6Digits is optional and forwarded as given, including null, alongside the required
     * amount and currency.
     */
    override suspend fun getInstallmentPlans(
        amount: Double,
        currency: String,
        first6Digits: String?
    ): List<InstallmentPlan> = intentUseCase.getInstallmentPlans(amount, currency, first6Digits)

    /**
     * Both the plan group and the customer are required strings; the list comes straight from the
     * use case.
     */
    override suspend fun getSubscriptionPlans(
        planGroupId: String,
        customerId: String
    ): List<SubscriptionPlan> = intentUseCase.getSubscriptionPlans(planGroupId, customerId)

    /**
     * Selects one plan for a customer within a group and returns the resulting intent details.
     */
    override suspend fun selectSubscriptionPlan(
        planGroupId: String,
        customerId: String,
        planId: String
    ): IntentDetails = intentUseCase.selectSubscriptionPlan(planGroupId, customerId, planId)

    /**
     * limit, offset and currency are all nullable and forwarded unchanged, so the use case decides
     * what a null means for each.
     */
    override suspend fun getSubscriptionPlanGroups(
        limit: Int?,
        offset: Int?,
        currency: String?
    ): SubscriptionPlanGroupsResponse {
        DefaultLogManager.info(
            "Retrieving subscription plan groups with limit: $limit, " +
                "offset: $offset, currency: $currency"
        )
        return runCatching {
            intentUseCase.getSubscriptionPlanGroups(limit, offset, currency).also {
                DefaultLogManager.info("Successfully retrieved subscription plan groups")
            }
        }.getOrElse { e ->
            DefaultLogManager.error("Error retrieving subscription plan groups: ${e.message}", e)
            throw e
        }
    }

    /**
     * The caller supplies no intent type; the embed always launches with IntentType.Payment.
     */
    override fun renderSubscriptionEmbed(
        intentId: String,
        embedStyle: EmbedStyle?,
        launcher: ActivityResultLauncher<IntentCreationParams>
    ) {
        DefaultLogManager.info("Rendering subscription embed for intentId: $intentId")
        // Subscription embeds always launch as a Payment intent with isSubscriptionEmbed set. The
        // URL is null and isUrlRendering is false.
        launcher.launch(
            IntentCreationParams(
                intentId = intentId,
                intentType = IntentType.Payment,
                embedStyle = embedStyle,
                url = null,
                isUrlRendering = false,
                isSubscriptionEmbed = true
            )
        )
    }

    /**
     * Synchronous, unlike most calls here. Both this and isValidCardForm return state directly
     * from this instance's intentUseCase, so the first such call also triggers its lazy creation.
     */
    override fun updateCardField(
        fieldType: FieldType,
        currentValue: String
    ): CardFieldState = intentUseCase.updateCardField(fieldType, currentValue)

    override fun isValidCardForm(): CardFormState = intentUseCase.validateCardFormFields()

    /**
     * token is optional and passed through. The returned VaultData is the type that pay,
     * createCardToken and binLookup accept.
     */
    override suspend fun collectCardForm(token: String?): VaultData =
        intentUseCase.collectCardForm(token)

    /**
     * Takes a card intent id plus collected VaultData and returns the intent state the use case
     * reports.
     */
    override suspend fun createCardToken(cardIntentId: String, cardData: VaultData): IntentStateDetails = intentUseCase.createCardToken(cardIntentId, cardData)

    /**
     * Overload that looks up the given card data.
     */
    override suspend fun binLookup(cardData: VaultData): LookupData =
        intentUseCase.binLookup(cardData)

    /**
     * Overload with no card data; which card is looked up is decided inside the use case.
     */
    override suspend fun binLookup(): LookupData = intentUseCase.binLookup()

    /**
     * Every argument is passed by name, so the use case's parameter order does not matter here.
     * saveCard is a required Boolean, whereas submitForm accepts it as nullable.
     */
    override suspend fun pay(
        intentId: String,
        cardData: VaultData,
        saveCard: Boolean,
        billingData: Map<String, String>?,
        shippingData: Map<String, String>?,
        installmentPlanData: InstallmentPlanData?
    ): IntentDetails = intentUseCase.pay(
        intentId = intentId,
        cardData = cardData,
        saveCard = saveCard,
        billingData = billingData,
        shippingData = shippingData,
        installmentPlanData = installmentPlanData
    )

    override fun setVersionName(versionName: String) {
        // Stored process-wide in PeldaLioStore.
        PeldaLioStore.setCrossPlatformVersion(versionName)
    }

    override fun setCardFormConfiguration(configuration: CardFormConfiguration) {
        // Stored process-wide and shared by every card form that reads PeldaLioStore.
        PeldaLioStore.setCardFormConfiguration(configuration)
    }
}
