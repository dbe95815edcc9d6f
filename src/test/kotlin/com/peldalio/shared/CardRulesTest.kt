/*
 * Exercises the card collector built over a staging NetworkModule: formatting, Luhn check and
 * brand detection of the card number, expiry dates, CVV length per brand and the switches in
 * PeldaLioStore's card form configuration. It then checks how the module's request helper sends a
 * request and turns HTTP answers into MHThrowable, using a loopback HTTP server. JUnit makes a new
 * instance for each test, so every test starts with a fresh collector. Inside a test, though, the
 * collector keeps its field values between calls, and the expiry and CVV checks depend on that.
 * Requests go to the base URL in the "peldalio.baseUrl" system property, which a test sets before
 * its first request and which is cleared after every test.
 */
package com.peldalio.shared

import com.peldalio.shared.datasource.network.model.vault.Brand
import com.peldalio.shared.datasource.network.model.vault.VaultData
import com.peldalio.shared.di.NetworkModule
import com.peldalio.shared.di.PaymentInformationModule
import com.peldalio.shared.di.PeldaLioStore
import com.peldalio.shared.di.request
import com.peldalio.shared.errorhandling.ErrorType
import com.peldalio.shared.errorhandling.MHThrowable
import com.peldalio.shared.securevault.collectors.CardCollector
import com.peldalio.shared.securevault.fields.FieldType
import com.peldalio.shared.securevault.models.CardFormConfiguration
import com.peldalio.shared.util.Environment
import com.peldalio.stubs.api.PeldaLioApiStub
import com.sun.net.httpserver.HttpServer
import io.ktor.http.HttpMethod
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.InetSocketAddress
import java.util.Calendar

/** Card rules of the shared vault, and API errors turned into MHThrowable. */
// Robolectric: Ktor reads android.os.Build when it finds it on the class path.
@RunWith(RobolectricTestRunner::class)
class CardRulesTest {
    /**
     * The third argument reaches the server as the X-SDK-Version header, which the "payment/ok"
     * request below checks.
     */
    private val network = NetworkModule(Environment.Staging, false, "test-1")
    /**
     * The collector is built over the same network module, so its binLookup also goes to the base
     * URL in the system property.
     */
    private val collector: CardCollector = PaymentInformationModule(network).cardCollector

    @After
    fun clearBaseUrl() {
        // System properties last for the whole JVM, so without this a test's server URL would
        // carry over into the next test.
        System.clearProperty("peldalio.baseUrl")
    }

    @Test
    fun cardNumberIsFormattedAsTypedAndLuhnChecked() {
        // The hyphen is dropped and the digits are grouped in fours as they come: five digits show
        // as "4242 4".
        assertEquals("4242 4", collector.updateField(FieldType.CARD_NUMBER, "4242-4").formattedValue)
        val visa = collector.updateField(FieldType.CARD_NUMBER, "4242424242424242")
        assertEquals("4242 4242 4242 4242", visa.formattedValue)
        assertTrue(visa.isValid)
        // This differs from the valid number above only in its last digit, so it fails the Luhn
        // check.
        assertFalse(collector.updateField(FieldType.CARD_NUMBER, "4242424242424241").isValid)
        // Extra digits beyond the brand's longest number are dropped.
        val amex = collector.updateField(FieldType.CARD_NUMBER, "3782 822463 100059")
        // Amex numbers are grouped 4-6-5 and have at most 15 digits, so the sixteenth digit, 9, is
        // cut.
        assertEquals("3782 822463 10005", amex.formattedValue)
        // Length counts digits only: the formatted value has 17 characters but length is 15.
        assertEquals(15, amex.length)
        assertTrue(amex.isValid)
        // An empty number is invalid and does not throw.
        assertFalse(collector.updateField(FieldType.CARD_NUMBER, "").isValid)
    }

