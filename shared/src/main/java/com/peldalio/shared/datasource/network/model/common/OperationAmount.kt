/*
 * An amount and its currency.
 */
package com.peldalio.shared.datasource.network.model.common

import kotlinx.serialization.Serializable

@Serializable
data class OperationAmount(
    val currency: String? = null,
    val value: Double? = null,
)
