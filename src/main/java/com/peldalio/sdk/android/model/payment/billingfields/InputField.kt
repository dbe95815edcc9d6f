/*
 * One billing or shipping field to fill in; a select field lists its options, or options per
 * value of the field it depends on.
 */
package com.peldalio.sdk.android.model.payment.billingfields

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class InputField(
    val type: InputFieldType,
    val name: String? = null,
    val value: String? = null,
    val label: String? = null,
    val maxLength: Int? = null,
    val isRequired: Boolean? = null,
    val optionsList: List<OptionItem>? = null,
    val optionsMap: Map<String, List<OptionItem>>? = null,
    val hint: String? = null,
    val minLength: Int? = null,
    val readOnly: Boolean? = null,
    val dependsOn: String? = null,
) : Parcelable
