/*
 * Wraps a CardCollector so that collecting, validating, paying, tokenizing and BIN lookups all
 * delegate to it, with logging added on some calls. Building the form starts a background
 * coroutine that watches the collector's brand flow. It forwards each brand to the listener set
 * through setCardBrandChangesListener and pushes a refreshed CVV state to cvvStateHandler. Each
 * FieldType's view model has to be registered with setViewModel before getViewModel is asked for
 * it, or getViewModel throws.
 */
package com.peldalio.sdk.android.vault

import com.peldalio.sdk.android.base.MHLogger
import com.peldalio.sdk.android.model.IntentDetails
import com.peldalio.sdk.android.model.toIntentDetails
import com.peldalio.shared.datasource.network.model.payment.IntentStateDetails
import com.peldalio.shared.datasource.network.model.payment.LookupData
import com.peldalio.shared.datasource.network.model.payment.installment.InstallmentPlanData
import com.peldalio.shared.datasource.network.model.vault.Brand
import com.peldalio.shared.datasource.network.model.vault.CardBrand
import com.peldalio.shared.datasource.network.model.vault.CardFormState
import com.peldalio.shared.datasource.network.model.vault.VaultData
import com.peldalio.shared.errorhandling.ErrorType
import com.peldalio.shared.errorhandling.MHThrowable
import com.peldalio.shared.securevault.collectors.CardCollector
import com.peldalio.shared.securevault.fields.FieldType
import com.peldalio.shared.telemetry.model.LogSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class CardForm(
    internal val cardCollector: CardCollector,
    internal val cvvStateHandler: ((CardInputFieldState) -> Unit)? = null
) {
    /**
     * There is one slot per FieldType, and each stays null until setViewModel fills it.
     */
    private var cardViewModel: SecureTextFieldViewModel? = null
    private var cvvViewModel: SecureTextFieldViewModel? = null
    private var holderNameViewModel: SecureTextFieldViewModel? = null
    private var expireMonthViewModel: SecureTextFieldViewModel? = null
    private var expireYearViewModel: SecureTextFieldViewModel? = null

    init {
        // The subscription starts at construction. Brand emissions that arrive before a listener
        // is set still refresh the CVV state but reach no brand listener.
        subscribeToCardBrandUpdates()
    }

    suspend fun collect(): VaultData {
        // If collect throws, the exception propagates and the success event below is not logged.
        val result = cardCollector.collect()
        MHLogger.event(source = LogSource.VAULT, "CardFormCollector: Card data collected successfully")
        return result
    }

    fun validate(): CardFormState = cardCollector.validate()

    internal var onCardBrandChanged: ((CardBrand) -> Unit)? = null

    suspend fun pay(
        intentId: String,
        cardData: VaultData,
        saveCard: Boolean,
        billingData: Map<String, String>?,
        shippingData: Map<String, String>?,
        installmentPlanData: InstallmentPlanData? = null
    ): IntentDetails? {
        // Returns null when the pay response carries no data, and maps it to IntentDetails
        // otherwise.
        return cardCollector.pay(
            intentId,
            cardData,
            saveCard,
            billingData,
            shippingData,
            installmentPlanData
        ).data?.toIntentDetails()
    }

    suspend fun createCardToken(cardIntentId: String, cardData: VaultData): IntentStateDetails {
        return cardCollector.createCardToken(cardIntentId, cardData)
    }

    suspend fun binLookup(cardData: VaultData): LookupData? {
        MHLogger.event(source = LogSource.VAULT, "CardFormCollector: Performing BIN lookup with provided card data")
        return cardCollector.binLookup(cardData).lookupData
    }

    /**
     * Unlike the overload above, this one takes no card data and logs nothing.
     */
    suspend fun binLookup(): LookupData? {
        return cardCollector.binLookup().lookupData
    }

    // Logs brand changes once per brand, forwards them to the listener and refreshes the CVV state.
    private fun subscribeToCardBrandUpdates() {
        GlobalScope.launch(Dispatchers.IO) {
            // This starts as null, so the first non-null brand is always logged. Repeated
            // emissions of the same brand are logged only once, until a different brand appears.
            var lastLoggedBrand: Brand? = null
            cardCollector.brandChangeFlow.collect { cardBrand ->
                if (cardBrand.brand != lastLoggedBrand) {
                    lastLoggedBrand = cardBrand.brand
                    MHLogger.verbose(source = LogSource.VAULT, "CardFormCollector: Card brand changed to ${cardBrand.brand}")
                }
                // The listener runs on every emission, including repeats of the same brand, and on
                // an IO dispatcher thread rather than the caller's.
                onCardBrandChanged?.invoke(cardBrand)
                val cvvValidationResult = cardCollector.validateField(FieldType.CVV)
                // An empty CVV (length 0) is skipped, so a brand change does not flag an untouched
                // field. A null length passes this check and is reported as 0. A 3-digit CVV under
                // a brand that expects 4 yields isValid false with length 3.
                if(cvvValidationResult.length != 0) {
                    cvvStateHandler?.invoke(
                        CardInputFieldState(
                        isValid = cvvValidationResult.isValid,
                        errorMessage = cvvValidationResult.errorMessage,
                        isOnFocused = false,
                        length = cvvValidationResult.length ?: 0
                    ))
                }
            }
        }
    }

    fun setCardBrandChangesListener(listener: (CardBrand) -> Unit) {
        // Each call replaces the previous listener, so only one listener is held at a time.
        onCardBrandChanged = listener
    }

    internal fun setViewModel(type: FieldType, viewModel: SecureTextFieldViewModel) {
        // The when covers every FieldType case, so each type maps to exactly one slot.
        when (type) {
            FieldType.CARD_NUMBER -> this.cardViewModel = viewModel
            FieldType.CVV -> this.cvvViewModel = viewModel
            FieldType.CARD_HOLDER_NAME -> this.holderNameViewModel = viewModel
            FieldType.EXPIRE_MONTH -> this.expireMonthViewModel = viewModel
            FieldType.EXPIRE_YEAR -> this.expireYearViewModel = viewModel
        }
    }

    internal fun getViewModel(type: FieldType): SecureTextFieldViewModel {
        val viewModel = when (type) {
            FieldType.CARD_NUMBER -> cardViewModel
            FieldType.CVV -> cvvViewModel
            FieldType.CARD_HOLDER_NAME -> holderNameViewModel
            FieldType.EXPIRE_MONTH -> expireMonthViewModel
            FieldType.EXPIRE_YEAR -> expireYearViewModel
        }

        // Asking for a type that was never registered raises a CARD_VALIDATION MHThrowable instead
        // of returning null.
        if (viewModel == null) {
            throw MHThrowable(
                errorMessage = "Please make sure to initialize the card form fields and collector before accessing them",
                errorType = ErrorType.CARD_VALIDATION
            )
        }
        return viewModel
    }

}
