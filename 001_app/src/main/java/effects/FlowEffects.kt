package effects

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach

@Composable
fun <T> Flow<T>.consume(key: String?, action: (T) -> Unit) {
    // The effect is always keyed by this fixed value, whatever key is passed
    LaunchedEffect(key1 = "side-effects_key") {
        // Runs action for every emission until the effect leaves composition, which cancels
        // collection.
        this@consume.onEach { action(it) }.collect()
    }
}
