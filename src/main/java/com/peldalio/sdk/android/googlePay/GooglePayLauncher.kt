/*
 * Connects app code to GooglePayHandler. A launcher is built from an activity, a fragment or a
 * plain context, and it must be bound to a Lifecycle, CoroutineScope and FragmentManager before
 * any payment starts. Both public payment methods pass their arguments to handleGooglePayPayment,
 * which hands the request to the handler and parses the JSON receipt it returns. When an intent id
 * is given, the extracted token is submitted through the payment module and the caller receives
 * IntentDetails; otherwise the token comes back as a NativePayReceipt. Failures after the handler
 * answers reach the caller through onError rather than being thrown.
 */
package com.peldalio.sdk.android.googlePay

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.peldalio.sdk.android.di.PeldaLioKoinApp
import com.peldalio.sdk.android.model.receipt.NativePayReceipt
import com.peldalio.sdk.android.mappers.toIntentDetails
import com.peldalio.shared.di.PaymentInformationModule
import com.peldalio.shared.errorhandling.ErrorType
import com.peldalio.shared.errorhandling.MHThrowable
import com.peldalio.shared.util.extensions.jsonWithIgnoredUnknownKeys
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

/**
 * The binding fields are nullable because the internal constructor, used by
 * rememberGooglePayLauncher, leaves them unset until bind is called.
 */
