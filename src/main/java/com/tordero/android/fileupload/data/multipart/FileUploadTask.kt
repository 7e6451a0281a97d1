/*
 * Posts a body built by the subclass to a fixed URL on the given OkHttpClient and turns the reply
 * into an UploadResponse. buildRequestBody runs once for each execute call, so every execution
 * gets a new body.
 */
package com.tordero.android.fileupload.data.multipart

import com.tordero.android.fileupload.data.model.UploadResponse
import com.tordero.android.util.awaitResponse

import java.io.IOException

import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody

abstract class FileUploadTask(private val url: String) {

    suspend fun execute(client: OkHttpClient): UploadResponse {
        return client
            .newCall(
                Request.Builder()
                    .url(url)
                    .post(buildRequestBody())
                    .build()
            ).awaitResponse()
            .use {
                // The body is read fully into memory inside use, because use closes the response
                // right after; a missing body becomes null.
                UploadResponse(it.code, it.body?.bytes())
            }
    }

    @Throws(IOException::class)
    protected abstract fun buildRequestBody(): RequestBody
}
