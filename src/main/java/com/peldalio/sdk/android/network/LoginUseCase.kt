package com.peldalio.sdk.android.network

import com.peldalio.sdk.android.utils.EnvironmentConstants
import com.peldalio.shared.datasource.network.model.auth.AuthResponse
import com.peldalio.shared.di.AuthModule
import com.peldalio.shared.di.NetworkModule

/**
 * Use case for authentication API calls
 * Provides a clean interface to interact with the auth API
 */
internal class LoginUseCase {
    /**
     * Created lazily on first login; each instance builds a separate NetworkModule with logging
     * disabled.
     */
    private val networkModule by lazy {
        NetworkModule(
            environment = EnvironmentConstants.ENVIRONMENT,
            loggingEnabled = false,
            version = "2.2.1-dev"
        )
    }

    private val authModule by lazy {
        AuthModule(networkModule = networkModule)
    }

    /**
     * Credentials go straight to the auth use case.
     */
    suspend fun login(email: String, password: String): AuthResponse {
        return authModule.authUseCase.login(email, password)
    }
}
