/*
 * Brand colours, icon and policy links of the merchant, as the API sends them with an intent.
 */
package com.peldalio.shared.datasource.network.model

import kotlinx.serialization.Serializable

@Serializable
data class BrandSettingsData(
    val brandPrimaryColor: String? = null,
    val brandAccentColor: String? = null,
    val icon: String? = null,
    val privacyPolicy: String? = null,
    val termsOfService: String? = null,
)

/**
 * Adds the two layout flags, which come from the host's embed settings rather than from the API.
 */
fun BrandSettingsData.toModel(hideHeader: Boolean, hideAmountSidebar: Boolean): BrandSettingsModel =
    BrandSettingsModel(
        brandPrimaryColor = brandPrimaryColor,
        brandAccentColor = brandAccentColor,
        icon = icon,
        privacyPolicy = privacyPolicy,
        termsOfService = termsOfService,
        hideHeader = hideHeader,
        hideAmountSidebar = hideAmountSidebar,
    )
