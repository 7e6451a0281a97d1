/*
 * Converts a network publication into the domain PublicationModel. It strips HTML from the text
 * and extracts entities from it, splits attached files into media, video and audio lists, and
 * turns coded fields (comment status, privacy, feeling) into enums. A reposted inner publication
 * is mapped by calling map again, so nesting goes as deep as the input does. A code the mapper
 * does not recognise throws IllegalArgumentException, so one bad value fails the whole publication
 * rather than just that field.
 */
package com.tordero.android.feed.data.mapper

import com.tordero.android.common.domain.helper.publications.Translatable
import com.tordero.android.core.domain.extension.createLocalTimeFrom
import com.tordero.android.core.domain.mapper.EntityMapper
import com.tordero.android.core.domain.util.text.HtmlHelper
import com.tordero.android.core.domain.util.text.TextExtractor
import com.tordero.android.feed.data.model.HiddenByPrivacyRepostedPublicationNetModel
import com.tordero.android.feed.data.model.PublicationNetModel
import com.tordero.android.feed.data.model.toDomain
import com.tordero.android.feed.domain.model.AppMedia
import com.tordero.android.feed.domain.model.HiddenByPrivacyRepostedPublicationModel
import com.tordero.android.feed.domain.model.PrivacyState
import com.tordero.android.feed.domain.model.PublicationModel
import com.tordero.android.feed.domain.model.createReactionById
import com.tordero.android.group.data.model.toDomain
import com.tordero.android.user.data.model.toDomain
import com.tordero.android.util.parseLocalDateTime
import org.joda.time.LocalDateTime

/**
 * The mapper's only state is htmlHelper, which is used both for the post body and for the article
 * content.
 */
