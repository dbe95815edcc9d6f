/*
 * Parcelable outcome record for payments, payouts, cards and bank accounts; all fields are
 * nullable, so each source sets only what it knows.
 */
package com.peldalio.sdk.android.result

import android.os.Parcelable
import com.peldalio.sdk.android.model.BrandSettings
import kotlinx.parcelize.Parcelize

@Parcelize
data class IntentResult(
    val id: String?,
    val amount: Double?,
    val currency: String?,
    val date: String?,
    val transactionId: String?,
    val methodName: String?,
    val methodIcons: List<String>?,
    val brandSettings: BrandSettings?
) : Parcelable
