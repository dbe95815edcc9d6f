/*
 * Calls the public SDK the way a headless host would, with no UI, against PeldaLioApiStub: each
 * test seeds the intents, methods, BINs or plans it needs, calls SDK methods inside runBlocking,
 * and checks mapped models, request headers, Robolectric log output or the MHThrowable errors
 * thrown. buildSdk seeds pi_1 with a card method, Google Pay and bank-transfer express methods,
 * and one saved card for customer_1, then builds the SDK with a test Google Pay config, so every
 * test starts from that intent. Locale, log level and card form configuration live in process-wide
 * state that outlives the SDK instance, so stopStub restores them.
 */
package com.peldalio.sdk.android

import android.util.Log
import com.peldalio.sdk.android.card.CardResult
import com.peldalio.sdk.android.common.IntentType
import com.peldalio.sdk.android.common.LogLevel
import com.peldalio.sdk.android.common.locale.SDKLocale
import com.peldalio.sdk.android.core.BankAccountCapablePeldaLioSDK
import com.peldalio.sdk.android.core.PeldaLioLogging
import com.peldalio.sdk.android.core.PeldaLioSDKBuilder
import com.peldalio.sdk.android.core.PeldaLioUtils
import com.peldalio.sdk.android.di.PeldaLioKoinApp
import com.peldalio.sdk.android.googlePay.GooglePayEnvironment
import com.peldalio.sdk.android.googlePay.NativeGooglePayConfig
import com.peldalio.sdk.android.model.IntentOperation
import com.peldalio.sdk.android.model.bank.BankAccountTokenizationStatus
import com.peldalio.sdk.android.model.common.IntentStatus
import com.peldalio.sdk.android.model.customfields.CustomFieldValue
import com.peldalio.sdk.android.model.discount.DiscountItem
import com.peldalio.sdk.android.model.discount.DiscountType
import com.peldalio.sdk.android.model.fees.FeeItem
import com.peldalio.sdk.android.model.payment.IntentStateDetails
import com.peldalio.sdk.android.model.payment.NativePayData
import com.peldalio.sdk.android.model.payment.installment.InstallmentPlanData
import com.peldalio.sdk.android.model.payment.methods.MethodType
import com.peldalio.sdk.android.model.receipt.NativePayReceipt
import com.peldalio.sdk.android.model.vault.Brand
import com.peldalio.sdk.android.model.vault.CardFormConfiguration
import com.peldalio.sdk.android.model.vault.FieldType
import com.peldalio.sdk.android.model.vault.VaultData
import com.peldalio.sdk.android.result.toIntentResult
import com.peldalio.sdk.android.utils.PeldaLioSDKConfiguration
import com.peldalio.shared.datasource.network.model.payment.LookupData
import com.peldalio.shared.datasource.network.model.payment.installment.ProviderRelatedFields
import com.peldalio.shared.datasource.network.model.payment.methods.ExpressMethod
import com.peldalio.shared.datasource.network.model.payment.methods.PaymentMethod
import com.peldalio.shared.datasource.network.model.payment.methods.PayoutMethod
import com.peldalio.shared.datasource.network.model.payment.methods.SavedCard
import com.peldalio.shared.datasource.network.model.subscription.SubscriptionPlan
import com.peldalio.shared.datasource.network.model.subscription.SubscriptionPlanGroup
import com.peldalio.shared.di.PaymentInformationModule
import com.peldalio.shared.di.PeldaLioStore
import com.peldalio.shared.errorhandling.ErrorType
import com.peldalio.shared.errorhandling.MHThrowable
import com.peldalio.shared.localization.Locale
import com.peldalio.shared.localization.LocalizationManager
import com.peldalio.stubs.api.PeldaLioApiStub
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import com.peldalio.shared.datasource.network.model.payment.NativePayData as SharedNativePayData
import com.peldalio.shared.datasource.network.model.payment.methods.MethodType as SharedMethodType

