/*
 * One choice of a select field: the label shown and the value sent.
 */
package com.peldalio.shared.datasource.network.model.payment.billingfields

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class OptionItem(
    val label: String? = null,
    val value: String? = null,
) : Parcelable
