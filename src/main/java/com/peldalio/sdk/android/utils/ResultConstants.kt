/*
 * Shared string keys for intent extras and URL query parameters, so the code that writes a value
 * and the code that reads it use the same name.
 */
package com.peldalio.sdk.android.utils

object ResultConstants {
    const val INTENT_ID =
        "INTENT_ID"
    const val RESULT =
        "RESULT"
    const val EMBED_STYLE =
        "EMBED_STYLE"
    const val STYLE_QUERY_PARAM: String = "style"
    const val SDK_QUERY_PARAM: String = "sdk"
    const val AGENT_QUERY_PARAM: String = "agent"
    /**
     * Value sent under AGENT_QUERY_PARAM.
     */
    const val AGENT_QUERY_VALUE: String = "android"
    const val SDK_LANG_PARAM = "lang"
    const val IS_URL_RENDERING = "IS_URL_RENDERING"
    const val URL = "URL"
    const val IS_SUBSCRIPTION_EMBED = "IS_SUBSCRIPTION_EMBED"
}
