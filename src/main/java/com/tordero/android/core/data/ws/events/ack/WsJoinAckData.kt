/*
 * Gson-mapped payload that reads the JSON user_id field into userId.
 */
package com.tordero.android.core.data.ws.events.ack

import com.google.gson.annotations.SerializedName

data class WsJoinAckData(
    @SerializedName("user_id") val userId: Long
)
