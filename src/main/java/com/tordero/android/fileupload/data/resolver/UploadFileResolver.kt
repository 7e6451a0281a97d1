/*
 * Defines the four lookups an upload needs for one file. getResolverFor picks the concrete
 * resolver from the path's type and always wraps it in the logging delegate.
 */
package com.tordero.android.fileupload.data.resolver

import com.tordero.android.core.data.files.FilePath
import java.io.InputStream

internal sealed class UploadFileResolver(val filePath: FilePath) {

    /**
     * Get file size
     */
    abstract fun size(): Long

    /**
     * Get file data stream
     */
    abstract fun inputStream(): InputStream

    /**
     * Get file content type
     */
    abstract fun contentType(): String

    /**
     * Get file name
     */
    abstract fun name(): String

    /**
     * A null, empty or whitespace-only type falls back to application/octet-stream; any other
     * string is returned unchanged.
     */
    fun verifyContentType(type: String?): String =
        if (type.isNullOrBlank()) TYPE_APPLICATION_OCTET_STREAM else type


    companion object {
        internal const val TYPE_APPLICATION_OCTET_STREAM = "application/octet-stream"

        fun getResolverFor(filePath: FilePath): UploadFileResolver {
            // This when is an expression with no else branch, so it covers every FilePath.Type
            // value, and adding a type requires a new branch here.
            val delegate = when (filePath.type) {
                FilePath.Type.File -> FilePathResolver(filePath)
                FilePath.Type.ContentUri -> ContentUriResolver(filePath)
            }
            return DelegatingUploadFileResolver(delegate)
        }
    }
}
