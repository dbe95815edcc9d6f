/*
 * Declares suspending operations for Lean bank-account flows: paying an intent through a
 * LeanButton embed shown in a given Activity, tokenizing a new bank account through a similar
 * embed, and checking tokenization state by ID. payWithLean needs LeanInfo obtained beforehand,
 * such as from BankAccountInformationProvider.getBankAccountInformation, which returns that type
 * for an intent ID.
 */
package com.peldalio.sdk.android.core

import android.app.Activity
import com.peldalio.sdk.android.model.IntentDetails
import com.peldalio.sdk.android.model.bank.BankAccountTokenizationStatus
import com.peldalio.sdk.android.model.bank.LeanInfo

/**
 * Every method suspends, so callers run it from a coroutine; the two embed methods also need a
 * live Activity to render into, while checkTokenizeState matches the provider's signature.
 */
interface PeldaLioLeanSDK {
    /**
     * Initiates payment via Lean embed and confirms the transaction.
     *
     * @param activity The activity context used to render the LeanButton embed.
     * @param intentId ID of the payment intent.
     * @param leanInfo Information required to initialize the LeanButton.
     * @return The intent details after confirmation.
     */
    suspend fun payWithLean(
        activity: Activity,
        intentId: String,
        leanInfo: LeanInfo,
    ): IntentDetails

    /**
     * Renders a LeanButton embed that allows tokenizing a new bank account.
     *
     * @param activity The activity context used to render the LeanButton embed.
     * @param intentId ID of the intent related to account tokenization.
     * @return Resulting status of the tokenization embed.
     */
    suspend fun renderCreateBankAccountTokenEmbed(
        activity: Activity,
        intentId: String,
    ): BankAccountTokenizationStatus

    /**
     * Checks the current state of a bank tokenization intent.
     *
     * @param bankTokenizeIntentId The unique identifier of the bank tokenization intent.
     * @return Current tokenization status of the bank account.
     */
    suspend fun checkTokenizeState(
        bankTokenizeIntentId: String,
    ): BankAccountTokenizationStatus

}
