// A stand-in for the Google Pay wallet library, for tests and the example (see GooglePayStandIn).
package com.google.android.gms.wallet

import android.content.Context

object Wallet {
    class WalletOptions private constructor(internal val environment: Int) {
        class Builder {
            private var environment = WalletConstants.ENVIRONMENT_TEST

            fun setEnvironment(environment: Int): Builder = apply { this.environment = environment }

            fun build(): WalletOptions = WalletOptions(environment)
        }
    }

    fun getPaymentsClient(context: Context, options: WalletOptions): PaymentsClient = PaymentsClient()
}
