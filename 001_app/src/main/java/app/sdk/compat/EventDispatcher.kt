package app.sdk.compat

import androidx.lifecycle.viewModelScope
import app.flow.EmitEventCoroutine
import kotlinx.coroutines.launch

/**
 * Each event is emitted in a new viewModelScope coroutine and is cancelled with the view model.
 */
class EventDispatcher(private val viewModel: PayoutViewModel) : (EventBase) -> Unit {
    override fun invoke(event: EventBase) {
        viewModel.viewModelScope.launch(EmitEventCoroutine(viewModel, event))
    }
}
