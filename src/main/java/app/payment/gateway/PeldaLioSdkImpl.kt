/*
 * Implements the PeldaLioSDK entry points by starting Koin once when an instance is constructed
 * and then forwarding calls to a lazily built IntentUseCaseFactory. Most suspend methods follow
 * one pattern: log the request, call the factory, log success, and on any Throwable log the error
 * and rethrow that same exception. Calls whose factory result is a pair are wrapped into
 * MethodsResult. Card-field checks go to the factory's client.cardFieldsCollector without logging.
 * updateFees and updateDiscount forward directly without any logging. renderForm does no service
 * work; it only hands parameters to an activity result launcher.
 */
package app.payment.gateway

import androidx.activity.result.ActivityResultLauncher
import app.di.AppModules
import app.di.KoinHolder
import app.intent.IntentCreationParams
import app.locale.SdkLocale
import com.peldalio.sdk.android.core.PeldaLioSDK
import com.peldalio.sdk.android.model.IntentDetails
import com.peldalio.sdk.android.model.MethodsResult
import com.peldalio.sdk.android.model.embed.EmbedStyle
import com.peldalio.shared.datasource.network.model.common.MethodMetaData
import com.peldalio.shared.datasource.network.model.discount.DiscountItem
import com.peldalio.shared.datasource.network.model.fees.FeeItem
import com.peldalio.shared.datasource.network.model.payment.methods.IntentMethods
import com.peldalio.shared.datasource.network.model.payment.methods.MethodType
import com.peldalio.shared.datasource.network.model.vault.CardFieldState
import com.peldalio.shared.datasource.network.model.vault.CardFormState
import com.peldalio.shared.datasource.network.model.vault.VaultData
import com.peldalio.shared.localization.Locale
import com.peldalio.shared.localization.LocalizationManager
import com.peldalio.shared.securevault.fields.FieldType
import com.peldalio.shared.util.DefaultLogManager
import org.koin.core.context.startKoin

class PeldaLioSdkImpl : PeldaLioSDK {
    /**
     * lazy service instance
     */
    private val serviceLazy = lazy { IntentUseCaseFactory() }

    /**
     * The init block runs before any method can be called, and serviceLazy builds nothing until
     * its first use. So IntentUseCaseFactory() always runs after Koin has been started
     * here.
     */
    init {
        DefaultLogManager.info("Initializing DefaultPeldaLioSDK")
        // Koin is started only once per process
        if (!KoinHolder.isStarted) {
            // Modules are added to the shared application before startKoin, so the appModule
            // definitions are registered when Koin starts.
            val koinApplication = KoinHolder.koinApplication
            koinApplication.modules(listOf(AppModules.appModule))
            startKoin(koinApplication)
            // The flag is set only after startKoin returns, so later instances skip this block. If
            // startKoin throws, the flag stays false.
            KoinHolder.isStarted = true
        }
    }

    override suspend fun getIntentMethods(intentId: String, intentType: IntentType): IntentMethods {
        DefaultLogManager.info("Retrieving intent methods for intentId: $intentId, intentType: $intentType")
        return try {
            // The first read of serviceLazy.value builds the factory. Kotlin's default lazy mode
            // is synchronized, so concurrent first calls still get a single instance.
            val result = serviceLazy.value.getIntentMethods(intentId, intentType)
            DefaultLogManager.info("Successfully retrieved intent methods")
            result
        } catch (e: Throwable) {
            DefaultLogManager.error(
                "Error retrieving intent methods: ${e.message}", e,
            )
            // The catch covers every Throwable, including coroutine cancellation. The error log is
            // its only side effect before the same exception reaches the caller.
            throw e
        }
    }

    override suspend fun getIntentDetails(intentId: String, intentType: IntentType): IntentDetails {
        DefaultLogManager.info("Retrieving intent details for intentId: $intentId, intentType: $intentType")
        return try {
            val result = serviceLazy.value.getIntentDetails(intentId, intentType)
            DefaultLogManager.info("Successfully retrieved intent details")
            result
        } catch (e: Throwable) {
            DefaultLogManager.error(
                "Error retrieving intent details: ${e.message}", e,
            )
            throw e
        }
    }

    override suspend fun resetSelectedMethod(intentId: String, intentType: IntentType): MethodsResult {
        DefaultLogManager.info("Resetting selected method for intentId: $intentId, intentType: $intentType")
        return try {
            val result = serviceLazy.value.resetSelectedMethod(intentId, intentType)
            DefaultLogManager.info("Successfully reset selected method")
            // The factory returns a pair, and its first and second parts become the two
            // MethodsResult constructor arguments in that order.
            MethodsResult(result.first, result.second)
        } catch (e: Throwable) {
            DefaultLogManager.error(
                "Error resetting selected method: ${e.message}", e,
            )
            throw e
        }
    }

    override suspend fun deleteSavedCard(cardTokenId: String, intentSecret: String) {
        // Only cardTokenId is written to the log. intentSecret is passed to the service alone.
        DefaultLogManager.info("Deleting saved card with cardTokenId: $cardTokenId")
        // The try expression yields Unit on success, so the method's return value carries nothing.
        // Only a thrown exception tells the caller that the deletion failed.
        return try {
            serviceLazy.value.deleteSavedCard(cardTokenId, intentSecret)
            DefaultLogManager.info("Successfully deleted saved card")
        } catch (e: Throwable) {
            DefaultLogManager.error(
                "Error deleting saved card: ${e.message}", e,
            )
            throw e
        }
    }

