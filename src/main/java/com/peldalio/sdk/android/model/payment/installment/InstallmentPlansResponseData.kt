/*
 * The plans of one issuer and the texts that go with them.
 */
package com.peldalio.sdk.android.model.payment.installment

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class InstallmentPlansResponseData(
    val plans: List<Plan>? = null,
    val providerRelatedFields: ProviderRelatedFields? = null,
    val planMetadata: PlanMetadata? = null,
) : Parcelable
