package com.tordero.android.muvi.data.api.model

import com.google.gson.annotations.SerializedName
import com.tordero.android.muvi.domain.model.MuviStickerModel

/**
 * Model of muvi sticker in network format
 */
data class MuviStickerNetModel(
    @SerializedName("id") val id: Long,
    @SerializedName("src") val url: String,
    @SerializedName("name") val name: String,
    @SerializedName("created_at") val createdAt: Long
)

/**
 * Converts a muvi sticker from network format to domain format
 */
fun MuviStickerNetModel.toDomain(): MuviStickerModel {
    /**
     * The JSON key "src" is stored as url; every other field is copied as is.
     */
    return MuviStickerModel(
        id = id,
        url = url,
        name = name,
        createdAt = createdAt
    )
}

/**
 * Converts list of muvi stickers from network format to domain format
 */
fun List<MuviStickerNetModel>.toDomain(): List<MuviStickerModel> {
    // Keeps the list order, and an empty list gives an empty list.
    return this.map { it.toDomain() }
}
