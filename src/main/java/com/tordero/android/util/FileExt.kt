/*
 * Adds File helpers that look up a MIME type by extension, join path segments and create missing
 * directories and files.
 */
package com.tordero.android.util

import android.webkit.MimeTypeMap

import java.io.File
import java.io.IOException
import java.util.Locale

import kotlin.io.extension

fun File.getMimeType(): String? {
    return MimeTypeMap.getSingleton().getMimeTypeFromExtension(
        extension.lowercase(Locale.ROOT),
    )
}

fun File.isImage(): Boolean {
    val mimeType = getMimeType()
    return mimeType?.let { FileTypeHelper.isImage(it) } ?: false
}

/**
 * Each segment nests under the previous result, so /a with b and c gives /a/b/c.
 */
fun File.buildPath(vararg segments: String): File {
    return segments.fold(this, ::File)
}

fun File.ensureDirExists(): File {
    if (!exists()) {
        if (!mkdirs()) throw IOException("Could not create dir ($absolutePath)")
    }
    return this
}

@Throws(IOException::class)
fun File.ensureFileExists(): File {
    parentFile?.ensureDirExists()
    // An existing file is left untouched, because the false result of createNewFile is ignored.
    createNewFile()
    return this
}
