package com.peldalio.sdk.android.core

import app.model.CardResult

import com.peldalio.shared.util.DefaultLogManager

import intent.IntentResult

import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

/**
 * A utility class providing helper methods to format or convert data as required by the SDK.
 */
class PeldaLioUtils {

    /**
     * Converts the given [IntentResult] object to a JSON string representation.
     *
     * @param value The [IntentResult] object to be converted.
     * @return A JSON string representation of the [IntentResult] object.
     */
    fun convertIntentResultToJson(value: IntentResult): String {
        DefaultLogManager.info("Converting IntentResult to JSON for value: $value")
        // Uses the default Json instance, so default settings apply: properties left at their
        // default values are omitted and output is not pretty-printed.
        val jsonString = Json.encodeToString(value)
        DefaultLogManager.info("Successfully converted IntentResult to JSON")
        return jsonString
    }

    /**
     * Converts a [CardResult] object to a JSON string.
     *
     * @param value The [CardResult] object to be converted.
     * @return A string representation of the [CardResult] object in JSON format.
     */
    fun convertCardResultToJson(value: CardResult): String {
        DefaultLogManager.info("Converting CardResult to JSON for value: $value")
        // Same default Json settings as the IntentResult conversion, so both outputs share one
        // format.
        val jsonString = Json.encodeToString(value)
        DefaultLogManager.info("Successfully converted CardResult to JSON")
        return jsonString
    }
}
