/*
 * Converts payment values in both directions between the shared network model classes and the
 * SDK's own payment classes, which are imported under a Core prefix so both sets can be named in
 * one file. Each pair of extension functions copies fields one to one: toCore goes from the shared
 * model to the SDK model, and toShared goes back. Nested values such as balances, the save-card
 * checkbox, transaction operations and input-field types and options are converted by calling the
 * matching toCore or toShared on them. Null nested values stay null through safe calls. The
 * functions hold no state and can be called in any order.
 */
package com.peldalio.sdk.android.mappers

import com.peldalio.sdk.android.model.payment.NativePaymentData as CoreNativePaymentData
import com.peldalio.sdk.android.model.payment.PaymentStatus as CorePaymentStatus
import com.peldalio.sdk.android.model.payment.RenderStrategy as CoreRenderStrategy
import com.peldalio.sdk.android.model.payment.SaveCardCheckbox as CoreSaveCardCheckbox
import com.peldalio.sdk.android.model.payment.Status as CoreStatus
import com.peldalio.sdk.android.model.payment.TokenizeCardInfo as CoreTokenizeCardInfo
import com.peldalio.sdk.android.model.payment.Transaction as CoreTransaction
import com.peldalio.sdk.android.model.payment.billingfields.InputField as CoreInputField
import com.peldalio.shared.datasource.network.model.payment.NativePaymentData
import com.peldalio.shared.datasource.network.model.payment.PaymentStatus
import com.peldalio.shared.datasource.network.model.payment.RenderStrategy
import com.peldalio.shared.datasource.network.model.payment.SaveCardCheckbox
import com.peldalio.shared.datasource.network.model.payment.Status
import com.peldalio.shared.datasource.network.model.payment.TokenizeCardInfo
import com.peldalio.shared.datasource.network.model.payment.Transaction
import com.peldalio.shared.datasource.network.model.payment.billingfields.InputField

// Mappings between the shared network models and the SDK's payment models.
fun NativePaymentData.toCore(): CoreNativePaymentData = CoreNativePaymentData(
    countryCode = countryCode,
    merchantId = merchantId,
    currencyCode = currencyCode,
    supportedRegions = supportedRegions,
    amount = amount,
    supportedNetworks = supportedNetworks,
    gateway = gateway,
    gatewayMerchantID = gatewayMerchantID,
    merchantName = merchantName,
    methodID = methodID,
    merchantCapabilities = merchantCapabilities,
    allowedCardNetworks = allowedCardNetworks,
    allowedCardAuthMethods = allowedCardAuthMethods,
    leanApplicationId = leanApplicationId,
    leanAccessToken = leanAccessToken,
    leanCustomerId = leanCustomerId,
    leanPaymentDestinationId = leanPaymentDestinationId,
    leanPaymentIntentId = leanPaymentIntentId,
    leanPaymentSourceId = leanPaymentSourceId,
    permissions = permissions,
    sandbox = sandbox,
    successUrl = successUrl,
    secret = secret
)

/**
 * Reverses NativePaymentData.toCore field for field. A field added to either class has to be added
 * to both functions, or one direction will stop carrying it.
 */
fun CoreNativePaymentData.toShared(): NativePaymentData = NativePaymentData(
    countryCode = countryCode,
    merchantId = merchantId,
    currencyCode = currencyCode,
    supportedRegions = supportedRegions,
    amount = amount,
    supportedNetworks = supportedNetworks,
    gateway = gateway,
    gatewayMerchantID = gatewayMerchantID,
    merchantName = merchantName,
    methodID = methodID,
    merchantCapabilities = merchantCapabilities,
    allowedCardNetworks = allowedCardNetworks,
    allowedCardAuthMethods = allowedCardAuthMethods,
    leanApplicationId = leanApplicationId,
    leanAccessToken = leanAccessToken,
    leanCustomerId = leanCustomerId,
    leanPaymentDestinationId = leanPaymentDestinationId,
    leanPaymentIntentId = leanPaymentIntentId,
    leanPaymentSourceId = leanPaymentSourceId,
    permissions = permissions,
    sandbox = sandbox,
    successUrl = successUrl,
    secret = secret
)

/**
 * The safe call keeps a null balances as null instead of building an empty value. The status is
 * passed through unchanged.
 */
fun PaymentStatus.toCore(): CorePaymentStatus = CorePaymentStatus(
    balances = balances?.toCore(),
    status = status
)

fun CorePaymentStatus.toShared(): PaymentStatus = PaymentStatus(
    balances = balances?.toShared(),
    status = status
)

