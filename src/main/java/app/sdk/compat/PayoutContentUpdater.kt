/*
 * Holds a payout state and an event dispatcher, and renders PayoutContent with both whenever
 * Content is composed.
 */
package app.sdk.compat

import androidx.compose.runtime.Composable
import app.sdk.events.PayoutState

class PayoutContentUpdater(val state: PayoutState, val onEvent: EventDispatcher) {
    @Composable
    fun Content() {
        PayoutContent(state = state, onEvent = onEvent)
    }
}
