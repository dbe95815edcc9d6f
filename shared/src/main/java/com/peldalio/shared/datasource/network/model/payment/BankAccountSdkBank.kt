/*
 * The bank a Lean session ended on.
 */
package com.peldalio.shared.datasource.network.model.payment

import kotlinx.serialization.Serializable

@Serializable
data class BankAccountSdkBank(
    val bankIdentifier: String? = null,
    val isSupported: Boolean? = null,
)
