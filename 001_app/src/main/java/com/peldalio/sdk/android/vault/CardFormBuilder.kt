/*
 * Gathers per-field state listeners and the tokenize card info through chained setters, then build
 * assembles a CardFormCollector that holds a secure text field model for each of the five card
 * fields. All models and the collector share the one CardCollector taken from the KoinHolder Koin
 * instance when the builder is created. Setters only store values, so their order does not matter
 * and a repeated call replaces the earlier value. build must come after setTokenizeCardInfo, or it
 * throws an MHThrowable of type CARD_VALIDATION.
 */
package com.peldalio.sdk.android.vault

import com.peldalio.shared.datasource.network.model.payment.TokenizeCardInfo
import com.peldalio.shared.datasource.network.model.vault.CardBrand
import com.peldalio.shared.errorhandling.ErrorType
import com.peldalio.shared.errorhandling.MHThrowable
import com.peldalio.shared.localization.LocalizationManager
import com.peldalio.shared.securevault.collectors.CardCollector
import com.peldalio.shared.securevault.fields.FieldType
import com.peldalio.shared.securevault.fields.SecureTextFieldConfiguration
import com.peldalio.shared.util.DefaultLogManager
import app.di.KoinHolder
import app.securevault.mapping.SecureTextFieldModel

class CardFormBuilder {
    /**
     * Resolved once per builder; this same instance goes into the collector and every field
     * configuration, so all five fields feed one collector.
     */
    private val cardCollector: CardCollector = KoinHolder.koinApplication.koin.get()
    /**
     * Each listener is a lambda with CardInputFieldState as its receiver and is handed unchanged
     * to that field's model in build.
     */
    private var cardNumberListener: (CardInputFieldState.() -> Unit)? = null
    private var cvvListener: (CardInputFieldState.() -> Unit)? = null
    private var cardHolderNameListener: (CardInputFieldState.() -> Unit)? = null
    private var expireMonthListener: (CardInputFieldState.() -> Unit)? = null
    private var expireYearListener: (CardInputFieldState.() -> Unit)? = null
    /**
     * Required by build; while it is null, build throws instead of returning a collector.
     */
    private var tokenizeCardInfo: TokenizeCardInfo? = null

    /**
     * Calling with no argument resets this listener to null.
     */
    fun setCardNumberField(listener: (CardInputFieldState.() -> Unit)? = null): CardFormBuilder {
        DefaultLogManager.info("CardFormBuilder: Setting card number field listener")
        cardNumberListener = listener
        return this
    }

    fun setCVVField(listener: (CardInputFieldState.() -> Unit)? = null): CardFormBuilder {
        DefaultLogManager.info("CardFormBuilder: Setting CVV field listener")
        cvvListener = listener
        return this
    }

    fun setCardHolderNameField(listener: (CardInputFieldState.() -> Unit)? = null): CardFormBuilder {
        DefaultLogManager.info("CardFormBuilder: Setting card holder name field listener")
        cardHolderNameListener = listener
        return this
    }

    fun setExpireMonthField(listener: (CardInputFieldState.() -> Unit)? = null): CardFormBuilder {
        DefaultLogManager.info("CardFormBuilder: Setting expiration month field listener")
        expireMonthListener = listener
        return this
    }

    fun setExpireYearField(listener: (CardInputFieldState.() -> Unit)? = null): CardFormBuilder {
        DefaultLogManager.info("CardFormBuilder: Setting expiration year field listener")
        expireYearListener = listener
        return this
    }

    fun setCardBrandChangeListener(listener: (CardBrand.() -> Unit)) : CardFormBuilder {
        DefaultLogManager.info("CardFormBuilder: Setting card brand change listener")
        return this
    }

    /**
     * Only the reference is stored; build uses whatever value is set at the moment it runs.
     */
    fun setTokenizeCardInfo(tokenizeCardInfo: TokenizeCardInfo): CardFormBuilder {
        DefaultLogManager.info("CardFormBuilder: Setting card embed configuration")
        this.tokenizeCardInfo = tokenizeCardInfo
        return this
    }

    /**
     * Each call creates a new collector and new field models, all over this builder's single
     * cardCollector; for example, building twice gives two collectors that share one
     * CardCollector.
     */
    fun build(): CardFormCollector {
        DefaultLogManager.info("CardFormBuilder: Building CardFormCollector")
        // The return inside let leaves build directly, so the run block after ?: is reached only
        // when tokenizeCardInfo is null.
        tokenizeCardInfo?.let { tokenizeCardInfo ->
            DefaultLogManager.info("CardFormBuilder: Card embed is set")

            // apply sets all models before the collector is returned, but the collector's init has
            // already launched its brand observer by then.
            return CardFormCollector(cardCollector, tokenizeCardInfo).apply {

                // Every FieldType gets a model here, so getViewModel never throws on a collector
                // made by this builder. A null listener means no state callback.
                setViewModel(
                    FieldType.CARD_NUMBER,
                    SecureTextFieldModel(
                        SecureTextFieldConfiguration(
                            fieldType = FieldType.CARD_NUMBER,
                            cardCollector = cardCollector,
                        ),
                        onStateChange = cardNumberListener
                    )
                )
                DefaultLogManager.info("CardFormBuilder: Configured card number field")

                setViewModel(
                    FieldType.CVV,
                    SecureTextFieldModel(
                        SecureTextFieldConfiguration(
                            fieldType = FieldType.CVV,
                            cardCollector = cardCollector
                        ),
                        onStateChange = cvvListener
                    )
                )
                DefaultLogManager.info("CardFormBuilder: Configured CVV field")

                setViewModel(
                    FieldType.CARD_HOLDER_NAME,
                    SecureTextFieldModel(
                        SecureTextFieldConfiguration(
                            fieldType = FieldType.CARD_HOLDER_NAME,
                            cardCollector = cardCollector
                        ),
                        onStateChange = cardHolderNameListener
                    )
                )
                DefaultLogManager.info("CardFormBuilder: Configured card holder name field")

                setViewModel(
                    FieldType.EXPIRE_MONTH,
                    SecureTextFieldModel(
                        SecureTextFieldConfiguration(
                            fieldType = FieldType.EXPIRE_MONTH,
                            cardCollector = cardCollector
                        ),
                        onStateChange = expireMonthListener
                    )
                )
                DefaultLogManager.info("CardFormBuilder: Configured expiration month field")

                // EXPIRE_YEAR is the fifth model, which completes the set matching every branch of
                // setViewModel.
                setViewModel(
                    FieldType.EXPIRE_YEAR,
                    SecureTextFieldModel(
                        SecureTextFieldConfiguration(
                            fieldType = FieldType.EXPIRE_YEAR,
                            cardCollector = cardCollector
                        ),
                        onStateChange = expireYearListener
                    )
                )
                DefaultLogManager.info("CardFormBuilder: Configured expiration year field")

                DefaultLogManager.info("CardFormBuilder: CardFormCollector built successfully")
            }
        } ?: run {
            // The message text comes from LocalizationManager, so it follows the active
            // localization.
            throw MHThrowable(
                LocalizationManager.strings.tokenize_card_info_mandatory_client,
                errorType = ErrorType.CARD_VALIDATION
            )
        }
    }


}
