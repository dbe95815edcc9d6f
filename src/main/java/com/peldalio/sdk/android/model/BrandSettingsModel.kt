/*
 * Brand settings plus the two layout flags the SDK decides on (see BrandSettingsData.toModel).
 */
package com.peldalio.sdk.android.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class BrandSettingsModel(
    val brandPrimaryColor: String? = null,
    val brandAccentColor: String? = null,
    val icon: String? = null,
    val privacyPolicy: String? = null,
    val termsOfService: String? = null,
    val hideHeader: Boolean? = null,
    val hideAmountSidebar: Boolean? = null,
) : Parcelable
