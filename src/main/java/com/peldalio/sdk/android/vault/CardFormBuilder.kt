/*
 * Gathers optional field-state listeners and a card-brand listener through chained setters, then
 * build() assembles a CardForm from them. build() creates the form around the shared card
 * collector and attaches the brand listener only if one was set. It then makes one
 * SecureTextFieldViewModel for each of card number, CVV, holder name, expiry month and expiry
 * year, each with the same collector, and registers each on the form by its FieldType. The setters
 * only store references, so they can be called in any order before build(). A listener set after
 * build() doesn't reach forms already built, because build() passes the values it holds at that
 * moment. setConfiguration writes to the shared store and keeps nothing on the builder.
 */
package com.peldalio.sdk.android.vault

import com.peldalio.sdk.android.di.PeldaLioKoinApp
import com.peldalio.sdk.android.model.vault.CardBrand
import com.peldalio.shared.di.PeldaLioStore
import com.peldalio.shared.securevault.collectors.CardCollector
import com.peldalio.shared.securevault.fields.FieldType
import com.peldalio.shared.securevault.fields.SecureTextFieldConfiguration
import com.peldalio.shared.securevault.models.CardFormConfiguration
import com.peldalio.shared.util.DefaultLogManager

/**
 * The collector is read once, when the builder is constructed, and every form and field this
 * instance builds reuses that same object.
 */
class CardFormBuilder {
    /// Builds a CardForm whose secure fields all share one card collector.

    private val sharedCardCollector: CardCollector = PeldaLioKoinApp.sharedCardCollector

    // Listener for card brand changes
    private var cardBrandChangeListener: ((CardBrand) -> Unit)? = null

    // State change listeners, one for each field type
    private var cardNumberFieldStateChangeListener: ((CardInputFieldState) -> Unit)? = null
    private var cvvFieldStateChangeListener: ((CardInputFieldState) -> Unit)? = null
    private var cardHolderNameFieldStateChangeListener: ((CardInputFieldState) -> Unit)? = null
    private var expireMonthFieldStateChangeListener: ((CardInputFieldState) -> Unit)? = null
    private var expireYearFieldStateChangeListener: ((CardInputFieldState) -> Unit)? = null
    
    /// Handle Card Number
    fun setCardNumberField(listener: ((CardInputFieldState) -> Unit)? = null): CardFormBuilder {
        DefaultLogManager.info("CardFormBuilder: Setting card number field listener")
        // Calling with no argument or with null overwrites any listener set earlier, so that
        // field's view model is built with a null listener.
        this.cardNumberFieldStateChangeListener = listener
        // Returning this lets calls chain, for example CardFormBuilder().setCVVField { }.build().
        return this
    }

    /// Handle CVV
    fun setCVVField(listener: ((CardInputFieldState) -> Unit)? = null): CardFormBuilder {
        DefaultLogManager.info("CardFormBuilder: Setting CVV field listener")
        // This listener is used twice in build(): the form gets it as cvvStateHandler, and the CVV
        // view model gets it as its stateChangeListener.
        this.cvvFieldStateChangeListener = listener
        return this
    }

    /// Handle Card Holder Name
    fun setCardHolderNameField(listener: ((CardInputFieldState) -> Unit)? = null): CardFormBuilder {
        DefaultLogManager.info("CardFormBuilder: Setting card holder name field listener")
        this.cardHolderNameFieldStateChangeListener = listener
        return this
    }

    /// Handle Expiration Month
    fun setExpireMonthField(listener: ((CardInputFieldState) -> Unit)? = null): CardFormBuilder {
        DefaultLogManager.info("CardFormBuilder: Setting expiration month field listener")
        this.expireMonthFieldStateChangeListener = listener
        return this
    }

    /// Handle Expiration Year
    fun setExpireYearField(listener: ((CardInputFieldState) -> Unit)? = null): CardFormBuilder {
        DefaultLogManager.info("CardFormBuilder: Setting expiration year field listener")
        this.expireYearFieldStateChangeListener = listener
        return this
    }

    /// Handle Card Brand Change
    fun setCardBrandChangeListener(listener: (CardBrand) -> Unit): CardFormBuilder {
        DefaultLogManager.info("CardFormBuilder: Setting card brand change listener")
        // Unlike the field setters, this takes a non-null listener, so it can be replaced but not
        // cleared on this builder.
        this.cardBrandChangeListener = listener
        return this
    }

