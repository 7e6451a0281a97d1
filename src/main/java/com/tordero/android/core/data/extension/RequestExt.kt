/*
 * Converts strings, numbers, booleans, string lists and optional files into OkHttp multipart
 * form-data bodies and parts.
 */
package com.tordero.android.core.data.extension

import java.io.File
import java.net.URLConnection

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

fun String.createPart(): RequestBody = toRequestBody(MultipartBody.FORM)

fun Long.createPart(): RequestBody = toString().toRequestBody(MultipartBody.FORM)

fun Boolean.createPart(): RequestBody = (if (this) "1" else "0").toRequestBody(MultipartBody.FORM)

/**
 * Each item gets an indexed key, so ["a","b"] with "tags" gives "tags[0]" and "tags[1]"; an empty
 * list gives an empty map.
 */
fun List<String>.createPart(fieldName: String): Map<String, RequestBody> {
    val map = mutableMapOf<String, RequestBody>()
    forEachIndexed { idx, item ->
        map["$fieldName[$idx]"] = item.toRequestBody(MultipartBody.FORM)
    }
    return map
}

fun File?.createPart(partName: String): MultipartBody.Part {
    // A file whose content type cannot be determined is sent without one
    val type = if (this != null) {
        URLConnection.guessContentTypeFromName(name)?.toMediaTypeOrNull()
    } else {
        MultipartBody.FORM
    }
    val body = this?.let {
        asRequestBody(type)
    } ?: "".toRequestBody(type)
    return MultipartBody.Part.createFormData(partName, this?.name.orEmpty(), body)
}
