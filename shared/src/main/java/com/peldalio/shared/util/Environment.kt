package com.peldalio.shared.util

/** System property that points every environment at another server, e.g. "http://127.0.0.1:43210/". */
private const val BASE_URL_PROPERTY = "peldalio.baseUrl"

/**
 * The PeldaLio server the SDK talks to. Both URLs end with "/". When the system property
 * [BASE_URL_PROPERTY] is set, it replaces the environment's own host; it is read each time a URL
 * is read.
 */
enum class Environment(
    private val defaultApiUrl: String,
    private val defaultEmbedUrl: String,
    val debuggable: Boolean
) {
    Production("https://api.peldalio.com/", "https://embed.peldalio.com/", false),
    Staging("https://api.staging.peldalio.com/", "https://embed.staging.peldalio.com/", true);

    val apiUrl: String
        get() = baseUrl()?.let { it + "api/" } ?: defaultApiUrl

    val embedUrl: String
        get() = baseUrl()?.let { it + "embed/" } ?: defaultEmbedUrl

    private fun baseUrl(): String? =
        System.getProperty(BASE_URL_PROPERTY)?.trimEnd('/')?.plus("/")
}
