/*
 * Defines the three locales the SDK exposes; toLocale maps each to a shared Locale.
 */
package com.peldalio.sdk.android.common.locale

enum class SDKLocale {
    ARABIC,
    ENGLISH,
    FRENCH
}
