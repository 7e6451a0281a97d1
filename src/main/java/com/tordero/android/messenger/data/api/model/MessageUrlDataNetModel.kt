/*
 * Holds link preview fields from the server, any of which may be null; empty is the all-null
 * instance.
 */
package com.tordero.android.messenger.data.api.model

import com.google.gson.annotations.SerializedName

data class MessageUrlDataNetModel(
    @SerializedName("title")
    val title: String?,

    @SerializedName("description")
    val description: String?,

    @SerializedName("src")
    val src: String?,
) {

    companion object {
        val empty = MessageUrlDataNetModel(null, null, null)
    }
}
