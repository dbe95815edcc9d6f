/*
 * An amount with its formatted and display forms.
 */
package com.peldalio.sdk.android.model.payment.installment

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * Pairs a numeric value with ready-made text forms, formatted and displayValue, plus a currency
 * and a maxPayoutAmount; every property may be null.
 */
@Serializable
@Parcelize
data class AmountData(
    val value: Double? = null,
    val formatted: String? = null,
    val currency: String? = null,
    val displayValue: String? = null,
    val maxPayoutAmount: Double? = null,
) : Parcelable