/** The SDK as a host builds and calls it, against the PeldaLio API stand-in. */
@RunWith(RobolectricTestRunner::class)
class HeadlessSdkTest {
    /**
     * A new server starts for each test instance; stopStub stops it.
     */
    private val api = PeldaLioApiStub().start()
    /**
     * Kept as a field so the global Google Pay configuration can be compared against this exact
     * instance.
     */
    private val googlePay = NativeGooglePayConfig(GooglePayEnvironment.TEST)
    private lateinit var sdk: BankAccountCapablePeldaLioSDK
    /**
     * The secret the server issued for pi_1; it is later expected in the X-Intent-Secret header
     * and in the intent details, and it authorises deleteSavedCard.
     */
    private lateinit var secret: String

    private val card = PaymentMethod(id = PeldaLioApiStub.CARD_METHOD, title = "Card", type = SharedMethodType.PAYMENT_METHOD)
    /**
     * Used both on pi_1 and on pi_gp; its GooglePay data is what turns a selection into a
     * NativePay step.
     */
    private val googlePayMethod = ExpressMethod(
        id = "GOOGLE_PAY", title = "Google Pay", type = SharedMethodType.EXPRESS_METHOD,
        nativePayData = SharedNativePayData.GooglePay(countryCode = "KW", gateway = "peldalio", gatewayMerchantID = "m_1"),
    )
    /**
     * Selecting this method yields a NativePay step whose BankAccountPay data carries the lean
     * payment info used by confirmLeanPayment.
     */
    private val bankTransfer = ExpressMethod(
        id = "BANK_TRANSFERS", title = "Bank transfer", type = SharedMethodType.EXPRESS_METHOD,
        nativePayData = SharedNativePayData.BankAccountPay(leanApplicationId = "lean_app", leanCustomerId = "lean_customer", sandbox = true),
    )

    @Before
    fun buildSdk() {
        // Set before seeding and building, so every SDK request in the test reaches this server.
        System.setProperty("peldalio.baseUrl", api.baseUrl)
        // seedPaymentIntent returns the intent secret; the saved card is tied to customer_1, which
        // the currency-based getMethods relies on.
        secret = api.seedPaymentIntent(
            "pi_1", 25.0, "KWD",
            methods = listOf(card),
            expressMethods = listOf(googlePayMethod, bankTransfer),
            savedCards = listOf(SavedCard(id = "saved_1", last4 = "4242", requireCvv = true, type = SharedMethodType.SAVE_CARD)),
            customerId = "customer_1",
        )
        sdk = PeldaLioSDKBuilder.setPublicKey("pk_test").setNativeGooglePayConfig(googlePay).build()
    }

    @After
    fun stopStub() {
        api.stop()
        System.clearProperty("peldalio.baseUrl")
        // setLocale and setLogLevel change global state that settingsReachTheCodeThatReadsThem
        // alters, so both go back to their defaults for later tests.
        sdk.setLocale(SDKLocale.ENGLISH)
        sdk.setLogLevel(LogLevel.Verbose)
        // Clears the configuration that made the holder name optional; without it an empty name is
        // invalid again.
        PeldaLioStore.cardFormConfiguration = null
    }

    private fun typeCard(number: String) {
        // The number is passed raw; headlessCardEntry... passes it with spaces and gets the same
        // grouped value back.
        sdk.updateCardField(FieldType.CARD_NUMBER, number)
        sdk.updateCardField(FieldType.EXPIRE_MONTH, "12")
        sdk.updateCardField(FieldType.EXPIRE_YEAR, "2040")
        sdk.updateCardField(FieldType.CVV, "123")
        sdk.updateCardField(FieldType.CARD_HOLDER_NAME, "Jane Doe")
    }

    /**
     * Seeds po_1 with one BANK payout method, used by the payout detail and proceed tests.
     */
    private fun seedPayout() =
        api.seedPayoutIntent(
            "po_1", 40.0, "KWD", methods = listOf(PayoutMethod(id = "BANK", title = "Bank", type = SharedMethodType.PAYOUT_METHOD)),
        )

    /**
     * getIntentDetails returns a nullable value; every caller here expects the intent to exist, so
     * !! fails the test otherwise.
     */
    private suspend fun details(id: String = "pi_1", type: IntentType = IntentType.Payment) = sdk.getIntentDetails(id, type)!!

    // ---------------------------------------------------------------- jobs

