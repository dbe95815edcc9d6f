/*
 * Closed set of card outcomes: success and failure carry a CardResult, errors carry messages, and
 * unknown or cancelled carry nothing.
 */
package com.peldalio.sdk.android.card

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class CardStatus : Parcelable {
    @Parcelize
    class Success(val result: CardResult) : CardStatus()

    @Parcelize
    class Failed(val result: CardResult) : CardStatus()

    @Parcelize
    object Unknown : CardStatus()

    @Parcelize
    class Error(val errors: List<String>) : CardStatus()

    @Parcelize
    object Cancelled : CardStatus()
}
