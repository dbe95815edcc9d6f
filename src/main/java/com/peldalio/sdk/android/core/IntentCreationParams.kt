/*
 * Bundles the intent ID, type, optional embed style, URL and rendering flags into one Parcelable
 * value that fits in a Bundle or Intent.
 */
package com.peldalio.sdk.android.core

import android.os.Parcelable
import com.peldalio.sdk.android.common.IntentType
import com.peldalio.sdk.android.model.embed.EmbedStyle
import kotlinx.parcelize.Parcelize

/**
 * Parcelize builds parceling from the constructor properties; the Boolean flags default to false
 * but remain nullable.
 */
@Parcelize
data class IntentCreationParams(
    val intentId: String,
    val intentType: IntentType,
    val embedStyle: EmbedStyle?,
    val url: String? = null,
    val isUrlRendering: Boolean? = false,
    val isSubscriptionEmbed: Boolean? = false,
) : Parcelable
