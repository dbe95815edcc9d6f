/*
 * Drives the payment web view in two steps. StartPaymentEvent stores the intent id and style, then
 * builds the embed URL that the screen loads. ReturnUrlEvent looks for a status query parameter in
 * each URL the web view visits. When one appears, it fetches the payment information for the
 * stored intent and emits it as a SetResult effect.
 */
package app.sdk.events

import android.net.Uri
import app.config.EnvironmentHolder
import app.flow.StateViewModel
import com.peldalio.sdk.android.model.embed.getEmbedString
import com.peldalio.shared.di.PaymentInformationModule
import com.peldalio.shared.localization.LocalizationManager
import com.peldalio.shared.util.Type
import io.ktor.http.URLBuilder

internal class PaymentViewModel(
    private val paymentModule: PaymentInformationModule,
) : StateViewModel<PaymentViewEvent, PaymentState, PaymentEffect>() {

    override fun createInitialState(): PaymentState {
        return PaymentState()
    }

    override fun handleEvent(event: PaymentViewEvent) {
        when (event) {
            is StartPaymentEvent -> {
                val intentId = event.intentId
                val embedStyle = event.embedStyle
                if (currentState.isInitialized) return
                // Throws IllegalArgumentException for a null or empty id before any state changes,
                // so loadEmbedUrl never sees a missing id.
                require(intentId.isNullOrEmpty().not()) { "intentId cannot be null or empty" }
                setState {
                    copy(
                        intentId = intentId,
                        embedStyle = embedStyle,
                    )
                }
                loadEmbedUrl()
            }

            is ReturnUrlEvent -> {
                val url = event.url
                if (url == null) return
                val status = Uri.parse(url)
                    .getQueryParameter("status")
                // For example, a URL with ?status=paid continues, while a URL without a status
                // parameter, or with an empty one, is ignored.
                if (status.isNullOrEmpty()) return
                launchSafely {
                    val intentId = currentState.intentId
                    // A return URL that arrives before a start event has stored an intent id does
                    // nothing.
                    if (intentId.isNullOrEmpty()) return@launchSafely
                    setState {
                        copy(isLoading = true)
                    }
                    val data = paymentModule.payment.getPaymentInformation(intentId).data
                    setState {
                        copy(
                            paymentData = data,
                            isLoading = false
                        )
                    }
                    // A null result is still stored in the state, but the caller receives no
                    // result.
                    data ?: return@launchSafely
                    setEffect {
                        SetResult(
                            paymentData = data
                        )
                    }
                }
            }
        }
    }

    /**
     * Builds the embed URL from the environment's base URL, the payment type and the intent id.
     * For intent "abc" and locale EN, the URL ends in /abc and carries lang=en and sdk=true. It
     * has a style parameter only when a style was given.
     */
    private fun loadEmbedUrl() {
        URLBuilder(
            "${EnvironmentHolder.environment.embedUrl}${Type.PAYMENT.type}/${currentState.intentId}"
        ).apply {
            this.parameters.append(
                "lang",
                LocalizationManager.locale.name.lowercase()
            )
            this.parameters.append(
                "sdk",
                true.toString()
            )
            currentState.embedStyle?.let {
                this.parameters.append(
                    "style",
                    it.getEmbedString()
                )
            }
        }.build().toString().let {
            setState {
                copy(webViewUrl = it)
            }
        }
    }
}
