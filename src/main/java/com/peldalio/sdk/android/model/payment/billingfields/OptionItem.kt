/*
 * One choice of a select billing or shipping field: the label shown and the value sent.
 */
package com.peldalio.sdk.android.model.payment.billingfields

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
data class OptionItem(
    val label: String? = null,
    val value: String? = null
) : Parcelable
