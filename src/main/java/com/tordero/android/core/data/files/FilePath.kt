/*
 * Wraps a path string from a File or a content Uri and classifies it by its prefix.
 */
package com.tordero.android.core.data.files

import android.net.Uri

import java.io.File

@JvmInline
value class FilePath internal constructor(val pathString: String) {

    val type: Type
        get() = when {
            pathString.startsWith("/") -> Type.File
            pathString.startsWith("content://") -> Type.ContentUri
            else -> error("Unknown path type for $pathString")
        }

    enum class Type {
        ContentUri, File
    }

    companion object {
        fun fromFile(file: File) = FilePath(file.path)
        fun fromUri(uri: Uri) = FilePath(uri.toString())
    }
}
