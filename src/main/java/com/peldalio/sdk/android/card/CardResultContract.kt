/*
 * Starts CardActivity with the given intent id and turns its activity result back into a
 * CardStatus, returning null when no status is available.
 */
package com.peldalio.sdk.android.card

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.activity.result.contract.ActivityResultContract

class CardResultContract : ActivityResultContract<String, CardStatus?>() {
    override fun createIntent(context: Context, input: String): Intent =
        Intent(context, CardActivity::class.java).apply {
            // The input string is handed over under the INTENT_ID extra key.
            putExtra("INTENT_ID", input)
        }

    override fun parseResult(resultCode: Int, intent: Intent?): CardStatus? {
        val resultData =
            intent
                ?.extras
                ?.run {
                    // From Android 13 the typed getParcelable overload is used, while older
                    // releases fall back to the deprecated untyped one.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        getParcelable("RESULT", CardStatus::class.java)
                    } else {
                        @Suppress("DEPRECATION")
                        getParcelable("RESULT")
                    }
                }
        // Any result code other than RESULT_OK yields null, even if a status was attached.
        return if (resultCode == Activity.RESULT_OK && resultData != null) {
            resultData
        } else {
            null
        }
    }
}
