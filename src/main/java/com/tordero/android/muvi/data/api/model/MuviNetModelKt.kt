package com.tordero.android.muvi.data.api.model

import com.tordero.android.core.domain.util.text.HtmlHelper
import com.tordero.android.core.domain.util.text.TextExtractor
import com.tordero.android.feed.domain.model.PrivacyUtil
import com.tordero.android.muvi.domain.model.MuviModel
import com.tordero.android.user.data.model.toDomain

/**
 * Keeps the list order and passes the same htmlHelper to every item.
 */
fun List<MuviNetModel>.toDomain(htmlHelper: HtmlHelper): List<MuviModel> = map { it.toDomain(htmlHelper) }

/**
 * The description becomes null when it is null or empty. Otherwise its HTML is unescaped and its
 * tags are stripped before entities are extracted. commentsEnabled is true only for status 1.
 * isLiked is true for any non-null reaction type, for example 3.
 */
fun MuviNetModel.toDomain(htmlHelper: HtmlHelper): MuviModel = MuviModel(
    id = id,
    userId = userId,
    userAvatar = userAvatar,
    username = username,
    srcUrl = srcUrl,
    previewUrl = previewUrl,
    url = url,
    viewsCount = viewsCount,
    createdAt = createdAt,
    description = description
        ?.takeIf { e -> e.isNotEmpty() }
        ?.let { d -> htmlHelper.unescapeAndRemoveHtmlTags(d) }
        ?.let { d -> TextExtractor.extractAllEntities(d) },
    isSaved = isSaved,
    commentsCount = commentsCount,
    commentsEnabled = commentsStatus == 1,
    sharesCount = sharesCount,
    privacy = PrivacyUtil.toDomain(privacy),
    likesCount = reactionsModel.count,
    isLiked = reactionsModel.myReactionId != null,
    isEdited = isEdited,
    publisher = publisher.toDomain(),
    category = category?.toDomain(),
    audio = audio?.toDomain(),
    locationTag = locationTag?.toDomain(),
    taggedUsers = taggedUsers?.toDomain(),
    mentionedUsers = mentionedUsers?.toDomain()
)

/**
 * Copies the location field for field into the domain type.
 */
private fun MuviNetModel.LocationTag.toDomain(): MuviModel.LocationTag = MuviModel.LocationTag(
    lat = lat,
    lon = lon,
    name = name
)
