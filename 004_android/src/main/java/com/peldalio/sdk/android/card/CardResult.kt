package com.peldalio.sdk.android.card

import android.os.Parcelable
import com.peldalio.sdk.android.model.BrandSettings
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * Represents the result of a card transaction.
 *
 * @param id The unique identifier of the transaction.
 * @param status The status of the transaction.
 * @param brandSettings The brand settings applied to the transaction.
 */
@Serializable
@Parcelize
data class CardResult(
    val id: String?,
    val status: String?,
    val brandSettings: BrandSettings?,
) : Parcelable
