/*
 * Lets an activity obtain its CardActivityViewModel from Koin by calling this object as a
 * function. It is bound to that activity's ViewModelStore and Koin scope.
 */
package com.peldalio.sdk.android.card

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.viewmodel.resolveViewModel

/**
 * The opt-in is required because resolveViewModel is marked as internal Koin API.
 */
@OptIn(KoinInternalApi::class)
internal class CardActivityViewModelProvider @JvmOverloads constructor(
    private val activity: ComponentActivity,
    private val qualifier: Qualifier? = null,
    private val extrasProducer: (() -> CreationExtras?)? = null,
    private val parameters: (() -> ParametersHolder)? = null
): () -> CardActivityViewModel {

    /**
     * Extras come from the producer unless the producer is absent or returns null. In either case
     * the activity's default creation extras are used.
     */
    override fun invoke(): CardActivityViewModel = resolveViewModel(
        vmClass = CardActivityViewModel::class,
        viewModelStore = activity.viewModelStore,
        extras = extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras,
        qualifier = qualifier,
        scope = activity.getKoinScope(),
        parameters = parameters
    )

}
