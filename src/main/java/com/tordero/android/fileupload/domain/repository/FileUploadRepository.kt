package com.tordero.android.fileupload.domain.repository

import androidx.annotation.AnyThread
import androidx.annotation.WorkerThread
import com.tordero.android.fileupload.data.model.UploadResponse
import com.tordero.android.fileupload.data.multipart.MultipartFileUploadRequestFields
import com.tordero.android.fileupload.domain.model.FileUploadRequest
import com.tordero.android.fileupload.domain.model.UploadFile
import com.tordero.android.fileupload.domain.model.UploadRequestId

/**
 * Enqueueing and cancelling are marked safe to call from any thread. Executing, completing and
 * uploading are marked for worker threads only. The suspending calls return an UploadResponse.
 * When parallel uploads are not allowed, requests are not meant to run side by side. A null error
 * marks a request as finished without failure.
 */
interface FileUploadRepository {

    /**
     * Enqueue file upload request.
     *
     * @param request - file upload request
     * @param allowParallelUploads - [true] if parallel file uploads allowed
     */
    @AnyThread
    fun enqueueUploadRequest(request: FileUploadRequest, allowParallelUploads: Boolean)

    /**
     * Execute file upload request.
     *
     * @param request - [FileUploadRequest] request
     */
    @WorkerThread
    suspend fun executeUploadRequest(request: FileUploadRequest): UploadResponse

    /**
     * Complete file upload request.
     *
     * @param uploadRequest - [FileUploadRequest] request
     * @param error - [Throwable] or null.
     */
    @WorkerThread
    fun markRequestAsComplete(uploadRequest: FileUploadRequest, error: Throwable?)

    /**
     * Upload [files] via Multipart request.
     *
     * @param files - list of file to upload
     * @param multipartFields - fields to attach to Multipart request
     */
    @WorkerThread
    suspend fun upload(
        files: List<UploadFile>,
        multipartFields: MultipartFileUploadRequestFields?
    ): UploadResponse

    /**
     * Cancel request by [requestId].
     *
     * @param requestId - [requestId] to cancel.
     */
    @AnyThread
    fun cancelFileUploadRequest(requestId: UploadRequestId)

}
