/*
 * Exposes payment and payout intent operations by forwarding each call to paymentModule.payment,
 * logging through DefaultLogManager before and after, and converting network responses into
 * IntentDetails. Where an operation differs between payments and payouts, a when on IntentType
 * picks the module method, and a matching cast then selects how the response is mapped. The class
 * keeps no state beyond the injected module, so at this level no call depends on an earlier one.
 */
package app.payment.gateway

import com.peldalio.sdk.android.model.IntentDetails
import com.peldalio.sdk.android.model.toIntentDetails
import com.peldalio.shared.datasource.network.model.common.MethodMetaData
import com.peldalio.shared.datasource.network.model.discount.DiscountData
import com.peldalio.shared.datasource.network.model.discount.DiscountItem
import com.peldalio.shared.datasource.network.model.fees.FeeItem
import com.peldalio.shared.datasource.network.model.fees.FeesData
import com.peldalio.shared.datasource.network.model.payment.PaymentInformation
import com.peldalio.shared.datasource.network.model.payment.PaymentIntentData
import com.peldalio.shared.datasource.network.model.payment.methods.IntentMethods
import com.peldalio.shared.datasource.network.model.payment.methods.MethodType
import com.peldalio.shared.datasource.network.model.payout.PayoutData
import com.peldalio.shared.datasource.network.model.payout.PayoutDetails
import com.peldalio.shared.datasource.network.model.vault.VaultData
import com.peldalio.shared.di.PaymentInformationModule
import com.peldalio.shared.util.DefaultLogManager

/**
 * Use case for retrieving payment or payout information.
 */
