// Stand-in for the PeldaLio API server, for tests and the example: in memory, on a free loopback port.
package com.peldalio.stubs.api

import com.peldalio.shared.datasource.network.model.card.CardIntentResult
import com.peldalio.shared.datasource.network.model.common.IntentState
import com.peldalio.shared.datasource.network.model.common.IntentStatus
import com.peldalio.shared.datasource.network.model.discount.DiscountData
import com.peldalio.shared.datasource.network.model.discount.DiscountResponse
import com.peldalio.shared.datasource.network.model.fees.FeesData
import com.peldalio.shared.datasource.network.model.fees.FeesResponse
import com.peldalio.shared.datasource.network.model.payment.BankAccountStatusUpdateRequest
import com.peldalio.shared.datasource.network.model.payment.CardTokenData
import com.peldalio.shared.datasource.network.model.payment.FieldItem
import com.peldalio.shared.datasource.network.model.payment.FormFields
import com.peldalio.shared.datasource.network.model.payment.IntentActionData
import com.peldalio.shared.datasource.network.model.payment.LookupData
import com.peldalio.shared.datasource.network.model.payment.NativePayData
import com.peldalio.shared.datasource.network.model.payment.NativePaymentData
import com.peldalio.shared.datasource.network.model.payment.PaymentIntentData
import com.peldalio.shared.datasource.network.model.payment.SaveCardCheckbox
import com.peldalio.shared.datasource.network.model.payment.Status
import com.peldalio.shared.datasource.network.model.payment.TokenizeCardInfo
import com.peldalio.shared.datasource.network.model.payment.Transaction
import com.peldalio.shared.datasource.network.model.payment.billingfields.InputField
import com.peldalio.shared.datasource.network.model.payment.installment.InstallmentPlanSelectionBody
import com.peldalio.shared.datasource.network.model.payment.installment.InstallmentPlansResponse
import com.peldalio.shared.datasource.network.model.payment.installment.InstallmentPlansResponseData
import com.peldalio.shared.datasource.network.model.payment.installment.Plan
import com.peldalio.shared.datasource.network.model.payment.installment.ProviderRelatedFields
import com.peldalio.shared.datasource.network.model.payment.methods.BankAccountStatus
import com.peldalio.shared.datasource.network.model.payment.methods.CustomerBalance
import com.peldalio.shared.datasource.network.model.payment.methods.CvvConfig
import com.peldalio.shared.datasource.network.model.payment.methods.ExpressMethod
import com.peldalio.shared.datasource.network.model.payment.methods.IntentMethods
import com.peldalio.shared.datasource.network.model.payment.methods.MethodType
import com.peldalio.shared.datasource.network.model.payment.methods.PaymentMethod
import com.peldalio.shared.datasource.network.model.payment.methods.PayoutMethod
import com.peldalio.shared.datasource.network.model.payment.methods.SavedBankAccount
import com.peldalio.shared.datasource.network.model.payment.methods.SavedCard
import com.peldalio.shared.datasource.network.model.payout.PayoutDetails
import com.peldalio.shared.datasource.network.model.payout.PayoutTransaction
import com.peldalio.shared.datasource.network.model.subscription.SubscriptionActionData
import com.peldalio.shared.datasource.network.model.subscription.SubscriptionEmbedDetails
import com.peldalio.shared.datasource.network.model.subscription.SubscriptionPlanGroup
import com.peldalio.shared.datasource.network.model.subscription.SubscriptionPlanGroupsServerResponse
import com.peldalio.shared.datasource.network.model.subscription.SubscriptionPlansData
import com.peldalio.shared.datasource.network.model.subscription.SubscriptionPlansRoot
import com.peldalio.shared.datasource.network.model.vault.VaultData
import com.peldalio.shared.interacators.payment.CardPaymentBody
import com.peldalio.shared.interacators.payment.CardTokenBody
import com.peldalio.shared.interacators.payment.CustomerBody
import com.peldalio.shared.interacators.payment.CvvBody
import com.peldalio.shared.interacators.payment.DiscountBody
import com.peldalio.shared.interacators.payment.FeesBody
import com.peldalio.shared.interacators.payment.FormBody
import com.peldalio.shared.interacators.payment.IntentSecretBody
import com.peldalio.shared.interacators.payment.LeanPaymentBody
import com.peldalio.shared.interacators.payment.MethodsQuery
import com.peldalio.shared.interacators.payment.PaymentSelection
import com.peldalio.shared.interacators.payment.PayoutSelection
import com.peldalio.shared.interacators.payment.ProceedBody
import com.peldalio.shared.interacators.payment.ReceiptBody
import com.peldalio.shared.interacators.payment.SubmissionResult
import com.peldalio.shared.interacators.payment.TokenizeState
import com.sun.net.httpserver.Headers
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.encodeToJsonElement
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.time.Instant

