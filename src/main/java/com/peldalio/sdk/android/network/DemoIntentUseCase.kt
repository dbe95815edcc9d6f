package com.peldalio.sdk.android.network

import com.peldalio.sdk.android.utils.EnvironmentConstants
import com.peldalio.shared.datasource.network.model.sandbox.DemoIntentResponse
import com.peldalio.shared.di.NetworkModule
import com.peldalio.shared.di.SandboxModule

/**
 * Use case for demo intent API calls
 * Provides a clean interface to interact with the sandbox API
 */
internal class DemoIntentUseCase {
    /**
     * Created on first access, not at construction; each instance of this class holds its own
     * NetworkModule with logging disabled.
     */
    private val networkModule by lazy {
        NetworkModule(
            environment = EnvironmentConstants.ENVIRONMENT,
            loggingEnabled = false,
            version = "2.2.1-dev"
        )
    }

    private val sandboxModule by lazy {
        SandboxModule(networkModule = networkModule)
    }

    /**
     * The first call builds both modules.
     */
    suspend fun getDemoIntents(accessToken: String): DemoIntentResponse {
        return sandboxModule.sandboxUseCase.getDemoIntents(accessToken)
    }
}
