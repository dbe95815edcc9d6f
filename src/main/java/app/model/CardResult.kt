/*
 * Carries a card result's nullable id, status and brand settings, serializable under a fixed
 * serial name that differs from its own package, and parcelable for Android.
 */
package app.model

import android.os.Parcelable
import com.peldalio.sdk.android.model.BrandSettings
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.peldalio.sdk.android.card.CardResult")
@Parcelize
data class CardResult(
    @SerialName("id") val id: String?,
    @SerialName("status") val status: String?,
    @SerialName("brandSettings") val brandSettings: BrandSettings?,
) : Parcelable
