package app.flow

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

/**
 * Emits an event to the view model's shared events from its scope.
 */
fun <Event : app.flow.Event> StateViewModel<*, Event, *>.emitEvent(event: Event) {
    // With no replay or buffer, emit waits for collectors; with none subscribed, the event is
    // dropped.
    viewModelScope.launch {
        sharedEvents.emit(event)  // Emit event to MutableSharedFlow
    }
}
