/*
 * Converts payment-flow values back and forth between the shared network models, imported under
 * Shared aliases, and the Android SDK's own model types. Each type has a toCore function (shared
 * to Android) and a toShared function (Android to shared). Both are exhaustive `when` expressions
 * over a sealed hierarchy: object cases map to the matching singleton, and data cases rebuild the
 * same subclass on the other side. Nested values go through their own toCore or toShared
 * conversions, and nullable ones pass through `?.`, so a null stays null rather than becoming
 * empty. The functions hold no state and call nothing with side effects, so they can be called in
 * any order and any number of times.
 */
package com.peldalio.sdk.android.mappers

import com.peldalio.sdk.android.model.bank.LeanInfo
import com.peldalio.sdk.android.model.customfields.CustomFieldValue
import com.peldalio.sdk.android.model.payment.IntentStateDetails
import com.peldalio.sdk.android.model.payment.NativePayData
import com.peldalio.shared.datasource.network.model.customfields.CustomFieldValue as SharedCustomFieldValue
import com.peldalio.shared.datasource.network.model.payment.IntentStateDetails as SharedIntentStateDetails
import com.peldalio.shared.datasource.network.model.payment.NativePayData as SharedNativePayData

// ------------------ IntentStateDetails ------------------

fun SharedIntentStateDetails.toCore(): IntentStateDetails = when (this) {
    is SharedIntentStateDetails.MethodSelection ->
        IntentStateDetails.MethodSelection(this.methods.toCore())

    is SharedIntentStateDetails.IntentForm ->
        IntentStateDetails.IntentForm

    is SharedIntentStateDetails.IntentProcessed ->
        IntentStateDetails.IntentProcessed

    is SharedIntentStateDetails.Processing ->
        IntentStateDetails.Processing

    is SharedIntentStateDetails.TransactionWaitingUserAction ->
        IntentStateDetails.TransactionWaitingUserAction

    is SharedIntentStateDetails.TransactionFailed ->
        IntentStateDetails.TransactionFailed(this.recommendedMethods?.toCore())

    is SharedIntentStateDetails.Expired ->
        IntentStateDetails.Expired

    is SharedIntentStateDetails.Closed ->
        IntentStateDetails.Closed

    is SharedIntentStateDetails.CardIntentSuccessful ->
        IntentStateDetails.CardIntentSuccessful

    is SharedIntentStateDetails.CardIntentFailed ->
        IntentStateDetails.CardIntentFailed

    is SharedIntentStateDetails.FormFields ->
        IntentStateDetails.FormFields(
            tokenizeCardInfo = this.tokenizeCardInfo?.toCore(),
            billingFields = this.billingFields?.map { it.toCore() },
            shippingFields = this.shippingFields?.map { it.toCore() }
        )

    is SharedIntentStateDetails.UrlToRender ->
        IntentStateDetails.UrlToRender(this.url, renderStrategy?.toCore())

    is SharedIntentStateDetails.SavedCardCVV ->
        IntentStateDetails.SavedCardCVV(
            cvvField = this.cvvField.toCore(),
            cardTokenData = this.cardTokenData?.toCore()
        )

    is SharedIntentStateDetails.NativePay ->
        IntentStateDetails.NativePay(this.nativePayData?.toCore())

    is SharedIntentStateDetails.InstallmentPlans ->
        IntentStateDetails.InstallmentPlans(this.installmentPlans?.map { it.toCore() })
}

/**
 * Undoes toCore case by case, so converting a value one way and back gives the same subclass with
 * the same contents. Because the `when` has no else branch, adding a subclass to the Android
 * hierarchy stops compilation until a branch is added here; the same holds for toCore. Null and
 * empty stay distinct. For example, FormFields with billingFields = null and shippingFields = an
 * empty list becomes a shared FormFields with null billing fields and an empty shipping list. In
 * SavedCardCVV, cvvField is converted without a null check, while cardTokenData may be null.
 */
fun IntentStateDetails.toShared(): SharedIntentStateDetails = when (this) {
    is IntentStateDetails.MethodSelection ->
        SharedIntentStateDetails.MethodSelection(this.methods.toShared())

    is IntentStateDetails.IntentForm ->
        SharedIntentStateDetails.IntentForm

    is IntentStateDetails.IntentProcessed ->
        SharedIntentStateDetails.IntentProcessed

    is IntentStateDetails.Processing ->
        SharedIntentStateDetails.Processing

    is IntentStateDetails.TransactionWaitingUserAction ->
        SharedIntentStateDetails.TransactionWaitingUserAction

    is IntentStateDetails.TransactionFailed ->
        SharedIntentStateDetails.TransactionFailed(this.recommendedMethods?.toShared())

    is IntentStateDetails.Expired ->
        SharedIntentStateDetails.Expired

    is IntentStateDetails.Closed ->
        SharedIntentStateDetails.Closed

    is IntentStateDetails.CardIntentSuccessful ->
        SharedIntentStateDetails.CardIntentSuccessful

    is IntentStateDetails.CardIntentFailed ->
        SharedIntentStateDetails.CardIntentFailed

    is IntentStateDetails.FormFields ->
        SharedIntentStateDetails.FormFields(
            tokenizeCardInfo = this.tokenizeCardInfo?.toShared(),
            billingFields = this.billingFields?.map { it.toShared() },
            shippingFields = this.shippingFields?.map { it.toShared() }
        )

    is IntentStateDetails.UrlToRender ->
        SharedIntentStateDetails.UrlToRender(this.url, renderStrategy?.toShared())

    is IntentStateDetails.SavedCardCVV ->
        SharedIntentStateDetails.SavedCardCVV(
            cvvField = this.cvvField.toShared(),
            cardTokenData = this.cardTokenData?.toShared()
        )

    is IntentStateDetails.NativePay ->
        SharedIntentStateDetails.NativePay(this.nativePayData?.toShared())

    is IntentStateDetails.InstallmentPlans ->
        SharedIntentStateDetails.InstallmentPlans(this.installmentPlans?.map { it.toShared() })
}

