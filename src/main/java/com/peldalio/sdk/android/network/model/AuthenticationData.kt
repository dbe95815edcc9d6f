/*
 * Serializable pairing of a user and an auth token, either possibly absent.
 */
package com.peldalio.sdk.android.network.model

import kotlinx.serialization.Serializable

@Serializable
data class AuthenticationData(
    val user: User? = null,
    val token: AuthToken? = null,
)
