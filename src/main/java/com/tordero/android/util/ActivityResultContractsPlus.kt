/*
 * Extends stock activity result contracts for picking documents and media. The document picker
 * also asks for persistable read access, and both content pickers limit the choices to images and
 * videos.
 */
package com.tordero.android.util

import android.content.Context
import android.content.Intent

import androidx.activity.result.contract.ActivityResultContracts

@Suppress("MemberVisibilityCanBePrivate")
object ActivityResultContractsPlus {
    val MIME_TYPE_IMAGE_AND_VIDEO = arrayOf("image/*", "video/*")

    const val MIME_TYPE_ALL_FILES = "*/*"

    class OpenPersistableDocument : ActivityResultContracts.OpenDocument() {
        override fun createIntent(context: Context, input: Array<String>): Intent {
            return super.createIntent(context, input).apply {
                // Asking for both the read grant and the persistable grant is what lets the
                // returned URI be kept later through takePersistableUriPermission, as
                // takePersistableUriReadPermission does.
                addFlags(
                    Intent.FLAG_GRANT_READ_URI_PERMISSION
                        or Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION,
                )
            }
        }
    }

    class GetImageOrVideo : ActivityResultContracts.GetContent() {
        override fun createIntent(context: Context, input: String): Intent {
            return super.createIntent(context, input).apply {
                // The input MIME type still goes to the base intent, and this extra narrows the
                // picker to image and video types.
                putExtra(Intent.EXTRA_MIME_TYPES, MIME_TYPE_IMAGE_AND_VIDEO)
            }
        }
    }

    class GetMultipleImagesOrVideos : ActivityResultContracts.GetMultipleContents() {
        override fun createIntent(context: Context, input: String): Intent {
            return super.createIntent(context, input).apply {
                putExtra(Intent.EXTRA_MIME_TYPES, MIME_TYPE_IMAGE_AND_VIDEO)
            }
        }
    }
}
