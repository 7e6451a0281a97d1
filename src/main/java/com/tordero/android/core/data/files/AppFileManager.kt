/*
 * Creates uniquely named temp files and directories under the app cache's temp directory,
 * optionally within a subdirectory, and passes each through the ensure-exists helpers before
 * returning it.
 */
package com.tordero.android.core.data.files

import android.content.Context

import com.tordero.android.util.buildPath
import com.tordero.android.util.ensureDirExists
import com.tordero.android.util.ensureFileExists

import java.io.File
import java.io.IOException
import java.util.UUID

class AppFileManager(private val appContext: Context) {

    /**
     * Both directories are resolved lazily on first use, so the context is not touched at
     * construction.
     */
    private val cacheDir: File by lazy { appContext.cacheDir }
    private val tempDir: File by lazy { File(cacheDir, TEMP_DIR) }

    @Throws(IOException::class)
    fun createTempFile(
        extension: String = DEFAULT_TEMP_FILE_EXTENSION,
        subDir: String? = null,
    ): File {
        val file = if (subDir == null) {
            cacheDir.buildPath(TEMP_DIR, getTempFileName(extension))
        } else {
            cacheDir.buildPath(TEMP_DIR, subDir, getTempFileName(extension))
        }
        file.ensureFileExists()
        return file
    }

    fun getTempDir(subDir: String? = null): File {
        return (if (subDir == null) tempDir else File(tempDir, subDir))
            .apply { ensureDirExists() }
    }

    /**
     * The millisecond timestamp plus a random UUID keeps names unique even for files created in
     * the same millisecond, such as "<millis>-<uuid>.tmp" with the default extension.
     */
    private fun getTempFileName(extension: String): String =
        "${System.currentTimeMillis().toString()}-${UUID.randomUUID()}.$extension"

    companion object {
        const val TEMP_DIR = "ul_temp"
        private const val DEFAULT_TEMP_FILE_EXTENSION = "tmp"
    }
}
