/*
 * Translates values between two parallel sets of model classes with the same simple names, the
 * SDK-side ones and the ones imported under a Shared prefix, through pairs of public extension
 * functions: toCore goes from shared to SDK and toShared goes back. Data classes are rebuilt field
 * by field with named arguments, and enums are matched constant by constant in exhaustive when
 * expressions. Nested maps are converted value by value with the matching extension. Nothing is
 * kept between calls, and each function builds its result from its receiver alone.
 */
package com.peldalio.sdk.android.mappers

import com.peldalio.sdk.android.model.BrandSettingsData
import com.peldalio.sdk.android.model.BrandSettingsModel
import com.peldalio.sdk.android.model.IntentOperation
import com.peldalio.sdk.android.model.Redirect
import com.peldalio.sdk.android.model.common.Area
import com.peldalio.sdk.android.model.common.City
import com.peldalio.sdk.android.model.common.IntentState
import com.peldalio.sdk.android.model.common.IntentStatus
import com.peldalio.sdk.android.model.common.Language
import com.peldalio.sdk.android.model.common.MethodMetaData
import com.peldalio.sdk.android.model.common.OperationAmount
import com.peldalio.sdk.android.model.common.OperationStatus
import com.peldalio.sdk.android.model.common.ProviderExtraData
import com.peldalio.shared.datasource.network.model.BrandSettingsData as SharedBrandSettingsData
import com.peldalio.shared.datasource.network.model.BrandSettingsModel as SharedBrandSettingsModel
import com.peldalio.shared.datasource.network.model.IntentOperation as SharedIntentOperation
import com.peldalio.shared.datasource.network.model.Redirect as SharedRedirect
import com.peldalio.shared.datasource.network.model.common.Area as SharedArea
import com.peldalio.shared.datasource.network.model.common.City as SharedCity
import com.peldalio.shared.datasource.network.model.common.IntentState as SharedIntentState
import com.peldalio.shared.datasource.network.model.common.IntentStatus as SharedIntentStatus
import com.peldalio.shared.datasource.network.model.common.Language as SharedLanguage
import com.peldalio.shared.datasource.network.model.common.MethodMetaData as SharedMethodMetaData
import com.peldalio.shared.datasource.network.model.common.OperationAmount as SharedOperationAmount
import com.peldalio.shared.datasource.network.model.common.OperationStatus as SharedOperationStatus
import com.peldalio.shared.datasource.network.model.common.ProviderExtraData as SharedProviderExtraData

// Conversions between the SDK models and their shared network counterparts.

public fun SharedBrandSettingsData.toCore(): BrandSettingsData = BrandSettingsData(
    brandPrimaryColor = brandPrimaryColor,
    brandAccentColor = brandAccentColor,
    icon = icon,
    privacyPolicy = privacyPolicy,
    termsOfService = termsOfService,
)

/**
 * Mirrors the shared-to-SDK conversion above with the same five fields. A property added to both
 * classes must be added to both functions; if its constructor parameter has a default, leaving it
 * out here would reset it on every conversion without any compile error.
 */
public fun BrandSettingsData.toShared(): SharedBrandSettingsData = SharedBrandSettingsData(
    brandPrimaryColor = brandPrimaryColor,
    brandAccentColor = brandAccentColor,
    icon = icon,
    privacyPolicy = privacyPolicy,
    termsOfService = termsOfService,
)

/**
 * Carries the hideHeader and hideAmountSidebar flags as well as the five brand fields, so a
 * BrandSettingsModel keeps its layout settings across the conversion. Kotlin resolves extensions
 * by the static receiver type, so this overload and the BrandSettingsData one never clash.
 */
public fun SharedBrandSettingsModel.toCore(): BrandSettingsModel = BrandSettingsModel(
    brandPrimaryColor = brandPrimaryColor,
    brandAccentColor = brandAccentColor,
    icon = icon,
    privacyPolicy = privacyPolicy,
    termsOfService = termsOfService,
    hideHeader = hideHeader,
    hideAmountSidebar = hideAmountSidebar,
)

public fun BrandSettingsModel.toShared(): SharedBrandSettingsModel = SharedBrandSettingsModel(
    brandPrimaryColor = brandPrimaryColor,
    brandAccentColor = brandAccentColor,
    icon = icon,
    privacyPolicy = privacyPolicy,
    termsOfService = termsOfService,
    hideHeader = hideHeader,
    hideAmountSidebar = hideAmountSidebar,
)

