/*
 * Turns raw JSON values from the API into plain strings, for models that keep them as text.
 */
package com.peldalio.shared.util

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

object PeldaLioUtils {
    /**
     * A null object gives null; otherwise its compact JSON text.
     */
    fun convertToString(item: JsonObject?): String? = item?.let { Json.encodeToString(JsonObject.serializer(), it) }

    /**
     * Keeps the string items in order: top-level strings, and the strings inside array values of
     * top-level objects. Numbers, booleans and nulls are dropped. Null stays null.
     */
    fun convertToStringList(items: List<JsonElement>?): List<String>? = items?.flatMap { item ->
        when (item) {
            is JsonPrimitive -> if (item.isString) listOf(item.content) else emptyList()
            is JsonObject -> item.values.filterIsInstance<JsonArray>().flatten()
                .filter { it is JsonPrimitive && it.isString }
                .map { (it as JsonPrimitive).content }
            else -> emptyList()
        }
    }
}
