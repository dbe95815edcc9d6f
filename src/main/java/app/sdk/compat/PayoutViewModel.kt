/*
 * Drives the payout screen from two events. An init event stores the intent id and style, then
 * builds the embed URL. A web view redirect with a status parameter fetches payout information and
 * publishes it as a SetResult effect. Handlers read the current state back after each updateState,
 * so the order of updates matters.
 */
package app.sdk.compat

import android.net.Uri
import app.config.EnvironmentHolder
import app.flow.Event
import app.flow.StateViewModel
import app.flow.sendEffect
import app.sdk.events.PayoutState
import com.peldalio.sdk.android.model.embed.getEmbedString
import com.peldalio.shared.di.PaymentInformationModule
import com.peldalio.shared.localization.LocalizationManager
import com.peldalio.shared.util.Type
import io.ktor.http.URLBuilder

class PayoutViewModel(
    private val paymentModule: PaymentInformationModule
) : StateViewModel<PayoutState>() {

    companion object { var sequenceNumber = 0 }

    /**
     * Starts uninitialized and not loading, with no intent id, payment data, style or URL.
     */
    override fun createInitialState() = PayoutState(false, null, null, null, false, null)

    override fun handleEvent(event: Event) {
        when (val action = event as EventBase) {
            is InitEvent -> {
                val id = action.intentId
                val style = action.embedStyle
                if (!state.isInitialized) {
                    // Only the first init checks the id, and a null or empty id throws before any
                    // state changes.
                    if (id.isNullOrEmpty()) throw IllegalArgumentException("intentId cannot be null or empty")
                    // Store first, because buildEmbedUrl reads intentId and embedStyle back from
                    // state; once initialized, a repeated init is ignored.
                    updateState { it.copy(isInitialized = true, intentId = id, embedStyle = style) }
                    buildEmbedUrl()
                }
            }
            is WebViewUrlChanged -> {
                // Only a redirect carrying a "status" query parameter triggers a payout lookup
                if (action.url == null || Uri.parse(action.url).getQueryParameter("status").isNullOrEmpty()) return
                launchSafely {
                    // This is checked inside the coroutine, so a redirect that arrives before init
                    // does nothing.
                    if(state.intentId.isNullOrEmpty()) return@launchSafely
                    updateState(SetLoadingReducer)
                    val payoutInformation = paymentModule.payment.getPayoutInformation(state.intentId!!)
                    updateState { it.copy(paymentData = payoutInformation.data, isLoading = false) }
                    // The fetched data is stored even when it is null, but the result effect is
                    // sent only for non-null data.
                    payoutInformation.data ?: return@launchSafely
                    sendEffect(SetResult(paymentData = payoutInformation.data!!))
                }
            }
        }
    }

    private fun buildEmbedUrl() {
        // The base embed URL is followed by the payout type and the intent id, then by lang,
        // sdk=true and, when a style is set, a style query parameter.
        val builder = URLBuilder("${EnvironmentHolder.environment.embedUrl}${Type.PAYOUT.type}/${state.intentId}")
        builder.parameters.append("lang", LocalizationManager.locale.name.lowercase())
        builder.parameters.append("sdk", "true")
        state.embedStyle?.let { style -> builder.parameters.append("style", style.getEmbedString()) }
        updateState { it.copy(webViewUrl = builder.build().toString()) }
    }
}
