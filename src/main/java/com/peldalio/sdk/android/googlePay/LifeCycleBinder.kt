package com.peldalio.sdk.android.googlePay

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle

/**
 * Something that needs the host screen's lifecycle and fragment manager before it can work.
 */
interface LifeCycleBinder {
    fun bind(lifecycle: Lifecycle, fragmentManager: FragmentManager)
}
