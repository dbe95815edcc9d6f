/*
 * Holds a native payment receipt string with optional string billing data, readable from JSON and
 * passable between Android components as a Parcelable.
 */
package com.peldalio.sdk.android.model.receipt

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The billing data defaults to null, so JSON without "receipt_billing_data" still decodes.
 */
@Serializable
@Parcelize
data class NativePayReceipt(
    @SerialName("receipt") val receipt: String,
    @SerialName("receipt_billing_data") val receiptBillingData: Map<String, String>? = null
) : Parcelable
