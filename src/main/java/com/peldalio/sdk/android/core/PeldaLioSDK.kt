package com.peldalio.sdk.android.core

import androidx.activity.result.ActivityResultLauncher
import com.peldalio.sdk.android.common.IntentType
import com.peldalio.sdk.android.common.LogLevel
import com.peldalio.sdk.android.common.locale.SDKLocale
import com.peldalio.sdk.android.googlePay.NativeGooglePayConfig
import com.peldalio.sdk.android.model.IntentDetails
import com.peldalio.sdk.android.model.IntentOperation
import com.peldalio.sdk.android.model.MethodsResult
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

/**
 * PeldaLioSDK is an interface providing the API's through which you can communicate with PeldaLio backend services
 */
interface PeldaLioSDK {

    /**
     * Render new PeldaLio form to collect user information
     * @param intentId id of current intent
     * @param intentType type of current intent
     * @param embedStyle optional and if not set the sdk applies default style
     * @param launcher required to launch the form render activity
     */
    fun renderForm(
        intentId: String,
        intentType: IntentType,
        embedStyle: EmbedStyle? = null,
        launcher: ActivityResultLauncher<IntentCreationParams>,
    )

    /**
     * Render a customized drop in embedded form using custom url.
     */
    fun renderUrl(
        url: String,
        intentId: String,
        intentType: IntentType,
        embedStyle: EmbedStyle? = null,
        launcher: ActivityResultLauncher<IntentCreationParams>,
    )

    /**
     * Render an embedded form for creating a bank account token.
     * @param intentId The intent ID used for the bank account tokenization
     * @param launcher Activity result launcher used to start the embed
     */
    fun renderCreateBankAccountTokenEmbed(
        intentId: String,
        launcher: ActivityResultLauncher<String>,
    )

    /**
     * Fetch payment methods for specific type of intent
     * @param intentId id of current intent
     * @param intentType type of current intent {@link IntentType}
     */
    suspend fun getMethods(
        intentId: String,
        intentType: IntentType = IntentType.Payment,
    ): IntentMethods

    /**
     * Fetch payment methods for specific pre-intent
     * @param currency code representing the currency
     * @param amount optional amount
     * @param customerId PeldaLio customer UUID (optional)
     * @param flowId optional flow ID
     * @param operation optional operation setting
     * @param customFields custom fields
     */
    suspend fun getMethods(
        currency: String,
        amount: Double? = null,
        customerId: String? = null,
        flowId: String? = null,
        operation: IntentOperation? = null,
        customFields: Map<String, CustomFieldValue>?,
    ): IntentMethods


    /**
     * Fetch the details object for specific intent
     * @param intentId id of current intent
     * @param intentType type of current intent {@link IntentType}
     */
    suspend fun getIntentDetails(
        intentId: String,
        intentType: IntentType = IntentType.Payment,
    ): IntentDetails?

    /**
     * Delete specific card saved on user profile. this method used to delete cards added as define
     * CardToken
     * @param cardTokenId id of saved card on backend
     * @param intentSecret secret of current intent
     */
    suspend fun deleteSavedCard(
        cardTokenId: String,
        intentSecret: String,
    )

    /**
     * reset the current selected method for the intent, should be called before update to different
     * methods on the same intent
     * @param intentId id of current intent
     * @param intentType type of current intent {@link IntentType}
     */
    suspend fun resetSelectedMethod(
        intentId: String,
        intentType: IntentType = IntentType.Payment,
    ): MethodsResult

    /**
     * This function used to update the selected method for specific intent id, should use the method
     * id and type as described on backend
     * @param intentId id of current intent
     * @param intentType type of current intent {@link IntentType}
     * @param selectedMethodId value described on backend
     * @param methodType type of payment method described on backend
     * @param methodMetaData some method has metadata object will dynamicaly provided to the method
     */
    suspend fun proceedWithMethod(
        intentId: String,
        intentType: IntentType = IntentType.Payment,
        selectedMethodId: String,
        methodType: MethodType,
        methodMetaData: MethodMetaData?,
        useWalletBalance: Boolean? = null,
        installmentPlanData: InstallmentPlanData? = null,
    ): MethodsResult

    /**
     * Submit user details to specific intent, this method responsible to collect the user information for billing
     * @param intentId id of current intent
     * @param selectedMethod currently selected method on intent
     * @param billingData dictionary contains all billing requirements value
     * @param shippingData dictionary contains all shipping requirements value
     * @param cardData object contains data entered on drop in card view
     * @param saveCard used to save card if user select checkbox from drop in view
     */
    suspend fun submitForm(
        intentId: String,
        selectedMethod: String,
        billingData: Map<String, String>?,
        shippingData: Map<String, String>?,
        cardData: VaultData?,
        saveCard: Boolean?,
        installmentPlanData: InstallmentPlanData? = null,
    ): IntentDetails?

    /**
     * Submit payment with CVV
     * @param intentId id of current intent
     * @param cvv card verification value entered by user
     */
    suspend fun submitCardCVV(
        intentId: String,
        cvv: String,
        installmentPlanData: InstallmentPlanData? = null,
    ): IntentDetails?


    /**
     * Submit Native Pay payment with processed receipt,
     * @param intentId id of current intent
     * @param receipt [NativePayReceipt] object that has all details about user's payment
     */
    suspend fun submitPaymentReceipt(
        intentId: String,
        receipt: NativePayReceipt,
    ): IntentDetails

    /**
     * Set the log level for the SDK
     * @param logLevel represents the logging level. It controls the verbosity of logs generated by the SDK.
     */
    fun setLogLevel(logLevel: LogLevel)

