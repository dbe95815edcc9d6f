/*
 * The step an intent is at; see getIntentStateDetails for what each one shows.
 */
package com.peldalio.sdk.android.model.common

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
enum class IntentState : Parcelable {
    METHOD_SELECTION,
    INTENT_FORM,
    INTENT_PROCESSED,
    TRANSACTION_WAITING_USER_ACTION,
    TRANSACTION_FAILED,
    EXPIRED,
    CLOSED,
    FORM_FIELDS,
    URL_TO_RENDER,
    SAVED_CARD_CVV,
    SUCCESS,
    FAILED,
    INSTALMENT_PLANS,
    NATIVE_PAY,
    PROCESSING
}
