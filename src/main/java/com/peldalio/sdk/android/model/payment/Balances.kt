/*
 * What is left to capture, refund and void on a payment, and the totals so far.
 */
package com.peldalio.sdk.android.model.payment

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class Balances(
    val availableToCapture: Double? = null,
    val availableToRefund: Double? = null,
    val availableToVoid: Double? = null,
    val totalAuthorized: Double? = null,
    val totalCaptured: Double? = null,
    val totalRefunded: Double? = null,
    val totalVoided: Double? = null,
) : Parcelable
