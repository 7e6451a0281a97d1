/*
 * Builds and tracks the progress notifications for file uploads that run as WorkManager foreground
 * work. createWorkerForegroundInfo gives each request a notification id, or reuses the one it
 * already has, and wraps a zero-progress notification in ForegroundInfo. Later progress updates
 * and cancellations look up that id and do nothing if none was assigned, so
 * createWorkerForegroundInfo must run for a request before its updates can appear. The
 * request-to-id map is the only shared state, and every read and write of it is done under one
 * lock.
 */
package com.tordero.android.fileupload.data.notifications

import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import androidx.core.app.PendingIntentCompat
import androidx.work.ForegroundInfo
import androidx.work.WorkManager
import com.tordero.android.R
import com.tordero.android.app.presentation.AppActivity
import com.tordero.android.core.data.notification.AppNotificationManager
import com.tordero.android.fileupload.data.model.UploadInfo
import com.tordero.android.fileupload.domain.model.FileUploadRequest
import com.tordero.android.fileupload.domain.model.UploadRequestId
import com.tordero.android.util.WorkManagerUtils
import io.getstream.log.taggedLogger

internal class UploadNotificationManager(
    private val context: Context,
    private val workManager: WorkManager,
    private val appNotificationManager: AppNotificationManager,
) {

    private val logger by taggedLogger()

    /**
     * Maps each request id to its notification id. Entries are added only by
     * createNotificationIdForRequest and nothing in this class removes them, so repeated calls for
     * the same request keep getting the same id.
     */
    private val notificationIds = mutableMapOf<UploadRequestId, Int>()
    /**
     * Every access to notificationIds is synchronized on this object.
     */
    private val notificationIdsLock = Any()

    /**
     * Builds the notification with null uploadInfo, so a worker's foreground notification starts
     * with its bar at 0 of 100.
     */
    fun createWorkerForegroundInfo(uploadRequest: FileUploadRequest): ForegroundInfo {
        val notificationId = createNotificationIdForRequest(uploadRequest)
        val notification = createProgressNotification(
            requestId = uploadRequest.requestId,
            uploadInfo = null,
        )
        return WorkManagerUtils.createDataSyncForegroundInfo(notificationId, notification)
    }

    fun updateUploadProgressNotification(
        uploadRequest: FileUploadRequest,
        uploadInfo: UploadInfo,
    ) {
        val notificationId = getNotificationIdForRequest(uploadRequest)
        logger.d {
            "updateUploadProgressNotification() requestId=${uploadRequest.requestId}, notificationId=$notificationId"
        }
        // If no id was created for this request, the update is dropped instead of being posted
        // under a fresh id.
        if (notificationId == null) return

        val notification = createProgressNotification(
            requestId = uploadRequest.requestId,
            uploadInfo = uploadInfo
        )
        appNotificationManager.notify(notificationId, notification)
    }

    fun cancelUploadNotification(uploadRequest: FileUploadRequest) {
        val notificationId = getNotificationIdForRequest(uploadRequest)
        logger.d {
            "cancelUploadNotification() requestId=${uploadRequest.requestId}, notificationId=$notificationId"
        }
        // A request with no known id has nothing to cancel, so nothing happens.
        notificationId?.let(appNotificationManager::cancel)
    }

    private fun createNotificationIdForRequest(uploadRequest: FileUploadRequest): Int {
        return synchronized(notificationIdsLock) {
            // Doing getOrPut inside the lock means two concurrent calls for the same request get
            // the same id, and getNextNotificationId is called once per request.
            notificationIds.getOrPut(uploadRequest.requestId) {
                appNotificationManager.getNextNotificationId()
            }
        }
    }

    private fun getNotificationIdForRequest(uploadRequest: FileUploadRequest): Int? {
        return synchronized(notificationIdsLock) {
            notificationIds[uploadRequest.requestId]
        }
    }

    private fun createProgressNotification(requestId: UploadRequestId, uploadInfo: UploadInfo?): Notification {
        // Request code 0 with FLAG_UPDATE_CURRENT makes every upload notification share one
        // PendingIntent that opens AppActivity, and the final true makes that PendingIntent
        // mutable.
        val openAppIntent = PendingIntentCompat.getActivity(
            /* context = */ context,
            /* requestCode = */ 0,
            /* intent = */ Intent(context, AppActivity::class.java),
            PendingIntent.FLAG_UPDATE_CURRENT,
            true,
        )

        // WorkManager's cancel intent targets the work whose id is the request's uuid, so the
        // Cancel action stops that upload's worker.
        val cancelRequestIntent = workManager.createCancelPendingIntent(requestId.uuid)

        // setOnlyAlertOnce and the silent base builder keep repeated progress posts under the same
        // id from alerting again. setOngoing keeps the notification from being swiped away while
        // the upload runs.
        return getBaseNotificationBuilder()
            .configureForRequestType(requestId.type)
            .setContentIntent(openAppIntent)
            .setOnlyAlertOnce(true)
            .setOngoing(true)
            .addAction(
                R.drawable.nic_close,
                context.getString(R.string.chat_actions_cancel),
                cancelRequestIntent,
            )
            .apply {
                // The bar max is fixed at 100, so progressPercent is shown directly: a value of 42
                // draws the bar at 42 of 100, and null draws it empty.
                if (uploadInfo == null) {
                    setProgress(100, 0, false)
                } else {
                    setProgress(100, uploadInfo.progressPercent, false)
                }
            }
            .build()
    }

    /**
     * The same string is used as both the channel id and the group key, so all upload
     * notifications post to one channel and are grouped together.
     */
    private fun getBaseNotificationBuilder(): NotificationCompat.Builder {
        return NotificationCompat.Builder(context, "com.tordero.notification.channel.FILE_UPLOAD")
            .setSilent(true)
            .setAutoCancel(true)
            .setSmallIcon(R.drawable.ic_notification)
            .setGroup("com.tordero.notification.channel.FILE_UPLOAD")
    }

    /**
     * Sets the title and text by request type. Messenger is the only type handled here.
     */
    private fun NotificationCompat.Builder.configureForRequestType(
        uploadRequestType: UploadRequestId.Type,
    ): NotificationCompat.Builder {
        when (uploadRequestType) {
            UploadRequestId.Type.Messenger -> {
                setContentTitle(context.getString(R.string.messenger_notification_upload_title))
                setContentText(context.getString(R.string.messenger_notification_upload_content))
            }
        }
        return this
    }
}
