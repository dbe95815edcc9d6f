/*
 * Converts payment, payout, card and bank-account results into IntentResult, reading nested
 * nullable data with safe calls so a missing level gives null instead of throwing. Payment and
 * payout results also find method icons by matching the transaction's method in the intent's
 * method list. The JvmName lets Java callers reach these extensions as static methods of
 * IntentResultKt.
 */
@file:JvmName("IntentResultKt")

package com.peldalio.sdk.android.result

import com.peldalio.sdk.android.bank.BankAccountStatus
import com.peldalio.sdk.android.card.CardResult
import com.peldalio.sdk.android.card.CardStatus
import com.peldalio.sdk.android.model.toBrandSettings
import com.peldalio.shared.datasource.network.model.payment.PaymentInformation
import com.peldalio.shared.datasource.network.model.payout.PayoutData
import com.peldalio.shared.datasource.network.model.toModel

fun PaymentInformation.toIntentResult(): IntentResult {
    return IntentResult(
        id = intent?.id,
        amount = actionData?.transaction?.amountValue,
        currency = intent?.amountCurrency,
        date = actionData?.transaction?.createdDate,
        methodName = actionData?.transaction?.paymentMethodName,
        methodIcons = getCheckoutIcons(),
        transactionId = actionData?.transaction?.id,
        brandSettings = this.brandSettings?.toModel(false, false)?.toBrandSettings()
    )
}

// Icons of the intent's method that matches the transaction's method, or an empty list.
private fun PaymentInformation.getCheckoutIcons(): List<String> {
    val paymentMethod = this.actionData?.transaction?.paymentMethod

    return this.intent?.paymentMethods
        ?.firstOrNull { it.method == paymentMethod }
        ?.checkoutIcons
        ?: emptyList()
}

/**
 * Same lookup on payout methods: with several matches the first wins, and a null transaction
 * method matches a method entry that is also null.
 */
private fun PayoutData.getCheckoutIcons(): List<String> {
    val payoutMethod = this.actionData?.transaction?.payoutMethod

    return this.intent?.payoutMethods
        ?.firstOrNull { it.method == payoutMethod }
        ?.checkoutIcons
        ?: emptyList()
}

fun PayoutData.toIntentResult(): IntentResult {
    return IntentResult(
        id = intent?.id,
        amount = intent?.amount,
        currency = intent?.amountCurrency,
        date = actionData?.transaction?.createdDate,
        methodName = actionData?.transaction?.payoutMethodName,
        methodIcons = getCheckoutIcons(),
        transactionId = actionData?.transaction?.id,
        brandSettings = this.brandSettings?.toModel(false, false)?.toBrandSettings()
    )
}

/**
 * Card results carry only an id and branding; every transaction field stays null.
 */
fun CardResult.toIntentResult(): IntentResult = IntentResult(
    id = this.id,
    amount = null,
    currency = null,
    date = null,
    methodName = null,
    methodIcons = null,
    transactionId = null,
    brandSettings = this.brandSettings
)

/**
 * Only Success and Failed statuses are converted, through their result; every other status gives
 * null.
 */
fun CardStatus.toIntentResult(): IntentResult? = when(this) {
    is CardStatus.Success -> this.result.toIntentResult()
    is CardStatus.Failed -> this.result.toIntentResult()
    else -> null
}

/**
 * The status itself is never read: each bank-account status yields the same fixed method name and
 * nothing else.
 */
fun BankAccountStatus.toIntentResult(): IntentResult = IntentResult(
    id = null,
    amount = null,
    currency = null,
    date = null,
    methodName = "Bank Account",
    methodIcons = null,
    transactionId = null,
    brandSettings = null
)