    /// Set configuration for Vault
    fun setConfiguration(configuration: CardFormConfiguration): CardFormBuilder {
        DefaultLogManager.info("CardFormBuilder: Setting configuration")
        // The configuration is written to the shared PeldaLioStore, not kept on this builder. The
        // last call from any builder wins, and the value stays set even if build() is never
        // called.
        PeldaLioStore.setCardFormConfiguration(configuration)
        return this
    }

    /// Build the CardForm object
    /// Returns a CardForm with a view model set for every field type
    fun build(): CardForm {
        // Each call makes a new CardForm and five new view models, so two builds give forms that
        // share the collector but no view models.
        DefaultLogManager.info("CardFormBuilder: Building CardFormCollector")
        
        DefaultLogManager.info("CardFormBuilder: Card embed is set")

        val cardForm = CardForm(cardCollector = sharedCardCollector, cvvStateHandler = cvvFieldStateChangeListener)
        // When no brand listener was set, setCardBrandChangesListener is not called at all.
        cardBrandChangeListener?.let { cardForm.setCardBrandChangesListener(it) }
        
        // Configure all field types using SecureTextFieldConfiguration
        val cardNumberConfiguration = SecureTextFieldConfiguration(fieldType = FieldType.CARD_NUMBER, cardCollector = sharedCardCollector)
        // The configuration pairs the field's type with the shared collector, which is how all
        // five fields feed the same collector.
        val cardNumberFieldVM = SecureTextFieldViewModel(
            configuration = cardNumberConfiguration,
            stateChangeListener = cardNumberFieldStateChangeListener
        )
        cardForm.setViewModel(FieldType.CARD_NUMBER, cardNumberFieldVM)
        DefaultLogManager.info("CardFormBuilder: Configured card number field")
        
        // The CVV view model receives the same lambda that was already handed to the form as
        // cvvStateHandler.
        val cvvConfiguration = SecureTextFieldConfiguration(fieldType = FieldType.CVV, cardCollector = sharedCardCollector)
        val cvvFieldVM = SecureTextFieldViewModel(
            configuration = cvvConfiguration,
            stateChangeListener = cvvFieldStateChangeListener
        )
        cardForm.setViewModel(FieldType.CVV, cvvFieldVM)
        DefaultLogManager.info("CardFormBuilder: Configured CVV field")


        val cardHolderNameConfiguration = SecureTextFieldConfiguration(fieldType = FieldType.CARD_HOLDER_NAME, cardCollector = sharedCardCollector)
        val cardHolderNameFieldVM =SecureTextFieldViewModel(
            configuration = cardHolderNameConfiguration,
            stateChangeListener = cardHolderNameFieldStateChangeListener
        )
        // Each FieldType is registered exactly once per build, so no registration here replaces an
        // earlier one.
        cardForm.setViewModel(FieldType.CARD_HOLDER_NAME, cardHolderNameFieldVM)
        DefaultLogManager.info("CardFormBuilder: Configured card holder name field")

        val expireMonthConfiguration = SecureTextFieldConfiguration(fieldType = FieldType.EXPIRE_MONTH, cardCollector = sharedCardCollector)
        val expireMonthFieldVM =SecureTextFieldViewModel(
            configuration = expireMonthConfiguration,
            stateChangeListener = expireMonthFieldStateChangeListener
        )
        // Month and year are separate fields with separate listeners, so a caller can watch one
        // without the other.
        cardForm.setViewModel(FieldType.EXPIRE_MONTH, expireMonthFieldVM)
        DefaultLogManager.info("CardFormBuilder: Configured expiration month field")
        
        val expireYearConfiguration = SecureTextFieldConfiguration(fieldType = FieldType.EXPIRE_YEAR, cardCollector = sharedCardCollector)
        val expireYearFieldVM = SecureTextFieldViewModel(
            configuration = expireYearConfiguration,
            stateChangeListener = expireYearFieldStateChangeListener
        )
        cardForm.setViewModel(FieldType.EXPIRE_YEAR, expireYearFieldVM)
        DefaultLogManager.info("CardFormBuilder: Configured expiration year field")
        
        DefaultLogManager.info("CardFormBuilder: CardFormCollector built successfully")
        // build() does not read the configuration from setConfiguration; that value stays in
        // PeldaLioStore.
        return cardForm
    }
}
