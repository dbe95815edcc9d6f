package com.peldalio.shared.localization

/** Current SDK language and its texts. */
object LocalizationManager {
    var locale: Locale = Locale.En
        private set

    /** Texts of the current [locale]. */
    val strings: Strings
        get() = when (locale) {
            Locale.Ar -> arabicStrings
            Locale.En -> englishStrings
            Locale.Fr -> frenchStrings
        }

    fun updateLocale(locale: Locale) {
        this.locale = locale
    }
}
