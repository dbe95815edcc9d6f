/*
 * What a payment does with the money: take it now, or only hold it.
 */
package com.peldalio.sdk.android.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
enum class IntentOperation : Parcelable {
    PURCHASE,
    AUTHORIZE
}
