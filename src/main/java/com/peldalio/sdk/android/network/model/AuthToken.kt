/*
 * Serializable holder for an access token and a refresh token, both optional.
 */
package com.peldalio.sdk.android.network.model

import kotlinx.serialization.Serializable

@Serializable
data class AuthToken(
    val access: String? = null,
    val refresh: String? = null,
)
