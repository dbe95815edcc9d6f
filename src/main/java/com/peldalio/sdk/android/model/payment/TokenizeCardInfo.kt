/*
 * What the card form needs to tokenize a card for an intent.
 */
package com.peldalio.sdk.android.model.payment

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class TokenizeCardInfo(
    val accessToken: String? = null,
    val isLive: Boolean? = null,
    val saveCard: Boolean? = null,
    val saveCardCheckbox: SaveCardCheckbox? = null,
) : Parcelable
