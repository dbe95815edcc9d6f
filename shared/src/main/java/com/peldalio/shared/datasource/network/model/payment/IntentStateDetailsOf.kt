/*
 * Builds the IntentStateDetails of an intent from its state and the action data it already holds.
 * Payments and payouts both use it; a payout passes null for what it never has.
 */
package com.peldalio.shared.datasource.network.model.payment

import com.peldalio.shared.datasource.network.model.Redirect
import com.peldalio.shared.datasource.network.model.common.IntentState
import com.peldalio.shared.datasource.network.model.payment.billingfields.InputField
import com.peldalio.shared.datasource.network.model.payment.billingfields.InputFieldType
import com.peldalio.shared.datasource.network.model.payment.billingfields.OptionItem
import com.peldalio.shared.datasource.network.model.payment.installment.AmountData
import com.peldalio.shared.datasource.network.model.payment.installment.InstallmentPlan
import com.peldalio.shared.datasource.network.model.payment.installment.Plan
import com.peldalio.shared.datasource.network.model.payment.installment.ProviderRelatedFields
import com.peldalio.shared.datasource.network.model.payment.methods.IntentMethods
import com.peldalio.shared.util.PeldaLioUtils

/**
 * A null state gives null, and so does METHOD_SELECTION without methods. SUCCESS and FAILED are the
 * end states of a card intent. The native pay case is picked by the selected method
 * (APPLE_PAY, GOOGLE_PAY or BANK_TRANSFERS); another method gives NativePay(null).
 */
internal fun intentStateDetailsOf(
    state: IntentState?,
    methods: IntentMethods?,
    formFields: FormFields?,
    redirect: Redirect?,
    iframeUrl: String?,
    cardTokenData: CardTokenData? = null,
    selectedMethod: String? = null,
    nativePaymentData: NativePaymentData? = null,
    plans: List<Plan>? = null,
    issuer: ProviderRelatedFields? = null,
    currency: String? = null,
): IntentStateDetails? = when (state) {
    null -> null
    // A null here means callers must be ready for a null step even when the state itself is known,
    // not only when it is missing.
    IntentState.METHOD_SELECTION -> methods?.let { IntentStateDetails.MethodSelection(it) }
    IntentState.INTENT_FORM -> IntentStateDetails.IntentForm
    IntentState.INTENT_PROCESSED -> IntentStateDetails.IntentProcessed
    IntentState.TRANSACTION_WAITING_USER_ACTION -> IntentStateDetails.TransactionWaitingUserAction
    // This case is produced whenever the state is TRANSACTION_FAILED; it passes the same methods
    // argument through as recommended methods, null included.
    IntentState.TRANSACTION_FAILED -> IntentStateDetails.TransactionFailed(methods)
    IntentState.EXPIRED -> IntentStateDetails.Expired
    IntentState.CLOSED -> IntentStateDetails.Closed
    // This case is produced even when formFields is null, and then the card info and both lists
    // are null rather than empty. Each FieldItem goes through toInputField, so a field with an
    // unrecognised type still appears, as Text.
    IntentState.FORM_FIELDS -> IntentStateDetails.FormFields(
        tokenizeCardInfo = formFields?.tokenizeCardInfo,
        billingFields = formFields?.billingFields?.map { it.toInputField() },
        shippingFields = formFields?.shippingFields?.map { it.toInputField() },
    )
    // A redirect wins over an iframe; a redirect without a known strategy is a plain redirect.
    IntentState.URL_TO_RENDER -> if (redirect?.redirectUrl != null) {
        // Example: a redirectStrategy of "iframe" matches RenderStrategy.IFRAME by
        // case-insensitive name, while a null strategy matches no entry and falls back to
        // REDIRECT.
        IntentStateDetails.UrlToRender(
            redirect.redirectUrl,
            RenderStrategy.entries.find { it.name.equals(redirect.redirectStrategy, ignoreCase = true) }
                ?: RenderStrategy.REDIRECT,
        )
    } else {
        // With no redirect URL, the iframe URL is used as it is; if that is null too, the case
        // carries a null url with NONE, which signals there is nothing to load.
        IntentStateDetails.UrlToRender(iframeUrl, if (iframeUrl != null) RenderStrategy.IFRAME else RenderStrategy.NONE)
    }
    // The CVV field is built here rather than taken from the API: a required Number field named
    // cvv with a length from 3 to 4.
    IntentState.SAVED_CARD_CVV -> IntentStateDetails.SavedCardCVV(
        cvvField = InputField(type = InputFieldType.Number, name = "cvv", isRequired = true, minLength = 3, maxLength = 4),
        cardTokenData = cardTokenData,
    )
    IntentState.SUCCESS -> IntentStateDetails.CardIntentSuccessful
    IntentState.FAILED -> IntentStateDetails.CardIntentFailed
    // Every plan receives the same issuer and currency, so all plans of one intent share issuer
    // details and the currency of their monthly amount; null plans give InstallmentPlans(null).
    IntentState.INSTALMENT_PLANS -> IntentStateDetails.InstallmentPlans(
        plans?.map { it.toInstallmentPlan(issuer, currency) }
    )
    // A null nativePaymentData also yields NativePay(null), without looking at the method.
    IntentState.NATIVE_PAY -> IntentStateDetails.NativePay(nativePaymentData?.toNativePayData(selectedMethod))
    IntentState.PROCESSING -> IntentStateDetails.Processing
}

