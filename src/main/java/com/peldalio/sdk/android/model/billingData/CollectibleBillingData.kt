/*
 * Lists collectible billing data fields, serialized under lowercase names.
 */
package com.peldalio.sdk.android.model.billingData

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class CollectibleBillingData {
    /**
     * Encoded as "email", not the constant name EMAIL.
     */
    @SerialName("email")
    EMAIL
}
