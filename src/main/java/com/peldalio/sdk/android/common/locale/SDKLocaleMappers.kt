/*
 * Maps each SDKLocale entry to its shared-module Locale in an exhaustive when.
 */
package com.peldalio.sdk.android.common.locale

import com.peldalio.shared.localization.Locale

internal fun SDKLocale.toLocale(): Locale =
    when (this) {
        SDKLocale.ARABIC -> Locale.Ar
        SDKLocale.ENGLISH -> Locale.En
        SDKLocale.FRENCH -> Locale.Fr
    }
