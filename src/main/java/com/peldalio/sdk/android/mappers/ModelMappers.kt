/*
 * Translates values between two parallel sets of model classes with the same simple names, the
 * SDK-side ones and the ones imported under a Shared prefix, through pairs of public extension
 * functions: toCore goes from shared to SDK and toShared goes back. Data classes are rebuilt field
 * by field with named arguments, and enums are matched constant by constant in exhaustive when
 * expressions. Nested maps are converted value by value with the matching extension. Nothing is
 * kept between calls, and each function builds its result from its receiver alone. Where a shared
 * type is imported under its own name, the SDK type carries a Core prefix or is written out in full.
 */
@file:JvmName("GeneratedMappersKt")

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
import com.peldalio.sdk.android.model.fees.FeesData
import com.peldalio.sdk.android.model.fees.FeesResponse
import com.peldalio.sdk.android.model.payment.Balances
import com.peldalio.sdk.android.model.payment.CardTokenData
import com.peldalio.sdk.android.model.payment.ErrorMessagesData
import com.peldalio.sdk.android.model.payment.FieldItem
import com.peldalio.sdk.android.model.payment.FormFields
import com.peldalio.sdk.android.model.payment.IntentActionData
import com.peldalio.sdk.android.model.payment.IntentMethodItem
import com.peldalio.sdk.android.model.payment.LastUsedMethod
import com.peldalio.sdk.android.model.payment.LastUsedMethodType
import com.peldalio.sdk.android.model.payment.LookupData
import com.peldalio.sdk.android.model.payment.NativePaymentData as CoreNativePaymentData
import com.peldalio.sdk.android.model.payment.PaymentStatus as CorePaymentStatus
import com.peldalio.sdk.android.model.payment.RenderStrategy as CoreRenderStrategy
import com.peldalio.sdk.android.model.payment.SaveCardCheckbox as CoreSaveCardCheckbox
import com.peldalio.sdk.android.model.payment.Status as CoreStatus
import com.peldalio.sdk.android.model.payment.TokenizeCardInfo as CoreTokenizeCardInfo
import com.peldalio.sdk.android.model.payment.Transaction as CoreTransaction
import com.peldalio.sdk.android.model.payment.billingfields.InputField as CoreInputField
import com.peldalio.sdk.android.model.payment.billingfields.InputFieldType
import com.peldalio.sdk.android.model.payment.installment.AmountData
import com.peldalio.sdk.android.model.payment.installment.InstallmentPlan
import com.peldalio.sdk.android.model.payment.installment.InstallmentPlanData
import com.peldalio.sdk.android.model.payment.installment.InstallmentPlanSelectionBody
import com.peldalio.sdk.android.model.payment.installment.InstallmentPlansResponse
import com.peldalio.sdk.android.model.payment.methods.Account
import com.peldalio.sdk.android.model.payment.methods.BankAccountStatus
import com.peldalio.sdk.android.model.payment.methods.CustomerBalance
import com.peldalio.sdk.android.model.payment.methods.CvvConfig
import com.peldalio.sdk.android.model.payment.methods.ExpressMethod
import com.peldalio.sdk.android.model.payment.methods.IntentMethods
import com.peldalio.sdk.android.model.payment.methods.MethodType
import com.peldalio.sdk.android.model.payment.methods.PaymentMethod
import com.peldalio.sdk.android.model.payment.methods.PayoutMethod
import com.peldalio.sdk.android.model.payment.methods.SavedBankAccount
import com.peldalio.sdk.android.model.payment.methods.SavedCard as MHSavedCard
import com.peldalio.sdk.android.model.productItem.ProductItem as MHProductItem
import com.peldalio.sdk.android.model.subscription.Subscription as MHSubscription
import com.peldalio.sdk.android.model.subscription.SubscriptionActionData as MHSubscriptionActionData
import com.peldalio.sdk.android.model.subscription.SubscriptionEmbedDetails as MHSubscriptionEmbedDetails
import com.peldalio.sdk.android.model.subscription.SubscriptionPlan as MHSubscriptionPlan
import com.peldalio.sdk.android.model.subscription.SubscriptionPlanGroup as MHSubscriptionPlanGroup
import com.peldalio.sdk.android.model.subscription.SubscriptionPlanGroupsResponse as MHSubscriptionPlanGroupsResponse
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
import com.peldalio.shared.datasource.network.model.payment.NativePaymentData
import com.peldalio.shared.datasource.network.model.payment.PaymentStatus
import com.peldalio.shared.datasource.network.model.payment.RenderStrategy
import com.peldalio.shared.datasource.network.model.payment.SaveCardCheckbox
import com.peldalio.shared.datasource.network.model.payment.Status
import com.peldalio.shared.datasource.network.model.payment.TokenizeCardInfo
import com.peldalio.shared.datasource.network.model.payment.Transaction
import com.peldalio.shared.datasource.network.model.payment.billingfields.InputField
import com.peldalio.shared.datasource.network.model.payment.billingfields.OptionItem
import com.peldalio.shared.datasource.network.model.payment.installment.InstallmentPlansResponseData
import com.peldalio.shared.datasource.network.model.payment.installment.Plan
import com.peldalio.shared.datasource.network.model.payment.installment.PlanMetadata
import com.peldalio.shared.datasource.network.model.payment.installment.ProviderRelatedFields
import com.peldalio.shared.datasource.network.model.payment.methods.IntentMethods as SharedIntentMethods
import com.peldalio.shared.datasource.network.model.payment.methods.MethodType as SharedMethodType
import com.peldalio.shared.datasource.network.model.payment.methods.PaymentMethod as SharedPaymentMethod
import com.peldalio.shared.datasource.network.model.payment.methods.PayoutMethod as SharedPayoutMethod
import com.peldalio.shared.datasource.network.model.payment.methods.SavedBankAccount as SharedSavedBankAccount
import com.peldalio.shared.datasource.network.model.payment.methods.SavedCard as SharedSavedCard
import com.peldalio.shared.datasource.network.model.productItem.ProductItem as SharedProductItem
import com.peldalio.shared.datasource.network.model.subscription.Subscription as SharedSubscription
import com.peldalio.shared.datasource.network.model.subscription.SubscriptionActionData as SharedSubscriptionActionData
import com.peldalio.shared.datasource.network.model.subscription.SubscriptionEmbedDetails as SharedSubscriptionEmbedDetails
import com.peldalio.shared.datasource.network.model.subscription.SubscriptionPlan as SharedSubscriptionPlan
import com.peldalio.shared.datasource.network.model.subscription.SubscriptionPlanGroup as SharedSubscriptionPlanGroup
import com.peldalio.shared.datasource.network.model.subscription.SubscriptionPlanGroupsResponse as SharedSubscriptionPlanGroupsResponse
import com.peldalio.shared.datasource.network.model.subscription.SubscriptionPlanGroupsServerResponse as SharedSubscriptionPlanGroupsServerResponse
import com.peldalio.shared.datasource.network.model.subscription.SubscriptionStatusData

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

fun com.peldalio.sdk.android.model.common.ProviderExtraData.toShared() =
    com.peldalio.shared.datasource.network.model.common.ProviderExtraData(
        stateCity = stateCity,
        stateCityArea = stateCityArea?.mapValues { state ->
            state.value.toShared()
        }
    )

/**
 * mapValues keeps every state key and converts only each value through its own toCore overload, so
 * an empty map stays empty and null stays null.
 */
fun com.peldalio.shared.datasource.network.model.common.State.toCore() =
    com.peldalio.sdk.android.model.common.State(
        code = code,
        cities = cities?.mapValues { city ->
            city.value.toCore()
        }
    )

fun com.peldalio.sdk.android.model.common.State.toShared() =
    com.peldalio.shared.datasource.network.model.common.State(
        code = code,
        cities = cities?.mapValues { city ->
            city.value.toShared()
        }
    )

/**
 * The statuses list is converted element by element in its original order. latestStatus is
 * converted on its own and is not taken from that list.
 */
fun com.peldalio.shared.datasource.network.model.common.TransactionOperation.toCore() =
    com.peldalio.sdk.android.model.common.TransactionOperation(
        amount = amount?.toCore(),
        refundType = refundType,
        statuses = statuses?.map { operationStatus ->
            operationStatus.toCore()
        },
        latestStatus = latestStatus?.toCore(),
        id = id,
        type = type,
        status = status
    )

