/*
 * Body of the bank-account tokenization result call.
 */
package com.peldalio.shared.datasource.network.model.payment

import kotlinx.serialization.Serializable

@Serializable
data class BankAccountStatusUpdateRequest(
    val status: String,
    val sdkResponse: BankAccountSdkResponse? = null,
)
