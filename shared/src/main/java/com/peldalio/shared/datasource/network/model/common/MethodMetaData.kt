/*
 * Extra data sent with a chosen method, such as the CVV of a saved card.
 */
package com.peldalio.shared.datasource.network.model.common

import kotlinx.serialization.Serializable

@Serializable
data class MethodMetaData(
    val cvv: String? = null,
)