/**
 * The reverse of the toCore above, with the same field pairing, so a round trip gives back equal
 * field values as long as the nested conversions do.
 */
fun com.peldalio.sdk.android.model.common.TransactionOperation.toShared() =
    com.peldalio.shared.datasource.network.model.common.TransactionOperation(
        amount = amount?.toShared(),
        refundType = refundType,
        statuses = statuses?.map { operationStatus ->
            operationStatus.toShared()
        },
        latestStatus = latestStatus?.toShared(),
        id = id,
        type = type,
        status = status
    )

/**
 * Only the nested discount changes type, and amount is passed through untouched.
 */
fun com.peldalio.shared.datasource.network.model.discount.DiscountData.toCore() =
    com.peldalio.sdk.android.model.discount.DiscountData(
        discount = discount?.toCore(),
        amount = amount
    )

fun com.peldalio.sdk.android.model.discount.DiscountData.toShared() =
    com.peldalio.shared.datasource.network.model.discount.DiscountData(
        discount = discount?.toShared(),
        amount = amount
    )

/**
 * mapKeys converts only the locale keys and keeps each title string. If two locales convert to
 * equal keys, the later entry's title replaces the earlier one.
 */
fun com.peldalio.shared.datasource.network.model.discount.DiscountItem.toCore() =
    com.peldalio.sdk.android.model.discount.DiscountItem(
        title = title?.mapKeys { (locale, _) ->
            locale.toCore()
        },
        type = type?.toCore(),
        value = value
    )

fun com.peldalio.sdk.android.model.discount.DiscountItem.toShared() =
    com.peldalio.shared.datasource.network.model.discount.DiscountItem(
        title = title?.mapKeys { (locale, _) ->
            locale.toShared()
        },
        type = type?.toShared(),
        value = value
    )

/**
 * A response with null data converts to a response whose data is also null.
 */
fun com.peldalio.shared.datasource.network.model.discount.DiscountResponse.toCore() =
    com.peldalio.sdk.android.model.discount.DiscountResponse(
        data = data?.toCore()
    )

fun com.peldalio.sdk.android.model.discount.DiscountResponse.toShared() =
    com.peldalio.shared.datasource.network.model.discount.DiscountResponse(
        data = data?.toShared()
    )

/**
 * Because the when is an expression over an enum, it must cover every constant, so adding a shared
 * DiscountType constant stops this from compiling until a branch is added.
 */
fun com.peldalio.shared.datasource.network.model.discount.DiscountType.toCore() =
    when (this) {
    com.peldalio.shared.datasource.network.model.discount.DiscountType
        .AMOUNT -> com.peldalio.sdk.android.model.discount.DiscountType.AMOUNT
    com.peldalio.shared.datasource.network.model.discount.DiscountType
        .PERCENTAGE -> com.peldalio.sdk.android.model.discount.DiscountType.PERCENTAGE
}

/**
 * This mirrors the branch set above, so both enums must keep exactly the same constants.
 */
fun com.peldalio.sdk.android.model.discount.DiscountType.toShared() =
    when (this) {
    com.peldalio.sdk.android.model.discount.DiscountType
        .AMOUNT -> com.peldalio.shared.datasource.network.model.discount.DiscountType.AMOUNT
    com.peldalio.sdk.android.model.discount.DiscountType
        .PERCENTAGE ->
        com.peldalio.shared.datasource.network.model.discount.DiscountType
            .PERCENTAGE
}

/**
 * The title keys are converted as in DiscountItem, and the nested discount goes through its own
 * toCore overload.
 */
fun com.peldalio.shared.datasource.network.model.fees.FeeItem.toCore() =
    com.peldalio.sdk.android.model.fees.FeeItem(
        title = title?.mapKeys { (locale, _) ->
            locale.toCore()
        },
        value = value,
        discount = discount?.toCore()
    )

fun com.peldalio.sdk.android.model.fees.FeeItem.toShared() =
    com.peldalio.shared.datasource.network.model.fees.FeeItem(
        title = title?.mapKeys { (locale, _) ->
            locale.toShared()
        },
        value = value,
        discount = discount?.toShared()
    )

/**
 * The fees order is kept, and a null list stays distinct from an empty one. The amount is copied
 * as given and is not recomputed from the fees.
 */
fun com.peldalio.shared.datasource.network.model.fees.FeesData.toCore() =
    com.peldalio.sdk.android.model.fees.FeesData(
        amount = amount,
        fees = fees?.map { feeItem ->
            feeItem.toCore()
        }
    )

/**
 * Maps public FeesData to network FeesData
 */
public fun FeesData.toShared(): com.peldalio.shared.datasource.network.model.fees.FeesData {
    // The fees list is rebuilt element by element with map, so the result holds a new list of the
    // same length and order. A null list stays null, and an empty list becomes an empty list.
    return com.peldalio.shared.datasource.network.model.fees.FeesData(
        amount = this.amount,
        fees = this.fees?.map { it.toShared() }
    )
}

/**
 * Maps public FeesResponse to network FeesResponse
 */
public fun FeesResponse.toShared(): com.peldalio.shared.datasource.network.model.fees.FeesResponse {
    // Only the data field is carried over, and it is converted through FeesData.toShared, so the
    // nested fees list is converted as well.
    return com.peldalio.shared.datasource.network.model.fees.FeesResponse(
        data = this.data?.toShared()
    )
}

/**
 * Maps network FeesResponse to public FeesResponse
 */
public fun com.peldalio.shared.datasource.network.model.fees.FeesResponse.toCore(): FeesResponse {
    // The nested data is converted with the toCore extension of the network FeesData type. A
    // response whose data is null gives a public response whose data is null.
    return FeesResponse(
        data = this.data?.toCore()
    )
}

/**
 * Maps public Balances to network Balances
 */
public fun Balances.toShared(): com.peldalio.shared.datasource.network.model.payment.Balances {
    // All seven amounts are copied as they are, with no conversion, rounding or check that the
    // available amounts fit the totals. Whatever the caller put in these fields reaches the
    // network model unchanged.
    return com.peldalio.shared.datasource.network.model.payment.Balances(
        availableToCapture = this.availableToCapture,
        availableToRefund = this.availableToRefund,
        availableToVoid = this.availableToVoid,
        totalAuthorized = this.totalAuthorized,
        totalCaptured = this.totalCaptured,
        totalRefunded = this.totalRefunded,
        totalVoided = this.totalVoided
    )
}

/**
 * Maps network Balances to public Balances
 */
public fun com.peldalio.shared.datasource.network.model.payment.Balances.toCore(): Balances {
    // Mirrors Balances.toShared field for field, so converting one way and then back gives the
    // same field values.
    return Balances(
        availableToCapture = this.availableToCapture,
        availableToRefund = this.availableToRefund,
        availableToVoid = this.availableToVoid,
        totalAuthorized = this.totalAuthorized,
        totalCaptured = this.totalCaptured,
        totalRefunded = this.totalRefunded,
        totalVoided = this.totalVoided
    )
}

/**
 * Maps public CardTokenData to network CardTokenData
 */
public fun CardTokenData.toShared(): com.peldalio.shared.datasource.network.model.payment.CardTokenData {
    // Every card field is a direct copy, including requiresCvv. Nothing is masked or checked here,
    // so bin and last4 are passed on exactly as they were received.
    return com.peldalio.shared.datasource.network.model.payment.CardTokenData(
        bin = this.bin,
        brand = this.brand,
        cardHolderName = this.cardHolderName,
        country = this.country,
        expiryMonth = this.expiryMonth,
        expiryYear = this.expiryYear,
        issuer = this.issuer,
        last4 = this.last4,
        logo = this.logo,
        requiresCvv = this.requiresCvv
    )
}

/**
 * Maps network CardTokenData to public CardTokenData
 */
public fun com.peldalio.shared.datasource.network.model.payment.CardTokenData.toCore(): CardTokenData {
    // Mirrors CardTokenData.toShared. IntentActionData.toCore and FormFields.toCore both use this
    // function to convert their card token data.
    return CardTokenData(
        bin = this.bin,
        brand = this.brand,
        cardHolderName = this.cardHolderName,
        country = this.country,
        expiryMonth = this.expiryMonth,
        expiryYear = this.expiryYear,
        issuer = this.issuer,
        last4 = this.last4,
        logo = this.logo,
        requiresCvv = this.requiresCvv
    )
}

/**
 * Maps public ErrorMessagesData to network ErrorMessagesData
 */
