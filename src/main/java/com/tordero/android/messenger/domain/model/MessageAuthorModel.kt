package com.tordero.android.messenger.domain.model

import java.io.Serializable

/**
 * Serializable like ChatModel, so a message's author is written with it.
 */
data class MessageAuthorModel(
    val id: Long,
    val name: String,
    val image: String
) : Serializable
