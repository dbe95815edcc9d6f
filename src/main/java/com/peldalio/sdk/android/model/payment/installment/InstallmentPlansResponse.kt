/*
 * Answer of the installment plans call.
 */
package com.peldalio.sdk.android.model.payment.installment

import android.os.Parcelable
import com.peldalio.sdk.android.model.payment.Status
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * Wraps the plans payload in data beside a Status with code and message; either may be null, so
 * callers should check both.
 */
@Serializable
@Parcelize
data class InstallmentPlansResponse(
    val data: InstallmentPlansResponseData? = null,
    val status: Status? = null,
) : Parcelable
