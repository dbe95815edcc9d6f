/*
 * Extension helpers that flatten JSON choice lists into strings and turn key-value maps into
 * OptionItem lists.
 */
@file:JvmName("ModelUtilsKt")

package com.peldalio.sdk.android.model.util

import com.peldalio.sdk.android.model.payment.billingfields.OptionItem
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonPrimitive

/**
 * Keeps source order; numbers, booleans, nulls and nested arrays at the top level are dropped, so
 * an empty or all-numeric list gives an empty result.
 */
fun List<JsonElement>.toStringContent(): List<String> {
    val content = arrayListOf<String>()
    this.forEach { choice ->
        if (choice is JsonPrimitive && choice.isString) {
            content.add(choice.content)
        } else if (choice is Map<*, *>) {
            // A JsonObject is a Map, so its values are scanned and string items inside array
            // values are added in order.
            choice.values.forEach {
                if (it is String) content.add(it)
                else if (it is JsonArray) it.forEach {  item ->
                    if (item is JsonPrimitive && item.isString) {
                        content.add(item.content)
                    }
                }
            }
        }
    }
    return content
}

/**
 * Each entry becomes OptionItem(key, value) in the map's iteration order, e.g. {"EG" to "Egypt"}
 * gives one item.
 */
fun Map<String, String>.mapToChoicesList(): List<OptionItem> {
    val choicesList: MutableList<OptionItem> = mutableListOf()
    this.forEach { entry ->
        choicesList.add(OptionItem(entry.key, entry.value))
    }
    return choicesList
}
