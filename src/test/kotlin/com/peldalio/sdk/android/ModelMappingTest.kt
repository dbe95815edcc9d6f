/*
 * Decodes a payment payload into the shared network models, maps it through toIntentDetails and
 * toCore into the SDK models, and checks field by field where each value lands. decodedDetails is
 * the one entry point used by both the mapping test and the parcel test. It returns the decoded
 * PaymentInformation together with its mapped IntentDetails. The last test builds
 * PaymentInformation and PayoutData directly and checks which state details getIntentStateDetails
 * picks from their state and action data.
 */
package com.peldalio.sdk.android

import android.os.Parcel
import androidx.core.os.ParcelCompat
import com.peldalio.sdk.android.mappers.toCore
import com.peldalio.sdk.android.mappers.toIntentDetails
import com.peldalio.sdk.android.model.IntentDetails
import com.peldalio.sdk.android.model.common.IntentStatus
import com.peldalio.sdk.android.model.common.Language
import com.peldalio.sdk.android.model.payment.IntentStateDetails
import com.peldalio.sdk.android.model.payment.billingfields.InputFieldType
import com.peldalio.shared.datasource.network.model.Redirect
import com.peldalio.shared.datasource.network.model.common.IntentState
import com.peldalio.shared.datasource.network.model.payment.FieldItem
import com.peldalio.shared.datasource.network.model.payment.FormFields
import com.peldalio.shared.datasource.network.model.payment.IntentActionData
import com.peldalio.shared.datasource.network.model.payment.NativePayData
import com.peldalio.shared.datasource.network.model.payment.NativePaymentData
import com.peldalio.shared.datasource.network.model.payment.PaymentInformation
import com.peldalio.shared.datasource.network.model.payment.PaymentIntentData
import com.peldalio.shared.datasource.network.model.payment.RenderStrategy
import com.peldalio.shared.datasource.network.model.payment.getIntentStateDetails
import com.peldalio.shared.datasource.network.model.payout.PayoutActionData
import com.peldalio.shared.datasource.network.model.payout.PayoutData
import com.peldalio.shared.datasource.network.model.payout.getIntentStateDetails
import com.peldalio.shared.datasource.network.model.payment.IntentStateDetails as SharedIntentStateDetails
import com.peldalio.shared.datasource.network.model.payment.billingfields.InputFieldType as SharedInputFieldType
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** API payload → shared models → mappers → SDK models, and the state details of an intent. */
@RunWith(RobolectricTestRunner::class)
class ModelMappingTest {

    /**
     * ignoreUnknownKeys lets decoding skip addedByANewerApi in the payload. Without it,
     * kotlinx.serialization would throw on that key.
     */
    private val json = Json { ignoreUnknownKeys = true }

    /**
     * The amount appears both as the string "150.00" and as the number 150.0, and the fee title is
     * a language map, so each type can be followed through the mappers.
     */
    private val payload = """
        {"data": {
          "selectedMethod": "CARD",
          "wallet": 20.5,
          "intentSecret": "secret_1",
          "state": "METHOD_SELECTION",
          "addedByANewerApi": {"x": 1},
          "intent": {"id": "pi_1", "amount": "150.00", "formattedAmount": 150.0, "amountCurrency": "EGP",
            "status": "UNPROCESSED", "fees": [{"title": {"en": "Service fee"}, "value": 5.0}],
            "paymentStatus": {"status": "PENDING", "balances": {"availableToCapture": 0.0}}},
          "methods": {
            "paymentMethods": [{"id": "CARD", "title": "Card", "type": "PAYMENT_METHOD",
              "requiredBillingFields": [{"type": "Email", "name": "email", "isRequired": true}]}],
            "savedCards": [{"id": "card_1", "last4": "4242", "type": "SAVE_CARD", "cvvConfig": {"digitsCount": 3}}]},
          "actionData": {"transaction": {"id": "tr_1", "amount": "150.00", "billingData": {"email": "a@b.c"},
            "operations": [{"statuses": [{"code": "100", "message": "Pending"}]}]}}
        }}
    """.trimIndent()

    private fun decodedDetails(): Pair<PaymentInformation, IntentDetails> {
        // data!! fails the test at once if the wrapper decodes without its data.
        val information = json.decodeFromString(PaymentIntentData.serializer(), payload).data!!
        return information to information.toIntentDetails()
    }

