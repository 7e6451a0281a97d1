/*
 * Holds a reduced message row: identifiers, text, type, timestamp, author, thumbnail and call
 * data, each mapped to a named column.
 */
package com.tordero.android.messenger.data.db.model

import androidx.room.ColumnInfo
import androidx.room.Embedded
import com.tordero.android.messenger.data.api.model.MessageCallDataNetModel
import com.tordero.android.messenger.data.model.MessageType

data class SimpleMessageEntity(
        @ColumnInfo(name = "local_id")
        val localId: Long,
        @ColumnInfo(name = "remote_id")
        val remoteId: Long?,
        @ColumnInfo(name = "text")
        val text: String?,
        @ColumnInfo(name = "message_type")
        val type: MessageType,
        @ColumnInfo(name = "timestamp")
        val timestamp: Long,
        @Embedded
        val author: MessageAuthorEntity,
        @ColumnInfo(name = "thumbnail")
        val thumbnail: String?,
        @ColumnInfo(name = "call_data")
        val callData: MessageCallDataNetModel?,
)
