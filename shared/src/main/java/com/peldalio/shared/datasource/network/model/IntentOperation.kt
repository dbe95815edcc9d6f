/*
 * What a payment does with the money: take it now, or only hold it.
 */
package com.peldalio.shared.datasource.network.model

import kotlinx.serialization.Serializable

@Serializable
enum class IntentOperation {
    PURCHASE,
    AUTHORIZE
}
