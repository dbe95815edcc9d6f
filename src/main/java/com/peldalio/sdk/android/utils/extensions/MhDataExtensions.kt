/*
 * Reads a status value carried Base64-encoded in a URI query parameter, mapping every missing,
 * empty or undecodable input to null.
 */
package com.peldalio.sdk.android.utils.extensions

import android.net.Uri
import android.util.Base64
import android.util.Log
import org.json.JSONObject
import kotlin.text.Charsets

private const val MH_DATA_QUERY_KEY = "mh_data"
private const val MH_DATA_STATUS_KEY = "status"

/**
 * Decodes the `mh_data` query parameter (a URL-safe Base64-encoded JSON object) and
 * returns the value of its `status` field, or null if absent or malformed.
 */
internal fun Uri.extractMhDataStatus(): String? {
    val raw = getQueryParameter(MH_DATA_QUERY_KEY) ?: return null
    if (raw.isEmpty()) return null
    return try {
        val decoded = Base64.decode(raw, Base64.URL_SAFE or Base64.NO_WRAP)
        val json = String(decoded, Charsets.UTF_8)
        // The empty default followed by ifEmpty turns both an absent key and an empty status
        // string into null.
        JSONObject(json).optString(MH_DATA_STATUS_KEY, "").ifEmpty { null }
    } catch (e: Exception) {
        // Both bad Base64 and unparsable JSON land here and are logged at debug level.
        Log.d("MhDataExtensions", "mh_data decode failed for value: $raw", e)
        null
    }
}
