/*
 * One operation on a transaction (capture, refund, void...), with its status history.
 */
package com.peldalio.sdk.android.model.common

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class TransactionOperation(
    val amount: OperationAmount? = null,
    val refundType: String? = null,
    val statuses: List<OperationStatus>? = null,
    val latestStatus: OperationStatus? = null,
    val id: String? = null,
    val type: String? = null,
    val status: String? = null,
) : Parcelable
