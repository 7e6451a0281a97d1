/*
 * Decides whether a file may be uploaded, judged by its mime type or file extension, and maps URLs
 * and extensions to mime types. Extensions and URLs are first turned into a mime type through
 * Android's MimeTypeMap. That mime type is then checked against an exact list of document types
 * and, failing that, against the top-level categories image, video and audio.
 */
package com.tordero.android.util

import android.net.Uri
import android.webkit.MimeTypeMap
import io.getstream.log.taggedLogger

object FileTypeHelper {

    private val logger by taggedLogger()

    private val allowedGenericMimeTypes = hashSetOf("image", "video", "audio")

    private val allowedMimeTypes = hashSetOf(
        "text/plain",
        "application/zip",
        "application/x-rar-compressed",
        "application/pdf",
        "application/epub+zip",
        "application/msword",
        "application/vnd.openxmlformats-officedocument.wordprocessingml.document"
    )

    // mime types
    const val MIME_TYPE_OGG = "audio/ogg"

    // extensions
    const val EXTENSION_OGG = "ogg"

    fun isMimeTypeAllowedForUpload(mimeType: String): Boolean {
        if (allowedMimeTypes.contains(mimeType)) return true

        // Only the part before the slash is compared, so "video/mp4" passes through "video". A
        // string without a slash is compared whole, so a bare "image" also passes.
        val genericMimeType = mimeType.substringBefore('/')
        return allowedGenericMimeTypes.contains(genericMimeType)
    }

    fun isFileExtensionAllowedForUpload(fileExtension: String): Boolean {
        val mimeType = getMimeTypeFromExtension(fileExtension)

        return if (mimeType != null) {
            isMimeTypeAllowedForUpload(mimeType)
        } else {
            // an unknown file type is treated as not allowed
            logger.i { "Couldn't determine mime type for file extension .$fileExtension" }
            false
        }
    }

    fun isImage(mimeType: String): Boolean {
        return mimeType.startsWith("image/")
    }

    fun isVideo(mimeType: String): Boolean {
        return mimeType.startsWith("video/")
    }

    fun isAudio(mimeType: String): Boolean {
        return mimeType.startsWith("audio/")
    }

    fun getMimeTypeFromUrl(url: String): String? {
        return try {
            val extension = Uri.parse(url).lastPathSegment?.substringAfterLast('.')

            extension?.let { getMimeTypeFromExtension(it) }
        } catch (e: Exception) {
            logger.e(e) { "Error detecting mime type for $url" }
            null
        }
    }

    /**
     * MimeTypeMap returns null for an extension it has no mapping for. The upload check treats
     * that null as not allowed.
     */
    fun getMimeTypeFromExtension(extension: String): String? {
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
    }
}
