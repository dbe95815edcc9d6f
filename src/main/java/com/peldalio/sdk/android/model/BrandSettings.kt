/*
 * Holds optional branding and display settings that kotlinx.serialization can decode from JSON and
 * that Android can pass between components as a Parcelable.
 */
package com.peldalio.sdk.android.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so a JSON object that omits any of these keys still decodes,
 * and the missing key reads as null.
 */
@Serializable
@Parcelize
data class BrandSettings(
    @SerialName("brandPrimaryColor")
    val brandPrimaryColor: String? = null,
    @SerialName("brandAccentColor")
    val brandAccentColor: String? = null,
    @SerialName("icon")
    val icon: String? = null,
    @SerialName("privacyPolicy")
    val privacyPolicy: String? = null,
    @SerialName("termsOfService")
    val termsOfService: String? = null,
    @SerialName("hideHeader")
    val hideHeader: Boolean? = null,
    @SerialName("hideAmountSidebar")
    val hideAmountSidebar: Boolean? = null,
) : Parcelable
