/*
 * One operation on a transaction (capture, refund, void...), with its status history.
 */
package com.peldalio.shared.datasource.network.model.common

import kotlinx.serialization.Serializable

@Serializable
data class TransactionOperation(
    val amount: OperationAmount? = null,
    val refundType: String? = null,
    val statuses: List<OperationStatus>? = null,
    val latestStatus: OperationStatus? = null,
    val id: String? = null,
    val type: String? = null,
    val status: String? = null,
)
