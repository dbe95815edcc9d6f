/*
 * Holds one set of user-facing texts per language. LocalizationManager returns englishStrings,
 * arabicStrings or frenchStrings for its current locale. CardCollector reads these values as its
 * field error messages at validation time, so a message follows whatever locale is set when a
 * field is checked. Adding a text means adding a constructor parameter and giving it a value in
 * each of the three instances, or they no longer compile.
 */
package com.peldalio.shared.localization

/** Texts the SDK shows or puts into errors, one instance per [Locale]. */
class Strings(
    val card_access_token_missing_client: String,
    val swapping_time_environment_client: String,
    val card_number_required_client: String,
    val card_number_invalid_client: String,
    val expiry_month_invalid_client: String,
    val expiry_year_invalid_client: String,
    val card_expired_client: String,
    val cvv_invalid_client: String,
    val card_holder_name_required_client: String
)

/**
 * The texts in use before any updateLocale call, because LocalizationManager starts on Locale.En.
 */
internal val englishStrings = Strings(
    card_access_token_missing_client = "The card access token is missing.",
    swapping_time_environment_client = "Preparing a secure environment, please wait…",
    card_number_required_client = "Enter the card number.",
    card_number_invalid_client = "The card number is not valid.",
    expiry_month_invalid_client = "Enter a month from 01 to 12.",
    expiry_year_invalid_client = "The expiry year is not valid.",
    card_expired_client = "The card has expired.",
    cvv_invalid_client = "The security code is not valid.",
    card_holder_name_required_client = "Enter the card holder's name."
)

/**
 * Texts returned while the locale is Locale.Ar.
 */
internal val arabicStrings = Strings(
    card_access_token_missing_client = "رمز الوصول الخاص بالبطاقة مفقود.",
    swapping_time_environment_client = "جارٍ تجهيز بيئة آمنة، يرجى الانتظار…",
    card_number_required_client = "أدخل رقم البطاقة.",
    card_number_invalid_client = "رقم البطاقة غير صالح.",
    expiry_month_invalid_client = "أدخل شهرًا من 01 إلى 12.",
    expiry_year_invalid_client = "سنة انتهاء الصلاحية غير صالحة.",
    card_expired_client = "انتهت صلاحية البطاقة.",
    cvv_invalid_client = "رمز الأمان غير صالح.",
    card_holder_name_required_client = "أدخل اسم حامل البطاقة."
)

/**
 * Texts returned while the locale is Locale.Fr.
 */
internal val frenchStrings = Strings(
    card_access_token_missing_client = "Le jeton d'accès de la carte est manquant.",
    swapping_time_environment_client = "Préparation d'un environnement sécurisé, veuillez patienter…",
    card_number_required_client = "Saisissez le numéro de carte.",
    card_number_invalid_client = "Le numéro de carte n'est pas valide.",
    expiry_month_invalid_client = "Saisissez un mois de 01 à 12.",
    expiry_year_invalid_client = "L'année d'expiration n'est pas valide.",
    card_expired_client = "La carte a expiré.",
    cvv_invalid_client = "Le code de sécurité n'est pas valide.",
    card_holder_name_required_client = "Saisissez le nom du titulaire de la carte."
)
