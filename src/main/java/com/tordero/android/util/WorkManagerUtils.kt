/*
 * Wraps a notification in a WorkManager ForegroundInfo. On API 29 and later it also declares the
 * data-sync foreground service type; earlier versions use the constructor without a service type.
 */
package com.tordero.android.util

import android.app.Notification
import android.content.pm.ServiceInfo
import android.os.Build
import androidx.work.ForegroundInfo

object WorkManagerUtils {

    fun createDataSyncForegroundInfo(notificationId: Int, notification: Notification): ForegroundInfo {
        return if (Build.VERSION.SDK_INT >= 29) {
            ForegroundInfo(
                notificationId,
                notification,
                ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC,
            )
        } else {
            ForegroundInfo(notificationId, notification)
        }
    }
}
