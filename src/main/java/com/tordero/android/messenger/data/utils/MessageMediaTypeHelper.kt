package com.tordero.android.messenger.data.utils

import android.net.Uri
import com.tordero.android.core.data.util.ContentUriDataResolver
import com.tordero.android.fileupload.data.resolver.UploadFileResolver
import com.tordero.android.messenger.domain.model.MessageMediaType
import com.tordero.android.util.FileTypeHelper

/**
 * Receiving media info from different sources and providing a unified way to get and parse it
 */
internal object MessageMediaTypeHelper {

    /**
     * The same strings are parsed by getMessageMediaTypeFromTypeString and written by
     * toTypeString, so changing one side breaks the round trip.
     */
    private const val TYPE_FILE = "file"
    private const val TYPE_AUDIO = "audio"
    private const val TYPE_IMAGE = "image"
    private const val TYPE_VIDEO = "video"

    /**
     * Determine media type based on the mimeType
     *
     * @param localUri Uri of the local media item
     * @param uriDataResolver helper to get information about local media item
     */
    fun getMessageMediaType(localUri: Uri, uriDataResolver: ContentUriDataResolver): MessageMediaType {
        // A missing content type and a mime type that is not image, video or audio both end up as
        // File.
        return uriDataResolver.getContentType(localUri)?.let {
            getMessageMediaTypeFromMimeType(it)
        } ?: MessageMediaType.File
    }

    /**
     * Determine media type based on the mimeType
     *
     * @param filePathResolver resolver providing the content type of the file
     */
    fun getMessageMediaType(filePathResolver: UploadFileResolver): MessageMediaType {
        return getMessageMediaTypeFromMimeType(filePathResolver.contentType()) ?: MessageMediaType.File
    }

    /**
     * Get media type from String.
     */
    fun getMessageMediaTypeFromTypeString(type: String?): MessageMediaType? {
        return when (type) {
            TYPE_FILE -> MessageMediaType.File
            TYPE_AUDIO -> MessageMediaType.Audio
            TYPE_IMAGE -> MessageMediaType.Image
            TYPE_VIDEO -> MessageMediaType.Video
            else -> null
        }
    }

    /**
     * Get media type from mime type.
     */
    fun getMessageMediaTypeFromMimeType(mimeType: String): MessageMediaType? {
        // Never returns File, so each caller chooses its own fallback.
        return when {
            FileTypeHelper.isImage(mimeType) -> MessageMediaType.Image
            FileTypeHelper.isVideo(mimeType) -> MessageMediaType.Video
            FileTypeHelper.isAudio(mimeType) -> MessageMediaType.Audio
            else -> null
        }
    }

    /**
     * Get media type from the type string, falling back to the mime type of the URL
     */
    fun getMessageMediaType(remoteSrc: String, typeString: String?): MessageMediaType {
        // The type string wins. The URL's mime type is only consulted when the string is null or
        // unknown, and File is the last resort.
        return getMessageMediaTypeFromTypeString(typeString)
            ?: FileTypeHelper.getMimeTypeFromUrl(remoteSrc)?.let { getMessageMediaTypeFromMimeType(it) }
            ?: MessageMediaType.File
    }

    /**
     * MediaType string
     */
    fun MessageMediaType?.toTypeString(): String {
        return when (this) {
            MessageMediaType.Audio -> TYPE_AUDIO
            MessageMediaType.Video -> TYPE_VIDEO
            MessageMediaType.Image -> TYPE_IMAGE
            // Null writes "file", so it reads back as File, not null.
            MessageMediaType.File, null -> TYPE_FILE
        }
    }
}
