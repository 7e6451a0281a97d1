package com.tordero.android.fileupload.domain.model

import com.tordero.android.fileupload.data.multipart.MultipartFileUploadRequestFields

/**
 * Contains up to all needed data to upload specified [files].
 */
sealed class FileUploadRequest {
    /**
     * Its uuid doubles as the WorkManager work id, which lets the work be cancelled by id.
     */
    abstract val requestId: UploadRequestId
    abstract val files: List<UploadFile>
    abstract val multipartFields: MultipartFileUploadRequestFields

    override fun toString(): String {
        return "FileUploadRequest(requestId=$requestId)"
    }
}