/**
 * The type is matched by name, ignoring case and underscores ("phone_number" is PhoneNumber); an
 * unknown type is Text. String choices become options whose label is their value.
 */
private fun FieldItem.toInputField(): InputField = InputField(
    type = InputFieldType.entries.find { it.name.equals(type?.replace("_", ""), ignoreCase = true) }
        ?: InputFieldType.Text,
    name = fieldName,
    value = value,
    label = label,
    maxLength = maxLength ?: maxStringLength,
    isRequired = required,
    optionsList = PeldaLioUtils.convertToStringList(choices)?.map { OptionItem(label = it, value = it) },
    hint = helpText,
    minLength = minLength,
    readOnly = readOnly,
)

/**
 * Copies one plan and adds data that applies to the whole intent. amountPerMonth becomes the
 * amount value, paired with the given currency. The issuer's code, names and logos are copied onto
 * every plan, and they are all null when issuer is null. Example: amountPerMonth 40.0 with
 * currency "USD" gives AmountData(value = 40.0, currency = "USD").
 */
private fun Plan.toInstallmentPlan(issuer: ProviderRelatedFields?, currency: String?): InstallmentPlan =
    InstallmentPlan(
        id = id,
        installmentPeriod = installmentPeriod,
        interestRate = interestRate,
        amount = AmountData(value = amountPerMonth, currency = currency),
        upfrontFees = upfrontFees,
        issuerCode = issuer?.issuerCode,
        issuerNameEn = issuer?.issuerNameEn,
        issuerNameAr = issuer?.issuerNameAr,
        issuerLogoAr = issuer?.issuerLogoAr,
        issuerLogoEn = issuer?.issuerLogoEn,
        processingFeesType = processingFeesType,
        processingFeesAmount = processingFeesAmount,
        feeDisplayValue = feeDisplayValue,
    )

/**
 * Matches the method name exactly and case-sensitively, so "google_pay" gives null. Each branch
 * copies from the shared raw data only the fields its own case holds; for example, the lean fields
 * are copied only for BANK_TRANSFERS.
 */
private fun NativePaymentData.toNativePayData(selectedMethod: String?): NativePayData? = when (selectedMethod) {
    "APPLE_PAY" -> NativePayData.ApplePayData(
        countryCode = countryCode,
        merchantId = merchantId,
        currencyCode = currencyCode,
        supportedRegions = supportedRegions,
        amount = amount,
        supportedNetworks = supportedNetworks,
        methodID = methodID,
        merchantCapabilities = merchantCapabilities,
    )
    "GOOGLE_PAY" -> NativePayData.GooglePay(
        countryCode = countryCode,
        gateway = gateway,
        currencyCode = currencyCode,
        amount = amount,
        gatewayMerchantID = gatewayMerchantID,
        merchantId = merchantId,
        merchantName = merchantName,
        allowedCardNetworks = allowedCardNetworks,
        allowedCardAuthMethods = allowedCardAuthMethods,
    )
    "BANK_TRANSFERS" -> NativePayData.BankAccountPay(
        leanApplicationId = leanApplicationId,
        leanAccessToken = leanAccessToken,
        leanCustomerId = leanCustomerId,
        leanPaymentDestinationId = leanPaymentDestinationId,
        leanPaymentIntentId = leanPaymentIntentId,
        leanPaymentSourceId = leanPaymentSourceId,
        permissions = permissions,
        sandbox = sandbox,
        successUrl = successUrl,
        secret = secret,
    )
    else -> null
}
