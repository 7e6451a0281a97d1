/*
 * Describes a feed publication as the server sends it. Gson fills each property from the JSON key
 * named in its @SerializedName, so property names can differ from the wire keys. The class is both
 * a FeedNetModel and a RepostedPublicationNetModel. One publication can therefore sit in a feed
 * and also inside another's innerPublication as the reposted item, nesting as deep as the JSON
 * does. The nested types hold attached files and an article.
 */
package com.tordero.android.feed.data.model

import com.google.gson.annotations.SerializedName
import com.tordero.android.group.data.model.GroupNetModel
import com.tordero.android.user.data.model.UserNetModel

/**
 * Nullable properties are the ones the JSON may omit or send as null. fromGroup arrives as an Int,
 * and group holds the recipient group when present. Counts and flags are taken as sent, with no
 * checks here.
 */
data class PublicationNetModel(
    @SerializedName("post_id")
    val id: Long,
    @SerializedName("publisher")
    val publisher: UserNetModel,
    @SerializedName("videoViews")
    val viewsCount: Int,
    @SerializedName("date_create")
    val dateOfCreate: String,
    @SerializedName("Orginaltext")
    val content: String?,
    @SerializedName("postVideoTitle")
    val title: String?,
    @SerializedName("shared_info")
    val innerPublication: RepostedPublicationNetModel?,
    @SerializedName("url")
    val url: String,
    @SerializedName("postVideoThumb")
    val publishPreview: String?,
    @SerializedName("postFileArray")
    val files: List<FileNetModel>?,
    @SerializedName("postPrivacy")
    val postPrivacy: String?,
    @SerializedName("postFeeling")
    val postFeeling: String?,
    @SerializedName("blog")
    val article: ArticleNetModel?,
    @SerializedName("from_group")
    val fromGroup: Int,
    @SerializedName("group_recipient")
    val group: GroupNetModel?,
    @SerializedName("is_post_pinned")
    val isPinned: Boolean,
    @SerializedName("is_liked")
    val isLiked: Boolean,
    @SerializedName("is_post_saved")
    val isSaved: Boolean,
    @SerializedName("post_share")
    val sharesCount: Int,
    @SerializedName("post_comments")
    val commentsCount: Int,
    @SerializedName("comments_status")
    val commentsStatus: Int,
    @SerializedName("reaction")
    val reactions: ReactionsNetModel
) : FeedNetModel,
    RepostedPublicationNetModel {
    /**
     * A single attached file. Its url comes from the filename key, and duration stays a String
     * exactly as sent.
     */
    data class FileNetModel(
        @SerializedName("filename")
        val url: String,
        @SerializedName("type")
        val type: String,
        @SerializedName("thumb")
        val generatedPreview: String?,
        @SerializedName("duration")
        val duration: String?
    )

    /**
     * An article attached to a publication. timestampSeconds holds the posted value, and user is
     * kept only as a numeric id rather than a full user model.
     */
    data class ArticleNetModel(
        @SerializedName("id")
        val id: Long,
        @SerializedName("title")
        val title: String,
        @SerializedName("content")
        val content: String?,
        @SerializedName("url")
        val url: String,
        @SerializedName("view")
        val viewCount: Int,
        @SerializedName("user")
        val userId: Long,
        @SerializedName("thumbnail")
        val thumbnail: String?,
        @SerializedName("posted")
        val timestampSeconds: Long,
    )
}
