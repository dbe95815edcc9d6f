// A stand-in for the Google Pay wallet library, for tests and the example (see GooglePayStandIn).
package com.google.android.gms.wallet

object WalletConstants {
    const val ENVIRONMENT_PRODUCTION = 1
    const val ENVIRONMENT_TEST = 2
}
