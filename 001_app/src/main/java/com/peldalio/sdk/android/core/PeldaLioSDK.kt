package com.peldalio.sdk.android.core

import androidx.activity.result.ActivityResultLauncher

import app.intent.IntentCreationParams
import app.locale.SdkLocale
import app.payment.gateway.IntentType
import app.payment.gateway.LogLevel

import com.peldalio.sdk.android.model.IntentDetails
import com.peldalio.sdk.android.model.MethodsResult
import com.peldalio.sdk.android.model.embed.EmbedStyle
import com.peldalio.shared.datasource.network.model.common.MethodMetaData
import com.peldalio.shared.datasource.network.model.discount.DiscountData
import com.peldalio.shared.datasource.network.model.discount.DiscountItem
import com.peldalio.shared.datasource.network.model.fees.FeeItem
import com.peldalio.shared.datasource.network.model.fees.FeesData
import com.peldalio.shared.datasource.network.model.payment.methods.IntentMethods
import com.peldalio.shared.datasource.network.model.payment.methods.MethodType
import com.peldalio.shared.datasource.network.model.vault.CardFieldState
import com.peldalio.shared.datasource.network.model.vault.CardFormState
import com.peldalio.shared.datasource.network.model.vault.VaultData
import com.peldalio.shared.securevault.fields.FieldType

/**
 * Entry point returned by PeldaLioSDKBuilder.build. Suspend members must run inside a coroutine.
 * renderForm, setLogLevel, validateCardField, isValidCardForm and setLocale are plain calls.
 */
interface PeldaLioSDK {
    /**
     * Render form
     *
     * @param intentId The unique identifier for the intent to be rendered.
     * @param intentType The type of intent (e.g., payment or payout) this form will handle.
     * @param embedStyle Optional styling configuration for embedding the form.
     * @param launcher The activity result launcher used to start the form rendering process.
     */
    fun renderForm(
        intentId: String,
        intentType: IntentType,
        embedStyle: EmbedStyle?,
        launcher: ActivityResultLauncher<IntentCreationParams>
    )

    /**
     * Retrieves the methods associated with an intent from the payment or payout datasource.
     *
     * @param intentId The ID of the intent for which methods are retrieved.
     * @param intentType The type of the intent, which can be either [IntentType.PAYMENT] or
     * [IntentType.PAYOUT].
     * @return [IntentMethods] containing the methods for the specified intent
     */
    suspend fun getIntentMethods(
        intentId: String,
        intentType: IntentType
    ): IntentMethods

    /**
     * Get intent details
     *
     * @param intentId The unique identifier of the intent being processed.
     * @param intentType The type of the intent (either payment or payout) being processed.
     * @return [IntentDetails] Contains the details of the intent.
     */
    suspend fun getIntentDetails(
        intentId: String,
        intentType: IntentType
    ): IntentDetails

    /**
     * Delete a saved card token.
     *
     * @param intentSecret The secret associated with the intent.
     * @param cardTokenId The ID of the card token to be deleted.
     */
    suspend fun deleteSavedCard(
        cardTokenId: String,
        intentSecret: String
    )

    /**
     * Takes the same intentId and intentType pair as proceedWithMethod and returns the same
     * MethodsResult type, so both results can be handled by one path.
     */
    suspend fun resetSelectedMethod(
        intentId: String,
        intentType: IntentType,
    ): MethodsResult

    /**
     * Send a request to proceed with the selected method.
     *
     * @param intentId The ID of the intent.
     * @param intentType The type of intent (payment or payout).
     * @param selectedMethodId The ID of the selected method.
     * @param methodType The type of the method.
     * @param methodMetaData Metadata related to the method.
     * @return [MethodsResult] Returns the result of the method proceeding.
     */
    suspend fun proceedWithMethod(
        intentId: String,
        intentType: IntentType,
        selectedMethodId: String,
        methodType: MethodType,
        methodMetaData: MethodMetaData
    ): MethodsResult

    /**
     * Submit form data for processing.
     *
     * @param intentId The ID of the intent.
     * @param selectedMethod The method selected for payment.
     * @param billingData Billing information as a map.
     * @param shippingData Shipping information as a map.
     * @param cardData The vaulted card data.
     * @return [IntentDetails] Returns the result details of the submitted form.
     */
    suspend fun submitForm(
        intentId: String,
        selectedMethod: String,
        billingData: Map<String, String>,
        shippingData: Map<String, String>,
        cardData: VaultData
    ): IntentDetails

    /**
     * submit card cvv.
     *
     * @param intentId The unique identifier of the intent being processed.
     * @param cvv The CVV of the card used for payment.
     * @return [IntentDetails] Contains the details of the intent.
     */
    suspend fun submitCardCVV(
        intentId: String,
        cvv: String
    ): IntentDetails

    /**
     * Submit the payment receipt after completing the payment process.
     *
     * @param intentId The unique identifier of the intent being processed.
     * @param data The payment receipt data.
     * @return [IntentDetails] Contains the details of the intent.
     */
    suspend fun submitPaymentReceipt(
        intentId: String,
        data: String
    ): IntentDetails

    /**
     * Sets the log level for the application.
     *
     * @param logLevel The desired log level to be set.
     */
    fun setLogLevel(logLevel: LogLevel)

    /**
     * Validate card field
     *
     * @param fieldType The type of field being validated.
     * @param currentValue The current input value of the field.
     * @return [CardFieldState] Returns the state of the field.
     */
    fun validateCardField(fieldType: FieldType, currentValue: String): CardFieldState

    /**
     * Validate card form
     *
     * @param fields The map of form fields and their values.
     *               Each key is a [FieldType] and the value is the corresponding input.
     * @return [CardFormState] Returns the state of the entire form.
     */
    fun isValidCardForm(fields: Map<FieldType, String>): CardFormState

    /**
     * collectCardForm
     *
     * @param fields The map of form fields and their values.
     *               Each key is a [FieldType] and the value is the corresponding input.
     * @param token The payment token.
     * @param intentId The unique identifier of the intent being processed.
     * @param shouldSaveCard Whether the card should be saved.
     * @return [VaultData] Returns the data from the vault after processing the form.
     */
    suspend fun collectCardForm(
        fields: Map<FieldType, String>,
        token: String,
        intentId: String,
        shouldSaveCard: Boolean
    ): VaultData

    /**
     * Set custom locale.
     *
     * @param locale The desired locale.
     */
    fun setLocale(locale: SdkLocale)

    /**
     * Update the fees for a specific intent.
     *
     * @param intentId The ID of the intent for which the fees need to be updated.
     * @param fees A list of `FeeItem` objects representing the fees to be updated.
     * @return `FeesData` The updated fees data after the operation is completed.
     */
    suspend fun updateFees(
        intentId: String,
        fees: List<FeeItem>
    ): FeesData

    /**
     * Update the discount for a specific intent.
     *
     * @param intentId The ID of the intent for which the discount needs to be updated.
     * @param discount A `DiscountItem` object representing the discount to be updated.
     * @return `DiscountData` The updated discount data after the operation is completed.
     */
    suspend fun updateDiscount(
        intentId: String,
        discount: DiscountItem
    ): DiscountData
}
