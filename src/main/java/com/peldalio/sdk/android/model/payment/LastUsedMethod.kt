/*
 * The method the customer paid with last time.
 */
package com.peldalio.sdk.android.model.payment

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class LastUsedMethod(
    val type: LastUsedMethodType? = null,
    val id: String? = null,
) : Parcelable
