/*
 * Wraps a shared CardCollector: it stores one secure text field model per FieldType, forwards
 * validation to the collector, and runs collection with the access token from TokenizeCardInfo.
 * CardFormBuilder fills the models through setViewModel right after construction, and getViewModel
 * reads them back. Construction also launches a BrandChangeObserver on the IO dispatcher in
 * GlobalScope. collect is a suspend function and throws before reaching the collector when the
 * token is null.
 */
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
import app.securevault.mapping.BrandChangeObserver
import app.securevault.mapping.SecureTextFieldModel

class CardFormCollector(
    private val cardCollector: CardCollector,
    private val tokenizeCardInfo: TokenizeCardInfo,
) {

    /**
     * Runs at construction, so the observer coroutine can start before any field model or brand
     * listener has been set.
     */
    init {
        DefaultLogManager.info("CardFormCollector: Initializing and subscribing to card brand updates")
        cardCollector
            .let {
                DefaultLogManager.info("CardFormCollector: Subscribing to card brand changes")
                // GlobalScope ties this job to no lifecycle, and the job is not kept, so nothing
                // here can cancel it.
                GlobalScope.launch(Dispatchers.IO) {
                    BrandChangeObserver(this@CardFormCollector)

                }
            }
    }

    /**
     * lateinit with no default: any read before setCardBrandChangesListener throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var cardBrandChangesListener: (CardBrand.() -> Unit)

    private var cardNumberViewModel: SecureTextFieldModel? = null
    private var cvvViewModel: SecureTextFieldModel? = null
    private var cardHolderNameViewModel: SecureTextFieldModel? = null
    private var expireMonthViewModel: SecureTextFieldModel? = null
    private var expireYearViewModel: SecureTextFieldModel? = null

    public suspend fun collect(intentId: String, shouldSaveCard: Boolean): VaultData? {
        DefaultLogManager.info("CardFormCollector: Collecting card data for intentId: $intentId")
        // A null token fails fast with a CARD_VALIDATION MHThrowable, and no collector call is
        // made.
        val accessToken = tokenizeCardInfo.accessToken ?: run {
            throw MHThrowable(
                LocalizationManager.strings.card_access_token_missing_client,
                errorType = ErrorType.CARD_VALIDATION
            )
        }
        // The collector's result is returned unchanged; also only logs, so a null result reaches
        // the caller as null rather than as an exception.
        return this@CardFormCollector.cardCollector
            .collect(
                accessToken = accessToken,
                intentId = intentId,
                saveCard = shouldSaveCard
            ).also {
            if (it != null) {
                DefaultLogManager.info("CardFormCollector: Card data collected successfully")
            } else {
                DefaultLogManager.warning("CardFormCollector: Failed to collect card data for intentID: $intentId")
            }
        }
    }

    public fun isValid(): Boolean {
        DefaultLogManager.info("CardFormCollector: Validating card data")
        // The result comes from the shared CardCollector alone; the stored field models are not
        // consulted.
        val result = cardCollector.validate()
        DefaultLogManager.info("CardFormCollector: Card data validation result: $result")
        return result
    }

    public fun setCardBrandChangesListener(listener: (CardBrand.() -> Unit)) {
        DefaultLogManager.info("CardFormCollector: Setting card brand change listener")
        cardBrandChangesListener = listener
    }

    /**
     * A second call for the same type replaces the earlier model.
     */
    internal fun setViewModel(type: FieldType, viewModel: SecureTextFieldModel) {
        DefaultLogManager.info("CardFormCollector: Setting ViewModel for field type: $type")
        when (type) {
            FieldType.CARD_NUMBER -> cardNumberViewModel = viewModel
            FieldType.CVV -> cvvViewModel = viewModel
            FieldType.CARD_HOLDER_NAME -> cardHolderNameViewModel = viewModel
            FieldType.EXPIRE_MONTH -> expireMonthViewModel = viewModel
            FieldType.EXPIRE_YEAR -> expireYearViewModel = viewModel
        }
    }

    /**
     * Every branch is nullable and is joined by ?:, so an unset type throws; for example, asking
     * for CVV before setViewModel(CVV, …) has run raises a CARD_VALIDATION MHThrowable.
     */
    internal fun getViewModel(type: FieldType): SecureTextFieldModel {
        DefaultLogManager.info("CardFormCollector: Getting ViewModel for field type: $type")
        return when (type) {
            FieldType.CARD_NUMBER -> cardNumberViewModel
            FieldType.CVV -> cvvViewModel
            FieldType.CARD_HOLDER_NAME -> cardHolderNameViewModel
            FieldType.EXPIRE_MONTH -> expireMonthViewModel
            FieldType.EXPIRE_YEAR -> expireYearViewModel
        } ?: throw MHThrowable(
            "Please make sure to initialize the card form fields and collector before accessing them",
            errorType = ErrorType.CARD_VALIDATION
        )
    }

}
