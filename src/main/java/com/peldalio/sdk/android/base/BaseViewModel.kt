/*
 * The MVI base of the SDK's screens: one state held for Compose, events handled as they are set,
 * and one-off effects delivered through a channel.
 */
package com.peldalio.sdk.android.base

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.peldalio.shared.util.DefaultLogManager
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

abstract class BaseViewModel<UiState : ViewState, Event : ViewEvent, Effect : ViewSideEffect> : ViewModel() {

    private val _viewState: MutableState<UiState> by lazy { mutableStateOf(setInitialState()) }
    val viewState: State<UiState> get() = _viewState

    val currentState: UiState get() = viewState.value

    private val _effect: Channel<Effect> = Channel()
    val effect: Flow<Effect> = _effect.receiveAsFlow()

    /**
     * Creates the state the screen starts from.
     */
    abstract fun setInitialState(): UiState

    /**
     * Handles one event from the screen.
     */
    abstract fun handleEvents(event: Event)

    fun setEvent(event: Event) {
        handleEvents(event)
    }

    /**
     * The reducer gets the current state, and its result replaces the whole state.
     */
    protected fun setState(reducer: UiState.() -> UiState) {
        _viewState.value = currentState.reducer()
    }

    protected fun setEffect(builder: () -> Effect) {
        val effectValue = builder()
        viewModelScope.launch { _effect.send(effectValue) }
    }

    /**
     * Runs [block] in the view model scope; a failure is logged and ends only that block.
     */
    protected fun execute(block: suspend () -> Unit) {
        viewModelScope.launch {
            try {
                block()
            } catch (e: Throwable) {
                DefaultLogManager.error("Screen call failed: ${e.message}", e)
            }
        }
    }
}
