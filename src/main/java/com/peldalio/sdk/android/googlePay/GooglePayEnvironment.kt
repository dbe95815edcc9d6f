/*
 * Maps the TEST and PRODUCTION environments to their WalletConstants integers, held in value, and
 * serializes each under its own name.
 */
package com.peldalio.sdk.android.googlePay

import android.os.Parcelable
import com.google.android.gms.wallet.WalletConstants
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
enum class GooglePayEnvironment(val value: Int) : Parcelable {
    @SerialName("TEST")
    TEST(WalletConstants.ENVIRONMENT_TEST),

    @SerialName("PRODUCTION")
    PRODUCTION(WalletConstants.ENVIRONMENT_PRODUCTION)
}
