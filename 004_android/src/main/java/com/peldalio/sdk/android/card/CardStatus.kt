/*
 * Defines the parcelable outcomes of a card flow: Success and Failed wrap a CardResult, Error
 * holds message strings, and Cancelled and Unknown carry nothing.
 */
package com.peldalio.sdk.android.card

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class CardStatus : Parcelable {
    @Parcelize
    class Success(val result: CardResult) : CardStatus()

    @Parcelize
    object Cancelled : CardStatus()

    @Parcelize
    class Error(val errors: List<String>) : CardStatus()

    @Parcelize
    class Failed(val result: CardResult) : CardStatus()

    @Parcelize
    object Unknown : CardStatus()
}
