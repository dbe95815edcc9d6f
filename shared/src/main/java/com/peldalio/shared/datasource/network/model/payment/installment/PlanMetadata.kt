/*
 * Texts shown with a set of plans.
 */
package com.peldalio.shared.datasource.network.model.payment.installment

import kotlinx.serialization.Serializable

/**
 * Holds texts to show with a set of plans. Here upfrontFees is a String, unlike the numeric
 * upfrontFees of Plan.
 */
@Serializable
data class PlanMetadata(
    val termsAndConditions: String? = null,
    val processingFeesMessage: String? = null,
    val disclaimerMessage: String? = null,
    val confirmationMessage: String? = null,
    val upfrontFees: String? = null,
)
