/*
 * Wraps a Google Pay PaymentsClient to check readiness and to run a payment whose result goes to a
 * GooglePayCallback. Both entry points first store request parameters in a shared PaymentsUtils
 * and then build the request JSON from it. When the platform asks for user action, a
 * ResolverFragment is looked up or added through the FragmentManager that bind supplied, and the
 * fragment finishes the flow. The FragmentManager lives in a StateFlow that bind sets and that
 * lifecycle ON_DESTROY clears, so resolution can wait briefly for it.
 */
package com.peldalio.sdk.android.googlePay

import android.content.Context
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.wallet.IsReadyToPayRequest
import com.google.android.gms.wallet.PaymentDataRequest
import com.google.android.gms.wallet.PaymentsClient
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.tasks.await
import kotlin.math.roundToLong

class GooglePayHandler(
    context: Context,
) : LifeCycleBinder {
    /**
     * Fixed tag that lets getOrCreateResolverFragment find a fragment added earlier, so repeated
     * payments reuse it instead of adding another.
     */
    private val resolverFragmentTag = "GooglePayModel"
    /**
     * Holds request parameters between calls: canMakePayments and makePayments each overwrite them
     * before building a request, so overlapping calls share this state.
     */
    private val googlePayUtils = PaymentsUtils()
    private val paymentsClient: PaymentsClient = googlePayUtils.createPaymentsClient(context)

    /**
     * Null until bind runs and again after ON_DESTROY; as a StateFlow it lets awaitFragmentManager
     * suspend until a value appears.
     */
    private val fragmentManagerHolder = MutableStateFlow<FragmentManager?>(null)

    suspend fun canMakePayments(
        allowedCardNetworks: List<String>? = null,
        allowedCardAuthMethods: List<String>? = null,
    ): Boolean {
         // Any Throwable from building or sending the readiness request is reported as false;
         // a cancellation of the caller is passed on.
         return try {
             googlePayUtils.setPaymentDataRequestParams(
                 currency = "",
                 countryCode = "",
                 gateway = "",
                 gatewayMerchantId = "",
                 merchantId = "",
                 merchantName = "",
                 allowedCardNetworks = GooglePayDefaults.getAllowedCardNetworks(allowedCardNetworks),
                 allowedCardAuthMethods = GooglePayDefaults.getAllowedCardAuthMethods(allowedCardAuthMethods)
             )
             val isReadyToPayJson = googlePayUtils.isReadyToPayRequest()
             val request = IsReadyToPayRequest.fromJson(isReadyToPayJson.toString())
             // await suspends on the Task and returns the Boolean that isReadyToPay reports.
             paymentsClient.isReadyToPay(request).await()
        } catch (exception: CancellationException) {
            throw exception
        } catch (exception: Throwable) {
            false
        }
    }

    /**
     * Returns at once; the outcome arrives later through callback, with onResult getting the
     * payment data JSON on success and onError getting any failure that is not resolved through
     * the UI.
     */
    fun makePayments(
        currency: String,
        countryCode: String,
        amount: Double,
        gateway: String,
        gatewayMerchantId: String,
        merchantId: String,
        merchantName: String,
        allowedCardNetworks: List<String>? = null,
        allowedCardAuthMethods: List<String>? = null,
        callback: GooglePayCallback,
    ) {
        // Parameters must be stored before getPaymentDataRequest is called, because the request
        // JSON is read back from googlePayUtils.
        googlePayUtils.setPaymentDataRequestParams(
            currency = currency,
            countryCode = countryCode,
            gateway = gateway,
            gatewayMerchantId = gatewayMerchantId,
            merchantId = merchantId,
            merchantName = merchantName,
            allowedCardNetworks = GooglePayDefaults.getAllowedCardNetworks(allowedCardNetworks),
            allowedCardAuthMethods = GooglePayDefaults.getAllowedCardAuthMethods(allowedCardAuthMethods)
        )

        // Price in minor units (cents)
        val paymentDataRequestJson = googlePayUtils.getPaymentDataRequest((amount * 100).roundToLong())
        // Rounding avoids float truncation: 19.99 * 100 is 1998.9999999999998 as a Double, which
        // roundToLong turns into 1999 rather than 1998.
        val request = PaymentDataRequest.fromJson(paymentDataRequestJson.toString())

        // A ResolvableApiException means the user must finish in the Google Pay UI. Resolution
        // runs in a coroutine because it can wait up to 2000 ms for bind to supply a
        // FragmentManager; if none comes, that error goes to callback.onError. Other failures go
        // straight to callback.onError.
        paymentsClient.loadPaymentData(request).addOnFailureListener {
            if (it is ResolvableApiException) {
                GlobalScope.launch {
                    try {
                        resolveWithPayUI(it, callback)
                    } catch (error: Throwable) {
                        callback.onError(error)
                    }
                }
            } else {
                callback.onError(it)
            }
        }.addOnSuccessListener {
            callback.onResult(it.toJson())
        }
    }

    /**
     * Order matters: a FragmentManager is needed before the fragment can be found or added, and
     * only then can the fragment take the exception and callback.
     */
    internal suspend fun resolveWithPayUI(
        resolvableApiException: ResolvableApiException,
        callback: GooglePayCallback,
    ) {
        val fragmentManager = awaitFragmentManager()
        val resolverFragment = getOrCreateResolverFragment(fragmentManager)
        resolverFragment.resolvePayment(resolvableApiException, callback)
    }

    /**
     * Each call stores the new manager and registers one more observer on the given lifecycle.
     */
    override fun bind(lifecycle: Lifecycle, fragmentManager: FragmentManager) {
        fragmentManagerHolder.value = fragmentManager


        lifecycle.addObserver(object : LifecycleEventObserver {

            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                // Clearing on destroy stops resolution from using a destroyed activity's manager;
                // the observer then removes itself.
                if (event == Lifecycle.Event.ON_DESTROY) {
                    fragmentManagerHolder.value = null
                    source.lifecycle.removeObserver(this)
                }
            }
        })
    }

    /**
     * Uses the current value without suspending when present; otherwise waits up to 2000 ms for
     * the first non-null value, and on timeout error throws IllegalStateException.
     */
    private suspend fun awaitFragmentManager(): FragmentManager {
        return fragmentManagerHolder.value
            ?: withTimeoutOrNull(AWAIT_FRAGMENT_MANAGER_TIMEOUT_DURATION_MS) {
                fragmentManagerHolder.filterNotNull().first()
            }
            ?: error(
                "fragmentManager is null, `bind` function was never called, consider calling " +
                        "permissionsController.bind(lifecycle, fragmentManager) or " +
                        "BindEffect(permissionsController) in the composable function, check " +
                        "the documentation for more info: " +
                        "https://github.com/icerockdev/moko-permissions/blob/master/README.md"
            )
    }

    /**
     * The fragment is added without a container, so it has no view; commit only schedules the
     * transaction, and the fragment is returned before it runs.
     */
    private fun getOrCreateResolverFragment(fragmentManager: FragmentManager): ResolverFragment {
        var fragment = fragmentManager.findFragmentByTag(resolverFragmentTag) as ResolverFragment?
        if (fragment == null) {
            fragment = ResolverFragment()
            fragmentManager.beginTransaction().add(fragment, resolverFragmentTag).commit()
        }
        return fragment
    }

    private companion object {
        /**
         * Upper wait, in milliseconds, that awaitFragmentManager passes to withTimeoutOrNull.
         */
        const val AWAIT_FRAGMENT_MANAGER_TIMEOUT_DURATION_MS: Long = 2000
    }
}
