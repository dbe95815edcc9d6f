/*
 * Maps the shared domain CardState to the public CardStatus, converting any carried card result
 * through toCardResult.
 */
package com.peldalio.sdk.android.card

import com.peldalio.shared.domain.model.CardState

internal fun CardState.toCardStatus(): CardStatus {
    // Any CardState subtype not matched here becomes CardStatus.Unknown.
    return when (this) {
        is CardState.Failed -> CardStatus.Failed(
            result = this.cardResult.toCardResult()
        )
        is CardState.Success -> CardStatus.Success(
            result = this.cardResult.toCardResult()
        )
        is CardState.Error -> CardStatus.Error(this.errors)
        else -> CardStatus.Unknown
    }
}