    @Test
    fun buildStartsTheSdkKoinOrJoinsTheHostOne() {
        // After build(), the SDK's PaymentInformationModule can be resolved from the global Koin
        // context.
        assertNotNull(GlobalContext.get().getOrNull<PaymentInformationModule>())
        assertEquals(googlePay, PeldaLioSDKConfiguration.googlePayConfig)
        assertEquals("pk_test", PeldaLioStore.publicKey)

        // A host that runs its own Koin before the SDK's first use: the SDK loads its module into it.
        stopKoin()
        // Simulates a host that started its own Koin, with one String single, before the SDK's
        // first use.
        startKoin { modules(module { single { "host" } }) }
        // Clearing the private isStarted flag by reflection makes the next build() act as a first
        // use while the host's context is running.
        PeldaLioKoinApp::class.java.getDeclaredField("isStarted").apply { isAccessible = true }.setBoolean(PeldaLioKoinApp, false)
        val joined = PeldaLioSDKBuilder.build()
        // The host's own single still resolves, so the SDK added its module to the host context
        // without replacing it.
        assertEquals("host", GlobalContext.get().get<String>())
        assertEquals(listOf("CARD"), runBlocking { joined.getMethods("pi_1", IntentType.Payment) }.paymentMethods?.map { it.id })
    }

    @Test
    fun settingsReachTheCodeThatReadsThem() = runBlocking {
        sdk.setPublicKey("pk_live")
        sdk.setIntentSecret(secret)
        sdk.setVersionName("flutter-3.1.0")
        sdk.getMethods("pi_1", IntentType.Payment)
        // lastHeaders holds the headers of the most recent request, so the three settings must be
        // sent on the getMethods call above.
        assertEquals("pk_live", api.lastHeaders.getFirst("X-Public-Key"))
        assertEquals(secret, api.lastHeaders.getFirst("X-Intent-Secret"))
        assertEquals("flutter-3.1.0", api.lastHeaders.getFirst("X-Cross-Platform-Version"))

        sdk.setLocale(SDKLocale.ARABIC)
        assertEquals(Locale.Ar, LocalizationManager.locale)

        // An empty holder name fails while the name is required; the same value passes once the
        // configuration makes it optional, so validation reads the configuration at call time.
        sdk.updateCardField(FieldType.CARD_HOLDER_NAME, "")
        assertFalse(sdk.validateCardField(FieldType.CARD_HOLDER_NAME).isValid)
        sdk.setCardFormConfiguration(CardFormConfiguration(isCardHolderNameRequired = false))
        assertTrue(sdk.validateCardField(FieldType.CARD_HOLDER_NAME).isValid)

        sdk.setLogLevel(LogLevel.Error)
        // Logs are cleared first so that only output from the next call is counted.
        ShadowLog.clear()
        sdk.getMethods("pi_1", IntentType.Payment)
        // At Error level, no PeldaLio-tagged entry below Log.ERROR is written during a full
        // getMethods call.
        assertTrue(ShadowLog.getLogsForTag("PeldaLio").none { it.type < Log.ERROR })
        sdk.setLogLevel(LogLevel.Info)
        sdk.getMethods("pi_1", IntentType.Payment)
        // At Info level, the same call does write its success message.
        assertTrue(ShadowLog.getLogsForTag("PeldaLio").any { it.msg == "Successfully retrieved intent methods" })

        val production = NativeGooglePayConfig(GooglePayEnvironment.PRODUCTION)
        // The setter updates the global configuration, and the getter reads back the same
        // instance.
        sdk.nativeGooglePayConfig = production
        assertEquals(production, PeldaLioSDKConfiguration.googlePayConfig)
        assertEquals(production, sdk.nativeGooglePayConfig)
    }

    @Test
    fun methodsOfAnIntentAndOfACurrencyComeBackMapped() = runBlocking {
        val methods = sdk.getMethods("pi_1", IntentType.Payment)
        assertEquals(listOf("CARD"), methods.paymentMethods?.map { it.id })
        // Method types are mapped from the shared model to the SDK's own MethodType, and express
        // methods keep their seeded order.
        assertEquals(MethodType.PAYMENT_METHOD, methods.paymentMethods?.single()?.type)
        assertEquals(listOf("GOOGLE_PAY", "BANK_TRANSFERS"), methods.expressMethods?.map { it.id })
        assertEquals(listOf("4242"), methods.savedCards?.map { it.last4 })

        api.seedMethods("KWD", listOf(card))
        val customFields = mapOf("ref" to CustomFieldValue.StringValue("A1"))
        // The currency overload reads the methods seeded per currency; saved_1 still appears
        // because saved cards follow customer_1, not pi_1.
        val byCurrency = sdk.getMethods("KWD", 10.0, "customer_1", null, IntentOperation.PURCHASE, customFields)
        assertEquals(listOf("CARD"), byCurrency.paymentMethods?.map { it.id })
        assertEquals(listOf("saved_1"), byCurrency.savedCards?.map { it.id })
    }

