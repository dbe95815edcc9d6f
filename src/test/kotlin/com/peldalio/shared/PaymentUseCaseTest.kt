package com.peldalio.shared

import com.peldalio.shared.datasource.network.model.common.IntentState
import com.peldalio.shared.datasource.network.model.common.IntentStatus
import com.peldalio.shared.datasource.network.model.payment.IntentStateDetails
import com.peldalio.shared.datasource.network.model.payment.getIntentStateDetails
import com.peldalio.shared.datasource.network.model.payment.methods.MethodType
import com.peldalio.shared.datasource.network.model.payment.methods.PaymentMethod
import com.peldalio.shared.datasource.network.model.payment.methods.SavedCard
import com.peldalio.shared.datasource.network.model.vault.VaultData
import com.peldalio.shared.di.NetworkModule
import com.peldalio.shared.errorhandling.ErrorType
import com.peldalio.shared.errorhandling.MHThrowable
import com.peldalio.shared.interacators.payment.PaymentUseCase
import com.peldalio.shared.util.Environment
import com.peldalio.shared.util.Type
import com.peldalio.stubs.api.PeldaLioApiStub
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.URL

/** PaymentUseCase against the PeldaLio API stand-in. */
// Robolectric: Ktor reads android.os.Build when it finds it on the class path.
@RunWith(RobolectricTestRunner::class)
class PaymentUseCaseTest {
    private val api = PeldaLioApiStub().start()
    private val payment = PaymentUseCase(NetworkModule(Environment.Staging, false, "test-1"))
    private val card = PaymentMethod(id = PeldaLioApiStub.CARD_METHOD, title = "Card", type = MethodType.PAYMENT_METHOD)

    @Before
    fun pointAtStub() {
        System.setProperty("peldalio.baseUrl", api.baseUrl)
        api.seedPaymentIntent(
            id = "pi_1",
            amount = 25.0,
            currency = "KWD",
            methods = listOf(card),
            savedCards = listOf(SavedCard(id = "saved_1", last4 = "4242", requireCvv = true, type = MethodType.SAVE_CARD)),
            customerId = "customer_1",
        )
    }

    @After
    fun stopStub() {
        api.stop()
        System.clearProperty("peldalio.baseUrl")
    }

    @Test
    fun methodsOfTheSeededIntentComeBack() = runBlocking {
        val methods = payment.getMethods("pi_1", Type.PAYMENT)
        assertEquals(listOf("CARD"), methods.paymentMethods?.map { it.id })
        assertEquals(listOf("saved_1"), methods.savedCards?.map { it.id })
    }

    @Test
    fun proceedChangesTheSelectedMethodAndStateThatTheIntentShows() = runBlocking {
        payment.proceedWithPaymentMethod("pi_1", "saved_1", MethodType.SAVE_CARD, null, null, null)
        val cvvStep = payment.getPaymentInformation("pi_1").data!!
        assertEquals("saved_1", cvvStep.selectedMethod)
        assertEquals("4242", (cvvStep.getIntentStateDetails() as IntentStateDetails.SavedCardCVV).cardTokenData?.last4)

        val (methods, formStep) = payment.proceedWithPaymentMethod("pi_1", "CARD", MethodType.PAYMENT_METHOD, null, null, null)
        assertEquals(true, methods.paymentMethods?.single()?.isSelected)
        val fields = payment.getPaymentInformation("pi_1").data!!.getIntentStateDetails() as IntentStateDetails.FormFields
        assertEquals("CARD", formStep.selectedMethod)
        assertTrue(fields.tokenizeCardInfo?.accessToken != null)
    }

    @Test
    fun aVaultedCardPaysTheIntentAndADeclinedOneFailsIt() = runBlocking {
        api.seedPaymentIntent("pi_2", 10.0, "KWD", methods = listOf(card))
        fun vaultData(last4: String) = VaultData(
            firstSixDigits = "400000", lastFourDigits = last4, expiryMonth = "12", expiryYear = "2040", cvv = "123",
        )
        val declined = payment.tokenizeCard(vaultData(PeldaLioApiStub.DECLINED_LAST4))
        val failed = payment.payWithCard("pi_2", declined, false, null, null, null).data!!
        assertEquals(IntentState.TRANSACTION_FAILED, failed.state)
        assertEquals("FAILED", failed.actionData?.transaction?.status)

        val good = payment.tokenizeCard(vaultData("4242"))
        assertTrue(good.cardToken != null && good.fingerprint != null)
        val paid = payment.payWithCard("pi_2", good, false, null, null, null).data!!
        assertEquals(IntentStatus.PROCESSED, paid.intent?.status)
        assertEquals("10.0", paid.actionData?.transaction?.amount)
    }

    @Test
    fun anUnknownIntentIsNotFound() {
        val error = runCatching { runBlocking { payment.getPaymentInformation("pi_missing") } }.exceptionOrNull() as MHThrowable
        assertEquals(ErrorType.NOT_FOUND, error.errorType)
        assertEquals("Payment intent pi_missing not found", error.message)
    }

    @Test
    fun unknownKeysInAnAnswerAreIgnored() = runBlocking {
        // The stand-in adds a requestId that no model declares.
        assertTrue(URL(api.baseUrl + "api/payment/pi_1").readText().contains("\"requestId\""))
        assertEquals("pi_1", payment.getPaymentInformation("pi_1").data?.intent?.id)
    }
}
