/*
 * The plan a customer picked.
 */
package com.peldalio.sdk.android.model.payment.installment

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * Keeps just a plan id and an issuerCode, both nullable, so either may be missing after decoding.
 */
@Serializable
@Parcelize
data class InstallmentPlanData(
    val id: String? = null,
    val issuerCode: String? = null,
) : Parcelable
