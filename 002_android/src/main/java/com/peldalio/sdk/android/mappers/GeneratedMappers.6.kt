/*
 * Translates payment data between the Android SDK model classes and the shared network model
 * classes using pairs of extension functions. toShared builds the network-side object from an SDK
 * object, and toCore builds the SDK-side object from a network object. Every function reads the
 * receiver's properties by name and returns a new instance without keeping state, so the calls can
 * happen in any order. Nested values are converted by calling the mapper for the nested type, so
 * one InstallmentPlansResponse call also runs the response-data, plan, provider-field and metadata
 * mappers. Unqualified OptionItem, InstallmentPlansResponseData, Plan, PlanMetadata and
 * ProviderRelatedFields mean the network types here, while the other unqualified model names mean
 * the SDK types.
 */
package com.peldalio.sdk.android.mappers

import com.peldalio.sdk.android.model.payment.billingfields.InputField
import com.peldalio.sdk.android.model.payment.billingfields.InputFieldType
import com.peldalio.sdk.android.model.payment.installment.AmountData
import com.peldalio.sdk.android.model.payment.installment.InstallmentPlan
import com.peldalio.sdk.android.model.payment.installment.InstallmentPlanData
import com.peldalio.sdk.android.model.payment.installment.InstallmentPlanSelectionBody
import com.peldalio.sdk.android.model.payment.installment.InstallmentPlansResponse
import com.peldalio.shared.datasource.network.model.payment.billingfields.OptionItem
import com.peldalio.shared.datasource.network.model.payment.installment.InstallmentPlansResponseData
import com.peldalio.shared.datasource.network.model.payment.installment.Plan
import com.peldalio.shared.datasource.network.model.payment.installment.PlanMetadata
import com.peldalio.shared.datasource.network.model.payment.installment.ProviderRelatedFields

// Mapper functions that convert between the SDK models and the shared network models,
// covering input fields, option items and installment plans.

// --- com.peldalio.sdk.android.model.payment.billingfields.InputField <-> com.peldalio.shared.datasource.network.model.payment.billingfields.InputField ---

fun InputField.toShared(): com.peldalio.shared.datasource.network.model.payment.billingfields.InputField {
    // The type is converted first through InputFieldType.toShared so the constructor receives the
    // network-side type; every other scalar property is copied unchanged by name.
    val type = this.type.toShared()
    // optionsList and optionsMap keep their null-ness: a null list or map stays null and an empty
    // one stays empty, while optionsMap keeps every key and converts each option list element by
    // element, so a key "EG" mapped to [a, b] becomes "EG" mapped to [a', b'].
    return com.peldalio.shared.datasource.network.model.payment.billingfields.InputField(
        type = type,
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
    val amount = this.amount?.toCore()
    // Issuer names and logos are copied for both languages (En and Ar) without picking one, so
    // both stay available to callers.
    return InstallmentPlan(
        id = this.id,
        installmentPeriod = this.installmentPeriod,
        interestRate = this.interestRate,
        amount = amount,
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
    val amount = this.amount?.toShared()
    return com.peldalio.shared.datasource.network.model.payment.installment.InstallmentPlan(
        id = this.id,
        installmentPeriod = this.installmentPeriod,
        interestRate = this.interestRate,
        amount = amount,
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
    val data = this.data?.toCore()
    // status is converted with the toCore extension for its type, and a missing status stays null.
    return InstallmentPlansResponse(
        data = data,
        status = this.status?.toCore()
    )
}

fun InstallmentPlansResponse.toShared(): com.peldalio.shared.datasource.network.model.payment.installment.InstallmentPlansResponse {
    // Reverse direction: data goes through InstallmentPlansResponseData.toShared and status
    // through its toShared, each keeping null as null.
    val data = this.data?.toShared()
    return com.peldalio.shared.datasource.network.model.payment.installment.InstallmentPlansResponse(
        data = data,
        status = this.status?.toShared()
    )
}

// --- com.peldalio.shared.datasource.network.model.payment.installment.InstallmentPlansResponseData <-> com.peldalio.sdk.android.model.payment.installment.InstallmentPlansResponseData ---

fun InstallmentPlansResponseData.toCore(): com.peldalio.sdk.android.model.payment.installment.InstallmentPlansResponseData {
    // plans is mapped element by element and keeps order and length; a null list stays null and an
    // empty list stays empty, so three plans in give three plans out.
    val plans = this.plans?.map { it.toCore() }
    // providerRelatedFields goes through ProviderRelatedFields.toCore; planMetadata is converted
    // inline in the constructor call with the same null handling.
    val providerRelatedFields = this.providerRelatedFields?.toCore()
    return com.peldalio.sdk.android.model.payment.installment.InstallmentPlansResponseData(
        plans = plans,
        providerRelatedFields = providerRelatedFields,
        planMetadata = this.planMetadata?.toCore()
    )
}

fun com.peldalio.sdk.android.model.payment.installment.InstallmentPlansResponseData.toShared(): InstallmentPlansResponseData {
    // Same steps as toCore in reverse; the receiver is the SDK type and the unqualified
    // InstallmentPlansResponseData result is the network type.
    val plans = this.plans?.map { it.toShared() }
    val providerRelatedFields = this.providerRelatedFields?.toShared()
    return InstallmentPlansResponseData(
        plans = plans,
        providerRelatedFields = providerRelatedFields,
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
