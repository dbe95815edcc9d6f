/*
 * Drives a payment web view screen. The first Init event stores the intent and display options,
 * then builds the embed address the web view loads. Each later URL change from the web view is
 * checked for status or native_pay query parameters. A status starts a fresh payment-information
 * fetch that ends in a SetResult effect, while native_pay starts a Google Pay effect built from
 * the intent's native pay data. Google Pay outcomes come back through the two public callbacks at
 * the end.
 */
package com.peldalio.sdk.android.payment

import androidx.core.net.toUri
import com.peldalio.sdk.android.base.BaseViewModel
import com.peldalio.sdk.android.googlePay.GooglePayLauncher
import com.peldalio.sdk.android.model.IntentDetails
import com.peldalio.sdk.android.mappers.toIntentDetails
import com.peldalio.sdk.android.model.embed.EmbedStyle
import com.peldalio.sdk.android.model.embed.getEmbedString
import com.peldalio.sdk.android.utils.EnvironmentConstants
import com.peldalio.shared.datasource.network.model.payment.IntentStateDetails
import com.peldalio.shared.datasource.network.model.payment.NativePayData
import com.peldalio.shared.datasource.network.model.payment.getIntentStateDetails
import com.peldalio.shared.di.PaymentInformationModule
import com.peldalio.shared.localization.LocalizationManager
import com.peldalio.shared.util.Type
import io.ktor.http.URLBuilder

