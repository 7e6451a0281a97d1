/*
 * Room row describing one media attachment of a message, with the author's id, name and image
 * stored as columns of the same row.
 */
package com.tordero.android.messenger.data.db.model

import androidx.room.Embedded
import androidx.room.Entity
import com.tordero.android.messenger.data.model.ChatType
import com.tordero.android.messenger.domain.model.MessageMediaType

/**
 * The three-part key allows at most one attachment row per local message in a chat of a given
 * type.
 */
@Entity(
    tableName = MessageAttachmentEntity.TABLE_NAME,
    primaryKeys = ["chatId", "chatType", "messageLocalId"]
)
data class MessageAttachmentEntity(
    val chatId: Long,
    val chatType: ChatType,
    val messageLocalId: Long,
    val messageRemoteId: Long?,
    val timestamp: Long,
    @Embedded
    val author: MessageAuthorEntity,
    val isOwner: Boolean,
    val title: String,
    val type: MessageMediaType,
    val remoteSrc: String?,
    val localSrc: String?,
    val preview: String?,
    val durationMillis: Long?,
    val waveform: List<Float>?,
) {
    companion object {
        const val TABLE_NAME = "msg_attachments"
    }
}
