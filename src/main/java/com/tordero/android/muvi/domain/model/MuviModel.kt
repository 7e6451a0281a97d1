/*
 * Holds one item's data, its author, counters, viewer flags and optional extras, as an immutable
 * value built from other domain types.
 */
package com.tordero.android.muvi.domain.model

import com.tordero.android.core.domain.util.text.TextWithEntities
import com.tordero.android.feed.domain.model.PrivacyState
import com.tordero.android.user.domain.model.SimpleUserModel

/**
 * As a data class, equality covers every field, so changing one counter or flag yields an unequal
 * value. Updates go through copy(). Null fields mean absent data, separate from empty lists.
 */
data class MuviModel(
    val id: Long,
    val userId: Long,
    val userAvatar: String,
    val username: String,
    val srcUrl: String,
    val previewUrl: String,
    val url: String,
    val viewsCount: Int,
    val createdAt: Long,
    val description: TextWithEntities?,
    val isSaved: Boolean,
    val commentsCount: Int,
    val commentsEnabled: Boolean,
    val sharesCount: Int,
    val privacy: PrivacyState,
    val likesCount: Int,
    val isLiked: Boolean,
    val isEdited: Boolean,
    val publisher: MuviPublisherModel,
    val category: MuviCategoryModel?,
    val audio: MuviAudioModel?,
    val locationTag: LocationTag?,
    val taggedUsers: List<SimpleUserModel>?,
    val mentionedUsers: List<SimpleUserModel>?
) {
    /**
     * Coordinates are not range-checked here.
     */
    data class LocationTag(
        val lat: Double,
        val lon: Double,
        val name: String
    )
}
