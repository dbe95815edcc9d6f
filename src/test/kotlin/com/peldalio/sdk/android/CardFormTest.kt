/*
 * Drives a card form the way a host app would, under Robolectric: CardFormBuilder wires one
 * listener per field plus a brand listener, show() renders a SecureTextField for every FieldType
 * tagged with its enum name, and type() and typeCard() enter text through Compose test actions.
 * Listener output lands in shared collections (states keeps only the latest state per field,
 * cvvStates and brands queue every call), which the tests read after typing. Setup blanks every
 * field in the shared card collector, and teardown clears each rendered field, so every test must
 * call show() before teardown looks up the fields.
 */
package com.peldalio.sdk.android

import androidx.compose.foundation.layout.Column
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.test.assertTextEquals
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import com.peldalio.sdk.android.di.PeldaLioKoinApp
import com.peldalio.sdk.android.model.common.IntentStatus
import com.peldalio.sdk.android.model.payment.IntentStateDetails
import com.peldalio.sdk.android.model.vault.Brand
import com.peldalio.sdk.android.model.vault.CardBrand
import com.peldalio.sdk.android.vault.CardForm
import com.peldalio.sdk.android.vault.CardFormBuilder
import com.peldalio.sdk.android.vault.CardInputFieldState
import com.peldalio.sdk.android.vault.SecureTextField
import com.peldalio.shared.datasource.network.model.payment.LookupData
import com.peldalio.shared.datasource.network.model.payment.methods.MethodType
import com.peldalio.shared.datasource.network.model.payment.methods.PaymentMethod
import com.peldalio.shared.localization.LocalizationManager
import com.peldalio.shared.securevault.fields.FieldType
import com.peldalio.shared.securevault.models.CardFormConfiguration
import com.peldalio.stubs.api.PeldaLioApiStub
import com.peldalio.sdk.android.model.vault.FieldType as CoreFieldType
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.BlockingQueue
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/**
 * A host's card form: CardFormBuilder → CardForm, its five SecureTextFields in Compose, and the
 * form's calls at the API stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class CardFormTest {
    /**
     * Compose host that show() renders into; field() finds its nodes by test tag.
     */
    @get:Rule
    val compose = createComposeRule()

    /**
     * JUnit builds a fresh instance for each test, so each test gets its own running server;
     * emptyFields stops it.
     */
    private val api = PeldaLioApiStub().start()
    /** Last state each field listener got. */
    private val states = ConcurrentHashMap<FieldType, CardInputFieldState>()
    /**
     * Keeps every CVV state in arrival order, unlike states, so a later asynchronous re-check can
     * be waited for with await.
     */
    private val cvvStates = LinkedBlockingQueue<CardInputFieldState>()
    /**
     * Every brand the listener reported, in order; await skips earlier brands to reach the
     * expected one.
     */
    private val brands = LinkedBlockingQueue<CardBrand>()
    /**
     * Set only by show(); using it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var form: CardForm

    @Before
    fun pointAtStub() {
        // Set before show() builds the form, so the form's requests go to this test's server.
        System.setProperty("peldalio.baseUrl", api.baseUrl)
        // The card collector is one Koin single for the JVM: other tests may have left a card in it.
        FieldType.entries.forEach { PeldaLioKoinApp.sharedCardCollector.updateField(it, "") }
    }

    @After
    fun emptyFields() {
        // The card collector is one Koin single for the JVM: the next test starts from empty fields.
        FieldType.entries.forEach { field(it).performTextClearance() }
        // The fields are cleared before the server stops and the property is removed.
        api.stop()
        System.clearProperty("peldalio.baseUrl")
    }

    /** Builds the form as a host does and shows its five fields. */
    private fun show(configuration: CardFormConfiguration = CardFormConfiguration(isCardHolderNameRequired = true)) {
        // Each lambda writes under its own key, so once the five fields compose, states holds five
        // entries from their initial callbacks, before any typing.
        form = CardFormBuilder()
            .setCardNumberField { states[FieldType.CARD_NUMBER] = it }
            .setExpireMonthField { states[FieldType.EXPIRE_MONTH] = it }
            .setExpireYearField { states[FieldType.EXPIRE_YEAR] = it }
            .setCVVField { states[FieldType.CVV] = it; cvvStates += it }
            .setCardHolderNameField { states[FieldType.CARD_HOLDER_NAME] = it }
            .setCardBrandChangeListener { brands += it }
            .setConfiguration(configuration)
            .build()
        compose.setContent {
            Column {
                FieldType.entries.forEach {
                    // The tag is the enum name, which is the same key field() looks up.
                    SecureTextField(modifier = Modifier.testTag(it.name), cardForm = form, type = it)
                }
            }
        }
    }

    private fun field(type: FieldType) = compose.onNodeWithTag(type.name)

    private fun type(type: FieldType, text: String) {
        // performTextInput inserts at the cursor instead of replacing, so type() clears first to
        // make each call set the whole value.
        field(type).performTextClearance()
        field(type).performTextInput(text)
    }

    /**
     * The holder name is typed last, so focus leaves the number field; typingFormats... checks
     * that the number ends with isOnFocused false.
     */
    private fun typeCard(number: String = VISA) {
        type(FieldType.CARD_NUMBER, number)
        type(FieldType.EXPIRE_MONTH, "12")
        type(FieldType.EXPIRE_YEAR, "2040")
        type(FieldType.CVV, "123")
        type(FieldType.CARD_HOLDER_NAME, "Jane Doe")
    }

    /** The brand listener and the CVV re-check run on Dispatchers.IO: wait for the first match. */
    private fun <T> BlockingQueue<T>.await(matches: (T) -> Boolean): T {
        // Non-matching items are skipped, so entries left over from earlier typing do not fail the
        // wait.
        while (true) {
            // The 5-second limit applies to each poll, so the total wait can be longer while
            // non-matching items keep arriving.
            val next = poll(5, TimeUnit.SECONDS) ?: throw AssertionError("listener not called")
            if (matches(next)) return next
        }
    }

    @Test
    fun builtFormGivesEachListenerItsFieldAndAppliesTheConfiguration() {
        show(CardFormConfiguration(isCardHolderNameRequired = false))
        // Every field starts valid, unfocused and with length 0, because each view model reports
        // its state once at creation.
        assertEquals(FieldType.entries.associateWith { CardInputFieldState(isValid = true) }, states.toMap())

        // With the holder name optional, a single blank is accepted both by the field listener and
        // by form.validate().
        type(FieldType.CARD_HOLDER_NAME, " ")
        assertEquals(true, states[FieldType.CARD_HOLDER_NAME]?.isValid)
        assertEquals(true, form.validate().fieldsState[CoreFieldType.CARD_HOLDER_NAME]?.isValid)
    }

    @Test
    fun typingFormatsTheFieldsAndReportsTheirStatesAndTheBrand() {
        show()
        type(FieldType.CARD_NUMBER, VISA)
        field(FieldType.CARD_NUMBER).assertTextEquals("4242 4242 4242 4242")
        val number = states[FieldType.CARD_NUMBER]
        // length is 16, the digit count, not the 19 characters of the grouped text; isOnFocused is
        // true because typing focused this field.
        assertEquals(CardInputFieldState(isValid = true, isOnFocused = true, length = 16), number)
        brands.await { it.brand == Brand.VISA }

        typeCard()
        FieldType.entries.forEach { assertEquals(it.name, true, states[it]?.isValid) }
        assertEquals(false, states[FieldType.CARD_NUMBER]?.isOnFocused)

        // Only the last digit differs from VISA, and the field is expected to report the
        // client-side invalid-number message.
        type(FieldType.CARD_NUMBER, "4242424242424241")
        val wrong = states[FieldType.CARD_NUMBER]
        assertEquals(false, wrong?.isValid)
        assertEquals(LocalizationManager.strings.card_number_invalid_client, wrong?.errorMessage)
    }

    @Test
    fun formCollectsPaysTokenizesAndLooksUpTheTypedCardAtTheApi() = runBlocking {
        val card = PaymentMethod(id = PeldaLioApiStub.CARD_METHOD, title = "Card", type = MethodType.PAYMENT_METHOD)
        // Seeded before show(), so the intent, card intent and BIN data exist by the time pay,
        // createCardToken and binLookup call the server.
        api.seedPaymentIntent("pi_1", 25.0, "KWD", methods = listOf(card))
        api.seedCardIntent("ci_1")
        api.seedBin(LookupData(brand = "VISA", firstSixDigits = "424242", issuer = "Test Bank"))
        show()
        typeCard()
        assertTrue(form.validate().isValid)

        // collect() returns a nullable result; here it must yield the vaulted card split into the
        // parts typed by typeCard.
        val vaulted = form.collect()!!
        assertEquals(
            listOf("424242", "4242", "12", "2040", "Jane Doe"),
            with(vaulted) { listOf(firstSixDigits, lastFourDigits, expiryMonth, expiryYear, cardHolderName) }
        )
        assertTrue(vaulted.cardToken != null)

        val paid = form.pay("pi_1", vaulted, saveCard = false, billingData = null, shippingData = null)
        assertEquals(IntentStatus.PROCESSED, paid?.intent?.paymentStatus)
        assertEquals(IntentStateDetails.CardIntentSuccessful, form.createCardToken("ci_1", vaulted))
        // binLookup with no argument and with the vaulted card both resolve to the seeded BIN
        // record.
        assertEquals("Test Bank", form.binLookup()?.issuer)
        assertEquals("Test Bank", form.binLookup(vaulted)?.issuer)
    }

    @Test
    fun numberIsGroupedAsTypedDigitByDigit() {
        show()
        // Formatting is reapplied after each keystroke, and the result matches the grouping that a
        // single paste produces.
        VISA.forEach { field(FieldType.CARD_NUMBER).performTextInput(it.toString()) }
        field(FieldType.CARD_NUMBER).assertTextEquals("4242 4242 4242 4242")

        field(FieldType.CARD_NUMBER).performTextClearance()
        AMEX.forEach { field(FieldType.CARD_NUMBER).performTextInput(it.toString()) }
        // The 15 AMEX digits are grouped 4-6-5 instead of in fours.
        field(FieldType.CARD_NUMBER).assertTextEquals("3782 822463 10005")
    }

    @Test
    fun aBrandChangeReChecksTheCvvAgainstTheNewBrand() {
        show()
        typeCard()
        brands.await { it.brand == Brand.VISA }

        // Only the number changes; the CVV keeps the three digits typed earlier and is validated
        // again against the new brand.
        type(FieldType.CARD_NUMBER, AMEX)
        brands.await { it.brand == Brand.AMEX }
        // Valid CVV states from the earlier typing may still be queued, so the wait skips to the
        // first invalid one.
        val cvv = cvvStates.await { it.isValid == false }
        assertEquals(CardInputFieldState(false, LocalizationManager.strings.cvv_invalid_client, length = 3), cvv)
    }

    private companion object {
        const val VISA = "4242424242424242"
        const val AMEX = "378282246310005"
    }
}
