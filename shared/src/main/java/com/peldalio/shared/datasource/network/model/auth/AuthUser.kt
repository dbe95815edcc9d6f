/*
 * The account that logged in.
 */
package com.peldalio.shared.datasource.network.model.auth

import kotlinx.serialization.Serializable

@Serializable
data class AuthUser(
    val isSuperuser: Boolean? = null,
    val name: String? = null,
    val id: String? = null,
    val email: String? = null,
    val isOrgAdmin: Boolean? = null,
)
