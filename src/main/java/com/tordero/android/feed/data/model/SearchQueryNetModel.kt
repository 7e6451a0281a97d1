/*
 * Gson target for one search query entry: an id and raw text.
 */
package com.tordero.android.feed.data.model

import com.google.gson.annotations.SerializedName

data class SearchQueryNetModel(
    @SerializedName("id")
    val id: Long,
    @SerializedName("search_query")
    val text: String
)