class PublicationModelMapper(
    private val htmlHelper: HtmlHelper
) : EntityMapper<PublicationNetModel, PublicationModel>() {

    override fun map(from: PublicationNetModel): PublicationModel {
        return with(from) {
            // Null or empty content gives null rather than an empty entity result, and so does a
            // null result from unescaping. The same value feeds both contentText and
            // translationData.
            val textWithEntities = content?.takeIf { it.isNotEmpty() }?.let { content ->
                htmlHelper
                    .unescapeAndRemoveHtmlTags(content)
                    ?.let { text -> TextExtractor.extractAllEntities(text) }
            }

            // generatedPreview is taken only when files has exactly one entry, because
            // singleOrNull gives null for zero or for two or more. duration comes from the first
            // file whatever the count. allSortedReactions keeps only the reaction counts that are
            // non-null and orders them with sorted(), so the order they are listed in here does
            // not decide the final order.
            PublicationModel(
                id = id,
                publisher = publisher.toDomain(),
                dateOfCreate = parseLocalDateTime(dateOfCreate),
                contentText = textWithEntities,
                title = title ?: "",
                innerPublication = innerPublication?.let {
                    // This when has no else branch, so it compiles only because its two branches
                    // cover every inner type. A new inner subtype will not compile until it gets a
                    // branch here.
                    when (it) {
                        is PublicationNetModel -> map(it)
                        // A hidden repost is a single object matched by equality. It maps to the
                        // domain singleton, which carries no content, author or counts.
                        HiddenByPrivacyRepostedPublicationNetModel -> HiddenByPrivacyRepostedPublicationModel
                    }
                },
                url = url,
                publishPreview = publishPreview,
                generatedPreview = files?.singleOrNull()?.generatedPreview,
                duration = files
                    ?.firstOrNull()
                    ?.duration
                    ?.createLocalTimeFrom(),
                appMedia = files
                    ?.filter { it.type.contains("image") || it.type.contains("video") }
                    ?.map {
                        val image = it.url
                        // Preview falls back to the full url when generatedPreview is null, empty
                        // or whitespace. For example, a blank preview on an image still gives a
                        // thumbnail that points at the image itself.
                        val preview = if (!it.generatedPreview.isNullOrBlank()) {
                            it.generatedPreview
                        } else {
                            it.url
                        }
                        // Type is chosen by substring, so "image/png" gives IMAGE. Anything else
                        // that passed the filter must contain "video" and gives VIDEO, and a type
                        // containing both words counts as IMAGE.
                        val type = if (it.type.contains("image")) {
                            AppMedia.Type.IMAGE
                        } else {
                            AppMedia.Type.VIDEO
                        }
                        // Video files are listed again in videos below, so each one appears in
                        // both appMedia and videos. Audio files appear only in audio.
                        AppMedia(image, preview, type)
                    }
                    .orEmpty(),
                videos = files
                    ?.filter { it.type.contains("video") }
                    ?.map { it.url }
                    .orEmpty(),
                audio = files
                    ?.filter { it.type.contains("audio") }
                    ?.map { it.url }
                    .orEmpty(),
                article = article?.let {
                    // The article body has its HTML tags removed but, unlike the post body, no
                    // entities are extracted from it. createdAt multiplies seconds by 1000 to get
                    // milliseconds, so 90 becomes 90000. Joda's LocalDateTime(long) reads that
                    // instant in the device's default time zone.
                    PublicationModel.ArticleModel(
                        id = it.id,
                        title = it.title,
                        content = it.content?.let { text -> htmlHelper.unescapeAndRemoveHtmlTags(text) },
                        url = it.url,
                        createdAt = LocalDateTime(it.timestampSeconds * MILLIS_IN_SECOND),
                        viewCount = it.viewCount,
                        userId = it.userId,
                        thumbnail = it.thumbnail
                    )
                },
                fromGroup = fromGroup == 1,
                group = group?.toDomain(),
                viewsCount = viewsCount,
                isPinned = isPinned,
                isLiked = isLiked,
                isFavorite = isSaved,
                sharesCount = sharesCount,
                commentsCount = commentsCount,
                commentsState = when (commentsStatus) {
                    // commentsStatus must be exactly 0 or 1. Any other value, such as 2, throws
                    // instead of falling back to a default.
                    COMMENTS_DISABLE -> PublicationModel.CommentsState.DISABLE
                    COMMENTS_ENABLE -> PublicationModel.CommentsState.ENABLE
                    else -> throw IllegalArgumentException("commentsStatus=$commentsStatus from $from is not correct")
                },
                privacyState = when (postPrivacy) {
                    PRIVACY_PUBLIC -> PrivacyState.PUBLIC
                    PRIVACY_FOLLOWERS -> PrivacyState.FOLLOWERS
                    PRIVACY_FOLLOWINGS -> PrivacyState.FOLLOWINGS
                    PRIVACY_ONLY_ME -> PrivacyState.ONLY_ME
                    PRIVACY_ANONYMOUS -> PrivacyState.ANONYMOUS
                    PRIVACY_EXCLUDE_USERS -> PrivacyState.EXCLUDE_USERS
                    PRIVACY_INCLUDE_USERS -> PrivacyState.INCLUDE_USERS
                    // A missing postPrivacy is treated as PUBLIC, but an unrecognised string such
                    // as "5" or "Public" throws. Only absence of the field is forgiven.
                    null -> PrivacyState.PUBLIC
                    else -> throw IllegalArgumentException("postPrivacy=$postPrivacy from $from is not correct")
                },
                feeling = postFeeling?.let {
                    // A null postFeeling leaves feeling null. A present value must match one of
                    // the lowercase constants exactly, so "Happy" throws.
                    when (it) {
                        FEELING_EXCITED -> PublicationModel.Feeling.EXCITED
                        FEELING_FROZEN -> PublicationModel.Feeling.FROZEN
                        FEELING_GIGGLE -> PublicationModel.Feeling.GIGGLE
                        FEELING_MASKED -> PublicationModel.Feeling.MASKED
                        FEELING_PRETTY -> PublicationModel.Feeling.PRETTY
                        FEELING_SLEEPY -> PublicationModel.Feeling.SLEEPY
                        FEELING_WONDER -> PublicationModel.Feeling.WONDER
                        FEELING_SICK -> PublicationModel.Feeling.SICK
                        FEELING_OUTRAGED -> PublicationModel.Feeling.OUTRAGED
                        FEELING_ANGRY -> PublicationModel.Feeling.ANGRY
                        FEELING_BORED -> PublicationModel.Feeling.BORED
                        FEELING_CRAZY -> PublicationModel.Feeling.CRAZY
                        FEELING_FUNNY -> PublicationModel.Feeling.FUNNY
                        FEELING_HAPPY -> PublicationModel.Feeling.HAPPY
                        FEELING_LOVED -> PublicationModel.Feeling.LOVED
                        FEELING_THINK -> PublicationModel.Feeling.THINK
                        FEELING_CELEBRATE -> PublicationModel.Feeling.CELEBRATE
                        FEELING_SHOCKED -> PublicationModel.Feeling.SHOCKED
                        else -> throw IllegalArgumentException("postFeeling=$postFeeling from $from is not correct")
                    }
                },
                reactionsCount = reactions.count,
                reactionsStats = reactions.toDomain(),
                myReaction = reactions.myReaction?.let { createReactionById(it) },
                allSortedReactions = listOfNotNull(
                    reactions.maleThumbsUp?.let { createReactionById(1, it) },
                    reactions.maleHeart?.let { createReactionById(2, it) },
                    reactions.maleLaughing?.let { createReactionById(3, it) },
                    reactions.maleBulb?.let { createReactionById(4, it) },
                    reactions.maleSad?.let { createReactionById(5, it) },
                    reactions.maleAngry?.let { createReactionById(6, it) },
                    reactions.maleSurprised?.let { createReactionById(12, it) },
                    reactions.maleThumbsDown?.let { createReactionById(13, it) },
                    reactions.maleFire?.let { createReactionById(14, it) },
                    reactions.femaleThumbsUp?.let { createReactionById(7, it) },
                    reactions.femaleHeart?.let { createReactionById(8, it) },
                    reactions.femaleLaughing?.let { createReactionById(9, it) },
                    reactions.femaleBulb?.let { createReactionById(10, it) },
                    reactions.femaleAngry?.let { createReactionById(11, it) },
                    reactions.femaleSurprised?.let { createReactionById(16, it) },
                    reactions.femaleThumbsDown?.let { createReactionById(17, it) },
                    reactions.femaleFire?.let { createReactionById(18, it) },
                    reactions.femaleSad?.let { createReactionById(19, it) }
                ).sorted().toMutableList(),
                translationData = Translatable.Data(textWithEntities)
            )
        }
    }
}

