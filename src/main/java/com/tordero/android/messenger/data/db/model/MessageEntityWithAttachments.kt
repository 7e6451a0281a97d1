/*
 * Pairs a message row with the attachment rows whose messageLocalId equals its localId, loaded
 * through Room's @Relation.
 */
package com.tordero.android.messenger.data.db.model

import androidx.room.Embedded
import androidx.room.Relation

data class MessageEntityWithAttachments(
    @Embedded
    val message: MessageEntity,
    @Relation(
        parentColumn = "localId",
        entityColumn = "messageLocalId"
    )
    val attachments: List<MessageAttachmentEntity>?
)
