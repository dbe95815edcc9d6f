/*
 * Converts between the Android SDK's model classes and their counterparts in the shared module,
 * with one extension function for each direction. toShared turns an SDK object into the shared
 * one, and toCore does the reverse. Composite types convert by calling the converters of their
 * nested fields, so a call on CardFormState walks down through CardFieldState, CardBrand, Brand
 * and FieldType. Enums are mapped constant by constant in exhaustive when expressions, nullable
 * nested values stay null through safe calls, and plain fields are copied unchanged. The functions
 * hold no state and can be called in any order.
 */
package com.peldalio.sdk.android.mappers

import com.peldalio.sdk.android.model.subscription.SubscriptionPlanGroupsServerResponse
import com.peldalio.sdk.android.model.subscription.SubscriptionPlansData
import com.peldalio.sdk.android.model.subscription.SubscriptionPlansRoot
import com.peldalio.sdk.android.model.subscription.SubscriptionStatus
import com.peldalio.sdk.android.model.vault.Brand
import com.peldalio.sdk.android.model.vault.CardBrand
import com.peldalio.sdk.android.model.vault.CardFieldState
import com.peldalio.sdk.android.model.vault.CardFormConfiguration
import com.peldalio.sdk.android.model.vault.CardFormState
import com.peldalio.sdk.android.model.vault.FieldType
import com.peldalio.sdk.android.model.vault.VaultData
import com.peldalio.shared.datasource.network.model.subscription.SubscriptionStatusData

/**
 * Only the SDK-to-shared direction is given for this paged response. next, previous and count pass
 * through unchanged. A null results stays null and an empty list stays empty; otherwise each
 * element is converted in order by its own toShared.
 */
fun SubscriptionPlanGroupsServerResponse.toShared(
): com.peldalio.shared.datasource.network.model.subscription.SubscriptionPlanGroupsServerResponse =
    com.peldalio.shared.datasource.network.model.subscription.SubscriptionPlanGroupsServerResponse(
        next = this.next,
        previous = this.previous,
        results = this.results?.map { it.toShared() },
        count = this.count
    )

/**
 * A null actionData stays null; otherwise the toShared of its type converts it, so both classes
 * must agree on its nullability.
 */
fun SubscriptionPlansData.toShared(
): com.peldalio.shared.datasource.network.model.subscription.SubscriptionPlansData =
    com.peldalio.shared.datasource.network.model.subscription.SubscriptionPlansData(
        actionData = this.actionData?.toShared()
    )

/**
 * Mirror of the converter above, handing a non-null actionData to the toCore of its type.
 */
fun com.peldalio.shared.datasource.network.model.subscription.SubscriptionPlansData.toCore(
): SubscriptionPlansData =
    SubscriptionPlansData(
        actionData = this.actionData?.toCore()
    )

/**
 * Only data is carried, with null preserved, and the conversion chains into
 * SubscriptionPlansData.toShared.
 */
fun SubscriptionPlansRoot.toShared(
): com.peldalio.shared.datasource.network.model.subscription.SubscriptionPlansRoot =
    com.peldalio.shared.datasource.network.model.subscription.SubscriptionPlansRoot(
        data = this.data?.toShared()
    )

/**
 * Reverse of the wrapper above, chaining into SubscriptionPlansData.toCore.
 */
fun com.peldalio.shared.datasource.network.model.subscription.SubscriptionPlansRoot.toCore(
): SubscriptionPlansRoot =
    SubscriptionPlansRoot(
        data = this.data?.toCore()
    )

/**
 * Maps each status to the shared constant of the same name. The when is an expression over an enum
 * with no else branch, so adding a constant to the SDK enum stops compilation until a branch is
 * added here.
 */