public fun ErrorMessagesData.toShared(): com.peldalio.shared.datasource.network.model.payment.ErrorMessagesData {
    // The eight validation messages are copied by name. The fields are listed in a different order
    // from FieldItem, but named arguments make that order irrelevant.
    return com.peldalio.shared.datasource.network.model.payment.ErrorMessagesData(
        blank = this.blank,
        nullState = this.nullState,
        minLength = this.minLength,
        invalid = this.invalid,
        requiredMessage = this.requiredMessage,
        maxLength = this.maxLength,
        minValue = this.minValue,
        maxValue = this.maxValue
    )
}

/**
 * Maps network ErrorMessagesData to public ErrorMessagesData
 */
public fun com.peldalio.shared.datasource.network.model.payment.ErrorMessagesData.toCore(): ErrorMessagesData {
    // Mirrors ErrorMessagesData.toShared. FieldItem.toCore calls it only when a field has error
    // messages.
    return ErrorMessagesData(
        blank = this.blank,
        nullState = this.nullState,
        minLength = this.minLength,
        invalid = this.invalid,
        requiredMessage = this.requiredMessage,
        maxLength = this.maxLength,
        minValue = this.minValue,
        maxValue = this.maxValue
    )
}

/**
 * Maps public FieldItem to network FieldItem
 */
public fun FieldItem.toShared(): com.peldalio.shared.datasource.network.model.payment.FieldItem {
    // errorMessages is the only nested model and is converted only when it is present. choices is
    // assigned without mapping, so both FieldItem objects refer to the same choices value.
    return com.peldalio.shared.datasource.network.model.payment.FieldItem(
        minLength = this.minLength,
        readOnly = this.readOnly,
        label = this.label,
        type = this.type,
        value = this.value,
        minValue = this.minValue,
        maxValue = this.maxValue,
        maxStringLength = this.maxStringLength,
        required = this.required,
        errorMessages = this.errorMessages?.toShared(),
        fieldName = this.fieldName,
        maxLength = this.maxLength,
        helpText = this.helpText,
        choices = this.choices
    )
}

/**
 * Maps network FieldItem to public FieldItem
 */
public fun com.peldalio.shared.datasource.network.model.payment.FieldItem.toCore(): FieldItem {
    // Reverses FieldItem.toShared with the same rules: errorMessages goes through toCore, and
    // choices and the limits are copied as they are.
    return FieldItem(
        minLength = this.minLength,
        readOnly = this.readOnly,
        label = this.label,
        type = this.type,
        value = this.value,
        minValue = this.minValue,
        maxValue = this.maxValue,
        maxStringLength = this.maxStringLength,
        required = this.required,
        errorMessages = this.errorMessages?.toCore(),
        fieldName = this.fieldName,
        maxLength = this.maxLength,
        helpText = this.helpText,
        choices = this.choices
    )
}

/**
 * Maps public FormFields to network FormFields
 */
public fun FormFields.toShared(): com.peldalio.shared.datasource.network.model.payment.FormFields {
    // Each list is mapped on its own. For example, two billing fields and null shipping fields
    // give two converted FieldItems and null shippingFields. tokenizeCardInfo is converted through
    // its own toShared.
    return com.peldalio.shared.datasource.network.model.payment.FormFields(
        shippingFields = this.shippingFields?.map { it.toShared() },
        billingFields = this.billingFields?.map { it.toShared() },
        tokenizeCardInfo = this.tokenizeCardInfo?.toShared()
    )
}

/**
 * Maps network FormFields to public FormFields
 */
public fun com.peldalio.shared.datasource.network.model.payment.FormFields.toCore(): FormFields {
    // Mirrors FormFields.toShared with toCore on each FieldItem, so the order of list entries is
    // kept.
    return FormFields(
        shippingFields = this.shippingFields?.map { it.toCore() },
        billingFields = this.billingFields?.map { it.toCore() },
        tokenizeCardInfo = this.tokenizeCardInfo?.toCore()
    )
}

/**
 * Maps network IntentActionData to public IntentActionData
 */
public fun com.peldalio.shared.datasource.network.model.payment.IntentActionData.toCore(): IntentActionData {
    // Converts in one direction only, from the network model to the public one. Nested objects and
    // the paymentMethods and plans lists each go through their own toCore, and any that are null
    // stay null. Strings, identifiers and retry are copied as they are.
    return IntentActionData(
        transaction = this.transaction?.toCore(),
        redirect = this.redirect?.toCore(),
        nativePaymentData = this.nativePaymentData?.toCore(),
        formFields = this.formFields?.toCore(),
        formTitle = this.formTitle,
        retry = this.retry,
        iframeUrl = this.iframeUrl,
        uuid = this.uuid,
        providerId = this.providerId,
        providerExtraData = this.providerExtraData?.toCore(),
        providerApiName = this.providerApiName,
        providerName = this.providerName,
        cardTokenID = this.cardTokenID,
        cardTokenData = this.cardTokenData?.toCore(),
        paymentMethods = this.paymentMethods?.map { it.toCore() },
        plans = this.plans?.map { it.toCore() },
        providerRelatedFields = this.providerRelatedFields?.toCore(),
        planMetadata = this.planMetadata?.toCore()
    )
}

/**
 * Lists are mapped element by element, so order and length are kept; for example, two payment
 * methods give two shared items in the same order, and an empty list gives an empty list. A null
 * list or nested object stays null.
 */
fun IntentActionData.toShared(): com.peldalio.shared.datasource.network.model.payment.IntentActionData {
    return com.peldalio.shared.datasource.network.model.payment.IntentActionData(
        transaction = transaction?.toShared(),
        redirect = redirect?.toShared(),
        nativePaymentData = nativePaymentData?.toShared(),
        formFields = formFields?.toShared(),
        formTitle = formTitle,
        retry = retry,
        iframeUrl = iframeUrl,
        uuid = uuid,
        providerId = providerId,
        providerExtraData = providerExtraData?.toShared(),
        providerApiName = providerApiName,
        providerName = providerName,
        cardTokenID = cardTokenID,
        cardTokenData = cardTokenData?.toShared(),
        paymentMethods = paymentMethods?.map { it.toShared() },
        plans = plans?.map { it.toShared() },
        providerRelatedFields = providerRelatedFields?.toShared(),
        planMetadata = planMetadata?.toShared()
    )
}

/**
 * Copies each field directly, except the billing and shipping field lists, native payment data and
 * provider extra data, which are converted through their own toShared extensions.
 */
fun IntentMethodItem.toShared(): com.peldalio.shared.datasource.network.model.payment.IntentMethodItem {
    return com.peldalio.shared.datasource.network.model.payment.IntentMethodItem(
        confirmationRequired = confirmationRequired,
        checkoutIcons = checkoutIcons,
        methodName = methodName,
        method = method,
        useForExpressCheckout = useForExpressCheckout,
        hasCustomizedLabel = hasCustomizedLabel,
        methodHint = methodHint,
        requiredBillingFields = requiredBillingFields?.map { it.toShared() },
        requiredShippingFields = requiredShippingFields?.map { it.toShared() },
        nativePaymentData = nativePaymentData?.toShared(),
        providerApiName = providerApiName,
        providerName = providerName,
        providerExtraData = providerExtraData?.toShared()
    )
}

/**
 * A null type stays null, and id is copied as it is. Converting with toShared and then toCore
 * gives back the same type and id.
 */
fun LastUsedMethod.toShared(): com.peldalio.shared.datasource.network.model.payment.LastUsedMethod {
    return com.peldalio.shared.datasource.network.model.payment.LastUsedMethod(
        type = type?.toShared(),
        id = id
    )
}

/**
 * The when is used as an expression over an enum with no else branch, so it must cover every
 * constant. Adding a constant to the SDK enum stops this from compiling until a branch is added.
 */
fun LastUsedMethodType.toShared(): com.peldalio.shared.datasource.network.model.payment.LastUsedMethodType {
    // Constants are matched by name in explicit branches, not by ordinal, so reordering either
    // enum does not change the result.
    return when (this) {
        LastUsedMethodType.CUSTOMER_BALANCE -> com.peldalio.shared.datasource.network.model.payment.LastUsedMethodType.CUSTOMER_BALANCE
        LastUsedMethodType.SAVE_CARD -> com.peldalio.shared.datasource.network.model.payment.LastUsedMethodType.SAVE_CARD
        LastUsedMethodType.PAYMENT_METHOD -> com.peldalio.shared.datasource.network.model.payment.LastUsedMethodType.PAYMENT_METHOD
    }
}

