/*
 * Gson-mapped pair of an integer status code and a text message.
 */
package com.tordero.android.messenger.data.ws

import com.google.gson.annotations.SerializedName

data class MessengerWsAckData(
  @SerializedName("status") val status: Int,
  @SerializedName("message") val message: String
)
