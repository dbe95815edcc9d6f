/*
 * Holds an operation's status as nullable strings, read and written through kotlinx.serialization
 * and passed between Android components as a Parcelable generated by @Parcelize.
 */
package com.peldalio.sdk.android.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class OperationStatusData(
    val id: String? = null,
    val value: String? = null,
    val code: String? = null,
    val message: String? = null,

    @SerialName("localized_message")
    val localizedMessage: String? = null,

    @SerialName("provider_error_code")
    val providerErrorCode: String? = null,

    @SerialName("provider_error_message")
    val providerErrorMessage: String? = null,

    val created: String? = null
) : Parcelable
