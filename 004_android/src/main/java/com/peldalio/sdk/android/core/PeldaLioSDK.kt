package com.peldalio.sdk.android.core

import androidx.activity.result.ActivityResultLauncher

import com.peldalio.sdk.android.common.IntentType
import com.peldalio.sdk.android.common.LogLevel
import com.peldalio.sdk.android.common.locale.SDKLocale
import com.peldalio.sdk.android.googlePay.NativeGooglePayConfig
import com.peldalio.sdk.android.model.IntentDetails
import com.peldalio.sdk.android.model.MethodsResult
import com.peldalio.sdk.android.model.embed.EmbedStyle
import com.peldalio.sdk.android.model.receipt.NativePayReceipt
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
import com.peldalio.shared.securevault.fields.FieldType
import com.peldalio.shared.securevault.models.CardFormConfiguration

interface PeldaLioSDK {
    // region Intent Management
    /**
     * Renders a form for processing an intent using the provided launcher.
     *
     * @param intentId The ID of the intent to render
     * @param launcher The launcher used to display the form
     */
    fun renderForm(
        intentId: String,
        intentType: IntentType,
        embedStyle: EmbedStyle? = null,
        launcher: ActivityResultLauncher<IntentCreationParams>
    )

    /**
     * Loads and displays an intent form from a URL using the provided launcher.
     *
     * @param url The URL to load the intent form from
     * @param intentId The ID of the intent to process
     * @param launcher The launcher used to display the form
     */
    fun renderUrl(
        url: String,
        intentId: String,
        intentType: IntentType,
        embedStyle: EmbedStyle? = null,
        launcher: ActivityResultLauncher<IntentCreationParams>
    )

    /**
     * Retrieves payment methods based on an intent ID and intent type.
     *
     * @param intentId The ID of the intent identifying the payment
     * @param intentType The type of the intent (default is a payment type)
     * @return An `IntentMethods` instance containing the available payment methods for the intent
     */
    @Throws(Throwable::class)
    suspend fun getMethods(
        intentId: String,
        intentType: IntentType = IntentType.Payment
    ): IntentMethods

    /**
     * Retrieves payment methods based on currency.
     *
     * @param currency The currency to retrieve payment methods for
     * @param amount The amount to retrieve payment methods for if not provided will be retrieved from server (optional)
     * @param customerId The customer ID to retrieve payment methods for (optional)
     * @param flowId The flow ID to retrieve payment methods for (optional)
     * @param operation The intent operation to retrieve payment methods for (optional)
     * @param customFields The custom fields to retrieve payment methods for (optional)
     * @return An `IntentMethods` instance containing the available payment methods for all providers
     */
    @Throws(Throwable::class)
    suspend fun getMethods(
        currency: String,
        amount: Double? = null,
        customerId: String? = null,
        flowId: String? = null,
        operation: IntentOperation? = null,
        customFields: Map<String, CustomFieldValue>?
    ): IntentMethods

    /**
     * Retrieves detailed information about a specific intent.
     *
     * @param intentId The ID of the intent to retrieve details for.
     * @param intentType The type of the intent (default is `IntentType.Payment`).
     * @return IntentDetails object containing comprehensive information about the requested intent.
     */
    @Throws(Throwable::class)
    suspend fun getIntentDetails(
        intentId: String,
        intentType: IntentType = IntentType.Payment
    ): IntentDetails

    /**
     * Deletes a saved card asynchronously using the provided card token ID.
     *
     * @param cardTokenId The unique identifier of the card token to be deleted.
     */
    @Throws(Throwable::class)
    suspend fun deleteSavedCard(cardTokenId: String, intentSecret: String)

    /**
     * Returns MethodsResult, the same type proceedWithMethod returns, so a caller can feed both
     * results through one handler. intentType defaults to IntentType.Payment, and any other intent
     * type must be passed explicitly. Like the other suspend calls here, failures arrive as
     * exceptions rather than inside the result.
     */
    @Throws(Throwable::class)
    suspend fun resetSelectedMethod(
        intentId: String,
        intentType: IntentType = IntentType.Payment
    ): MethodsResult

    /**
     * intentType has a default but selectedMethodId, methodType and methodMetaData do not. A
     * caller relying on the default must name every argument after it. methodMetaData is nullable
     * yet has no default, so it must always be supplied, even if only as null. useWalletBalance is
     * a nullable Boolean, so null, true and false are three distinct values, and null is what an
     * omitted argument sends. installmentPlanData defaults to null.
     */
    @Throws(Throwable::class)
    suspend fun proceedWithMethod(
        intentId: String,
        intentType: IntentType = IntentType.Payment,
        selectedMethodId: String,
        methodType: MethodType,
        methodMetaData: MethodMetaData?,
        useWalletBalance: Boolean? = null,
        installmentPlanData: InstallmentPlanData? = null
    ): MethodsResult

