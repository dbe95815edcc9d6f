/*
 * The issuer of a set of plans.
 */
package com.peldalio.sdk.android.model.payment.installment

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * Holds the issuer code with Arabic and English names and logos; InstallmentPlan repeats these
 * five fields, and Plan carries none of them.
 */
@Serializable
@Parcelize
data class ProviderRelatedFields(
    val issuerCode: String? = null,
    val issuerNameAr: String? = null,
    val issuerNameEn: String? = null,
    val issuerLogoAr: String? = null,
    val issuerLogoEn: String? = null,
) : Parcelable
