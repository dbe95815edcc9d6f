/*
 * Body of the bank-account tokenization result call.
 */
package com.peldalio.sdk.android.model.payment

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class BankAccountStatusUpdateRequest(
    val status: String,
    val sdkResponse: BankAccountSdkResponse? = null,
) : Parcelable
