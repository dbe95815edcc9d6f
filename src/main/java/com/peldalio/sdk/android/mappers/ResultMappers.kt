/*
 * Converts shared-layer network and domain models into the result, card status and brand-settings
 * types the Android SDK hands back, plus two small helpers for embed styles and locales. Payment
 * and payout data are flattened into an IntentResult through safe calls, so a missing intent or
 * transaction leaves the matching field null instead of throwing. Card flows take two steps: a
 * CardState becomes a CardStatus through toCardStatus, and only its Success or Failed variants can
 * then become an IntentResult. Brand settings pass through toModel(false, false) and then
 * toBrandSettings before reaching a result.
 */
package com.peldalio.sdk.android.mappers

import com.peldalio.sdk.android.bank.BankAccountStatus
import com.peldalio.sdk.android.card.CardResult
import com.peldalio.sdk.android.card.CardStatus
import com.peldalio.sdk.android.common.locale.SDKLocale
import com.peldalio.sdk.android.model.BrandSettings
import com.peldalio.sdk.android.model.embed.EmbedStyle
import com.peldalio.sdk.android.result.IntentResult
import com.peldalio.shared.datasource.network.model.BrandSettingsModel
import com.peldalio.shared.datasource.network.model.card.CardIntentResult
import com.peldalio.shared.datasource.network.model.payment.PaymentInformation
import com.peldalio.shared.datasource.network.model.payout.PayoutData
import com.peldalio.shared.datasource.network.model.toModel
import com.peldalio.shared.domain.model.CardState
import com.peldalio.shared.localization.Locale
import io.ktor.util.encodeBase64
import kotlinx.serialization.json.Json

fun PaymentInformation.toIntentResult(): IntentResult {
    return IntentResult(
        id = intent?.id,
        amount = actionData?.transaction?.amountValue,
        currency = intent?.amountCurrency,
        date = actionData?.transaction?.createdDate,
        transactionId = actionData?.transaction?.id,
        methodName = actionData?.transaction?.paymentMethodName,
        methodIcons = getCheckoutIcons(),
        brandSettings = brandSettings?.toModel(false, false)?.toBrandSettings(),
    )
}

/**
 * Returns the icons of the intent's payment method whose method equals the transaction's. If the
 * transaction, the intent or a matching method is missing, the result is an empty list rather than
 * null. If several methods match, firstOrNull takes the first one.
 */
private fun PaymentInformation.getCheckoutIcons(): List<String> {
    val paymentMethod = this.actionData?.transaction?.paymentMethod
    return this.intent?.paymentMethods?.firstOrNull { it.method == paymentMethod }?.checkoutIcons
        ?: listOf()
}

/**
 * Works like the payment lookup, but matches on the payout method.
 */
private fun PayoutData.getCheckoutIcons(): List<String> {
    val payoutMethod = this.actionData?.transaction?.payoutMethod
    return this.intent?.payoutMethods?.firstOrNull { it.method == payoutMethod }?.checkoutIcons
        ?: listOf()
}

/**
 * Unlike the payment mapping, the total amount comes from the intent's amount, not from the
 * transaction.
 */
fun PayoutData.toIntentResult(): IntentResult {
    return IntentResult(
        id = intent?.id,
        amount = intent?.amount,
        currency = intent?.amountCurrency,
        date = actionData?.transaction?.createdDate,
        transactionId = actionData?.transaction?.id,
        methodName = actionData?.transaction?.payoutMethodName,
        methodIcons = getCheckoutIcons(),
        brandSettings = brandSettings?.toModel(false, false)?.toBrandSettings(),
    )
}

/**
 * A card result carries only an id and brand settings, so every transaction field is left null.
 */
fun CardResult.toIntentResult(): IntentResult {
    return IntentResult(
        id = this.id,
        amount = null,
        currency = null,
        date = null,
        transactionId = null,
        methodName = null,
        methodIcons = null,
        brandSettings = this.brandSettings
    )
}

/**
 * Error and Unknown carry no card result, so they map to null. Failed still yields a result
 * holding the card's id.
 */
fun CardStatus.toIntentResult(): IntentResult? {
    return when (this) {
        is CardStatus.Failed -> {
            this.result.toIntentResult()
        }

        is CardStatus.Success -> {
            this.result.toIntentResult()
        }

        else -> {
            null
        }
    }
}

/**
 * The status itself is never read. Every call returns the same result, with only the transaction
 * method set to a fixed label.
 */
fun BankAccountStatus.toIntentResult(): IntentResult {
    return IntentResult(
        id = null,
        amount = null,
        currency = null,
        date = null,
        transactionId = null,
        methodName = "Bank Account",
        methodIcons = null,
        brandSettings = null
    )
}

/**
 * The receiver is nullable so callers can chain this after a safe call, and a null model maps to
 * null.
 */
internal fun BrandSettingsModel?.toBrandSettings(): BrandSettings? {
    if (this == null) return null

    return BrandSettings(
        brandPrimaryColor = this.brandPrimaryColor,
        brandAccentColor = this.brandAccentColor,
        icon = this.icon,
        privacyPolicy = this.privacyPolicy,
        termsOfService = this.termsOfService,
        hideHeader = this.hideHeader,
        hideAmountSidebar = this.hideAmountSidebar
    )
}

fun CardIntentResult.toCardResult(): CardResult {
    return CardResult(
        id = id,
        status = status,
        brandSettings = brandSettings?.toBrandSettings()
    )
}

/**
 * Any state other than Success, Failed or Error maps to Unknown.
 */
fun CardState.toCardStatus(): CardStatus {
    return when (this) {
        is CardState.Success -> CardStatus.Success(cardResult.toCardResult())
        is CardState.Failed -> CardStatus.Failed(cardResult.toCardResult())
        is CardState.Error -> CardStatus.Error(errors)
        else -> CardStatus.Unknown
    }
}

/**
 * Serializes the style to JSON with the default Json settings, then Base64-encodes it so it
 * travels as a single plain-text string.
 */
internal fun EmbedStyle.getEmbedString(): String {
    return Json.encodeToString(EmbedStyle.serializer(), this)
        .encodeBase64()
}

/**
 * The when has no else branch, so adding an SDKLocale value without a matching case here stops
 * compilation.
 */
internal fun SDKLocale.toLocale(): Locale {
    return when (this) {
        SDKLocale.ARABIC -> Locale.Ar
        SDKLocale.ENGLISH -> Locale.En
        SDKLocale.FRENCH -> Locale.Fr
    }
}
