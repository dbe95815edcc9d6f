/*
 * Pairs a detected card brand with its icon URL and leading card digits, serializable to JSON and
 * parcelable.
 */
package com.peldalio.sdk.android.model.vault

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class CardBrand(
    @SerialName("brand")
    val brand: Brand,
    @SerialName("first6Digits")
    val first6Digits: String = "",
    @SerialName("brandIconUrl")
    val brandIconUrl: String
) : Parcelable
