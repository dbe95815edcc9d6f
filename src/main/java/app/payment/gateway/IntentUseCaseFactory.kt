/*
 * Builds an IntentUseCase whose module is resolved from Koin.
 */
package app.payment.gateway

import app.di.KoinHolder

internal object IntentUseCaseFactory {

    internal operator fun invoke(): IntentUseCase {
        return IntentUseCase(KoinHolder.koinApplication.koin.get())
    }
}
