/*
 * A wallet balance the customer can pay with.
 */
package com.peldalio.sdk.android.model.payment.methods

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * Holds a balance amount as a Double with its id, icon, selection flag and MethodType; every field
 * is nullable and defaults to null.
 */
@Serializable
@Parcelize
data class CustomerBalance(
    val balance: Double? = null,
    val id: String? = null,
    val icon: String? = null,
    val isSelected: Boolean? = null,
    val type: MethodType? = null,
) : Parcelable
