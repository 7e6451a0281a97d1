/*
 * Builds unique paths for voice recordings in the app's voice_recordings temp subdirectory and
 * deletes them when asked; each name combines a UTC timestamp and a random UUID.
 */
package com.tordero.android.voicerecorder.files

import com.tordero.android.core.data.files.AppFileManager
import java.io.File
import java.util.UUID
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatter

public class VoiceRecordingFileManager(
    private val appFileManager: AppFileManager,
) {

    /**
     * Returns a File object for the path without writing anything to disk here.
     */
    public fun createFile(config: VoiceRecordingFileConfig): File {
        val dir = appFileManager.getTempDir(VOICE_RECORDINGS_TEMP_SUB_DIR)
        val fileName =  getFileName(config.fileExtension)
        return File(dir, fileName)
    }

    public fun deleteFile(file: File) {
        file.delete()
    }

    /**
     * Yields VoiceRecord_yyyyMMddHHmmss_<UUID>.<extension>; the UUID keeps two recordings started
     * in the same second apart, and the extension must come without its dot.
     */
    private fun getFileName(extension: String): String =
        "$FILE_NAME_PREFIX" + "_" +
                getFileNameDateTime() + "_" +
                UUID.randomUUID() +
                "." + extension

    private fun getFileNameDateTime(): String {
        val dt = DateTime.now(DateTimeZone.UTC)
        return dt.toString(FILE_NAME_DATE_TIME_FORMAT)
    }

    public companion object {
        private const val FILE_NAME_PREFIX = "VoiceRecord"
        private val FILE_NAME_DATE_TIME_FORMAT: DateTimeFormatter =
            DateTimeFormat.forPattern("yyyyMMddHHmmss")
        private const val VOICE_RECORDINGS_TEMP_SUB_DIR = "voice_recordings"
    }
}
