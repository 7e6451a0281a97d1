/*
 * Represents one notification as an immutable value: its category, seen and admin flags, date
 * bucket, timestamp, optional notifier, and nullable ids of the post, comment, reply, video or
 * reaction it points to. The nested Type enum turns raw type strings into a fixed set of
 * categories.
 */
package com.tordero.android.notifications.domain.data

import com.tordero.android.user.domain.model.BasicUserModel

/**
 * The target ids and the url are nullable, so code that reads them must handle null for any
 * notification.
 */
data class NotificationModel(
    val id: Long,
    val text: String?,
    val thumbnail: String?,
    val type: Type,
    val seen: Boolean,
    val admin: Boolean,
    val url: String?,
    val postId: Long?,
    val commentId: Long?,
    val replyId: Long?,
    val videoId: Long?,
    val reactionId: Int?,
    val dateType: NotificationsDateType,
    val timestamp: Long,
    val notifier: BasicUserModel?
) {
    enum class Type {
        Reaction,
        MuviReaction,
        ProfileWallPost,
        PublicationShare,
        NewFollow,
        FollowRequestAccepted,
        Message,
        Comment,
        CommentReply,
        OtherUserCommentReply,
        CommentMention,
        CommentReplyMention,
        PublicationTag,
        NewDeviceLogin,
        AdminNotification;

        companion object {

            @JvmStatic
            fun fromString(type: String?): Type {
                // "share_post" and "shared_your_post" both give PublicationShare. Null or any
                // unlisted string, e.g. "like", falls to AdminNotification, so this never throws.
                return when (type) {
                    "profile_wall_post" -> ProfileWallPost
                    "shared_your_post" -> PublicationShare
                    "also_replied" -> OtherUserCommentReply
                    "share_post" -> PublicationShare
                    "admin_notification" -> AdminNotification
                    "accepted_request" -> FollowRequestAccepted
                    "post_mention" -> PublicationTag
                    "comment_reply" -> CommentReply
                    "reaction" -> Reaction
                    "short_video_reactions_add" -> MuviReaction
                    "new_device" -> NewDeviceLogin
                    "comment_reply_mention" -> CommentReplyMention
                    "comment_mention" -> CommentMention
                    "following" -> NewFollow
                    "comment" -> Comment
                    "message" -> Message
                    else -> {
                        AdminNotification
                    }
                }
            }
        }
    }
}
