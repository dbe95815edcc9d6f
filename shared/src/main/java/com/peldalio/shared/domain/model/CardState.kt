/*
 * The state of a card intent as its screen follows it: still loading, done with a result, or
 * failed with error messages.
 */
package com.peldalio.shared.domain.model

import com.peldalio.shared.datasource.network.model.card.CardIntentResult

sealed class CardState {
    data object Loading : CardState()

    data class Success(val cardResult: CardIntentResult) : CardState()

    data class Failed(val cardResult: CardIntentResult) : CardState()

    data class Error(val errors: List<String>) : CardState()
}
