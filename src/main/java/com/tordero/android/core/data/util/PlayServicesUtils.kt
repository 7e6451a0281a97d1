package com.tordero.android.core.data.util

import android.content.Context
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import timber.log.Timber

/**
 * Utility class for checking Google Play services on the device
 */
object PlayServicesUtils {

    /** False when the services are missing, out of date or disabled, or when the check itself fails. */
    fun isGooglePlayServicesAvailable(context: Context): Boolean = try {
        GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS
    } catch (e: Exception) {
        Timber.e(e)
        false
    }
}
