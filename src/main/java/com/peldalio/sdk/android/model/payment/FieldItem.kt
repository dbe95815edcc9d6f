/*
 * One form field as the API describes it; choices holds the raw choice list.
 */
package com.peldalio.sdk.android.model.payment

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

@Serializable
data class FieldItem(
    val minLength: Int? = null,
    val readOnly: Boolean? = null,
    val label: String? = null,
    val type: String? = null,
    val value: String? = null,
    val minValue: Double? = null,
    val maxValue: Double? = null,
    val maxStringLength: Int? = null,
    val required: Boolean? = null,
    val errorMessages: ErrorMessagesData? = null,
    val fieldName: String? = null,
    val maxLength: Int? = null,
    val helpText: String? = null,
    val choices: List<JsonElement>? = null,
)
