/*
 * What the current step of an intent shows, with the data that step needs. Built from an intent's
 * state by the shared getIntentStateDetails.
 */
package com.peldalio.sdk.android.model.payment

import android.os.Parcelable
import com.peldalio.sdk.android.model.payment.billingfields.InputField
import com.peldalio.sdk.android.model.payment.installment.InstallmentPlan
import com.peldalio.sdk.android.model.payment.methods.IntentMethods
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * Sealed, so a when over these states can be exhaustive, and a new subclass breaks such whens at
 * compile time; kotlinx.serialization encodes it polymorphically, tagging each value with its
 * subclass's serial name.
 */
@Serializable
sealed class IntentStateDetails : Parcelable {
    @Serializable
    @Parcelize
    data class MethodSelection(val methods: IntentMethods) : IntentStateDetails()

    /**
     * Steps that carry no data are data objects: one instance each, compared by identity, with the
     * plain name as toString.
     */
    @Serializable
    @Parcelize
    data object IntentForm : IntentStateDetails()

    @Serializable
    @Parcelize
    data object IntentProcessed : IntentStateDetails()

    @Serializable
    @Parcelize
    data object Processing : IntentStateDetails()

    @Serializable
    @Parcelize
    data object TransactionWaitingUserAction : IntentStateDetails()

    @Serializable
    @Parcelize
    data class TransactionFailed(val recommendedMethods: IntentMethods? = null) : IntentStateDetails()

    @Serializable
    @Parcelize
    data object Expired : IntentStateDetails()

    @Serializable
    @Parcelize
    data object Closed : IntentStateDetails()

    @Serializable
    @Parcelize
    data object CardIntentSuccessful : IntentStateDetails()

    @Serializable
    @Parcelize
    data object CardIntentFailed : IntentStateDetails()

    /**
     * Inside this class the name FormFields means this subclass, not the payment-package
     * FormFields of raw FieldItem lists; code elsewhere must qualify it as
     * IntentStateDetails.FormFields.
     */
    @Serializable
    @Parcelize
    data class FormFields(
        val tokenizeCardInfo: TokenizeCardInfo? = null,
        val billingFields: List<InputField>? = null,
        val shippingFields: List<InputField>? = null,
    ) : IntentStateDetails()

    @Serializable
    @Parcelize
    data class UrlToRender(
        val url: String? = null,
        val renderStrategy: RenderStrategy? = null,
    ) : IntentStateDetails()

    /**
     * cvvField, like MethodSelection.methods, has no default, so input that lacks it fails to
     * decode.
     */
    @Serializable
    @Parcelize
    data class SavedCardCVV(
        val cvvField: InputField,
        val cardTokenData: CardTokenData? = null,
    ) : IntentStateDetails()

    @Serializable
    @Parcelize
    data class NativePay(val nativePayData: NativePayData? = null) : IntentStateDetails()

    @Serializable
    @Parcelize
    data class InstallmentPlans(val installmentPlans: List<InstallmentPlan>? = null) : IntentStateDetails()
}
