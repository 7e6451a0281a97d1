/*
 * Turns upload lifecycle events into notification changes. Progress events redraw the ongoing
 * notification, while success and error both remove it through UploadNotificationManager. onStart
 * does nothing here.
 */
package com.tordero.android.fileupload.data.observer

import com.tordero.android.fileupload.data.model.UploadInfo
import com.tordero.android.fileupload.data.notifications.UploadNotificationManager
import com.tordero.android.fileupload.domain.model.FileUploadRequest

internal class FileUploadRequestNotificationUpdater(
    private val uploadNotificationManager: UploadNotificationManager,
) : FileUploadRequestObserver {

    override fun onStart(request: FileUploadRequest, uploadInfo: UploadInfo) = Unit

    override fun onProgress(request: FileUploadRequest, uploadInfo: UploadInfo) {
        uploadNotificationManager.updateUploadProgressNotification(
            uploadRequest = request,
            uploadInfo = uploadInfo,
        )
    }

    override fun onSuccess(request: FileUploadRequest) {
        uploadNotificationManager.cancelUploadNotification(uploadRequest = request)
    }

    /**
     * The error itself is ignored, and the notification is removed exactly as it is on success.
     */
    override fun onError(request: FileUploadRequest, error: Throwable) {
        uploadNotificationManager.cancelUploadNotification(uploadRequest = request)
    }
}
