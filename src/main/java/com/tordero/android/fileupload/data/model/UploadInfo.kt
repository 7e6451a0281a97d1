/*
 * Tracks one request's upload progress: uploadedBytes is set from outside as bytes go out, and
 * progress and progressPercent are worked out again from it on every read.
 */
package com.tordero.android.fileupload.data.model

import com.tordero.android.fileupload.domain.model.UploadRequestId

data class UploadInfo(val requestId: UploadRequestId, val totalBytes: Long) {
    var uploadedBytes: Long = 0

    /**
     * A zero total gives 0 instead of dividing by zero; 512 of 2048 bytes gives 0.25.
     */
    val progress get() = if (totalBytes == 0L) 0f else uploadedBytes.toFloat() / totalBytes
    /**
     * toInt truncates, so 999 of 1000 bytes reports 99, not 100.
     */
    val progressPercent get() = (progress * 100).toInt()

    override fun toString(): String {
        return "UploadInfo($progressPercent% $uploadedBytes/$totalBytes -- ${requestId.id})"
    }
}
