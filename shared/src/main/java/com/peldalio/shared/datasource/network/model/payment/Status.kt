/*
 * Status code and message of an answer.
 */
package com.peldalio.shared.datasource.network.model.payment

import kotlinx.serialization.Serializable

@Serializable
data class Status(
    val code: Int? = null,
    val message: String? = null,
)
