/*
 * Builds PendingIntents for activities and services through PendingIntentCompat, which takes
 * mutability as a boolean instead of a flag inside flags. Callers supply their own flags, and the
 * request code defaults to zero. Android matches pending intents by their intent and request code,
 * so two calls with equal intents and the default code refer to the same PendingIntent.
 */
package com.tordero.android.util

import android.app.Activity
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.PendingIntentCompat

object PendingIntentHelper {

    const val REQUEST_CODE_NONE = 0

    fun getActivity(
        context: Context,
        intent: Intent,
        flags: Int,
        isMutable: Boolean = true,
        requestCode: Int = REQUEST_CODE_NONE,
    ): PendingIntent? {
        return PendingIntentCompat.getActivity(context, requestCode, intent, flags, isMutable)
    }

    /**
     * Uses reified, so it must be inline. Creates a [PendingIntent] that starts activity [T];
     * it is mutable unless [isMutable] is false.
     */
    inline fun <reified T : Activity> getActivity(
        context: Context,
        flags: Int,
        isMutable: Boolean = true,
        requestCode: Int = REQUEST_CODE_NONE,
    ): PendingIntent? {
        // The Intent names activity T explicitly as its component.
        return PendingIntentCompat.getActivity(
            context,
            requestCode,
            Intent(context, T::class.java),
            flags,
            isMutable,
        )
    }

    /**
     * Works like the activity variant, except the PendingIntent starts a service.
     */
    fun getService(
        context: Context,
        intent: Intent,
        flags: Int,
        isMutable: Boolean = true,
        requestCode: Int = REQUEST_CODE_NONE,
    ): PendingIntent? {
        return PendingIntentCompat.getService(context, requestCode, intent, flags, isMutable)
    }
}
