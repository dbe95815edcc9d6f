// A stand-in for the Google Pay wallet library, for tests and the example (see GooglePayStandIn).
package com.google.android.gms.wallet

import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import org.json.JSONObject

class PaymentsClient internal constructor() {
    fun isReadyToPay(request: IsReadyToPayRequest): Task<Boolean> = Tasks.forResult(GooglePayStandIn.paid)

    /**
     * Unpaid: a failed Task with ApiException(CANCELED), as if the user closed the sheet.
     * Paid: PaymentData whose paymentMethodData.tokenizationData.token is made from the request's
     * gateway merchant id, total price and currency code.
     */
    fun loadPaymentData(request: PaymentDataRequest): Task<PaymentData> {
        if (!GooglePayStandIn.paid) {
            return Tasks.forException(ApiException(Status(CommonStatusCodes.CANCELED)))
        }
        val requestJson = JSONObject(request.json)
        val transactionInfo = requestJson.getJSONObject("transactionInfo")
        val gatewayMerchantId = requestJson.getJSONArray("allowedPaymentMethods").getJSONObject(0)
            .getJSONObject("tokenizationSpecification").getJSONObject("parameters")
            .optString("gatewayMerchantId")
        val token = "standin:$gatewayMerchantId:${transactionInfo.optString("totalPrice")}:" +
            transactionInfo.optString("currencyCode")
        val paymentData = JSONObject().put(
            "paymentMethodData",
            JSONObject().put("tokenizationData", JSONObject().put("token", token)),
        )
        return Tasks.forResult(PaymentData(paymentData.toString()))
    }
}
