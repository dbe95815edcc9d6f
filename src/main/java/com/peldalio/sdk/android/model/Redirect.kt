/*
 * Where the user is sent next, and how the page is shown (a RenderStrategy name).
 */
package com.peldalio.sdk.android.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class Redirect(
    val redirectUrl: String? = null,
    val redirectStrategy: String? = null,
) : Parcelable
