/*
 * One plan as the API sends it; the issuer comes separately in ProviderRelatedFields.
 */
package com.peldalio.sdk.android.model.payment.installment

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class Plan(
    val id: String? = null,
    val installmentPeriod: Int? = null,
    val interestRate: Double? = null,
    val amountPerMonth: Double? = null,
    val upfrontFees: Double? = null,
    val processingFeesType: String? = null,
    val processingFeesAmount: Double? = null,
    val feeDisplayValue: String? = null,
) : Parcelable
