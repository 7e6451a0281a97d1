/*
 * Gson fills the src, type and name strings of an upload reply's data object from the matching
 * JSON keys.
 */
package com.tordero.android.fileupload.data.model

import com.google.gson.annotations.SerializedName

data class FileUploadNetResponseData (
    @SerializedName("src") val src: String,
    @SerializedName("type") val type: String,
    @SerializedName("name") val name: String
)
