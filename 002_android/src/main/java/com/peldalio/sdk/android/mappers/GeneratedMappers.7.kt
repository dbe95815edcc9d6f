/*
 * Converts payment-method models between the shared network layer's types and the Android SDK's
 * own types of the same names. Each toCore builds an SDK object from a shared one, and each
 * toShared builds a shared object from an SDK one, copying fields by name. Nested values and list
 * elements are converted by calling the matching extension on them, so converting an IntentMethods
 * walks down through every type it contains. A null field stays null instead of being converted.
 * The functions hold no state and can be called in any order.
 */
package com.peldalio.sdk.android.mappers

import com.peldalio.sdk.android.model.payment.methods.Account
import com.peldalio.sdk.android.model.payment.methods.BankAccountStatus
import com.peldalio.sdk.android.model.payment.methods.CustomerBalance
import com.peldalio.sdk.android.model.payment.methods.CvvConfig
import com.peldalio.sdk.android.model.payment.methods.ExpressMethod
import com.peldalio.sdk.android.model.payment.methods.IntentMethods
import com.peldalio.shared.datasource.network.model.payment.installment.ProviderRelatedFields

/**
 * Copies the five issuer fields into the shared installment type; the receiver is written fully
 * qualified because the imported ProviderRelatedFields name refers to the shared class.
 */
fun com.peldalio.sdk.android.model.payment.installment.ProviderRelatedFields.toShared(): ProviderRelatedFields =
    ProviderRelatedFields(
        issuerCode = issuerCode,
        issuerNameAr = issuerNameAr,
        issuerNameEn = issuerNameEn,
        issuerLogoAr = issuerLogoAr,
        issuerLogoEn = issuerLogoEn,
    )

/**
 * Only accountName is carried across, so a field added to either Account class is dropped until it
 * is added here.
 */
fun com.peldalio.shared.datasource.network.model.payment.methods.Account.toCore(): Account =
    Account(
        accountName = accountName,
    )

fun Account.toShared(): com.peldalio.shared.datasource.network.model.payment.methods.Account =
    com.peldalio.shared.datasource.network.model.payment.methods.Account(
        accountName = accountName,
    )

/**
 * The when has no else branch, so adding a constant to the shared enum stops this from compiling
 * until a branch is added here.
 */
fun com.peldalio.shared.datasource.network.model.payment.methods.BankAccountStatus.toCore(): BankAccountStatus =
    when (this) {
        com.peldalio.shared.datasource.network.model.payment.methods.BankAccountStatus.PENDING -> BankAccountStatus.PENDING
        com.peldalio.shared.datasource.network.model.payment.methods.BankAccountStatus.ACTIVE -> BankAccountStatus.ACTIVE
        com.peldalio.shared.datasource.network.model.payment.methods.BankAccountStatus.INACTIVE -> BankAccountStatus.INACTIVE
    }

/**
 * Mirrors the mapping above, so converting a status to core and back gives the same constant.
 */
fun BankAccountStatus.toShared(): com.peldalio.shared.datasource.network.model.payment.methods.BankAccountStatus =
    when (this) {
        BankAccountStatus.PENDING -> com.peldalio.shared.datasource.network.model.payment.methods.BankAccountStatus.PENDING
        BankAccountStatus.ACTIVE -> com.peldalio.shared.datasource.network.model.payment.methods.BankAccountStatus.ACTIVE
        BankAccountStatus.INACTIVE -> com.peldalio.shared.datasource.network.model.payment.methods.BankAccountStatus.INACTIVE
    }

/**
 * Only type needs conversion; balance, id, icon and isSelected are passed through unchanged.
 */
fun com.peldalio.shared.datasource.network.model.payment.methods.CustomerBalance.toCore(): CustomerBalance =
    CustomerBalance(
        balance = balance,
        id = id,
        icon = icon,
        isSelected = isSelected,
        type = type?.toCore(),
    )

fun CustomerBalance.toShared(): com.peldalio.shared.datasource.network.model.payment.methods.CustomerBalance =
    com.peldalio.shared.datasource.network.model.payment.methods.CustomerBalance(
        balance = balance,
        id = id,
        icon = icon,
        isSelected = isSelected,
        type = type?.toShared(),
    )

fun com.peldalio.shared.datasource.network.model.payment.methods.CvvConfig.toCore(): CvvConfig =
    CvvConfig(
        digitsCount = digitsCount,
    )

fun CvvConfig.toShared(): com.peldalio.shared.datasource.network.model.payment.methods.CvvConfig =
    com.peldalio.shared.datasource.network.model.payment.methods.CvvConfig(
        digitsCount = digitsCount,
    )

/**
 * Each list is mapped element by element, so a null list stays null and an empty list gives an
 * empty list. icons is passed through without conversion.
 */
fun com.peldalio.shared.datasource.network.model.payment.methods.ExpressMethod.toCore(): ExpressMethod =
    ExpressMethod(
        id = id,
        title = title,
        isSelected = isSelected,
        confirmationRequired = confirmationRequired,
        icons = icons,
        type = type?.toCore(),
        requiredBillingFields = requiredBillingFields?.map { it.toCore() },
        requiredShippingFields = requiredShippingFields?.map { it.toCore() },
        nativePayData = nativePayData?.toCore(),
    )

fun ExpressMethod.toShared(): com.peldalio.shared.datasource.network.model.payment.methods.ExpressMethod =
    com.peldalio.shared.datasource.network.model.payment.methods.ExpressMethod(
        id = id,
        title = title,
        isSelected = isSelected,
        confirmationRequired = confirmationRequired,
        icons = icons,
        type = type?.toShared(),
        requiredBillingFields = requiredBillingFields?.map { it.toShared() },
        requiredShippingFields = requiredShippingFields?.map { it.toShared() },
        nativePayData = nativePayData?.toShared(),
    )

/**
 * Each of the six lists is converted element by element with the toCore that matches its element
 * type, so two entries in a shared list give two entries in the SDK list, in the same order.
 */
fun com.peldalio.shared.datasource.network.model.payment.methods.IntentMethods.toCore(): IntentMethods =
    IntentMethods(
        customerBalances = customerBalances?.map { it.toCore() },
        paymentMethods = paymentMethods?.map { it.toCore() },
        expressMethods = expressMethods?.map { it.toCore() },
        savedCards = savedCards?.map { it.toCore() },
        payoutMethods = payoutMethods?.map { it.toCore() },
        savedBankAccounts = savedBankAccounts?.map { it.toCore() },
    )
