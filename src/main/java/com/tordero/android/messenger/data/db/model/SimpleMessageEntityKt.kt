/*
 * Maps between the stored reduced message and its domain model, field by field, delegating author
 * and call data to their own converters.
 */
@file:JvmName("SimpleMessageEntityKt")

package com.tordero.android.messenger.data.db.model

import com.tordero.android.messenger.data.api.model.toDomain
import com.tordero.android.messenger.data.api.model.toNetModel
import com.tordero.android.messenger.domain.model.SimpleMessageModel

/**
 * A null call data stays null. Otherwise the stored network model is turned into its domain form.
 */
fun SimpleMessageEntity.toDomain() = SimpleMessageModel(
        localId = localId,
        remoteId = remoteId,
        text = text,
        type = type,
        timestamp = timestamp,
        author = author.toDomain(),
        thumbnail = thumbnail,
        callData = callData?.toDomain(),
)

/**
 * The domain call data is stored as its network model, so the database keeps the same JSON shape
 * as the API.
 */
fun SimpleMessageModel.toEntity() = SimpleMessageEntity(
        localId = localId,
        remoteId = remoteId,
        text = text,
        type = type,
        timestamp = timestamp,
        author = author.toEntity(),
        thumbnail = thumbnail,
        callData = callData?.toNetModel(),
)
