package app.flow

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

/**
 * Sends an effect to the view model's effect channel from its scope.
 */
fun <Effect : app.flow.Effect> StateViewModel<*, *, Effect>.sendEffect(effect: Effect) {
    // Launched because send on a rendezvous channel suspends until a collector takes the effect.
    viewModelScope.launch {
        effectChannel.send(effect)
    }
}
