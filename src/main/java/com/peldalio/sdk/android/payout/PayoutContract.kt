/*
 * Defines the screen state, the two events and the single one-off effect of a payout flow, each
 * built on the shared ViewState, ViewEvent and ViewSideEffect base types.
 */
package com.peldalio.sdk.android.payout

import com.peldalio.sdk.android.base.ViewEvent
import com.peldalio.sdk.android.base.ViewSideEffect
import com.peldalio.sdk.android.base.ViewState
import com.peldalio.sdk.android.model.embed.EmbedStyle
import com.peldalio.shared.datasource.network.model.payout.PayoutData

/**
 * Has no members of its own and only groups the nested types.
 */
class PayoutContract {

    /**
     * View State for the Payout Process.
     */
    data class State(
        val isInitialized: Boolean = false,
        val intentId: String? = null,
        val url: String? = null,
        val isUrlRendering: Boolean? = null,
        val payoutData: PayoutData? = null,
        val embedStyle: EmbedStyle? = null,
        val isLoading: Boolean = false,
        val webViewUrl: String? = null,
    ) : ViewState

    /**
     * View Events that are posted by the UI.
     */
    sealed class Event : ViewEvent {

        /**
         * Its four fields have the same names and nullable types as the matching State fields.
         */
        data class Init(
            val intentId: String?,
            val url: String?,
            val isUrlRendering: Boolean?,
            val embedStyle: EmbedStyle?,
        ) : Event()

        /**
         * Its nullable url has the same type as State.webViewUrl.
         */
        data class OnWebViewUrlChanged(
            val url: String?,
        ) : Event()

    }

    /**
     * Side effects represent a one-off event.
     */
    sealed class Effect : ViewSideEffect {

        /**
         * Requires a non-null PayoutData, unlike the nullable payoutData field in State.
         */
        data class SetResult(val paymentData: PayoutData) : Effect()

    }
}
