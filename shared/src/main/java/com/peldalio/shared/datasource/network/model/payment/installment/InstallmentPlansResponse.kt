/*
 * Answer of the installment plans call.
 */
package com.peldalio.shared.datasource.network.model.payment.installment

import com.peldalio.shared.datasource.network.model.payment.Status
import kotlinx.serialization.Serializable

/**
 * Wraps the plans data with the answer's Status code and message; either one is null when the API
 * leaves it out.
 */
@Serializable
data class InstallmentPlansResponse(
    val data: InstallmentPlansResponseData? = null,
    val status: Status? = null,
)
