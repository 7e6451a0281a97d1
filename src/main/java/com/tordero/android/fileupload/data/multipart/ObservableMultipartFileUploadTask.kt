/*
 * Adds progress reporting to a multipart upload: the files and fields come from a
 * FileUploadRequest, and the built body is wrapped so the observer gets updates.
 */
package com.tordero.android.fileupload.data.multipart

import com.tordero.android.fileupload.data.observer.FileUploadRequestObserver
import com.tordero.android.fileupload.domain.model.FileUploadRequest

import java.io.IOException

import okhttp3.RequestBody

class ObservableMultipartFileUploadTask(
    url: String,
    private val uploadRequest: FileUploadRequest,
    private val observer: FileUploadRequestObserver
) : MultipartFileUploadTask(
    url,
    uploadRequest.files,
    uploadRequest.multipartFields
) {
    @Throws(IOException::class)
    override fun buildRequestBody(): RequestBody {
        // ProgressObserverRequestBody calls onStart in its constructor, so the observer hears of a
        // start every time the body is built, which happens once per execute.
        return ProgressObserverRequestBody(uploadRequest, super.buildRequestBody(), observer)
    }
}
