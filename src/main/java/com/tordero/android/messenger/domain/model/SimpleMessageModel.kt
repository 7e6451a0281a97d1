/*
 * Serializable message snapshot in which only remoteId, text, thumbnail and callData may be null.
 */
package com.tordero.android.messenger.domain.model

import com.tordero.android.messenger.data.model.MessageType
import java.io.Serializable

/**
 * Java serialization of this object also requires author and any non-null callData to be
 * Serializable.
 */
data class SimpleMessageModel(
    val localId: Long,
    val remoteId: Long?,
    val text: String?,
    val type: MessageType,
    val timestamp: Long,
    val author: MessageAuthorModel,
    val thumbnail: String?,
    val callData: MessageCallDataModel?,
) : Serializable