/**
 * Flat field-for-field copy. firstSixDigits and the country fields pass through without trimming
 * or checks.
 */
fun LookupData.toShared(): com.peldalio.shared.datasource.network.model.payment.LookupData {
    return com.peldalio.shared.datasource.network.model.payment.LookupData(
        brand = brand,
        cardType = cardType,
        firstSixDigits = firstSixDigits,
        issuer = issuer,
        issuerCountry = issuerCountry,
        issuerCountryCode = issuerCountryCode,
        product = product
    )
}

/**
 * Mirrors IntentMethodItem.toShared field for field, so a round trip keeps every field the two
 * mappers share.
 */
fun com.peldalio.shared.datasource.network.model.payment.IntentMethodItem.toCore(): IntentMethodItem {
    return IntentMethodItem(
        confirmationRequired = confirmationRequired,
        checkoutIcons = checkoutIcons,
        methodName = methodName,
        method = method,
        useForExpressCheckout = useForExpressCheckout,
        hasCustomizedLabel = hasCustomizedLabel,
        methodHint = methodHint,
        requiredBillingFields = requiredBillingFields?.map { it.toCore() },
        requiredShippingFields = requiredShippingFields?.map { it.toCore() },
        nativePaymentData = nativePaymentData?.toCore(),
        providerApiName = providerApiName,
        providerName = providerName,
        providerExtraData = providerExtraData?.toCore()
    )
}

fun com.peldalio.shared.datasource.network.model.payment.LastUsedMethod.toCore(): LastUsedMethod {
    return LastUsedMethod(
        type = type?.toCore(),
        id = id
    )
}

/**
 * Mirrors LastUsedMethodType.toShared branch for branch. A constant added to the shared enum
 * breaks compilation here until a branch is added.
 */
fun com.peldalio.shared.datasource.network.model.payment.LastUsedMethodType.toCore(): LastUsedMethodType {
    return when (this) {
        com.peldalio.shared.datasource.network.model.payment.LastUsedMethodType.CUSTOMER_BALANCE -> LastUsedMethodType.CUSTOMER_BALANCE
        com.peldalio.shared.datasource.network.model.payment.LastUsedMethodType.SAVE_CARD -> LastUsedMethodType.SAVE_CARD
        com.peldalio.shared.datasource.network.model.payment.LastUsedMethodType.PAYMENT_METHOD -> LastUsedMethodType.PAYMENT_METHOD
    }
}

/**
 * Inverse of LookupData.toShared, copying the same seven fields unchanged.
 */
fun com.peldalio.shared.datasource.network.model.payment.LookupData.toCore(): LookupData {
    return LookupData(
        brand = brand,
        cardType = cardType,
        firstSixDigits = firstSixDigits,
        issuer = issuer,
        issuerCountry = issuerCountry,
        issuerCountryCode = issuerCountryCode,
        product = product
    )
}

fun NativePaymentData.toCore(): CoreNativePaymentData = CoreNativePaymentData(
    countryCode = countryCode,
    merchantId = merchantId,
    currencyCode = currencyCode,
    supportedRegions = supportedRegions,
    amount = amount,
    supportedNetworks = supportedNetworks,
    gateway = gateway,
    gatewayMerchantID = gatewayMerchantID,
    merchantName = merchantName,
    methodID = methodID,
    merchantCapabilities = merchantCapabilities,
    allowedCardNetworks = allowedCardNetworks,
    allowedCardAuthMethods = allowedCardAuthMethods,
    leanApplicationId = leanApplicationId,
    leanAccessToken = leanAccessToken,
    leanCustomerId = leanCustomerId,
    leanPaymentDestinationId = leanPaymentDestinationId,
    leanPaymentIntentId = leanPaymentIntentId,
    leanPaymentSourceId = leanPaymentSourceId,
    permissions = permissions,
    sandbox = sandbox,
    successUrl = successUrl,
    secret = secret
)

/**
 * Reverses NativePaymentData.toCore field for field. A field added to either class has to be added
 * to both functions, or one direction will stop carrying it.
 */
fun CoreNativePaymentData.toShared(): NativePaymentData = NativePaymentData(
    countryCode = countryCode,
    merchantId = merchantId,
    currencyCode = currencyCode,
    supportedRegions = supportedRegions,
    amount = amount,
    supportedNetworks = supportedNetworks,
    gateway = gateway,
    gatewayMerchantID = gatewayMerchantID,
    merchantName = merchantName,
    methodID = methodID,
    merchantCapabilities = merchantCapabilities,
    allowedCardNetworks = allowedCardNetworks,
    allowedCardAuthMethods = allowedCardAuthMethods,
    leanApplicationId = leanApplicationId,
    leanAccessToken = leanAccessToken,
    leanCustomerId = leanCustomerId,
    leanPaymentDestinationId = leanPaymentDestinationId,
    leanPaymentIntentId = leanPaymentIntentId,
    leanPaymentSourceId = leanPaymentSourceId,
    permissions = permissions,
    sandbox = sandbox,
    successUrl = successUrl,
    secret = secret
)

/**
 * The safe call keeps a null balances as null instead of building an empty value. The status is
 * passed through unchanged.
 */
fun PaymentStatus.toCore(): CorePaymentStatus = CorePaymentStatus(
    balances = balances?.toCore(),
    status = status
)

fun CorePaymentStatus.toShared(): PaymentStatus = PaymentStatus(
    balances = balances?.toShared(),
    status = status
)

/**
 * This is an exhaustive when expression over the enum, so a new shared constant without a branch
 * here fails to compile instead of mapping silently. Each constant maps to the one with the same
 * name, for example POPUP_IFRAME becomes CoreRenderStrategy.POPUP_IFRAME.
 */
fun RenderStrategy.toCore(): CoreRenderStrategy = when (this) {
        RenderStrategy.IFRAME -> CoreRenderStrategy.IFRAME
        RenderStrategy.POPUP_IFRAME -> CoreRenderStrategy.POPUP_IFRAME
        RenderStrategy.REDIRECT -> CoreRenderStrategy.REDIRECT
        RenderStrategy.NONE -> CoreRenderStrategy.NONE
    }

/**
 * Mirrors RenderStrategy.toCore, and the same exhaustiveness rule applies to the SDK enum.
 */
fun CoreRenderStrategy.toShared(): RenderStrategy = when (this) {
        CoreRenderStrategy.IFRAME -> RenderStrategy.IFRAME
        CoreRenderStrategy.POPUP_IFRAME -> RenderStrategy.POPUP_IFRAME
        CoreRenderStrategy.REDIRECT -> RenderStrategy.REDIRECT
        CoreRenderStrategy.NONE -> RenderStrategy.NONE
    }

/**
 * Both flags are copied as they are, with no defaulting or negation.
 */
fun SaveCardCheckbox.toCore(): CoreSaveCardCheckbox = CoreSaveCardCheckbox(
    mandatory = mandatory,
    show = show
)

/**
 * Inverse of SaveCardCheckbox.toCore.
 */
fun CoreSaveCardCheckbox.toShared(): SaveCardCheckbox = SaveCardCheckbox(
    mandatory = mandatory,
    show = show
)

/**
 * The code and message are carried over without translation or lookup.
 */
fun Status.toCore(): CoreStatus = CoreStatus(
    code = code,
    message = message
)

fun CoreStatus.toShared(): Status = Status(
    code = code,
    message = message
)

/**
 * The nested checkbox is converted only when present, so a null saveCardCheckbox stays null. The
 * other three fields are assigned directly.
 */
fun TokenizeCardInfo.toCore(): CoreTokenizeCardInfo = CoreTokenizeCardInfo(
    accessToken = accessToken,
    isLive = isLive,
    saveCard = saveCard,
    saveCardCheckbox = saveCardCheckbox?.toCore()
)

/**
 * Inverse of TokenizeCardInfo.toCore, and it delegates the checkbox to
 * CoreSaveCardCheckbox.toShared.
 */
fun CoreTokenizeCardInfo.toShared(): TokenizeCardInfo = TokenizeCardInfo(
    accessToken = accessToken,
    isLive = isLive,
    saveCard = saveCard,
    saveCardCheckbox = saveCardCheckbox?.toShared()
)

/**
 * Only operations needs element-wise conversion. Each entry is mapped in order, a null list stays
 * null, and an empty list gives an empty list. Every other field is assigned directly.
 */
