/*
 * Address choices a provider asks for: the cities of each state, and the nested state, city and area
 * tree.
 */
package com.peldalio.sdk.android.model.common

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class ProviderExtraData(
    val stateCity: Map<String, List<String>>? = null,
    val stateCityArea: Map<String, State>? = null,
) : Parcelable