    /**
     * Submits a form for processing a payment intent.
     * This function sends payment details entered by the user for processing.
     * It returns an IntentDetails containing the outcome of the intent processing.
     *
     * @param intentId The ID of the intent being processed.
     * @param selectedMethod The selected payment method.
     * @param billingData The billing information of the user.
     * @param shippingData The shipping information of the user.
     * @param cardData The card data of the user.
     * @param saveCard Whether to save the card for future use.
     * @return An IntentDetails containing the result of the payment.
     */
    @Throws(Throwable::class)
    suspend fun submitForm(
        intentId: String,
        selectedMethod: String,
        billingData: Map<String, String>?,
        shippingData: Map<String, String>?,
        cardData: VaultData?,
        saveCard: Boolean?,
        installmentPlanData: InstallmentPlanData? = null
    ): IntentDetails

    /**
     * Submits a card CVV for processing a payment.
     * This function sends the card CVV code for processing.
     * It returns an IntentDetails containing the result of the payment.
     *
     * @param intentId The ID of the intent being processed.
     * @param cvv The CVV code of the card.
     * @param installmentPlanData The installment plan data if applicable.
     * @return An IntentDetails containing the result of the payment.
     */
    @Throws(Throwable::class)
    suspend fun submitCardCVV(
        intentId: String,
        cvv: String,
        installmentPlanData: InstallmentPlanData? = null
    ): IntentDetails

    /**
     * Unlike most intent calls, this takes no IntentType and identifies the intent by intentId
     * alone. It returns IntentDetails, the same type as submitForm, submitCardCVV and pay. Callers
     * can handle the state after a native pay receipt the same way as after a card submission.
     */
    @Throws(Throwable::class)
    suspend fun submitPaymentReceipt(
        intentId: String,
        receipt: NativePayReceipt
    ): IntentDetails
    //endregion

    // region SDK Configuration
    /**
     * Sets the logging level for the SDK.
     *
     * @param logLevel The log level to set (e.g., DEBUG, INFO, ERROR)
     */
    fun setLogLevel(
        logLevel: LogLevel
    )

    /**
     * Sets the locale for the SDK.
     *
     * @param locale The locale to set (e.g., EN, AR)
     */
    fun setLocale(
        locale: SDKLocale
    )
    //endregion

    // region Fees and Discount
    /**
     * Updates the fees for a specific intent.
     *
     * @param intentId The ID of the intent to update fees for.
     * @param fees The new fees to apply.
     * @return The updated fees data.
     */
    @Throws(Throwable::class)
    suspend fun updateFees(
        intentId: String,
        fees: List<FeeItem>
    ): FeesData

    /**
     * Updates the discount for a specific intent.
     *
     * @param intentId The ID of the intent to update discount for.
     * @param discount The new discount to apply.
     * @return The updated discount data.
     */
    @Throws(Throwable::class)
    suspend fun updateDiscount(
        intentId: String,
        discount: DiscountItem
    ): DiscountData
    //endregion

    // region Configuration
    /**
     * Sets the public key used for API authentication.
     *
     * @param publicKey The public key to set
     */
    @Throws(Throwable::class)
    fun setPublicKey(
        publicKey: String
    )

    /**
     * The native Google Pay configuration.
     */
    var nativeGooglePayConfig: NativeGooglePayConfig
    //endregion

    // region Installment Management
    /**
     * Selects an installment plan for a given intent.
     *
     * @param intentId The ID of the intent.
     * @param installmentPlanData The data representing the selected installment plan.
     * @return An `IntentDetails` containing the updated details of the intent after selecting the installment plan.
     */
    @Throws(Throwable::class)
    suspend fun selectInstallmentPlan(
        intentId: String,
        installmentPlanData: InstallmentPlanData
    ): IntentDetails

    /**
     * Retrieves a list of installment plans based on the specified amount, currency, and card's first 6 digits.
     *
     * @param amount The total amount to be financed via installments.
     * @param currency The currency in which the amount is being financed.
     * @param first6Digits (Optional) The first 6 digits of the card for which to retrieve installment plans. Can be null.
     * @return A list of `InstallmentPlan` objects describing available installment plans.
     */
    @Throws(Throwable::class)
    suspend fun getInstallmentPlans(
        amount: Double,
        currency: String,
        first6Digits: String?
    ): List<InstallmentPlan>
    //endregion

