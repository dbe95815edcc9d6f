/*
 * Reads the payment parameters from the launching intent's extras, shows them in a Compose
 * PaymentScreen, and returns that screen's outcome to the caller. PaymentScreen reports back
 * through setResult, which stores the IntentDetails under "RESULT" with RESULT_OK before leaving
 * the screen.
 */
package com.peldalio.sdk.android.payment

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import com.peldalio.sdk.android.di.PeldaLioSdkKoinComponent
import com.peldalio.sdk.android.model.IntentDetails
import com.peldalio.sdk.android.model.embed.EmbedStyle

class PaymentActivity : AppCompatActivity(), PeldaLioSdkKoinComponent {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val paymentIntentId = intent.extras?.getString("INTENT_ID")
        val urlToRender = intent.extras?.getString("URL")
        // Both boolean flags are nullable: they are null when the intent has no extras at all, and
        // false only when extras exist but lack the key.
        val isUrlRendering = intent.extras?.getBoolean("IS_URL_RENDERING", false)
        val isSubscriptionEmbed = intent.extras?.getBoolean("IS_SUBSCRIPTION_EMBED", false)
        // API 33 and later use the typed lookup; older versions read an untyped Parcelable, and
        // the safe cast turns any other type into null.
        val embedStyle = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.extras?.getParcelable("EMBED_STYLE", EmbedStyle::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.extras?.getParcelable<Parcelable>("EMBED_STYLE")
        }) as? EmbedStyle
        setContent {
            PaymentScreen(
                intentId = paymentIntentId,
                url = urlToRender,
                isUrlRendering = isUrlRendering,
                isSubscriptionEmbed = isSubscriptionEmbed,
                embedStyle = embedStyle,
                onResult = ::setResult
            )
        }
    }

    private fun setResult(intentDetails: IntentDetails) {
        Intent().apply {
            putExtra("RESULT", intentDetails)
            setResult(Activity.RESULT_OK, this)
        }
        // The result is set before the back dispatch, so it is already in place when the screen
        // closes.
        onBackPressedDispatcher.onBackPressed()
    }
}
