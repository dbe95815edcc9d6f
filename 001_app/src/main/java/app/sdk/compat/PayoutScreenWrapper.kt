package app.sdk.compat

import androidx.compose.runtime.Composable
import com.peldalio.sdk.android.model.embed.EmbedStyle
import com.peldalio.shared.datasource.network.model.payout.PayoutData

class PayoutScreenWrapper(
    val intentId: String?,
    val embedStyle: EmbedStyle?,
    val viewModel: PayoutViewModel?,
    val onEvent: (PayoutData) -> Unit
) {
    @Composable
    fun Content() {
        // All four values go straight to PayoutScreen; a null viewModel is passed through
        // unchanged.
        PayoutScreen(intentId, embedStyle, viewModel, onEvent)
    }
}