/**
 * The PeldaLio API in memory. It answers the requests of PaymentUseCase under "api/", each computed
 * from what the seed functions stored (the merchant backend's part) and from the request, and
 * serves a tiny page for the "embed/" paths the screens load. An unknown intent answers 404, bad
 * input 422, both with {"message", "errors"}.
 *
 * Rules: the payment method [CARD_METHOD] collects a card, other payment methods their required
 * fields; a saved card with requireCvv asks for its CVV; express methods (GOOGLE_PAY,
 * BANK_TRANSFERS) go to native pay. A card ending in [DECLINED_LAST4], or a CVV other than the one
 * the card was vaulted with, is declined.
 */
class PeldaLioApiStub {
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
    private val json = Json { encodeDefaults = true; explicitNulls = false; ignoreUnknownKeys = true }
    private val payments = mutableMapOf<String, PaymentRecord>()
    private val payouts = mutableMapOf<String, PayoutRecord>()
    private val cardIntents = mutableMapOf<String, CardIntentRecord>()
    private val bankAccounts = mutableMapOf<String, BankAccountRecord>()
    private val savedCards = mutableMapOf<String, MutableList<SavedCard>>()
    private val vault = mutableMapOf<String, VaultData>()
    private val currencyMethods = mutableMapOf<String, List<PaymentMethod>>()
    private val planGroups = mutableListOf<SubscriptionPlanGroup>()
    private val installmentOffers = mutableListOf<InstallmentOffer>()
    private val bins = mutableMapOf<String, LookupData>()
    private var lastId = 0

    init {
        server.createContext("/") { handle(it) }
    }

    /** e.g. "http://127.0.0.1:43210/"; the value of the "peldalio.baseUrl" system property. */
    val baseUrl: String
        get() = "http://${server.address.address.hostAddress}:${server.address.port}/"

    /** Headers of the last "api/" request, as the server received them (names match in any case). */
    @Volatile
    var lastHeaders: Headers = Headers()
        private set

    fun start(): PeldaLioApiStub = apply { server.start() }

    fun stop() = server.stop(0)

    // ---------------------------------------------------------------- seeding

    /** Stores a payment intent and answers its secret; saved cards belong to [customerId]. */
    @Synchronized
    fun seedPaymentIntent(
        id: String,
        amount: Double,
        currency: String,
        methods: List<PaymentMethod> = emptyList(),
        expressMethods: List<ExpressMethod> = emptyList(),
        savedCards: List<SavedCard> = emptyList(),
        customerId: String? = null,
        walletBalance: Double? = null,
    ): String {
        val record = PaymentRecord(id, newId("secret"), amount, currency, methods, expressMethods, customerId ?: id, walletBalance)
        payments[id] = record
        cardsOf(record.customer) += savedCards
        return record.secret
    }

    /** Stores a payout intent and answers its secret. */
    @Synchronized
    fun seedPayoutIntent(
        id: String,
        amount: Double,
        currency: String,
        methods: List<PayoutMethod> = emptyList(),
        savedBankAccounts: List<SavedBankAccount> = emptyList(),
        maxPayoutAmount: Double? = null,
    ): String {
        val record = PayoutRecord(id, newId("secret"), amount, currency, methods, savedBankAccounts, maxPayoutAmount)
        payouts[id] = record
        return record.secret
    }

    /** Methods offered for [currency] without an intent, and to subscription payments. */
    @Synchronized
    fun seedMethods(currency: String, methods: List<PaymentMethod>) {
        currencyMethods[currency] = methods
    }

    /** A card intent on which the customer saves a card. */
    @Synchronized
    fun seedCardIntent(id: String, customerId: String? = null) {
        cardIntents[id] = CardIntentRecord(id, customerId ?: id)
    }

    /** A bank-account tokenization intent linked through the merchant's Lean application. */
    @Synchronized
    fun seedBankAccountIntent(id: String, customerId: String, leanApplicationId: String, permissions: List<String>? = null) {
        bankAccounts[id] = BankAccountRecord(id, customerId, leanApplicationId, newId("destination"), permissions)
    }

