/*
 * Receives launcher outcomes, and every method has an empty default body, so implementers override
 * only the cases they need.
 */
package com.peldalio.sdk.android.googlePay

import com.peldalio.sdk.android.model.IntentDetails
import com.peldalio.sdk.android.model.receipt.NativePayReceipt

public interface GooglePayResultCallback {
    public fun onResult(result: IntentDetails) {}
    public fun onResult(result: NativePayReceipt) {}
    public fun onError(throwable: Throwable) {}
    public fun onCancel() {}
}
