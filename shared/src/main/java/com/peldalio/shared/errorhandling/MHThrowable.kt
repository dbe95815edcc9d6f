package com.peldalio.shared.errorhandling

/**
 * Error raised by the shared core: [errors] holds the detail messages (e.g. from the API) and
 * [errorType] the kind of failure.
 */
class MHThrowable(
    errorMessage: String,
    val errors: List<String> = emptyList(),
    val errorType: ErrorType = ErrorType.UNKNOWN
) : Throwable(errorMessage)
