/*
 * Answer of the payment-information calls.
 */
package com.peldalio.shared.datasource.network.model.payment

import kotlinx.serialization.Serializable

@Serializable
data class PaymentIntentData(
    val data: PaymentInformation? = null,
)
