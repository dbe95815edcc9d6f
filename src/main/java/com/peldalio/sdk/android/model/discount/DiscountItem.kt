/*
 * A discount: its title per language, its type and its value.
 */
package com.peldalio.sdk.android.model.discount

import android.os.Parcelable
import com.peldalio.sdk.android.model.common.Language
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class DiscountItem(
    val title: Map<Language, String>? = null,
    val type: DiscountType? = null,
    val value: Double? = null,
) : Parcelable