    @Test
    fun intentDetailsOfAPaymentAndOfAPayout() = runBlocking {
        val payment = details()
        assertEquals("pi_1", payment.id)
        // The intent amount comes back as the string 25.0, not as a number.
        assertEquals("25.0", payment.intent?.amount?.amount)
        assertEquals("KWD", payment.intent?.amount?.amountCurrency)
        assertEquals(secret, payment.peldaLioIntentSecret)
        // Before any method is chosen, the intent is in MethodSelection and lists its payment
        // methods.
        assertEquals(listOf("CARD"), (payment.state as IntentStateDetails.MethodSelection).methods.paymentMethods?.map { it.id })

        seedPayout()
        val payout = details("po_1", IntentType.Payout)
        assertEquals("po_1", payout.id)
        // For a payout, formattedAmount is the number 40.0 while amount is the string 40.0.
        assertEquals(40.0, payout.intent?.amount?.formattedAmount)
        assertEquals("40.0", payout.intent?.amount?.amount)
        assertEquals("KWD", payout.intent?.amount?.amountCurrency)
        assertEquals(IntentStatus.UNPROCESSED, payout.intent?.paymentStatus)
    }

    @Test
    fun proceedSelectsTheMethodThatTheIntentShowsAndResetClearsIt() = runBlocking {
        val proceeded = sdk.proceedWithMethod("pi_1", IntentType.Payment, "CARD", MethodType.PAYMENT_METHOD, null)
        assertEquals(true, proceeded.intentMethods?.paymentMethods?.single()?.isSelected)
        assertEquals("CARD", proceeded.intentDetails?.selectedMethod)
        val form = details()
        assertEquals("CARD", form.selectedMethod)
        // Choosing CARD moves the intent into FormFields, which carries the access token used for
        // card tokenisation.
        assertNotNull((form.state as IntentStateDetails.FormFields).tokenizeCardInfo?.accessToken)

        // Reset clears isSelected and selectedMethod and returns the intent to MethodSelection.
        val reset = sdk.resetSelectedMethod("pi_1", IntentType.Payment)
        assertEquals(false, reset.intentMethods?.paymentMethods?.single()?.isSelected)
        assertNull(details().selectedMethod)
        assertTrue(details().state is IntentStateDetails.MethodSelection)

        seedPayout()
        val paidOut = sdk.proceedWithMethod("po_1", IntentType.Payout, "BANK", MethodType.PAYOUT_METHOD, null)
        assertEquals(true, paidOut.intentMethods?.payoutMethods?.single()?.isSelected)
        assertEquals("BANK", details("po_1", IntentType.Payout).selectedMethod)
        // A payout completes as soon as its method is chosen; the transaction is already SUCCESS.
        assertEquals("SUCCESS", paidOut.intentDetails?.transaction?.status)
    }

    @Test
    fun deletingASavedCardRemovesItFromTheMethods() = runBlocking {
        sdk.deleteSavedCard("saved_1", secret)
        // After deletion, savedCards is an empty list, not null.
        assertEquals(emptyList<Any>(), sdk.getMethods("pi_1", IntentType.Payment).savedCards)
    }

