/*
 * A fee: its title per language, its value and the discount on it.
 */
package com.peldalio.sdk.android.model.fees

import android.os.Parcelable
import com.peldalio.sdk.android.model.common.Language
import com.peldalio.sdk.android.model.discount.DiscountItem
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class FeeItem(
    val title: Map<Language, String>? = null,
    val value: Double? = null,
    val discount: DiscountItem? = null,
) : Parcelable
