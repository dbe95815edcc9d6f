package com.peldalio.sdk.android.googlePay

import android.content.Context
import com.google.android.gms.wallet.PaymentsClient
import com.google.android.gms.wallet.Wallet
import com.peldalio.sdk.android.model.billingData.CollectibleBillingData
import com.peldalio.sdk.android.utils.PeldaLioSDKConfiguration
import java.math.BigDecimal
import java.math.RoundingMode
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

/**
 * A class to hold methods to access necessary parameters needed for Google Pay.
 */
class PaymentsUtils {

    // Custom variables
    private var currencyCode: String? = null
    /**
     * These fields stay null until setPaymentDataRequestParams runs. A null String passed to
     * JsonPrimitive becomes a JSON null in the requests built below.
     */
    private var countryCode: String? = null
    private var gateway: String? = null
    private var gatewayMerchantId: String? = null

    // Merchant info
    private var merchantId: String? = null
    private var merchantName: String? = null

    // Card networks and authentication methods
    private var allowedCardNetworks: List<String> = GooglePayDefaults.DEFAULT_ALLOWED_CARD_NETWORKS
    private var allowedCardAuthMethods: List<String> = GooglePayDefaults.DEFAULT_ALLOWED_CARD_AUTH_METHODS

    // Divisor for converting cents to the main currency unit
    private val CENTS = BigDecimal(100)

    // The Google Pay API needs a base request object
    private val baseRequest = JsonObject(
        mapOf(
            "apiVersion" to JsonPrimitive(2),
            "apiVersionMinor" to JsonPrimitive(0)
        )
    )

    /**
     * Initialize PaymentDataRequest with dynamic gateway and merchant data.
     */
    fun setPaymentDataRequestParams(
        currency: String,
        countryCode: String,
        gateway: String,
        gatewayMerchantId: String,
        merchantId: String,
        merchantName: String,
        allowedCardNetworks: List<String>? = null,
        allowedCardAuthMethods: List<String>? = null
    ) {
        // All fields are overwritten before the require checks run. If a check throws
        // IllegalArgumentException, the new values, including an empty list, stay in place.
        this.currencyCode = currency
        this.countryCode = countryCode
        this.gateway = gateway
        this.gatewayMerchantId = gatewayMerchantId
        this.merchantId = merchantId
        this.merchantName = merchantName

        // Use provided networks or defaults
        this.allowedCardNetworks = GooglePayDefaults.getAllowedCardNetworks(allowedCardNetworks)
        // The results are checked just below, so an empty resolved list is rejected rather than
        // sent.
        this.allowedCardAuthMethods = GooglePayDefaults.getAllowedCardAuthMethods(allowedCardAuthMethods)
        
        // Validate allowed card networks
        require(this.allowedCardNetworks.isNotEmpty()) { 
            "allowedCardNetworks cannot be empty. At least one card network must be specified." 
        }
        
        // Validate allowed card authentication methods
        require(this.allowedCardAuthMethods.isNotEmpty()) { 
            "allowedCardAuthMethods cannot be empty. At least one authentication method must be specified." 
        }
    }

    /**
     * Gateway Integration: Identify your gateway and your app's gateway merchant
     * identifier.
     */
    private fun gatewayTokenizationSpecification(): JsonObject {
        return JsonObject(mapOf(
            "type" to JsonPrimitive("PAYMENT_GATEWAY"),
            "parameters" to JsonObject(getPaymentGatewayTokenizationParameters())
        ))
    }

    /**
     * A null gateway or gatewayMerchantId is written as a JSON null, not omitted.
     */
    private fun getPaymentGatewayTokenizationParameters(): Map<String, JsonPrimitive> {
        return mapOf(
            "gateway" to JsonPrimitive(gateway),
            "gatewayMerchantId" to JsonPrimitive(gatewayMerchantId)
        )
    }

    /**
     * Card networks supported by the app and your gateway
     */
    private fun getAllowedCardNetworks(): JsonArray {
        // The list order is kept in the JSON array.
        return JsonArray(allowedCardNetworks.map { JsonPrimitive(it) })
    }

    /**
     * Card authentication methods supported by the app and your gateway
     */
    private fun getAllowedCardAuthMethods(): JsonArray {
        return JsonArray(allowedCardAuthMethods.map { JsonPrimitive(it) })
    }

    /**
     * Get merchant information configured via setPaymentDataRequestParams
     */
    private fun getMerchantInfo(): JsonObject {
        // Only non-null values are added, so an absent merchantId or merchantName leaves out its
        // key entirely.
        val merchantInfo = mutableMapOf<String, JsonElement>()

        merchantId?.let { merchantInfo["merchantId"] = JsonPrimitive(it) }
        merchantName?.let { merchantInfo["merchantName"] = JsonPrimitive(it) }

        return JsonObject(merchantInfo)
    }

