/*
 * Launches BankAccountActivity with an id string and maps the intent it returns to a
 * BankAccountStatus, or to null.
 */
package com.peldalio.sdk.android.bank

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.activity.result.contract.ActivityResultContract

/**
 * Contract for bank account results.
 */
class BankAccountResultContract : ActivityResultContract<String, BankAccountStatus?>() {

    override fun createIntent(context: Context, input: String): Intent {
        return Intent(context, BankAccountActivity::class.java).apply {
            putExtra("INTENT_ID", input)
        }
    }

    override fun parseResult(resultCode: Int, intent: Intent?): BankAccountStatus? {
        val result = intent?.extras?.let { extras ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                extras.getParcelable(
                    "RESULT",
                    BankAccountStatus::class.java,
                )
            } else {
                extras.getParcelable<BankAccountStatus>("RESULT")
            }
        }
        // A status comes back only for RESULT_OK with a "RESULT" extra, while a cancelled result,
        // a missing intent or a missing extra all give null.
        return if (resultCode == Activity.RESULT_OK && result != null) {
            result
        } else {
            null
        }
    }
}
