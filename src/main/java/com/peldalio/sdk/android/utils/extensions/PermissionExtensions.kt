/*
 * Answers a WebView media permission request from the app's runtime permissions.
 * handleWebViewPermission splits the requested resources into those it can grant now and the
 * Android permissions still missing. If anything is missing and a callback is supplied,
 * requestMissingPermissions asks the host and checks again once the host reports back. Otherwise
 * it grants what is available or denies. Resources other than video and audio capture are always
 * counted as granted.
 */
package com.peldalio.sdk.android.utils.extensions

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.webkit.PermissionRequest
import androidx.core.content.ContextCompat

internal fun Context.hasPermission(permission: String): Boolean = ContextCompat.checkSelfPermission(
    this,
    permission,
) == PackageManager.PERMISSION_GRANTED

internal fun Context.hasCameraPermission(): Boolean = hasPermission(Manifest.permission.CAMERA)

internal fun Context.hasAudioPermission(): Boolean = hasPermission(Manifest.permission.RECORD_AUDIO)

internal fun PermissionRequest.handleWebViewPermission(
    context: Context,
    onPermissionRequest: ((Array<String>, (Boolean) -> Unit) -> Unit)? = null,
) {
    val (grantedResources, missingPermissions) = checkPermissions(this, context)

    when {
        // With a callback present, missing permissions take precedence, so resources that are
        // already allowed wait for the callback's answer instead of being granted at once.
        missingPermissions.isNotEmpty() && onPermissionRequest != null -> {
            requestMissingPermissions(this, context, missingPermissions, onPermissionRequest)
        }

        // Without a callback, the request is granted in part: if video and audio are requested and
        // only the camera is allowed, only video capture is granted.
        grantedResources.isNotEmpty() -> {
            grant(grantedResources.toTypedArray())
        }

        else -> {
            deny()
        }
    }
}

private fun checkPermissions(request: PermissionRequest, context: Context): Pair<List<String>, List<String>> {
    val grantedResources = mutableListOf<String>()
    val missingPermissions = mutableListOf<String>()

    request.resources.forEach { resource ->
        when (resource) {
            PermissionRequest.RESOURCE_VIDEO_CAPTURE -> {
                if (context.hasCameraPermission()) {
                    grantedResources.add(resource)
                } else {
                    // If a resource is listed more than once, its permission is added again here,
                    // and the duplicates are later removed by distinct.
                    missingPermissions.addAll(WebViewPermissions.CAMERA_REQUIRED)
                }
            }
            PermissionRequest.RESOURCE_AUDIO_CAPTURE -> {
                if (context.hasAudioPermission()) {
                    grantedResources.add(resource)
                } else {
                    missingPermissions.addAll(WebViewPermissions.AUDIO_REQUIRED)
                }
            }
            else -> {
                grantedResources.add(resource)
            }
        }
    }

    return grantedResources to missingPermissions
}

private fun requestMissingPermissions(
    request: PermissionRequest,
    context: Context,
    missingPermissions: List<String>,
    onPermissionRequest: (Array<String>, (Boolean) -> Unit) -> Unit,
) {
    onPermissionRequest(missingPermissions.distinct().toTypedArray()) { granted ->
        if (granted) {
            // Checks again instead of relying on the flag alone, so whatever the system now allows
            // is granted, even if the host was given only some of the missing permissions.
            val (grantedResources, _) = checkPermissions(request, context)
            if (grantedResources.isNotEmpty()) {
                request.grant(grantedResources.toTypedArray())
            } else {
                request.deny()
            }
        } else {
            request.deny()
        }
    }
}
