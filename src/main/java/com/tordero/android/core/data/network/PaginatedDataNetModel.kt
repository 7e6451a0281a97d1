/*
 * Gson model for a paged response: api_status, the countElements total and a data payload.
 */
package com.tordero.android.core.data.network

import com.google.gson.annotations.SerializedName

data class PaginatedDataNetModel<T>(
   @SerializedName("api_status")
   val apiStatus: Int,
   @SerializedName("countElements")
   val elementsCount: Int,
   @SerializedName("data")
   val data: T
)