fun Transaction.toCore(): CoreTransaction = CoreTransaction(
    billingData = billingData,
    amount = amount,
    externalActionMessage = externalActionMessage,
    amountCurrency = amountCurrency,
    id = id,
    paymentMethodName = paymentMethodName,
    paymentMethod = paymentMethod,
    createdDate = createdDate,
    status = status,
    operations = operations?.map { it.toCore() },
    customFields = customFields,
    providerTransactionFields = providerTransactionFields,
    customFormAnswers = customFormAnswers
)

/**
 * Inverse of Transaction.toCore, and it converts each operation back with its own toShared.
 */
fun CoreTransaction.toShared(): Transaction = Transaction(
    billingData = billingData,
    amount = amount,
    externalActionMessage = externalActionMessage,
    amountCurrency = amountCurrency,
    id = id,
    paymentMethodName = paymentMethodName,
    paymentMethod = paymentMethod,
    createdDate = createdDate,
    status = status,
    operations = operations?.map { it.toShared() },
    customFields = customFields,
    providerTransactionFields = providerTransactionFields,
    customFormAnswers = customFormAnswers
)

/**
 * The field type and the option entries are converted through their own toCore. optionsMap keeps
 * its keys and converts each list, so a key holding options a and b maps to the converted a and b
 * in the same order. A null list or map stays null.
 */
fun InputField.toCore(): CoreInputField = CoreInputField(
    type = type.toCore(),
    name = name,
    value = value,
    label = label,
    maxLength = maxLength,
    isRequired = isRequired,
    optionsList = optionsList?.map { it.toCore() },
    optionsMap = optionsMap?.mapValues { (_, items) -> items.map { it.toCore() } },
    hint = hint,
    minLength = minLength,
    readOnly = readOnly,
    dependsOn = dependsOn
)

// --- com.peldalio.sdk.android.model.payment.billingfields.InputField <-> com.peldalio.shared.datasource.network.model.payment.billingfields.InputField ---

fun CoreInputField.toShared(): com.peldalio.shared.datasource.network.model.payment.billingfields.InputField {
    // The type is converted first through InputFieldType.toShared so the constructor receives the
    // network-side type; every other scalar property is copied unchanged by name.
    // optionsList and optionsMap keep their null-ness: a null list or map stays null and an empty
    // one stays empty, while optionsMap keeps every key and converts each option list element by
    // element, so a key "EG" mapped to [a, b] becomes "EG" mapped to [a', b'].
    return com.peldalio.shared.datasource.network.model.payment.billingfields.InputField(
        type = this.type.toShared(),
        name = this.name,
        value = this.value,
        label = this.label,
        maxLength = this.maxLength,
        isRequired = this.isRequired,
        optionsList = this.optionsList?.map { it.toShared() },
        optionsMap = this.optionsMap?.mapValues { entry -> entry.value.map { it.toShared() } },
        hint = this.hint,
        minLength = this.minLength,
        readOnly = this.readOnly,
        dependsOn = this.dependsOn
    )
}

// --- com.peldalio.shared.datasource.network.model.payment.billingfields.InputFieldType <-> com.peldalio.sdk.android.model.payment.billingfields.InputFieldType ---

fun com.peldalio.shared.datasource.network.model.payment.billingfields.InputFieldType.toCore(): InputFieldType {
    // Each constant maps to the constant of the same name; because this when is an expression with
    // no else branch, it compiles only while every source case is listed, so a new constant on the
    // network type forces a new line here.
    return when (this) {
        com.peldalio.shared.datasource.network.model.payment.billingfields.InputFieldType.Text -> InputFieldType.Text
        com.peldalio.shared.datasource.network.model.payment.billingfields.InputFieldType.Email -> InputFieldType.Email
        com.peldalio.shared.datasource.network.model.payment.billingfields.InputFieldType.PhoneNumber -> InputFieldType.PhoneNumber
        com.peldalio.shared.datasource.network.model.payment.billingfields.InputFieldType.Date -> InputFieldType.Date
        com.peldalio.shared.datasource.network.model.payment.billingfields.InputFieldType.Number -> InputFieldType.Number
        com.peldalio.shared.datasource.network.model.payment.billingfields.InputFieldType.Select -> InputFieldType.Select
    }
}

fun InputFieldType.toShared(): com.peldalio.shared.datasource.network.model.payment.billingfields.InputFieldType {
    // Mirror of the table in toCore above; both tables must stay in step so a value survives a
    // round trip, for example Select to Select and back to Select.
    return when (this) {
        InputFieldType.Text -> com.peldalio.shared.datasource.network.model.payment.billingfields.InputFieldType.Text
        InputFieldType.Email -> com.peldalio.shared.datasource.network.model.payment.billingfields.InputFieldType.Email
        InputFieldType.PhoneNumber -> com.peldalio.shared.datasource.network.model.payment.billingfields.InputFieldType.PhoneNumber
        InputFieldType.Date -> com.peldalio.shared.datasource.network.model.payment.billingfields.InputFieldType.Date
        InputFieldType.Number -> com.peldalio.shared.datasource.network.model.payment.billingfields.InputFieldType.Number
        InputFieldType.Select -> com.peldalio.shared.datasource.network.model.payment.billingfields.InputFieldType.Select
    }
}

// --- com.peldalio.shared.datasource.network.model.payment.billingfields.OptionItem <-> com.peldalio.sdk.android.model.payment.billingfields.OptionItem ---

fun OptionItem.toCore(): com.peldalio.sdk.android.model.payment.billingfields.OptionItem {
    // Copies label and value into a new SDK instance; the network item is only read.
    return com.peldalio.sdk.android.model.payment.billingfields.OptionItem(
        label = this.label,
        value = this.value
    )
}

fun com.peldalio.sdk.android.model.payment.billingfields.OptionItem.toShared(): OptionItem {
    // The result is the network OptionItem imported at the top, and this is the direction
    // InputField.toShared uses for both optionsList and optionsMap.
    return OptionItem(
        label = this.label,
        value = this.value
    )
}

// --- com.peldalio.shared.datasource.network.model.payment.installment.AmountData <-> com.peldalio.sdk.android.model.payment.installment.AmountData ---

fun com.peldalio.shared.datasource.network.model.payment.installment.AmountData.toCore(): AmountData {
    // All five amount properties, including maxPayoutAmount, are copied as-is, so the two
    // AmountData types must keep assignable property types for this to compile.
    return AmountData(
        value = this.value,
        formatted = this.formatted,
        currency = this.currency,
        displayValue = this.displayValue,
        maxPayoutAmount = this.maxPayoutAmount
    )
}

fun AmountData.toShared(): com.peldalio.shared.datasource.network.model.payment.installment.AmountData {
    // InstallmentPlan.toShared calls this only after its safe call, so the receiver here is never
    // null.
    return com.peldalio.shared.datasource.network.model.payment.installment.AmountData(
        value = this.value,
        formatted = this.formatted,
        currency = this.currency,
        displayValue = this.displayValue,
        maxPayoutAmount = this.maxPayoutAmount
    )
}

// --- com.peldalio.shared.datasource.network.model.payment.installment.InstallmentPlan <-> com.peldalio.sdk.android.model.payment.installment.InstallmentPlan ---

fun com.peldalio.shared.datasource.network.model.payment.installment.InstallmentPlan.toCore(): InstallmentPlan {
    // amount is the only nested value that is converted; the safe call means a plan without an
    // amount maps to a plan with amount = null instead of throwing.
    // Issuer names and logos are copied for both languages (En and Ar) without picking one, so
    // both stay available to callers.
    return InstallmentPlan(
        id = this.id,
        installmentPeriod = this.installmentPeriod,
        interestRate = this.interestRate,
        amount = this.amount?.toCore(),
        upfrontFees = this.upfrontFees,
        issuerCode = this.issuerCode,
        issuerNameEn = this.issuerNameEn,
        issuerNameAr = this.issuerNameAr,
        issuerLogoAr = this.issuerLogoAr,
        issuerLogoEn = this.issuerLogoEn,
        processingFeesType = this.processingFeesType,
        processingFeesAmount = this.processingFeesAmount,
        feeDisplayValue = this.feeDisplayValue
    )
}

