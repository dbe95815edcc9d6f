/*
 * Receives Google Pay outcomes: receipt string, error throwable, or cancellation.
 */
package com.peldalio.sdk.android.googlePay

interface GooglePayCallback {
    fun onResult(receipt: String)
    fun onError(throwable: Throwable)
    fun onCancel()
}