    @Test
    fun paymentPayloadDecodesAndMapsIntoTheSdkModels() {
        val (information, details) = decodedDetails()

        assertEquals("CARD", details.selectedMethod)
        assertEquals("pi_1", details.id)
        assertEquals(20.5, details.walletBalance)
        // intentSecret surfaces as peldaLioIntentSecret.
        assertEquals("secret_1", details.peldaLioIntentSecret)
        assertEquals("150.00", details.intent?.amount?.amount)
        assertEquals("EGP", details.intent?.amount?.amountCurrency)
        assertEquals(IntentStatus.UNPROCESSED, details.intent?.paymentStatus)
        // The title map is keyed by "en" in the JSON and read back through Language.ENGLISH.
        assertEquals("Service fee", details.intent?.fees?.single()?.title?.get(Language.ENGLISH))
        assertEquals("PENDING", details.paymentStatus?.status)
        // The transaction's string amount "150.00" comes back as the number 150.0.
        assertEquals(150.0, details.transaction?.amountValue)
        // billingData comes back re-encoded as a compact JSON string.
        assertEquals("""{"email":"a@b.c"}""", details.transaction?.billingData)
        // "100" is the code of the only status in the only operation.
        assertEquals("100", details.transaction?.latestStatusCode)

        val methods = information.methods!!.toCore()
        // The state METHOD_SELECTION yields MethodSelection holding the mapped methods, compared
        // by equality.
        assertEquals(IntentStateDetails.MethodSelection(methods), details.state)
        // The wire type "Email" maps to InputFieldType.Email.
        assertEquals(InputFieldType.Email, methods.paymentMethods?.single()?.requiredBillingFields?.single()?.type)
        assertEquals(3, methods.savedCards?.single()?.cvvConfig?.digitsCount)
    }

    @Test
    fun intentDetailsSurviveAParcel() {
        val details = decodedDetails().second
        val parcel = Parcel.obtain()
        parcel.writeParcelable(details, 0)
        // Rewinds to 0 so the read starts where the write began.
        parcel.setDataPosition(0)
        val copy = ParcelCompat.readParcelable(parcel, javaClass.classLoader, IntentDetails::class.java)
        // Recycled only after the read, since the copy is taken from this parcel.
        parcel.recycle()

        // The copy is a distinct but equal object, so the fields were written and read back rather
        // than the same reference being returned.
        assertNotSame(details, copy)
        assertEquals(details, copy)
    }

    @Test
    fun stateDetailsFollowTheStateAndTheActionData() {
        // Both redirect and iframeUrl are set. The expected result uses the redirect URL, so
        // iframeUrl is not the one chosen here.
        val redirect = PaymentInformation(
            state = IntentState.URL_TO_RENDER,
            actionData = IntentActionData(
                redirect = Redirect("https://bank.example/3ds", "popup_iframe"),
                iframeUrl = "https://ignored.example",
            ),
        )
        // The strategy string "popup_iframe" becomes RenderStrategy.POPUP_IFRAME.
        assertEquals(
            SharedIntentStateDetails.UrlToRender("https://bank.example/3ds", RenderStrategy.POPUP_IFRAME),
            redirect.getIntentStateDetails(),
        )

        // With the state NATIVE_PAY and GOOGLE_PAY selected, gateway and amount 99.5 carry over
        // into NativePayData.GooglePay.
        val googlePay = PaymentInformation(
            selectedMethod = "GOOGLE_PAY",
            state = IntentState.NATIVE_PAY,
            actionData = IntentActionData(nativePaymentData = NativePaymentData(gateway = "gw", amount = 99.5)),
        )
        assertEquals(
            SharedIntentStateDetails.NativePay(NativePayData.GooglePay(gateway = "gw", amount = 99.5)),
            googlePay.getIntentStateDetails(),
        )

        // A payout form maps fieldName to name and the type "phone_number" to PhoneNumber.
        val payoutForm = PayoutData(
            state = IntentState.FORM_FIELDS,
            actionData = PayoutActionData(
                formFields = FormFields(billingFields = listOf(FieldItem(fieldName = "phone", type = "phone_number"))),
            ),
        )
        // The cast fails the test if any other state details come back.
        val form = payoutForm.getIntentStateDetails() as SharedIntentStateDetails.FormFields
        assertEquals("phone", form.billingFields?.single()?.name)
        assertEquals(SharedInputFieldType.PhoneNumber, form.billingFields?.single()?.type)
    }
}
