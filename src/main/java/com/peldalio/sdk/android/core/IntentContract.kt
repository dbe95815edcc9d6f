/*
 * Launches the payment or payout activity through the AndroidX activity-result API and turns its
 * reply into IntentDetails. createIntent picks PaymentActivity or PayoutActivity from the intent
 * type and copies the creation params into string-keyed extras. parseResult reads the
 * IntentDetails parcel stored under "RESULT" and returns null unless the launch ended with
 * RESULT_OK.
 */
package com.peldalio.sdk.android.core

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.activity.result.contract.ActivityResultContract
import com.peldalio.sdk.android.common.IntentType
import com.peldalio.sdk.android.model.IntentDetails
import com.peldalio.sdk.android.payment.PaymentActivity
import com.peldalio.sdk.android.payout.PayoutActivity
import com.peldalio.shared.util.DefaultLogManager

class IntentContract : ActivityResultContract<IntentCreationParams, IntentDetails?>() {
    override fun createIntent(
        context: Context,
        input: IntentCreationParams
    ): Intent {
        DefaultLogManager.info("Creating android intent for intentId: ${input.intentId} with type: ${input.intentType}")
        val activityClass = getActivityClass(input.intentType)
        val intent = Intent(context, activityClass)
        intent.putExtra("URL", input.url)
        intent.putExtra("IS_URL_RENDERING", input.isUrlRendering)
        intent.putExtra("INTENT_ID", input.intentId)
        intent.putExtra("IS_SUBSCRIPTION_EMBED", input.isSubscriptionEmbed)
        // Embed style is added only when present, so there is no EMBED_STYLE extra when it is
        // null.
        input.embedStyle?.let {
            intent.putExtra("EMBED_STYLE", it)
        }
        DefaultLogManager.info("Successfully created android intent for class: ${activityClass.simpleName}")
        return intent
    }

    override fun parseResult(
        resultCode: Int,
        intent: Intent?
    ): IntentDetails? {
        DefaultLogManager.info("Parsing result with resultCode: $resultCode")
        // API 33 and later use the class-checked getParcelable overload; older versions fall back
        // to the deprecated untyped one.
        val data = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent?.getExtras()?.getParcelable("RESULT", IntentDetails::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent?.getExtras()?.getParcelable("RESULT")
        }
        // A result counts only if the code is RESULT_OK and a parcel was found, so a cancelled
        // launch or missing data both return null.
        return if (resultCode == Activity.RESULT_OK && data != null) {
            DefaultLogManager.info("Result parsed successfully")
            data
        } else {
            DefaultLogManager.warning("Failed to parse result or result not OK")
            null
        }
    }

    /**
     * The when covers every IntentType, so each type maps to exactly one activity class.
     */
    private fun getActivityClass(intentType: IntentType): Class<out Activity> {
        return when (intentType) {
            IntentType.Payment -> {
                DefaultLogManager.info("IntentType is Payment, using PaymentActivity")
                PaymentActivity::class.java
            }
            IntentType.Payout -> {
                DefaultLogManager.info("IntentType is Payout, using PayoutActivity")
                PayoutActivity::class.java
            }
        }
    }
}
