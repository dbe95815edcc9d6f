/*
 * Defines log severities, each paired with an upper-case label string.
 */
package com.peldalio.sdk.android.common

public enum class LogLevel(public val level: String) {
    Verbose("VERBOSE"),
    Debug("DEBUG"),
    Info("INFO"),
    Warn("WARN"),
    Error("ERROR"),
    Assert("ASSERT");

    public companion object {
        /**
         * Matching ignores case, so "warn" gives Warn; an unknown or empty label gives Info.
         */
        public fun from(level: String): LogLevel =
            entries.find { it.level.lowercase() == level.lowercase() } ?: Info
    }
}
