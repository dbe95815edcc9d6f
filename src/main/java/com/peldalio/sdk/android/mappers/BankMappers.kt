/*
 * Converts between the shared network models and the Android SDK's bank-account types. Outgoing
 * payment data becomes a LeanInfo, and the tokenization response, with its nested bank, goes back
 * as shared response objects. Each mapping copies fields one to one under the same names.
 */
package com.peldalio.sdk.android.mappers

import com.peldalio.sdk.android.model.bank.BankAccountTokenizationSdkBank
import com.peldalio.sdk.android.model.bank.BankAccountTokenizationSdkResponse
import com.peldalio.sdk.android.model.bank.LeanInfo
import com.peldalio.shared.datasource.network.model.payment.BankAccountSdkBank
import com.peldalio.shared.datasource.network.model.payment.BankAccountSdkResponse
import com.peldalio.shared.datasource.network.model.payment.NativePayData

/**
 * Extension function to convert NativePayData.BankAccountPay to LeanInfo
 */
internal fun NativePayData.BankAccountPay.toLeanInfo(): LeanInfo {
    // The six lean identifier and token fields, permissions, sandbox, successUrl and secret keep
    // their names.
    return LeanInfo(
        leanApplicationId = this.leanApplicationId,
        leanAccessToken = this.leanAccessToken,
        leanCustomerId = this.leanCustomerId,
        leanPaymentDestinationId = this.leanPaymentDestinationId,
        leanPaymentIntentId = this.leanPaymentIntentId,
        leanPaymentSourceId = this.leanPaymentSourceId,
        permissions = this.permissions,
        sandbox = this.sandbox,
        successUrl = this.successUrl,
        secret = this.secret
    )
}

/**
 * Extension function to convert BankAccountTokenizationSdkResponse to shared BankAccountSdkResponse
 * Maps the SDK response from Lean bank operations to the shared model
 */
internal fun BankAccountTokenizationSdkResponse.toShared(): BankAccountSdkResponse {
    // A null bank stays null through the safe call, and any other bank is mapped by the overload
    // below. All other fields are copied unchanged.
    return BankAccountSdkResponse(
        bank = this.bank?.toShared(),
        exitIntentPoint = this.exitIntentPoint,
        exitPoint = this.exitPoint,
        exitSurveyReason = this.exitSurveyReason,
        lastApiResponse = this.lastApiResponse,
        leanCorrelationId = this.leanCorrelationId,
        message = this.message,
        secondaryStatus = this.secondaryStatus,
        status = this.status
    )
}

/**
 * Extension function to convert BankAccountTokenizationSdkBank to shared BankAccountSdkBank
 * Maps bank information from Lean bank operations to the shared model
 */
internal fun BankAccountTokenizationSdkBank.toShared(): BankAccountSdkBank {
    // Copies the bank identifier and support flag as they are.
    return BankAccountSdkBank(
        bankIdentifier = this.bankIdentifier,
        isSupported = this.isSupported
    )
}