fun SubscriptionStatus.toShared(
): com.peldalio.shared.datasource.network.model.subscription.SubscriptionStatus =
    when (this) {
        SubscriptionStatus.NEW ->
            com.peldalio.shared.datasource.network.model.subscription.SubscriptionStatus.NEW
        SubscriptionStatus.TRIAL ->
            com.peldalio.shared.datasource.network.model.subscription.SubscriptionStatus.TRIAL
        SubscriptionStatus.INCOMPLETE ->
            com.peldalio.shared.datasource.network.model.subscription.SubscriptionStatus.INCOMPLETE
        SubscriptionStatus.ACTIVE ->
            com.peldalio.shared.datasource.network.model.subscription.SubscriptionStatus.ACTIVE
        SubscriptionStatus.PAST_DUE ->
            com.peldalio.shared.datasource.network.model.subscription.SubscriptionStatus.PAST_DUE
        SubscriptionStatus.PENDING_CANCELLATION ->
            com.peldalio.shared.datasource.network.model.subscription.SubscriptionStatus.PENDING_CANCELLATION
        SubscriptionStatus.CANCELLED ->
            com.peldalio.shared.datasource.network.model.subscription.SubscriptionStatus.CANCELLED
        SubscriptionStatus.ENDED ->
            com.peldalio.shared.datasource.network.model.subscription.SubscriptionStatus.ENDED
        SubscriptionStatus.TERMINATED ->
            com.peldalio.shared.datasource.network.model.subscription.SubscriptionStatus.TERMINATED
        SubscriptionStatus.PAUSED ->
            com.peldalio.shared.datasource.network.model.subscription.SubscriptionStatus.PAUSED
    }

/**
 * Inverse of the mapping above. The two must stay one-to-one so a status round-trips: for example,
 * PAST_DUE becomes shared PAST_DUE and comes back as PAST_DUE.
 */
fun com.peldalio.shared.datasource.network.model.subscription.SubscriptionStatus.toCore(
): SubscriptionStatus =
    when (this) {
        com.peldalio.shared.datasource.network.model.subscription.SubscriptionStatus.NEW ->
            SubscriptionStatus.NEW
        com.peldalio.shared.datasource.network.model.subscription.SubscriptionStatus.TRIAL ->
            SubscriptionStatus.TRIAL
        com.peldalio.shared.datasource.network.model.subscription.SubscriptionStatus.INCOMPLETE ->
            SubscriptionStatus.INCOMPLETE
        com.peldalio.shared.datasource.network.model.subscription.SubscriptionStatus.ACTIVE ->
            SubscriptionStatus.ACTIVE
        com.peldalio.shared.datasource.network.model.subscription.SubscriptionStatus.PAST_DUE ->
            SubscriptionStatus.PAST_DUE
        com.peldalio.shared.datasource.network.model.subscription.SubscriptionStatus.PENDING_CANCELLATION ->
            SubscriptionStatus.PENDING_CANCELLATION
        com.peldalio.shared.datasource.network.model.subscription.SubscriptionStatus.CANCELLED ->
            SubscriptionStatus.CANCELLED
        com.peldalio.shared.datasource.network.model.subscription.SubscriptionStatus.ENDED ->
            SubscriptionStatus.ENDED
        com.peldalio.shared.datasource.network.model.subscription.SubscriptionStatus.TERMINATED ->
            SubscriptionStatus.TERMINATED
        com.peldalio.shared.datasource.network.model.subscription.SubscriptionStatus.PAUSED ->
            SubscriptionStatus.PAUSED
    }

/**
 * Here the imports are swapped: the unqualified SubscriptionStatusData is the shared class, so the
 * receiver is spelled out as the SDK one. A null value stays null; otherwise it goes through
 * SubscriptionStatus.toShared.
 */
fun com.peldalio.sdk.android.model.subscription.SubscriptionStatusData.toShared(
): SubscriptionStatusData =
    SubscriptionStatusData(
        value = this.value?.toShared()
    )

/**
 * Shared-to-SDK direction for the status wrapper, using SubscriptionStatus.toCore on a non-null
 * value.
 */
fun SubscriptionStatusData.toCore(
): com.peldalio.sdk.android.model.subscription.SubscriptionStatusData =
    com.peldalio.sdk.android.model.subscription.SubscriptionStatusData(
        value = this.value?.toCore()
    )

/**
 * Name-for-name brand mapping. Every constant has its own branch, so UNKNOWN maps only from
 * UNKNOWN and never serves as a fallback for unmatched values.
 */
fun Brand.toShared(): com.peldalio.shared.datasource.network.model.vault.Brand =
    when (this) {
        Brand.VISA -> com.peldalio.shared.datasource.network.model.vault.Brand.VISA
        Brand.MASTERCARD ->
            com.peldalio.shared.datasource.network.model.vault.Brand.MASTERCARD
        Brand.MADA -> com.peldalio.shared.datasource.network.model.vault.Brand.MADA
        Brand.AMEX -> com.peldalio.shared.datasource.network.model.vault.Brand.AMEX
        Brand.TROY -> com.peldalio.shared.datasource.network.model.vault.Brand.TROY
        Brand.UNKNOWN -> com.peldalio.shared.datasource.network.model.vault.Brand.UNKNOWN
    }