    @Test
    fun brandIsDetectedFromLeadingDigits() {
        // 2221 is the start of Mastercard's 2-series, and 2721 lies just past its end, so it must
        // give UNKNOWN; 6011 is expected as UNKNOWN too.
        val brands = mapOf(
            "4111" to Brand.VISA, "5500" to Brand.MASTERCARD, "2221" to Brand.MASTERCARD,
            "2721" to Brand.UNKNOWN, "3400" to Brand.AMEX, "3712" to Brand.AMEX,
            "440647" to Brand.MADA, "9792" to Brand.TROY, "6011" to Brand.UNKNOWN
        )
        // The prefix is the assertion message, so a failure names the digits that were misread.
        brands.forEach { (digits, brand) ->
            assertEquals(digits, brand, collector.updateField(FieldType.CARD_NUMBER, digits).cardBrand?.brand)
        }
        // first() returns at once with the current brand; the loop ended on 6011, so that brand is
        // UNKNOWN.
        runBlocking { assertEquals(Brand.UNKNOWN, collector.brandChangeFlow.first().brand) }
        // Two digits are enough to switch the brand to AMEX.
        collector.updateField(FieldType.CARD_NUMBER, "37")
        runBlocking { assertEquals(Brand.AMEX, collector.brandChangeFlow.first().brand) }
    }

    @Test
    fun expiryMonthAndYearMustNotBeInThePast() {
        val now = Calendar.getInstance()
        val year = now.get(Calendar.YEAR)
        // Calendar.MONTH counts from 0, so adding 1 gives 1 to 12.
        val month = now.get(Calendar.MONTH) + 1
        assertFalse(collector.updateField(FieldType.EXPIRE_MONTH, "13").isValid)
        assertFalse(collector.updateField(FieldType.EXPIRE_MONTH, "00").isValid)
        assertFalse(collector.updateField(FieldType.EXPIRE_YEAR, (year - 1).toString()).isValid)
        // year % 100 + 1 is next year in two digits: a year ending in 29 gives 30, which must
        // count as a future year.
        assertTrue(collector.updateField(FieldType.EXPIRE_YEAR, (year % 100 + 1).toString()).isValid)
        // The collector stores the current four-digit year, so the month checks below are made
        // against this year.
        collector.updateField(FieldType.EXPIRE_YEAR, year.toString())
        // December of the current year is never in the past.
        assertTrue(collector.updateField(FieldType.EXPIRE_MONTH, "12").isValid)
        // In January no month of this year has passed, so this branch is skipped.
        if (month > 1) {
            assertFalse(collector.updateField(FieldType.EXPIRE_MONTH, (month - 1).toString()).isValid)
            // The year is checked together with the stored month, which has passed, so
            // revalidating the year fails as well.
            assertFalse(collector.validateField(FieldType.EXPIRE_YEAR).isValid)
        }
    }

    @Test
    fun cvvLengthFollowsTheBrandAndIsRecheckedOnBrandChange() {
        collector.updateField(FieldType.CARD_NUMBER, "4242424242424242")
        // With a Visa number stored, the CVV is cut to three digits.
        assertEquals("123", collector.updateField(FieldType.CVV, "1234").formattedValue)
        assertTrue(collector.validateField(FieldType.CVV).isValid)
        collector.updateField(FieldType.CARD_NUMBER, "378282246310005")
        // After the switch to an Amex number, the stored "123" fails validation because Amex takes
        // four digits.
        assertFalse(collector.validateField(FieldType.CVV).isValid)
        // Four digits are now kept and accepted.
        assertTrue(collector.updateField(FieldType.CVV, "1234").isValid)
    }

    @Test
    fun holderNameAndNumberCheckFollowTheConfiguration() {
        // A null configuration acts as the default: the holder name is required and the card
        // number is checked.
        PeldaLioStore.cardFormConfiguration = null
        assertFalse(collector.updateField(FieldType.CARD_HOLDER_NAME, "  ").isValid)
        assertFalse(collector.updateField(FieldType.CARD_NUMBER, "4242424242424241").isValid)
        PeldaLioStore.setCardFormConfiguration(
            CardFormConfiguration(isCardHolderNameRequired = false, enableCardNumberValidation = false)
        )
        // validateField rechecks the values stored above under the new configuration, so the blank
        // name and the Luhn-failing number both pass.
        assertTrue(collector.validateField(FieldType.CARD_HOLDER_NAME).isValid)
        assertTrue(collector.validateField(FieldType.CARD_NUMBER).isValid)
        // PeldaLioStore outlives this test, so the configuration is reset.
        PeldaLioStore.cardFormConfiguration = null
    }

