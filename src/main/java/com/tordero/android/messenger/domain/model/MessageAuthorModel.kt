package com.tordero.android.messenger.domain.model

/**
 * Unlike ChatModel this is not Serializable, so it cannot be a written field.
 */
data class MessageAuthorModel(
    val id: Long,
    val name: String,
    val image: String
)
