/*
 * Resolves an upload's metadata and data for an absolute local filesystem path through a File that
 * is built lazily and checked on first use.
 */
package com.tordero.android.fileupload.data.resolver

import com.tordero.android.core.data.files.FilePath
import com.tordero.android.util.getMimeType
import java.io.File
import java.io.InputStream

internal class FilePathResolver internal constructor(filePath: FilePath) : UploadFileResolver(filePath) {

    /**
     * File.length returns 0 for a missing file instead of throwing.
     */
    override fun size(): Long = realFile.length()

    override fun inputStream(): InputStream = realFile.inputStream()

    override fun contentType(): String =
        verifyContentType(realFile.getMimeType())

    override fun name(): String = realFile.name

    private val realFile: File by lazy {
        realFileFor(filePath)
    }

    private fun realFileFor(filePath: FilePath): File {
        // Only File-typed paths that start with / pass. Any other path throws
        // IllegalArgumentException when a member first touches realFile.
        require(filePath.type == FilePath.Type.File && filePath.pathString.startsWith("/"))
        return File(filePath.pathString)
    }

}
