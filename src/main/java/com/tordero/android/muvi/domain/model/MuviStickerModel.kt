/*
 * Immutable value for a sticker: id, url, display name and creation time.
 */
package com.tordero.android.muvi.domain.model

data class MuviStickerModel(
    val id: Long,
    val url: String,
    val name: String,
    val createdAt: Long,
)
