/*
 * Shows the payment screen in Compose, reading an optional intent id and embed style from the
 * launching intent's extras and passing them, together with this activity, to
 * PaymentActivityContent. Dependencies resolve through the Koin instance kept in KoinHolder.
 */
package com.peldalio.sdk.android.payment

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import com.peldalio.sdk.android.model.embed.EmbedStyle
import com.peldalio.sdk.android.model.toIntentDetails
import com.peldalio.shared.datasource.network.model.payment.PaymentInformation
import app.di.KoinHolder
import app.sdk.events.PaymentActivityContent
import org.koin.core.Koin
import org.koin.core.component.KoinComponent

class PaymentActivity : AppCompatActivity(), KoinComponent {
    /**
     * Injection here uses the Koin application held by KoinHolder, not the default global Koin
     * context.
     */
    override fun getKoin(): Koin = KoinHolder.koinApplication.koin

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Null when the intent has no extras or no "INTENT_ID" string; the null is passed on as
        // is.
        val intentId = intent.extras?.getString("INTENT_ID")
        // API 33 added the typed getParcelable(key, Class); older versions use the untyped call
        // plus a safe cast, and both branches give null when the extra is absent.
        val embedStyle = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.extras?.getParcelable("EMBED_STYLE", EmbedStyle::class.java)
        } else {
            intent.extras?.getParcelable<Parcelable>("EMBED_STYLE") as? EmbedStyle
        }

        setContent {
            PaymentActivityContent(intentId, embedStyle, this)
        }
    }

    // Hands the payment result back to the caller and closes the screen.
    private fun setResult(paymentInformation: PaymentInformation) {
        val intent = Intent()
        intent.putExtra("RESULT", paymentInformation.toIntentDetails())
        setResult(Activity.RESULT_OK, intent)
        // The result is set first so that it is already attached when the back-press path finishes
        // the activity.
        onBackPressed()
    }
}
