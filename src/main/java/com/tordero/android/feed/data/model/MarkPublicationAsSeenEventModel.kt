/*
 * Pairs a publication id with a user token, which Gson writes under the post_id and user_id keys,
 * with data-class equality.
 */
package com.tordero.android.feed.data.model

import com.google.gson.annotations.SerializedName

data class MarkPublicationAsSeenEventModel(
    @SerializedName("post_id") val publicationId: Long,
    @SerializedName("user_id") val userToken: String
)
