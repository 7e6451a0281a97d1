/*
 * Converts ShortVideoNetModel instances into ShortVideoModel domain objects, copying plain fields
 * as they are and translating the rest. The description is stripped of HTML and wrapped for
 * translation, and the creation date is parsed. The comments flag and the privacy string become
 * domain types, and the reaction data splits into a count and an optional reaction. The list
 * overload maps each element through the single-item function.
 */
package com.tordero.android.umma_shorts.data.model

import com.tordero.android.common.domain.helper.publications.Translatable
import com.tordero.android.core.domain.util.text.HtmlHelper
import com.tordero.android.core.domain.util.text.TextWithEntities
import com.tordero.android.feed.domain.model.PrivacyUtil
import com.tordero.android.feed.domain.model.PublicationModel.CommentsState
import com.tordero.android.feed.domain.model.createReactionById
import com.tordero.android.umma_shorts.domain.model.ShortVideoModel
import com.tordero.android.user.data.model.toDomain
import com.tordero.android.util.parseLocalDateTime

private const val COMMENTS_DISABLE = 0
private const val COMMENTS_ENABLE = 1

fun List<ShortVideoNetModel>.toDomain(htmlHelper: HtmlHelper): List<ShortVideoModel> =
    map { it.toDomain(htmlHelper) }

fun ShortVideoNetModel.toDomain(htmlHelper: HtmlHelper): ShortVideoModel {
    val idToDomain = id
    val idUserToDomain = idUser
    val avatarUserToDomain = avatarUser
    val usernameToDomain = username
    val previewToDomain = preview
    val urlToDomain = url
    val viewsCountToDomain = viewsCount
    val srcToDomain = src
    val countCommentToDomain = countComment
    val isFavoriteToDomain = isFavorite
    // A null description becomes an empty string, so the domain model always holds non-null text
    // after HTML unescaping and tag removal.
    val descriptionToDomain = description?.let {
        htmlHelper.unescapeAndRemoveHtmlTags(it)
    } ?: ""

    // The translatable copy reuses the cleaned description and carries no entities.
    val descriptionData = Translatable.Data(
        TextWithEntities(descriptionToDomain, emptyList())
    )
    val publisherToDomain = publisher.toDomain()
    val dateCreateToDomain = parseLocalDateTime(dateCreate)
    // For example, commentsStatus 1 gives ENABLE, 0 gives DISABLE, and 2 throws
    // IllegalArgumentException, which also aborts the list overload, so one bad item fails the
    // whole page.
    val commentsStateToDomain = when (commentsStatus) {
        COMMENTS_ENABLE -> CommentsState.ENABLE
        COMMENTS_DISABLE -> CommentsState.DISABLE
        else -> throw IllegalArgumentException("commentsStatus from PublicationNetModel is not correct")
    }
    val countShareToDomain = countShare
    val countReactionsToDomain = reactionsModel.count
    // When the server sends no reaction id, myReaction stays null; otherwise createReactionById
    // builds the reaction from that id.
    val userReactionToDomain = reactionsModel.myReaction?.let { createReactionById(it) }
    val privacyTypeDomain = PrivacyUtil.toDomain(postPrivacy)

    return ShortVideoModel(
        id = idToDomain,
        idUser = idUserToDomain,
        avatarUser = avatarUserToDomain,
        username = usernameToDomain,
        publisher = publisherToDomain,
        src = srcToDomain,
        preview = previewToDomain,
        url = urlToDomain,
        viewsCount = viewsCountToDomain,
        dateCreate = dateCreateToDomain,
        description = descriptionToDomain,
        isFavorite = isFavoriteToDomain,
        countComment = countCommentToDomain,
        commentsState = commentsStateToDomain,
        countShare = countShareToDomain,
        countReactions = countReactionsToDomain,
        myReaction = userReactionToDomain,
        privacyState = privacyTypeDomain,
        translationData = descriptionData
    )
}
