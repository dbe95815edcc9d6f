/*
 * The logged-in user and the tokens of one login.
 */
package com.peldalio.shared.datasource.network.model.auth

import kotlinx.serialization.Serializable

@Serializable
data class AuthData(
    val user: AuthUser? = null,
    val token: AuthToken? = null,
)
