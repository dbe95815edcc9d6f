package app.sdk.compat

/**
 * Only SetResult effects reach onResult; all other effects are dropped.
 */
class ResultEventHandler(private val onResult: (Any) -> Unit) : (StateBase) -> Unit {
    override fun invoke(effect: StateBase) {
        if (effect is SetResult) onResult(effect.paymentData)
    }
}
