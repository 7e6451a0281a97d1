/*
 * Declares the Retrofit endpoints for feeds, publications, comments, replies, per-post privacy
 * lists and search, each sent as a form-encoded POST and suspended until the response arrives.
 * Each call returns one of three kinds of result: a paged wrapper, a status wrapper with data, or
 * a bare status. The exception is the home feed, which comes back as a raw body. Several methods
 * share a single path and differ only in an `action` or `type` field, so that field alone picks
 * what the server does. When called from Kotlin, default arguments are filled in before Retrofit
 * sees the call, so those selector fields are always sent unless the caller overrides them.
 */
package com.tordero.android.feed.data.api

import com.tordero.android.core.data.network.ApiStatusResponse
import com.tordero.android.core.data.network.ApiStatusWithData
import com.tordero.android.core.data.network.PaginationNetResponseWith
import com.tordero.android.feed.data.model.CommentNetModel
import com.tordero.android.feed.data.model.CommentReplyNetModel
import com.tordero.android.feed.data.model.FeedNetModel
import com.tordero.android.feed.data.model.PublicationNetModel
import com.tordero.android.feed.data.model.SearchQueryNetModel
import com.tordero.android.umma_shorts.data.model.ShortVideoNetModel
import com.tordero.android.user.data.model.UserNetModel
import okhttp3.ResponseBody
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * A Retrofit instance builds the implementation from these annotations, so no method here has a
 * body. A suspend call throws on transport failure or on a non-2xx status rather than returning a
 * value.
 */
interface FeedApi {

    @FormUrlEncoded
    @POST("user-posts")
    suspend fun getUserProfileFeed(
        @Field("page") page: Int,
        @Field("user_id") userId: Long,
        @Field("post_type") type: String
    ): PaginationNetResponseWith<List<PublicationNetModel>>

    @FormUrlEncoded
    @POST("posts")
    suspend fun getNewsFeed(
        @Field("page") page: Int,
        @Field("post_type") type: String
    ): PaginationNetResponseWith<List<FeedNetModel>>

    /**
     * Returns the unparsed body, so the caller must read and deserialize it and is responsible for
     * closing it; nothing here maps it to a model.
     */
    @FormUrlEncoded
    @POST("posts-mix")
    suspend fun getHomeFeed(
        @Field("page") page: Int
    ): ResponseBody

    @FormUrlEncoded
    @POST("get-recommendation-videos")
    suspend fun getVideoRecommendation(
        @Field("post_id") videoId: Long,
        @Field("page") page: Int
    ): ApiStatusWithData<List<PublicationNetModel>>

    /**
     * The `fetch` field defaults to "post_data"; any other value goes to the server unchanged, and
     * the response is still parsed as one `PublicationNetModel`.
     */
    @FormUrlEncoded
    @POST("get-post-data")
    suspend fun getPublicationById(
        @Field("post_id") publicationId: Long,
        @Field("fetch") action: String = "post_data"
    ): ApiStatusWithData<PublicationNetModel>

    @FormUrlEncoded
    @POST("comments")
    suspend fun getPublicationComments(
        @Field("post_id") publicationId: Long,
        @Field("offset") pivotCommentId: Long?
    ): ApiStatusWithData<List<CommentNetModel>>

    /**
     * Same path and fields as `getPublicationComments`. The value passed as `idShortVideo` is sent
     * as `offset`, not as the post id.
     */
    @FormUrlEncoded
    @POST("comments")
    suspend fun getShortVideoComments(
        @Field("post_id") publicationId: Long,
        @Field("offset") idShortVideo: Long?
    ): ApiStatusWithData<List<CommentNetModel>>

    /**
     * The four search methods post to the same path and differ only in `type`. That value selects
     * the model list the response is parsed into, so overriding it with a mismatched type can make
     * parsing fail.
     */
    @FormUrlEncoded
    @POST("search")
    suspend fun searchPublications(
        @Field("page") page: Int,
        @Field("query") query: String,
        @Field("type") type: String = "posts",
    ): PaginationNetResponseWith<List<PublicationNetModel>>

    @FormUrlEncoded
    @POST("search")
    suspend fun searchVideos(
        @Field("page") page: Int,
        @Field("query") query: String,
        @Field("type") type: String = "videos",
    ): PaginationNetResponseWith<List<PublicationNetModel>>

