/*
 * Turns an Init event into an embed page URL for one intent, then watches WebView navigations for
 * a result. Init stores the intent id once and builds the URL into state. Later URL changes that
 * share the embed URL's scheme, host and port and carry a non-empty status query parameter are
 * mapped to a BankAccountStatus. That status is stored and sent out as a SetResult effect. Status
 * reports that arrive before Init has set intentId are dropped.
 */
package com.peldalio.sdk.android.bank

import android.net.Uri
import androidx.lifecycle.viewModelScope
import com.peldalio.sdk.android.base.BaseViewModel
import com.peldalio.sdk.android.model.embed.EmbedStyle
import com.peldalio.sdk.android.model.embed.getEmbedString
import com.peldalio.sdk.android.utils.EnvironmentConstants
import com.peldalio.shared.di.PaymentInformationModule
import com.peldalio.shared.localization.LocalizationManager
import io.ktor.http.URLBuilder
import java.util.Locale
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

internal class BankAccountActivityViewModel(
    private val paymentModule: PaymentInformationModule,
) : BaseViewModel<BankAccountContract.State, BankAccountContract.Event, BankAccountContract.Effect>() {

    override fun setInitialState(): BankAccountContract.State = BankAccountContract.State()

    override fun handleEvents(event: BankAccountContract.Event) {
        when (event) {
            is BankAccountContract.Event.Init -> {
                init(event.intentId)
            }

            is BankAccountContract.Event.OnWebViewUrlChanged -> handleOnWebViewUrlChanged(event.url)
        }
    }

    @Suppress("SameParameterValue")
    private fun init(intentId: String?, embedStyle: EmbedStyle? = null) {
        // Repeated Init events are ignored, so the first intent id wins and the page URL is built
        // only once.
        if (currentState.isInitialized) {
            return
        }

        // A null or empty id throws before isInitialized is set, so a later Init can still
        // succeed.
        require(!intentId.isNullOrEmpty()) { "intentId cannot be null or empty" }

        setState {
            copy(
                isInitialized = true,
                intentId = intentId,
                embedStyle = embedStyle,
            )
        }
        loadWebViewContent()
    }

    private fun loadWebViewContent() {
        // No separator is added after embedUrl, so for intent abc the path is embedUrl followed
        // directly by bankaccount/abc.
        val baseUrl = "${EnvironmentConstants.ENVIRONMENT.embedUrl}bankaccount/${currentState.intentId}"
        val webViewUrl = URLBuilder(baseUrl).apply {
            parameters.append("lang", LocalizationManager.locale.name.lowercase(Locale.ROOT))
            parameters.append("sdk", "true")
            parameters.append("agent", "android")
            // The style parameter is added only when a style is set, and init is only ever called
            // without one.
            currentState.embedStyle?.let { style ->
                parameters.append("style", style.getEmbedString())
            }
        }.buildString()

        setState {
            copy(
                isLoading = false,
                webViewUrl = webViewUrl,
            )
        }
    }

    private fun handleOnWebViewUrlChanged(url: String?) {
        url ?: return
        val uri = Uri.parse(url)
        if (!isEmbedUri(uri)) return
        // The embedded page reports the outcome through the "status" query parameter
        val status = uri.getQueryParameter("status")
        if (!status.isNullOrEmpty()) {
            getBankAccountStatus(status = status)
        }
    }

    private fun isEmbedUri(uri: Uri): Boolean {
        val embedUri = Uri.parse(EnvironmentConstants.ENVIRONMENT.embedUrl)
        val host = uri.host ?: return false
        return uri.scheme.equals(embedUri.scheme, ignoreCase = true) &&
            host.equals(embedUri.host, ignoreCase = true) &&
            uri.port == embedUri.port
    }

    private fun getBankAccountStatus(status: String): Job = viewModelScope.launch {
        val intentId = currentState.intentId
        // Guards against a status arriving before Init has stored an intent id.
        if (intentId.isNullOrEmpty()) return@launch
        setState { copy(isLoading = true) }

        // When from yields null for an unrecognized status string, the result falls back to
        // PENDING_APPROVAL.
        val bankAccountStatus = BankAccountStatus.from(status) ?: BankAccountStatus.PENDING_APPROVAL
        setState { copy(bankAccountStatus = bankAccountStatus, isLoading = false) }
        setEffect { BankAccountContract.Effect.SetResult(bankAccountStatus = bankAccountStatus) }
    }
}
