@file:JvmName("MessageEntityKt")

package com.tordero.android.messenger.data.db.model

import com.tordero.android.core.domain.util.text.TextExtractor
import com.tordero.android.messenger.data.api.model.toDomain
import com.tordero.android.messenger.domain.model.MessageModel
import com.tordero.android.user.data.model.toDomain

internal fun MessageEntityWithAttachments.toDomain(): MessageModel {
    // Null stays null; otherwise each attachment row is converted in list order.
    val attachmentModels = attachments?.map(MessageAttachmentEntity::toDomain)
    // Empty text is treated as missing, so "" yields null entities and no extraction runs.
    val text = message.text?.ifEmpty { null }
    val entities =
        text?.let { TextExtractor.extractAllEntities(text = it) }
    
    return MessageModel(
        localId = message.localId,
        remoteId = message.remoteId,
        chatId = message.chatId,
        textWithEntities = entities,
        type = message.type,
        subtype = message.subtype,
        timestamp = message.timestamp,
        isSeen = message.isSeen,
        isOwner = message.isOwner,
        isEdited = message.isEdited,
        isPending = message.isPending,
        author = message.author.toDomain(),
        media = attachmentModels,
        callData = message.callData?.toDomain(),
        urlData = message.urlData?.toDomain(),
        mentionedUsers = message.mentionedUsers?.toDomain(),
        replyMessage = message.replyTo?.toDomain(),
        uploadRequestId = message.uploadRequestId
    )
}
