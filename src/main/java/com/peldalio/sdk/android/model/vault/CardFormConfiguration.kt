/*
 * How the secure card form validates: whether the holder name is required and which rules it
 * follows, and whether the card number is checked.
 */
package com.peldalio.sdk.android.model.vault

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class CardFormConfiguration(
    val isCardHolderNameRequired: Boolean = false,
    val cardHolderValidations: List<String>? = null,
    val enableCardNumberValidation: Boolean = true,
) : Parcelable