fun InstallmentPlan.toShared(): com.peldalio.shared.datasource.network.model.payment.installment.InstallmentPlan {
    // Reverse of the toCore above with the same field list; a property added on one side must be
    // added to both functions to keep the two directions in step.
    return com.peldalio.shared.datasource.network.model.payment.installment.InstallmentPlan(
        id = this.id,
        installmentPeriod = this.installmentPeriod,
        interestRate = this.interestRate,
        amount = this.amount?.toShared(),
        upfrontFees = this.upfrontFees,
        issuerCode = this.issuerCode,
        issuerNameEn = this.issuerNameEn,
        issuerNameAr = this.issuerNameAr,
        issuerLogoAr = this.issuerLogoAr,
        issuerLogoEn = this.issuerLogoEn,
        processingFeesType = this.processingFeesType,
        processingFeesAmount = this.processingFeesAmount,
        feeDisplayValue = this.feeDisplayValue
    )
}

// --- com.peldalio.shared.datasource.network.model.payment.installment.InstallmentPlanData <-> com.peldalio.sdk.android.model.payment.installment.InstallmentPlanData ---

fun com.peldalio.shared.datasource.network.model.payment.installment.InstallmentPlanData.toCore(): InstallmentPlanData {
    // Carries just id and issuerCode; no amount or fee fields pass through this type.
    return InstallmentPlanData(
        id = this.id,
        issuerCode = this.issuerCode
    )
}

fun InstallmentPlanData.toShared(): com.peldalio.shared.datasource.network.model.payment.installment.InstallmentPlanData {
    // Same two properties in the other direction, building the network InstallmentPlanData.
    return com.peldalio.shared.datasource.network.model.payment.installment.InstallmentPlanData(
        id = this.id,
        issuerCode = this.issuerCode
    )
}

// --- com.peldalio.shared.datasource.network.model.payment.installment.InstallmentPlanSelectionBody <-> com.peldalio.sdk.android.model.payment.installment.InstallmentPlanSelectionBody ---

fun com.peldalio.shared.datasource.network.model.payment.installment.InstallmentPlanSelectionBody.toCore(): InstallmentPlanSelectionBody {
    // The property is named installmentId on both sides here, unlike InstallmentPlanData which
    // uses id, so the two types need separate mappers.
    return InstallmentPlanSelectionBody(
        installmentId = this.installmentId,
        issuerCode = this.issuerCode
    )
}

fun InstallmentPlanSelectionBody.toShared(): com.peldalio.shared.datasource.network.model.payment.installment.InstallmentPlanSelectionBody {
    // Builds the network body from the SDK body with the same two properties.
    return com.peldalio.shared.datasource.network.model.payment.installment.InstallmentPlanSelectionBody(
        installmentId = this.installmentId,
        issuerCode = this.issuerCode
    )
}

// --- com.peldalio.shared.datasource.network.model.payment.installment.InstallmentPlansResponse <-> com.peldalio.sdk.android.model.payment.installment.InstallmentPlansResponse ---

fun com.peldalio.shared.datasource.network.model.payment.installment.InstallmentPlansResponse.toCore(): InstallmentPlansResponse {
    // data is converted through InstallmentPlansResponseData.toCore, which in turn maps plans,
    // provider fields and metadata, so this one call converts the whole tree; null data gives
    // null.
    // status is converted with the toCore extension for its type, and a missing status stays null.
    return InstallmentPlansResponse(
        data = this.data?.toCore(),
        status = this.status?.toCore()
    )
}

fun InstallmentPlansResponse.toShared(): com.peldalio.shared.datasource.network.model.payment.installment.InstallmentPlansResponse {
    // Reverse direction: data goes through InstallmentPlansResponseData.toShared and status
    // through its toShared, each keeping null as null.
    return com.peldalio.shared.datasource.network.model.payment.installment.InstallmentPlansResponse(
        data = this.data?.toShared(),
        status = this.status?.toShared()
    )
}

// --- com.peldalio.shared.datasource.network.model.payment.installment.InstallmentPlansResponseData <-> com.peldalio.sdk.android.model.payment.installment.InstallmentPlansResponseData ---

fun InstallmentPlansResponseData.toCore(): com.peldalio.sdk.android.model.payment.installment.InstallmentPlansResponseData {
    // plans is mapped element by element and keeps order and length; a null list stays null and an
    // empty list stays empty, so three plans in give three plans out.
    // providerRelatedFields goes through ProviderRelatedFields.toCore; planMetadata is converted
    // inline in the constructor call with the same null handling.
    return com.peldalio.sdk.android.model.payment.installment.InstallmentPlansResponseData(
        plans = this.plans?.map { it.toCore() },
        providerRelatedFields = this.providerRelatedFields?.toCore(),
        planMetadata = this.planMetadata?.toCore()
    )
}

fun com.peldalio.sdk.android.model.payment.installment.InstallmentPlansResponseData.toShared(): InstallmentPlansResponseData {
    // Same steps as toCore in reverse; the receiver is the SDK type and the unqualified
    // InstallmentPlansResponseData result is the network type.
    return InstallmentPlansResponseData(
        plans = this.plans?.map { it.toShared() },
        providerRelatedFields = this.providerRelatedFields?.toShared(),
        planMetadata = this.planMetadata?.toShared()
    )
}

// --- com.peldalio.shared.datasource.network.model.payment.installment.Plan <-> com.peldalio.sdk.android.model.payment.installment.Plan ---

fun Plan.toCore(): com.peldalio.sdk.android.model.payment.installment.Plan {
    // amountPerMonth is passed through without an AmountData mapper, unlike
    // InstallmentPlan.amount, so its type must be assignable across both Plan classes.
    return com.peldalio.sdk.android.model.payment.installment.Plan(
        id = this.id,
        installmentPeriod = this.installmentPeriod,
        interestRate = this.interestRate,
        amountPerMonth = this.amountPerMonth,
        upfrontFees = this.upfrontFees,
        processingFeesType = this.processingFeesType,
        processingFeesAmount = this.processingFeesAmount,
        feeDisplayValue = this.feeDisplayValue
    )
}

fun com.peldalio.sdk.android.model.payment.installment.Plan.toShared(): Plan {
    // Copies the same eight properties as Plan.toCore, so a plan converted there and back keeps
    // every value.
    return Plan(
        id = this.id,
        installmentPeriod = this.installmentPeriod,
        interestRate = this.interestRate,
        amountPerMonth = this.amountPerMonth,
        upfrontFees = this.upfrontFees,
        processingFeesType = this.processingFeesType,
        processingFeesAmount = this.processingFeesAmount,
        feeDisplayValue = this.feeDisplayValue
    )
}

// --- com.peldalio.shared.datasource.network.model.payment.installment.PlanMetadata <-> com.peldalio.sdk.android.model.payment.installment.PlanMetadata ---

fun PlanMetadata.toCore(): com.peldalio.sdk.android.model.payment.installment.PlanMetadata {
    // The message texts and upfrontFees are copied unchanged; no formatting or localisation
    // happens in this mapper.
    return com.peldalio.sdk.android.model.payment.installment.PlanMetadata(
        termsAndConditions = this.termsAndConditions,
        processingFeesMessage = this.processingFeesMessage,
        disclaimerMessage = this.disclaimerMessage,
        confirmationMessage = this.confirmationMessage,
        upfrontFees = this.upfrontFees
    )
}

fun com.peldalio.sdk.android.model.payment.installment.PlanMetadata.toShared(): PlanMetadata {
    // Reverse of PlanMetadata.toCore with the same five properties.
    return PlanMetadata(
        termsAndConditions = this.termsAndConditions,
        processingFeesMessage = this.processingFeesMessage,
        disclaimerMessage = this.disclaimerMessage,
        confirmationMessage = this.confirmationMessage,
        upfrontFees = this.upfrontFees
    )
}

// --- com.peldalio.shared.datasource.network.model.payment.installment.ProviderRelatedFields <-> com.peldalio.sdk.android.model.payment.installment.ProviderRelatedFields ---

fun ProviderRelatedFields.toCore(): com.peldalio.sdk.android.model.payment.installment.ProviderRelatedFields {
    // Copies the five issuer properties by name; since named arguments are used, listing
    // issuerNameAr before issuerNameEn has no effect on which value lands where.
    return com.peldalio.sdk.android.model.payment.installment.ProviderRelatedFields(
        issuerCode = this.issuerCode,
        issuerNameAr = this.issuerNameAr,
        issuerNameEn = this.issuerNameEn,
        issuerLogoAr = this.issuerLogoAr,
        issuerLogoEn = this.issuerLogoEn
    )
}

