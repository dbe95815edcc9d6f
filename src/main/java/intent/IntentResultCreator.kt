/*
 * Rebuilds an IntentResult by reading the Parcel in the exact order writeToParcel wrote it. A
 * change on one side must be mirrored on the other, or every later field is read misaligned.
 */
package intent

import android.os.Parcel
import android.os.Parcelable
import com.peldalio.sdk.android.model.BrandSettings

class IntentResultCreator : Parcelable.Creator<IntentResult> {
    override fun newArray(size: Int): Array<IntentResult?> = arrayOfNulls(size)

    override fun createFromParcel(parcel: Parcel): IntentResult {
        val id = parcel.readString()

        // A flag of 0 means no double follows, so the flag must be read first.
        val amount = if (parcel.readInt() == 0) null else parcel.readDouble()
        val currency = parcel.readString()
        val date = parcel.readString()
        val transactionId = parcel.readString()
        val methodName = parcel.readString()
        // If the list was written as null, this returns null.
        val methodIcons = parcel.createStringArrayList()
        // The flag decides whether the nested BrandSettings data follows.
        val brandSettings = if (parcel.readInt() == 0) null else BrandSettings.CREATOR.createFromParcel(parcel)

        return IntentResult(
            id,
            amount,
            currency,
            date,
            transactionId,
            methodName,
            methodIcons,
            brandSettings
        )
    }
}
