/*
 * Converts payment and fee models between the SDK's public package and the shared network package,
 * with one extension function per type and direction. Each function builds the target type by
 * copying same-named fields one to one. Nested models are converted by calling the matching
 * toShared or toCore on them, so mapping a parent walks its whole tree: FormFields maps its
 * FieldItem lists, and each FieldItem maps its ErrorMessagesData. Null nested objects and null
 * lists stay null through the safe call, with no defaults put in their place. No function keeps
 * state, so calls can run in any order.
 */
package com.peldalio.sdk.android.mappers

import com.peldalio.sdk.android.model.fees.FeesData
import com.peldalio.sdk.android.model.fees.FeesResponse
import com.peldalio.sdk.android.model.payment.Balances
import com.peldalio.sdk.android.model.payment.CardTokenData
import com.peldalio.sdk.android.model.payment.ErrorMessagesData
import com.peldalio.sdk.android.model.payment.FieldItem
import com.peldalio.sdk.android.model.payment.FormFields
import com.peldalio.sdk.android.model.payment.IntentActionData

/**
 * Generated mapper extensions.
 *
 * This file contains extension functions to convert between public API models
 * and internal network models.
 */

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
