package com.peldalio.sdk.android.base

import com.peldalio.shared.telemetry.model.LogSource

/**
 * Helpers for manually verifying the crash-log flush.
 */
internal object MHTelemetryDebug {
    /**
     * Emits a handful of log records and then throws, so that the records
     * buffered before the crash can be checked.
     */
    fun simulateCrash() {
        // The records are numbered and span sources and kinds, so a flushed log shows which of the
        // five were kept.
        MHLogger.event(LogSource.SDK, "Crash test 1/5: first buffered record")
        MHLogger.debug(LogSource.NETWORK, "Crash test 2/5: buffered network line")
        MHLogger.metric(LogSource.NETWORK, "Crash test 3/5: buffered metric, 42 ms")
        MHLogger.warn(LogSource.VAULT, "Crash test 4/5: buffered warning")
        MHLogger.event(LogSource.INTENT, "Crash test 5/5: last record before the crash")

        // check(false) always throws IllegalStateException with this message. Nothing here catches
        // it, so it reaches the caller.
        check(1 == 2) { "Simulated crash to verify the crash log flush" }
    }
}
