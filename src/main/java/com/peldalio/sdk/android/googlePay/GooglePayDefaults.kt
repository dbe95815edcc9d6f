/*
 * Supplies card networks and auth methods for Google Pay requests, substituting the default lists
 * whenever a caller passes null or an empty list.
 */
package com.peldalio.sdk.android.googlePay

internal object GooglePayDefaults {
    val DEFAULT_ALLOWED_CARD_NETWORKS = listOf(
        "AMEX", "DISCOVER", "INTERAC", "JCB", "MASTERCARD", "VISA"
    )
    val DEFAULT_ALLOWED_CARD_AUTH_METHODS = listOf(
        "PAN_ONLY", "CRYPTOGRAM_3DS"
    )

    fun getAllowedCardNetworks(providedNetworks: List<String>?): List<String> {
        // Null and empty both fall back: emptyList() yields all six default networks, while
        // listOf("VISA") is returned unchanged.
        return if (providedNetworks.isNullOrEmpty()) {
            return DEFAULT_ALLOWED_CARD_NETWORKS
        } else {
            providedNetworks
        }
    }

    fun getAllowedCardAuthMethods(providedMethods: List<String>?): List<String> {
        return if (providedMethods.isNullOrEmpty()) {
            return DEFAULT_ALLOWED_CARD_AUTH_METHODS
        } else {
            providedMethods
        }
    }
}
