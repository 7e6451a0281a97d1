/*
 * Converts a stored attachment row into the domain media model.
 */
@file:JvmName("MessageAttachmentEntityKt")

package com.tordero.android.messenger.data.db.model

import com.tordero.android.messenger.domain.model.MessageMediaDataModel

/**
 * chatId, chatType and messageLocalId are dropped, so the result no longer identifies its row. The
 * author goes through its own mapper.
 */
internal fun MessageAttachmentEntity.toDomain(): MessageMediaDataModel =
    MessageMediaDataModel(
        messageRemoteId = messageRemoteId,
        title = title,
        type = type,
        timestamp = timestamp,
        author = author.toDomain(),
        isOwner = isOwner,
        remoteSrc = remoteSrc,
        localSrc = localSrc,
        preview = preview,
        durationMillis = durationMillis,
        waveform = waveform,
    )
