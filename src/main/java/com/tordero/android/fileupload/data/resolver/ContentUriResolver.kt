/*
 * Resolves an upload's metadata and data from a content URI by querying the ContentResolver of the
 * Context, which is fetched from Koin on first use. The URI is parsed and checked lazily, so a
 * wrong path type or scheme shows up as an IllegalArgumentException on the first member call
 * rather than at construction.
 */
package com.tordero.android.fileupload.data.resolver

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import com.tordero.android.core.data.files.FilePath
import org.koin.java.KoinJavaComponent
import java.io.File
import java.io.IOException
import java.io.InputStream

internal class ContentUriResolver internal constructor(filePath: FilePath) : UploadFileResolver(filePath) {

    private val context by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { KoinJavaComponent.get<Context>(Context::class.java) }

    /**
     * Reads the SIZE column of the first row. A null cursor, an empty result or a missing column
     * (index -1) all end in an IllegalStateException from error().
     */
    override fun size(): Long =
        contentResolver.query(uri, null, null, null, null)?.use { cursor ->
            cursor.takeIf { it.moveToFirst() }
                ?.getColumnIndex(OpenableColumns.SIZE)
                ?.takeIf { it >= 0 }
                ?.let { cursor.getLong(it) }
        } ?: error("Error getting the size for $uri")

    /**
     * If the resolver returns a null stream, this throws an IOException.
     */
    override fun inputStream(): InputStream =
        contentResolver.openInputStream(uri)
            ?: throw IOException("Couldn't get an input stream for $uri")

    override fun contentType(): String =
        verifyContentType(contentResolver.getType(uri))

    /**
     * This is the same lookup as size, but for DISPLAY_NAME. Unlike size, a failed lookup or a
     * null value falls back to the URI text after its last separator instead of throwing.
     */
    override fun name(): String =
        contentResolver.query(uri, null, null, null, null)?.use { cursor ->
            cursor.takeIf { it.moveToFirst() }
                ?.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                ?.takeIf { it >= 0 }
                ?.let { cursor.getString(it) }
        } ?: uri.toString().substringAfterLast(File.separator)

    private val uri by lazy {
        parseUri(filePath)
    }

    private val contentResolver: ContentResolver
        get() = context.contentResolver

    private fun parseUri(filePath: FilePath): Uri {
        // Both checks throw IllegalArgumentException: the path must be typed as a content URI, and
        // its parsed scheme must be content.
        require(filePath.type == FilePath.Type.ContentUri)
        val uri = Uri.parse(filePath.pathString)
        require(uri.scheme == ContentResolver.SCHEME_CONTENT)
        return uri
    }
}
