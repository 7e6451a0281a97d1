/*
 * Gson model of one block of type T tagged with its raw date string.
 */
package com.tordero.android.core.data.network

import com.google.gson.annotations.SerializedName

data class NetModelDateWithBlock<T>(
    @SerializedName("date")
    val date: String,
    @SerializedName("block")
    val block: T
)