    @Test
    fun aBinTheApiDoesNotKnowGivesNoLookupData() {
        // A new stub has no BINs seeded, so it answers 404 for 555555.
        val api = PeldaLioApiStub().start()
        System.setProperty("peldalio.baseUrl", api.baseUrl)
        // The 404 for an unknown BIN shows up as null lookupData rather than as an exception.
        runBlocking { assertEquals(null, collector.binLookup(VaultData(firstSixDigits = "555555")).lookupData) }
        api.stop()
    }

    @Test
    fun httpErrorsBecomeMHThrowableWithTheirErrorType() {
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        // "payment/ok" echoes back the public key and SDK version headers, the raw query and the
        // JSON body, so the test can see what the client sent. "payment/declined" answers 422 with
        // a message and an errors list, and any other path answers 404 with a body that is not
        // JSON.
        server.createContext("/api/") { exchange ->
            val (status, body) = when (exchange.requestURI.path) {
                "/api/payment/ok" -> 200 to """{"key":"${exchange.requestHeaders.getFirst("X-Public-Key")}",""" +
                    """"version":"${exchange.requestHeaders.getFirst("X-SDK-Version")}",""" +
                    """"query":"${exchange.requestURI.query}","body":${exchange.requestBody.reader().readText()}}"""
                "/api/payment/declined" -> 422 to """{"message":"Card declined","errors":["cvv","expiry"]}"""
                else -> 404 to "not json"
            }
            val bytes = body.toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json")
            exchange.sendResponseHeaders(status, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        server.start()
        // The client puts "api/" in front of each path, so "payment/ok" reaches the "/api/"
        // context.
        System.setProperty("peldalio.baseUrl", "http://127.0.0.1:${server.address.port}/")
        // The client sends this key as the X-Public-Key header, which the ok answer echoes back.
        PeldaLioStore.setPublicKey("pk_test")
        runBlocking {
            // The first map is sent as the JSON body and the second as the query. The null entry
            // is dropped, so the query arrives as just "lang=en".
            val ok = network.request<JsonObject>(
                HttpMethod.Post, "payment/ok", mapOf("a" to "b"), mapOf("lang" to "en", "skip" to null)
            )
            assertEquals("pk_test", ok["key"]?.jsonPrimitive?.content)
            assertEquals("test-1", ok["version"]?.jsonPrimitive?.content)
            assertEquals("lang=en", ok["query"]?.jsonPrimitive?.content)
            assertEquals("b", (ok["body"] as JsonObject)["a"]?.jsonPrimitive?.content)

            // A 422 becomes CARD_VALIDATION, and it keeps the server's message and errors list.
            val declined = runCatching { network.request<Unit>(HttpMethod.Post, "payment/declined") }
                .exceptionOrNull() as MHThrowable
            assertEquals("Card declined", declined.message)
            assertEquals(listOf("cvv", "expiry"), declined.errors)
            assertEquals(ErrorType.CARD_VALIDATION, declined.errorType)

            // A 404 gives NOT_FOUND even with a body that is not JSON, and its message is then
            // "Not Found" rather than the body text.
            val missing = runCatching { network.request<Unit>(HttpMethod.Get, "payment/gone") }
                .exceptionOrNull() as MHThrowable
            assertEquals(ErrorType.NOT_FOUND, missing.errorType)
            assertEquals("Not Found", missing.message)

            // Once the server is stopped the connection fails, and the error type is NETWORK
            // instead of one taken from an HTTP status.
            server.stop(0)
            val offline = runCatching { network.request<Unit>(HttpMethod.Get, "payment/ok") }
                .exceptionOrNull() as MHThrowable
            assertEquals(ErrorType.NETWORK, offline.errorType)
        }
    }
}
