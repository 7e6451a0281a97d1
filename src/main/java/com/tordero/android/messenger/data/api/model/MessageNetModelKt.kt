@file:JvmName("MessageNetModelKt")

package com.tordero.android.messenger.data.api.model

import com.tordero.android.messenger.data.db.model.MessageAttachmentEntity
import com.tordero.android.messenger.data.db.model.MessageAuthorEntity
import com.tordero.android.messenger.data.db.model.MessageEntity
import com.tordero.android.messenger.data.db.model.MessageEntityWithAttachments
import com.tordero.android.messenger.data.db.model.SimpleMessageEntity
import com.tordero.android.messenger.data.db.model.toDomain
import com.tordero.android.messenger.data.model.ChatType
import com.tordero.android.messenger.data.model.MessageSubtype
import com.tordero.android.messenger.data.model.MessageType
import com.tordero.android.messenger.data.utils.MessageMediaTypeHelper
import com.tordero.android.messenger.domain.model.MessageCallDataModel
import com.tordero.android.messenger.domain.model.MessageMediaType
import com.tordero.android.messenger.domain.model.MessageModel
import com.tordero.android.messenger.domain.model.MessageUrlDataModel
import com.tordero.android.util.parseServerDurationString

/**
 * Yields a preview only when title, description and src are all non-null; if any is missing, as in
 * the all-null empty instance, the result is null.
 */
internal fun MessageUrlDataNetModel.toDomain(): MessageUrlDataModel? {
    if (src != null && title != null && description != null) {
        return MessageUrlDataModel(title, description, src)
    }
    return null
}

internal fun MessageCallDataNetModel.toDomain(): MessageCallDataModel {
    return MessageCallDataModel(
        type = MessageCallDataModel.Type.fromTypeString(type),
        status = MessageCallDataModel.Status.fromStatusString(callStatus),
        duration = duration,
    )
}

/**
 * Reverses the call data mapping, turning type and status back into their strings through the
 * companion-scoped extension functions.
 */
internal fun MessageCallDataModel.toNetModel(): MessageCallDataNetModel {
    return MessageCallDataNetModel(
        type = with(MessageCallDataModel.Type) { type.toTypeString() },
        callStatus = with(MessageCallDataModel.Status) { status.toStatusString() },
        duration = duration,
    )
}

/**
 * Resolves the chat type from its string, then delegates to the typed overload.
 */
internal fun MessageNetModel.toEntity(chatId: Long, chatType: String): MessageEntityWithAttachments =
    toEntity(chatId, ChatType.fromString(chatType))

internal fun MessageNetModel.toEntity(
    chatId: Long,
    chatType: ChatType,
): MessageEntityWithAttachments {
    // Falls back to the server id when no local id is present: localId null and id 42 give local
    // id 42 and remote id 42.
    val messageLocalId = localId ?: id
    val messageAuthor = MessageAuthorEntity(
        id = authorId,
        name = authorName,
        image = authorImage,
    )

    // Messages built from server data are stored as not pending and with no upload request id.
    val messageEntity = MessageEntity(
        localId = messageLocalId,
        remoteId = id,
        chatId = chatId,
        chatType = chatType,
        type = MessageType.fromString(type),
        subtype = MessageSubtype.fromString(subtype),
        timestamp = timestamp,
        isSeen = isSeen,
        isOwner = isOwner,
        isEdited = isEdited,
        text = text,
        author = messageAuthor,
        callData = callData,
        urlData = urlData,
        mentionedUsers = mentionedUsers,
        replyTo = replyMessage?.toSimpleEntity(),
        isPending = false,
        uploadRequestId = null,
    )

    // A null media list yields null attachments rather than an empty list; each item copies the
    // message's ids, author and timestamp, has no local file, turns an empty preview into null,
    // and keeps a null duration when parseServerDurationString returns null.
    val attachmentsEntities = media?.map { mediaData ->
        val type = MessageMediaTypeHelper.getMessageMediaType(mediaData.src, mediaData.type)

        MessageAttachmentEntity(
            chatId = chatId,
            chatType = chatType,
            messageLocalId = messageLocalId,
            messageRemoteId = id,
            timestamp = timestamp,
            author = messageAuthor,
            isOwner = isOwner,
            title = mediaData.title,
            type = type,
            remoteSrc = mediaData.src,
            localSrc = null,
            preview = mediaData.preview.takeUnless { it.isNullOrEmpty() },
            waveform = mediaData.waveform,
            durationMillis = parseServerDurationString(mediaData.duration)?.inWholeMilliseconds,
        )
    }

    return MessageEntityWithAttachments(
        message = messageEntity,
        attachments = attachmentsEntities,
    )
}

/**
 * Goes through the entity, so domain models follow the same id fallback and attachment rules.
 */
internal fun MessageNetModel.toDomain(chatId: Long, chatType: ChatType): MessageModel =
    toEntity(chatId, chatType).toDomain()

internal fun MessageNetModel.toSimpleEntity(): SimpleMessageEntity {
    // The thumbnail comes from the first media item only: an image uses its own src, other types
    // use a non-empty preview, and no media gives null.
    val image = media
        ?.firstOrNull()
        ?.let { attachment ->
            when (MessageMediaTypeHelper.getMessageMediaType(attachment.src, attachment.type)) {
                MessageMediaType.Image -> attachment.src
                else -> attachment.preview.takeUnless { it.isNullOrEmpty() }
            }
        }

    return SimpleMessageEntity(
        localId = localId ?: id,
        remoteId = id,
        text = text,
        type = MessageType.fromString(type),
        timestamp = timestamp,
        author = MessageAuthorEntity(
            id = authorId,
            name = authorName,
            image = authorImage,
        ),
        thumbnail = image,
        callData = callData,
    )
}
