// A stand-in for the Google Pay wallet library, for tests and the example (see GooglePayStandIn).
package com.google.android.gms.wallet

import android.content.Intent

class PaymentData internal constructor(private val json: String) {
    fun toJson(): String = json

    companion object {
        /**
         * The stand-in never resolves through an Activity result, so no Intent carries PaymentData.
         */
        fun getFromIntent(intent: Intent): PaymentData? = null
    }
}
