package com.peldalio.shared.securevault.collectors

import com.peldalio.shared.datasource.network.model.vault.Brand
import com.peldalio.shared.datasource.network.model.vault.CardBrand
import java.util.Calendar

/**
 * Card input rules of the vault: brand detection, formatting and the checks of each field.
 */
internal object CardRules {
    /** BIN prefixes issued for mada cards; checked before the VISA "4" rule. */
    private val madaPrefixes = listOf("440647", "440795", "446404", "457865", "588845", "968208")

    fun brandOf(digits: String): Brand = when {
        madaPrefixes.any { digits.startsWith(it) } -> Brand.MADA
        digits.startsWith("9792") -> Brand.TROY
        digits.startsWith("34") || digits.startsWith("37") -> Brand.AMEX
        digits.startsWith("4") -> Brand.VISA
        digits.take(2).toInt(0) in 51..55 || digits.take(4).toInt(0) in 2221..2720 -> Brand.MASTERCARD
        else -> Brand.UNKNOWN
    }

    fun cardBrandOf(digits: String): CardBrand {
        val brand = brandOf(digits)
        return CardBrand(
            brand = brand,
            first6Digits = digits.take(6),
            brandIconUrl = "https://assets.peldalio.com/card-brands/${brand.name.lowercase()}.png"
        )
    }

    /** Card number lengths each brand issues; the last one is the longest. */
    fun numberLengths(brand: Brand): List<Int> = when (brand) {
        Brand.AMEX -> listOf(15)
        Brand.VISA -> listOf(13, 16, 19)
        Brand.UNKNOWN -> (12..19).toList()
        else -> listOf(16)
    }

    /** Groups of 4 digits, or 4-6-5 for AMEX. */
    fun formatNumber(digits: String, brand: Brand): String =
        if (brand == Brand.AMEX) {
            listOf(digits.take(4), digits.drop(4).take(6), digits.drop(10))
                .filter { it.isNotEmpty() }
                .joinToString(" ")
        } else {
            digits.chunked(4).joinToString(" ")
        }

    fun passesLuhn(digits: String): Boolean =
        digits.reversed().mapIndexed { index, char ->
            val digit = char - '0'
            if (index % 2 == 1) (digit * 2).let { if (it > 9) it - 9 else it } else digit
        }.sum() % 10 == 0

    fun isNumberValid(digits: String): Boolean =
        digits.length in numberLengths(brandOf(digits)) && passesLuhn(digits)

    fun cvvLength(brand: Brand): Int = if (brand == Brand.AMEX) 4 else 3

    /** Four-digit year of a 2- or 4-digit entry, or null. */
    fun fullYear(year: String): Int? = when (year.length) {
        2 -> year.toIntOrNull()?.plus(2000)
        4 -> year.toIntOrNull()
        else -> null
    }

    fun isMonthValid(month: String): Boolean = month.toInt(0) in 1..12

    fun isYearValid(year: String): Boolean = (fullYear(year) ?: 0) >= currentYear()

    /** True when month and year are both valid but name a month already over. */
    fun isExpired(month: String, year: String): Boolean =
        isMonthValid(month) && isYearValid(year) &&
            fullYear(year) == currentYear() && month.toInt(0) < currentMonth()

    private fun currentYear(): Int = Calendar.getInstance().get(Calendar.YEAR)

    private fun currentMonth(): Int = Calendar.getInstance().get(Calendar.MONTH) + 1

    private fun String.toInt(default: Int): Int = toIntOrNull() ?: default
}
