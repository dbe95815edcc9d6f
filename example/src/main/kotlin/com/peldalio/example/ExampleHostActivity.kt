/*
 * The host's part, and no more: a small app screen that builds the SDK, fetches an intent's methods
 * and details, opens the payment form and prints what comes back.
 */
package com.peldalio.example

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.lifecycleScope
import com.peldalio.sdk.android.common.IntentType
import com.peldalio.sdk.android.core.BankAccountCapablePeldaLioSDK
import com.peldalio.sdk.android.core.IntentContract
import com.peldalio.sdk.android.core.IntentCreationParams
import com.peldalio.sdk.android.core.PeldaLioSDKBuilder
import kotlinx.coroutines.launch

class ExampleHostActivity : ComponentActivity() {

    private lateinit var sdk: BankAccountCapablePeldaLioSDK
    private lateinit var paymentForm: ActivityResultLauncher<IntentCreationParams>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        sdk = PeldaLioSDKBuilder.setPublicKey(PUBLIC_KEY).build()
        paymentForm = registerForActivityResult(IntentContract()) { details ->
            println("host received: $details")
        }
    }

    fun pay(intentId: String) {
        lifecycleScope.launch {
            println("methods: ${sdk.getMethods(intentId, IntentType.Payment)}")
            println("details: ${sdk.getIntentDetails(intentId, IntentType.Payment)}")
            sdk.renderForm(intentId, IntentType.Payment, null, paymentForm)
        }
    }

    companion object {
        const val PUBLIC_KEY = "pk_test_example"
    }
}