public class GooglePayLauncher internal constructor(
    applicationContext: Context,
    private val resultCallback: GooglePayResultCallback,
    private var fragmentManager: FragmentManager? = null,
    private var lifecycle: Lifecycle? = null,
    private var lifecycleScope: CoroutineScope? = null,
) {
    private val googlePayHandler: GooglePayHandler = GooglePayHandler(applicationContext)
    /**
     * Read once when the launcher is built, and used only when an intent id is present.
     */
    private val paymentModule: PaymentInformationModule = PeldaLioKoinApp.paymentModule

    public constructor(
        activity: FragmentActivity,
        resultCallback: GooglePayResultCallback,
    ) : this(activity.applicationContext, resultCallback, activity.supportFragmentManager, activity.lifecycle, activity.lifecycleScope) {
        // The primary constructor only stores these values, while bind also forwards the lifecycle
        // and fragment manager to googlePayHandler, so it runs again here with the same values.
        this.bind(lifecycle!!, activity.lifecycleScope, fragmentManager!!)
    }
    public constructor(
        fragment: Fragment,
        resultCallback: GooglePayResultCallback,
    ) : this(
        fragment.requireContext().applicationContext,
        resultCallback,
        fragment.requireActivity().supportFragmentManager,
        fragment.lifecycle,
        fragment.lifecycleScope
        ) {
        // This works like the activity constructor, but the fragment manager comes from the host
        // activity, and requireContext and requireActivity throw if the fragment is not attached.
        this.bind(lifecycle!!, fragment.lifecycleScope, fragmentManager!!)
    }

    public suspend fun isReady(allowedCardNetworks: List<String>? = null, allowedCardAuthMethods: List<String>? = null): Boolean {
        // Suspends until the handler answers, and null lists are first resolved through the
        // GooglePayDefaults helpers.
        return googlePayHandler.canMakePayments(GooglePayDefaults.getAllowedCardNetworks(allowedCardNetworks), GooglePayDefaults.getAllowedCardAuthMethods(allowedCardAuthMethods))
    }
    public fun generateGooglePayReceipt(
        currency: String,
        countryCode: String,
        amount: Double,
        gateway: String,
        gatewayMerchantId: String,
        merchantId: String,
        merchantName: String,
        allowedCardNetworks: List<String>? = null,
        allowedCardAuthMethods: List<String>? = null,
    ) {
        // A null intent id makes the shared flow return the raw token as a NativePayReceipt,
        // without contacting the payment module.
        handleGooglePayPayment(null, currency, countryCode, amount, gateway, gatewayMerchantId, merchantId, merchantName, allowedCardNetworks, allowedCardAuthMethods)
    }

    public fun presentForPaymentIntent(
        intentId: String,
        currency: String,
        countryCode: String,
        amount: Double,
        gateway: String,
        gatewayMerchantId: String,
        merchantId: String,
        merchantName: String,
        allowedCardNetworks: List<String>? = null,
        allowedCardAuthMethods: List<String>? = null,
    ) {
        // The token is submitted against intentId, and the caller receives the response mapped to
        // IntentDetails.
        handleGooglePayPayment(intentId, currency, countryCode, amount, gateway, gatewayMerchantId, merchantId, merchantName, allowedCardNetworks, allowedCardAuthMethods)
    }

    private fun handleGooglePayPayment(
        intentId: String?,
        currency: String,
        countryCode: String,
        amount: Double,
        gateway: String,
        gatewayMerchantId: String,
        merchantId: String,
        merchantName: String,
        allowedCardNetworks: List<String>?,
        allowedCardAuthMethods: List<String>?,
    ) {
        // Launchers built with the internal constructor have neither value until bind runs, and
        // error() then throws IllegalStateException straight to the caller instead of using the
        // callback.
        if (lifecycle == null || fragmentManager == null) {
            error("fragmentManager is null, `bind` function was never called, consider calling BindEffect(googlePayLauncher) in the composable function, check the documentation for more info")
        }
        googlePayHandler.makePayments(currency, countryCode, amount, gateway, gatewayMerchantId, merchantId, merchantName, GooglePayDefaults.getAllowedCardNetworks(allowedCardNetworks), GooglePayDefaults.getAllowedCardAuthMethods(allowedCardAuthMethods), object:
            GooglePayCallback {
            override fun onResult(receipt: String) {
                try {
                    // Walks a nested path, so for
                    // {"paymentMethodData":{"tokenizationData":{"token":"t"}}} the token is t and
                    // the email is empty. Malformed JSON, or a non-object at any step, throws and
                    // lands in the outer catch.
                    val receiptData = jsonWithIgnoredUnknownKeys.parseToJsonElement(receipt).jsonObject
                    val email = receiptData["email"]?.jsonPrimitive?.content ?: ""
                    val paymentMethodData = receiptData["paymentMethodData"]?.jsonObject
                    val tokenizationData = paymentMethodData?.get("tokenizationData")?.jsonObject
                    val token = tokenizationData?.get("token")?.jsonPrimitive?.content
                    // A receipt with no token at that path is reported as an MHThrowable with
                    // ErrorType.UNKNOWN.
                    if (token != null) {
                        // submitPaymentReceipt suspends, so it runs in the bound scope rather than
                        // in this callback; a failed submit is caught inside that coroutine and
                        // reported through onError.
                        lifecycleScope!!.launch {
                            try {
                                val receiptBillingData = LinkedHashMap<String, String>()
                                // An absent or empty email leaves the billing map empty, so no
                                // blank entry is sent.
                                if (email.isNotEmpty()) receiptBillingData["email"] = email
                                if (intentId != null){
                                    val result = paymentModule.payment.submitPaymentReceipt(intentId, token, receiptBillingData)
                                    resultCallback.onResult(result.toIntentDetails())
                                }
                                else {
                                    resultCallback.onResult(NativePayReceipt(token, receiptBillingData))
                                }
                            } catch (e: CancellationException) {
                                // Rethrown so that cancelling the bound scope stops the coroutine
                                // instead of being reported as a payment error.
                                throw e
                            } catch (e: Throwable) {
                                resultCallback.onError(e)
                            }
                        }
                    } else {
                        resultCallback.onError(MHThrowable("Unknown error occurred while processing the payment", emptyList(), ErrorType.UNKNOWN))
                    }
                } catch (e: Throwable) {
                    resultCallback.onError(e)
                }
            }

            override fun onError(throwable: Throwable) {
                resultCallback.onError(throwable)
            }

            override fun onCancel() {
                resultCallback.onCancel()
            }
        })
    }

    /**
     * Every call overwrites all three fields, so rebinding replaces any earlier lifecycle, and the
     * handler is bound last with the same lifecycle and fragment manager.
     */
    internal fun bind(lifecycle: Lifecycle, lifecycleScope: CoroutineScope?, fragmentManager: FragmentManager) {
        this.lifecycleScope = lifecycleScope
        this.lifecycle = lifecycle
        this.fragmentManager = fragmentManager
        this.googlePayHandler.bind(lifecycle, fragmentManager)
    }
}
