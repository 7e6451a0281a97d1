/*
 * Implements the feed repository by calling FeedApi on an injected IO dispatcher and turning
 * network models into domain models through the injected mappers. Most methods have the same
 * shape: switch to ioDispatcher, call one endpoint, read its data field, then map it. Feed lists
 * are filtered with validPublicationPredicate, which drops publications that have nothing to show.
 * The home feed goes through Home2Parser into a mixed list, while marking a publication as seen is
 * sent over WebSocketsManager instead of HTTP and needs a stored access token.
 */
package com.tordero.android.feed.data.repository

import com.tordero.android.auth.domain.repository.LocalAuthRepository
import com.tordero.android.core.data.ws.WebSocketsManager
import com.tordero.android.core.data.ws.events.outbound.WebSocketsOutboundEvents
import com.tordero.android.core.domain.di.injectIoDispatcher
import com.tordero.android.core.domain.util.text.HtmlHelper
import com.tordero.android.feed.data.api.FeedApi
import com.tordero.android.feed.data.error.FeedApiException
import com.tordero.android.feed.data.mapper.CommentModelMapper
import com.tordero.android.feed.data.mapper.CommentReplyModelMapper
import com.tordero.android.feed.data.mapper.FeedModelMapper
import com.tordero.android.feed.data.mapper.PublicationModelMapper
import com.tordero.android.feed.data.model.MarkPublicationAsSeenEventModel
import com.tordero.android.feed.data.model.PublicationNetModel
import com.tordero.android.feed.data.model.toDomain as toSearchQueryDomain
import com.tordero.android.feed.domain.Home2Parser
import com.tordero.android.feed.domain.model.CommentModel
import com.tordero.android.feed.domain.model.CommentReplyModel
import com.tordero.android.feed.domain.model.FeedModel
import com.tordero.android.feed.domain.model.FeedSeparatorModel
import com.tordero.android.feed.domain.model.HiddenByPrivacyRepostedPublicationModel
import com.tordero.android.feed.domain.model.PrivacyState
import com.tordero.android.feed.domain.model.PrivacyUtil
import com.tordero.android.feed.domain.model.PublicationModel
import com.tordero.android.feed.domain.model.SearchQueryModel
import com.tordero.android.feed.domain.model.SortSearchResultsMethods
import com.tordero.android.feed.domain.repository.FeedRepository
import com.tordero.android.umma_shorts.data.model.ShortVideoNetModel
import com.tordero.android.umma_shorts.data.model.toDomain as toShortVideoDomain
import com.tordero.android.user.data.model.toDomain as toUserDomain
import com.tordero.android.user.domain.model.UserModel

import kotlinx.coroutines.withContext

import timber.log.Timber

/**
 * Apart from ioDispatcher, every field is an injected collaborator, so calls share no mutable
 * state. feedApi, publicationModelMapper and htmlHelper are internal rather than private, so code
 * in the same module can reach them.
 */
