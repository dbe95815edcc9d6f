package app.flow

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.di.KoinHolder
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import org.koin.core.Koin
import org.koin.core.component.KoinComponent

/**
 * createInitialState runs during this base constructor, before subclass properties are set, so it
 * must not read them.
 */
abstract class StateViewModel <State : ViewState, Event : app.flow.Event, Effect : app.flow.Effect> : ViewModel(), KoinComponent {

    // Initial state, created by the subclass on first access
    private val initialState: State by lazy { createInitialState() }

    // Internal state backing
    private val stateBacking: MutableState<State> = mutableStateOf(initialState)

    // Public state exposure
    val state: androidx.compose.runtime.State<State> = stateBacking

    // Shared events flow
    internal val sharedEvents = MutableSharedFlow<Event>()

    // Effect channel for managing effects
    internal val effectChannel = Channel<Effect>()

    // Read-only access to the effect channel
    val effects: Flow<Effect> = effectChannel.receiveAsFlow()

    /**
     * Initializes the ViewModel.
     */
    init {
        // Events emitted before this collector subscribes are lost, since the shared flow keeps no
        // replay.
        viewModelScope.launch {
            // Collect shared events
            sharedEvents.collect { handleEvent(it) }
        }
    }

    /**
     * Creates the initial state. Must be implemented by subclasses.
     */
    protected abstract fun createInitialState(): State

    /**
     * Handles incoming events. Must be implemented by subclasses.
     */
    protected abstract fun handleEvent(event: Event): Any

    /**
     * Retrieves the current state.
     */
    fun currentState(): State = state.value

    /**
     * Updates the state through a reducer function.
     */
    protected fun updateState(reducer: State.() -> State) {
        // The reducer gets the current value, and its result replaces the whole state.
        val newState = state.value.reducer()
        stateBacking.value = newState
    }

    /**
     * Injection resolves through the KoinHolder application, not a global Koin context.
     */
    override fun getKoin(): Koin {
        return KoinHolder.koinApplication.koin
    }

    /**
     * Runs [block] in the view model scope and passes any failure to [error].
     */
    fun launchSafely(
        block: suspend () -> Unit,
        error: (Throwable) -> Unit = {}
    ) {
        viewModelScope.launch {
            // Every Throwable is caught, so cancellation of the scope also reaches error; the
            // default ignores failures.
            try {
                block()
            } catch (e: Throwable) {
                error(e)
            }
        }
    }

}
