package com.peldalio.shared.util

/** Kind of intent; [type] is its path segment in API and embed URLs. */
enum class Type(val type: String) {
    PAYMENT("payment"),
    PAYOUT("payout"),
    CARDS("cards")
}
