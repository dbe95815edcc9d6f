/*
 * Brand colours, icon and policy links of the merchant, as the API sends them with an intent.
 */
package com.peldalio.sdk.android.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class BrandSettingsData(
    val brandPrimaryColor: String? = null,
    val brandAccentColor: String? = null,
    val icon: String? = null,
    val privacyPolicy: String? = null,
    val termsOfService: String? = null,
) : Parcelable
