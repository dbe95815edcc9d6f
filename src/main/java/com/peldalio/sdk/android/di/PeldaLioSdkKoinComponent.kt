package com.peldalio.sdk.android.di

import org.koin.core.Koin
import org.koin.core.component.KoinComponent

interface PeldaLioSdkKoinComponent : KoinComponent {
    /**
     * Resolves through PeldaLioKoinApp.app, which falls back to the SDK's own instance.
     */
    override fun getKoin(): Koin = PeldaLioKoinApp.app
}
