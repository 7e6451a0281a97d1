/*
 * Builds a multipart form body from one or more files plus optional string fields, and
 * FileUploadTask posts it. Each file streams from a resolver chosen by its path instead of being
 * loaded up front.
 */
package com.tordero.android.fileupload.data.multipart

import com.tordero.android.fileupload.data.resolver.UploadFileResolver
import com.tordero.android.fileupload.domain.model.UploadFile

import java.io.IOException

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody

import okio.BufferedSink
import okio.source

open class MultipartFileUploadTask(
    url: String,
    private val files: List<UploadFile>,
    private val multipartFields: MultipartFileUploadRequestFields?
): FileUploadTask(url) {
    /**
     * An empty file list makes construction fail with IllegalArgumentException.
     */
    init {
        require(files.isNotEmpty()) {
            "files can't be empty"
        }
    }

    @Throws(IOException::class)
    override fun buildRequestBody(): RequestBody {
        val multipartBuilder = MultipartBody.Builder().setType(MultipartBody.FORM)

        // File parts go first, in list order, and the extra fields follow.
        files.forEach {
            multipartBuilder.addUploadFile(it)
        }

        // Add any other form parts
        multipartFields?.fieldsMap?.forEach {
            multipartBuilder.addFormDataPart(it.key, it.value)
        }

        return multipartBuilder.build()
    }

    private fun MultipartBody.Builder.addUploadFile(file: UploadFile): MultipartBody.Builder {
        val fileResolver = UploadFileResolver.getResolverFor(file.filePath)
        // The content type, length and name all come from the resolver. writeTo opens a new input
        // stream on every call, and use closes the source once all its bytes are copied into the
        // sink.
        val fileBody = object: RequestBody() {
            override fun contentType() = fileResolver.contentType().toMediaTypeOrNull()
            override fun contentLength() = fileResolver.size()
            override fun writeTo(sink: BufferedSink) {
                fileResolver.inputStream().source().use(sink::writeAll)
            }
        }
        // partName is the form field name, and the resolver's name is sent as the filename.
        return addFormDataPart(file.partName, fileResolver.name(), fileBody)
    }
}
