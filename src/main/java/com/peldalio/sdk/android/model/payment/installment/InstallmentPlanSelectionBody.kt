/*
 * Body of the plan selection call.
 */
package com.peldalio.sdk.android.model.payment.installment

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * Names a plan by installmentId and issuerCode; both default to null, so either can be left out
 * when building it.
 */
@Serializable
@Parcelize
data class InstallmentPlanSelectionBody(
    val installmentId: String? = null,
    val issuerCode: String? = null,
) : Parcelable
