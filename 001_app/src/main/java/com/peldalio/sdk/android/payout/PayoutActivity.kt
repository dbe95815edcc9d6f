/*
 * Shows the payout screen in Compose, reading an optional intent id and embed style from the
 * launching intent's extras and handing them, with this activity, to PayoutScreenContent.
 * Dependencies come from the Koin instance kept in KoinHolder.
 */
package com.peldalio.sdk.android.payout

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import com.peldalio.sdk.android.model.embed.EmbedStyle
import com.peldalio.sdk.android.model.toIntentDetails
import com.peldalio.shared.datasource.network.model.payout.PayoutData
import app.sdk.compat.PayoutScreenContent
import app.di.KoinHolder
import org.koin.core.Koin
import org.koin.core.component.KoinComponent

class PayoutActivity : AppCompatActivity(), KoinComponent {
    /**
     * Injection uses KoinHolder's Koin application instead of the global Koin context.
     */
    override fun getKoin(): Koin = KoinHolder.koinApplication.koin

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val intentId = intent.extras?.getString("INTENT_ID")
        // Typed getParcelable exists only from API 33; below that the untyped call is followed by
        // a safe cast, so an absent extra yields null either way.
        val embedStyle = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.extras?.getParcelable("EMBED_STYLE", EmbedStyle::class.java)
        } else {
            intent.extras?.getParcelable<Parcelable>("EMBED_STYLE") as? EmbedStyle
        }

        setContent {
            PayoutScreenContent(intentId, embedStyle, this)
        }
    }

    // Hands the payout result back to the caller and closes the screen.
    private fun setResult(payoutData: PayoutData) {
        val intent = Intent()
        intent.putExtra("RESULT", payoutData.toIntentDetails())
        setResult(Activity.RESULT_OK, intent)
        // Going through the dispatcher lets an enabled back callback registered by the content
        // take the press first; only without one does default handling finish the activity with
        // the result set above.
        onBackPressedDispatcher.onBackPressed()
    }
}
