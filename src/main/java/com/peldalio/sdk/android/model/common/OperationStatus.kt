/*
 * One status a transaction operation went through, with the provider's error details if any.
 */
package com.peldalio.sdk.android.model.common

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class OperationStatus(
    val code: String? = null,
    val created: String? = null,
    val id: String? = null,
    val message: String? = null,
    val localizedMessage: String? = null,
    val providerErrorCode: String? = null,
    val providerErrorMessage: String? = null,
    val value: String? = null,
) : Parcelable
