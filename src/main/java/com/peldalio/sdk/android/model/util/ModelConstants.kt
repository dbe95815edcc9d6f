/*
 * Holds the JSON field names used for address billing fields, plus internal identifiers for wallet
 * and bank-transfer payment methods.
 */
package com.peldalio.sdk.android.model.util

object ModelConstants {
    const val STATE_API_NAME_FILED = "state"
    const val CITY_API_NAME_FILED = "city"
    const val AREA_API_NAME_FILED = "area"
    const val COUNTRY_API_NAME_FIELD = "country"
    internal const val APPLE_PAY = "APPLE_PAY"
    internal const val GOOGLE_PAY = "GOOGLE_PAY"
    internal const val BANK_TRANSFERS = "BANK_TRANSFERS"
}