/**
 * Inverse brand mapping, also exhaustive with no else, so a new shared brand must be added on both
 * sides before this compiles.
 */
fun com.peldalio.shared.datasource.network.model.vault.Brand.toCore(): Brand =
    when (this) {
        com.peldalio.shared.datasource.network.model.vault.Brand.VISA -> Brand.VISA
        com.peldalio.shared.datasource.network.model.vault.Brand.MASTERCARD -> Brand.MASTERCARD
        com.peldalio.shared.datasource.network.model.vault.Brand.MADA -> Brand.MADA
        com.peldalio.shared.datasource.network.model.vault.Brand.AMEX -> Brand.AMEX
        com.peldalio.shared.datasource.network.model.vault.Brand.TROY -> Brand.TROY
        com.peldalio.shared.datasource.network.model.vault.Brand.UNKNOWN -> Brand.UNKNOWN
    }

/**
 * brand is non-null here and is always converted. first6Digits and brandIconUrl are copied as they
 * are, with no check on length or format.
 */
fun CardBrand.toShared(): com.peldalio.shared.datasource.network.model.vault.CardBrand =
    com.peldalio.shared.datasource.network.model.vault.CardBrand(
        brand = this.brand.toShared(),
        first6Digits = this.first6Digits,
        brandIconUrl = this.brandIconUrl
    )

/**
 * Reverse of the card brand conversion, with brand going through Brand.toCore.
 */
fun com.peldalio.shared.datasource.network.model.vault.CardBrand.toCore(): CardBrand =
    CardBrand(
        brand = this.brand.toCore(),
        first6Digits = this.first6Digits,
        brandIconUrl = this.brandIconUrl
    )

/**
 * Converts one field's state. isValid, errorMessage, formattedValue and length are copied as they
 * are, and fieldType is always converted. cardBrand may be null, in which case it stays null.
 */
fun CardFieldState.toShared(
): com.peldalio.shared.datasource.network.model.vault.CardFieldState =
    com.peldalio.shared.datasource.network.model.vault.CardFieldState(
        isValid = this.isValid,
        errorMessage = this.errorMessage,
        formattedValue = this.formattedValue,
        fieldType = this.fieldType.toShared(),
        cardBrand = this.cardBrand?.toShared(),
        length = this.length
    )

/**
 * Reverse field-state conversion; the nested field type and card brand go through their toCore
 * functions.
 */
fun com.peldalio.shared.datasource.network.model.vault.CardFieldState.toCore(
): CardFieldState =
    CardFieldState(
        isValid = this.isValid,
        errorMessage = this.errorMessage,
        formattedValue = this.formattedValue,
        fieldType = this.fieldType.toCore(),
        cardBrand = this.cardBrand?.toCore(),
        length = this.length
    )

/**
 * All three settings pass through unchanged. cardHolderValidations is assigned without a
 * converter, so both classes declare it with the same type.
 */
fun CardFormConfiguration.toShared(
): com.peldalio.shared.securevault.models.CardFormConfiguration =
    com.peldalio.shared.securevault.models.CardFormConfiguration(
        isCardHolderNameRequired = this.isCardHolderNameRequired,
        cardHolderValidations = this.cardHolderValidations,
        enableCardNumberValidation = this.enableCardNumberValidation
    )

/**
 * Reverse of the configuration conversion, copying the same three fields.
 */
fun com.peldalio.shared.securevault.models.CardFormConfiguration.toCore(
): CardFormConfiguration =
    CardFormConfiguration(
        isCardHolderNameRequired = this.isCardHolderNameRequired,
        cardHolderValidations = this.cardHolderValidations,
        enableCardNumberValidation = this.enableCardNumberValidation
    )

/**
 * Rebuilds the per-field map in two passes: mapKeys converts each key, then mapValues converts
 * each value of the intermediate map. No two entries collapse into one as long as the key
 * converter stays one-to-one; with a many-to-one mapping, mapKeys would keep only the last entry
 * for each new key. An empty map gives an empty map, and entry order is kept.
 */
