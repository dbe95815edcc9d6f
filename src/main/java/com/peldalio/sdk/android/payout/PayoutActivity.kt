/*
 * Reads the launch extras (intent id, URL, URL-rendering flag and embed style) and passes them to
 * the Compose PayoutScreen. When the screen reports a PayoutData, the activity packs it into a
 * RESULT_OK intent and leaves through the back dispatcher.
 */
package com.peldalio.sdk.android.payout

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import com.peldalio.sdk.android.di.PeldaLioSdkKoinComponent
import com.peldalio.sdk.android.model.embed.EmbedStyle
import com.peldalio.sdk.android.mappers.toIntentDetails
import com.peldalio.shared.datasource.network.model.payout.PayoutData

class PayoutActivity : AppCompatActivity(), PeldaLioSdkKoinComponent {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val intentId = intent.extras?.getString("INTENT_ID")
        val url = intent.extras?.getString("URL")
        // When there is no extras bundle at all this is null, but a bundle without the key gives
        // false; downstream both count as intent mode.
        val isUrlRendering = intent.extras?.getBoolean("IS_URL_RENDERING", false)

        // API 33 and later use the typed overload; older versions cast, so a value of another type
        // becomes null instead of throwing.
        val embedStyle = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.extras?.getParcelable("EMBED_STYLE", EmbedStyle::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.extras?.getParcelable("EMBED_STYLE") as? EmbedStyle
        }

        setContent {
            PayoutScreen(
                intentId = intentId,
                url = url,
                isUrlRendering = isUrlRendering,
                embedStyle = embedStyle,
                onResult = ::setResult
            )
        }
    }

    /**
     * The PayoutData parameter is what makes ::setResult above resolve to this method rather than
     * Activity.setResult(Int).
     */
    private fun setResult(payoutData: PayoutData) {
        val returnIntent = Intent().apply {
            putExtra("RESULT", payoutData.toIntentDetails())
        }
        setResult(Activity.RESULT_OK, returnIntent)
        // The result must be set before this call; with no enabled back callbacks, the dispatcher
        // finishes the activity.
        onBackPressedDispatcher.onBackPressed()
    }
}