/**
 * Matches constants by identity, not by name or ordinal, so reordering either enum changes
 * nothing. Because the when is used as a value, it must cover every constant, so a new
 * SharedIntentOperation constant fails to compile here until it is mapped.
 */
public fun SharedIntentOperation.toCore(): IntentOperation = when (this) {
    SharedIntentOperation.PURCHASE -> IntentOperation.PURCHASE
    SharedIntentOperation.AUTHORIZE -> IntentOperation.AUTHORIZE
}

/**
 * This is the inverse of the function above: for any constant x, x.toShared().toCore() returns x.
 */
public fun IntentOperation.toShared(): SharedIntentOperation = when (this) {
    IntentOperation.PURCHASE -> SharedIntentOperation.PURCHASE
    IntentOperation.AUTHORIZE -> SharedIntentOperation.AUTHORIZE
}

/**
 * Both values are handed over as they are, with no parsing of the URL and no check on the
 * strategy.
 */
public fun SharedRedirect.toCore(): Redirect = Redirect(
    redirectUrl = redirectUrl,
    redirectStrategy = redirectStrategy,
)

public fun Redirect.toShared(): SharedRedirect = SharedRedirect(
    redirectUrl = redirectUrl,
    redirectStrategy = redirectStrategy,
)

/**
 * Area holds only its code, so this is a one-field copy; the City conversion below calls it for
 * each map value.
 */
public fun SharedArea.toCore(): Area = Area(code = code)

public fun Area.toShared(): SharedArea = SharedArea(code = code)

/**
 * areas?.mapValues keeps null as null and turns an empty map into an empty map. Otherwise it
 * builds a new map with the same keys in the same iteration order and converts each Area value, so
 * a two-entry map of shared areas becomes a new two-entry map of SDK areas.
 */
public fun SharedCity.toCore(): City = City(
    code = code,
    areas = areas?.mapValues { it.value.toCore() },
)

/**
 * Handles null and empty maps the same way as toCore above. The result is a new map, so later
 * changes to the source City's map do not reach the shared City.
 */
public fun City.toShared(): SharedCity = SharedCity(
    code = code,
    areas = areas?.mapValues { it.value.toShared() },
)

/**
 * All fifteen states map one to one under the same names. A state added to the shared enum breaks
 * compilation here until it is mapped, so an unmapped state can never pass through at run time.
 */
public fun SharedIntentState.toCore(): IntentState = when (this) {
    SharedIntentState.METHOD_SELECTION -> IntentState.METHOD_SELECTION
    SharedIntentState.INTENT_FORM -> IntentState.INTENT_FORM
    SharedIntentState.INTENT_PROCESSED -> IntentState.INTENT_PROCESSED
    SharedIntentState.TRANSACTION_WAITING_USER_ACTION -> IntentState.TRANSACTION_WAITING_USER_ACTION
    SharedIntentState.TRANSACTION_FAILED -> IntentState.TRANSACTION_FAILED
    SharedIntentState.EXPIRED -> IntentState.EXPIRED
    SharedIntentState.CLOSED -> IntentState.CLOSED
    SharedIntentState.FORM_FIELDS -> IntentState.FORM_FIELDS
    SharedIntentState.URL_TO_RENDER -> IntentState.URL_TO_RENDER
    SharedIntentState.SAVED_CARD_CVV -> IntentState.SAVED_CARD_CVV
    SharedIntentState.SUCCESS -> IntentState.SUCCESS
    SharedIntentState.FAILED -> IntentState.FAILED
    SharedIntentState.INSTALMENT_PLANS -> IntentState.INSTALMENT_PLANS
    SharedIntentState.NATIVE_PAY -> IntentState.NATIVE_PAY
    SharedIntentState.PROCESSING -> IntentState.PROCESSING
}

/**
 * Covers the same fifteen constants in reverse, so the two directions stay in step only if every
 * new state is added to both enums and both functions.
 */
