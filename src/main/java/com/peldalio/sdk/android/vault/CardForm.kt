/*
 * Wraps a CardCollector so the SDK can collect, validate, pay with, tokenize and BIN-look-up card
 * data in its own model types. Inputs are converted with toShared before reaching the collector,
 * and results are converted back with toCore or toIntentDetails. Construction immediately starts a
 * coroutine that watches brand changes, forwards each brand to the listener and re-checks the CVV.
 * The form also keeps one view model per field type, registered through setViewModel and read
 * through getViewModel.
 */
package com.peldalio.sdk.android.vault

import com.peldalio.sdk.android.mappers.toCore
import com.peldalio.sdk.android.mappers.toIntentDetails
import com.peldalio.sdk.android.mappers.toShared
import com.peldalio.sdk.android.model.IntentDetails
import com.peldalio.sdk.android.model.payment.IntentStateDetails
import com.peldalio.sdk.android.model.payment.LookupData
import com.peldalio.sdk.android.model.payment.installment.InstallmentPlanData
import com.peldalio.sdk.android.model.vault.CardBrand
import com.peldalio.sdk.android.model.vault.CardFormState
import com.peldalio.sdk.android.model.vault.VaultData
import com.peldalio.shared.errorhandling.ErrorType
import com.peldalio.shared.errorhandling.MHThrowable
import com.peldalio.shared.securevault.collectors.CardCollector
import com.peldalio.shared.securevault.fields.FieldType
import com.peldalio.shared.util.DefaultLogManager

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class CardForm(
    private val cardCollector: CardCollector,
    private val cvvStateHandler: ((CardInputFieldState) -> Unit)? = null
) {
    /**
     * Read on every brand emission, so a listener set later applies to later changes only;
     * emissions before that reach nobody.
     */
    private var onCardBrandChanged: ((CardBrand) -> Unit)? = null

    /**
     * Each field's view model stays null until setViewModel registers one for that FieldType.
     */
    private var cardViewModel: SecureTextFieldViewModel? = null
    private var cvvViewModel: SecureTextFieldViewModel? = null
    private var holderNameViewModel: SecureTextFieldViewModel? = null
    private var expireMonthViewModel: SecureTextFieldViewModel? = null
    private var expireYearViewModel: SecureTextFieldViewModel? = null

    /**
     * The subscription starts here, before any listener can be set, so it covers the whole
     * lifetime of the form.
     */
    init {
        DefaultLogManager.info("CardFormCollector: Initializing and subscribing to card brand updates")
        subscribeToCardBrandUpdates()
    }

    /**
     * Collects card data and returns a VaultData wrapper.
     */
    suspend fun collect(): VaultData? {
        DefaultLogManager.info("CardFormCollector: Collecting card data")
        val card = cardCollector.collect()
        DefaultLogManager.info("CardFormCollector: Card data collected successfully")
        // A null result from the collector becomes null here rather than an error.
        return card?.toCore()
    }

    /**
     * Validates card data.
     */
    fun validate(): CardFormState {
        DefaultLogManager.info("CardFormCollector: Validating card data")
        // Synchronous, unlike collect, and returns the whole-form state converted from the
        // collector's result.
        return cardCollector.validate().toCore()
    }

    /**
     * Processes payment using the collected card data.
     */
    suspend fun pay(
        intentId: String,
        cardData: VaultData,
        saveCard: Boolean,
        billingData: Map<String, String>?,
        shippingData: Map<String, String>?,
        installmentPlanData: InstallmentPlanData? = null,
    ): IntentDetails? {
        // Returns null when the collector's result carries no data; installmentPlanData is
        // converted only when given.
        return cardCollector
            .pay(
                intentId = intentId,
                cardData = cardData.toShared(),
                saveCard = saveCard,
                billingData = billingData,
                shippingData = shippingData,
                installmentPlanData = installmentPlanData?.toShared()
            )
            .data
            ?.toIntentDetails()
    }

    /**
     * Creates a card token using the provided card intent ID and collected card data.
     */
    suspend fun createCardToken(
        cardIntentId: String,
        cardData: VaultData
    ): IntentStateDetails? {
        // A null token result from the collector is passed through as null.
        return cardCollector.createCardToken(
            cardIntentId = cardIntentId,
            cardData = cardData.toShared()
        )?.toCore()
    }

    /**
     * Performs a BIN (Bank Identification Number) lookup with the provided card data.
     */
    suspend fun binLookup(cardData: VaultData): LookupData? {
        DefaultLogManager.info("CardFormCollector: Performing BIN lookup with provided card data")
        // Returns null when the lookup result has no lookupData.
        return cardCollector.binLookup(cardData.toShared()).lookupData?.toCore()
    }

    /**
     * Performs a BIN (Bank Identification Number) lookup without explicitly provided card data.
     */
    suspend fun binLookup(): LookupData? {
        // The collector supplies the card data itself, so no VaultData is converted here.
        return cardCollector.binLookup().lookupData?.toCore()
    }

    private fun subscribeToCardBrandUpdates() {
        DefaultLogManager.info("CardFormCollector: Subscribing to card brand changes")
        // Runs on Dispatchers.IO, so both the brand listener and cvvStateHandler are called off
        // the main thread.
        GlobalScope.launch(Dispatchers.IO) {
            cardCollector.brandChangeFlow.collect { brand ->
                DefaultLogManager.info("CardFormCollector: Card brand changed to $brand")
                onCardBrandChanged?.invoke(brand.toCore())
                // The CVV is re-validated on each brand change so its reported state follows the
                // new brand.
                val cvvValidation = cardCollector.validateField(FieldType.CVV)
                // Skips reporting only when length is exactly 0, so an empty CVV shows no error. A
                // length of 3 is reported as 3, and a null length is still reported, with length
                // 0.
                if (cvvValidation.length == null || cvvValidation.length != 0) {
                    cvvStateHandler?.invoke(
                        CardInputFieldState(
                            isValid = cvvValidation.isValid,
                            errorMessage = cvvValidation.errorMessage,
                            length = cvvValidation.length ?: 0
                        )
                    )
                }
            }
        }
    }

    /**
     * Holds a single listener, so each call replaces the previous one.
     */
    fun setCardBrandChangesListener(listener: (CardBrand) -> Unit) {
        DefaultLogManager.info("CardFormCollector: Setting card brand change listener")
        this.onCardBrandChanged = listener
    }

    /**
     * A second call for the same type overwrites the earlier view model.
     */
    internal fun setViewModel(type: FieldType, viewModel: SecureTextFieldViewModel) {
        DefaultLogManager.info("CardFormCollector: Setting ViewModel for field type: $type")
        when (type) {
            FieldType.CARD_NUMBER -> cardViewModel = viewModel
            FieldType.CVV -> cvvViewModel = viewModel
            FieldType.CARD_HOLDER_NAME -> holderNameViewModel = viewModel
            FieldType.EXPIRE_MONTH -> expireMonthViewModel = viewModel
            FieldType.EXPIRE_YEAR -> expireYearViewModel = viewModel
        }
    }

    /**
     * Throws MHThrowable with CARD_VALIDATION when no view model was registered for the requested
     * type.
     */
    internal fun getViewModel(type: FieldType): SecureTextFieldViewModel {
        DefaultLogManager.info("CardFormCollector: Getting ViewModel for field type: $type")
        return when (type) {
            FieldType.CARD_NUMBER -> cardViewModel

            FieldType.CVV -> cvvViewModel

            FieldType.CARD_HOLDER_NAME -> holderNameViewModel

            FieldType.EXPIRE_MONTH -> expireMonthViewModel

            FieldType.EXPIRE_YEAR -> expireYearViewModel

        } ?: throw MHThrowable(
            errorMessage = "Please make sure to initialize the card form fields and collector before accessing them",
            errorType = ErrorType.CARD_VALIDATION
        )
    }
}