class FeedRepositoryImpl(
    internal val feedApi: FeedApi,
    private val homeParser: Home2Parser,
    private val wsManager: WebSocketsManager,
    private val localAuthRepository: LocalAuthRepository,
    private val feedModelMapper: FeedModelMapper,
    internal val publicationModelMapper: PublicationModelMapper,
    private val commentModelMapper: CommentModelMapper,
    private val commentReplyModelMapper: CommentReplyModelMapper,
    internal val htmlHelper: HtmlHelper
) : FeedRepository {

    /**
     * Resolved through the injectIoDispatcher delegate. Every network call and mapping step below
     * runs inside withContext on this dispatcher, so that work leaves the caller's coroutine
     * context.
     */
    private val ioDispatcher by injectIoDispatcher()

    /**
     * The result is List<Any> because each element is either a mapped PublicationModel or the
     * domain form of a list of short videos.
     */
    override suspend fun getHomeFeed(page: Int): List<Any> = withContext(ioDispatcher) {
        // A failure here, at the request itself, is not caught and reaches the caller. Only the
        // per-item mapping below is guarded.
        val networkData = feedApi.getHomeFeed(page)

        // Any parsed element that is not a PublicationNetModel is treated as a
        // List<ShortVideoNetModel>. Because of generic erasure, that cast only checks that the
        // element is a List; a non-list element throws ClassCastException, which the catch below
        // handles.
        return@withContext homeParser.parse(networkData)
            .mapNotNull { content ->
                try {
                    return@mapNotNull when (content) {
                        is PublicationNetModel -> publicationModelMapper.map(
                            content
                        )
                        else -> {
                            (content as List<ShortVideoNetModel>).toShortVideoDomain(
                                htmlHelper = htmlHelper
                            )
                        }
                    }
                } catch (e: Exception) {
                    // One item that fails to map is logged and dropped instead of failing the
                    // whole page. For example, if 10 parsed items come back and one throws, 9 are
                    // returned.
                    Timber.e(e)
                    return@mapNotNull null
                }
            }
    }

    override suspend fun getVideoRecommendation(
        videoId: Long,
        page: Int
    ): List<PublicationModel> = withContext(ioDispatcher) {
        val netPublications = feedApi.getVideoRecommendation(
            videoId = videoId,
            page = page
        ).data

        // Unlike the profile, news and favorites feeds, this list is mapped without the
        // validPublicationPredicate filter, so empty publications are kept.
        return@withContext publicationModelMapper.mapList(
            netPublications
        )
    }

    override suspend fun getUserProfileFeed(
        page: Int,
        userId: Long,
        type: String
    ): List<PublicationModel> = withContext(ioDispatcher) {
        // Each publication is mapped first and filtered afterwards, so validPublicationPredicate
        // checks domain fields, not network fields.
        return@withContext feedApi.getUserProfileFeed(
            page = page,
            userId = userId,
            type = type
        ).data.map { publicationModelMapper.map(it) }.filter {
            validPublicationPredicate(it)
        }
    }

    override suspend fun getNewsFeed(
        page: Int,
        type: String
    ): List<FeedModel> = withContext(ioDispatcher) {
        // Separators always pass the filter, while publications must pass
        // validPublicationPredicate.
        return@withContext feedApi.getNewsFeed(
            page = page,
            type = type
        ).data.map { feedModelMapper.map(it) }
            .filter { model ->
                when (model) {
                    is PublicationModel -> validPublicationPredicate(model)
                    // This when has no else branch and is the lambda's result, so it compiles only
                    // while these two cases cover every FeedModel subtype. A new subtype needs a
                    // branch here.
                    FeedSeparatorModel -> true
                }
            }
    }

    override suspend fun getFavoritesFeed(page: Int): List<PublicationModel> =
        withContext(ioDispatcher) {
            // The predicate accepts any repost because innerPublication is non-null. The second
            // condition then removes reposts whose inner publication is
            // HiddenByPrivacyRepostedPublicationModel, so they never appear in favorites.
            return@withContext feedApi.getSavedPublications(page = page).data
                .map { publicationModelMapper.map(it) }.filter {
                    validPublicationPredicate(
                        publication = it
                    ) && it.innerPublication !is HiddenByPrivacyRepostedPublicationModel
                }
        }

    override suspend fun updateFavoritePublication(
        publicationId: Long,
        favorite: String
    ): PublicationModel = withContext(ioDispatcher) {
        // The favorite string is passed to the API unchanged. The server's copy of the publication
        // is returned, so callers get its state after the change.
        return@withContext publicationModelMapper.map(
            feedApi.updateFavoritePublication(
                publicationId = publicationId,
                favorite = favorite
            ).data
        )
    }

    override suspend fun updateReactionPublication(
        publicationId: Long,
        idReaction: Int
    ): PublicationModel = withContext(ioDispatcher) {
        return@withContext publicationModelMapper.map(
            feedApi
                .updateReactionPublication(
                    publicationId = publicationId,
                    reactionId = idReaction
                ).data
        )
    }

    /**
     * The response is discarded. Callers learn of failure only through an exception.
     */
    override suspend fun hidePublication(publicationId: Long) {
        withContext(ioDispatcher) {
            feedApi.hidePublication(publicationId)
        }
    }

    override suspend fun updatePinStatePublication(
        publicationId: Long,
        action: String
    ): PublicationModel = withContext(ioDispatcher) {
        return@withContext publicationModelMapper.map(
            feedApi
                .updatePinStatePublication(publicationId, action).data
        )
    }

    override suspend fun enableComments(
        publicationId: Long,
        action: String
    ): PublicationModel = withContext(ioDispatcher) {
        return@withContext publicationModelMapper.map(
            feedApi
                .enableComments(
                    publicationId = publicationId,
                    action = action
                ).data
        )
    }

    override suspend fun deletePublication(publicationId: Long) {
        withContext(ioDispatcher) {
            feedApi.deletePublication(publicationId = publicationId)
        }
    }

    override suspend fun reportPublication(publicationId: Long, report: String) {
        withContext(ioDispatcher) {
            feedApi.reportPublication(
                publicationId = publicationId,
                report = report
            )
        }
    }

    override suspend fun updatePublicationPrivacy(
        publicationId: Long,
        privacyState: PrivacyState
    ): PublicationModel {
        return withContext(ioDispatcher) {
            // PrivacyUtil.toData converts the domain PrivacyState into the value the API expects.
            // The server's updated publication is mapped and returned.
            return@withContext publicationModelMapper.map(
                feedApi.updatePublicationPrivacy(
                    publicationId = publicationId,
                    newPrivacyState = PrivacyUtil.toData(privacyState)
                ).data
            )
        }
    }

    override suspend fun addUserToPublicationPrivacy(
        publicationId: Long,
        selectedUsers: List<Long>,
        privacyState: PrivacyState
    ): UserModel {
        return withContext(ioDispatcher) {
            // All selected user ids go in one request, but the response data maps to a single
            // UserModel, not a list.
            return@withContext feedApi.addUserToPublicationPrivacy(
                publicationId = publicationId,
                userIds = selectedUsers,
                newPrivacyState = PrivacyUtil.toData(privacyState)
            ).data.toUserDomain()
        }
    }

    override suspend fun removeUserFromPublicationPrivacy(
        publicationId: Long,
        idUser: Long
    ): UserModel = withContext(ioDispatcher) {
        return@withContext feedApi.removeUserFromPublicationPrivacy(
            publicationId = publicationId,
            userId = idUser
        ).data.toUserDomain()
    }

    override suspend fun getPublicationById(publicationId: Long): PublicationModel =
        withContext(ioDispatcher) {
            return@withContext publicationModelMapper.map(
                feedApi.getPublicationById(
                    publicationId = publicationId
                ).data
            )
        }

    override suspend fun getPublicationComments(
        publicationId: Long,
        pivotCommentId: Long?
    ): List<CommentModel> = withContext(ioDispatcher) {
        // pivotCommentId is passed to the API as is, null included.
        return@withContext commentModelMapper.mapList(
            feedApi.getPublicationComments(
                publicationId = publicationId,
                pivotCommentId = pivotCommentId
            ).data
        )
    }

    override suspend fun getShortVideoComments(
        shortVideoId: Long,
        pivotShortVideoId: Long?
    ): List<CommentModel> = withContext(ioDispatcher) {
        // The parameters are renamed on the way to the API: shortVideoId is sent as publicationId
        // and pivotShortVideoId as idShortVideo.
        return@withContext commentModelMapper.mapList(
            feedApi.getShortVideoComments(
                publicationId = shortVideoId,
                idShortVideo = pivotShortVideoId
            ).data
        )
    }

    override suspend fun updateCommentReaction(commentId: Long, reactionId: Int): CommentModel =
        withContext(ioDispatcher) {
            val resModel =
                feedApi.updateCommentReaction(commentId = commentId, reactionId = reactionId).data

            return@withContext commentModelMapper.map(resModel)
        }

    override suspend fun sendPublicationComment(publicationId: Long, comment: String): CommentModel =
        withContext(ioDispatcher) {
            return@withContext commentModelMapper.map(
                feedApi
                    .sendPublicationComment(
                        publicationId = publicationId,
                        comment = comment
                    ).data
            )
        }

    override suspend fun getCommentById(commentId: Long): CommentModel =
        withContext(ioDispatcher) {
            // There is no labelled return here; the mapped comment is the lambda's last expression
            // and becomes the result.
            commentModelMapper.map(
                feedApi
                    .getCommentById(
                        commentId = commentId
                    ).data
            )
        }

    override suspend fun getCommentReplies(
        commentId: Long,
        pivotReplyId: Long?
    ): List<CommentReplyModel> = withContext(ioDispatcher) {
        // pivotReplyId is passed through unchanged, null included, like the pivot in the comment
        // listing.
        return@withContext commentReplyModelMapper.mapList(
            feedApi.getCommentReplies(
                commentId = commentId,
                pivotReplyId = pivotReplyId
            ).data
        )
    }

    override suspend fun updateCommentReplyReaction(
        commentId: Long,
        replyId: Long,
        reactionId: Int
    ): CommentReplyModel = withContext(ioDispatcher) {
        return@withContext commentReplyModelMapper.map(
            feedApi.updateCommentReplyReaction(
                commentId = commentId,
                replyId = replyId,
                reactionId = reactionId
            ).data
        )
    }

    override suspend fun sendCommentReply(commentId: Long, reply: String): CommentReplyModel =
        withContext(ioDispatcher) {
            return@withContext commentReplyModelMapper.map(
                feedApi.sendCommentReply(
                    commentId = commentId,
                    reply = reply
                ).data
            )
        }

    override suspend fun deleteComment(commentId: Long) {
        withContext(ioDispatcher) {
            // Like the other delete, report and pin calls below, this discards the response and
            // returns Unit.
            feedApi.deleteComment(commentId = commentId)
        }
    }

    override suspend fun deleteCommentReply(replyId: Long) {
        withContext(ioDispatcher) {
            feedApi.deleteCommentReply(replyId = replyId)
        }
    }

    override suspend fun reportComment(commentId: Long, report: String) {
        withContext(ioDispatcher) {
            feedApi.reportComment(
                commentId = commentId,
                report = report
            )
        }
    }

    override suspend fun updateCommentPinState(commentId: Long, action: String) {
        withContext(ioDispatcher) {
            feedApi.updateCommentPinState(
                commentId = commentId,
                action = action
            )
        }
    }

    override suspend fun editComment(commentId: Long, newText: String): CommentModel =
        withContext(ioDispatcher) {
            commentModelMapper.map(
                feedApi.editComment(
                    commentId = commentId,
                    newText = newText
                ).data
            )
        }

    override suspend fun reportCommentReply(replyId: Long, report: String) {
        withContext(ioDispatcher) {
            feedApi.reportCommentReply(
                replyId = replyId,
                report = report
            )
        }
    }

    override suspend fun editCommentReply(replyId: Long, newText: String): CommentReplyModel =
        withContext(ioDispatcher) {
            val response = feedApi.editCommentReply(
                replyId = replyId,
                newText = newText
            )

            // This is the only method here that checks apiStatus. Any value other than 200 throws
            // FeedApiException before mapping; for example, status 403 gives the message "Failed
            // to edit comment status=403". Every other method maps data without checking the
            // status.
            if (response.apiStatus != 200) throw FeedApiException("Failed to edit comment status=${response.apiStatus}")

            commentReplyModelMapper.map(response.data)
        }

    /**
     * This method is not suspend and does not switch dispatchers: it builds the event and hands it
     * to wsManager.emit on the caller's thread.
     */
    override fun markPublicationAsSeen(publicationId: Long) {
        // With no stored access token, the method returns silently and no event is emitted.
        val accessToken = localAuthRepository.getAccessToken() ?: return
        wsManager.emit(
            event = WebSocketsOutboundEvents.MarkPublicationAsSeen(
                data = MarkPublicationAsSeenEventModel(
                    publicationId = publicationId,
                    userToken = accessToken
                )
            )
        )
    }

    override suspend fun search(
        page: Int,
        query: String,
        type: SortSearchResultsMethods
    ): List<Any> = withContext(ioDispatcher) {
        // Sort type, page and query are forwarded to searchResults on the IO dispatcher. Its
        // mixed-type list is returned unchanged.
        return@withContext searchResults(type, page, query)
    }

    override suspend fun getRecentSearches(page: Int): List<SearchQueryModel> =
        withContext(ioDispatcher) {
            return@withContext feedApi.getRecentSearches(page = page).data.toSearchQueryDomain(htmlHelper)
        }

    /**
     * With the declared Unit return type, whatever the API call returns is discarded. The same
     * holds for the next two methods.
     */
    override suspend fun deleteSearchFromRecent(id: Long): Unit = withContext(ioDispatcher) {
        feedApi.deleteSearchFromRecent(id)
    }

    override suspend fun clearAllRecentSearches(): Unit = withContext(ioDispatcher) {
        feedApi.clearAllRecentSearches()
    }

    override suspend fun addViewOnVideo(videoId: Long): Unit = withContext(ioDispatcher) {
        feedApi.addViewOnVideo(videoId = videoId)
    }

    /**
     * A publication counts as showable if any one field has content: non-empty text, media or
     * audio, an article, or an inner publication. For example, a publication with empty text and
     * media but an article passes, while one with all five empty is dropped from the profile, news
     * and favorites feeds.
     */
    internal fun validPublicationPredicate(publication: PublicationModel): Boolean =
        publication.content.isNotEmpty() || publication.appMedia.isNotEmpty() ||
                publication.audio.isNotEmpty() || publication.article != null ||
                publication.innerPublication != null
}
