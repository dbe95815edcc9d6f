/*
 * Holds the intent id and style an activity was started with, and renders PaymentScreen when
 * invoked, sending each payment result to that activity's setResult.
 */
package app.sdk.events

import androidx.compose.runtime.Composable
import com.peldalio.sdk.android.model.embed.EmbedStyle
import com.peldalio.sdk.android.payment.PaymentActivity

internal class PaymentActivityContent(
    private val intentId: String?,
    private val style: EmbedStyle?,
    private val activity: PaymentActivity,
) {
    @Composable
    operator fun invoke() = PaymentScreen(
        intentId = intentId,
        style = style,
        onResult = activity::setResult
    )

}
