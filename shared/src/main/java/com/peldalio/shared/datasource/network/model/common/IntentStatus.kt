/*
 * Whether an intent is still open.
 */
package com.peldalio.shared.datasource.network.model.common

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * Both Serializable and Parcelable, so one value can be read from JSON and also passed in an
 * Android bundle.
 */
@Serializable
@Parcelize
enum class IntentStatus : Parcelable {
    PROCESSED,
    UNPROCESSED,
    TIME_EXPIRED,
    CLOSED
}
