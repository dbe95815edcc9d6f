package com.peldalio.shared.errorhandling

/** Kind of failure carried by [MHThrowable]. */
enum class ErrorType {
    UNKNOWN,
    CARD_VALIDATION,
    NETWORK,
    API,
    NOT_FOUND
}