    /**
     * Set the locale [SDKLocale] for the SDK
     * @param locale represents the desired language and regional preferences for the SDK.
     * It is typically in the format of a language code
     */
    fun setLocale(locale: SDKLocale)

    /**
     * Update fees for specific intent
     * @param intentId id of current intent
     * @param fees list of fees
     */
    suspend fun updateFees(
        intentId: String,
        fees: List<FeeItem>,
    ): FeesData?

    /**
     * Update discount for specific intent
     * @param intentId id of current intent
     * @param discount discount details
     */
    suspend fun updateDiscount(
        intentId: String,
        discount: DiscountItem,
    ): DiscountData?

    /**
     * Set SDK public key
     * @param publicKey the public key
     */
    fun setPublicKey(publicKey: String)

    /**
     * Set SDK intent secret
     * @param intentSecret the intent secret
     */
    fun setIntentSecret(intentSecret: String)

    /**
     * Google Pay configuration
     */
    var nativeGooglePayConfig: NativeGooglePayConfig

    /**
     * Select installment plan for specific intent
     * @param intentId id of current intent
     * @param installmentPlanData installment plan data containing plan ID and total installments
     */
    suspend fun selectInstallmentPlan(
        intentId: String,
        installmentPlanData: InstallmentPlanData,
    ): IntentDetails?

    /**
     * Fetch available installment plans for specific card BIN
     * @param amount the total amount for installment calculation
     * @param currency the currency code for the amount
     * @param first6Digits the first 6 digits of the card BIN
     * @return List of installment plans available for the card
     */
    suspend fun getInstallmentPlans(
        amount: Double,
        currency: String,
        first6Digits: String?,
    ): List<InstallmentPlan>


    /**
     * Fetch subscription plans for specific plan group and customer
     * @param planGroupId subscription plan group ID
     * @param customerId PeldaLio customer UUID
     * @return List of subscription plans available for the customer
     */
    suspend fun getSubscriptionPlans(
        planGroupId: String,
        customerId: String,
    ): List<SubscriptionPlan>

    /**
     * Select subscription plan for specific customer
     * @param planGroupId subscription plan group ID
     * @param customerId PeldaLio customer UUID
     * @param planId selected subscription plan ID
     */
    suspend fun selectSubscriptionPlan(
        planGroupId: String,
        customerId: String,
        planId: String,
    ): IntentDetails?

    /**
     * Fetch subscription plan groups
     * @param limit maximum number of plan groups to return (default: 10)
     * @param offset number of plan groups to skip for pagination (default: 0)
     * @param currency optional currency filter
     * @return SubscriptionPlanGroupsResponse containing list of plan groups and pagination info
     */
    suspend fun getSubscriptionPlanGroups(
        limit: Int? = 10,
        offset: Int? = 0,
        currency: String? = null,
    ): SubscriptionPlanGroupsResponse

    /**
     * Render subscription embed for specific intent
     * @param intentId id of current intent
     * @param embedStyle optional style customization
     * @param launcher activity result launcher for handling subscription plan selection
     */
    fun renderSubscriptionEmbed(
        intentId: String,
        embedStyle: EmbedStyle? = null,
        launcher: ActivityResultLauncher<IntentCreationParams>,
    )

    /**
     * Update a card field value for real-time validation
     * @param fieldType The type of field to update
     * @param currentValue The current value of the field
     */
    fun updateCardField(fieldType: FieldType, currentValue: String)

    /**
     * Validate a specific field in the card form
     * @param fieldType The type of field to validate
     * @return CardFieldState containing current state and validation errors
     */
    fun validateCardField(fieldType: FieldType): CardFieldState

    /**
     * Check if the entire card form is valid
     * @return CardFormState containing overall validation status and field states
     */
    fun isValidCardForm(): CardFormState

    /**
     * Collect card form data and create VaultData object if form is valid
     * @param token Card intent token for intent creation
     * @return VaultData object containing tokenized card information
     */
    suspend fun collectCardForm(token: String?): VaultData?

    /**
     * Create a card token using the provided card data
     * @param cardIntentId id of the card intent
     * @param cardData VaultData object containing tokenized card information
     * @return IntentStateDetails containing created card token
     */
    suspend fun createCardToken(
        cardIntentId: String,
        cardData: VaultData,
    ): IntentStateDetails?

    /**
     * Perform BIN (Bank Identification Number) lookup to detect card network and get card information
     * @param cardData VaultData object containing card information
     * @return LookupData with card network and metadata
     */
    suspend fun binLookup(cardData: VaultData): LookupData?
    /**
     * Perform BIN (Bank Identification Number) lookup to detect card network and get card information
     * @return LookupData with card network and metadata
     */
    suspend fun binLookup(): LookupData?

    /**
     * Complete payment flow from card form to payment processing
     * @param intentId id of current intent
     * @param cardData VaultData object containing tokenized card information
     * @param saveCard whether to save the card for future use
     * @param billingData dictionary containing all billing requirements value
     * @param shippingData dictionary containing all shipping requirements value
     * @param installmentPlanData installment plan data if user selected installment plan
     * @return IntentDetails containing payment result
     */
    suspend fun pay(
        intentId: String,
        cardData: VaultData,
        saveCard: Boolean,
        billingData: Map<String, String>?,
        shippingData: Map<String, String>?,
        installmentPlanData: InstallmentPlanData? = null,
    ): IntentDetails?


    /**
     * Set SDK version name
     * @param versionName the version name of the SDK
     */
    fun setVersionName(versionName: String)

    /**
     * Set card form configuration
     * @param configuration the card form configuration
     */
    fun setCardFormConfiguration(configuration: CardFormConfiguration)
}
