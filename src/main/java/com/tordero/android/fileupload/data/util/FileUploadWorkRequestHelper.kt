/*
 * Builds a one-time WorkManager job from a file upload request and enqueues or cancels it. The
 * request is serialized to JSON with Gson and stored under WORKER_DATA_KEY_REQUEST, where
 * BaseFileUploadWorker reads it back. The worker class is looked up in a registry by the request's
 * concrete class. The work id is the request's UUID, so that same id can later cancel the job.
 */
package com.tordero.android.fileupload.data.util

import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.google.gson.Gson
import com.tordero.android.fileupload.data.worker.BaseFileUploadWorker
import com.tordero.android.fileupload.data.worker.MessengerFileUploadWorker
import com.tordero.android.fileupload.domain.model.FileUploadRequest
import com.tordero.android.fileupload.domain.model.MessengerFileUploadRequest
import com.tordero.android.fileupload.domain.model.UploadRequestId
import io.getstream.log.taggedLogger
import java.util.concurrent.TimeUnit
import kotlin.reflect.KClass

class FileUploadWorkRequestHelper(
    private val gson: Gson,
    private val workManager: WorkManager
) {

    private val logger by taggedLogger()

    fun enqueueUploadRequest(
        uploadRequest: FileUploadRequest,
        unique: Boolean
    ) {
        // For MessengerFileUploadRequest, the data class generates its own toString in place of
        // the sealed base's one, so this log shows all of its properties and not only the id.
        logger.d { "enqueueUploadRequest() uploadRequest=$uploadRequest" }

        val work = createUploadRequest(uploadRequest, gson)

        // Unique work is named by the type prefix, so all requests of one type share one chain.
        // APPEND_OR_REPLACE queues the new work after any pending work of that name, or starts a
        // fresh chain if the existing one failed or was cancelled.
        if (unique) {
            workManager.enqueueUniqueWork(
                /* uniqueWorkName = */ uploadRequest.requestId.type.typePrefix,
                /* existingWorkPolicy = */ ExistingWorkPolicy.APPEND_OR_REPLACE,
                /* work = */ work,
            )
        } else {
            workManager.enqueue(work)
        }
    }

    fun cancelUploadRequest(requestId: UploadRequestId) {
        // This works because createUploadRequest sets the work id to this same UUID.
        workManager.cancelWorkById(requestId.uuid)
    }

    private fun createUploadRequest(
        uploadRequest: FileUploadRequest,
        gson: Gson,
    ): OneTimeWorkRequest {
        val data = Data.Builder()
            .putString(
                WORKER_DATA_KEY_REQUEST,
                gson.toJson(uploadRequest),
            )
            .build()

        // getValue throws NoSuchElementException for a request class that has no registered
        // worker.
        val uploadWorkerClass = UPLOAD_WORKERS_REGISTRY.getValue(uploadRequest::class)

        return OneTimeWorkRequest.Builder(uploadWorkerClass.java)
            .setId(uploadRequest.requestId.uuid)
            .setInputData(data)
            .setConstraints(
                /* constraints = */ UPLOAD_WORKER_CONSTRAINTS
            )
            .setBackoffCriteria(
                /* backoffPolicy = */ BackoffPolicy.EXPONENTIAL,
                /* backoffDelay = */ 10_000,
                /* timeUnit = */ TimeUnit.SECONDS,
            )
            .build()
    }

    companion object {
        const val WORKER_DATA_KEY_REQUEST =
            "com.tordero.android.worker.BaseFileUploadWorker.key.uploadRequest"

        private val UPLOAD_WORKER_CONSTRAINTS = Constraints(
            requiredNetworkType = NetworkType.CONNECTED
        )
        private val UPLOAD_WORKERS_REGISTRY: HashMap<KClass<out FileUploadRequest>, KClass<out BaseFileUploadWorker<*>>> =
            hashMapOf(
                MessengerFileUploadRequest::class to MessengerFileUploadWorker::class,
            )
    }
}
