package com.peldalio.sdk.android.common

import kotlinx.parcelize.Parcelize
import android.os.Parcelable

/**
 * Enum class representing intent types.
 *
 * This enum is used to determine whether the intent is associated with a payment or a payout.
 */
@Parcelize
enum class IntentType : Parcelable {
    /**
     * Each constant needs a branch in toKmmType and getActivityClass.
     */
    Payment,
    Payout
}
