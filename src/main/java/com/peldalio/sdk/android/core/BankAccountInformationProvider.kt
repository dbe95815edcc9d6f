package com.peldalio.sdk.android.core

import com.peldalio.sdk.android.model.bank.BankAccountTokenizationSdkResponse
import com.peldalio.sdk.android.model.bank.BankAccountTokenizationStatus
import com.peldalio.sdk.android.model.bank.LeanInfo

/**
 * Interface defining operations for handling bank account tokenization and lean payment processes.
 *
 * This interface provides methods to interact with bank account information,
 * submit tokenization results, confirm lean payments, and check tokenization status.
 */
interface BankAccountInformationProvider {
    /**
     * Retrieves the bank account information for the specified intent ID.
     *
     * @param intentId The unique identifier of the payment/tokenization intent
     * @return LeanInfo containing the bank account details and payment information
     */
    suspend fun getBankAccountInformation(intentId: String): LeanInfo

    /**
     * Submits the tokenization result.
     *
     * @param submitUrl The URL the result is submitted to
     * @param status The current status of the tokenization process
     * @param sdkResponse Optional SDK response data containing additional information
     * @return The submission result as a String
     */
    suspend fun submitBankAccountTokenizationResult(
        submitUrl: String,
        status: BankAccountTokenizationStatus,
        sdkResponse: BankAccountTokenizationSdkResponse?,
    ): String

    /**
     * Confirms a lean payment with the specified parameters.
     *
     * @param submitUrl The URL the confirmation is submitted to
     * @param secret The secret used for the confirmation
     * @param leanPaymentIntentId The identifier of the Lean payment intent
     * @param status The status of the Lean process
     * @param sdkResponse Optional SDK response data containing additional information
     */
    suspend fun confirmLeanPayment(
        submitUrl: String,
        secret: String,
        leanPaymentIntentId: String,
        status: BankAccountTokenizationStatus,
        sdkResponse: BankAccountTokenizationSdkResponse?,
    )

    /**
     * Checks the current state of a bank tokenization intent.
     *
     * @param bankTokenizeIntentId The unique identifier of the bank tokenization intent
     * @return Current status of the tokenization process
     */
    suspend fun checkTokenizeState(bankTokenizeIntentId: String): BankAccountTokenizationStatus
}
