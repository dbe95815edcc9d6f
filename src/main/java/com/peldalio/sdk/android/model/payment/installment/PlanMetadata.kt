/*
 * Texts shown with a set of plans.
 */
package com.peldalio.sdk.android.model.payment.installment

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * Holds the texts for a set of plans as plain strings; upfrontFees is text here, while Plan and
 * InstallmentPlan keep upfront fees as a Double.
 */
@Serializable
@Parcelize
data class PlanMetadata(
    val termsAndConditions: String? = null,
    val processingFeesMessage: String? = null,
    val disclaimerMessage: String? = null,
    val confirmationMessage: String? = null,
    val upfrontFees: String? = null,
) : Parcelable
