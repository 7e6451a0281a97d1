/*
 * Gson maps the reply's api_status integer and optional data object into this class.
 */
package com.tordero.android.fileupload.data.model

import com.google.gson.annotations.SerializedName

data class FileUploadNetResponse (
    @SerializedName("api_status") val apiStatus: Int,
    @SerializedName("data") val data: FileUploadNetResponseData?
)