fun CardFormState.toShared(): com.peldalio.shared.datasource.network.model.vault.CardFormState =
    com.peldalio.shared.datasource.network.model.vault.CardFormState(
        isValid = this.isValid,
        fieldsState = this.fieldsState.mapKeys {
            it.key.toShared()
        }.mapValues {
            it.value.toShared()
        }
    )

/**
 * Same two-pass rebuild in the shared-to-SDK direction. For example, a map of two entries yields
 * two entries, each key and value converted with its toCore.
 */
fun com.peldalio.shared.datasource.network.model.vault.CardFormState.toCore(): CardFormState =
    CardFormState(
        isValid = this.isValid,
        fieldsState = this.fieldsState.mapKeys {
            it.key.toCore()
        }.mapValues {
            it.value.toCore()
        }
    )

/**
 * Maps each form field kind to the shared constant of the same name. The exhaustive when means a
 * new field kind fails compilation here until it is mapped.
 */
fun FieldType.toShared(): com.peldalio.shared.securevault.fields.FieldType =
    when (this) {
        FieldType.CARD_NUMBER ->
            com.peldalio.shared.securevault.fields.FieldType.CARD_NUMBER
        FieldType.EXPIRE_MONTH ->
            com.peldalio.shared.securevault.fields.FieldType.EXPIRE_MONTH
        FieldType.EXPIRE_YEAR ->
            com.peldalio.shared.securevault.fields.FieldType.EXPIRE_YEAR
        FieldType.CVV -> com.peldalio.shared.securevault.fields.FieldType.CVV
        FieldType.CARD_HOLDER_NAME ->
            com.peldalio.shared.securevault.fields.FieldType.CARD_HOLDER_NAME
    }

/**
 * Inverse field-kind mapping, which must stay the exact reverse of the one above so form-state
 * maps keep their keys when converted back.
 */
fun com.peldalio.shared.securevault.fields.FieldType.toCore(): FieldType =
    when (this) {
        com.peldalio.shared.securevault.fields.FieldType.CARD_NUMBER -> FieldType.CARD_NUMBER
        com.peldalio.shared.securevault.fields.FieldType.EXPIRE_MONTH -> FieldType.EXPIRE_MONTH
        com.peldalio.shared.securevault.fields.FieldType.EXPIRE_YEAR -> FieldType.EXPIRE_YEAR
        com.peldalio.shared.securevault.fields.FieldType.CVV -> FieldType.CVV
        com.peldalio.shared.securevault.fields.FieldType.CARD_HOLDER_NAME ->
            FieldType.CARD_HOLDER_NAME
    }

/**
 * Copies card data field by field into the shared class with no formatting or masking. Nothing is
 * converted on the way, so both classes must keep the same field types.
 */
fun VaultData.toShared(): com.peldalio.shared.datasource.network.model.vault.VaultData =
    com.peldalio.shared.datasource.network.model.vault.VaultData(
        firstSixDigits = this.firstSixDigits,
        firstEightDigits = this.firstEightDigits,
        lastFourDigits = this.lastFourDigits,
        cardScheme = this.cardScheme,
        cardHolderName = this.cardHolderName,
        expiryYear = this.expiryYear,
        expiryMonth = this.expiryMonth,
        isLive = this.isLive,
        accessToken = this.accessToken,
        cardToken = this.cardToken,
        cvv = this.cvv,
        saveCard = this.saveCard,
        fingerprint = this.fingerprint
    )

/**
 * Reverse copy into the SDK class. A field added to both classes is not carried over unless it is
 * listed here and in the copy above; if it has a default value, the copy silently takes that
 * default.
 */
fun com.peldalio.shared.datasource.network.model.vault.VaultData.toCore(): VaultData =
    VaultData(
        firstSixDigits = this.firstSixDigits,
        firstEightDigits = this.firstEightDigits,
        lastFourDigits = this.lastFourDigits,
        cardScheme = this.cardScheme,
        cardHolderName = this.cardHolderName,
        expiryYear = this.expiryYear,
        expiryMonth = this.expiryMonth,
        isLive = this.isLive,
        accessToken = this.accessToken,
        cardToken = this.cardToken,
        cvv = this.cvv,
        saveCard = this.saveCard,
        fingerprint = this.fingerprint
    )
