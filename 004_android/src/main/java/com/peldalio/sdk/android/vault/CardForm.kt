/*
 * Wraps a CardCollector so callers can validate, collect, pay with, tokenize and look up card
 * data, logging each step and unwrapping the collector's response objects. The VaultData returned
 * by collect is what pay, createCardToken and the one-argument binLookup take as input. It also
 * keeps one SecureTextFieldViewModel per card field: setViewModel registers them and getViewModel
 * reads them back, throwing if a field was never registered. From construction on, it listens to
 * the collector's brand change flow and forwards each brand to whichever listener is set at that
 * moment.
 */
package com.peldalio.sdk.android.vault

import com.peldalio.sdk.android.model.IntentDetails
import com.peldalio.sdk.android.model.toIntentDetails
import com.peldalio.shared.datasource.network.model.payment.IntentStateDetails
import com.peldalio.shared.datasource.network.model.payment.LookupData
import com.peldalio.shared.datasource.network.model.payment.installment.InstallmentPlanData
import com.peldalio.shared.datasource.network.model.vault.CardBrand
import com.peldalio.shared.datasource.network.model.vault.CardFormState
import com.peldalio.shared.datasource.network.model.vault.VaultData
import com.peldalio.shared.errorhandling.ErrorType
import com.peldalio.shared.errorhandling.MHThrowable
import com.peldalio.shared.securevault.collectors.CardCollector
import com.peldalio.shared.securevault.fields.FieldType
import com.peldalio.shared.util.DefaultLogManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class CardForm(private val cardCollector: CardCollector) {
    private var cardViewModel: SecureTextFieldViewModel? = null
    private var cvvViewModel: SecureTextFieldViewModel? = null
    private var holderNameViewModel: SecureTextFieldViewModel? = null
    private var expireMonthViewModel: SecureTextFieldViewModel? = null
    private var expireYearViewModel: SecureTextFieldViewModel? = null
    /**
     * Read on every brand emission, so assigning it at any time affects only later emissions.
     */
    internal var onCardBrandChanged: ((brand: CardBrand?) -> Unit)? = null

    init {
        DefaultLogManager.info("CardFormCollector: Initializing and subscribing to card brand updates")
        // Subscribing at construction means brands emitted before a listener is set are dropped,
        // because the invoke below is a safe call on a null listener.
        subscribeToCardBrandUpdates()
    }

    suspend fun collect(): VaultData {
        DefaultLogManager.info("CardFormCollector: Collecting card data")
        val data = cardCollector.collect()
        DefaultLogManager.info("CardFormCollector: Card data collected successfully")
        return data
    }

    fun validate(): CardFormState {
        DefaultLogManager.info("CardFormCollector: Validating card data")
        val state = cardCollector.validate()
        DefaultLogManager.info("CardFormCollector: Card data validation result: $state")
        return state
    }

    suspend fun pay(
        intentId: String,
        cardData: VaultData,
        saveCard: Boolean,
        billingData: Map<String, String?>?,
        shippingData: Map<String, String?>?,
        installmentPlanData: InstallmentPlanData? = null
    ):IntentDetails? {
        // Returns null when the collector's response carries no data; otherwise maps that data to
        // IntentDetails.
        return cardCollector.pay(
            intentId,
            cardData,
            saveCard,
            billingData,
            shippingData,
            installmentPlanData
        ).data?.toIntentDetails()
    }

    suspend fun createCardToken(
        cardIntentId: String,
        cardData: VaultData
    ): IntentStateDetails? = cardCollector.createCardToken(
        cardIntentId,
        cardData,
    )

    suspend fun binLookup(
        cardData: VaultData,
    ): LookupData? {
        DefaultLogManager.info("CardFormCollector: Performing BIN lookup with provided card data")
        return cardCollector.binLookup(cardData).lookupData
    }

    /**
     * Overload that passes no card data and calls the collector's no-argument binLookup; the
     * result is unwrapped the same way as above.
     */
    suspend fun binLookup(): LookupData? {
        return cardCollector.binLookup().lookupData
    }

    private fun subscribeToCardBrandUpdates() {
        DefaultLogManager.info("CardFormCollector: Subscribing to card brand changes")
        // The coroutine runs in GlobalScope, so nothing in this class ever cancels it. The
        // listener is called on an IO dispatcher thread, so any UI work inside it must switch
        // threads itself.
        GlobalScope.launch(Dispatchers.IO) {
            cardCollector.brandChangeFlow.collect { brand ->
                DefaultLogManager.info("CardFormCollector: Card brand changed to $brand")
                onCardBrandChanged?.invoke(brand)
            }
        }
    }

    fun setCardBrandChangesListener(listener: ((brand: CardBrand?) -> Unit)) {
        DefaultLogManager.info("CardFormCollector: Setting card brand change listener")
        // Only one listener is held; setting a new one replaces the previous one.
        this.onCardBrandChanged = listener
    }

    internal fun setViewModel(type: FieldType, viewModel: SecureTextFieldViewModel) {
        DefaultLogManager.info("CardFormCollector: Setting ViewModel for field type: $type")
        // Registering the same field type twice keeps only the latest view model.
        when (type) {
            FieldType.CARD_NUMBER -> cardViewModel = viewModel
            FieldType.CVV -> cvvViewModel = viewModel
            FieldType.CARD_HOLDER_NAME -> holderNameViewModel = viewModel
            FieldType.EXPIRE_MONTH -> expireMonthViewModel = viewModel
            FieldType.EXPIRE_YEAR -> expireYearViewModel = viewModel
        }
    }

    internal fun getViewModel(type: FieldType): SecureTextFieldViewModel {
        DefaultLogManager.info("CardFormCollector: Getting ViewModel for field type: $type")
        val viewModel = when (type) {
            FieldType.CARD_NUMBER -> cardViewModel
            FieldType.CVV -> cvvViewModel
            FieldType.CARD_HOLDER_NAME -> holderNameViewModel
            FieldType.EXPIRE_MONTH -> expireMonthViewModel
            FieldType.EXPIRE_YEAR -> expireYearViewModel
        }
        // A field that was never registered yields an MHThrowable of type CARD_VALIDATION. For
        // example, calling getViewModel(FieldType.CVV) before setViewModel(FieldType.CVV, ...)
        // throws instead of returning null.
        return viewModel
            ?: throw MHThrowable(
                errorMessage = "Please make sure to initialize the card form fields and collector before accessing them",
                errorType = ErrorType.CARD_VALIDATION
            )
    }
}