public class IntentUseCase internal constructor(
    private val paymentModule: PaymentInformationModule
) {
    /**
     * The IntentType is translated with toUseCaseType before the module call, and the returned
     * IntentMethods is handed back unchanged. If getMethods throws, the success line is never
     * logged.
     */
    public suspend fun getIntentMethods(
        intentId: String,
        intentType: IntentType
    ): IntentMethods {
        DefaultLogManager.info(
            "IntentUseCase: Retrieving intent methods for paymentIntentId: $intentId, " +
                "intentType: $intentType"
        )

        val intentMethods = paymentModule.payment.getMethods(intentId, intentType.toUseCaseType())

        DefaultLogManager.info(
            "IntentUseCase: Retrieved intent methods successfully"
        )
        return intentMethods
    }

    public suspend fun getIntentDetails(
        intentId: String,
        intentType: IntentType
    ): IntentDetails? {
        DefaultLogManager.info(
            "IntentUseCase: Retrieving intent details for intentId: $intentId, " +
                "intentType: $intentType"
        )

        // The two branches return different response types, so this value only has their common
        // supertype; the casts that follow recover the concrete type again.
        val paymentInformation = when (intentType) {
            IntentType.PAYMENT -> paymentModule.payment.getPaymentInformation(intentId)
            IntentType.PAYOUT -> paymentModule.payment.getPayoutInformation(intentId)
        }

        // Each cast matches the branch above: PAYMENT expects PaymentIntentData and PAYOUT expects
        // PayoutDetails. A different runtime type would throw ClassCastException. A null data
        // field yields null details instead of an exception.
        val intentDetails = if (intentType == IntentType.PAYMENT) {
            (paymentInformation as PaymentIntentData).data?.toIntentDetails()
        } else {
            (paymentInformation as PayoutDetails).data?.toIntentDetails()
        }

        // A missing result is reported as a warning and returned as null, so callers must handle
        // null themselves.
        if (intentDetails != null) {
            DefaultLogManager.info(
                "IntentUseCase: Retrieved intent details successfully"
            )
        } else {
            DefaultLogManager.warning(
                "IntentUseCase: Intent details not found for intentId: $intentId"
            )
        }

        return intentDetails
    }

    /**
     * Clears the selected method and returns the intent methods together with refreshed
     * details. Unlike getIntentDetails, the details are never null here.
     */
    public suspend fun resetSelectedMethod(
        intentId: String,
        intentType: IntentType
    ): Pair<IntentMethods, IntentDetails> {
        DefaultLogManager.info(
            "IntentUseCase: Resetting selected method for intentId: $intentId, intentType: $intentType"
        )

        // The result is a Pair whose first element is used as the IntentMethods and whose second
        // holds the raw details for the chosen intent type.
        val resetMethodRes = when (intentType) {
            IntentType.PAYMENT -> paymentModule.payment.resetPaymentSelectedMethod(intentId)
            IntentType.PAYOUT -> paymentModule.payment.resetPayoutSelectedMethod(intentId)
        }

        // The second element is cast to PaymentInformation for payments and to PayoutData for
        // payouts. Because these are mapped directly rather than through a nullable data field,
        // the resulting details are non-null.
        val intentDetails = when (intentType) {
            IntentType.PAYMENT -> (resetMethodRes.second as PaymentInformation).toIntentDetails()
            IntentType.PAYOUT -> (resetMethodRes.second as PayoutData).toIntentDetails()
        }

        DefaultLogManager.info(
            "IntentUseCase: Reset selected method successfully"
        )

        return Pair(resetMethodRes.first, intentDetails)
    }

    /**
     * Nothing is returned, so success is signalled only by the call completing. An exception from
     * the module skips the second log line.
     */
    public suspend fun deleteSavedCard(cardTokenId: String, intentSecret: String) {
        DefaultLogManager.info(
            "IntentUseCase: Deleting saved card with cardTokenId: $cardTokenId"
        )

        paymentModule.payment.deleteSavedCard(cardTokenId, intentSecret)

        DefaultLogManager.info(
            "IntentUseCase: Deleted saved card successfully"
        )
    }

    /**
     * Follows the same shape as resetSelectedMethod. The intent methods are passed through
     * untouched, paired with details mapped according to intentType.
     */
    public suspend fun proceedWithMethod(
        intentId: String,
        intentType: IntentType,
        selectedMethodId: String,
        method: MethodType,
        methodData: MethodMetaData
    ): Pair<IntentMethods, IntentDetails> {
        DefaultLogManager.info(
            "IntentUseCase: Proceeding with method for intentId: $intentId, " +
                "selectedMethodId: $selectedMethodId, methodType: $method, " +
                "intentType: $intentType"
        )

        // Both branches pass the same four arguments and differ only in which module method
        // handles the intent type.
        val proceedMethodRes = when (intentType) {
            IntentType.PAYMENT -> paymentModule.payment.proceedWithPaymentMethod(
                intentId,
                selectedMethodId,
                method,
                methodData
            )

            IntentType.PAYOUT -> paymentModule.payment.proceedWithPayoutMethod(
                intentId,
                selectedMethodId,
                method,
                methodData
            )
        }

        // This uses the same cast-and-map pattern as resetSelectedMethod. A payout result that is
        // not PayoutData fails here with ClassCastException.
        val intentDetails = when (intentType) {
            IntentType.PAYMENT -> (proceedMethodRes.second as PaymentInformation).toIntentDetails()
            IntentType.PAYOUT -> (proceedMethodRes.second as PayoutData).toIntentDetails()
        }

        DefaultLogManager.info(
            "IntentUseCase: Proceeded with method successfully"
        )

        return Pair(proceedMethodRes.first, intentDetails)
    }

    public suspend fun submitForm(
        intentId: String,
        selectedMethodId: String,
        billingData: Map<String, Any?>,
        shippingData: Map<String, Any?>?,
        cardData: VaultData?
    ): IntentDetails? {
        DefaultLogManager.info(
            "IntentUseCase: Submitting form for intentId: $intentId, selectedMethod: $selectedMethodId"
        )

        // Billing data is required, while shipping and card data may be null; all of them are
        // passed through untouched. The result is null whenever the response's data field is null.
        val intentDetails = paymentModule.payment.submitForm(
            intentId,
            selectedMethodId,
            billingData,
            shippingData,
            cardData
        ).data?.toIntentDetails()

        if (intentDetails != null) {
            DefaultLogManager.info(
                "IntentUseCase: Submitted form successfully"
            )
        } else {
            DefaultLogManager.warning(
                "IntentUseCase: Failed to submit form for intentID: $intentId"
            )
        }

        return intentDetails
    }

    public suspend fun submitCardCVV(intentId: String, cardCVV: String): IntentDetails? {
        DefaultLogManager.info(
            "IntentUseCase: Submitting CVV for intentId: $intentId"
        )

        // Only the intentId is written to the log; the CVV itself is never logged.
        val intentDetails =
            paymentModule.payment.submitCardCVV(intentId, cardCVV).data?.toIntentDetails()

        if (intentDetails != null) {
            DefaultLogManager.info(
                "IntentUseCase: Submitted CVV successfully"
            )
        } else {
            DefaultLogManager.warning(
                "IntentUseCase: Failed to submit CVV for intentId: $intentId"
            )
        }

        return intentDetails
    }

    public suspend fun submitPaymentReceipt(paymentIntentId: String, file: String): IntentDetails {
        DefaultLogManager.info(
            "IntentUseCase: Submitting payment receipt for intentId: $paymentIntentId"
        )

        // The response is mapped directly with no data field in between, which is why this method,
        // unlike submitForm, returns non-null details.
        val intentDetails = paymentModule.payment.submitPaymentReceipt(paymentIntentId, file)
            .toIntentDetails()

        DefaultLogManager.info(
            "IntentUseCase: Submitted payment receipt successfully"
        )
        return intentDetails
    }

    /**
     * This skips logging and mapping and returns the response's data field as is, which may be
     * null.
     */
    public suspend fun updateFees(paymentIntentId: String, fees: List<FeeItem>): FeesData? {
        return paymentModule.payment.updateFees(paymentIntentId, fees).data
    }

    public suspend fun updateDiscount(
        paymentIntentId: String,
        discount: DiscountItem?
    ): DiscountData? {
        // A null discount is passed through to the module unchanged, and the nullable data field
        // is returned without mapping.
        return paymentModule.payment.updateDiscount(paymentIntentId, discount).data
    }
}
