/*
 * Drives the payout WebView screen. An Init event validates the inputs once, stores them and
 * builds the URL to load. Each later URL change is checked for a status query parameter, which
 * triggers a fetch of payout information by intent id. The fetched data goes into state and, when
 * it is non-null, is emitted as a SetResult effect. Init has to come first, because the fetch
 * reads intentId from state.
 */
package com.peldalio.sdk.android.payout

import android.net.Uri
import com.peldalio.sdk.android.base.BaseViewModel
import com.peldalio.sdk.android.model.embed.EmbedStyle
import com.peldalio.sdk.android.model.embed.getEmbedString
import com.peldalio.sdk.android.utils.EnvironmentConstants
import com.peldalio.shared.di.PaymentInformationModule
import com.peldalio.shared.localization.LocalizationManager
import com.peldalio.shared.util.Type
import io.ktor.http.URLBuilder

class PayoutActivityViewModel(private val paymentModule: PaymentInformationModule) :
    BaseViewModel<PayoutContract.State, PayoutContract.Event, PayoutContract.Effect>() {

    override fun setInitialState(): PayoutContract.State {
        return PayoutContract.State()
    }

    override fun handleEvents(event: PayoutContract.Event) = when (event) {
        is PayoutContract.Event.Init -> {
            init(event.intentId, event.url, event.isUrlRendering, event.embedStyle)
        }

        is PayoutContract.Event.OnWebViewUrlChanged -> {
            handleOnWebViewUrlChanged(event.url)
        }
    }

    private fun init(
        intentId: String?,
        url: String?,
        isUrlRendering: Boolean?,
        embedStyle: EmbedStyle?
    ) {
        // A repeated Init is ignored, so validation and URL building happen only once.
        if (currentState.isInitialized) {
            return
        }
        // A null flag is treated like false: intent mode requires an intentId, and require throws
        // IllegalArgumentException when it is missing.
        if (isUrlRendering == true) {
            require(!url.isNullOrEmpty()) { "url cannot be null or empty" }
        } else {
            require(!intentId.isNullOrEmpty()) { "intentId cannot be null or empty" }
        }
        setState {
            copy(
                isInitialized = true,
                intentId = intentId,
                url = url,
                isUrlRendering = isUrlRendering,
                embedStyle = embedStyle
            )
        }
        // This reads its inputs from currentState rather than from parameters, so it follows the
        // state update.
        loadWebViewContent()
    }

    private fun loadWebViewContent() {
        // A given url is rendered as is; otherwise the payout embed page of the intent is built
        val embedUrl = if (currentState.isUrlRendering == true && currentState.url != null &&
            currentState.url!!.isNotEmpty()
        ) {
            currentState.url!!
        } else {
            "${EnvironmentConstants.ENVIRONMENT.embedUrl}${Type.PAYOUT.type}/${currentState.intentId}"
        }

        val urlBuilder = URLBuilder(embedUrl)
        // The lang, agent and sdk parameters are added only to the built embed URL; a caller-given
        // URL keeps its own query untouched.
        if (currentState.isUrlRendering == null || currentState.isUrlRendering == false) {
            urlBuilder.parameters.append("lang", LocalizationManager.locale.name.lowercase())
            urlBuilder.parameters.append("agent", "android")
            urlBuilder.parameters.append("sdk", "true")
        }
        // Style is appended in both modes, so a rendered URL can still gain a style parameter.
        currentState.embedStyle?.let {
            urlBuilder.parameters.append("style", it.getEmbedString())
        }
        setState { copy(webViewUrl = urlBuilder.build().toString()) }
    }

    private fun handleOnWebViewUrlChanged(url: String?) {
        // A null URL ends handling here. Only the presence of a non-empty status matters, not its
        // value: "?status=done" triggers a fetch, while "?status=" does not.
        val uri = Uri.parse(url ?: return)
        val status = uri.getQueryParameter("status")
        if (status.isNullOrEmpty()) return
        getIntentStatus()
    }

    private fun getIntentStatus() {
        execute {
            // In URL-rendering mode intentId may be absent, and then no fetch is made.
            if (currentState.intentId.isNullOrEmpty()) return@execute
            setState { copy(isLoading = true) }

            val retrievedData = paymentModule.payment.getPayoutInformation(currentState.intentId!!)
            // payoutData is overwritten even when the response holds no data, which clears any
            // earlier value.
            setState { copy(payoutData = retrievedData.data, isLoading = false) }
            val data = retrievedData.data ?: return@execute
            // The result effect is emitted only for non-null data.
            setEffect { PayoutContract.Effect.SetResult(data) }
        }
    }
}
