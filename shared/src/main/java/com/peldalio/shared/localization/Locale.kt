/*
 * The languages the SDK's texts and embed pages come in; name.lowercase() is the language code.
 */
package com.peldalio.shared.localization

enum class Locale {
    Ar,
    En,
    Fr
}