/**
 * Copies the five issuer fields into the shared installment type; the receiver is written fully
 * qualified because the imported ProviderRelatedFields name refers to the shared class.
 */
fun com.peldalio.sdk.android.model.payment.installment.ProviderRelatedFields.toShared(): ProviderRelatedFields =
    ProviderRelatedFields(
        issuerCode = issuerCode,
        issuerNameAr = issuerNameAr,
        issuerNameEn = issuerNameEn,
        issuerLogoAr = issuerLogoAr,
        issuerLogoEn = issuerLogoEn,
    )

/**
 * Only accountName is carried across, so a field added to either Account class is dropped until it
 * is added here.
 */
fun com.peldalio.shared.datasource.network.model.payment.methods.Account.toCore(): Account =
    Account(
        accountName = accountName,
    )

fun Account.toShared(): com.peldalio.shared.datasource.network.model.payment.methods.Account =
    com.peldalio.shared.datasource.network.model.payment.methods.Account(
        accountName = accountName,
    )

/**
 * The when has no else branch, so adding a constant to the shared enum stops this from compiling
 * until a branch is added here.
 */
fun com.peldalio.shared.datasource.network.model.payment.methods.BankAccountStatus.toCore(): BankAccountStatus =
    when (this) {
        com.peldalio.shared.datasource.network.model.payment.methods.BankAccountStatus.PENDING -> BankAccountStatus.PENDING
        com.peldalio.shared.datasource.network.model.payment.methods.BankAccountStatus.ACTIVE -> BankAccountStatus.ACTIVE
        com.peldalio.shared.datasource.network.model.payment.methods.BankAccountStatus.INACTIVE -> BankAccountStatus.INACTIVE
    }

/**
 * Mirrors the mapping above, so converting a status to core and back gives the same constant.
 */
fun BankAccountStatus.toShared(): com.peldalio.shared.datasource.network.model.payment.methods.BankAccountStatus =
    when (this) {
        BankAccountStatus.PENDING -> com.peldalio.shared.datasource.network.model.payment.methods.BankAccountStatus.PENDING
        BankAccountStatus.ACTIVE -> com.peldalio.shared.datasource.network.model.payment.methods.BankAccountStatus.ACTIVE
        BankAccountStatus.INACTIVE -> com.peldalio.shared.datasource.network.model.payment.methods.BankAccountStatus.INACTIVE
    }

/**
 * Only type needs conversion; balance, id, icon and isSelected are passed through unchanged.
 */
fun com.peldalio.shared.datasource.network.model.payment.methods.CustomerBalance.toCore(): CustomerBalance =
    CustomerBalance(
        balance = balance,
        id = id,
        icon = icon,
        isSelected = isSelected,
        type = type?.toCore(),
    )

fun CustomerBalance.toShared(): com.peldalio.shared.datasource.network.model.payment.methods.CustomerBalance =
    com.peldalio.shared.datasource.network.model.payment.methods.CustomerBalance(
        balance = balance,
        id = id,
        icon = icon,
        isSelected = isSelected,
        type = type?.toShared(),
    )

fun com.peldalio.shared.datasource.network.model.payment.methods.CvvConfig.toCore(): CvvConfig =
    CvvConfig(
        digitsCount = digitsCount,
    )

fun CvvConfig.toShared(): com.peldalio.shared.datasource.network.model.payment.methods.CvvConfig =
    com.peldalio.shared.datasource.network.model.payment.methods.CvvConfig(
        digitsCount = digitsCount,
    )

/**
 * Each list is mapped element by element, so a null list stays null and an empty list gives an
 * empty list. icons is passed through without conversion.
 */
fun com.peldalio.shared.datasource.network.model.payment.methods.ExpressMethod.toCore(): ExpressMethod =
    ExpressMethod(
        id = id,
        title = title,
        isSelected = isSelected,
        confirmationRequired = confirmationRequired,
        icons = icons,
        type = type?.toCore(),
        requiredBillingFields = requiredBillingFields?.map { it.toCore() },
        requiredShippingFields = requiredShippingFields?.map { it.toCore() },
        nativePayData = nativePayData?.toCore(),
    )

fun ExpressMethod.toShared(): com.peldalio.shared.datasource.network.model.payment.methods.ExpressMethod =
    com.peldalio.shared.datasource.network.model.payment.methods.ExpressMethod(
        id = id,
        title = title,
        isSelected = isSelected,
        confirmationRequired = confirmationRequired,
        icons = icons,
        type = type?.toShared(),
        requiredBillingFields = requiredBillingFields?.map { it.toShared() },
        requiredShippingFields = requiredShippingFields?.map { it.toShared() },
        nativePayData = nativePayData?.toShared(),
    )

/**
 * Each of the six lists is converted element by element with the toCore that matches its element
 * type, so two entries in a shared list give two entries in the SDK list, in the same order.
 */
fun com.peldalio.shared.datasource.network.model.payment.methods.IntentMethods.toCore(): IntentMethods =
    IntentMethods(
        customerBalances = customerBalances?.map { it.toCore() },
        paymentMethods = paymentMethods?.map { it.toCore() },
        expressMethods = expressMethods?.map { it.toCore() },
        savedCards = savedCards?.map { it.toCore() },
        payoutMethods = payoutMethods?.map { it.toCore() },
        savedBankAccounts = savedBankAccounts?.map { it.toCore() },
    )

/**
 * Each of the six optional lists is converted on its own. A null list stays null rather than
 * becoming empty, and an empty list stays empty, so absent and empty groups stay distinct.
 */
fun IntentMethods.toShared(): SharedIntentMethods = SharedIntentMethods(
    customerBalances = customerBalances?.map { it.toShared() },
    paymentMethods = paymentMethods?.map { it.toShared() },
    expressMethods = expressMethods?.map { it.toShared() },
    savedCards = savedCards?.map { it.toShared() },
    payoutMethods = payoutMethods?.map { it.toShared() },
    savedBankAccounts = savedBankAccounts?.map { it.toShared() },
)

/**
 * The when has no else branch, so adding a constant to the shared enum stops this from compiling
 * until it is mapped here. Constants map by matching name, for example SAVE_CARD to
 * MethodType.SAVE_CARD.
 */
fun SharedMethodType.toCore(): MethodType = when (this) {
    SharedMethodType.EXPRESS_METHOD -> MethodType.EXPRESS_METHOD
    SharedMethodType.CUSTOMER_BALANCE -> MethodType.CUSTOMER_BALANCE
    SharedMethodType.SAVE_CARD -> MethodType.SAVE_CARD
    SharedMethodType.PAYMENT_METHOD -> MethodType.PAYMENT_METHOD
    SharedMethodType.PAYOUT_METHOD -> MethodType.PAYOUT_METHOD
    SharedMethodType.SAVED_BANK_ACCOUNT -> MethodType.SAVED_BANK_ACCOUNT
}

/**
 * Mirrors the mapping above, so a type converted to the shared form and back comes out unchanged;
 * changing a pair in only one of the two breaks that.
 */
fun MethodType.toShared(): SharedMethodType = when (this) {
    MethodType.EXPRESS_METHOD -> SharedMethodType.EXPRESS_METHOD
    MethodType.CUSTOMER_BALANCE -> SharedMethodType.CUSTOMER_BALANCE
    MethodType.SAVE_CARD -> SharedMethodType.SAVE_CARD
    MethodType.PAYMENT_METHOD -> SharedMethodType.PAYMENT_METHOD
    MethodType.PAYOUT_METHOD -> SharedMethodType.PAYOUT_METHOD
    MethodType.SAVED_BANK_ACCOUNT -> SharedMethodType.SAVED_BANK_ACCOUNT
}

/**
 * Scalar fields, icons included, pass across unchanged. The type and the required billing and
 * shipping field lists are converted, and null stays null.
 */
fun SharedPaymentMethod.toCore(): PaymentMethod = PaymentMethod(
    id = id,
    title = title,
    isSelected = isSelected,
    confirmationRequired = confirmationRequired,
    icons = icons,
    type = type?.toCore(),
    requiredBillingFields = requiredBillingFields?.map { it.toCore() },
    requiredShippingFields = requiredShippingFields?.map { it.toCore() }
)

fun PaymentMethod.toShared(): SharedPaymentMethod = SharedPaymentMethod(
    id = id,
    title = title,
    isSelected = isSelected,
    confirmationRequired = confirmationRequired,
    icons = icons,
    type = type?.toShared(),
    requiredBillingFields = requiredBillingFields?.map { it.toShared() },
    requiredShippingFields = requiredShippingFields?.map { it.toShared() }
)

