/*
 * Converts payment models between the Android SDK's model package and the shared network model
 * package, in both directions, as extension functions. toShared goes from SDK to shared, and
 * toCore goes from shared to SDK. Each nested object is converted through its own toShared or
 * toCore extension, and plain values such as strings and flags are passed through unchanged.
 * Nullable nested values use safe calls, so null stays null instead of throwing. IntentActionData
 * converts only toward the shared model here.
 */
package com.peldalio.sdk.android.mappers

import com.peldalio.sdk.android.model.payment.IntentActionData
import com.peldalio.sdk.android.model.payment.IntentMethodItem
import com.peldalio.sdk.android.model.payment.LastUsedMethod
import com.peldalio.sdk.android.model.payment.LastUsedMethodType
import com.peldalio.sdk.android.model.payment.LookupData

/**
 * Lists are mapped element by element, so order and length are kept; for example, two payment
 * methods give two shared items in the same order, and an empty list gives an empty list. A null
 * list or nested object stays null.
 */
fun IntentActionData.toShared(): com.peldalio.shared.datasource.network.model.payment.IntentActionData {
    return com.peldalio.shared.datasource.network.model.payment.IntentActionData(
        transaction = transaction?.toShared(),
        redirect = redirect?.toShared(),
        nativePaymentData = nativePaymentData?.toShared(),
        formFields = formFields?.toShared(),
        formTitle = formTitle,
        retry = retry,
        iframeUrl = iframeUrl,
        uuid = uuid,
        providerId = providerId,
        providerExtraData = providerExtraData?.toShared(),
        providerApiName = providerApiName,
        providerName = providerName,
        cardTokenID = cardTokenID,
        cardTokenData = cardTokenData?.toShared(),
        paymentMethods = paymentMethods?.map { it.toShared() },
        plans = plans?.map { it.toShared() },
        providerRelatedFields = providerRelatedFields?.toShared(),
        planMetadata = planMetadata?.toShared()
    )
}

/**
 * Copies each field directly, except the billing and shipping field lists, native payment data and
 * provider extra data, which are converted through their own toShared extensions.
 */
fun IntentMethodItem.toShared(): com.peldalio.shared.datasource.network.model.payment.IntentMethodItem {
    return com.peldalio.shared.datasource.network.model.payment.IntentMethodItem(
        confirmationRequired = confirmationRequired,
        checkoutIcons = checkoutIcons,
        methodName = methodName,
        method = method,
        useForExpressCheckout = useForExpressCheckout,
        hasCustomizedLabel = hasCustomizedLabel,
        methodHint = methodHint,
        requiredBillingFields = requiredBillingFields?.map { it.toShared() },
        requiredShippingFields = requiredShippingFields?.map { it.toShared() },
        nativePaymentData = nativePaymentData?.toShared(),
        providerApiName = providerApiName,
        providerName = providerName,
        providerExtraData = providerExtraData?.toShared()
    )
}

/**
 * A null type stays null, and id is copied as it is. Converting with toShared and then toCore
 * gives back the same type and id.
 */
fun LastUsedMethod.toShared(): com.peldalio.shared.datasource.network.model.payment.LastUsedMethod {
    return com.peldalio.shared.datasource.network.model.payment.LastUsedMethod(
        type = type?.toShared(),
        id = id
    )
}

/**
 * The when is used as an expression over an enum with no else branch, so it must cover every
 * constant. Adding a constant to the SDK enum stops this from compiling until a branch is added.
 */
fun LastUsedMethodType.toShared(): com.peldalio.shared.datasource.network.model.payment.LastUsedMethodType {
    // Constants are matched by name in explicit branches, not by ordinal, so reordering either
    // enum does not change the result.
    return when (this) {
        LastUsedMethodType.CUSTOMER_BALANCE -> com.peldalio.shared.datasource.network.model.payment.LastUsedMethodType.CUSTOMER_BALANCE
        LastUsedMethodType.SAVE_CARD -> com.peldalio.shared.datasource.network.model.payment.LastUsedMethodType.SAVE_CARD
        LastUsedMethodType.PAYMENT_METHOD -> com.peldalio.shared.datasource.network.model.payment.LastUsedMethodType.PAYMENT_METHOD
    }
}

/**
 * Flat field-for-field copy. firstSixDigits and the country fields pass through without trimming
 * or checks.
 */
fun LookupData.toShared(): com.peldalio.shared.datasource.network.model.payment.LookupData {
    return com.peldalio.shared.datasource.network.model.payment.LookupData(
        brand = brand,
        cardType = cardType,
        firstSixDigits = firstSixDigits,
        issuer = issuer,
        issuerCountry = issuerCountry,
        issuerCountryCode = issuerCountryCode,
        product = product
    )
}

/**
 * Mirrors IntentMethodItem.toShared field for field, so a round trip keeps every field the two
 * mappers share.
 */
fun com.peldalio.shared.datasource.network.model.payment.IntentMethodItem.toCore(): IntentMethodItem {
    return IntentMethodItem(
        confirmationRequired = confirmationRequired,
        checkoutIcons = checkoutIcons,
        methodName = methodName,
        method = method,
        useForExpressCheckout = useForExpressCheckout,
        hasCustomizedLabel = hasCustomizedLabel,
        methodHint = methodHint,
        requiredBillingFields = requiredBillingFields?.map { it.toCore() },
        requiredShippingFields = requiredShippingFields?.map { it.toCore() },
        nativePaymentData = nativePaymentData?.toCore(),
        providerApiName = providerApiName,
        providerName = providerName,
        providerExtraData = providerExtraData?.toCore()
    )
}

fun com.peldalio.shared.datasource.network.model.payment.LastUsedMethod.toCore(): LastUsedMethod {
    return LastUsedMethod(
        type = type?.toCore(),
        id = id
    )
}

/**
 * Mirrors LastUsedMethodType.toShared branch for branch. A constant added to the shared enum
 * breaks compilation here until a branch is added.
 */
fun com.peldalio.shared.datasource.network.model.payment.LastUsedMethodType.toCore(): LastUsedMethodType {
    return when (this) {
        com.peldalio.shared.datasource.network.model.payment.LastUsedMethodType.CUSTOMER_BALANCE -> LastUsedMethodType.CUSTOMER_BALANCE
        com.peldalio.shared.datasource.network.model.payment.LastUsedMethodType.SAVE_CARD -> LastUsedMethodType.SAVE_CARD
        com.peldalio.shared.datasource.network.model.payment.LastUsedMethodType.PAYMENT_METHOD -> LastUsedMethodType.PAYMENT_METHOD
    }
}

/**
 * Inverse of LookupData.toShared, copying the same seven fields unchanged.
 */
fun com.peldalio.shared.datasource.network.model.payment.LookupData.toCore(): LookupData {
    return LookupData(
        brand = brand,
        cardType = cardType,
        firstSixDigits = firstSixDigits,
        issuer = issuer,
        issuerCountry = issuerCountry,
        issuerCountryCode = issuerCountryCode,
        product = product
    )
}
