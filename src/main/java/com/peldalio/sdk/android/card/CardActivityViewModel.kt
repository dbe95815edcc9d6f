/*
 * Drives the card screen. On Init it stores the intent id and style and builds the embed URL that
 * the web view loads. As the web view navigates, any URL with a non-empty status query parameter
 * triggers a fetch of the card information. The result is stored in state and emitted as a
 * SetResult effect, which the activity turns into its result.
 */
package com.peldalio.sdk.android.card

import android.net.Uri
import androidx.lifecycle.viewModelScope
import com.peldalio.sdk.android.base.BaseViewModel
import com.peldalio.sdk.android.model.embed.EmbedStyle
import com.peldalio.sdk.android.model.embed.getEmbedString
import com.peldalio.sdk.android.utils.EnvironmentConstants
import com.peldalio.shared.di.PaymentInformationModule
import com.peldalio.shared.localization.LocalizationManager
import com.peldalio.shared.util.Type
import io.ktor.http.URLBuilder
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

internal class CardActivityViewModel(
    private val paymentModule: PaymentInformationModule,
) : BaseViewModel<CardContract.State, CardContract.Event, CardContract.Effect>() {

    override fun setInitialState(): CardContract.State {
        return CardContract.State()
    }

    override fun handleEvents(event: CardContract.Event) {
        when (event) {
            is CardContract.Event.Init -> init(event.intentId, event.embedStyle)
            is CardContract.Event.OnWebViewUrlChanged -> handleOnWebViewUrlChanged(event.url)
        }
    }

    // ==================== Initialization ====================

    private fun init(
        intentId: String?,
        embedStyle: EmbedStyle?,
    ) {
        // This check makes a repeated Init a no-op, so the URL is not rebuilt after recreation.
        if (currentState.isInitialized) return

        if (intentId.isNullOrEmpty()) {
            throw IllegalArgumentException("intentId cannot be null or empty")
        }

        // This must run before loadWebViewContent, which reads intentId and embedStyle from
        // currentState.
        setState { copy(isInitialized = true, intentId = intentId, embedStyle = embedStyle) }
        loadWebViewContent()
    }

    private fun loadWebViewContent() {
        // For intentId "abc", the path ends in "/abc", followed by lang, sdk=true, agent=android,
        // and an optional style; a locale named EN yields lang=en.
        val urlBuilder = URLBuilder(
            EnvironmentConstants.ENVIRONMENT.embedUrl + Type.CARDS.type + "/" + currentState.intentId
        )
        urlBuilder.parameters.append("lang", LocalizationManager.locale.name.lowercase())
        urlBuilder.parameters.append("sdk", "true")
        urlBuilder.parameters.append("agent", "android")
        currentState.embedStyle?.let {
            urlBuilder.parameters.append("style", it.getEmbedString())
        }

        setState { copy(webViewUrl = urlBuilder.build().toString()) }
    }

    // ==================== URL Change Detection ====================

    private fun handleOnWebViewUrlChanged(url: String?) {
        // A null URL or a URL without status gives null; "?status=done" triggers the fetch, while
        // "?status=" does not.
        val status = url?.let { Uri.parse(it) }?.getQueryParameter("status")
        if (!status.isNullOrEmpty()) {
            // Each qualifying URL change starts a new fetch, and nothing cancels or deduplicates
            // earlier ones.
            getIntentStatus()
        }
    }

    // ==================== Intent Status ====================

    private fun getIntentStatus(): Job = viewModelScope.launch {
        val intentId = currentState.intentId
        // init has already rejected an empty id, so this only protects against status changes that
        // arrive before Init.
        if (intentId.isNullOrEmpty()) return@launch

        setState { copy(isLoading = true) }
        val result = paymentModule.payment.getCardInformation(intentId)
        val cardStatus = result.toCardStatus()
        setState { copy(cardData = cardStatus, isLoading = false) }
        // The effect is emitted after the state update, and the activity responds by setting its
        // result and closing.
        setEffect { CardContract.Effect.SetResult(cardStatus) }
    }
}
