/*
 * Binds a GooglePayLauncher to the lifecycle, lifecycle scope and fragment manager of the
 * composition that hosts it. The LaunchedEffect is keyed on launcher, lifecycle owner and context,
 * so binding runs again whenever any of the three changes.
 */
package com.peldalio.sdk.android.googlePay.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.peldalio.sdk.android.googlePay.GooglePayLauncher

@Composable
internal fun BindEffect(googlePayLauncher: GooglePayLauncher) {
    val lifecycleOwner = LocalLifecycleOwner.current
    val context = LocalContext.current

    LaunchedEffect(googlePayLauncher, lifecycleOwner, context) {
        // The composition's context must be a FragmentActivity, since any other context makes this
        // cast throw.
        val fragmentManager = (context as FragmentActivity).supportFragmentManager
        googlePayLauncher.bind(
            lifecycle = lifecycleOwner.lifecycle,
            lifecycleScope = lifecycleOwner.lifecycleScope,
            fragmentManager = fragmentManager
        )
    }
}
