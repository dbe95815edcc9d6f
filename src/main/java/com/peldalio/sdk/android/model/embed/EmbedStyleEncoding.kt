@file:JvmName("EmbedStyleKt")

package com.peldalio.sdk.android.model.embed

import io.ktor.util.encodeBase64
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

/**
 * Extension function encoding EmbedStyle as a Base64 JSON string
 */
fun EmbedStyle.getEmbedString(): String =
    Json.encodeToString(this).encodeBase64()
