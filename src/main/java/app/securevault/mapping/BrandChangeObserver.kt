/*
 * Collects the card collector's brand flow into a BrandChangeCollector, suspending the caller for
 * as long as collection runs.
 */
package app.securevault.mapping

import com.peldalio.sdk.android.vault.CardFormCollector

class BrandChangeObserver(
    private val collector: CardFormCollector
) {
    suspend fun observe() {
        collector.cardCollector.brandChangeFlow.collect(
            BrandChangeCollector(collector)
        )
    }
}
