package com.tordero.android.core.data.multipart

import com.tordero.android.util.getMimeType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File

/**
 * The files sent under one form-data name [key]: iterating gives the files, [createFilePart] makes the part
 * of one of them (its file name and the MIME type of its extension).
 */
class MultipartRequestFiles(
    private val key: String,
    private val files: List<File>,
) : Iterable<File> by files {

    fun createFilePart(file: File): MultipartBody.Part {
        return MultipartBody.Part.createFormData(key, file.name, file.asRequestBody(file.getMimeType()?.toMediaTypeOrNull()))
    }
}
