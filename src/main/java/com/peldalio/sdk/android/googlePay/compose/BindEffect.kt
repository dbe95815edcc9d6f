/*
 * Connects a GooglePayLauncher to the Compose host from inside a side effect, passing it the
 * lifecycle, that lifecycle's coroutine scope and the activity's fragment manager.
 */
package com.peldalio.sdk.android.googlePay.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.peldalio.sdk.android.googlePay.GooglePayLauncher

/**
 * Binds the launcher to the current lifecycle owner and the hosting activity's fragment manager.
 * The hosting context must be a FragmentActivity.
 */
@Composable
fun BindEffect(googlePayLauncher: GooglePayLauncher) {
    val lifecycleOwner = LocalLifecycleOwner.current
    val context = LocalContext.current

    // Keyed on launcher, lifecycle owner and context, so the bind runs again whenever any of them
    // changes.
    LaunchedEffect(googlePayLauncher, lifecycleOwner, context) {
        // The cast throws ClassCastException unless the composition's context is itself a
        // FragmentActivity.
        val fragmentManager = (context as FragmentActivity).supportFragmentManager
        googlePayLauncher.bind(
            lifecycleOwner.lifecycle,
            lifecycleOwner.lifecycleScope,
            fragmentManager
        )
    }
}
