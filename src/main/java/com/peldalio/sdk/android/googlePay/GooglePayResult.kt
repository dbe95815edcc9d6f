/*
 * Wraps a receipt string in a Parcelable generated by @Parcelize.
 */
package com.peldalio.sdk.android.googlePay

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
internal data class GooglePayResult(val receipt: String): Parcelable
