package com.peldalio.shared

import com.peldalio.shared.datasource.network.model.payment.methods.MethodType
import com.peldalio.shared.datasource.network.model.payment.methods.PaymentMethod
import com.peldalio.shared.di.NetworkModule
import com.peldalio.shared.interacators.payment.PaymentUseCase
import com.peldalio.shared.util.Environment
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

/** PaymentUseCase against the PeldaLio API stand-in; the SDK jobs over it are in HeadlessSdkTest. */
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
        )
    }

    @After
    fun stopStub() {
        api.stop()
        System.clearProperty("peldalio.baseUrl")
    }

    @Test
    fun unknownKeysInAnAnswerAreIgnored() = runBlocking {
        // The stand-in adds a requestId that no model declares.
        assertTrue(URL(api.baseUrl + "api/payment/pi_1").readText().contains("\"requestId\""))
        assertEquals("pi_1", payment.getPaymentInformation("pi_1").data?.intent?.id)
    }
}
