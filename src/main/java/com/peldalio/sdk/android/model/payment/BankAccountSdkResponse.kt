/*
 * What the Lean link SDK reported at the end of a session, passed on to the API.
 */
package com.peldalio.sdk.android.model.payment

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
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
) : Parcelable