    // region Subscription Management
    /**
     * Retrieves a list of available subscription plans for a specific plan group and customer.
     *
     * @param planGroupId The ID of the plan group to fetch plans from.
     * @param customerId The ID of the customer for whom to fetch the plans.
     * @return A list of SubscriptionPlan objects containing the available plans.
     */
    @Throws(Throwable::class)
    suspend fun getSubscriptionPlans(
        planGroupId: String,
        customerId: String
    ): List<SubscriptionPlan>

    /**
     * Selects a specific subscription plan for a customer.
     *
     * @param planGroupId The ID of the plan group the plan belongs to.
     * @param customerId The ID of the customer.
     * @param planId The ID of the specific plan to select.
     * @return An IntentDetails object containing information about the selected plan.
     */
    @Throws(Throwable::class)
    suspend fun selectSubscriptionPlan(
        planGroupId: String,
        customerId: String,
        planId: String
    ): IntentDetails

    /**
     * Retrieves available subscription plan groups with optional pagination and currency filters.
     *
     * @param limit The maximum number of plan groups to return per page.
     * @param offset The pagination offset.
     * @param currency The preferred currency for returned plan groups, if applicable.
     * @return A SubscriptionPlanGroupsResponse containing the plan groups and optional meta information.
     */
    @Throws(Throwable::class)
    suspend fun getSubscriptionPlanGroups(
        limit: Int? = 10,
        offset: Int? = 0,
        currency: String? = null
    ): SubscriptionPlanGroupsResponse
    //endregion

    // region Embed Forms
    /**
     * Renders a subscription embed form for a customer to select a subscription plan and make a payment.
     *
     * @param intentId The ID of the intent.
     * @param launcher The launcher used to display the form.
     */
    fun renderSubscriptionEmbed(
        intentId: String,
        embedStyle: EmbedStyle? = null,
        launcher: ActivityResultLauncher<IntentCreationParams>
    )
    //endregion

    //region SecureVault
    /**
     * Processes the given card character using the Secure Vault.
     *
     * @param fieldType The type of the card field to be processed.
     * @param currentValue The character to be processed.
     * @return The result of the Secure Vault operation.
     */
    @Throws(Throwable::class)
    fun updateCardField(fieldType: FieldType, currentValue: String): CardFieldState

    /**
     * Checks if the card form is valid.
     *
     * @return The state of the card form.
     */
    fun isValidCardForm(): CardFormState

    /**
     * Collects and returns the card form data.
     *
     * @param token Optional token associated with the card form.
     * @return A `VaultData` object containing the card form data.
     */
    @Throws(Throwable::class)
    suspend fun collectCardForm(token: String?): VaultData

    /**
     * Creates a card token using the provided intent ID and card data.
     *
     * @param cardIntentId The unique identifier of the card intent.
     * @param cardData The card data used to create the card token.
     * @return The result of the card token creation intent.
     */
    @Throws(Throwable::class)
    suspend fun createCardToken(cardIntentId: String, cardData: VaultData): IntentStateDetails

    /**
     * Perform a bin lookup on the card data
     *
     * @param cardData cardData object to retrieve
     *
     * @return lookup data result of the search.
     */
    @Throws(Throwable::class)
    suspend fun binLookup(cardData: VaultData): LookupData

    /**
     * Perform a bin lookup on the card data
     *
     * @return lookup data result of the search.
     */
    @Throws(Throwable::class)
    suspend fun binLookup(): LookupData


    //endregion

    /**
     * Processes a payment for the specified intent with card data and payment preferences.
     *
     * @param intentId The unique identifier of the payment intent.
     * @param cardData The card data to be used for the payment.
     * @param saveCard Whether to save the card for future use.
     * @param billingData Optional billing data for the payment.
     * @param shippingData Optional shipping data for the payment.
     * @param installmentPlanData Optional installment plan data for the payment.
     * @return The details of the processed payment intent.
     */
    @Throws(Throwable::class)
    suspend fun pay(
        intentId: String,
        cardData: VaultData,
        saveCard: Boolean,
        billingData: Map<String, String>?,
        shippingData: Map<String, String>?,
        installmentPlanData: InstallmentPlanData? = null
    ): IntentDetails

    fun renderCreateBankAccountTokenEmbed(
        intentId: String,
        launcher: ActivityResultLauncher<String>
    )

    // region Version

    /**
     * Sets the version name of your app
     *
     * @param versionName The value for version name
     */
    @Throws(Throwable::class)
    fun setVersionName(versionName: String)

    /**
     * sets the card form configuration to show/hide form fields
     *
     * @param configuration The value of the new card form form configuration object to be updated
     */

    fun setCardFormConfiguration(configuration: CardFormConfiguration)
    //endregion
}
