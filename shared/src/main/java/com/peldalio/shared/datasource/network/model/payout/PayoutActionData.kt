/*
 * What a payout waits for in its current state, and its transaction so far.
 */
package com.peldalio.shared.datasource.network.model.payout

import com.peldalio.shared.datasource.network.model.Redirect
import com.peldalio.shared.datasource.network.model.payment.FormFields
import kotlinx.serialization.Serializable

@Serializable
data class PayoutActionData(
    val transaction: PayoutTransaction? = null,
    val formFields: FormFields? = null,
    val redirect: Redirect? = null,
    val iframeUrl: String? = null,
)
