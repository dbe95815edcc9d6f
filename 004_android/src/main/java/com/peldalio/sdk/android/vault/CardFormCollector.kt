package com.peldalio.sdk.android.vault

import com.peldalio.shared.datasource.network.model.payment.TokenizeCardInfo
import com.peldalio.shared.datasource.network.model.vault.CardBrand
import com.peldalio.shared.datasource.network.model.vault.VaultData
import com.peldalio.shared.errorhandling.ErrorType
import com.peldalio.shared.errorhandling.MHThrowable
import com.peldalio.shared.localization.LocalizationManager
import com.peldalio.shared.securevault.collectors.CardCollector
import com.peldalio.shared.securevault.fields.FieldType
import com.peldalio.shared.util.DefaultLogManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * This class allows you to collect credit card information, validate it, and handle tokenization.
 */
class CardFormCollector internal constructor(
    private val cardCollector: CardCollector,
    private val tokenizeCardInfo: TokenizeCardInfo
) {

    internal var onCardBrandChanged: ((CardBrand) -> Unit)? = null
    // ViewModels for each of the card fields to manage their states and behavior.
    private var cardViewModel: SecureTextFieldViewModel? = null
    private var cvvViewModel: SecureTextFieldViewModel? = null
    private var holderNameViewModel: SecureTextFieldViewModel? = null
    private var expireMonthViewModel: SecureTextFieldViewModel? = null
    private var expireYearViewModel: SecureTextFieldViewModel? = null

    init {
        DefaultLogManager.info("CardFormCollector: Initializing and subscribing to card brand updates")
        // Subscribing in init means brand updates are collected from construction, before any
        // listener can exist.
        subscribeToCardBrandUpdates()
    }

    /**
     * Subscribes to card brand updates from the [cardCollector].
     * When the card brand changes, the callback is triggered.
     */
    private fun subscribeToCardBrandUpdates() {
        DefaultLogManager.info("CardFormCollector: Subscribing to card brand changes")
        // Runs in GlobalScope on Dispatchers.IO, so the listener is called off the main thread,
        // and nothing here cancels the collection when this object is dropped.
        GlobalScope.launch(Dispatchers.IO) {
            cardCollector.brandChangeFlow.collect { brand ->
                DefaultLogManager.info("CardFormCollector: Card brand changed to $brand")
                // The callback is read at each emission, so brands emitted before a listener is
                // set are only logged and never replayed to it.
                onCardBrandChanged?.invoke(brand)
            }
        }
    }

    /**
     * Collects the card data for processing.
     *
     * @param intentId The unique identifier for the payment intent associated with the card.
     * @param shouldSaveCard Boolean flag to indicate if the card should be saved for future use.
     * @return The vault data containing the card details, or null if collection fails.
     */
    suspend fun collect(intentId: String, shouldSaveCard: Boolean): VaultData? {
        DefaultLogManager.info("CardFormCollector: Collecting card data for intentId: $intentId")
        // A missing access token throws before the collector is called.
        val apiKey = tokenizeCardInfo.accessToken
            ?: throw MHThrowable(
                LocalizationManager.strings.card_access_token_missing_client,
                errorType = ErrorType.CARD_VALIDATION
            )
        // A failed collection is returned as null and logged as a warning, not thrown.
        val result = cardCollector.collect(apiKey, intentId, shouldSaveCard)
        if (result != null) {
            DefaultLogManager.info("CardFormCollector: Card data collected successfully")
        } else {
            DefaultLogManager.warning("CardFormCollector: Failed to collect card data for intentID: $intentId")
        }
        return result
    }

    /**
     * Validates the card data entered in the form.
     *
     * @return True if the card data is valid, false otherwise.
     */
    fun isValid(): Boolean {
        DefaultLogManager.info("CardFormCollector: Validating card data")
        val isValid = cardCollector.validate()
        DefaultLogManager.info("CardFormCollector: Card data validation result: $isValid")
        return isValid
    }

    /**
     * Replaces any earlier listener, so only one is kept.
     */
    fun setCardBrandChangesListener(listener: (CardBrand) -> Unit) {
        DefaultLogManager.info("CardFormCollector: Setting card brand change listener")
        this.onCardBrandChanged = listener
    }

    /**
     * A later call for the same type replaces the stored view model; field types without a slot
     * are ignored.
     */
    internal fun setViewModel(type: FieldType, viewModel: SecureTextFieldViewModel) {
        DefaultLogManager.info("CardFormCollector: Setting ViewModel for field type: $type")
        when (type) {
            FieldType.CARD_NUMBER -> {
                this.cardViewModel = viewModel
            }

            FieldType.CVV -> this.cvvViewModel = viewModel
            FieldType.CARD_HOLDER_NAME -> this.holderNameViewModel = viewModel
            FieldType.EXPIRE_MONTH -> this.expireMonthViewModel = viewModel
            FieldType.EXPIRE_YEAR -> this.expireYearViewModel = viewModel
            else -> {

            }
        }
    }

    internal fun getViewModel(type: FieldType): SecureTextFieldViewModel {
        DefaultLogManager.info("CardFormCollector: Getting ViewModel for field type: $type")
        val vm = when (type) {
            FieldType.CARD_NUMBER -> cardViewModel
            FieldType.CVV -> cvvViewModel
            FieldType.CARD_HOLDER_NAME -> holderNameViewModel
            FieldType.EXPIRE_MONTH -> expireMonthViewModel
            FieldType.EXPIRE_YEAR -> expireYearViewModel
        }
        // Throws when setViewModel was never called for this type.
        return vm ?: throw MHThrowable(
            "Please make sure to initialize the card form fields " +
                    "and collector before accessing them",
            errorType = ErrorType.CARD_VALIDATION
        )
    }


}
