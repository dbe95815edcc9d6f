/*
 * Launches the payment or payout screen for an intent and reads back its outcome. createIntent
 * picks PaymentActivity or PayoutActivity from the intent type and packs the intent id and an
 * optional embed style as extras. parseResult returns the IntentDetails parcel found under
 * "RESULT" only when the screen finished with RESULT_OK. The extra names are shared with both
 * activities, so renaming them on one side alone breaks the hand-off.
 */
package com.peldalio.sdk.android.core

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build

import androidx.activity.result.contract.ActivityResultContract

import app.intent.IntentCreationParams
import app.payment.gateway.IntentType

import com.peldalio.sdk.android.model.IntentDetails
import com.peldalio.sdk.android.payment.PaymentActivity
import com.peldalio.sdk.android.payout.PayoutActivity
import com.peldalio.shared.util.DefaultLogManager

/**
 * Contract for launching and receiving results from [PaymentActivity] or [PayoutActivity]
 * based on the type of intent.
 */
class IntentContract : ActivityResultContract<IntentCreationParams, IntentDetails?>() {
    override fun createIntent(context: Context, input: IntentCreationParams): Intent {
        DefaultLogManager.info("Creating android intent for intentId: ${input.intentId} with type: ${input.intentType}")
        // There is no else branch, so a new IntentType value stops this from compiling until it
        // gets its own activity.
        val destinationClass = when (input.intentType) {
            IntentType.PAYMENT -> {
                DefaultLogManager.info("IntentType is Payment, using PaymentActivity")
                PaymentActivity::class.java
            }
            IntentType.PAYOUT -> {
                DefaultLogManager.info("IntentType is Payout, using PayoutActivity")
                PayoutActivity::class.java
            }
        }

        val intent = Intent(context, destinationClass).apply {
            putExtra("INTENT_ID", input.intentId)
            // With no embed style, the extra is left out entirely rather than stored as null.
            input.embedStyle?.let {
                putExtra("EMBED_STYLE", it)
            }
        }

        DefaultLogManager.info("Successfully created android intent for class: ${destinationClass.simpleName}")
        return intent
    }

    override fun parseResult(resultCode: Int, intent: Intent?): IntentDetails? {
        DefaultLogManager.info("Parsing result with resultCode: $resultCode")
        val result = if (intent != null) {
            // The typed getParcelable exists from API 33; older devices use the untyped,
            // deprecated call.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.extras?.getParcelable("RESULT", IntentDetails::class.java)
            } else {
                @Suppress("DEPRECATION")
                intent.extras?.getParcelable<IntentDetails>("RESULT")
            }
        } else {
            null
        }
        // A parcel sent back with a non-OK code is dropped, and a cancelled screen that returns no
        // data also yields null.
        return if (resultCode == Activity.RESULT_OK && result != null) {
            DefaultLogManager.info("Result parsed successfully")
            result
        } else {
            DefaultLogManager.warning("Failed to parse result or result not OK")
            null
        }
    }
}
