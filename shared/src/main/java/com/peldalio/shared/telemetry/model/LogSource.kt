package com.peldalio.shared.telemetry.model

/** Part of the SDK a telemetry record comes from. */
enum class LogSource {
    SDK,
    NETWORK,
    VAULT,
    INTENT,
    WEBVIEW
}
