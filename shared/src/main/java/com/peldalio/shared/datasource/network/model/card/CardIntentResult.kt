/*
 * Outcome of a card (tokenization) intent.
 */
package com.peldalio.shared.datasource.network.model.card

import com.peldalio.shared.datasource.network.model.BrandSettingsModel
import kotlinx.serialization.Serializable

/**
 * Outcome of a card intent as decoded from JSON; every field defaults to null, so a payload
 * missing any key still decodes.
 */
@Serializable
data class CardIntentResult(
    val id: String? = null,
    val status: String? = null,
    val brandSettings: BrandSettingsModel? = null,
)
