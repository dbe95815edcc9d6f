/*
 * Holds the intent id, type, optional embed style, URL and flags that IntentContract.createIntent
 * copies into extras; Parcelize generates its Parcelable code.
 */
package com.peldalio.sdk.android.core

import android.os.Parcelable
import com.peldalio.sdk.android.common.IntentType
import com.peldalio.sdk.android.model.embed.EmbedStyle
import kotlinx.parcelize.Parcelize

@Parcelize
internal data class IntentCreationParams(
    val intentId: String,
    val intentType: IntentType,
    val embedStyle: EmbedStyle?,
    val url: String? = null,
    val isUrlRendering: Boolean? = false,
    val isSubscriptionEmbed: Boolean? = false
) : Parcelable
