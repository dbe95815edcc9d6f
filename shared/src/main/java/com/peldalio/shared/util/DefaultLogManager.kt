package com.peldalio.shared.util

import android.os.Build
import android.util.Log

/**
 * SDK log written to logcat under one tag. Messages below the severity set with [setSeverity]
 * are dropped.
 */
object DefaultLogManager {
    private const val TAG = "PeldaLio"

    private var severity = LoggerSeverity.Verbose

    fun setSeverity(severity: LoggerSeverity) {
        this.severity = severity
    }

    fun info(message: String) {
        if (isLogged(LoggerSeverity.Info)) Log.i(TAG, message)
    }

    fun warning(message: String) {
        if (isLogged(LoggerSeverity.Warn)) Log.w(TAG, message)
    }

    fun error(message: String, throwable: Throwable?) {
        if (isLogged(LoggerSeverity.Error)) Log.e(TAG, message, throwable)
    }

    /** Logs the device model and Android SDK level in one line. */
    fun logDeviceInfo() {
        info("Device: ${Build.MANUFACTURER} ${Build.MODEL}, Android SDK ${Build.VERSION.SDK_INT}")
    }

    private fun isLogged(level: LoggerSeverity): Boolean = level >= severity
}
