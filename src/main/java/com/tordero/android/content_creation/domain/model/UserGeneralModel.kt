/*
 * Holds a user's id, username, name and optional avatar.
 */
package com.tordero.android.content_creation.domain.model

data class UserGeneralModel(
    val id: Long,
    val username: String,
    val name: String,
    val avatar: String?
)
