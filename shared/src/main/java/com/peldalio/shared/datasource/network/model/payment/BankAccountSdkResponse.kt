/*
 * What the Lean link SDK reported at the end of a session, passed on to the API.
 */
package com.peldalio.shared.datasource.network.model.payment

import kotlinx.serialization.Serializable

@Serializable
data class BankAccountSdkResponse(
    val bank: BankAccountSdkBank? = null,
    val exitIntentPoint: String? = null,
    val exitPoint: String? = null,
    val exitSurveyReason: String? = null,
    val lastApiResponse: String? = null,
    val leanCorrelationId: String? = null,
    val message: String? = null,
    val secondaryStatus: String? = null,
    val status: String? = null,
)
