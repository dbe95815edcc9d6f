/*
 * Forwards log calls to MHLogger, where the source and level arrive as plain strings. Each source
 * string is first turned into a LogSource entry, and the level string picks which MHLogger method
 * receives the message.
 */
package com.peldalio.sdk.android.core

import com.peldalio.sdk.android.base.MHLogger
import com.peldalio.shared.telemetry.model.LogSource

import kotlin.jvm.JvmOverloads

object PeldaLioLogging {
    fun debug(source: String, message: String) = MHLogger.debug(source.toLogSource(), message)
    fun event(source: String, message: String) = MHLogger.event(source.toLogSource(), message)
    fun warn(source: String, message: String) = MHLogger.warn(source.toLogSource(), message)

    /**
     * JvmOverloads lets Java callers use a two-argument form, which passes a null throwable.
     */
    @JvmOverloads
    fun error(source: String, message: String, error: Throwable? = null) {
        MHLogger.error(source.toLogSource(), message, error)
    }

    fun log(level: String, source: String, message: String) {
        val logSource = source.toLogSource()
        // Uppercasing makes "warn" and "WARN" reach the same branch. ASSERT maps to error and
        // WARNING to warn, and any unrecognized level falls back to debug.
        when (level.uppercase()) {
            "EVENT" -> MHLogger.event(logSource, message)
            "METRIC" -> MHLogger.metric(logSource, message)
            "VERBOSE" -> {
                MHLogger.verbose(logSource, message)
            }

            "DEBUG" -> {
                MHLogger.debug(logSource, message)
            }

            "INFO" -> {
                MHLogger.info(logSource, message)
            }

            "WARN" -> {
                MHLogger.warn(logSource, message)
            }

            "ERROR" -> {
                MHLogger.error(logSource, message)
            }

            "ASSERT" -> {
                MHLogger.error(logSource, message)
            }

            "WARNING" -> {
                MHLogger.warn(logSource, message)
            }

            else -> {
                MHLogger.debug(logSource, message)
            }
        }
    }

    /**
     * Matches an entry name ignoring case, so "sdk" finds SDK. A name that matches nothing yields
     * LogSource.SDK instead of failing.
     */
    private fun String.toLogSource(): LogSource =
        LogSource.entries.find { it.name.equals(this, ignoreCase = true) } ?: LogSource.SDK
}
