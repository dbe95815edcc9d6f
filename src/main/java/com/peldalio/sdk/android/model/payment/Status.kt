/*
 * Status code and message of an answer.
 */
package com.peldalio.sdk.android.model.payment

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class Status(
    val code: Int? = null,
    val message: String? = null,
) : Parcelable
