/*
 * Translates this package's LogLevel and IntentType values into their shared-library counterparts,
 * matching each constant by name. Because the when expressions are exhaustive with no else branch,
 * a new constant will not compile until it is mapped here.
 */
package app.payment.gateway

import com.peldalio.shared.util.LoggerSeverity
import com.peldalio.shared.util.Type

internal fun LogLevel.toLoggerSeverity(): LoggerSeverity {
    return when (this) {
        LogLevel.VERBOSE -> LoggerSeverity.Verbose
        LogLevel.DEBUG -> LoggerSeverity.Debug
        LogLevel.INFO -> LoggerSeverity.Info
        LogLevel.WARN -> LoggerSeverity.Warn
        LogLevel.ERROR -> LoggerSeverity.Error
        LogLevel.ASSERT -> LoggerSeverity.Assert
    }
}

internal fun IntentType.toUseCaseType(): Type {
    return when (this) {
        IntentType.PAYMENT -> Type.PAYMENT
        IntentType.PAYOUT -> Type.PAYOUT
    }
}
