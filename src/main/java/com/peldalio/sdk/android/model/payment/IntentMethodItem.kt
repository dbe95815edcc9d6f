/*
 * One method offered on an intent, with the fields it needs.
 */
package com.peldalio.sdk.android.model.payment

import android.os.Parcelable
import com.peldalio.sdk.android.model.common.ProviderExtraData
import com.peldalio.sdk.android.model.payment.billingfields.InputField
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * Every property is nullable and defaults to null, so a JSON object that leaves out any key still
 * decodes into an item. Being Parcelable, it can be placed in an Android Bundle or Intent. The
 * required billing and shipping lists hold InputField entries, each giving its field type and, for
 * select fields, its options.
 */
@Serializable
@Parcelize
data class IntentMethodItem(
    val confirmationRequired: Boolean? = null,
    val checkoutIcons: List<String>? = null,
    val methodName: String? = null,
    val method: String? = null,
    val useForExpressCheckout: Boolean? = null,
    val hasCustomizedLabel: Boolean? = null,
    val methodHint: String? = null,
    val requiredBillingFields: List<InputField>? = null,
    val requiredShippingFields: List<InputField>? = null,
    val nativePaymentData: NativePaymentData? = null,
    val providerApiName: String? = null,
    val providerName: String? = null,
    val providerExtraData: ProviderExtraData? = null,
) : Parcelable
