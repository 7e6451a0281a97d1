/*
 * Puts file compression behind a suspend interface that returns the resulting file. The Android
 * implementation delegates to the Compressor library and can cap the output size.
 */
package com.tordero.android.core.data.util

import android.content.Context
import id.zelory.compressor.Compressor
import id.zelory.compressor.constraint.size
import java.io.File

internal interface FileCompressor {
    suspend fun compress(file: File, maxSize: Long? = null): File

    class AndroidFileCompressor(
        private val ctx: Context,
    ) : FileCompressor {

        override suspend fun compress(
            file: File,
            maxSize: Long?,
        ): File {
            return Compressor.compress(
                context = ctx,
                imageFile = file
            ) {
                // The size constraint is added only when maxSize is given; with null the block
                // adds no constraint at all.
                if (maxSize != null) {
                    size(maxSize)
                }
            }
        }
    }
}
