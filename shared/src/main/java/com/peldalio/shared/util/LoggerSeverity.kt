package com.peldalio.shared.util

/** Log levels of [DefaultLogManager], lowest first. */
enum class LoggerSeverity {
    Verbose,
    Debug,
    Info,
    Warn,
    Error,
    Assert
}
