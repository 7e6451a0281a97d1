package com.tordero.android.updates.data.api

import com.google.gson.annotations.SerializedName

/**
 * The top-level message key becomes changelog. Info reads its own separate message key one level
 * deeper, and that one may be null.
 */
data class AppSoftUpdateNetModel(
    @SerializedName("api_status")
    val apiStatus: Int,
    @SerializedName("update_info")
    val updateInfo: Info,
    @SerializedName("message")
    val changelog: String
) {
    /**
     * Fields are nullable where the server may omit them, and the mapper passes nulls through.
     */
    data class Info(
        /**
         * Is update available
         */
        @SerializedName("update_available")
        val isUpdateAvailable: Boolean,
        /**
         * Latest app version name
         */
        @SerializedName("latest_version")
        val latestVersion: String?,
        /**
         * Message - description of changed features
         * - split message by '-' for multiple text strings
         */
        @SerializedName("message")
        val message: String?
    )
}
