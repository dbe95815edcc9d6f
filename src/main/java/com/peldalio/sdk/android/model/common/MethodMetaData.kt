/*
 * Holds optional method data: just a CVV, null unless given.
 */
package com.peldalio.sdk.android.model.common

data class MethodMetaData(
    val cvv: String? = null
)
