/*
 * Holds one row per chat, with chatId as primary key, recording a lastLocalId value in table
 * msg_id.
 */
package com.tordero.android.messenger.data.db.model

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(
    tableName = MessageEntityLocalId.TABLE_NAME
)
data class MessageEntityLocalId(
    @PrimaryKey
    val chatId: Long,
    val lastLocalId: Long
) {
    companion object {
        const val TABLE_NAME = "msg_id"
    }
}