    @Test
    fun formCvvAndReceiptPayTheirIntents() = runBlocking {
        // The card is typed before proceeding, so the FormFields token can be passed straight to
        // collectCardForm.
        typeCard("4242424242424242")
        val token = (sdk.proceedWithMethod("pi_1", IntentType.Payment, "CARD", MethodType.PAYMENT_METHOD, null)
            .intentDetails?.state as IntentStateDetails.FormFields).tokenizeCardInfo?.accessToken
        val cardData = sdk.collectCardForm(token)!!
        val paid = sdk.submitForm("pi_1", "CARD", mapOf("email" to "a@b.c"), null, cardData, false)!!
        assertEquals(IntentStatus.PROCESSED, paid.intent?.paymentStatus)
        assertEquals("SUCCESS", paid.transaction?.status)

        // A saved card with requireCvv leads to a SavedCardCVV step that shows its last four
        // digits; submitCardCVV then pays the intent.
        api.seedPaymentIntent("pi_cvv", 10.0, "KWD", savedCards = listOf(SavedCard(id = "saved_2", last4 = "1111", requireCvv = true)))
        val cvvStep = sdk.proceedWithMethod("pi_cvv", IntentType.Payment, "saved_2", MethodType.SAVE_CARD, null).intentDetails
        assertEquals("1111", (cvvStep?.state as IntentStateDetails.SavedCardCVV).cardTokenData?.last4)
        assertEquals(IntentStatus.PROCESSED, sdk.submitCardCVV("pi_cvv", "321")?.intent?.paymentStatus)

        api.seedPaymentIntent("pi_gp", 7.5, "KWD", expressMethods = listOf(googlePayMethod))
        val nativeStep = sdk.proceedWithMethod("pi_gp", IntentType.Payment, "GOOGLE_PAY", MethodType.EXPRESS_METHOD, null).intentDetails
        // The GooglePay step carries the intent amount, 7.5, taken from the seeded intent.
        assertEquals(7.5, ((nativeStep?.state as IntentStateDetails.NativePay).nativePayData as NativePayData.GooglePay).amount)
        val receipt = sdk.submitPaymentReceipt("pi_gp", NativePayReceipt("gp_token", mapOf("email" to "a@b.c")))
        assertEquals(IntentStatus.PROCESSED, receipt.intent?.paymentStatus)
        assertEquals("Google Pay", receipt.transaction?.paymentMethodName)
    }

    @Test
    fun feesAndDiscountChangeTheTotal() = runBlocking {
        val fees = sdk.updateFees("pi_1", listOf(FeeItem(value = 2.0)))!!
        // A 2.0 fee raises 25.0 to 27.0.
        assertEquals(27.0, fees.amount)
        assertEquals(listOf(2.0), fees.fees?.map { it.value })
        val discount = sdk.updateDiscount("pi_1", DiscountItem(type = DiscountType.PERCENTAGE, value = 10.0))!!
        assertEquals(DiscountType.PERCENTAGE, discount.discount?.type)
        // 24.5 is 27.0 less 2.5, which is 10% of the 25.0 base and not of 27.0.
        assertEquals(24.5, discount.amount)
        // The new total is also returned by a fresh details call.
        assertEquals("24.5", details().intent?.amount?.amount)
    }

    @Test
    fun installmentPlansOfACardAndTheSelectedPlan() = runBlocking {
        val issuer = ProviderRelatedFields(issuerCode = "NBK", issuerNameEn = "NBK")
        api.seedInstallmentPlans(issuer, "KWD", listOf("424242"), mapOf(3 to 0.0, 6 to 6.0))
        val plans = sdk.getInstallmentPlans(300.0, "KWD", "424242")
        // Plan ids combine the issuer code and the period, one plan per seeded period.
        assertEquals(listOf("NBK-3", "NBK-6"), plans.map { it.id })
        assertEquals(listOf(3, 6), plans.map { it.installmentPeriod })
        assertEquals("NBK", plans.first().issuerCode)
        // A BIN that was not seeded for the issuer gives an empty list instead of an error.
        assertEquals(emptyList<Any>(), sdk.getInstallmentPlans(300.0, "KWD", "555555"))

        assertEquals("pi_1", sdk.selectInstallmentPlan("pi_1", InstallmentPlanData("NBK-6", "NBK"))?.id)
    }

