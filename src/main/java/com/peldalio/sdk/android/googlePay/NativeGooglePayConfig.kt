package com.peldalio.sdk.android.googlePay

import android.os.Parcelable
import com.peldalio.sdk.android.model.billingData.CollectibleBillingData
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Configuration for Google Pay native presentation.
 *
 * @property environment The Google Pay environment to work with.
 * @property collectibleBillingData A list of billing data that should be collected for the payment (optional).
 */
@Serializable
@Parcelize
data class NativeGooglePayConfig(
    @SerialName("environment")
    val environment: GooglePayEnvironment,
    @SerialName("collectibleBillingData")
    val collectibleBillingData: List<CollectibleBillingData>? = null
) : Parcelable {

    /**
     * default() is not the same as the constructor defaults: it sets PRODUCTION and requests the
     * e-mail, while leaving out collectibleBillingData keeps it null. Each call builds a new
     * instance.
     */
    companion object {
        /**
         * Returns a default configuration for the production environment that collects the e-mail.
         */
        fun default() = NativeGooglePayConfig(
            environment = GooglePayEnvironment.PRODUCTION,
            collectibleBillingData = listOf(CollectibleBillingData.EMAIL)
        )
    }
}
