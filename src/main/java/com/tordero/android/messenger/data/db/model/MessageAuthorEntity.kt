/*
 * Author fields that attachment rows embed as their own columns.
 */
package com.tordero.android.messenger.data.db.model

data class MessageAuthorEntity(
    val id: Long,
    val name: String,
    val image: String,
)
