/*
 * An installment plan as offered to the customer, with its issuer.
 */
package com.peldalio.sdk.android.model.payment.installment

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * Holds one plan together with its issuer's code, English and Arabic names and logos, which Plan
 * lacks and ProviderRelatedFields holds; amount is an AmountData, not Plan's plain amountPerMonth
 * number. Every field is nullable.
 */
@Serializable
@Parcelize
data class InstallmentPlan(
    val id: String? = null,
    val installmentPeriod: Int? = null,
    val interestRate: Double? = null,
    val amount: AmountData? = null,
    val upfrontFees: Double? = null,
    val issuerCode: String? = null,
    val issuerNameEn: String? = null,
    val issuerNameAr: String? = null,
    val issuerLogoAr: String? = null,
    val issuerLogoEn: String? = null,
    val processingFeesType: String? = null,
    val processingFeesAmount: Double? = null,
    val feeDisplayValue: String? = null,
) : Parcelable
