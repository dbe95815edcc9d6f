/*
 * A subscription plan: price, discount, recurrence and trial.
 */
package com.peldalio.sdk.android.model.subscription

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * Describes a plan's pricing, discount, fee, recurrence and trial as separate nullable numbers,
 * with created kept as a string and recurrencyUnit as free text, so readers must combine them and
 * handle any of them being null; alreadySubscribed and isLive are flags.
 */
@Serializable
@Parcelize
data class SubscriptionPlan(
    val alreadySubscribed: Boolean? = null,
    val amount: Double? = null,
    val created: String? = null,
    val currency: String? = null,
    val description: String? = null,
    val discountAmount: Double? = null,
    val discountCycles: Int? = null,
    val discountPercentage: Double? = null,
    val id: String? = null,
    val isLive: Boolean? = null,
    val name: String? = null,
    val oneTimeFee: Double? = null,
    val recurrency: Int? = null,
    val recurrencyUnit: String? = null,
    val recurringCycles: Int? = null,
    val trialPeriod: Int? = null,
) : Parcelable
