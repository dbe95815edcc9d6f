package com.peldalio.sdk.android.core

import com.peldalio.sdk.android.card.CardResult
import com.peldalio.sdk.android.result.IntentResult
import com.peldalio.shared.util.DefaultLogManager

import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

/**
 * Stateless, so both functions can be called from any thread without setup.
 */
object PeldaLioUtils {
    /**
     * @param value The `IntentResult` to be converted.
     * @return A JSON string representing the `IntentResult`.
     */
    fun convertIntentResultToJson(value: IntentResult): String {
        DefaultLogManager.info("Converting IntentResult to JSON for value: $value")

        // The reified overload picks the serializer for the static type IntentResult. If encoding
        // throws, the success log below is skipped and the exception reaches the caller.
        val jsonResult = Json.encodeToString(value)

        DefaultLogManager.info("Successfully converted IntentResult to JSON")
        return jsonResult
    }

    /**
     * @param value The `CardResult` to be converted.
     * @return A JSON string representing the `CardResult`.
     */
    fun convertCardResultToJson(value: CardResult): String {
        DefaultLogManager.info("Converting CardResult to JSON for value: $value")

        // The explicit type argument pins the serializer to CardResult rather than leaving it to
        // inference.
        val jsonResult = Json.encodeToString<CardResult>(value)

        DefaultLogManager.info("Successfully converted CardResult to JSON")
        return jsonResult
    }
}
