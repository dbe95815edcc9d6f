package com.peldalio.shared.telemetry.model

/** Telemetry levels, lowest first. */
enum class LogLevel {
    VERBOSE,
    DEBUG,
    INFO,
    WARN,
    ERROR
}
