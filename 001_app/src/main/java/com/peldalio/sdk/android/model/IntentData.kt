/*
 * Carries one intent's amount, secret, expiry, live flag, status and fees, decoded from JSON by
 * kotlinx.serialization and passed between Android components as a Parcelable.
 */
package com.peldalio.sdk.android.model

import android.os.Parcelable
import com.peldalio.shared.datasource.network.model.common.IntentStatus
import com.peldalio.shared.datasource.network.model.fees.FeeItem
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so a JSON object that lacks any of these keys still decodes.
 * The keys mix snake_case and camelCase, so changing any SerialName changes which JSON field is
 * read.
 */
@Parcelize
@Serializable
data class IntentData(
    @SerialName("amount")
    val amount: AmountData? = null,
    @SerialName("secret")
    val secret: String? = null,
    @SerialName("expiration_date")
    val expirationDate: String? = null,
    @SerialName("is_live")
    val isLive: Boolean? = null,
    @SerialName("id")
    val id: String? = null,
    @SerialName("status")
    val status: IntentStatus? = null,
    @SerialName("fees")
    val fees: List<FeeItem>? = null,
    @SerialName("totalDiscount")
    val totalDiscount: String? = null,
    @SerialName("subtotalAmount")
    val subtotalAmount: String? = null
) : Parcelable
