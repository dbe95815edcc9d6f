// A stand-in for the Google Pay wallet library, for tests and the example (see GooglePayStandIn).
package com.google.android.gms.wallet

/**
 * Keeps the request JSON as given.
 */
class IsReadyToPayRequest private constructor(val json: String) {
    companion object {
        fun fromJson(json: String): IsReadyToPayRequest = IsReadyToPayRequest(json)
    }
}