    /**
     * Card payment method configuration
     */
    private fun baseCardPaymentMethod(): JsonObject {
        val parameters = JsonObject(
            mapOf(
                "allowedAuthMethods" to getAllowedCardAuthMethods(),
                "allowedCardNetworks" to getAllowedCardNetworks(),
                "billingAddressRequired" to JsonPrimitive(false)
            )
        )

        return JsonObject(
            mapOf(
                "type" to JsonPrimitive("CARD"),
                "parameters" to parameters
            )
        )
    }

    /**
     * Card payment method
     */
    private fun cardPaymentMethod(): JsonObject {
        // This copies the base card method and adds the tokenization spec. isReadyToPayRequest
        // uses the base without it.
        val cardPaymentMethod = baseCardPaymentMethod().toMutableMap()
        println("cardPaymentMethod $cardPaymentMethod")
        cardPaymentMethod["tokenizationSpecification"] = gatewayTokenizationSpecification()

        return JsonObject(cardPaymentMethod)
    }

    /**
     * An object describing accepted forms of payment by your app, used to
     * determine a viewer's readiness to pay.
     *
     * @return API version and payment methods supported by the app.
     */
    fun isReadyToPayRequest(): JsonObject? {
        // toMutableMap copies the map, so the shared baseRequest is never modified.
        val isReadyToPayRequest = baseRequest.toMutableMap()

        return try {
            // Only this build step is guarded. Any exception here makes the method return null
            // instead of a request.
            isReadyToPayRequest["allowedPaymentMethods"] = JsonArray(listOf(baseCardPaymentMethod()))

            JsonObject(isReadyToPayRequest)
        } catch (e: Exception) {
            println("exception in isReadyToPayRequest ${e.cause}")

            null
        }
    }

    /**
     * Create a Google Pay payments client for the configured environment.
     *
     * @return Google Pay payments client.
     */
    fun createPaymentsClient(context: Context): PaymentsClient {
        // The environment is read from the global configuration each time a client is created.
        val walletOptions = Wallet.WalletOptions.Builder()
            .setEnvironment(PeldaLioSDKConfiguration.googlePayConfig.environment.value).build()

        return Wallet.getPaymentsClient(context, walletOptions)
    }

    /**
     * Provide Google Pay API with a payment amount, currency, and amount status.
     *
     * @return information about the requested payment.
     */
    private fun getTransactionInfo(price: String): JsonObject {
        // The price comes from centsToString. For example, 12345 becomes "123.45" and 500 becomes
        // "5.00". Dividing a Long by 100 is always exact, so the HALF_EVEN rounding never changes
        // the value.
        return JsonObject(mapOf(
            "totalPrice" to JsonPrimitive(price),
            "totalPriceStatus" to JsonPrimitive("FINAL"),
            "countryCode" to JsonPrimitive(countryCode),
            "currencyCode" to JsonPrimitive(currencyCode)
        ))
    }

    /**
     * An object describing information requested in a Google Pay payment sheet
     *
     * @return Payment data expected by your app.
     */
    fun getPaymentDataRequest(priceCents: Long): JsonObject {
        // A null collectibleBillingData is treated as an empty list, which sets emailRequired to
        // false.
        val collectables = PeldaLioSDKConfiguration.googlePayConfig.collectibleBillingData ?: emptyList()
        val paymentDataRequest = baseRequest.toMutableMap()
        
        // Set allowed payment methods
        paymentDataRequest["allowedPaymentMethods"] = JsonArray(listOf(cardPaymentMethod()))
        
        // Set transaction info
        paymentDataRequest["transactionInfo"] = getTransactionInfo(centsToString(priceCents))
        
        // Set merchant info if merchantId or merchantName is provided
        if (merchantId != null || merchantName != null) {
            // This key is skipped when both values are null, so an empty merchantInfo object is
            // never sent.
            paymentDataRequest["merchantInfo"] = getMerchantInfo()
        }
        
        // Set shipping address required to false
        paymentDataRequest["shippingAddressRequired"] = JsonPrimitive(false)
        
        // Set email required based on collectables
        paymentDataRequest["emailRequired"] = JsonPrimitive(collectables.contains(CollectibleBillingData.EMAIL))

        return JsonObject(paymentDataRequest)
    }

    /**
     * Convert cents to a string format accepted by [getTransactionInfo]
     *
     * @param cents value of the transaction
     */
    private fun centsToString(cents: Long): String =
        BigDecimal(cents).divide(CENTS).setScale(2, RoundingMode.HALF_EVEN).toString()
}
