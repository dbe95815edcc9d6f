/*
 * Pairs an intent's available methods with its details in one result that serializes under fixed
 * JSON keys and passes between Android components as a Parcelable.
 */
package com.peldalio.sdk.android.model

import android.os.Parcelable
import com.peldalio.sdk.android.model.payment.methods.IntentMethods
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class MethodsResult(
    @SerialName("intentMethods")
    val intentMethods: IntentMethods? = null,
    @SerialName("intentDetails")
    val intentDetails: IntentDetails? = null
) : Parcelable
