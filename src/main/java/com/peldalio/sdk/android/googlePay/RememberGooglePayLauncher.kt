/*
 * Java callers see this top-level function under the GooglePayLauncherKt class name.
 */
@file:JvmName("GooglePayLauncherKt")

package com.peldalio.sdk.android.googlePay

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext

/**
 * A composable function to manage and remember a [GooglePayLauncher] instance
 */
@Composable
public fun rememberGooglePayLauncher(
    resultCallback: GooglePayResultCallback,
): GooglePayLauncher {
    val context = LocalContext.current

    // Keyed only on context, so the same launcher and its first resultCallback are kept across
    // recompositions until the context changes.
    return remember(context) {
        GooglePayLauncher(
            context.applicationContext,
            resultCallback
        )
    }
}
