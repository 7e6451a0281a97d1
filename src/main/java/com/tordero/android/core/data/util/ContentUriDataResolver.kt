/*
 * Reads metadata for content URIs through the app's content resolver: a display name, which falls
 * back to the URI's last path segment, and the MIME type the provider reports.
 */
package com.tordero.android.core.data.util

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import java.io.File
import kotlin.io.use

/**
 * A class for resolving content URIs to data.
 */
internal class ContentUriDataResolver(
    private val appContext: Context,
) {
    /**
     * A getter, so each access reads the resolver from the context instead of keeping it in a
     * field.
     */
    private val contentResolver: ContentResolver
        get() = appContext.contentResolver
    
    fun getName(uri: Uri): String {
        val fileName = contentResolver.query(uri, null, null, null, null)
            ?.use { cursor ->
                if (cursor.moveToFirst()) {
                    cursor
                        .getColumnIndex(OpenableColumns.DISPLAY_NAME)
                        .takeIf { it >= 0 }
                        ?.let(cursor::getString)
                } else {
                    null
                }
            }
            ?: uri
                .toString()
                .substringAfterLast(delimiter = File.separator)
        
        return fileName
    }

    fun getContentType(uri: Uri): String? {
        // Null when the provider reports no type for the URI.
        return contentResolver.getType(uri)
    }
}
