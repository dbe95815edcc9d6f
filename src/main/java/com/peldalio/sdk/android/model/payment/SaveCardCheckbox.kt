/*
 * Whether the save-card box is shown and whether it must be ticked.
 */
package com.peldalio.sdk.android.model.payment

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class SaveCardCheckbox(
    val mandatory: Boolean? = null,
    val show: Boolean? = null,
) : Parcelable
