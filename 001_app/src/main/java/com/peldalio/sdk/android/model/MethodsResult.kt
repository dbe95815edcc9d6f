/*
 * Carries optional intent methods and intent details as one value that kotlinx.serialization can
 * decode and Android can pass through a Parcel. writeToParcel and CREATOR must read and write in
 * the same order: the methods, then a presence flag, then the details.
 */
package com.peldalio.sdk.android.model

import android.os.Parcel
import android.os.Parcelable
import com.peldalio.shared.datasource.network.model.payment.methods.IntentMethods
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MethodsResult(
    @SerialName("intentMethods")
    val intentMethods: IntentMethods? = null,
    @SerialName("intentDetails")
    val intentDetails: IntentDetails? = null,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(
        out: Parcel,
        flags: Int,
    ) {
        out.writeParcelable(intentMethods, flags)
        // The 0/1 flag lets the reader tell a null details value apart from written details
        // fields.
        if (intentDetails == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            intentDetails.writeToParcel(out, flags)
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, where Android looks it up when unparceling.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<MethodsResult> =
            object : Parcelable.Creator<MethodsResult> {
                override fun createFromParcel(parcel: Parcel): MethodsResult =
                    MethodsResult(
                        parcel.readParcelable(MethodsResult::class.java.classLoader),
                        if ( parcel.readInt() == 0) null else {
                            IntentDetails.CREATOR.createFromParcel(parcel)
                        }
                    )

                override fun newArray(size: Int): Array<MethodsResult?> = arrayOfNulls(size)
            }
    }
}
