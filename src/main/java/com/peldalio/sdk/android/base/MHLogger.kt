/*
 * Forwards SDK log calls to the shared PeldaLioLogger singleton, adding nothing of its own. The
 * verbose, debug, warn and info helpers pass their fixed level to one log method, while event,
 * metric and error use dedicated singleton methods.
 */
package com.peldalio.sdk.android.base

import com.peldalio.shared.telemetry.PeldaLioLogger
import com.peldalio.shared.telemetry.model.LogLevel
import com.peldalio.shared.telemetry.model.LogSource

/**
 * Emits structured telemetry logs from SDK code.
 *
 * Routes everything through the [PeldaLioLogger] singleton.
 */
internal object MHLogger {
    fun setMinimumLevel(level: LogLevel) {
        PeldaLioLogger.setMinimumLevel(level)
    }
    /**
     * Null is passed through unchanged.
     */
    fun setIntentId(intentId: String?) {
        PeldaLioLogger.setIntentId(intentId)
    }
    /**
     * Each helper is an expression body, so it returns whatever the singleton's method returns.
     */
    fun verbose(source: LogSource, message: String) = PeldaLioLogger.log(LogLevel.VERBOSE, source, message)
    fun debug(source: LogSource, message: String) = PeldaLioLogger.log(LogLevel.DEBUG, source, message)
    fun warn(source: LogSource, message: String) = PeldaLioLogger.log(LogLevel.WARN, source, message)
    fun info(source: LogSource, message: String) = PeldaLioLogger.log(LogLevel.INFO, source, message)
    fun event(source: LogSource, message: String) = PeldaLioLogger.event(source, message)
    fun metric(source: LogSource, message: String) = PeldaLioLogger.metric(source, message)
    /**
     * The Throwable defaults to null, so callers may log an error without an exception.
     */
    fun error(source: LogSource, message: String, error: Throwable? = null) =
        PeldaLioLogger.error(source, message, error)
}