// ------------------ NativePayData ------------------

fun SharedNativePayData.toCore(): NativePayData = when (this) {
    is SharedNativePayData.ApplePayData ->
        NativePayData.ApplePayData(
            countryCode = countryCode,
            merchantId = merchantId,
            currencyCode = currencyCode,
            supportedRegions = supportedRegions,
            amount = amount,
            supportedNetworks = supportedNetworks,
            methodID = methodID,
            merchantCapabilities = merchantCapabilities
        )

    is SharedNativePayData.GooglePay ->
        NativePayData.GooglePay(
            countryCode = countryCode,
            gateway = gateway,
            currencyCode = currencyCode,
            amount = amount,
            gatewayMerchantID = gatewayMerchantID,
            merchantId = merchantId,
            merchantName = merchantName,
            allowedCardNetworks = allowedCardNetworks,
            allowedCardAuthMethods = allowedCardAuthMethods
        )

    is SharedNativePayData.BankAccountPay ->
        NativePayData.BankAccountPay(
            leanInfo = LeanInfo(
                leanApplicationId = this.leanApplicationId,
                leanAccessToken = this.leanAccessToken,
                leanCustomerId = this.leanCustomerId,
                leanPaymentDestinationId = this.leanPaymentDestinationId,
                leanPaymentIntentId = this.leanPaymentIntentId,
                leanPaymentSourceId = this.leanPaymentSourceId,
                permissions = this.permissions,
                sandbox = this.sandbox,
                successUrl = this.successUrl,
                secret = this.secret

            )
        )
}

/**
 * The ApplePayData and GooglePay branches copy every field by name, unchanged, in both directions.
 * BankAccountPay is the one case whose shape differs. The shared side keeps the ten values as flat
 * properties, while the Android side groups them in a single LeanInfo. toCore packs them into a
 * new LeanInfo, and this branch unpacks them back. A field added to one side must therefore be
 * added to the LeanInfo construction in toCore and to the argument list here. Otherwise it is
 * dropped or fails to compile.
 */
fun NativePayData.toShared(): SharedNativePayData = when (this) {
    is NativePayData.ApplePayData ->
        SharedNativePayData.ApplePayData(
            countryCode = countryCode,
            merchantId = merchantId,
            currencyCode = currencyCode,
            supportedRegions = supportedRegions,
            amount = amount,
            supportedNetworks = supportedNetworks,
            methodID = methodID,
            merchantCapabilities = merchantCapabilities
        )

    is NativePayData.GooglePay ->
        SharedNativePayData.GooglePay(
            countryCode = countryCode,
            gateway = gateway,
            currencyCode = currencyCode,
            amount = amount,
            gatewayMerchantID = gatewayMerchantID,
            merchantId = merchantId,
            merchantName = merchantName,
            allowedCardNetworks = allowedCardNetworks,
            allowedCardAuthMethods = allowedCardAuthMethods
        )

    is NativePayData.BankAccountPay ->
        SharedNativePayData.BankAccountPay(
            leanApplicationId = leanInfo.leanApplicationId,
            leanAccessToken = leanInfo.leanAccessToken,
            leanCustomerId = leanInfo.leanCustomerId,
            leanPaymentDestinationId = leanInfo.leanPaymentDestinationId,
            leanPaymentIntentId = leanInfo.leanPaymentIntentId,
            leanPaymentSourceId = leanInfo.leanPaymentSourceId,
            permissions = leanInfo.permissions,
            sandbox = leanInfo.sandbox,
            successUrl = leanInfo.successUrl,
            secret = leanInfo.secret
        )
}

// ------------------ CustomFieldValue ------------------

fun SharedCustomFieldValue.toCore(): CustomFieldValue = when (this) {
    is SharedCustomFieldValue.BooleanValue -> CustomFieldValue.BooleanValue(this.value)
    is SharedCustomFieldValue.FloatValue -> CustomFieldValue.FloatValue(this.value)
    is SharedCustomFieldValue.DoubleValue -> CustomFieldValue.DoubleValue(this.value)
    is SharedCustomFieldValue.StringValue -> CustomFieldValue.StringValue(this.value)
    is SharedCustomFieldValue.IntValue -> CustomFieldValue.IntValue(this.value)
}

/**
 * Keeps the exact primitive kind of each value. A FloatValue holding 1.5f becomes a FloatValue
 * holding 1.5f and is never widened to DoubleValue, and an IntValue stays an IntValue. A round
 * trip through toCore and toShared therefore preserves both the type and the value.
 */
fun CustomFieldValue.toShared(): SharedCustomFieldValue = when (this) {
    is CustomFieldValue.BooleanValue -> SharedCustomFieldValue.BooleanValue(this.value)
    is CustomFieldValue.FloatValue -> SharedCustomFieldValue.FloatValue(this.value)
    is CustomFieldValue.DoubleValue -> SharedCustomFieldValue.DoubleValue(this.value)
    is CustomFieldValue.StringValue -> SharedCustomFieldValue.StringValue(this.value)
    is CustomFieldValue.IntValue -> SharedCustomFieldValue.IntValue(this.value)
}