/**
 * These are the integer codes compared against commentsStatus in the comments-state branch of map.
 */
private const val COMMENTS_DISABLE = 0
private const val COMMENTS_ENABLE = 1

/**
 * Used only to turn the article's timestampSeconds into the milliseconds that LocalDateTime
 * expects.
 */
private const val MILLIS_IN_SECOND = 1000L

/**
 * Privacy codes are compared as strings, and the set mixes digit strings with word codes. An
 * equivalent value with extra spaces or different case would not match and would throw.
 */
private const val PRIVACY_PUBLIC = "0"
private const val PRIVACY_FOLLOWERS = "1"
private const val PRIVACY_FOLLOWINGS = "2"
private const val PRIVACY_ONLY_ME = "3"
private const val PRIVACY_ANONYMOUS = "4"
/**
 * The two user-list privacy modes use word codes instead of digits. They map to EXCLUDE_USERS and
 * INCLUDE_USERS like the other values.
 */
private const val PRIVACY_EXCLUDE_USERS = "exclude_users"
private const val PRIVACY_INCLUDE_USERS = "include_users"

/**
 * Feeling codes are lowercase words matched by exact string equality. Each constant has a single
 * branch in the feeling when, and a new feeling needs both a constant here and a branch there.
 */
private const val FEELING_EXCITED = "excited"
private const val FEELING_FROZEN = "frozen"
private const val FEELING_GIGGLE = "giggle"
private const val FEELING_MASKED = "masked"
private const val FEELING_PRETTY = "pretty"
private const val FEELING_SLEEPY = "sleepy"
private const val FEELING_WONDER = "wonder"
private const val FEELING_SICK = "sick"
private const val FEELING_OUTRAGED = "outraged"
private const val FEELING_ANGRY = "angry"
private const val FEELING_BORED = "bored"
private const val FEELING_CRAZY = "crazy"
private const val FEELING_FUNNY = "funny"
private const val FEELING_HAPPY = "happy"
private const val FEELING_LOVED = "loved"
private const val FEELING_THINK = "think"
private const val FEELING_CELEBRATE = "celebrate"
private const val FEELING_SHOCKED = "shocked"
