/*
 * Checks runtime permissions against the app's grants and lists the permissions needed for calls.
 * The call check and the messenger check both take their list from getRequiredCallPermissions and
 * test it with allGranted. Changing that list therefore changes both checks.
 */
package com.tordero.android.util

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat

object Permissions {

    fun allGranted(context: Context, permissions: Array<out String>): Boolean {
        // all returns true for an empty array.
        return permissions.all {
            isPermissionGranted(context, it)
        }
    }

    fun isPermissionGranted(context: Context, permission: String): Boolean {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
    }

    fun isNotificationPermissionGranted(context: Context): Boolean {
        // Before Android 13 posting notifications needs no runtime grant, so it counts as granted.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            isPermissionGranted(context, Manifest.permission.POST_NOTIFICATIONS)
        } else {
            true
        }
    }

    fun isCallPermissionsGranted(context: Context, isVideoCall: Boolean): Boolean {
        return allGranted(context, getRequiredCallPermissions(isVideoCall))
    }

    /**
     * permissions required to use messenger, including starting phone calls
     */
    fun isMessengerPermissionsGranted(context: Context): Boolean {
        return allGranted(context, getMessengerPermissions())
    }

    /**
     * A voice call on Android 8 or later needs RECORD_AUDIO and READ_PHONE_NUMBERS. A video call
     * adds CAMERA, giving three permissions.
     */
    fun getRequiredCallPermissions(isVideoCall: Boolean): Array<String> {
        return buildList {
            add(Manifest.permission.RECORD_AUDIO)
            if (isVideoCall) {
                add(Manifest.permission.CAMERA)
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                add(Manifest.permission.READ_PHONE_NUMBERS)
            }
        }.toTypedArray()
    }

    fun getMessengerPermissions(): Array<String> {
        // The messenger list is the video-call list, so the messenger check also requires the
        // camera grant.
        return getRequiredCallPermissions(isVideoCall = true)
    }
}
