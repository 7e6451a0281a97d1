/*
 * Holds one feed publication as an immutable, serializable value: author, text, media lists,
 * counters, optional group, optional reposted publication and reaction data. It acts as a
 * FeedModel and can itself be nested in another publication as a RepostedPublicationModel.
 * Translation works on copies: updateTranslationState returns a new instance with the display text
 * and translation data swapped, leaving the original unchanged. The nested article type and enums
 * declared here are Serializable as well.
 */
package com.tordero.android.feed.domain.model

import com.tordero.android.common.domain.helper.publications.Translatable
import com.tordero.android.core.domain.util.text.TextWithEntities
import com.tordero.android.group.domain.model.GroupModel
import com.tordero.android.user.domain.model.UserModel
import java.io.Serializable
import org.joda.time.LocalDateTime
import org.joda.time.LocalTime

data class PublicationModel(
    val id: Long,
    val publisher: UserModel,
    val dateOfCreate: LocalDateTime?,
    val contentText: TextWithEntities?,
    val title: String,
    val innerPublication: RepostedPublicationModel?,
    val url: String,
    val viewsCount: Int,
    val publishPreview: String?,
    val generatedPreview: String?,
    val duration: LocalTime?,
    val appMedia: List<AppMedia>,
    val videos: List<String>,
    val audio: List<String>,
    val article: ArticleModel?,
    val fromGroup: Boolean,
    val group: GroupModel?,
    val isPinned: Boolean,
    val isLiked: Boolean,
    val isFavorite: Boolean,
    val sharesCount: Int,
    val commentsCount: Int,
    val commentsState: CommentsState,
    val privacyState: PrivacyState,
    val feeling: Feeling?,
    @Deprecated("This property is deprecated. Use `reactionsStats.totalReactionsCount` instead")
    val reactionsCount: Int,
    @Deprecated("This property is deprecated. Use `reactionsStats.myReactionId` instead")
    val myReaction: ReactionModel?,
    @Deprecated("This property is deprecated. Use `reactionsStats` instead")
    val allSortedReactions: List<ReactionModel>,
    val reactionsStats: ReactionsStats,
    override val translationData: Translatable.Data
): FeedModel, RepostedPublicationModel, Translatable<PublicationModel>, Serializable {

    /**
     * True only for ENABLE; since CommentsState has just two values, DISABLE gives false.
     */
    val isCommentsEnabled: Boolean
        get() = commentsState == CommentsState.ENABLE

    /**
     * Yields the reposted publication only when it is a PublicationModel; a null innerPublication
     * or any other RepostedPublicationModel implementation gives null.
     */
    val safeInnerPublication: PublicationModel?
        get() = innerPublication as? PublicationModel

    override fun updateTranslationState(
        displayText: TextWithEntities,
        translationData: Translatable.Data
    ): PublicationModel {
        // Only contentText and translationData change; id, counters and reactions carry over, so
        // callers must replace the instance they hold with the returned copy.
        return copy(contentText = displayText, translationData = translationData)
    }

    /**
     * Article attached to a publication; content and thumbnail may be null, while createdAt is
     * always required.
     */
    data class ArticleModel(
        val id: Long,
        val title: String,
        val content: String?,
        val url: String,
        val viewCount: Int,
        val userId: Long,
        val thumbnail: String?,
        val createdAt: LocalDateTime
    ): Serializable

    enum class CommentsState : Serializable {
        ENABLE, DISABLE
    }

    /**
     * Plain text of contentText, or an empty string when contentText is null, so callers never
     * handle null here.
     */
    val content get() = contentText?.text ?: ""

    /**
     * Each constant carries a lowercase string id matching its name, for example HAPPY has id
     * "happy".
     */
    enum class Feeling(val id: String) : Serializable {
        HAPPY("happy"),
        GIGGLE("giggle"),
        EXCITED("excited"),
        FUNNY("funny"),
        PRETTY("pretty"),
        LOVED("loved"),
        CRAZY("crazy"),
        ANGRY("angry"),
        WONDER("wonder"),
        BORED("bored"),
        OUTRAGED("outraged"),
        SLEEPY("sleepy"),
        MASKED("masked"),
        SICK("sick"),
        FROZEN("frozen"),
        CELEBRATE("celebrate"),
        SHOCKED("shocked"),
        THINK("think")
    }

}
