/*
 * Declares the card screen's contract: the state it renders, the events it accepts and the single
 * result effect it emits. Init carries a nullable intent id and embed style.
 */
package com.peldalio.sdk.android.card

import com.peldalio.sdk.android.base.ViewEvent
import com.peldalio.sdk.android.base.ViewSideEffect
import com.peldalio.sdk.android.base.ViewState
import com.peldalio.sdk.android.model.embed.EmbedStyle

class CardContract {

    /**
     * Every field has a default, so State() is the starting state.
     */
    data class State(
        val isInitialized: Boolean = false,
        val intentId: String? = null,
        val cardData: CardStatus? = null,
        val embedStyle: EmbedStyle? = null,
        val isLoading: Boolean = false,
        val webViewUrl: String? = null
    ) : ViewState

    sealed class Event : ViewEvent {
        data class Init(
            val intentId: String?,
            val embedStyle: EmbedStyle?
        ) : Event()
        data class OnWebViewUrlChanged(val url: String?) : Event()
    }

    sealed class Effect : ViewSideEffect {
        data class SetResult(val cardData: CardStatus) : Effect()
    }
}
