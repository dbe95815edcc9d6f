package app.sdk.compat

import androidx.compose.runtime.Composable
import com.peldalio.sdk.android.model.embed.EmbedStyle
import com.peldalio.shared.datasource.network.model.payout.PayoutData
import org.koin.androidx.compose.koinViewModel

class PayoutScreenWrapper(
    val intentId: String?,
    val embedStyle: EmbedStyle?,
    val viewModel: PayoutViewModel?,
    val onResult: (PayoutData) -> Unit
) {
    @Composable
    fun Content() {
        // A null viewModel is replaced by the Koin one, and only a SetResult reaches onResult, with
        // its payout data.
        PayoutScreen(intentId, embedStyle, viewModel ?: koinViewModel()) { if (it is SetResult) onResult(it.paymentData) }
    }
}
