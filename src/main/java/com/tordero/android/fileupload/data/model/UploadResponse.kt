/*
 * Holds an HTTP status code and the raw body bytes, decodes the body as UTF-8 only when asked, and
 * counts any 2xx code as success.
 */
package com.tordero.android.fileupload.data.model

class UploadResponse(
    val code: Int,
    val body: ByteArray?
) {
    /**
     * A missing body gives a null string, not an empty one.
     */
    val bodyString get() = body?.let { String(it, Charsets.UTF_8) }

    val isSuccessful get() = code in 200..299

    override fun toString(): String {
        return "UploadResponse(code=$code, isSuccessful=$isSuccessful, bodyString=$bodyString)"
    }
}
