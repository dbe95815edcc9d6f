package com.peldalio.shared.localization

/** Current SDK language and its texts. */
object LocalizationManager {
    @get:JvmName("currentLocale")
    var locale: Locale = Locale.En
        private set

    /** Texts of the current [locale]. */
    val strings: Strings
        get() = when (locale) {
            Locale.Ar -> arabicStrings
            Locale.En -> englishStrings
            Locale.Fr -> frenchStrings
        }

    fun getLocale(): Locale = locale

    fun updateLocale(locale: Locale) {
        this.locale = locale
    }
}
