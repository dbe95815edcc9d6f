/*
 * The messages a form field shows for each kind of invalid input.
 */
package com.peldalio.shared.datasource.network.model.payment

import kotlinx.serialization.Serializable

@Serializable
data class ErrorMessagesData(
    val blank: String? = null,
    val nullState: String? = null,
    val minLength: String? = null,
    val invalid: String? = null,
    val requiredMessage: String? = null,
    val maxLength: String? = null,
    val minValue: String? = null,
    val maxValue: String? = null,
)
