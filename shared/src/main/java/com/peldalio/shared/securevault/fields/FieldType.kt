/*
 * The fields of the secure card form.
 */
package com.peldalio.shared.securevault.fields

import kotlinx.serialization.Serializable

@Serializable
enum class FieldType {
    CARD_NUMBER,
    EXPIRE_MONTH,
    EXPIRE_YEAR,
    CVV,
    CARD_HOLDER_NAME
}