    override suspend fun proceedWithMethod(
        intentId: String,
        intentType: IntentType,
        selectedMethodId: String,
        methodType: MethodType,
        methodMetaData: MethodMetaData,
    ): MethodsResult {
        DefaultLogManager.info(
            "Proceeding with method for intentId: $intentId, selectedMethodId: $selectedMethodId, methodType: $methodType",
        )
        return try {
            // All five arguments are forwarded unchanged. methodMetaData is not written to the log
            // above.
            val result = serviceLazy.value.proceedWithMethod(intentId, intentType, selectedMethodId, methodType, methodMetaData)
            DefaultLogManager.info("Successfully proceeded with method")
            MethodsResult(result.first, result.second)
        } catch (e: Throwable) {
            DefaultLogManager.error(
                "Error proceeding with method: ${e.message}", e,
            )
            throw e
        }
    }

    override fun renderForm(
        intentId: String,
        intentType: IntentType,
        style: EmbedStyle?,
        launcher: ActivityResultLauncher<IntentCreationParams>,
    ) {
        DefaultLogManager.info("Rendering form for intentId: $intentId, intentType: $intentType")
        // No argument is checked here, and a null style is passed through as it is.
        val params = IntentCreationParams(
            intentId = intentId,
            intentType = intentType,
            embedStyle = style,
        )
        // launch only starts the activity. Its outcome goes to the callback registered with the
        // launcher, not back through this method, which returns at once.
        launcher.launch(params)
    }

    override suspend fun submitForm(
        intentId: String,
        selectedMethod: String,
        billingData: Map<String, String>,
        shippingData: Map<String, String>,
        cardData: VaultData,
    ): IntentDetails {
        // Only intentId and selectedMethod are logged. The billing, shipping and card data go to
        // the factory but never into log text.
        DefaultLogManager.info("Submitting form for intentID: $intentId, selectedMethod: $selectedMethod")
        return try {
            val result = serviceLazy.value.submitForm(intentId, selectedMethod, billingData, shippingData, cardData)
            DefaultLogManager.info("Successfully submitted form")
            result
        } catch (e: Throwable) {
            DefaultLogManager.error(
                "Error submitting form: ${e.message}", e,
            )
            throw e
        }
    }

    override suspend fun submitCardCVV(intentId: String, cvv: String): IntentDetails {
        // The cvv value is kept out of the log message.
        DefaultLogManager.info("Submitting CVV for intentId: $intentId")
        return try {
            val result = serviceLazy.value.submitCardCVV(intentId, cvv)
            DefaultLogManager.info("Successfully submitted CVV")
            result
        } catch (e: Throwable) {
            DefaultLogManager.error(
                "Error submitting CVV: ${e.message}", e,
            )
            throw e
        }
    }

    override suspend fun submitPaymentReceipt(intentId: String, receipt: String): IntentDetails {
        // The receipt content is kept out of the log message.
        DefaultLogManager.info("Submitting payment receipt for intentId: $intentId")
        return try {
            val result = serviceLazy.value.submitPaymentReceipt(intentId, receipt)
            DefaultLogManager.info("Successfully submitted payment receipt")
            result
        } catch (e: Throwable) {
            DefaultLogManager.error(
                "Error submitting payment receipt: ${e.message}", e,
            )
            throw e
        }
    }

    override fun setLogLevel(logLevel: LogLevel) {
        // The message and the device info are logged before the new severity applies, so they are
        // filtered by the previous level.
        DefaultLogManager.info("Setting log level to: $logLevel")
        DefaultLogManager.logDeviceInfo()
        DefaultLogManager.setSeverity(logLevel.toLoggerSeverity())
    }

    override fun validateCardField(
        fieldType: FieldType,
        currentValue: String,
    ): CardFieldState {
        // This method runs synchronously with no try/catch. Like the other methods, it may
        // construct the factory if it is the first call.
        return serviceLazy.value.client.cardFieldsCollector.validateField(fieldType, currentValue)
    }

    override fun isValidCardForm(fields: Map<FieldType, String>): CardFormState {
        // The whole map is checked in one call. Unlike collectCardForm, this method is not
        // suspend.
        return serviceLazy.value.client.cardFieldsCollector.isValidForm(fields)
    }

    override suspend fun collectCardForm(
        fields: Map<FieldType, String>,
        intentId: String,
        selectedMethod: String,
        saveCard: Boolean,
    ): CardFormState {
        // This is the only suspend card-form path, and it has no logging or catch. Any failure
        // from collect reaches the caller unrecorded.
        return serviceLazy.value.client.cardFieldsCollector.collect(fields, intentId, selectedMethod, saveCard)
    }

    override fun setLocale(locale: SdkLocale) {
        // Maps the SDK locale, by declaration order, onto the shared localization locale
        val sharedLocale = when (locale.ordinal) {
            // The mapping depends on the declaration order of SdkLocale. For example, a constant
            // at ordinal 1 becomes Locale.En. Reordering the constants silently changes the
            // mapping, and any ordinal of 3 or higher throws NoWhenBranchMatchedException.
            0 -> Locale.Ar
            1 -> Locale.En
            2 -> Locale.Fr
            else -> throw NoWhenBranchMatchedException()
        }
        // The chosen locale is applied through the LocalizationManager object, not stored on this
        // instance.
        LocalizationManager.updateLocale(sharedLocale)
    }

    /**
     * The expression body returns whatever the factory returns. Exceptions propagate without the
     * logging the other service calls add.
     */
    override suspend fun updateFees(intentId: String, fees: List<FeeItem>) =
        serviceLazy.value.updateFees(intentId, fees)

    /**
     * This method has the same direct forwarding as updateFees: it does no logging and does not
     * catch failures.
     */
    override suspend fun updateDiscount(intentId: String, discount: DiscountItem) =
        serviceLazy.value.updateDiscount(intentId, discount)
}
