/*
 * One product line of an intent.
 */
package com.peldalio.sdk.android.model.productItem

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * Holds a product line's name, type, category and subcategory, a Double amount, an Int quantity, a
 * description and a referenceId, all nullable.
 */
@Serializable
@Parcelize
data class ProductItem(
    val name: String? = null,
    val type: String? = null,
    val amount: Double? = null,
    val category: String? = null,
    val quantity: Int? = null,
    val description: String? = null,
    val subcategory: String? = null,
    val referenceId: String? = null,
) : Parcelable
