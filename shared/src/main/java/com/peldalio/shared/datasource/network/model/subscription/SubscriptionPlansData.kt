/*
 * Data of the subscription plans answer.
 */
package com.peldalio.shared.datasource.network.model.subscription

import kotlinx.serialization.Serializable

@Serializable
data class SubscriptionPlansData(
    val actionData: SubscriptionActionData? = null,
)
