/*
 * Maps the network brand settings model to the SDK's BrandSettings.
 */
@file:JvmName("BrandSettingsKt")

package com.peldalio.sdk.android.model

import com.peldalio.shared.datasource.network.model.BrandSettingsModel

fun BrandSettingsModel?.toBrandSettings(): BrandSettings? {
    // A null receiver returns null; otherwise all seven fields are passed positionally in
    // constructor order.
    return this?.let {
        BrandSettings(
            brandPrimaryColor,
            brandAccentColor,
            icon,
            privacyPolicy,
            termsOfService,
            hideHeader,
            hideAmountSidebar,
        )
    }
}
