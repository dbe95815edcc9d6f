// Stand-in for the PeldaLio API server, for tests and the example: the records it keeps in memory.
package com.peldalio.stubs.api

import com.peldalio.shared.datasource.network.model.common.IntentState
import com.peldalio.shared.datasource.network.model.common.IntentStatus
import com.peldalio.shared.datasource.network.model.discount.DiscountItem
import com.peldalio.shared.datasource.network.model.discount.DiscountType
import com.peldalio.shared.datasource.network.model.fees.FeeItem
import com.peldalio.shared.datasource.network.model.payment.IntentActionData
import com.peldalio.shared.datasource.network.model.payment.PaymentInformation
import com.peldalio.shared.datasource.network.model.payment.PaymentIntent
import com.peldalio.shared.datasource.network.model.payment.Transaction
import com.peldalio.shared.datasource.network.model.payment.installment.ProviderRelatedFields
import com.peldalio.shared.datasource.network.model.payment.methods.ExpressMethod
import com.peldalio.shared.datasource.network.model.payment.methods.IntentMethods
import com.peldalio.shared.datasource.network.model.payment.methods.PaymentMethod
import com.peldalio.shared.datasource.network.model.payment.methods.PayoutMethod
import com.peldalio.shared.datasource.network.model.payment.methods.SavedBankAccount
import com.peldalio.shared.datasource.network.model.payout.PayoutActionData
import com.peldalio.shared.datasource.network.model.payout.PayoutData
import com.peldalio.shared.datasource.network.model.payout.PayoutIntentData
import com.peldalio.shared.datasource.network.model.payout.PayoutTransaction
import com.peldalio.shared.datasource.network.model.subscription.Subscription
import com.peldalio.shared.datasource.network.model.subscription.SubscriptionPlan
import com.peldalio.shared.datasource.network.model.subscription.SubscriptionStatus
import com.peldalio.shared.datasource.network.model.subscription.SubscriptionStatusData
import kotlin.math.roundToLong

internal fun round2(value: Double): Double = (value * 100).roundToLong() / 100.0

/** A payment intent; [customer] owns the saved cards (the intent id when no customer is given). */
internal class PaymentRecord(
    val id: String,
    val secret: String,
    val amount: Double,
    val currency: String,
    val methods: List<PaymentMethod>,
    val expressMethods: List<ExpressMethod>,
    val customer: String,
    var walletBalance: Double?,
) {
    var selectedMethod: String? = null
    var state = IntentState.METHOD_SELECTION
    var status = IntentStatus.UNPROCESSED
    var fees: List<FeeItem> = emptyList()
    var discount: DiscountItem? = null

    /** Data of the current step (form, saved card, native pay). */
    var step: IntentActionData? = null
    var transaction: Transaction? = null
    var subscriptionPlan: SubscriptionPlan? = null
    var subscriptionId: String? = null

    val discountTotal: Double get() = discountOf(amount, discount)
    val total: Double get() = round2(amount + fees.sumOf { (it.value ?: 0.0) - discountOf(it.value ?: 0.0, it.discount) } - discountTotal)

    fun information(methods: IntentMethods) = PaymentInformation(
        selectedMethod = selectedMethod,
        intent = PaymentIntent(
            id = id,
            amount = total.toString(),
            formattedAmount = total,
            amountCurrency = currency,
            secret = secret,
            isLive = false,
            status = status,
            fees = fees,
            totalDiscounts = discountTotal.toString(),
            subtotalAmount = amount.toString(),
        ),
        wallet = walletBalance,
        actionData = (step ?: IntentActionData()).copy(transaction = transaction),
        subscriptionPlanDetails = subscriptionPlan,
        subscription = subscriptionId?.let {
            Subscription(SubscriptionStatusData(if (status == IntentStatus.PROCESSED) SubscriptionStatus.ACTIVE else SubscriptionStatus.NEW), it)
        },
        intentSecret = secret,
        state = state,
        methods = methods,
    )

    private fun discountOf(base: Double, discount: DiscountItem?): Double = when (discount?.type) {
        DiscountType.AMOUNT -> discount.value ?: 0.0
        DiscountType.PERCENTAGE -> base * (discount.value ?: 0.0) / 100
        null -> 0.0
    }
}

internal class PayoutRecord(
    val id: String,
    val secret: String,
    val amount: Double,
    val currency: String,
    val payoutMethods: List<PayoutMethod>,
    val savedBankAccounts: List<SavedBankAccount>,
    val maxPayoutAmount: Double?,
) {
    var selectedMethod: String? = null
    var state = IntentState.METHOD_SELECTION
    var status = IntentStatus.UNPROCESSED
    var transaction: PayoutTransaction? = null

    fun methods() = IntentMethods(
        payoutMethods = payoutMethods.map { it.copy(isSelected = it.id == selectedMethod) },
        savedBankAccounts = savedBankAccounts,
    )

    fun data() = PayoutData(
        selectedMethod = selectedMethod,
        intent = PayoutIntentData(
            id = id,
            secret = secret,
            isLive = false,
            status = status,
            amount = amount,
            amountCurrency = currency,
            maxPayoutAmount = maxPayoutAmount,
        ),
        actionData = transaction?.let { PayoutActionData(transaction = it) },
        state = state,
        methods = methods(),
    )
}

/** A card intent: the host's customer saves a card on it; [status] is INTENT_FORM, SUCCESS or FAILED. */
internal class CardIntentRecord(val id: String, val customer: String) {
    var status = IntentState.INTENT_FORM
}

/** A bank-account tokenization intent; [state] stays null until the Lean outcome is submitted. */
internal class BankAccountRecord(
    val id: String,
    val customerId: String,
    val leanApplicationId: String,
    val paymentDestinationId: String,
    val permissions: List<String>?,
) {
    var state: String? = null
}

/** Installment terms of one issuer: period in months to interest rate (percent of the amount). */
internal class InstallmentOffer(
    val issuer: ProviderRelatedFields,
    val currency: String,
    val bins: List<String>,
    val terms: Map<Int, Double>,
)
