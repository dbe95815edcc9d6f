/*
 * Carries nullable result fields of an intent across process or component boundaries as a
 * Parcelable. writeToParcel writes the fields in a fixed order, and IntentResultCreator must read
 * them back in that same order.
 */
package intent

import android.os.Parcel
import android.os.Parcelable
import com.peldalio.sdk.android.model.BrandSettings

data class IntentResult(
    val id: String?,
    val amount: Double?,
    val currency: String?,
    val date: String?,
    val transactionId: String?,
    val methodName: String?,
    val methodIcons: List<String>?,
    val brandSettings: BrandSettings?,
) : android.os.Parcelable {

    /**
     * No file descriptors are written, so no special content flags are reported.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)

        // Parcel has no nullable double, so a 0 or 1 presence flag comes before the value: null
        // writes just 0, and 12.5 writes 1 then 12.5.
        if (amount == null) out.writeInt(0)
        else {
            out.writeInt(1)
            out.writeDouble(amount)
        }

        out.writeString(currency)
        out.writeString(date)
        out.writeString(transactionId)
        out.writeString(methodName)
        out.writeStringList(methodIcons)

        // The nested object gets the same presence flag before its own fields.
        if (brandSettings == null) out.writeInt(0)
        else {
            out.writeInt(1)
            brandSettings.writeToParcel(out, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<IntentResult> = IntentResultCreator()
    }
}
