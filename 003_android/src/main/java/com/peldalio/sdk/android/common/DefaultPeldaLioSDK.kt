/*
 * Puts the PeldaLioSDK API in front of a single IntentUseCase that is built lazily from the SDK's
 * own Koin app. The init block starts that app during construction, and the lazy property reads it
 * only later, so construction must finish first. Suspend calls pass their arguments to the use
 * case and return its results, turning pair results into MethodsResult. Render calls do no network
 * work: each one packs an IntentCreationParams or an id and hands it to a launcher that the caller
 * registered. Setters for key, secret, locale, log level, Google Pay and card-form settings write
 * to process-wide objects, so every instance sees their values.
 */
package com.peldalio.sdk.android.common

import androidx.activity.result.ActivityResultLauncher

import com.peldalio.sdk.android.base.MHLogger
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
import com.peldalio.shared.telemetry.model.LogSource

/**
 * Implements PeldaLioSDK by forwarding each call to IntentUseCase or to shared singletons; no
 * results are cached in this instance.
 */
class DefaultPeldaLioSDK : PeldaLioSDK {
    /**
     * The init block runs inside the constructor, before any method can be called, so
     * PeldaLioKoinApp.app already exists when intentUseCase first reads it.
     */
    init {
        PeldaLioKoinApp.init()
    }

    // Resolved from the SDK's own Koin root scope on first use
    private val intentUseCase by lazy {
        // Kotlin's default lazy is synchronized, so coroutines that touch the SDK at the same
        // moment for the first time still build only one IntentUseCase.
        val rootScope = PeldaLioKoinApp.app.scopeRegistry.rootScope
        // If no PaymentInformationModule is declared in that scope, Koin's get throws, and the
        // error comes out of whichever SDK call first uses intentUseCase rather than out of the
        // constructor.
        val paymentInformationModule = rootScope.get<PaymentInformationModule>()
        IntentUseCase(paymentInformationModule)
    }

    /**
     * This overload looks up methods for an existing intent by its id and type, while the overload
     * below describes the payment directly.
     */
    override suspend fun getMethods(
        intentId: String,
        intentType: IntentType,
    ): IntentMethods = intentUseCase.getMethods(intentId, intentType)

    /**
     * The arguments are passed by position, so the order must match IntentUseCase.getMethods;
     * swapping customerId and flowId, both String?, would still compile but send each value in the
     * other's place.
     */
    override suspend fun getMethods(
        currency: String,
        amount: Double?,
        customerId: String?,
        flowId: String?,
        operation: IntentOperation?,
        customFields: Map<String, CustomFieldValue>?,
    ): IntentMethods = intentUseCase.getMethods(
        currency,
        amount,
        customerId,
        flowId,
        operation,
        customFields,
    )

    override suspend fun getIntentDetails(
        intentId: String,
        intentType: IntentType,
    ): IntentDetails = intentUseCase.getIntentDetails(intentId, intentType)

    /**
     * The use case returns a pair, and its first and second values become the two constructor
     * arguments of MethodsResult in that order.
     */
    override suspend fun resetSelectedMethod(
        intentId: String,
        intentType: IntentType,
    ): MethodsResult = intentUseCase.resetSelectedMethod(
        intentId,
        intentType,
    ).let {
        MethodsResult(it.first, it.second)
    }

    /**
     * The secret is passed through exactly as the caller gives it, next to the token id.
     */
    override suspend fun deleteSavedCard(
        cardTokenId: String,
        intentSecret: String,
    ) {
        intentUseCase.deleteSavedCard(cardTokenId, intentSecret)
    }

    /**
     * The call below uses named arguments, so intentType can sit in a different place there
     * without any risk of mixing up the String ids.
     */
    override suspend fun proceedWithMethod(
        intentId: String,
        intentType: IntentType,
        selectedMethodId: String,
        methodType: MethodType,
        methodMetaData: MethodMetaData?,
        useWalletBalance: Boolean?,
        installmentPlanData: InstallmentPlanData?,
    ): MethodsResult = intentUseCase.proceedWithMethod(
        intentId = intentId,
        selectedMethodId = selectedMethodId,
        methodType = methodType,
        intentType = intentType,
        methodMetaData = methodMetaData,
        useWalletBalance = useWalletBalance,
        installmentPlanData = installmentPlanData,
    ).let {
        MethodsResult(it.first, it.second)
    }

