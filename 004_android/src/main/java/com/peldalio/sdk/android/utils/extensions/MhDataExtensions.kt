package com.peldalio.sdk.android.utils.extensions

import android.net.Uri
import android.util.Base64
import com.peldalio.sdk.android.base.MHLogger
import com.peldalio.shared.telemetry.model.LogSource
import org.json.JSONObject

/**
 * Extracts the `status` value from a base64-encoded `mh_data` query parameter.
 *
 * Decodes the `mh_data` parameter using the URL-safe alphabet ([Base64.URL_SAFE] with
 * [Base64.NO_WRAP]) and reads the `status` field. Returns `null` when the parameter is
 * missing, empty, or cannot be decoded.
 */
internal fun Uri.extractMhDataStatus(): String? {
    val rawValue = getQueryParameter("mh_data").orEmpty()
    // A missing parameter and an empty one both stop here, before decoding.
    if (rawValue.isEmpty()) return null

    return try {
        val bytes = Base64.decode(rawValue, Base64.URL_SAFE or Base64.NO_WRAP)
        val json = String(bytes, Charsets.UTF_8)
        // An absent or empty status maps to null, the same result as a missing parameter.
        JSONObject(json).optString("status", "").ifEmpty { null }
    } catch (e: Exception) {
        // Non-fatal; only the length of the raw value is logged.
        MHLogger.debug(LogSource.WEBVIEW, "mh_data decode failed (${rawValue.length} chars)")
        // Any failure in decoding, charset conversion or JSON parsing yields null instead of
        // propagating.
        null
    }
}