    @FormUrlEncoded
    @POST("search")
    suspend fun searchUsers(
        @Field("page") page: Int,
        @Field("query") query: String,
        @Field("type") type: String = "users",
    ): PaginationNetResponseWith<List<UserNetModel>>

    @FormUrlEncoded
    @POST("search")
    suspend fun searchShortVideos(
        @Field("page") page: Int,
        @Field("query") query: String,
        @Field("type") type: String = "short_videos",
    ): PaginationNetResponseWith<List<ShortVideoNetModel>>

    @FormUrlEncoded
    @POST("search-get-list-recent")
    suspend fun getRecentSearches(
        @Field("page") page: Int
    ): PaginationNetResponseWith<List<SearchQueryNetModel>>

    @FormUrlEncoded
    @POST("saved-posts")
    suspend fun getSavedPublications(
        @Field("page") page: Int
    ): PaginationNetResponseWith<List<PublicationNetModel>>

    /**
     * Declared with no return type, so the body of a successful response is discarded and only
     * failures surface, as thrown exceptions.
     */
    @FormUrlEncoded
    @POST("set-view-video")
    suspend fun addViewOnVideo(
        @Field("post_id") videoId: Long
    )

    //Post actions
    @FormUrlEncoded
    @POST("post-actions")
    suspend fun updateReactionPublication(
        @Field("post_id") publicationId: Long,
        @Field("reaction") reactionId: Int,
        @Field("action") reaction: String = "reaction"
    ): ApiStatusWithData<PublicationNetModel>

    /**
     * Every call to "post-actions" sends `post_id` plus an `action` string. The defaults here are
     * "pin", "privacy", "delete", "report" and "enable_comments", while the reaction call sends
     * "reaction".
     */
    @FormUrlEncoded
    @POST("post-actions")
    suspend fun updatePinStatePublication(
        @Field("post_id") publicationId: Long,
        @Field("action") action: String = "pin"
    ): ApiStatusWithData<PublicationNetModel>

    @FormUrlEncoded
    @POST("post-actions")
    suspend fun updatePublicationPrivacy(
        @Field("post_id") publicationId: Long,
        @Field("privacy_type") newPrivacyState: String,
        @Field("action") action: String = "privacy"
    ): ApiStatusWithData<PublicationNetModel>

    @FormUrlEncoded
    @POST("post-actions")
    suspend fun deletePublication(
        @Field("post_id") publicationId: Long,
        @Field("action") action: String = "delete"
    ): ApiStatusResponse

    @FormUrlEncoded
    @POST("post-actions")
    suspend fun reportPublication(
        @Field("post_id") publicationId: Long,
        @Field("text") report: String,
        @Field("action") action: String = "report"
    ): ApiStatusResponse

    /**
     * Unlike its neighbours, `action` has no default, so the caller must supply the exact action
     * string the server expects.
     */
    @FormUrlEncoded
    @POST("post-actions")
    suspend fun updateFavoritePublication(
        @Field("post_id") publicationId: Long,
        @Field("action") favorite: String
    ): ApiStatusWithData<PublicationNetModel>

    @FormUrlEncoded
    @POST("post-actions")
    suspend fun enableComments(
        @Field("post_id") publicationId: Long,
        @Field("action") action: String = "enable_comments"
    ): ApiStatusWithData<PublicationNetModel>

    /**
     * Uses a path of its own, not "post-actions", and sends only the post id.
     */
    @FormUrlEncoded
    @POST("hide_post")
    suspend fun hidePublication(
        @Field("post_id") publicationId: Long
    ): ApiStatusResponse

    //Post comments and replies
    @FormUrlEncoded
    @POST("comments-get-data")
    suspend fun getCommentById(
        @Field("comment_id") commentId: Long
    ): ApiStatusWithData<CommentNetModel>

    /**
     * The `posted_by` field defaults to "user", and the created comment comes back in the
     * response.
     */
    @FormUrlEncoded
    @POST("comments-add")
    suspend fun sendPublicationComment(
        @Field("post_id") publicationId: Long,
        @Field("text") comment: String,
        @Field("posted_by") postedBy: String = "user"
    ): ApiStatusWithData<CommentNetModel>

