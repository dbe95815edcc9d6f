package effects

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach

@Composable
fun <T> Flow<T>.consume(key: String?, action: (T) -> Unit) {
    // The effect restarts when the key or the flow changes, and always calls the latest action.
    val latestAction by rememberUpdatedState(action)
    LaunchedEffect(key1 = key, key2 = this) {
        // Runs action for every emission until the effect leaves composition, which cancels
        // collection.
        this@consume.onEach { latestAction(it) }.collect()
    }
}
