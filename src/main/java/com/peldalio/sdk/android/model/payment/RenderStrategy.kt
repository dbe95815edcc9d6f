/*
 * How a page of an intent is shown: in an iframe, in a popup iframe, by redirect, or not at all.
 */
package com.peldalio.sdk.android.model.payment

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
enum class RenderStrategy : Parcelable {
    IFRAME,
    POPUP_IFRAME,
    REDIRECT,
    NONE
}