/**
 * This is an exhaustive when expression over the enum, so a new shared constant without a branch
 * here fails to compile instead of mapping silently. Each constant maps to the one with the same
 * name, for example POPUP_IFRAME becomes CoreRenderStrategy.POPUP_IFRAME.
 */
fun RenderStrategy.toCore(): CoreRenderStrategy = when (this) {
        RenderStrategy.IFRAME -> CoreRenderStrategy.IFRAME
        RenderStrategy.POPUP_IFRAME -> CoreRenderStrategy.POPUP_IFRAME
        RenderStrategy.REDIRECT -> CoreRenderStrategy.REDIRECT
        RenderStrategy.NONE -> CoreRenderStrategy.NONE
    }

/**
 * Mirrors RenderStrategy.toCore, and the same exhaustiveness rule applies to the SDK enum.
 */
fun CoreRenderStrategy.toShared(): RenderStrategy = when (this) {
        CoreRenderStrategy.IFRAME -> RenderStrategy.IFRAME
        CoreRenderStrategy.POPUP_IFRAME -> RenderStrategy.POPUP_IFRAME
        CoreRenderStrategy.REDIRECT -> RenderStrategy.REDIRECT
        CoreRenderStrategy.NONE -> RenderStrategy.NONE
    }

/**
 * Both flags are copied as they are, with no defaulting or negation.
 */
fun SaveCardCheckbox.toCore(): CoreSaveCardCheckbox = CoreSaveCardCheckbox(
    mandatory = mandatory,
    show = show
)

/**
 * Inverse of SaveCardCheckbox.toCore.
 */
fun CoreSaveCardCheckbox.toShared(): SaveCardCheckbox = SaveCardCheckbox(
    mandatory = mandatory,
    show = show
)

/**
 * The code and message are carried over without translation or lookup.
 */
fun Status.toCore(): CoreStatus = CoreStatus(
    code = code,
    message = message
)

fun CoreStatus.toShared(): Status = Status(
    code = code,
    message = message
)

/**
 * The nested checkbox is converted only when present, so a null saveCardCheckbox stays null. The
 * other three fields are assigned directly.
 */
fun TokenizeCardInfo.toCore(): CoreTokenizeCardInfo = CoreTokenizeCardInfo(
    accessToken = accessToken,
    isLive = isLive,
    saveCard = saveCard,
    saveCardCheckbox = saveCardCheckbox?.toCore()
)

/**
 * Inverse of TokenizeCardInfo.toCore, and it delegates the checkbox to
 * CoreSaveCardCheckbox.toShared.
 */
fun CoreTokenizeCardInfo.toShared(): TokenizeCardInfo = TokenizeCardInfo(
    accessToken = accessToken,
    isLive = isLive,
    saveCard = saveCard,
    saveCardCheckbox = saveCardCheckbox?.toShared()
)

/**
 * Only operations needs element-wise conversion. Each entry is mapped in order, a null list stays
 * null, and an empty list gives an empty list. Every other field is assigned directly.
 */
fun Transaction.toCore(): CoreTransaction = CoreTransaction(
    billingData = billingData,
    amount = amount,
    externalActionMessage = externalActionMessage,
    amountCurrency = amountCurrency,
    id = id,
    paymentMethodName = paymentMethodName,
    paymentMethod = paymentMethod,
    createdDate = createdDate,
    status = status,
    operations = operations?.map { it.toCore() },
    customFields = customFields,
    providerTransactionFields = providerTransactionFields,
    customFormAnswers = customFormAnswers
)

/**
 * Inverse of Transaction.toCore, and it converts each operation back with its own toShared.
 */
fun CoreTransaction.toShared(): Transaction = Transaction(
    billingData = billingData,
    amount = amount,
    externalActionMessage = externalActionMessage,
    amountCurrency = amountCurrency,
    id = id,
    paymentMethodName = paymentMethodName,
    paymentMethod = paymentMethod,
    createdDate = createdDate,
    status = status,
    operations = operations?.map { it.toShared() },
    customFields = customFields,
    providerTransactionFields = providerTransactionFields,
    customFormAnswers = customFormAnswers
)

/**
 * The field type and the option entries are converted through their own toCore. optionsMap keeps
 * its keys and converts each list, so a key holding options a and b maps to the converted a and b
 * in the same order. A null list or map stays null.
 */
fun InputField.toCore(): CoreInputField = CoreInputField(
    type = type.toCore(),
    name = name,
    value = value,
    label = label,
    maxLength = maxLength,
    isRequired = isRequired,
    optionsList = optionsList?.map { it.toCore() },
    optionsMap = optionsMap?.mapValues { (_, items) -> items.map { it.toCore() } },
    hint = hint,
    minLength = minLength,
    readOnly = readOnly,
    dependsOn = dependsOn
)
