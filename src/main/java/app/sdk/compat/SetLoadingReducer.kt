/*
 * Reducer that returns a copy of the state with isLoading set and every other field kept.
 */
package app.sdk.compat

import app.sdk.events.PayoutState

object SetLoadingReducer : (PayoutState) -> PayoutState {
    override fun invoke(state: PayoutState) = state.copy(isLoading = true)
}
