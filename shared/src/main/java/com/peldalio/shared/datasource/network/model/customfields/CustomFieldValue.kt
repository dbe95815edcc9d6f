/*
 * The value of one custom field sent with a methods request. On the wire it is a bare JSON
 * primitive: a string, a boolean or a number.
 */
package com.peldalio.shared.datasource.network.model.customfields

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonEncoder
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.double
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonPrimitive

@Serializable(with = CustomFieldValueSerializer::class)
sealed class CustomFieldValue {
    data class BooleanValue(val value: Boolean) : CustomFieldValue()
    data class FloatValue(val value: Float) : CustomFieldValue()
    data class DoubleValue(val value: Double) : CustomFieldValue()
    data class StringValue(val value: String) : CustomFieldValue()
    data class IntValue(val value: Int) : CustomFieldValue()
}

/**
 * Writes the bare primitive. Reading picks the kind from the JSON: a quoted value is a string,
 * true/false a boolean, a whole number an Int and any other number a Double (a Float never comes
 * back as such).
 */
internal object CustomFieldValueSerializer : KSerializer<CustomFieldValue> {
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("CustomFieldValue", PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: CustomFieldValue) {
        val primitive = when (value) {
            is CustomFieldValue.BooleanValue -> JsonPrimitive(value.value)
            is CustomFieldValue.FloatValue -> JsonPrimitive(value.value)
            is CustomFieldValue.DoubleValue -> JsonPrimitive(value.value)
            is CustomFieldValue.StringValue -> JsonPrimitive(value.value)
            is CustomFieldValue.IntValue -> JsonPrimitive(value.value)
        }
        (encoder as JsonEncoder).encodeJsonElement(primitive)
    }

    override fun deserialize(decoder: Decoder): CustomFieldValue {
        val primitive = (decoder as JsonDecoder).decodeJsonElement().jsonPrimitive
        return when {
            primitive.isString -> CustomFieldValue.StringValue(primitive.content)
            primitive.booleanOrNull != null -> CustomFieldValue.BooleanValue(primitive.booleanOrNull!!)
            primitive.intOrNull != null -> CustomFieldValue.IntValue(primitive.intOrNull!!)
            else -> CustomFieldValue.DoubleValue(primitive.double)
        }
    }
}
