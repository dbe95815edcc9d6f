/*
 * Sets up the SDK's Koin dependency container once per process and resolves shared objects from
 * it. init either adds peldaLioModule to a Koin context the host app already started or starts a
 * private KoinApplication. getApp follows the same choice: the global context if one exists, else
 * the private app. Lookups resolve from the root scope, so init should run before them.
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
    private val koinApplication: KoinApplication = KoinApplication.init()
    private var isStarted = false

    /**
     * Initialize Koin, loading the SDK module into an already running global
     * Koin context or starting our own KoinApplication otherwise.
     */
    internal fun init() {
        // After the first call, including a failed one, later calls return here and never retry.
        if (isStarted) return

        try {
            val moduleList = listOf(peldaLioModule)
            // An exception while checking the global context counts as "not started", which leads
            // to starting the private application.
            val isKoinAlreadyStarted = try {
                GlobalContext.getOrNull() != null
            } catch (_: Exception) {
                false
            }
            if (isKoinAlreadyStarted) {
                // The module joins the host app's container, so its definitions live alongside the
                // host's own.
                loadKoinModules(moduleList)
            } else {
                koinApplication.modules(moduleList)
                startKoin(koinApplication)
            }
            isStarted = true
        } catch (_: Exception) {
            // Initialization failures are swallowed and the app is marked as started.
            isStarted = true
        }
    }

    /**
     * Get the Koin application instance
     */
    internal fun getApp(): Koin = GlobalContext.getOrNull() ?: koinApplication.koin

    /**
     * Get the shared CardCollector from our DI container
     */
    internal fun getSharedCardCollector(): CardCollector {
        // Koin's get resolves by the inferred return type and throws if no definition for it is
        // registered.
        return getApp().scopeRegistry.rootScope.get()
    }

    internal fun getPaymentModule(): PaymentInformationModule {
        return getApp().scopeRegistry.rootScope.get()
    }
}
