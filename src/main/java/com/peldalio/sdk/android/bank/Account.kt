/*
 * Bank account model that can be both JSON-serialized and passed in Android bundles, with an
 * optional name read from account_name.
 */
package com.peldalio.sdk.android.bank

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class Account(
    @SerialName("account_name")
    val accountName: String? = null,
) : Parcelable