    @Test
    fun subscriptionGroupsPlansAndTheFirstChargeOfAPlan() = runBlocking {
        // The first-charge intent lists its methods from the KWD currency methods seeded here.
        api.seedMethods("KWD", listOf(card))
        api.seedSubscriptionPlanGroup(
            SubscriptionPlanGroup(
                id = "group_1", currency = "KWD", name = "Gold",
                plans = listOf(SubscriptionPlan(id = "monthly", amount = 5.0, currency = "KWD")),
            ),
        )
        val groups = sdk.getSubscriptionPlanGroups(10, 0, "KWD")
        assertEquals(1, groups.count)
        // Exactly one group is returned, with no further page.
        assertEquals(false, groups.hasNext)
        assertEquals(listOf("group_1"), groups.planGroups?.map { it.id })
        assertEquals(listOf(false), sdk.getSubscriptionPlans("group_1", "customer_1").map { it.alreadySubscribed })

        // Choosing a plan creates the first-charge intent for the plan amount, 5.0, waiting in
        // MethodSelection.
        val firstCharge = sdk.selectSubscriptionPlan("group_1", "customer_1", "monthly")!!
        assertEquals("5.0", firstCharge.intent?.amount?.amount)
        assertEquals(listOf("CARD"), (firstCharge.state as IntentStateDetails.MethodSelection).methods.paymentMethods?.map { it.id })
    }

    @Test
    fun headlessCardEntryTokenizesLooksUpSavesAndPays() = runBlocking {
        typeCard("4242 4242 4242 4242")
        val number = sdk.validateCardField(FieldType.CARD_NUMBER)
        assertEquals("4242 4242 4242 4242", number.formattedValue)
        assertEquals(Brand.VISA, number.cardBrand?.brand)
        assertTrue(sdk.isValidCardForm().isValid)
        // Without an access token, collectCardForm still returns the split card data and a card
        // token.
        val cardData = sdk.collectCardForm(null)!!
        assertEquals("424242", cardData.firstSixDigits)
        assertEquals("4242", cardData.lastFourDigits)
        assertNotNull(cardData.cardToken)

        api.seedBin(LookupData(brand = "VISA", firstSixDigits = "424242", issuer = "NBK", issuerCountryCode = "KW"))
        assertEquals("NBK", sdk.binLookup(cardData)?.issuer)
        // With no argument, binLookup resolves the card last entered in the form.
        assertEquals("KW", sdk.binLookup()?.issuerCountryCode)

        api.seedCardIntent("card_1", customerId = "customer_1")
        assertEquals(IntentStateDetails.CardIntentSuccessful, sdk.createCardToken("card_1", cardData))

        api.seedPaymentIntent("pi_card", 12.0, "KWD", methods = listOf(card), customerId = "customer_2")
        // Passing true as the third argument saves the card, so pi_card's customer_2 gets a saved
        // card ending in 4242.
        val paid = sdk.pay("pi_card", cardData, true, null, null, null)!!
        assertEquals(IntentStatus.PROCESSED, paid.intent?.paymentStatus)
        assertEquals(listOf("4242"), sdk.getMethods("pi_card", IntentType.Payment).savedCards?.map { it.last4 })
    }

    @Test
    fun bankAccountLinkingAndLeanPayment() = runBlocking {
        api.seedBankAccountIntent("ba_1", "customer_1", "lean_app")
        val leanInfo = sdk.getBankAccountInformation("ba_1")
        assertEquals("lean_app", leanInfo.leanApplicationId)
        assertEquals("customer_1", leanInfo.leanCustomerId)
        // The successUrl from getBankAccountInformation is where the tokenisation result is
        // reported; the status then comes back from checkTokenizeState.
        val result = sdk.submitBankAccountTokenizationResult(leanInfo.successUrl!!, BankAccountTokenizationStatus.PENDING_APPROVAL, null)
        assertEquals("PENDING_APPROVAL", result)
        assertEquals(BankAccountTokenizationStatus.PENDING_APPROVAL, sdk.checkTokenizeState("ba_1"))

        val nativeStep = sdk.proceedWithMethod("pi_1", IntentType.Payment, "BANK_TRANSFERS", MethodType.EXPRESS_METHOD, null).intentDetails
        val lean = ((nativeStep?.state as IntentStateDetails.NativePay).nativePayData as NativePayData.BankAccountPay).leanInfo
        // Confirming with SUCCESSFUL processes pi_1, as the next details call shows.
        sdk.confirmLeanPayment(lean.successUrl!!, lean.secret!!, lean.leanPaymentIntentId!!, BankAccountTokenizationStatus.SUCCESSFUL, null)
        assertEquals(IntentStatus.PROCESSED, details().intent?.paymentStatus)
    }

