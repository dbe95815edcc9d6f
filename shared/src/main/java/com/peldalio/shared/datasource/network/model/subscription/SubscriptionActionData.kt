/*
 * The subscription part of an intent's action data.
 */
package com.peldalio.shared.datasource.network.model.subscription

import kotlinx.serialization.Serializable

@Serializable
data class SubscriptionActionData(
    val embedDetails: SubscriptionEmbedDetails? = null,
)
