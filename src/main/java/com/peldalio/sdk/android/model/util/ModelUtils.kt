/*
 * Turns kotlinx JSON values into plain strings, for callers that keep raw JSON as text rather than
 * as JSON trees.
 */
package com.peldalio.sdk.android.model.util

import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject

object ModelUtils {
    /**
     * A null object gives null; otherwise the compact JSON text from the default Json instance.
     */
    fun convertToString(item: JsonObject?): String? = item?.let {
        Json.encodeToString(item)
    }
    /**
     * Null stays null; otherwise only string items are kept, as described in toStringContent.
     */
    fun convertToStringList(items: List<JsonElement>?): List<String>? {
        return items?.toStringContent()
    }
}
