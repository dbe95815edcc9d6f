/*
 * Shows the Google Pay resolution screen for a ResolvableApiException and reports the outcome to a
 * GooglePayCallback. resolvePayment stores the callback, then starts the exception's resolution
 * through a launcher registered when the fragment is constructed. On RESULT_OK the handler passes
 * the PaymentData JSON to onResult and sends any thrown error to onError. RESULT_CANCELED calls
 * onCancel, and other result codes call nothing.
 */
package com.peldalio.sdk.android.googlePay

import android.app.Activity.RESULT_CANCELED
import android.app.Activity.RESULT_OK
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.wallet.PaymentData
import kotlinx.coroutines.launch

class ResolverFragment : Fragment() {

    private var callback: GooglePayCallback? = null

    init {
        // Keeps the instance across configuration changes, so the stored callback is still there
        // when the result arrives.
        retainInstance = true
    }

    internal val resolveGooglePayLauncher = registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) { activityResult ->
        when (activityResult.resultCode) {
            // Any failure while reading the payment data is reported to the callback
            RESULT_OK -> runCatching {
                // If the intent is null or holds no PaymentData, no callback method is called.
                activityResult.data?.let { intent ->
                    PaymentData.getFromIntent(intent)?.let { paymentData ->
                        callback?.onResult(paymentData.toJson())
                    }
                }
            }.onFailure {
                callback?.onError(it)
            }
            RESULT_CANCELED -> callback?.onCancel()
        }
    }

    fun resolvePayment(resolvableApiException: ResolvableApiException, callback: GooglePayCallback) {
        this.callback = callback
        with(lifecycleScope) {
            launch {
                // Waits until the fragment is at least CREATED before launching.
                lifecycle.repeatOnLifecycle(Lifecycle.State.CREATED) {
                    resolveGooglePayLauncher.launch(
                        IntentSenderRequest
                            .Builder(resolvableApiException.resolution)
                            .build(),
                    )
                }
            }
        }
    }
}
