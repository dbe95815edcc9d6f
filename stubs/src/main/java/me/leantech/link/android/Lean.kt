// A stand-in for the Lean link SDK, for tests and the example (see LeanStandIn).
package me.leantech.link.android

import android.app.Activity
import android.os.Handler
import android.os.Looper

/**
 * connect and pay answer through the listener on the main thread, as LeanStandIn says. The
 * parameters the project passes as null are taken as Any? and ignored.
 */
class Lean private constructor() {

    class Builder {
        fun setAppToken(appToken: String): Builder = this

        fun setVersion(version: String): Builder = this

        fun sandboxMode(sandbox: Boolean): Builder = this

        fun build(): Lean = Lean()
    }

    interface Listener {
        fun onResponse(response: Response)
    }

    class Response(
        val status: String,
        val message: String? = null,
        val lastApiResponse: String? = null,
        val exitPoint: String? = null,
        val exitIntentPoint: String? = null,
        val exitSurveyReason: String? = null,
        val leanCorrelationId: String? = null,
        val secondaryStatus: String? = null,
        val bank: Bank? = null,
    ) {
        class Bank(val bankId: String?, val isSupported: Boolean?)
    }

    enum class UserPermissions { IDENTITY, ACCOUNTS, TRANSACTIONS, BALANCE, PAYMENTS }

    fun connect(
        activity: Activity,
        customerId: String,
        bankIdentifier: String?,
        paymentDestinationId: String,
        permissions: ArrayList<UserPermissions>,
        arg6: Any?,
        arg7: Any?,
        arg8: Any?,
        arg9: Any?,
        arg10: Any?,
        arg11: Any?,
        arg12: Any?,
        arg13: Any?,
        arg14: Any?,
        arg15: Any?,
        arg16: Any?,
        arg17: Any?,
        listener: Listener,
    ) = respond(bankIdentifier, listener)

    fun pay(
        activity: Activity,
        paymentIntentId: String,
        arg3: Any?,
        arg4: Any?,
        arg5: Any?,
        arg6: Boolean,
        arg7: Any?,
        arg8: Any?,
        arg9: Any?,
        arg10: Any?,
        accessToken: String?,
        arg12: Any?,
        arg13: Any?,
        arg14: Any?,
        arg15: Any?,
        listener: Listener,
    ) = respond(null, listener)

    /**
     * Unlike the Lean SDK, which opens its link flow in the given activity and answers when the
     * user leaves it, this stub ignores the activity and most arguments and posts the LeanStandIn
     * outcome to the main thread at once.
     */
    private fun respond(bankIdentifier: String?, listener: Listener) {
        val outcome = LeanStandIn.outcome
        val bank = if (outcome == "SUCCESS") Response.Bank(LeanStandIn.bankId ?: bankIdentifier, true) else null
        val response = Response(status = outcome, bank = bank)
        Handler(Looper.getMainLooper()).post { listener.onResponse(response) }
    }
}