    /**
     * The reaction selector here goes in `type`, not `action`, defaulting to "reaction_comment".
     */
    @FormUrlEncoded
    @POST("comments-add-reaction")
    suspend fun updateCommentReaction(
        @Field("comment_id") commentId: Long,
        @Field("reaction") reactionId: Int,
        @Field("type") reaction: String = "reaction_comment"
    ): ApiStatusWithData<CommentNetModel>

    /**
     * The caller supplies the `action` value, and only a status comes back, so the updated pin
     * state must be tracked by the caller.
     */
    @FormUrlEncoded
    @POST("comments-pin")
    suspend fun updateCommentPinState(
        @Field("comment_id") commentId: Long,
        @Field("action") action: String
    ): ApiStatusResponse

    @FormUrlEncoded
    @POST("comments-delete")
    suspend fun deleteComment(
        @Field("comment_id") commentId: Long
    ): ApiStatusResponse

    @FormUrlEncoded
    @POST("comments-edit")
    suspend fun editComment(
        @Field("comment_id") commentId: Long,
        @Field("text") newText: String
    ): ApiStatusWithData<CommentNetModel>

    @FormUrlEncoded
    @POST("comments-report")
    suspend fun reportComment(
        @Field("comment_id") commentId: Long,
        @Field("text") report: String
    ): ApiStatusResponse

    /**
     * Same null rule as the comment list: a null `pivotReplyId` leaves `offset` out of the body.
     */
    @FormUrlEncoded
    @POST("comments-replies")
    suspend fun getCommentReplies(
        @Field("comment_id") commentId: Long,
        @Field("offset") pivotReplyId: Long?
    ): ApiStatusWithData<List<CommentReplyNetModel>>

    @FormUrlEncoded
    @POST("comments-reply-add")
    suspend fun sendCommentReply(
        @Field("comment_id") commentId: Long,
        @Field("text") reply: String,
        @Field("posted_by") replyBy: String = "user"
    ): ApiStatusWithData<CommentReplyNetModel>

    /**
     * Needs both the parent comment id and the reply id. Unlike `updateCommentReaction`, it sends
     * no type selector.
     */
    @FormUrlEncoded
    @POST("comments-reply-add-reaction")
    suspend fun updateCommentReplyReaction(
        @Field("comment_id") commentId: Long,
        @Field("reply_id") replyId: Long,
        @Field("reaction") reactionId: Int
    ): ApiStatusWithData<CommentReplyNetModel>

    /**
     * Reply edit, report and delete identify the reply by `reply_id` alone, with no parent comment
     * id.
     */
    @FormUrlEncoded
    @POST("comments-reply-edit")
    suspend fun editCommentReply(
        @Field("reply_id") replyId: Long,
        @Field("text") newText: String
    ): ApiStatusWithData<CommentReplyNetModel>

    @FormUrlEncoded
    @POST("comments-reply-report")
    suspend fun reportCommentReply(
        @Field("reply_id") replyId: Long,
        @Field("text") report: String
    ): ApiStatusResponse

    @FormUrlEncoded
    @POST("comments-reply-delete")
    suspend fun deleteCommentReply(
        @Field("reply_id") replyId: Long
    ): ApiStatusResponse

    //Privacy edit
    @FormUrlEncoded
    @POST("add-user-to-privacy-post")
    suspend fun addUserToPublicationPrivacy(
        @Field("post_id") publicationId: Long,
        @Field("selected_users[]") userIds: List<Long>,
        @Field("privacy_type") newPrivacyState: String
    ): ApiStatusWithData<UserNetModel>

    /**
     * Removes one user per call, while adding accepts a list. Both return a single `UserNetModel`.
     */
    @FormUrlEncoded
    @POST("delete-user-from-privacy-post")
    suspend fun removeUserFromPublicationPrivacy(
        @Field("post_id") publicationId: Long,
        @Field("user_id") userId: Long
    ): ApiStatusWithData<UserNetModel>

    //Search actions
    @FormUrlEncoded
    @POST("search-delete-recent")
    suspend fun deleteSearchFromRecent(
        @Field("id") id: Long
    ): ApiStatusResponse

    @POST("search-clear-all")
    suspend fun clearAllRecentSearches(): ApiStatusResponse
}
