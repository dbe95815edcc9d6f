/*
 * Converts network responses for payment and payout intents into the SDK's shared IntentDetails
 * model, so callers see one shape for both flows. Each toIntentDetails builds the top-level
 * details and calls the matching intent mapper to fill intentData. The nested transaction is
 * copied field by field, and its map-like fields are turned into strings through PeldaLioUtils.
 * Other nested values go through toCore mappers, and any missing optional section leaves its
 * fields null. The payout path fills fewer fields and sets wallet and lastUsedMethod to null
 * explicitly.
 */
package com.peldalio.sdk.android.mappers

import com.peldalio.sdk.android.model.AmountData
import com.peldalio.sdk.android.model.IntentData
import com.peldalio.sdk.android.model.IntentDetails
import com.peldalio.sdk.android.model.SubscriptionInfo
import com.peldalio.sdk.android.model.TransactionData
import com.peldalio.shared.datasource.network.model.payment.PaymentInformation
import com.peldalio.shared.datasource.network.model.payment.PaymentIntent
import com.peldalio.shared.datasource.network.model.payment.intentStateDetails
import com.peldalio.shared.datasource.network.model.payout.PayoutData
import com.peldalio.shared.datasource.network.model.payout.PayoutIntentData
import com.peldalio.shared.datasource.network.model.payout.intentStateDetails
import com.peldalio.shared.util.PeldaLioUtils

/**
 * Every nullable hop is null-safe, so a response without intent or action data still yields
 * IntentDetails with those fields null. subscriptionInfo, however, is always created, even when
 * its plan, status and id are all null.
 */
fun PaymentInformation.toIntentDetails(): IntentDetails {
    return IntentDetails(
        selectedMethod = this.selectedMethod,
        id = this.intent?.id,
        intent = this.intent?.toPaymentIntentData(),
        walletBalance = this.wallet,
        transaction = this.actionData?.transaction?.let { transaction ->
            // Prefer the last operation's latest status, falling back to its last recorded status
            val latestOperation = transaction.operations?.lastOrNull()
            // When there are no operations, or the last operation has neither value, latestStatus
            // is null and the three latestStatus fields below become null too.
            val latestStatus = latestOperation?.latestStatus ?: latestOperation?.statuses?.lastOrNull()
            
            // A null externalActionMessage is replaced by an empty list before conversion, so this
            // field is never built from null.
            TransactionData(
                billingData = transaction.billingData?.let { PeldaLioUtils.convertToString(it) },
                amountValue = transaction.amountValue,
                externalActionMessage = PeldaLioUtils.convertToStringList(transaction.externalActionMessage ?: emptyList()),
                amountCurrency = transaction.amountCurrency,
                id = transaction.id,
                paymentMethodName = transaction.paymentMethodName,
                paymentMethod = transaction.paymentMethod,
                createdDate = transaction.createdDate,
                status = transaction.status,
                customFields = transaction.customFields?.let { PeldaLioUtils.convertToString(it) },
                providerTransactionFields = transaction.providerTransactionFields?.let { PeldaLioUtils.convertToString(it) },
                customFormAnswers = transaction.customFormAnswers?.let { PeldaLioUtils.convertToString(it) },
                operations = transaction.operations?.map { it.toCore() },
                latestStatusCode = latestStatus?.code,
                latestStatusMessage = latestStatus?.message,
                latestStatusLocalizedMessage = latestStatus?.localizedMessage
            )
        },
        state = this.intentStateDetails?.toCore(),
        paymentStatus = this.intent?.paymentStatus?.toCore(),
        productItems = this.intent?.productItems?.map { it.toCore() },
        lastUsedMethod = this.lastUsedMethod?.toCore(),
        subscriptionInfo = SubscriptionInfo(
            subscriptionPlan = this.subscriptionPlanDetails?.toCore(),
            subscriptionStatus = this.subscription?.currentStatus?.value?.toCore(),
            subscriptionId = this.subscription?.id
        ),
        peldaLioIntentSecret = this.intentSecret
    )
}

/**
 * A payment intent carries no payout ceiling, so maxPayoutAmount is always null here. The status
 * and each fee go through their own toCore mappers.
 */
fun PaymentIntent.toPaymentIntentData(): IntentData {
    return IntentData(
        amount = AmountData(
            amount = this.amount,
            formattedAmount = this.formattedAmount,
            amountCurrency = this.amountCurrency,
            maxPayoutAmount = null
        ),
        secret = this.secret,
        expirationDate = this.expirationDate,
        isLive = this.isLive,
        id = this.id,
        paymentStatus = this.status?.toCore(),
        fees = this.fees?.map { it.toCore() },
        totalDiscounts = this.totalDiscounts,
        subtotalAmount = this.subtotalAmount
    )
}

/**
 * The amount field holds the amount as text, so an amount of 100.0 gives "100.0", while
 * formattedAmount takes the bare amount. expirationDate is always null, and
 * fees, totalDiscounts and subtotalAmount are not passed.
 */
fun PayoutIntentData.toPayoutIntentData(): IntentData {
    return IntentData(
        amount = AmountData(
            amount = this.amount?.toString(),
            formattedAmount = this.amount,
            amountCurrency = this.amountCurrency,
            maxPayoutAmount = this.maxPayoutAmount
        ),
        secret = this.secret,
        expirationDate = null,
        isLive = this.isLive,
        id = this.id,
        paymentStatus = this.status?.toCore()
    )
}

/**
 * Maps payout-specific names (amount, payoutMethodName, payoutMethod) onto the shared transaction
 * fields. No operations or latest-status values are passed. Wallet and lastUsedMethod are set to
 * null, and paymentStatus, productItems, subscriptionInfo and intentSecret are not passed at all.
 */
fun PayoutData.toIntentDetails(): IntentDetails {
    return IntentDetails(
        selectedMethod = this.selectedMethod,
        id = this.intent?.id,
        intent = this.intent?.toPayoutIntentData(),
        walletBalance = null,
        transaction = this.actionData?.transaction?.let { transaction ->
            TransactionData(
                billingData = transaction.billingData?.let { PeldaLioUtils.convertToString(it) },
                amountValue = transaction.amount,
                externalActionMessage = PeldaLioUtils.convertToStringList(transaction.externalActionMessage ?: emptyList()),
                amountCurrency = transaction.amountCurrency,
                id = transaction.id,
                paymentMethodName = transaction.payoutMethodName,
                paymentMethod = transaction.payoutMethod,
                createdDate = transaction.createdDate,
                status = transaction.status,
                customFields = transaction.customFields?.let { PeldaLioUtils.convertToString(it) },
                providerTransactionFields = transaction.providerTransactionFields?.let { PeldaLioUtils.convertToString(it) },
                customFormAnswers = transaction.customFormAnswers?.let { PeldaLioUtils.convertToString(it) }
            )
        },
        state = this.intentStateDetails?.toCore(),
        lastUsedMethod = null,
    )
}
