/*
 * Converts payment-method models between the SDK's public package and the shared network package,
 * with one extension function for each type and direction. Each converter builds its target by
 * passing scalar fields across as they are and sending nested values through the matching toCore
 * or toShared call. A null property stays null, and a list keeps its length and order. The
 * converters hold no state, so they can be called in any order.
 */
package com.peldalio.sdk.android.mappers

import com.peldalio.sdk.android.model.payment.methods.IntentMethods
import com.peldalio.sdk.android.model.payment.methods.MethodType
import com.peldalio.sdk.android.model.payment.methods.PaymentMethod
import com.peldalio.sdk.android.model.payment.methods.PayoutMethod
import com.peldalio.sdk.android.model.payment.methods.SavedBankAccount
import com.peldalio.shared.datasource.network.model.payment.methods.IntentMethods as SharedIntentMethods
import com.peldalio.shared.datasource.network.model.payment.methods.MethodType as SharedMethodType
import com.peldalio.shared.datasource.network.model.payment.methods.PaymentMethod as SharedPaymentMethod
import com.peldalio.shared.datasource.network.model.payment.methods.PayoutMethod as SharedPayoutMethod
import com.peldalio.shared.datasource.network.model.payment.methods.SavedBankAccount as SharedSavedBankAccount

/**
 * Each of the six optional lists is converted on its own. A null list stays null rather than
 * becoming empty, and an empty list stays empty, so absent and empty groups stay distinct.
 */
fun IntentMethods.toShared(): SharedIntentMethods = SharedIntentMethods(
    customerBalances = customerBalances?.map { it.toShared() },
    paymentMethods = paymentMethods?.map { it.toShared() },
    expressMethods = expressMethods?.map { it.toShared() },
    savedCards = savedCards?.map { it.toShared() },
    payoutMethods = payoutMethods?.map { it.toShared() },
    savedBankAccounts = savedBankAccounts?.map { it.toShared() },
)

/**
 * The when has no else branch, so adding a constant to the shared enum stops this from compiling
 * until it is mapped here. Constants map by matching name, for example SAVE_CARD to
 * MethodType.SAVE_CARD.
 */
fun SharedMethodType.toCore(): MethodType = when (this) {
    SharedMethodType.EXPRESS_METHOD -> MethodType.EXPRESS_METHOD
    SharedMethodType.CUSTOMER_BALANCE -> MethodType.CUSTOMER_BALANCE
    SharedMethodType.SAVE_CARD -> MethodType.SAVE_CARD
    SharedMethodType.PAYMENT_METHOD -> MethodType.PAYMENT_METHOD
    SharedMethodType.PAYOUT_METHOD -> MethodType.PAYOUT_METHOD
    SharedMethodType.SAVED_BANK_ACCOUNT -> MethodType.SAVED_BANK_ACCOUNT
}

/**
 * Mirrors the mapping above, so a type converted to the shared form and back comes out unchanged;
 * changing a pair in only one of the two breaks that.
 */
fun MethodType.toShared(): SharedMethodType = when (this) {
    MethodType.EXPRESS_METHOD -> SharedMethodType.EXPRESS_METHOD
    MethodType.CUSTOMER_BALANCE -> SharedMethodType.CUSTOMER_BALANCE
    MethodType.SAVE_CARD -> SharedMethodType.SAVE_CARD
    MethodType.PAYMENT_METHOD -> SharedMethodType.PAYMENT_METHOD
    MethodType.PAYOUT_METHOD -> SharedMethodType.PAYOUT_METHOD
    MethodType.SAVED_BANK_ACCOUNT -> SharedMethodType.SAVED_BANK_ACCOUNT
}

/**
 * Scalar fields, icons included, pass across unchanged. The type and the required billing and
 * shipping field lists are converted, and null stays null.
 */
fun SharedPaymentMethod.toCore(): PaymentMethod = PaymentMethod(
    id = id,
    title = title,
    isSelected = isSelected,
    confirmationRequired = confirmationRequired,
    icons = icons,
    type = type?.toCore(),
    requiredBillingFields = requiredBillingFields?.map { it.toCore() },
    requiredShippingFields = requiredShippingFields?.map { it.toCore() }
)

fun PaymentMethod.toShared(): SharedPaymentMethod = SharedPaymentMethod(
    id = id,
    title = title,
    isSelected = isSelected,
    confirmationRequired = confirmationRequired,
    icons = icons,
    type = type?.toShared(),
    requiredBillingFields = requiredBillingFields?.map { it.toShared() },
    requiredShippingFields = requiredShippingFields?.map { it.toShared() }
)

/**
 * Same shape as the payment-method mapping, without the required-field lists.
 */
fun SharedPayoutMethod.toCore(): PayoutMethod = PayoutMethod(
    id = id,
    title = title,
    isSelected = isSelected,
    confirmationRequired = confirmationRequired,
    icons = icons,
    type = type?.toCore()
)

fun PayoutMethod.toShared(): SharedPayoutMethod = SharedPayoutMethod(
    id = id,
    title = title,
    isSelected = isSelected,
    confirmationRequired = confirmationRequired,
    icons = icons,
    type = type?.toShared()
)

// type is left at the constructor's default
fun SharedSavedBankAccount.toCore(): SavedBankAccount = SavedBankAccount(
    accounts = accounts?.map { it.toCore() },
    bankIdentifier = bankIdentifier,
    id = id,
    logo = logo,
    status = status?.toCore()
)
