/*
 * Runs a publication upload as background work tied to a foreground notification. doWork reads the
 * request from the worker's input data and shows the foreground notification. It then starts a
 * child coroutine that copies each progress update into that notification while the upload runs. A
 * done notification and a success or failure result report the outcome.
 */
package com.tordero.android.content_creation.data.workers

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.tordero.android.content_creation.data.ContentUploadManager
import com.tordero.android.content_creation.data.UploadNotificationHelper
import com.tordero.android.content_creation.data.UploadWorkerRequestHelper
import com.tordero.android.content_creation.data.model.PublicationUploadRequest
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.takeWhile
import org.koin.java.KoinJavaComponent

class UploadPublicationWorker(
    context: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(context, workerParams) {

    /**
     * Resolved from Koin on first use only; synchronized so that concurrent first accesses share
     * one instance.
     */
    private val uploadManager: ContentUploadManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        KoinJavaComponent.get(ContentUploadManager::class.java)
    }

    private val workerRequestHelper: UploadWorkerRequestHelper by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        KoinJavaComponent.get(UploadWorkerRequestHelper::class.java)
    }

    internal val uploadNotificationHelper: UploadNotificationHelper by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        KoinJavaComponent.get(UploadNotificationHelper::class.java)
    }

    /**
     * The progress collector is a child of this coroutineScope, so the result is returned only
     * after that flow stops, either on a complete update or when the flow ends.
     */
    override suspend fun doWork(): Result = coroutineScope {
        // The cast throws if the input data holds any other request type, before any notification
        // is shown.
        val publicationRequest = workerRequestHelper.getUploadRequest(inputData) as PublicationUploadRequest
        val foregroundInfo = uploadNotificationHelper.createWorkerForegroundInfo(publicationRequest)
        setForeground(foregroundInfo)
        // Mirror upload progress in the notification until the upload reports completion
        uploadManager.getUploadProgressForRequest(publicationRequest)
            .onEach { uploadNotificationHelper.updateProgressNotification(publicationRequest, it) }
            .takeWhile { !it.isComplete }
            .launchIn(this)
        try {
            uploadManager.executeUploadPublicationRequest(publicationRequest)
        } catch (ex: Exception) {
            uploadNotificationHelper.showDoneNotification(false)
            return@coroutineScope Result.failure()
        }
        // Reached only when the upload call returned normally; if showing the success notification
        // throws, the result becomes a failure.
        try {
            uploadNotificationHelper.showDoneNotification(true)
            return@coroutineScope Result.success()
        } catch (ex: Exception) {
            uploadNotificationHelper.showDoneNotification(false)
            return@coroutineScope Result.failure()
        }
    }
}
