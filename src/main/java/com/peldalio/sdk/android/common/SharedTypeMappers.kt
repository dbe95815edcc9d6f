/*
 * Translates the public LogLevel and IntentType enums one-to-one into the shared module's
 * LoggerSeverity and Type values. Both when expressions are exhaustive, so a new enum entry won't
 * compile until a branch is added here.
 */
package com.peldalio.sdk.android.common

import com.peldalio.shared.util.LoggerSeverity
import com.peldalio.shared.util.Type

internal fun LogLevel.toLoggerSeverity(): LoggerSeverity =
    when (this) {
        LogLevel.Verbose -> LoggerSeverity.Verbose
        LogLevel.Debug -> LoggerSeverity.Debug
        LogLevel.Info -> LoggerSeverity.Info
        LogLevel.Warn -> LoggerSeverity.Warn
        LogLevel.Error -> LoggerSeverity.Error
        LogLevel.Assert -> LoggerSeverity.Assert
    }

internal fun IntentType.toKmmType(): Type =
    when (this) {
        IntentType.Payment -> Type.PAYMENT
        IntentType.Payout -> Type.PAYOUT
    }
