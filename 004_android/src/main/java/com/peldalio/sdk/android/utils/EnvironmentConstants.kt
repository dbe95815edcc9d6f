/*
 * Holds the SDK's fixed environment choice and relative endpoint paths, each ending in a slash.
 */
package com.peldalio.sdk.android.utils

import com.peldalio.shared.util.Environment

object EnvironmentConstants {
    internal val ENVIRONMENT: Environment = Environment.Staging

    const val SUBSCRIPTION_EMBED_ENDPOINT = "subscription-plan/"

    const val CREATE_BANK_ACCOUNT_TOKEN_ENDPOINT = "bankaccount/"
}
