/*
 * Declares the data-access contract that the use cases in this package call into: paged feeds,
 * single publications, search results and comment threads, plus changes to privacy, pins,
 * favorites, reactions, reports, comments and replies. Almost every member is a suspend function,
 * so it is called from a coroutine, and most mutating calls return the updated model so callers
 * can replace their copy.
 */
package com.tordero.android.feed.domain.repository

import com.tordero.android.feed.domain.model.CommentModel
import com.tordero.android.feed.domain.model.CommentReplyModel
import com.tordero.android.feed.domain.model.FeedModel
import com.tordero.android.feed.domain.model.PrivacyState
import com.tordero.android.feed.domain.model.PublicationModel
import com.tordero.android.feed.domain.model.SearchQueryModel
import com.tordero.android.feed.domain.model.SortSearchResultsMethods
import com.tordero.android.user.domain.model.UserModel

interface FeedRepository {

    /**
     * The page index selects which slice is returned; the element type is Any, so callers must
     * check each item's type before using it.
     */
    suspend fun getHomeFeed(page: Int): List<Any>

    /**
     * An empty list marks the end of the feed.
     */
    suspend fun getNewsFeed(page: Int, type: String): List<FeedModel>

    suspend fun getPublicationById(publicationId: Long): PublicationModel

    suspend fun getUserProfileFeed(
        page: Int,
        userId: Long,
        type: String,
    ): List<PublicationModel>

    suspend fun getFavoritesFeed(page: Int): List<PublicationModel>

    suspend fun search(page: Int, query: String, type: SortSearchResultsMethods): List<Any>

    suspend fun updatePublicationPrivacy(publicationId: Long, privacyState: PrivacyState): PublicationModel

    suspend fun deleteSearchFromRecent(id: Long)

    suspend fun clearAllRecentSearches()

    /**
     * The favorite flag is passed as a String rather than a Boolean, and the updated publication
     * comes back.
     */
    suspend fun updateFavoritePublication(publicationId: Long, favorite: String): PublicationModel

    suspend fun getVideoRecommendation(videoId: Long, page: Int): List<PublicationModel>

    suspend fun updateReactionPublication(publicationId: Long, idReaction: Int): PublicationModel

    suspend fun reportComment(commentId: Long, report: String)

    suspend fun reportCommentReply(replyId: Long, report: String)

    suspend fun reportPublication(publicationId: Long, report: String)

    suspend fun updatePinStatePublication(publicationId: Long, action: String): PublicationModel

    suspend fun hidePublication(publicationId: Long)

    suspend fun deletePublication(publicationId: Long)

    suspend fun enableComments(publicationId: Long, action: String): PublicationModel

    suspend fun getPublicationComments(publicationId: Long, pivotCommentId: Long?): List<CommentModel>

    suspend fun sendPublicationComment(publicationId: Long, comment: String): CommentModel

    suspend fun getCommentById(commentId: Long): CommentModel

    suspend fun updateCommentReaction(commentId: Long, reactionId: Int): CommentModel

    suspend fun updateCommentPinState(commentId: Long, action: String)

    suspend fun deleteCommentReply(replyId: Long)

    suspend fun editComment(commentId: Long, newText: String): CommentModel

    suspend fun deleteComment(commentId: Long)

    suspend fun sendCommentReply(commentId: Long, reply: String): CommentReplyModel

    suspend fun getCommentReplies(commentId: Long, pivotReplyId: Long?): List<CommentReplyModel>

    /**
     * Needs both the parent comment id and the reply id, whereas editCommentReply and
     * deleteCommentReply take only the reply id.
     */
    suspend fun updateCommentReplyReaction(
        commentId: Long,
        replyId: Long,
        reactionId: Int,
    ): CommentReplyModel

    suspend fun editCommentReply(replyId: Long, newText: String): CommentReplyModel

    suspend fun removeUserFromPublicationPrivacy(publicationId: Long, idUser: Long): UserModel

    /**
     * Takes a list of user ids in one call but returns a single UserModel.
     */
    suspend fun addUserToPublicationPrivacy(
        publicationId: Long,
        selectedUsers: List<Long>,
        privacyState: PrivacyState,
    ): UserModel

    suspend fun addViewOnVideo(videoId: Long)

    /**
     * The only member not declared suspend, so it can be called outside a coroutine and gives
     * nothing back to wait on.
     */
    fun markPublicationAsSeen(publicationId: Long)

    suspend fun getShortVideoComments(shortVideoId: Long, pivotShortVideoId: Long?): List<CommentModel>

    suspend fun getRecentSearches(page: Int): List<SearchQueryModel>
}
