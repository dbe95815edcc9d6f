/*
 * Fixes the internal environment to Staging and holds two relative endpoint paths, each ending in
 * a slash.
 */
package com.peldalio.sdk.android.utils

import com.peldalio.shared.util.Environment

internal object EnvironmentConstants {
    internal val ENVIRONMENT = Environment.Staging
    const val SUBSCRIPTION_EMBED_ENDPOINT = "subscription-plan/"
    const val CREATE_BANK_ACCOUNT_TOKEN_ENDPOINT = "bankaccount/"
}
