/*
 * Answer of the fees update call.
 */
package com.peldalio.shared.datasource.network.model.fees

import kotlinx.serialization.Serializable

@Serializable
data class FeesResponse(
    val data: FeesData? = null,
)
