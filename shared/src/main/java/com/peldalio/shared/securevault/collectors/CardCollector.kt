package com.peldalio.shared.securevault.collectors

import com.peldalio.shared.datasource.network.model.payment.IntentStateDetails
import com.peldalio.shared.datasource.network.model.payment.PaymentIntentData
import com.peldalio.shared.datasource.network.model.payment.installment.InstallmentPlanData
import com.peldalio.shared.datasource.network.model.vault.CardBrand
import com.peldalio.shared.datasource.network.model.vault.CardFieldState
import com.peldalio.shared.datasource.network.model.vault.CardFormState
import com.peldalio.shared.datasource.network.model.vault.VaultData
import com.peldalio.shared.di.PeldaLioStore
import com.peldalio.shared.errorhandling.ErrorType
import com.peldalio.shared.errorhandling.MHThrowable
import com.peldalio.shared.interacators.payment.PaymentUseCase
import com.peldalio.shared.localization.LocalizationManager
import com.peldalio.shared.securevault.fields.FieldType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import java.util.concurrent.ConcurrentHashMap

/**
 * Holds the raw values of the five card fields, checks them, and sends the card to the API.
 * One instance is shared by all fields of a form; fields are written from the UI and read from
 * other threads.
 */
class CardCollector(private val payment: PaymentUseCase) {
    private val values = ConcurrentHashMap<FieldType, String>(FieldType.entries.associateWith { "" })

    private val brand = MutableStateFlow(CardRules.cardBrandOf(""))

    /** Brand detected from the card number: the current one, then each change. */
    val brandChangeFlow: Flow<CardBrand> = brand

    /** Stores what the user typed (cleaned to what the field accepts) and returns its state. */
    fun updateField(fieldType: FieldType, currentValue: String): CardFieldState {
        values[fieldType] = when (fieldType) {
            FieldType.CARD_NUMBER -> currentValue.filter { it.isDigit() }.let { digits ->
                digits.take(CardRules.numberLengths(CardRules.brandOf(digits)).last())
            }
            FieldType.CVV -> currentValue.filter { it.isDigit() }.take(CardRules.cvvLength(brand.value.brand))
            FieldType.EXPIRE_MONTH -> currentValue.filter { it.isDigit() }.take(2)
            FieldType.EXPIRE_YEAR -> currentValue.filter { it.isDigit() }.take(4)
            FieldType.CARD_HOLDER_NAME -> currentValue
        }
        if (fieldType == FieldType.CARD_NUMBER) {
            val detected = CardRules.cardBrandOf(heldValue(FieldType.CARD_NUMBER))
            // Only a new brand is emitted; the CVV is checked against the current brand when read.
            if (detected.brand != brand.value.brand) brand.value = detected
        }
        return validateField(fieldType)
    }

    /** State of one field as it is now held. */
    fun validateField(fieldType: FieldType): CardFieldState {
        val value = heldValue(fieldType)
        val error = errorOf(fieldType, value)
        return CardFieldState(
            isValid = error == null,
            errorMessage = error,
            formattedValue = if (fieldType == FieldType.CARD_NUMBER) {
                CardRules.formatNumber(value, brand.value.brand)
            } else {
                value
            },
            fieldType = fieldType,
            cardBrand = if (fieldType == FieldType.CARD_NUMBER || fieldType == FieldType.CVV) brand.value else null,
            length = value.length
        )
    }

    /** States of all five fields; the form is valid when each of them is. */
    fun validate(): CardFormState {
        val fieldsState = FieldType.entries.associateWith { validateField(it) }
        return CardFormState(isValid = fieldsState.values.all { it.isValid }, fieldsState = fieldsState)
    }

    /**
     * Tokenizes the card held by the fields and returns it with its card token. Throws
     * [MHThrowable] (CARD_VALIDATION) with the field errors when a field is invalid.
     */
    suspend fun collect(token: String? = null): VaultData {
        val errors = validate().fieldsState.values.mapNotNull { it.errorMessage }
        if (errors.isNotEmpty()) throw MHThrowable(errors.first(), errors, ErrorType.CARD_VALIDATION)
        val number = heldValue(FieldType.CARD_NUMBER)
        val vaultData = VaultData(
            firstSixDigits = number.take(6),
            firstEightDigits = number.take(8),
            lastFourDigits = number.takeLast(4),
            cardScheme = brand.value.brand.name,
            cardHolderName = heldValue(FieldType.CARD_HOLDER_NAME).trim(),
            expiryYear = heldValue(FieldType.EXPIRE_YEAR),
            expiryMonth = heldValue(FieldType.EXPIRE_MONTH),
            accessToken = token,
            cvv = heldValue(FieldType.CVV)
        )
        return payment.tokenizeCard(vaultData)
    }

    suspend fun pay(
        intentId: String,
        cardData: VaultData,
        saveCard: Boolean,
        billingData: Map<String, String?>?,
        shippingData: Map<String, String?>?,
        installmentPlanData: InstallmentPlanData? = null
    ): PaymentIntentData =
        payment.payWithCard(intentId, cardData, saveCard, billingData, shippingData, installmentPlanData)

    suspend fun createCardToken(cardIntentId: String, cardData: VaultData): IntentStateDetails =
        payment.createCardToken(cardIntentId, cardData)

    suspend fun binLookup(cardData: VaultData): BinLookupResult =
        lookUp(cardData.firstSixDigits.orEmpty())

    /** Looks up the first six digits of the card number held now. */
    suspend fun binLookup(): BinLookupResult = lookUp(heldValue(FieldType.CARD_NUMBER).take(6))

    /** A BIN the API does not know gives a result without lookup data. */
    private suspend fun lookUp(firstSixDigits: String): BinLookupResult = try {
        BinLookupResult(payment.binLookup(firstSixDigits))
    } catch (e: MHThrowable) {
        if (e.errorType != ErrorType.NOT_FOUND) throw e
        BinLookupResult(null)
    }

    private fun heldValue(fieldType: FieldType): String = values.getValue(fieldType)

    private fun errorOf(fieldType: FieldType, value: String): String? {
        val strings = LocalizationManager.strings
        val month = heldValue(FieldType.EXPIRE_MONTH)
        val year = heldValue(FieldType.EXPIRE_YEAR)
        return when (fieldType) {
            FieldType.CARD_NUMBER -> when {
                value.isEmpty() -> strings.card_number_required_client
                PeldaLioStore.cardFormConfiguration?.enableCardNumberValidation != false &&
                    !CardRules.isNumberValid(value) -> strings.card_number_invalid_client
                else -> null
            }
            FieldType.EXPIRE_MONTH -> when {
                !CardRules.isMonthValid(value) -> strings.expiry_month_invalid_client
                CardRules.isExpired(month, year) -> strings.card_expired_client
                else -> null
            }
            FieldType.EXPIRE_YEAR -> when {
                !CardRules.isYearValid(value) -> strings.expiry_year_invalid_client
                CardRules.isExpired(month, year) -> strings.card_expired_client
                else -> null
            }
            FieldType.CVV ->
                strings.cvv_invalid_client.takeIf { value.length != CardRules.cvvLength(brand.value.brand) }
            FieldType.CARD_HOLDER_NAME -> {
                val required = PeldaLioStore.cardFormConfiguration?.isCardHolderNameRequired ?: true
                strings.card_holder_name_required_client.takeIf { required && value.isBlank() }
            }
        }
    }
}
