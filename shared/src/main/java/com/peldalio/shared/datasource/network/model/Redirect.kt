/*
 * Where the user is sent next, and how the page is shown (a RenderStrategy name).
 */
package com.peldalio.shared.datasource.network.model

import kotlinx.serialization.Serializable

@Serializable
data class Redirect(
    val redirectUrl: String? = null,
    val redirectStrategy: String? = null,
)
