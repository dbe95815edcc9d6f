/*
 * Shows the payout screen for a PayoutActivity, taking its view model from Koin and passing the
 * screen's results to the activity's setResult.
 */
package app.sdk.compat

import androidx.compose.runtime.Composable
import com.peldalio.sdk.android.model.embed.EmbedStyle
import com.peldalio.sdk.android.payout.PayoutActivity
import org.koin.androidx.compose.koinViewModel

class PayoutScreenContent(
    val intentId: String?,
    val embedStyle: EmbedStyle?,
    val activity: PayoutActivity
) {
    @Composable
    fun Content() {
        // The view model is resolved by koinViewModel on each composition rather than held by this
        // class.
        PayoutScreen(
            intentId = intentId,
            embedStyle = embedStyle,
            viewModel = koinViewModel(),
            onResult = activity::setResult
        )
    }
}