/**
 * Same shape as the payment-method mapping, without the required-field lists.
 */
fun SharedPayoutMethod.toCore(): PayoutMethod = PayoutMethod(
    id = id,
    title = title,
    isSelected = isSelected,
    confirmationRequired = confirmationRequired,
    icons = icons,
    type = type?.toCore()
)

fun PayoutMethod.toShared(): SharedPayoutMethod = SharedPayoutMethod(
    id = id,
    title = title,
    isSelected = isSelected,
    confirmationRequired = confirmationRequired,
    icons = icons,
    type = type?.toShared()
)

// type is left at the constructor's default
fun SharedSavedBankAccount.toCore(): SavedBankAccount = SavedBankAccount(
    accounts = accounts?.map { it.toCore() },
    bankIdentifier = bankIdentifier,
    id = id,
    logo = logo,
    status = status?.toCore()
)

internal fun SavedBankAccount.toShared(): SharedSavedBankAccount =
    SharedSavedBankAccount(
        accounts = accounts?.map { it.toShared() },
        bankIdentifier = bankIdentifier,
        id = id,
        logo = logo,
        status = status?.toShared(),
    )

/**
 * Every field is copied by name except cvvConfig and type, which go through their own toCore
 * mappers; the safe call keeps them null when the source has none. Nothing is validated here, so a
 * null or odd last4 or expiry passes through as it is.
 */
internal fun SharedSavedCard.toCore(): MHSavedCard =
    MHSavedCard(
        id = id,
        brand = brand,
        last4 = last4,
        expiryMonth = expiryMonth,
        expiryYear = expiryYear,
        country = country,
        logo = logo,
        requireCvv = requireCvv,
        cvvConfig = cvvConfig?.toCore(),
        bin = bin,
        type = type?.toCore(),
    )

/**
 * This mirrors the shared-to-core card mapping, so both functions need the same field list; a
 * field left out of one direction is not carried across that way.
 */
internal fun MHSavedCard.toShared(): SharedSavedCard =
    SharedSavedCard(
        id = id,
        brand = brand,
        last4 = last4,
        expiryMonth = expiryMonth,
        expiryYear = expiryYear,
        country = country,
        logo = logo,
        requireCvv = requireCvv,
        cvvConfig = cvvConfig?.toShared(),
        bin = bin,
        type = type?.toShared(),
    )

/**
 * Product items have no nested models, so all eight fields are plain assignments, and amount and
 * quantity are passed on with no rounding or range check.
 */
internal fun SharedProductItem.toCore(): MHProductItem =
    MHProductItem(
        name = name,
        type = type,
        amount = amount,
        category = category,
        quantity = quantity,
        description = description,
        subcategory = subcategory,
        referenceId = referenceId,
    )

/**
 * This reverses the product item mapping above with the same eight fields, so an item converted to
 * core and back keeps every value.
 */
internal fun MHProductItem.toShared(): SharedProductItem =
    SharedProductItem(
        name = name,
        type = type,
        amount = amount,
        category = category,
        quantity = quantity,
        description = description,
        subcategory = subcategory,
        referenceId = referenceId,
    )

/**
 * Only currentStatus needs its own mapper; a null status stays null and id is copied directly.
 */
internal fun SharedSubscription.toCore(): MHSubscription =
    MHSubscription(
        currentStatus = currentStatus?.toCore(),
        id = id,
    )

/**
 * This reverses the subscription mapping above, again converting only currentStatus and copying
 * id.
 */
internal fun MHSubscription.toShared(): SharedSubscription =
    SharedSubscription(
        currentStatus = currentStatus?.toShared(),
        id = id,
    )

/**
 * Action data holds only embedDetails, so converting it pulls in the embed-details and plan
 * mappers below and converts the whole nested plan list in one call.
 */
internal fun SharedSubscriptionActionData.toCore(): MHSubscriptionActionData =
    MHSubscriptionActionData(
        embedDetails = embedDetails?.toCore(),
    )

internal fun MHSubscriptionActionData.toShared(): SharedSubscriptionActionData =
    SharedSubscriptionActionData(
        embedDetails = embedDetails?.toShared(),
    )

/**
 * The plans list becomes a new list in the same order. A null list stays null and an empty list
 * stays empty, so callers can still tell a missing plans field from zero plans.
 */
internal fun SharedSubscriptionEmbedDetails.toCore(): MHSubscriptionEmbedDetails =
    MHSubscriptionEmbedDetails(
        plans = plans?.map { it.toCore() },
    )

/**
 * This reverses the embed-details mapping, with the same null and empty-list behaviour for plans.
 */
internal fun MHSubscriptionEmbedDetails.toShared(): SharedSubscriptionEmbedDetails =
    SharedSubscriptionEmbedDetails(
        plans = plans?.map { it.toShared() },
    )

/**
 * All sixteen plan fields are copied unchanged. Discount, trial and recurrence values keep their
 * source form, so no percentage, currency or cycle arithmetic happens here.
 */
internal fun SharedSubscriptionPlan.toCore(): MHSubscriptionPlan =
    MHSubscriptionPlan(
        alreadySubscribed = alreadySubscribed,
        amount = amount,
        created = created,
        currency = currency,
        description = description,
        discountAmount = discountAmount,
        discountCycles = discountCycles,
        discountPercentage = discountPercentage,
        id = id,
        isLive = isLive,
        name = name,
        oneTimeFee = oneTimeFee,
        recurrency = recurrency,
        recurrencyUnit = recurrencyUnit,
        recurringCycles = recurringCycles,
        trialPeriod = trialPeriod,
    )

/**
 * This reverses the plan mapping above with the same sixteen fields.
 */
internal fun MHSubscriptionPlan.toShared(): SharedSubscriptionPlan =
    SharedSubscriptionPlan(
        alreadySubscribed = alreadySubscribed,
        amount = amount,
        created = created,
        currency = currency,
        description = description,
        discountAmount = discountAmount,
        discountCycles = discountCycles,
        discountPercentage = discountPercentage,
        id = id,
        isLive = isLive,
        name = name,
        oneTimeFee = oneTimeFee,
        recurrency = recurrency,
        recurrencyUnit = recurrencyUnit,
        recurringCycles = recurringCycles,
        trialPeriod = trialPeriod,
    )

/**
 * Group fields are copied directly and each plan goes through the plan toCore mapper, so a group
 * with three plans yields three new plans in the same order.
 */
internal fun SharedSubscriptionPlanGroup.toCore(): MHSubscriptionPlanGroup =
    MHSubscriptionPlanGroup(
        created = created,
        currency = currency,
        id = id,
        name = name,
        plans = plans?.map { it.toCore() },
    )

/**
 * This reverses the group mapping, converting each plan with the plan toShared mapper.
 */
internal fun MHSubscriptionPlanGroup.toShared(): SharedSubscriptionPlanGroup =
    SharedSubscriptionPlanGroup(
        created = created,
        currency = currency,
        id = id,
        name = name,
        plans = plans?.map { it.toShared() },
    )

/**
 * count, hasNext and hasPrevious are copied as given, not worked out from the list size; for
 * example, count 25 with a page of 10 groups stays 25.
 */
internal fun SharedSubscriptionPlanGroupsResponse.toCore(): MHSubscriptionPlanGroupsResponse =
    MHSubscriptionPlanGroupsResponse(
        count = count,
        hasNext = hasNext,
        hasPrevious = hasPrevious,
        planGroups = planGroups?.map { it.toCore() },
    )

/**
 * This reverses the response mapping; the paging fields again pass through untouched while each
 * group is converted.
 */
internal fun MHSubscriptionPlanGroupsResponse.toShared(): SharedSubscriptionPlanGroupsResponse =
    SharedSubscriptionPlanGroupsResponse(
        count = count,
        hasNext = hasNext,
        hasPrevious = hasPrevious,
        planGroups = planGroups?.map { it.toShared() },
    )

/**
 * next, previous and count are copied unchanged, and nothing derives hasNext or hasPrevious from
 * them here. results is converted group by group, and each group converts its plans in turn, so
 * one call maps the whole page.
 */
internal fun SharedSubscriptionPlanGroupsServerResponse.toCore(): SubscriptionPlanGroupsServerResponse =
    SubscriptionPlanGroupsServerResponse(
        next = next,
        previous = previous,
        results = results?.map { it.toCore() },
        count = count,
    )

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
