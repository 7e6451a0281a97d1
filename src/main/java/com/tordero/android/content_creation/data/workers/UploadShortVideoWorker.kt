/*
 * Runs a short video upload as a background job with a foreground notification. doWork reads the
 * request from the input data and moves the worker to the foreground. It then mirrors the upload
 * manager's progress into the notification while the upload runs. A final done notification
 * reports success or failure, matching the returned Result.
 */
package com.tordero.android.content_creation.data.workers

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.tordero.android.content_creation.data.ContentUploadManager
import com.tordero.android.content_creation.data.UploadNotificationHelper
import com.tordero.android.content_creation.data.UploadWorkerRequestHelper
import com.tordero.android.content_creation.data.model.ShortVideoUploadRequest
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.takeWhile
import org.koin.java.KoinJavaComponent

class UploadShortVideoWorker(context: Context, workerParams: WorkerParameters) :
    CoroutineWorker(context, workerParams) {

    override suspend fun doWork(): Result {
        // The progress collector is a child of this scope, so the block returns only after the
        // flow emits a complete progress; onEach runs before takeWhile, so that final progress
        // still reaches the notification.
        return coroutineScope {
            // The cast throws if the request is not a short video request, before any notification
            // is shown.
            val uploadRequest = workerRequestHelper.getUploadRequest(inputData) as ShortVideoUploadRequest
            val foregroundInfo =
                uploadNotificationHelper.createWorkerForegroundInfo(uploadRequest)
            setForeground(foregroundInfo)

            // Mirror upload progress in the notification until the upload reports completion
            uploadManager.getUploadProgressForRequest(uploadRequest)
                .onEach { progress ->
                    uploadNotificationHelper.updateProgressNotification(uploadRequest, progress)
                }
                .takeWhile { !it.isComplete }
                .launchIn(this)

            try {
                // Any exception from the upload ends the work as failed and shows a failure
                // notification.
                uploadManager.executeUploadShortVideoRequest(uploadRequest)
            } catch (error: java.lang.Exception) {
                uploadNotificationHelper.showDoneNotification(false)
                return@coroutineScope Result.failure()
            }

            try {
                // If showing the success notification throws, a failure notification and Result
                // are used instead.
                uploadNotificationHelper.showDoneNotification(true)
                Result.success()
            } catch (error: java.lang.Exception) {
                uploadNotificationHelper.showDoneNotification(false)
                Result.failure()
            }
        }
    }

    /**
     * Each dependency is looked up in Koin on first use, once per worker instance.
     */
    private val uploadManager: ContentUploadManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        KoinJavaComponent.get<ContentUploadManager>(ContentUploadManager::class.java)
    }
    private val workerRequestHelper: UploadWorkerRequestHelper by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        KoinJavaComponent.get<UploadWorkerRequestHelper>(UploadWorkerRequestHelper::class.java)
    }
    internal val uploadNotificationHelper: UploadNotificationHelper by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        KoinJavaComponent.get<UploadNotificationHelper>(UploadNotificationHelper::class.java)
    }
}
