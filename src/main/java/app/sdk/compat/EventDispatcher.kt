/*
 * Forwards each event it is invoked with to the view model's emitEvent.
 */
package app.sdk.compat

import app.flow.emitEvent

class EventDispatcher(private val viewModel: PayoutViewModel) : (EventBase) -> Unit {
    override fun invoke(event: EventBase) {
        viewModel.emitEvent(event)
    }
}
