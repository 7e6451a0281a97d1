/*
 * Gson model like PaginatedDataNetModel that also carries the page number from the page field,
 * alongside api_status, countElements and data.
 */
package com.tordero.android.core.data.network

import com.google.gson.annotations.SerializedName

data class PaginationNetResponseWith<T>(
   @SerializedName("api_status")
   val apiStatus: Int,
   @SerializedName("page")
   val page: Int,
   @SerializedName("countElements")
   val elementsCount: Int,
   @SerializedName("data")
   val data: T
)
