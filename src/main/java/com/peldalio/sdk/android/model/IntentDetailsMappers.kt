/*
 * Converts network payment and payout responses into the SDK's shared IntentDetails model. Each of
 * the two entry points maps its intent through its own IntentData builder. Each also turns nested
 * JSON transaction fields into strings through PeldaLioUtils and takes state details from
 * getIntentStateDetails. The payout path moves payout-named fields into the payment-named slots
 * and leaves wallet data empty.
 */
package com.peldalio.sdk.android.model

import com.peldalio.shared.datasource.network.model.payment.PaymentInformation
import com.peldalio.shared.datasource.network.model.payment.PaymentIntent
import com.peldalio.shared.datasource.network.model.payment.getIntentStateDetails
import com.peldalio.shared.datasource.network.model.payout.PayoutData
import com.peldalio.shared.datasource.network.model.payout.PayoutIntentData
import com.peldalio.shared.datasource.network.model.payout.getIntentStateDetails
import com.peldalio.shared.util.PeldaLioUtils

/**
 * Builds details for a payment. Every intent-derived value is null when intent is absent, and
 * transactionData is null unless actionData.transaction exists.
 */
internal fun PaymentInformation.toIntentDetails(): IntentDetails {
    val selectedMethod = this.selectedMethod
    val wallet = this.wallet
    val intentStateDetails = this.getIntentStateDetails()
    val status = this.intent?.paymentStatus
    val paymentIntentData = this.intent?.toPaymentIntentData()
    // A null externalActionMessage becomes an empty list before conversion, so that list is never
    // skipped. The JSON fields stay null when absent.
    val transactionData = this.actionData?.transaction?.let {
        TransactionData(
            billingData = it.billingData?.let { json -> PeldaLioUtils.convertToString(json) },
            amountValue = it.amountValue,
            externalActionMessage = PeldaLioUtils.convertToStringList(it.externalActionMessage ?: emptyList()),
            amountCurrency = it.amountCurrency,
            id = it.id,
            paymentMethodName = it.paymentMethodName,
            paymentMethod = it.paymentMethod,
            createdDate = it.createdDate,
            status = it.status,
            customFields = it.customFields?.let { json -> PeldaLioUtils.convertToString(json) },
            providerTransactionFields = it.providerTransactionFields?.let { json ->  PeldaLioUtils.convertToString(json) },
            customFormAnswers = it.customFormAnswers?.let { json -> PeldaLioUtils.convertToString(json) }
        )
    }
    val productItems = this.intent?.productItems
    val lastUsedMethod = this.lastUsedMethod
    // Always built, even without a subscription; its status and id are then null.
    val subscriptionInformationDetails = SubscriptionInfo(
        this.subscriptionPlanDetails,
        this.subscription?.currentStatus?.value,
        this.subscription?.id
    )
    // The arguments are positional, so their order must match the IntentDetails constructor;
    // reordering that constructor would silently swap same-typed values.
    return IntentDetails(
        selectedMethod,
        paymentIntentData,
        wallet,
        transactionData,
        intentStateDetails,
        status,
        productItems,
        lastUsedMethod,
        subscriptionInformationDetails
    )
}

/**
 * Payment intents never carry a maximum amount; only the payout mapping fills maxPayoutAmount.
 */
internal fun PaymentIntent.toPaymentIntentData() = IntentData(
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
    paymentStatus = this.status,
    fees = this.fees,
    totalDiscounts = this.totalDiscounts,
    subtotalAmount = this.subtotalAmount,
)

/**
 * The payout amount fills both amount, through toString, and formattedAmount. There is no
 * expiration date, and fees, discounts and subtotal are not passed.
 */
internal fun PayoutIntentData.toPayoutIntentData() = IntentData(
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
    paymentStatus = this.status
)

/**
 * Builds details for a payout through the same TransactionData shape, so callers read payouts and
 * payments alike.
 */
internal fun PayoutData.toIntentDetails(): IntentDetails {
    val selectedMethod = this.selectedMethod
    val intentStateDetails = this.getIntentStateDetails()
    val paymentIntentData = this.intent?.toPayoutIntentData()
    val transactionData = this.actionData?.transaction?.let {
        TransactionData(
            billingData = it.billingData?.let { json -> PeldaLioUtils.convertToString(json) },
            amountValue = it.amount,
            externalActionMessage = PeldaLioUtils.convertToStringList(it.externalActionMessage ?: emptyList()),
            amountCurrency = it.amountCurrency,
            id = it.id,
            paymentMethodName = it.payoutMethodName,
            paymentMethod = it.payoutMethod,
            createdDate = it.createdDate,
            status = it.status,
            customFields = it.customFields?.let { json -> PeldaLioUtils.convertToString(json) },
            providerTransactionFields = it.providerTransactionFields?.let { json ->  PeldaLioUtils.convertToString(json) },
            customFormAnswers = it.customFormAnswers?.let { json -> PeldaLioUtils.convertToString(json) }
        )
    }
    // Named arguments, so status, product items and subscription info are left to the constructor
    // defaults, while walletBalance and lastUsedMethod are explicitly null.
    return IntentDetails(
        selectedMethod = selectedMethod,
        intent = paymentIntentData,
        walletBalance = null,
        transaction = transactionData,
        state = intentStateDetails,
        lastUsedMethod = null
    )
}