    @Test
    fun telemetryFacadeAndResultHelpers() = runBlocking {
        ShadowLog.clear()
        PeldaLioLogging.log("warning", "network", "slow answer")
        PeldaLioLogging.error("vault", "no card")
        PeldaLioLogging.event("unknown", "opened")
        val lines = ShadowLog.getLogsForTag("PeldaLioTelemetry").map { it.type to it.msg }
        // Each line is level, upper-cased category and an intent marker, with a dash when no
        // intent is known; an unknown category falls back to SDK, and event() logs at INFO.
        assertEquals(
            listOf(
                Log.WARN to "[WARN][NETWORK][intent=-] slow answer",
                Log.ERROR to "[ERROR][VAULT][intent=-] no card",
                Log.INFO to "[EVENT][SDK][intent=-] opened",
            ),
            lines,
        )

        sdk.proceedWithMethod("pi_1", IntentType.Payment, "GOOGLE_PAY", MethodType.EXPRESS_METHOD, null)
        sdk.submitPaymentReceipt("pi_1", NativePayReceipt("gp_token"))
        // Reads the raw payment information through the Koin payment module to feed
        // toIntentResult, after the receipt has processed pi_1.
        val information = PeldaLioKoinApp.paymentModule.payment.getPaymentInformation("pi_1").data!!
        val result = information.toIntentResult()
        assertEquals("pi_1", result.id)
        assertEquals(25.0, result.amount)
        assertEquals("KWD", result.currency)
        assertEquals("Google Pay", result.methodName)
        val json = PeldaLioUtils.convertIntentResultToJson(result)
        // Only the prefix is checked, which fixes the field order and the numeric amount.
        assertTrue(json, json.startsWith("""{"id":"pi_1","amount":25.0,"currency":"KWD","""))
        // A null brandSettings is written out explicitly as null.
        assertEquals(
            """{"id":"card_1","status":"SUCCESS","brandSettings":null}""",
            PeldaLioUtils.convertCardResultToJson(CardResult("card_1", "SUCCESS", null)),
        )
    }

    // ---------------------------------------------------------------- rules and errors

    @Test
    fun anInvalidCardFieldFailsTheFormAndItsCollection() = runBlocking {
        typeCard("4242424242424241")
        val form = sdk.isValidCardForm()
        assertFalse(form.isValid)
        // Only the card number fails; every other typed field stays valid.
        assertEquals(listOf(FieldType.CARD_NUMBER), form.fieldsState.filterValues { !it.isValid }.keys.toList())
        val error = runCatching { sdk.collectCardForm(null) }.exceptionOrNull() as MHThrowable
        assertEquals(ErrorType.CARD_VALIDATION, error.errorType)
        // Collection fails with a CARD_VALIDATION error whose message is the invalid field's own
        // error message.
        assertEquals(form.fieldsState.getValue(FieldType.CARD_NUMBER).errorMessage, error.message)
    }

    @Test
    fun aDeclinedCardFailsTheIntentAndAnUnknownIntentIsNotFound() = runBlocking {
        typeCard("4000000000000002")
        // A declined card does not throw; pay returns details with a FAILED transaction and a
        // TransactionFailed state.
        val declined = sdk.pay("pi_1", sdk.collectCardForm(null)!!, false, null, null, null)!!
        assertEquals("FAILED", declined.transaction?.status)
        assertTrue(declined.state is IntentStateDetails.TransactionFailed)

        val missing = runCatching { sdk.getIntentDetails("pi_missing", IntentType.Payment) }.exceptionOrNull() as MHThrowable
        assertEquals(ErrorType.NOT_FOUND, missing.errorType)
        // An unknown intent throws an MHThrowable of type NOT_FOUND that names the id.
        assertEquals("Payment intent pi_missing not found", missing.message)
    }

    @Test
    fun aBankAccountWithoutTokenizeStateIsRejected() = runBlocking {
        api.seedBankAccountIntent("ba_2", "customer_1", "lean_app")
        // The bank account intent is seeded without a tokenize state, so checkTokenizeState throws
        // IllegalStateException instead of returning a status.
        val error = runCatching { sdk.checkTokenizeState("ba_2") }.exceptionOrNull()
        assertEquals("Missing bank account tokenize state for ba_2", (error as IllegalStateException).message)
    }
}
