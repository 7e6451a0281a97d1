/*
 * Sends multipart file uploads to the server's upload endpoint in one of two ways: it hands a
 * request to the work-request helper to run in the background, or it runs an upload task directly
 * on the shared OkHttp client. Each direct upload rebuilds the upload URL and attaches the current
 * access token as a query parameter, so a token must be available before any upload runs. The
 * observable path is given the global request observer, and markRequestAsComplete reports the
 * final success or error to that same observer.
 */
package com.tordero.android.fileupload.data.repository

import android.net.Uri
import com.tordero.android.auth.domain.repository.LocalAuthRepository
import com.tordero.android.core.data.network.ServerConfig
import com.tordero.android.fileupload.data.model.UploadResponse
import com.tordero.android.fileupload.data.multipart.MultipartFileUploadRequestFields
import com.tordero.android.fileupload.data.multipart.MultipartFileUploadTask
import com.tordero.android.fileupload.data.multipart.ObservableMultipartFileUploadTask
import com.tordero.android.fileupload.data.observer.GlobalFileUploadRequestObserver
import com.tordero.android.fileupload.data.util.FileUploadWorkRequestHelper
import com.tordero.android.fileupload.domain.model.FileUploadRequest
import com.tordero.android.fileupload.domain.model.UploadFile
import com.tordero.android.fileupload.domain.model.UploadRequestId
import com.tordero.android.fileupload.domain.repository.FileUploadRepository
import io.getstream.log.taggedLogger
import okhttp3.OkHttpClient

internal class FileUploadRepositoryImpl(
    private val okHttpClient: OkHttpClient,
    private val localAuthRepository: LocalAuthRepository,
    private val fileUploadWorkRequestHelper: FileUploadWorkRequestHelper,
    private val globalRequestObserver: GlobalFileUploadRequestObserver,
) : FileUploadRepository {

    private val logger by taggedLogger()

    override fun enqueueUploadRequest(
        request: FileUploadRequest,
        allowParallelUploads: Boolean,
    ) {
        // The helper's second argument is the inverse of allowParallelUploads, so allowing
        // parallel uploads passes false here.
        fileUploadWorkRequestHelper.enqueueUploadRequest(request, !allowParallelUploads)
    }

    override suspend fun executeUploadRequest(request: FileUploadRequest): UploadResponse {
        logger.d { "executeFileUploadRequest() request=$request" }
        // Unlike upload, this path passes the global observer into the task, the same observer
        // that markRequestAsComplete notifies.
        return ObservableMultipartFileUploadTask(
            uploadUrl.toString(),
            request,
            observer = globalRequestObserver,
        ).execute(okHttpClient)
    }

    override suspend fun upload(files: List<UploadFile>, multipartFields: MultipartFileUploadRequestFields?): UploadResponse {
        logger.d { "uploadFile() files=$files, multipartFields=$multipartFields" }
        // No observer is passed to this task, and multipartFields may be null.
        return MultipartFileUploadTask(
            url = uploadUrl.toString(),
            files = files,
            multipartFields = multipartFields
        ).execute(okHttpClient)
    }

    override fun cancelFileUploadRequest(requestId: UploadRequestId) {
        fileUploadWorkRequestHelper.cancelUploadRequest(requestId)
    }

    /**
     * A null error means success; any non-null throwable sends the request to onError instead of
     * onSuccess.
     */
    override fun markRequestAsComplete(uploadRequest: FileUploadRequest, error: Throwable?) {
        if (error == null) {
            globalRequestObserver.onSuccess(uploadRequest)
        } else {
            globalRequestObserver.onError(uploadRequest, error)
        }
    }

    /**
     * This is computed on every access and never cached, so each upload reads the token current at
     * that moment. requireAccessToken runs before the base URL is parsed. For example, a base URL
     * with no query and token T becomes that URL followed by ?access_token=T.
     */
    private val uploadUrl: Uri get() {
        val accessToken = localAuthRepository.requireAccessToken()
        return Uri.parse(ServerConfig.uploadFileUrl)
            .buildUpon()
            .appendQueryParameter(QUERY_KEY_ACCESS_TOKEN, accessToken)
            .build()
    }

    companion object {
        private const val QUERY_KEY_ACCESS_TOKEN = "access_token"
    }
}
