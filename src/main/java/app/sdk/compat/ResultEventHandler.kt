/*
 * Passes a SetResult effect's payout data to onResult and ignores every other effect.
 */
package app.sdk.compat

class ResultEventHandler(private val onResult: (Any) -> Unit) : (EffectBase) -> Unit {
    override fun invoke(effect: EffectBase) {
        if (effect is SetResult) onResult(effect.paymentData)
    }
}
