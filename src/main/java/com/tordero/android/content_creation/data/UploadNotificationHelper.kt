/*
 * Builds and posts notifications for background uploads: a progress notification that also serves
 * as the upload worker's foreground notice, and a separate result notice. Each request gets one id
 * on first use, so the foreground notice and later progress updates for that request replace one
 * another. Ids come from AppNotificationManager, which also posts them.
 */
package com.tordero.android.content_creation.data

import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import androidx.core.app.PendingIntentCompat
import androidx.work.ForegroundInfo
import com.tordero.android.R
import com.tordero.android.app.presentation.AppActivity
import com.tordero.android.content_creation.data.model.UploadRequest
import com.tordero.android.core.data.multipart.UploadProgress
import com.tordero.android.core.data.notification.AppNotificationManager
import com.tordero.android.util.WorkManagerUtils
import org.koin.java.KoinJavaComponent

class UploadNotificationHelper(private val context: Context) {

    /**
     * Keyed by the request's equals/hashCode, so an equal request maps to the same id.
     */
    private val notificationIds = HashMap<UploadRequest, Int>()

    /**
     * Resolved from Koin on first use, not at construction; the synchronized lazy runs the lookup
     * only once.
     */
    private val appNotificationManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        KoinJavaComponent.get<AppNotificationManager>(AppNotificationManager::class.java)
    }

    /**
     * Built before any progress arrives, so the bar starts empty at 0 of 100; later progress
     * updates reuse the id fixed here.
     */
    fun createWorkerForegroundInfo(uploadRequest: UploadRequest): ForegroundInfo {
        val notification = createProgressNotification(progress = null)
        val id = getNotificationIdForRequest(uploadRequest)
        return WorkManagerUtils.createDataSyncForegroundInfo(id, notification)
    }

    fun updateProgressNotification(uploadRequest: UploadRequest, uploadProgress: UploadProgress) {
        val notification = createProgressNotification(progress = uploadProgress)
        val id = getNotificationIdForRequest(uploadRequest)
        notify(id, notification)
    }

    /**
     * Takes a fresh id, so the result appears beside the progress notice instead of replacing it;
     * since it is not ongoing, it can be swiped away.
     */
    fun showDoneNotification(success: Boolean) {
        val notification = createDefaultNotificationBuilder()
                .setContentTitle(if (success) context.getString(R.string.notification_uploaded_publication_title) else context.getString(R.string.notification_unuploaded_publication_title))
                .setOngoing(false)
                .build()

        notify(newNotificationId(), notification)
    }

    private fun newNotificationId() = appNotificationManager.getNextNotificationId()

    // Each upload request keeps one notification id so its progress updates replace each other
    private fun getNotificationIdForRequest(uploadRequest: UploadRequest) = notificationIds.getOrPut(uploadRequest) { newNotificationId() }

    private fun notify(id: Int, notification: Notification) {
        appNotificationManager.notify(id, notification)
    }

    private fun createProgressNotification(progress: UploadProgress?): Notification {
        val notification = createDefaultNotificationBuilder()
                .setContentTitle(context.getString(R.string.notification_upload_publication_in_progress_title))
                .setContentText(context.getString(R.string.notification_upload_publication_in_progress_content))
                .setOngoing(true)
                .setOnlyAlertOnce(true)
        if (progress == null) {
            notification.setProgress(100, 0, false)
        } else {
            // The fraction becomes a percent: 0.427 gives 42, since toInt truncates.
            notification.setProgress(100, (progress.progress * 100).toInt(), false)
        }
        return notification.build()
    }

    private fun createDefaultNotificationBuilder(): NotificationCompat.Builder {
        // Request code 0 means every notification here shares one immutable PendingIntent that
        // opens AppActivity.
        val pendingIntent = PendingIntentCompat.getActivity(context, 0, Intent(context, AppActivity::class.java), PendingIntent.FLAG_UPDATE_CURRENT, false)

        // On Android 8+ the notification shows only if a channel with this id exists.
        return NotificationCompat.Builder(context, "upload_channel")
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)
                .setSmallIcon(R.drawable.ic_notification)
                .setGroup("upload_channel")
    }

}