class PaymentActivityViewModel(
  private val paymentModule: PaymentInformationModule,
) :
  BaseViewModel<
      PaymentContract.State,
      PaymentContract.Event,
      PaymentContract.Effect,
      >() {

  override fun setInitialState(): PaymentContract.State {
    return PaymentContract.State()
  }

  /**
   * Init must arrive before any URL change event, because the later handlers read intentId from
   * state rather than from the event.
   */
  override fun handleEvents(event: PaymentContract.Event) {
    when (event) {
      is PaymentContract.Event.Init ->
          init(
            intentId = event.intentId,
            url = event.url,
            isUrlRendering = event.isUrlRendering,
            isSubscriptionEmbed = event.isSubscriptionEmbed,
            embedStyle = event.embedStyle,
          )
      is PaymentContract.Event.OnWebViewUrlChanged ->
          handleOnWebViewUrlChanged(event.googlePayLauncher, event.url)
    }
  }

  private fun init(
    intentId: String?,
    url: String?,
    isUrlRendering: Boolean?,
    isSubscriptionEmbed: Boolean?,
    embedStyle: EmbedStyle?,
  ) {
    // A repeated Init keeps the first values and does not rebuild the URL.
    if (currentState.isInitialized) return

    // This throws IllegalArgumentException for a null or empty id. It sits after the guard, so it
    // only checks the first Init.
    require(!intentId.isNullOrEmpty()) { "intentId cannot be null or empty" }

    setState {
      copy(
        isInitialized = true,
        intentId = intentId,
        url = url,
        isUrlRendering = isUrlRendering,
        isSubscriptionEmbed = isSubscriptionEmbed,
        embedStyle = embedStyle,
      )
    }

    // This runs after setState because loadWebViewContent reads its inputs from currentState, not
    // from parameters.
    loadWebViewContent()
  }

  private fun loadWebViewContent() {
    val embedUrl =
        if (currentState.isUrlRendering == true) {
          // In URL rendering mode a non-empty url wins. A null or empty url falls back to the SDK
          // address: isSubscriptionEmbed true with intentId "abc" gives embedUrl +
          // "subscription-plan/abc".
          currentState.url.takeIf { !it.isNullOrEmpty() }
            ?: if (currentState.isSubscriptionEmbed == true) {
              "${EnvironmentConstants.ENVIRONMENT.embedUrl}subscription-plan/${currentState.intentId}"
            } else {
              "${EnvironmentConstants.ENVIRONMENT.embedUrl}${Type.PAYMENT.type}/${currentState.intentId}"
            }
        } else {
          // Without URL rendering the supplied url is ignored. A null isSubscriptionEmbed counts
          // as false and picks the payment path.
          if (currentState.isSubscriptionEmbed == true) {
            "${EnvironmentConstants.ENVIRONMENT.embedUrl}subscription-plan/${currentState.intentId}"
          } else {
            "${EnvironmentConstants.ENVIRONMENT.embedUrl}${Type.PAYMENT.type}/${currentState.intentId}"
          }
        }

    val urlBuilder = URLBuilder(embedUrl)

    // Add query parameters for SDK mode
    if (currentState.isUrlRendering == null || currentState.isUrlRendering == false) {
      // These parameters are skipped when a URL is rendered, so a caller's URL only gains the
      // style parameter.
      urlBuilder.parameters.apply {
        append("lang", LocalizationManager.locale.name.lowercase())
        append("agent", "android")
        append("sdk", "true")
      }
    }

    // Add style parameter if provided
    currentState.embedStyle?.let { style ->
      urlBuilder.parameters.append("style", style.getEmbedString())
    }

    setState { copy(webViewUrl = urlBuilder.build().toString()) }
  }

  private fun handleOnWebViewUrlChanged(googlePayLauncher: GooglePayLauncher, url: String?) {
    execute {
      // A null url ends the handler without any network call.
      if (url == null) return@execute
      val uri = url.toUri()
      val status = uri.getQueryParameter("status")
      val nativePay = uri.getQueryParameter("native_pay")
      // Payment information is fetched on every non-null URL change to learn whether the intent is
      // in a Google Pay native pay state. The non-null assertion relies on Init having stored an
      // id.
      val paymentInfo = paymentModule.payment.getPaymentInformation(currentState.intentId!!)
      val isGoogleNativePayState =
          (paymentInfo.data?.getIntentStateDetails() as? IntentStateDetails.NativePay)?.nativePayData is
              NativePayData.GooglePay
      // A status parameter that is present but empty still enters this block. Inside, a non-empty
      // status wins over native_pay. For example, "?status=&native_pay=1" goes to
      // handleNativePayState, and an empty status without native_pay does nothing.
      if (status != null || isGoogleNativePayState) {
        if (status.isNullOrEmpty().not()) {
          getIntentStatus()
        } else if (nativePay.isNullOrEmpty().not()) {
          handleNativePayState(googlePayLauncher)
        }
      }
    }
  }

  private fun getIntentStatus() {
    execute {
      if (currentState.intentId.isNullOrEmpty()) return@execute
      setState { copy(isLoading = true) }
      val response = paymentModule.payment.getPaymentInformation(currentState.intentId!!)
      setState { copy(paymentData = response.data, isLoading = false) }
      // paymentData is stored even when null, but a result effect is sent only for non-null
      // data. Loading is cleared either way.
      if (response.data == null) return@execute
      setEffect { PaymentContract.Effect.SetResult(response.data!!.toIntentDetails()) }
    }
  }

  private fun handleNativePayState(googlePayLauncher: GooglePayLauncher) {
    execute {
      val intentId = currentState.intentId
      if (intentId.isNullOrEmpty()) return@execute
      if (!googlePayLauncher.isReady() && !googlePayLauncher.isReady()) return@execute
      setState { copy(isLoading = true) }
      val response =
          paymentModule.payment.getPaymentInformation(
            intentId = intentId,
          )
      // Any state other than NativePay carrying GooglePay data clears loading and stops without an
      // effect.
      val state = response.data?.getIntentStateDetails()
      if (state !is IntentStateDetails.NativePay) {
        setState { copy(isLoading = false) }
        return@execute
      }
      val googlePayData = state.nativePayData
      if (googlePayData !is NativePayData.GooglePay) {
        setState { copy(isLoading = false) }
        return@execute
      }
      // All seven fields must be non-null before the assertions below. allowedCardNetworks and
      // allowedCardAuthMethods are passed through without this check.
      val isDataAvailable =
          listOf(
              googlePayData.amount,
              googlePayData.currencyCode,
              googlePayData.countryCode,
              googlePayData.gateway,
              googlePayData.gatewayMerchantID,
              googlePayData.merchantId,
              googlePayData.merchantName,
            )
            .all { it != null }
      // On this path isLoading is left true when the ToGooglePay effect is sent.
      if (isDataAvailable) {
        setEffect {
          PaymentContract.Effect.ToGooglePay(
            amount = googlePayData.amount!!,
            currency = googlePayData.currencyCode!!,
            countryCode = googlePayData.countryCode!!,
            gateway = googlePayData.gateway!!,
            gatewayMerchantId = googlePayData.gatewayMerchantID!!,
            merchantId = googlePayData.merchantId!!,
            merchantName = googlePayData.merchantName!!,
            intentId = intentId,
            allowedCardNetworks = googlePayData.allowedCardNetworks,
            allowedCardAuthMethods = googlePayData.allowedCardAuthMethods,
          )
        }
      } else {
        // If any required field is missing, loading is cleared and no effect is sent.
        setState { copy(isLoading = false) }
      }
    }
  }

  /**
   * The Google Pay result is forwarded as SetResult directly, with no fresh fetch.
   */
  fun onGooglePaySuccess(result: IntentDetails) {
    setEffect { PaymentContract.Effect.SetResult(result) }
  }

  /**
   * After a failure the intent is fetched again, and SetResult is sent only if the response holds
   * data.
   */
  fun onGooglePayFailed() {
    getIntentStatus()
  }
}
