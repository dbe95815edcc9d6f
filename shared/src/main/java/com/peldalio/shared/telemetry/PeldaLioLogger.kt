package com.peldalio.shared.telemetry

import android.util.Log
import com.peldalio.shared.telemetry.model.LogLevel
import com.peldalio.shared.telemetry.model.LogSource

/**
 * Structured telemetry written to logcat: each record names its kind, source and the current
 * intent. Records below the minimum level are dropped; events and metrics count as INFO.
 */
object PeldaLioLogger {
    private const val TAG = "PeldaLioTelemetry"

    private var minimumLevel = LogLevel.VERBOSE
    private var intentId: String? = null

    fun setMinimumLevel(level: LogLevel) {
        minimumLevel = level
    }

    /** Intent the following records belong to; null clears it. */
    fun setIntentId(intentId: String?) {
        this.intentId = intentId
    }

    fun log(level: LogLevel, source: LogSource, message: String) {
        write(level, level.name, source, message, null)
    }

    fun event(source: LogSource, message: String) {
        write(LogLevel.INFO, "EVENT", source, message, null)
    }

    fun metric(source: LogSource, message: String) {
        write(LogLevel.INFO, "METRIC", source, message, null)
    }

    fun error(source: LogSource, message: String, error: Throwable?) {
        write(LogLevel.ERROR, LogLevel.ERROR.name, source, message, error)
    }

    private fun write(level: LogLevel, kind: String, source: LogSource, message: String, error: Throwable?) {
        if (level < minimumLevel) return
        val line = "[$kind][${source.name}][intent=${intentId ?: "-"}] $message"
        val priority = when (level) {
            LogLevel.VERBOSE -> Log.VERBOSE
            LogLevel.DEBUG -> Log.DEBUG
            LogLevel.INFO -> Log.INFO
            LogLevel.WARN -> Log.WARN
            LogLevel.ERROR -> Log.ERROR
        }
        Log.println(priority, TAG, if (error != null) line + "\n" + Log.getStackTraceString(error) else line)
    }
}