    /**
     * Nothing is returned here; the outcome comes back only through the callback the caller
     * attached when registering the launcher.
     */
    override fun renderForm(
        intentId: String,
        intentType: IntentType,
        embedStyle: EmbedStyle?,
        launcher: ActivityResultLauncher<IntentCreationParams>,
    ) {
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

    override fun renderUrl(
        url: String,
        intentId: String,
        intentType: IntentType,
        embedStyle: EmbedStyle?,
        launcher: ActivityResultLauncher<IntentCreationParams>,
    ) {
        // isUrlRendering is true only here, and always together with a non-null url; the
        // other render calls pass null and false.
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
     * This launcher takes only the bare intent id, so no intent type or embed style reaches this
     * embed.
     */
    override fun renderCreateBankAccountTokenEmbed(
        intentId: String,
        launcher: ActivityResultLauncher<String>,
    ) {
        launcher.launch(intentId)
    }

    /**
     * Any null billing, shipping, card, saveCard or plan value is forwarded as null and not
     * replaced with a default.
     */
    override suspend fun submitForm(
        intentId: String,
        selectedMethod: String,
        billingData: Map<String, String>?,
        shippingData: Map<String, String>?,
        cardData: VaultData?,
        saveCard: Boolean?,
        installmentPlanData: InstallmentPlanData?,
    ): IntentDetails = intentUseCase.submitForm(
        intentId = intentId,
        selectedMethod = selectedMethod,
        billingData = billingData,
        shippingData = shippingData,
        cardData = cardData,
        saveCard = saveCard,
        installmentPlanData = installmentPlanData,
    )

    override suspend fun submitCardCVV(
        intentId: String,
        cvv: String,
        installmentPlanData: InstallmentPlanData?,
    ): IntentDetails = intentUseCase.submitCardCVV(intentId, cvv, installmentPlanData)

    /**
     * Only the receipt and receiptBillingData properties of NativePayReceipt are forwarded; any
     * other data it holds stays behind.
     */
    override suspend fun submitPaymentReceipt(
        intentId: String,
        receipt: NativePayReceipt,
    ): IntentDetails = intentUseCase.submitPaymentReceipt(
        intentId,
        receipt.receipt,
        receipt.receiptBillingData,
    )

    /**
     * Because the level is applied first, the confirmation event below is already logged under the
     * new minimum.
     */
    override fun setLogLevel(logLevel: LogLevel) {
        MHLogger.setMinimumLevel(logLevel.toSharedLogLevel())

        MHLogger.event(
            source = LogSource.SDK,
            message = "Log level set to: $logLevel",
        )
    }

    /**
     * Stored in PeldaLioStore rather than this instance, so the key applies to every
     * DefaultPeldaLioSDK created in the process.
     */
    override fun setPublicKey(publicKey: String) = PeldaLioStore.setPublicKey(publicKey)

    /**
     * Also kept in PeldaLioStore, so a later call replaces the secret for all instances.
     */
    override fun setIntentSecret(intentSecret: String) = PeldaLioStore.setIntentSecret(intentSecret)

    override fun setLocale(locale: SDKLocale) {
        // LocalizationManager is shared, so a locale set through one instance also applies to
        // every other instance.
        LocalizationManager.updateLocale(locale.toLocale())
    }

    /**
     * The list goes through unchanged, so an empty list is also sent to the use case.
     */
    override suspend fun updateFees(
        intentId: String,
        fees: List<FeeItem>,
    ): FeesData = intentUseCase.updateFees(intentId, fees)

    override suspend fun updateDiscount(
        intentId: String,
        discount: DiscountItem,
    ): DiscountData = intentUseCase.updateDiscount(intentId, discount)

    /**
     * The setter and the getter below use the same shared property, so the getter returns the
     * config most recently set through any instance.
     */
    override fun setNativeGooglePayConfig(nativeGooglePayConfig: NativeGooglePayConfig) {
        PeldaLioSDKConfiguration.googlePayConfig = nativeGooglePayConfig
    }

    override fun getNativeGooglePayConfig(): NativeGooglePayConfig = PeldaLioSDKConfiguration.googlePayConfig

    override suspend fun selectInstallmentPlan(
        intentId: String,
        installmentPlanData: InstallmentPlanData,
    ): IntentDetails = intentUseCase.selectInstallmentPlan(
        intentId = intentId,
        installmentPlanData = installmentPlanData,
    )

    /**
     * Unlike most calls here, this one takes no intent id; amount and currency are required, and
     * first6Digits may be null.
     */
    override suspend fun getInstallmentPlans(
        amount: Double,
        currency: String,
        first6Digits: String?,
    ): List<InstallmentPlan> = intentUseCase.getInstallmentPlans(amount, currency, first6Digits)

    override suspend fun getSubscriptionPlans(
        planGroupId: String,
        customerId: String,
    ): List<SubscriptionPlan> = intentUseCase.getSubscriptionPlans(planGroupId, customerId)

    override suspend fun selectSubscriptionPlan(
        planGroupId: String,
        customerId: String,
        planId: String,
    ): IntentDetails = intentUseCase.selectSubscriptionPlan(planGroupId, customerId, planId)

    /**
     * The paging and currency filters are all optional, and null values are forwarded as null.
     */
    override suspend fun getSubscriptionPlanGroups(
        limit: Int?,
        offset: Int?,
        currency: String?,
    ): SubscriptionPlanGroupsResponse = intentUseCase.getSubscriptionPlanGroups(limit, offset, currency)

    override fun renderSubscriptionEmbed(
        intentId: String,
        embedStyle: EmbedStyle?,
        launcher: ActivityResultLauncher<IntentCreationParams>,
    ) {
        // Subscription embeds always go out as a Payment intent, with isSubscriptionEmbed as the
        // only marker of the subscription flow.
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
     * This is an expression body with no declared type, so its return type follows
     * IntentUseCase.updateCardField. It is not a suspend function, so field edits run
     * synchronously on the caller's thread.
     */
    override fun updateCardField(
        fieldType: FieldType,
        currentValue: String,
    ) = intentUseCase.updateCardField(fieldType, currentValue)

    override fun validateCardField(fieldType: FieldType): CardFieldState = intentUseCase.validateCardField(fieldType)

    /**
     * This forwards to validateCardFormFields, which checks the whole form instead of the single
     * field handled by validateCardField.
     */
    override fun isValidCardForm(): CardFormState = intentUseCase.validateCardFormFields()

    /**
     * The token may be null, and it is forwarded unchanged.
     */
    override suspend fun collectCardForm(token: String?): VaultData = intentUseCase.collectCardForm(token)

    /**
     * This call returns IntentStateDetails, not the IntentDetails that the submit and pay calls
     * return.
     */
    override suspend fun createCardToken(
        cardIntentId: String,
        cardData: VaultData,
    ): IntentStateDetails = intentUseCase.createCardToken(cardIntentId, cardData)

    override suspend fun binLookup(cardData: VaultData): LookupData = intentUseCase.binLookup(cardData)

    /**
     * This no-argument overload sends no card data, so IntentUseCase decides what the lookup runs
     * on.
     */
    override suspend fun binLookup(): LookupData = intentUseCase.binLookup()

    /**
     * Unlike submitForm, saveCard is a non-null Boolean here, so callers have to choose explicitly
     * whether the card is kept.
     */
    override suspend fun pay(
        intentId: String,
        cardData: VaultData,
        saveCard: Boolean,
        billingData: Map<String, String>?,
        shippingData: Map<String, String>?,
        installmentPlanData: InstallmentPlanData?,
    ): IntentDetails = intentUseCase.pay(
        intentId = intentId,
        cardData = cardData,
        saveCard = saveCard,
        billingData = billingData,
        shippingData = shippingData,
        installmentPlanData = installmentPlanData,
    )

    /**
     * Recorded as the cross-platform version in PeldaLioStore, not as this SDK's own version.
     */
    override fun setVersionName(versionName: String) {
        PeldaLioStore.setCrossPlatformVersion(versionName)
    }

    /**
     * Kept in PeldaLioStore, so it affects card forms set up after this call.
     */
    override fun setCardFormConfiguration(configuration: CardFormConfiguration) {
        PeldaLioStore.setCardFormConfiguration(configuration)
    }
}
