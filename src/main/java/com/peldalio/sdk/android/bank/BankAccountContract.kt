/*
 * Defines the bank account flow's contract: Init and WebView URL changes go into the view model,
 * which exposes State and finishes with a SetResult effect.
 */
package com.peldalio.sdk.android.bank

import com.peldalio.sdk.android.base.ViewEvent
import com.peldalio.sdk.android.base.ViewSideEffect
import com.peldalio.sdk.android.base.ViewState
import com.peldalio.sdk.android.model.embed.EmbedStyle

class BankAccountContract {

    /**
     * Every field has a default, so State() is the empty state before Init.
     */
    data class State(
        val isInitialized: Boolean = false,
        val intentId: String? = null,
        val bankAccountStatus: BankAccountStatus? = null,
        val embedStyle: EmbedStyle? = null,
        val isLoading: Boolean = false,
        val webViewUrl: String? = null,
    ) : ViewState

    sealed class Event : ViewEvent {
        data class Init(val intentId: String?) : Event()
        data class OnWebViewUrlChanged(val url: String?) : Event()
    }

    sealed class Effect : ViewSideEffect {
        data class SetResult(val bankAccountStatus: BankAccountStatus) : Effect()
    }
}
