/*
 * Forwards each card brand emitted into it to the collector's brand-change listener and logs every
 * change; BrandChangeObserver attaches it to the brand flow.
 */
package app.securevault.mapping

import com.peldalio.sdk.android.vault.CardFormCollector
import com.peldalio.shared.datasource.network.model.vault.CardBrand
import com.peldalio.shared.util.DefaultLogManager
import kotlinx.coroutines.flow.FlowCollector

class BrandChangeCollector(
    private val collector: CardFormCollector
) : FlowCollector<CardBrand> {

    override suspend fun emit(value: CardBrand) {
        onBrandChanged(value)
    }

    private fun onBrandChanged(brand: CardBrand) {
        DefaultLogManager.info("CardFormCollector: Card brand changed to $brand")
        // With no listener set, the brand is only logged.
        collector.cardBrandChangesListener?.invoke(brand)
    }
}
