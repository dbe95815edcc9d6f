/*
 * Compose helper that runs a callback for each side effect a flow emits, for as long as the caller
 * stays in composition.
 */
package com.peldalio.sdk.android.utils.extensions

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import com.peldalio.sdk.android.base.ViewSideEffect
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach

@Composable
fun <T : ViewSideEffect> Flow<T>.consume(
    key: String? = "side-effects_key",
    action: (T) -> Unit
) {
    // Collection restarts only when key changes, so a new flow passed with the same key is not
    // collected.
    LaunchedEffect(key) {
        onEach { action(it) }.collect()
    }
}
