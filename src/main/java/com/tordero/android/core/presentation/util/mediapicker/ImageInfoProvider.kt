/*
 * Reads an image's byte size, pixel dimensions and MIME type from a content URI without loading
 * its pixels. getImageInfo opens a read-only descriptor through the app's content resolver,
 * decodes only the bounds from it, and returns null when the file cannot be opened.
 */
package com.tordero.android.core.presentation.util.mediapicker

import android.app.Application
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.ParcelFileDescriptor
import java.io.FileDescriptor
import java.io.FileNotFoundException
import timber.log.Timber

class ImageInfoProvider(
    private val app: Application
) {

    fun getImageInfo(imageUri: Uri): ImageFileInfo? {
        return openFileDescriptor(imageUri)?.use { parcelFileDescriptor ->
            val fileDescriptor = parcelFileDescriptor.fileDescriptor
            val bitmapOptions = decodeBitmapOptions(fileDescriptor)

            // Returning from inside use still closes the descriptor; size comes from the
            // descriptor's stat, not from decoding.
            return ImageFileInfo(
                size = parcelFileDescriptor.statSize,
                width = bitmapOptions.outWidth,
                height = bitmapOptions.outHeight,
                mimeType = bitmapOptions.outMimeType
            )
        }
    }

    private fun openFileDescriptor(uri: Uri): ParcelFileDescriptor? {
        return try {
            // Only FileNotFoundException is caught and turned into null; other exceptions from the
            // resolver propagate to the caller.
            app.contentResolver.openFileDescriptor(uri, READ_ONLY_MODE)
        } catch (e: FileNotFoundException) {
            Timber.e(e, "Error opening image file")
            return null
        }
    }

    private fun decodeBitmapOptions(fd: FileDescriptor): BitmapFactory.Options {
        return BitmapFactory.Options().apply {
            // Bounds-only decoding fills the out fields without building a bitmap; a thrown error
            // is logged and the options are still returned.
            inJustDecodeBounds = true
            runCatching {
                BitmapFactory.decodeFileDescriptor(fd, null, this)
            }.onFailure {
                Timber.e(it, "Failed to decode bitmap for $fd")
            }
        }
    }

    companion object {
        const val IMAGE_MIME_TYPE = "image/*"
        private const val READ_ONLY_MODE = "r"
    }
}
