/*
 * Wraps another request body so the observer learns how many bytes have gone out. The total is
 * read once from the delegate and kept in a single UploadInfo. That UploadInfo is sent to onStart
 * at construction, then updated and passed to onProgress as each chunk reaches the underlying
 * sink.
 */
package com.tordero.android.fileupload.data.multipart

import com.tordero.android.fileupload.data.model.UploadInfo
import com.tordero.android.fileupload.data.observer.FileUploadRequestObserver
import com.tordero.android.fileupload.domain.model.FileUploadRequest

import java.io.IOException

import okhttp3.RequestBody

import okio.Buffer
import okio.BufferedSink
import okio.ForwardingSink
import okio.Sink
import okio.buffer

class ProgressObserverRequestBody @Throws(IOException::class) constructor(
    private val uploadRequest: FileUploadRequest,
    private val delegate: RequestBody,
    private val observer: FileUploadRequestObserver
) : RequestBody() {

    /**
     * Read once so that contentLength and the UploadInfo total keep the same value for the life of
     * the body.
     */
    private val totalBytes: Long = delegate.contentLength()
    private val uploadInfo = UploadInfo(uploadRequest.requestId, totalBytes)

    init {
        observer.onStart(uploadRequest, uploadInfo)
    }

    override fun contentType() = delegate.contentType()

    override fun contentLength() = totalBytes

    override fun writeTo(sink: BufferedSink) {
        // Bytes are counted under the buffer, so progress moves in buffered chunks, not one step
        // per small write.
        val progressSink = ProgressSink(sink).buffer()
        delegate.writeTo(progressSink)
        // Flushing pushes the last buffered bytes through ProgressSink; without it the final
        // progress report would fall short of the total.
        progressSink.flush()
    }

    /**
     * The same UploadInfo instance is changed and handed to the observer on every call.
     */
    private fun updateProgress(uploadedBytes: Long) =
        uploadInfo
            .also { it.uploadedBytes = uploadedBytes }
            .let { observer.onProgress(uploadRequest, it) }

    private inner class ProgressSink(delegate: Sink): ForwardingSink(delegate) {
        /**
         * The count starts at zero in each new ProgressSink, so a second writeTo reports from zero
         * again.
         */
        private var bytesWritten = 0L

        override fun write(source: Buffer, byteCount: Long) {
            // The count grows only after the delegate has accepted the bytes, so a write that
            // throws is not reported.
            super.write(source, byteCount)
            bytesWritten += byteCount
            updateProgress(bytesWritten)
        }
    }
}
