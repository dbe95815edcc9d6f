/*
 * Maps a shared-layer AuthResponse onto the SDK's AuthenticationData, converting its user and
 * token blocks separately; the JvmName annotation exposes these functions to Java under the class
 * AuthenticationDataKt.
 */
@file:JvmName("AuthenticationDataKt")

package com.peldalio.sdk.android.network.model

import com.peldalio.shared.datasource.network.model.auth.AuthResponse

fun AuthResponse.toAuthData(): AuthenticationData? {
    val user = if (data?.user != null) {
        User(
            isSuperuser = data?.user?.isSuperuser,
            name = data?.user?.name,
            id = data?.user?.id,
            email = data?.user?.email,
            isOrgAdmin = data?.user?.isOrgAdmin,
        )
    } else null

    val token = if (data?.token != null) {
        AuthToken(
            access = data?.token?.access,
            refresh = data?.token?.refresh,
        )
    } else null

    // Null data yields null, but present data lacking both user and token still yields an
    // AuthenticationData with two null fields.
    return if (data != null) AuthenticationData(
        user = user,
        token = token,
    ) else null
}
