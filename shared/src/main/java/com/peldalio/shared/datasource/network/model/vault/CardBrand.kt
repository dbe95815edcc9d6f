/*
 * The brand detected from the first digits of a card number, and its icon.
 */
package com.peldalio.shared.datasource.network.model.vault

import kotlinx.serialization.Serializable

@Serializable
data class CardBrand(
    val brand: Brand,
    val first6Digits: String = "",
    val brandIconUrl: String,
)
