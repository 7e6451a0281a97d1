/*
 * Pulls a single frame out of a video at a content Uri and saves it as a JPEG temp file, returning
 * null instead of throwing on any failure. The frame is read through a retriever that is released
 * before compression starts, then the bitmap is compressed into a file from AppFileManager and
 * recycled whether or not that write succeeds.
 */
package com.tordero.android.core.data.util

import android.content.Context
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.net.Uri
import com.tordero.android.core.data.files.AppFileManager
import io.getstream.log.taggedLogger
import java.io.File
import java.io.IOException

class MediaHelper(
    private val appContext: Context,
    private val appFileManager: AppFileManager
) {
    private val logger by taggedLogger()

    fun extractVideoFrame(
        uri: Uri,
        timeUs: Long = DEFAULT_VIDEO_FRAME_TIME_MICROS,
        quality: Int = DEFAULT_VIDEO_FRAME_COMPRESS_QUALITY
    ): File? {
        // Any exception, including one thrown while releasing the retriever after a successful
        // read, is caught below, logged and turned into a null result.
        try {
            val bitmap = MediaMetadataRetriever().useCompat { retriever ->
                retriever.setDataSource(appContext, uri)
                // The retriever may return null when no frame can be decoded, and that ends the
                // call with null.
                retriever.getFrameAtTime(timeUs)
            } ?: return null

            try {
                val resultFile = appFileManager.createTempFile("jpg")
                resultFile.outputStream().buffered().use { outputStream ->
                    bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream)
                }
                return resultFile
            } finally {
                bitmap.recycle()
            }
        } catch (e: Exception) {
            logger.e(e) { "Error extracting video frame from $uri" }
        }
        return null
    }

    // Releases the retriever after the action; a failure while releasing is attached to the action's error.
    @Throws(IOException::class)
    private inline fun <R> MediaMetadataRetriever.useCompat(
        action: (MediaMetadataRetriever) -> R
    ): R {
        val result = try {
            action(this)
        } catch (e: Throwable) {
            try {
                release()
            } catch (releaseError: Throwable) {
                e.addSuppressed(releaseError)
            }
            // Rethrowing keeps the action's original failure as the primary error seen by
            // extractVideoFrame.
            throw e
        }
        // On success release is called outside the try, so a failure here propagates on its own.
        release()
        return result
    }

    companion object {
        /**
         * 1 * 1000 microseconds is one millisecond into the video.
         */
        private const val DEFAULT_VIDEO_FRAME_TIME_MICROS = 1 * 1000L
        /**
         * JPEG quality on Android's 0 to 100 scale.
         */
        private const val DEFAULT_VIDEO_FRAME_COMPRESS_QUALITY = 85
    }
}