    @Synchronized
    fun seedSubscriptionPlanGroup(group: SubscriptionPlanGroup) {
        planGroups += group
    }

    /** Installment terms (months to interest percent) of an issuer, for cards whose BIN starts with one of [bins]. */
    @Synchronized
    fun seedInstallmentPlans(issuer: ProviderRelatedFields, currency: String, bins: List<String>, terms: Map<Int, Double>) {
        installmentOffers += InstallmentOffer(issuer, currency, bins, terms)
    }

    @Synchronized
    fun seedBin(lookup: LookupData) {
        bins[lookup.firstSixDigits.orEmpty()] = lookup
    }

    // ---------------------------------------------------------------- HTTP

    private class ApiError(val code: Int, override val message: String, val errors: List<String> = listOf(message)) :
        RuntimeException(message)

    private fun notFound(what: String): Nothing = throw ApiError(404, "$what not found")

    private fun invalid(message: String, errors: List<String> = listOf(message)): Nothing = throw ApiError(422, message, errors)

    private fun handle(exchange: HttpExchange) {
        val path = exchange.requestURI.path.trimStart('/')
        val query = exchange.requestURI.rawQuery?.split('&')?.associate {
            URLDecoder.decode(it.substringBefore('='), Charsets.UTF_8) to URLDecoder.decode(it.substringAfter('=', ""), Charsets.UTF_8)
        }.orEmpty()
        val body = exchange.requestBody.readBytes().decodeToString()
        var type = "application/json"
        val (code, text) = try {
            when {
                exchange.requestMethod == "GET" && path.startsWith("embed/") -> {
                    type = "text/html"
                    200 to "<!DOCTYPE html><html><head><title>PeldaLio</title></head><body><p>$path</p></body></html>"
                }
                path.startsWith("api/") -> {
                    lastHeaders = exchange.requestHeaders
                    val answer = synchronized(this) { answer(exchange.requestMethod, path.removePrefix("api/").split('/'), query, body) }
                    // Every object answer also carries a requestId, which the SDK does not read.
                    if (answer is JsonObject) 200 to JsonObject(answer + ("requestId" to JsonPrimitive(newId("request")))).toString()
                    else 204 to ""
                }
                else -> notFound("/$path")
            }
        } catch (e: ApiError) {
            e.code to errorBody(e.message, e.errors)
        } catch (e: IllegalArgumentException) { // malformed or incomplete JSON body
            422 to errorBody("Invalid request body", listOf(e.message.orEmpty()))
        }
        val bytes = text.encodeToByteArray()
        exchange.responseHeaders.add("Content-Type", "$type; charset=utf-8")
        exchange.sendResponseHeaders(code, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    private fun errorBody(message: String, errors: List<String>) = buildJsonObject {
        put("message", message)
        putJsonArray("errors") { errors.forEach { add(JsonPrimitive(it)) } }
    }.toString()

    private inline fun <reified T> read(body: String): T = json.decodeFromString(body)

    private inline fun <reified T> encode(value: T): JsonElement = json.encodeToJsonElement(value)

    /** Odd path segments are ids: "payment/pi_1/proceed" is the route "payment/{*}/proceed". */
    private fun answer(method: String, path: List<String>, query: Map<String, String>, body: String): JsonElement? {
        val route = method + " " + path.mapIndexed { i, segment -> if (i % 2 == 1) "*" else segment }.joinToString("/")
        val id = path.getOrElse(1) { "" }
        return when (route) {
            "GET payment/*/methods" -> encode(methodsOf(payment(id)))
            "GET payment/*" -> encode(PaymentIntentData(informationOf(payment(id))))
            "POST payment/*/reset" -> selection(payment(id).also(::reset))
            "POST payment/*/proceed" -> selection(payment(id).also { proceed(it, read(body)) })
            "POST payment/*/form" -> encode(PaymentIntentData(informationOf(payment(id).also { submitForm(it, read(body)) })))
            "POST payment/*/cvv" -> encode(PaymentIntentData(informationOf(payment(id).also { submitCvv(it, read(body)) })))
            "POST payment/*/receipt" -> encode(informationOf(payment(id).also { submitReceipt(it, read(body)) }))
            "POST payment/*/card" -> encode(PaymentIntentData(informationOf(payment(id).also { payWithCard(it, read(body)) })))
            "POST payment/*/lean" -> null.also { confirmLean(payment(id), read(body)) }
            "PUT payment/*/fees" -> payment(id).let { record ->
                requireOpen(record)
                record.fees = read<FeesBody>(body).fees
                encode(FeesResponse(FeesData(record.total, record.fees)))
            }
            "PUT payment/*/discount" -> payment(id).let { record ->
                requireOpen(record)
                val discount = read<DiscountBody>(body).discount
                if (discount.type == null || discount.value == null) invalid("A discount needs a type and a value")
                record.discount = discount
                encode(DiscountResponse(DiscountData(discount, record.total)))
            }
            "POST payment/*/installment-plan" -> encode(PaymentIntentData(informationOf(payment(id).also { selectPlan(it, read(body)) })))
            "GET payout/*/methods" -> encode(payout(id).methods())
            "GET payout/*" -> encode(PayoutDetails(payout(id).data()))
            "POST payout/*/reset" -> payoutSelection(payout(id).also(::resetPayout))
            "POST payout/*/proceed" -> payoutSelection(payout(id).also { proceedPayout(it, read(body)) })
            "POST methods" -> read<MethodsQuery>(body).let { methods ->
                if (methods.amount != null && methods.amount <= 0) invalid("amount must be positive")
                encode(IntentMethods(paymentMethods = currencyMethods[methods.currency].orEmpty(), savedCards = methods.customerId?.let(::cardsOf)))
            }
            "DELETE saved-cards/*" -> null.also { deleteSavedCard(id, read<IntentSecretBody>(body).intentSecret) }
            "GET installment-plans" -> encode(installmentPlans(query))
            "GET subscription-plan-groups" -> encode(planGroupPage(query))
            "GET subscription-plan-groups/*/plans" -> {
                val customerId = query["customerId"] ?: invalid("customerId is required")
                val plans = planGroup(id).plans.orEmpty().map { it.copy(alreadySubscribed = isSubscribed(customerId, it.id)) }
                encode(SubscriptionPlansRoot(SubscriptionPlansData(SubscriptionActionData(SubscriptionEmbedDetails(plans)))))
            }
            "POST subscription-plan-groups/*/plans/*/select" -> encode(PaymentIntentData(informationOf(subscribe(id, path[3], read(body)))))
            "GET cards/*" -> encode(CardIntentResult(id, cardIntent(id).status.name))
            "POST cards/*/token" -> encode(saveCardOnIntent(cardIntent(id), read(body)))
            "GET bank-accounts/*" -> bankAccount(id).let { account ->
                encode(
                    NativePayData.BankAccountPay(
                        leanApplicationId = account.leanApplicationId,
                        leanCustomerId = account.customerId,
                        leanPaymentDestinationId = account.paymentDestinationId,
                        permissions = account.permissions,
                        sandbox = true,
                        successUrl = "${baseUrl}api/bank-accounts/$id/result",
                    )
                )
            }
            "POST bank-accounts/*/result" -> bankAccount(id).let { account ->
                val status = read<BankAccountStatusUpdateRequest>(body).status
                if (status !in TOKENIZE_STATES) invalid("Unknown tokenization status $status")
                account.state = status
                encode(SubmissionResult(status))
            }
            "GET bank-accounts/*/state" -> encode(TokenizeState(bankAccount(id).state))
            "POST tokens" -> encode(tokenize(read(body)))
            "GET bins/*" -> encode(bins[id] ?: notFound("BIN $id"))
            else -> notFound("Endpoint $method /api/${path.joinToString("/")}")
        }
    }

    // ---------------------------------------------------------------- payments

    private fun payment(id: String) = payments[id] ?: notFound("Payment intent $id")

    private fun cardsOf(customer: String) = savedCards.getOrPut(customer) { mutableListOf() }

    private fun methodsOf(record: PaymentRecord) = IntentMethods(
        customerBalances = record.walletBalance?.let {
            listOf(CustomerBalance(balance = it, id = WALLET, isSelected = record.selectedMethod == WALLET, type = MethodType.CUSTOMER_BALANCE))
        },
        paymentMethods = record.methods.map { it.copy(isSelected = it.id == record.selectedMethod) },
        expressMethods = record.expressMethods.map { it.copy(isSelected = it.id == record.selectedMethod) },
        savedCards = cardsOf(record.customer),
    )

    private fun informationOf(record: PaymentRecord) = record.information(methodsOf(record))

    private fun selection(record: PaymentRecord) = encode(PaymentSelection(methodsOf(record), informationOf(record)))

    private fun requireOpen(record: PaymentRecord) {
        if (record.status == IntentStatus.PROCESSED) invalid("Payment intent ${record.id} is already processed")
    }

    private fun requireState(record: PaymentRecord, state: IntentState) {
        requireOpen(record)
        if (record.state != state) invalid("Payment intent ${record.id} is at ${record.state}, not $state")
    }

    private fun reset(record: PaymentRecord) {
        requireOpen(record)
        record.selectedMethod = null
        record.state = IntentState.METHOD_SELECTION
        record.step = null
    }

    private fun proceed(record: PaymentRecord, body: ProceedBody) {
        requireOpen(record)
        val methodId = body.selectedMethodId
        record.step = null
        when (body.methodType) {
            MethodType.PAYMENT_METHOD -> {
                val method = record.methods.find { it.id == methodId } ?: invalid("Unknown payment method $methodId")
                record.selectedMethod = methodId
                record.state = IntentState.FORM_FIELDS
                val tokenizeCardInfo = TokenizeCardInfo(
                    accessToken = newId("access"),
                    isLive = false,
                    saveCard = false,
                    saveCardCheckbox = SaveCardCheckbox(mandatory = false, show = true),
                )
                record.step = IntentActionData(
                    formFields = FormFields(
                        shippingFields = method.requiredShippingFields?.map { it.toFieldItem() },
                        billingFields = method.requiredBillingFields?.map { it.toFieldItem() },
                        tokenizeCardInfo = tokenizeCardInfo.takeIf { methodId == CARD_METHOD },
                    )
                )
            }
            MethodType.SAVE_CARD -> {
                val card = cardsOf(record.customer).find { it.id == methodId } ?: invalid("Unknown saved card $methodId")
                record.selectedMethod = methodId
                if (card.requireCvv == true) {
                    record.state = IntentState.SAVED_CARD_CVV
                    record.step = IntentActionData(
                        cardTokenID = card.id,
                        cardTokenData = CardTokenData(
                            bin = card.bin, brand = card.brand, country = card.country, expiryMonth = card.expiryMonth,
                            expiryYear = card.expiryYear, last4 = card.last4, logo = card.logo, requiresCvv = true,
                        ),
                    )
                } else {
                    charge(record, declined = card.last4 == DECLINED_LAST4)
                }
            }
            MethodType.CUSTOMER_BALANCE -> {
                val balance = record.walletBalance?.takeIf { methodId == WALLET } ?: invalid("Unknown customer balance $methodId")
                if (balance < record.total) invalid("Customer balance $balance is less than ${record.total}")
                record.selectedMethod = methodId
                charge(record, declined = false)
                record.walletBalance = round2(balance - record.total)
            }
            MethodType.EXPRESS_METHOD -> {
                val method = record.expressMethods.find { it.id == methodId } ?: invalid("Unknown express method $methodId")
                record.selectedMethod = methodId
                record.state = IntentState.NATIVE_PAY
                record.step = IntentActionData(nativePaymentData = nativePaymentData(record, method.nativePayData))
            }
            else -> invalid("${body.methodType} is not a payment method type")
        }
    }

    private fun InputField.toFieldItem() = FieldItem(
        fieldName = name, label = label, type = type.name, value = value, required = isRequired,
        minLength = minLength, maxLength = maxLength, readOnly = readOnly, helpText = hint,
    )

    /** The native pay data of the step: the express method's with this intent's amount. */
    private fun nativePaymentData(record: PaymentRecord, data: NativePayData?): NativePaymentData = when (data) {
        is NativePayData.GooglePay -> NativePaymentData(
            countryCode = data.countryCode, currencyCode = record.currency, amount = record.total, gateway = data.gateway,
            gatewayMerchantID = data.gatewayMerchantID, merchantId = data.merchantId, merchantName = data.merchantName,
            allowedCardNetworks = data.allowedCardNetworks, allowedCardAuthMethods = data.allowedCardAuthMethods,
        )
        is NativePayData.BankAccountPay -> NativePaymentData(
            currencyCode = record.currency, amount = record.total, leanApplicationId = data.leanApplicationId,
            leanCustomerId = data.leanCustomerId, leanPaymentIntentId = newId("lean_payment"), permissions = data.permissions,
            sandbox = data.sandbox, successUrl = "${baseUrl}api/payment/${record.id}/lean", secret = record.secret,
        )
        else -> invalid("Express method ${record.selectedMethod} has no native pay data")
    }

    /** Records the transaction: the intent is processed unless [declined]. */
    private fun charge(record: PaymentRecord, declined: Boolean, billingData: Map<String, String?>? = null) {
        val method = record.selectedMethod
        record.transaction = Transaction(
            billingData = billingData?.let { data -> JsonObject(data.mapValues { JsonPrimitive(it.value) }) },
            amount = record.total.toString(),
            amountCurrency = record.currency,
            id = newId("transaction"),
            paymentMethodName = record.methods.find { it.id == method }?.title
                ?: record.expressMethods.find { it.id == method }?.title ?: method,
            paymentMethod = method,
            createdDate = Instant.now().toString(),
            status = if (declined) "FAILED" else "SUCCESS",
        )
        record.step = null
        record.state = if (declined) IntentState.TRANSACTION_FAILED else IntentState.INTENT_PROCESSED
        if (!declined) record.status = IntentStatus.PROCESSED
    }

    private fun vaulted(card: VaultData): VaultData =
        vault[card.cardToken ?: invalid("cardToken is required")] ?: invalid("Unknown card token ${card.cardToken}")

    private fun payWith(record: PaymentRecord, card: VaultData, saveCard: Boolean, billingData: Map<String, String?>?) {
        charge(record, declined = card.lastFourDigits == DECLINED_LAST4, billingData = billingData)
        if (saveCard && record.status == IntentStatus.PROCESSED) save(record.customer, card)
    }

    private fun save(customer: String, card: VaultData) {
        val cards = cardsOf(customer)
        if (cards.any { vault[it.id]?.fingerprint == card.fingerprint }) return
        cards += SavedCard(
            id = card.cardToken, brand = card.cardScheme, last4 = card.lastFourDigits, expiryMonth = card.expiryMonth,
            expiryYear = card.expiryYear, requireCvv = true, cvvConfig = CvvConfig(card.cvv?.length),
            bin = card.firstSixDigits, type = MethodType.SAVE_CARD,
        )
    }

    private fun submitForm(record: PaymentRecord, body: FormBody) {
        requireState(record, IntentState.FORM_FIELDS)
        if (body.selectedMethod != record.selectedMethod) invalid("${body.selectedMethod} is not the selected method")
        val method = record.methods.first { it.id == record.selectedMethod }
        val missing = missingFields(method.requiredBillingFields, body.billingData) +
            missingFields(method.requiredShippingFields, body.shippingData)
        if (missing.isNotEmpty()) invalid("Required fields are missing", missing.map { "$it is required" })
        if (record.selectedMethod == CARD_METHOD) {
            payWith(record, vaulted(body.cardData ?: invalid("cardData is required")), body.saveCard == true, body.billingData)
        } else {
            charge(record, declined = false, billingData = body.billingData)
        }
    }

    private fun missingFields(fields: List<InputField>?, data: Map<String, String>?): List<String> =
        fields.orEmpty().filter { it.isRequired == true && data?.get(it.name).isNullOrBlank() }.mapNotNull { it.name }

    private fun payWithCard(record: PaymentRecord, body: CardPaymentBody) {
        requireOpen(record)
        if (record.methods.none { it.id == CARD_METHOD }) invalid("Payment intent ${record.id} takes no cards")
        record.selectedMethod = CARD_METHOD
        payWith(record, vaulted(body.cardData), body.saveCard, body.billingData)
    }

    private fun submitCvv(record: PaymentRecord, body: CvvBody) {
        requireState(record, IntentState.SAVED_CARD_CVV)
        if (!body.cvv.matches(CVV)) invalid("CVV must be 3 or 4 digits")
        val card = cardsOf(record.customer).find { it.id == record.selectedMethod } ?: invalid("The saved card was removed")
        val vaultedCvv = vault[card.id]?.cvv
        charge(record, declined = card.last4 == DECLINED_LAST4 || (vaultedCvv != null && vaultedCvv != body.cvv))
    }

    private fun submitReceipt(record: PaymentRecord, body: ReceiptBody) {
        requireState(record, IntentState.NATIVE_PAY)
        if (body.receipt.isBlank()) invalid("receipt is empty")
        charge(record, declined = false, billingData = body.billingData)
    }

    private fun confirmLean(record: PaymentRecord, body: LeanPaymentBody) {
        requireState(record, IntentState.NATIVE_PAY)
        if (body.secret != record.secret) invalid("Wrong secret for payment intent ${record.id}")
        if (body.leanPaymentIntentId != record.step?.nativePaymentData?.leanPaymentIntentId) {
            invalid("Unknown Lean payment intent ${body.leanPaymentIntentId}")
        }
        if (body.status !in TOKENIZE_STATES) invalid("Unknown Lean payment status ${body.status}")
        charge(record, declined = body.status == "FAILED")
    }

    /** Checks the plan; the stand-in keeps no installment state. */
    private fun selectPlan(record: PaymentRecord, body: InstallmentPlanSelectionBody) {
        requireOpen(record)
        val offer = installmentOffers.find { it.currency == record.currency && it.issuer.issuerCode == body.issuerCode }
            ?: invalid("No installments of issuer ${body.issuerCode} in ${record.currency}")
        if (offer.terms.keys.none { planId(offer, it) == body.installmentId }) invalid("Unknown installment plan ${body.installmentId}")
    }

    private fun deleteSavedCard(cardId: String, intentSecret: String) {
        val record = payments.values.find { it.secret == intentSecret } ?: notFound("Intent of this secret")
        if (!cardsOf(record.customer).removeAll { it.id == cardId }) notFound("Saved card $cardId")
    }

    private fun installmentPlans(query: Map<String, String>): InstallmentPlansResponse {
        val amount = query["amount"]?.toDoubleOrNull()?.takeIf { it > 0 } ?: invalid("amount must be a positive number")
        val currency = query["currency"] ?: invalid("currency is required")
        val bin = query["bin"]
        val offer = installmentOffers.find { offer -> offer.currency == currency && (bin == null || offer.bins.any(bin::startsWith)) }
        val plans = offer?.terms?.map { (period, rate) ->
            Plan(
                id = planId(offer, period),
                installmentPeriod = period,
                interestRate = rate,
                amountPerMonth = round2(amount * (1 + rate / 100) / period),
            )
        }
        return InstallmentPlansResponse(InstallmentPlansResponseData(plans.orEmpty(), offer?.issuer), Status(200, "OK"))
    }

    private fun planId(offer: InstallmentOffer, period: Int) = "${offer.issuer.issuerCode}-$period"

    // ---------------------------------------------------------------- subscriptions

    private fun planGroup(id: String) = planGroups.find { it.id == id } ?: notFound("Subscription plan group $id")

    private fun isSubscribed(customerId: String, planId: String?) = payments.values.any {
        it.customer == customerId && it.subscriptionPlan?.id == planId && it.status == IntentStatus.PROCESSED
    }

    private fun planGroupPage(query: Map<String, String>): SubscriptionPlanGroupsServerResponse {
        val limit = query["limit"]?.toIntOrNull() ?: 10
        val offset = query["offset"]?.toIntOrNull() ?: 0
        if (limit <= 0 || offset < 0) invalid("limit must be positive and offset not negative")
        val currency = query["currency"]
        val groups = planGroups.filter { currency == null || it.currency == currency }
        fun page(at: Int) = "${baseUrl}api/subscription-plan-groups?limit=$limit&offset=$at" + (currency?.let { "&currency=$it" } ?: "")
        return SubscriptionPlanGroupsServerResponse(
            next = page(offset + limit).takeIf { offset + limit < groups.size },
            previous = page(maxOf(0, offset - limit)).takeIf { offset > 0 },
            results = groups.drop(offset).take(limit),
            count = groups.size,
        )
    }

    /** The first charge of a subscription: a new payment intent of the plan's price. */
    private fun subscribe(groupId: String, planId: String, body: CustomerBody): PaymentRecord {
        val group = planGroup(groupId)
        val plan = group.plans?.find { it.id == planId } ?: notFound("Subscription plan $planId")
        if (isSubscribed(body.customerId, planId)) invalid("Customer ${body.customerId} is already subscribed to $planId")
        val price = plan.amount ?: 0.0
        val discount = plan.discountAmount ?: (price * (plan.discountPercentage ?: 0.0) / 100)
        val currency = plan.currency ?: group.currency ?: invalid("Plan $planId has no currency")
        val record = PaymentRecord(
            newId("payment"), newId("secret"), round2(price - discount + (plan.oneTimeFee ?: 0.0)), currency,
            currencyMethods[currency].orEmpty(), emptyList(), body.customerId, null,
        )
        record.subscriptionPlan = plan
        record.subscriptionId = newId("subscription")
        payments[record.id] = record
        return record
    }

    // ---------------------------------------------------------------- payouts

    private fun payout(id: String) = payouts[id] ?: notFound("Payout intent $id")

    private fun payoutSelection(record: PayoutRecord) = encode(PayoutSelection(record.methods(), record.data()))

    private fun requireOpen(record: PayoutRecord) {
        if (record.status == IntentStatus.PROCESSED) invalid("Payout intent ${record.id} is already processed")
    }

    private fun resetPayout(record: PayoutRecord) {
        requireOpen(record)
        record.selectedMethod = null
        record.state = IntentState.METHOD_SELECTION
    }

    /** A payout method or an active saved bank account pays the payout out at once. */
    private fun proceedPayout(record: PayoutRecord, body: ProceedBody) {
        requireOpen(record)
        val methodId = body.selectedMethodId
        val methodName = when (body.methodType) {
            MethodType.PAYOUT_METHOD -> record.payoutMethods.find { it.id == methodId }?.let { it.title ?: methodId }
            MethodType.SAVED_BANK_ACCOUNT -> record.savedBankAccounts.find { it.id == methodId }?.let {
                if (it.status != BankAccountStatus.ACTIVE) invalid("Bank account $methodId is not active")
                it.bankIdentifier ?: methodId
            }
            else -> invalid("${body.methodType} is not a payout method type")
        } ?: invalid("Unknown payout method $methodId")
        if (record.maxPayoutAmount != null && record.amount > record.maxPayoutAmount) {
            invalid("Amount ${record.amount} is above the maximum payout amount ${record.maxPayoutAmount}")
        }
        record.selectedMethod = methodId
        record.transaction = PayoutTransaction(
            amount = record.amount, amountCurrency = record.currency, id = newId("transaction"), payoutMethodName = methodName,
            payoutMethod = methodId, createdDate = Instant.now().toString(), status = "SUCCESS",
        )
        record.state = IntentState.INTENT_PROCESSED
        record.status = IntentStatus.PROCESSED
    }

    // ---------------------------------------------------------------- cards, vault, bank accounts

    private fun cardIntent(id: String) = cardIntents[id] ?: notFound("Card intent $id")

    private fun saveCardOnIntent(intent: CardIntentRecord, body: CardTokenBody): CardIntentResult {
        if (intent.status != IntentState.INTENT_FORM) invalid("Card intent ${intent.id} is already ${intent.status}")
        val card = vaulted(body.cardData)
        intent.status = if (card.lastFourDigits == DECLINED_LAST4) IntentState.FAILED else IntentState.SUCCESS
        if (intent.status == IntentState.SUCCESS) save(intent.customer, card)
        return CardIntentResult(intent.id, intent.status.name)
    }

    /** Stores the card and answers it with its token and fingerprint (without the CVV). */
    private fun tokenize(card: VaultData): VaultData {
        val errors = listOfNotNull(
            "firstSixDigits must be 6 digits".takeUnless { card.firstSixDigits?.matches(Regex("\\d{6}")) == true },
            "lastFourDigits must be 4 digits".takeUnless { card.lastFourDigits?.matches(Regex("\\d{4}")) == true },
            "expiryMonth must be 1 to 12".takeUnless { (card.expiryMonth?.toIntOrNull() ?: 0) in 1..12 },
            "expiryYear is required".takeUnless { card.expiryYear?.toIntOrNull() != null },
            "cvv must be 3 or 4 digits".takeUnless { card.cvv?.matches(CVV) == true },
        )
        if (errors.isNotEmpty()) invalid("Invalid card", errors)
        val number = "${card.firstSixDigits}${card.lastFourDigits}${card.expiryMonth}${card.expiryYear}"
        val stored = card.copy(cardToken = newId("card"), fingerprint = "fp_" + number.hashCode().toUInt().toString(16))
        vault[stored.cardToken!!] = stored
        return stored.copy(cvv = null)
    }

    private fun bankAccount(id: String) = bankAccounts[id] ?: notFound("Bank account intent $id")

    private fun newId(prefix: String) = "${prefix}_${++lastId}"

    companion object {
        /** Id of the payment method that collects a card. */
        const val CARD_METHOD = "CARD"

        /** Last four digits of a card that is always declined. */
        const val DECLINED_LAST4 = "0002"

        /** Id of the customer balance of an intent seeded with a wallet balance. */
        const val WALLET = "WALLET"

        private val CVV = Regex("\\d{3,4}")
        private val TOKENIZE_STATES = setOf("SUCCESSFUL", "PENDING_APPROVAL", "PENDING_AUTHENTICATION", "FAILED")
    }
}
