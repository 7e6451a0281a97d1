/*
 * Builds an OkHttp multipart form body from the given fields and file parts and, when a progress
 * flow is given, counts bytes as the body is written and reports them to that flow. The body is
 * assembled once at construction, and contentType, contentLength and writeTo all read from it. One
 * UploadProgress instance is emitted at construction, then updated and emitted again after each
 * counted write.
 */
package com.tordero.android.core.data.multipart

import kotlinx.coroutines.flow.MutableSharedFlow
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okio.Buffer
import okio.BufferedSink
import okio.ForwardingSink
import okio.Sink
import okio.buffer

class MultipartRequestBody(
    private val fields: MultipartRequestFields,
    private vararg val partFilesList: MultipartRequestFiles?,
    private val progressEmitter: MutableSharedFlow<UploadProgress>?,
) : RequestBody() {

    /**
     * Each field becomes a form-data part with no filename, in map order; null entries among the
     * file lists are skipped.
     */
    private val delegate: MultipartBody = MultipartBody.Builder()
        .setType(MultipartBody.FORM)
        .apply {
            fields.forEach { (name, value) ->
                addFormDataPart(name, null, value)
            }
            partFilesList.forEach { partFiles ->
                partFiles?.forEach {
                    addPart(partFiles.createFilePart(it))
                }
            }
        }.build()

    /**
     * Must stay declared after delegate, because contentLength() reads delegate and would find it
     * uninitialised otherwise.
     */
    private var progress: UploadProgress = UploadProgress(contentLength())
        .also {
            progressEmitter?.tryEmit(it)
        }

    override fun contentType(): MediaType? = delegate.contentType()

    override fun contentLength(): Long = delegate.contentLength()

    override fun writeTo(sink: BufferedSink) {
        if (progressEmitter == null) {
            delegate.writeTo(sink)
        } else {
            (ProgressFlowSink(sink).buffer()).also {
                delegate.writeTo(it)
                // Flushing pushes the last buffered bytes through the counting sink, so the final
                // count reaches the full length.
                it.flush()
            }
        }
    }

    // Counts the bytes passing through and reports them as upload progress
    private inner class ProgressFlowSink(delegate: Sink) : ForwardingSink(delegate) {
        private var bytesWritten = 0L
        override fun write(source: Buffer, byteCount: Long) {
            super.write(source, byteCount)

            bytesWritten += byteCount

            updateProgress(bytesWritten)
        }
    }

    private fun updateProgress(bytesWritten: Long) {
        progress.uploadedBytes = bytesWritten

        progressEmitter?.tryEmit(progress)
    }
}
