/*
 * Carries an amount, its currency and a maximum payout, serializable as data and parcelable
 * between Android components.
 */
package com.peldalio.sdk.android.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so decoding accepts input lacking any of them.
 */
@Serializable
@Parcelize
data class AmountData(
    val amount: String? = null,
    val formattedAmount: Double? = null,
    val amountCurrency: String? = null,
    val maxPayoutAmount: Double? = null
): Parcelable
