/*
 * Sets up the SDK's dependency injection once, either by loading its module into a Koin that the
 * host app already started globally or by starting Koin with a private application. The card
 * collector and payment module resolve through whichever container is active. The app getter calls
 * init on each access, and isStarted makes repeat calls return at once.
 */
package com.peldalio.sdk.android.di

import com.peldalio.shared.di.PaymentInformationModule
import com.peldalio.shared.securevault.collectors.CardCollector
import org.koin.core.Koin
import org.koin.core.KoinApplication
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.core.context.startKoin

internal object PeldaLioKoinApp {

    private val koinApplication = KoinApplication.init()

    private var isStarted = false

    internal fun init() {
        if (isStarted) return

        try {
            val modules = listOf(peldaLioModule)

            // Any exception while probing counts as no running Koin.
            val koinStarted = try {
                GlobalContext.getOrNull() != null
            } catch (e: Exception) {
                false
            }

            // Reuse the host app's global Koin when one is already running
            if (koinStarted) {
                loadKoinModules(modules)
            } else {
                koinApplication.modules(modules)
                startKoin(koinApplication)
            }

            isStarted = true
        } catch (e: Exception) {
            isStarted = true
        }
    }

    internal val app: Koin
        get() {
            // Screens and builders may come first (e.g. after process death), so each lookup starts Koin.
            init()
            // Prefers the global container and falls back to the private application's Koin when
            // none is registered.
            return GlobalContext.getOrNull() ?: koinApplication.koin
        }

    internal val sharedCardCollector: CardCollector
        get() = app.get<CardCollector>()

    internal val paymentModule: PaymentInformationModule
        get() = app.get<PaymentInformationModule>()
}
