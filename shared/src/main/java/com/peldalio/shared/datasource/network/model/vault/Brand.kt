/*
 * Card brands the vault recognizes.
 */
package com.peldalio.shared.datasource.network.model.vault

import kotlinx.serialization.Serializable

@Serializable
enum class Brand {
    VISA,
    MASTERCARD,
    MADA,
    AMEX,
    TROY,
    UNKNOWN
}
