/*
 * Callbacks for one upload request's lifecycle: start and progress carry UploadInfo, success
 * carries only the request, and error carries the thrown cause.
 */
package com.tordero.android.fileupload.data.observer

import com.tordero.android.fileupload.data.model.UploadInfo
import com.tordero.android.fileupload.domain.model.FileUploadRequest

interface FileUploadRequestObserver {
    fun onStart(request: FileUploadRequest, uploadInfo: UploadInfo)
    fun onProgress(request: FileUploadRequest, uploadInfo: UploadInfo)
    fun onSuccess(request: FileUploadRequest)
    fun onError(request: FileUploadRequest, error: Throwable)
}