public fun IntentState.toShared(): SharedIntentState = when (this) {
    IntentState.METHOD_SELECTION -> SharedIntentState.METHOD_SELECTION
    IntentState.INTENT_FORM -> SharedIntentState.INTENT_FORM
    IntentState.INTENT_PROCESSED -> SharedIntentState.INTENT_PROCESSED
    IntentState.TRANSACTION_WAITING_USER_ACTION -> SharedIntentState.TRANSACTION_WAITING_USER_ACTION
    IntentState.TRANSACTION_FAILED -> SharedIntentState.TRANSACTION_FAILED
    IntentState.EXPIRED -> SharedIntentState.EXPIRED
    IntentState.CLOSED -> SharedIntentState.CLOSED
    IntentState.FORM_FIELDS -> SharedIntentState.FORM_FIELDS
    IntentState.URL_TO_RENDER -> SharedIntentState.URL_TO_RENDER
    IntentState.SAVED_CARD_CVV -> SharedIntentState.SAVED_CARD_CVV
    IntentState.SUCCESS -> SharedIntentState.SUCCESS
    IntentState.FAILED -> SharedIntentState.FAILED
    IntentState.INSTALMENT_PLANS -> SharedIntentState.INSTALMENT_PLANS
    IntentState.NATIVE_PAY -> SharedIntentState.NATIVE_PAY
    IntentState.PROCESSING -> SharedIntentState.PROCESSING
}

/**
 * The four statuses map one to one, and the when has no else branch that could hide a missing
 * case.
 */
public fun SharedIntentStatus.toCore(): IntentStatus = when (this) {
    SharedIntentStatus.PROCESSED -> IntentStatus.PROCESSED
    SharedIntentStatus.UNPROCESSED -> IntentStatus.UNPROCESSED
    SharedIntentStatus.TIME_EXPIRED -> IntentStatus.TIME_EXPIRED
    SharedIntentStatus.CLOSED -> IntentStatus.CLOSED
}

public fun IntentStatus.toShared(): SharedIntentStatus = when (this) {
    IntentStatus.PROCESSED -> SharedIntentStatus.PROCESSED
    IntentStatus.UNPROCESSED -> SharedIntentStatus.UNPROCESSED
    IntentStatus.TIME_EXPIRED -> SharedIntentStatus.TIME_EXPIRED
    IntentStatus.CLOSED -> SharedIntentStatus.CLOSED
}

/**
 * Only the three listed languages exist on each side. A fourth constant added to either enum makes
 * the matching function fail to compile until it is mapped.
 */
public fun SharedLanguage.toCore(): Language = when (this) {
    SharedLanguage.ARABIC -> Language.ARABIC
    SharedLanguage.ENGLISH -> Language.ENGLISH
    SharedLanguage.FRENCH -> Language.FRENCH
}

public fun Language.toShared(): SharedLanguage = when (this) {
    Language.ARABIC -> SharedLanguage.ARABIC
    Language.ENGLISH -> SharedLanguage.ENGLISH
    Language.FRENCH -> SharedLanguage.FRENCH
}

/**
 * The cvv value is copied as is, with no masking or trimming.
 */
public fun SharedMethodMetaData.toCore(): MethodMetaData = MethodMetaData(cvv = cvv)

public fun MethodMetaData.toShared(): SharedMethodMetaData = SharedMethodMetaData(cvv = cvv)

/**
 * Currency and value pass through unchanged; nothing here rounds the value or converts the
 * currency.
 */
public fun SharedOperationAmount.toCore(): OperationAmount = OperationAmount(
    currency = currency,
    value = value,
)

public fun OperationAmount.toShared(): SharedOperationAmount = SharedOperationAmount(
    currency = currency,
    value = value,
)

/**
 * Copies all eight status fields by name, including the provider error code and message, so error
 * details reach the SDK model unaltered.
 */
public fun SharedOperationStatus.toCore(): OperationStatus = OperationStatus(
    code = code,
    created = created,
    id = id,
    message = message,
    localizedMessage = localizedMessage,
    providerErrorCode = providerErrorCode,
    providerErrorMessage = providerErrorMessage,
    value = value,
)

/**
 * This is the exact reverse of the conversion above, field for field.
 */
public fun OperationStatus.toShared(): SharedOperationStatus = SharedOperationStatus(
    code = code,
    created = created,
    id = id,
    message = message,
    localizedMessage = localizedMessage,
    providerErrorCode = providerErrorCode,
    providerErrorMessage = providerErrorMessage,
    value = value,
)

/**
 * stateCity is copied as is. Each value in stateCityArea is converted with its own toCore, using
 * the same null-preserving mapValues pattern as the City areas above, so keys and their order are
 * kept.
 */
public fun SharedProviderExtraData.toCore(): ProviderExtraData = ProviderExtraData(
    stateCity = stateCity,
    stateCityArea = stateCityArea?.mapValues { it.value.toCore() },
)
