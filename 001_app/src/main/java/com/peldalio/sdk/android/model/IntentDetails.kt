/*
 * Carries a payment intent's serializable details and moves them across Android parcels by hand.
 * writeToParcel writes each field in a fixed order and puts a 0 or 1 int before each nullable
 * nested value. CREATOR's createFromParcel reads the fields back in exactly that order, so any
 * change to one method must be mirrored in the other. The state and each product item go through
 * writeParcelable and readParcelable using this class's class loader.
 */
package com.peldalio.sdk.android.model

import android.os.Parcel
import android.os.Parcelable
import com.peldalio.shared.datasource.network.model.payment.IntentStateDetails
import com.peldalio.shared.datasource.network.model.productItem.ProductItem
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class IntentDetails(
    @SerialName("selected_method")
    val selectedMethod: String? = null,
    @SerialName("intent")
    val intent: IntentData? = null,
    @SerialName("walletBalance")
    val walletBalance: Double? = null,
    @SerialName("transaction")
    val transaction: TransactionData? = null,
    @SerialName("state")
    val state: IntentStateDetails? = null,
    @SerialName("productItems")
    val productItems: List<ProductItem>? = null
) : Parcelable {
    /**
     * Returning 0 declares that no special contents such as file descriptors are flagged in the
     * parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            writeString(selectedMethod)
            // The 1 or 0 marker tells the reader whether an IntentData body follows, so the reader
            // calls IntentData.CREATOR only when the marker is non-zero.
            if (intent == null) writeInt(0)
            else {
                writeInt(1)
                intent?.writeToParcel(this, flags)
            }

            if (walletBalance == null) writeInt(0)
            else {
                writeInt(1)
                walletBalance?.let { writeDouble(it) }
            }

            if (transaction == null) writeInt(0)
            else {
                writeInt(1)
                transaction?.writeToParcel(this, flags)
            }

            // No flag is written here because writeParcelable records a null state by itself.
            writeParcelable(state, flags)

            if (productItems == null) writeInt(0)
            else {
                writeInt(1)
                // The count goes before the items so the reader knows how many readParcelable
                // calls to make; two items write 1, then 2, then the two parcelables.
                writeInt(productItems?.size ?: 0)
                productItems?.forEach { writeParcelable(it, flags) }
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<IntentDetails> = object : Parcelable.Creator<IntentDetails> {
            override fun createFromParcel(parcel: Parcel): IntentDetails {
                return parcel.run {
                    val selectedMethod = readString()
                    val intent = if (readInt() == 0) null else {
                        IntentData.CREATOR.createFromParcel(this)
                    }
                    val walletBalance =
                        if (readInt() == 0) null else {
                            readDouble()
                        }
                    val transaction = if (readInt() == 0) null else {
                        TransactionData.CREATOR.createFromParcel(this)
                    }
                    // The state must be read after the transaction, matching the order in which
                    // writeToParcel wrote them.
                    val state: IntentStateDetails? = readParcelable(IntentDetails::class.java.classLoader)

                    val productItems = if (readInt() == 0) null else {
                        val size = readInt()

                        val productTempItems: MutableList<ProductItem?> = mutableListOf()
                        for (i in 0 until size) {
                            val productItem: ProductItem? =
                                readParcelable(IntentDetails::class.java.classLoader)
                            productTempItems.add(productItem)
                        }
                        // Items written from a non-null List of ProductItem come back as non-null
                        // values, which is what this cast relies on.
                        @Suppress("UNCHECKED_CAST")
                        (productTempItems as List<ProductItem>)
                    }

                    return IntentDetails(
                        selectedMethod = selectedMethod,
                        intent = intent,
                        walletBalance = walletBalance,
                        transaction = transaction,
                        state = state,
                        productItems = productItems
                    )
                }
            }

            // Android calls this to allocate a typed array when a parcel holds an array of
            // IntentDetails.
            override fun newArray(size: Int): Array<IntentDetails?> { return arrayOfNulls(size) }
        }
    }
}
