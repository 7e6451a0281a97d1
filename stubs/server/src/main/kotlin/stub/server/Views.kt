/*
 * Turns Store records into JSON maps from one viewer's side, so flags such as is_following,
 * is_liked or messageOwner depend on who is asking. Nested data comes from sibling methods. A
 * publication embeds its user, its reactions and its shared source, but only one level deep. A
 * message embeds its reply without nesting further. A chat embeds its last message and an unread
 * count that leaves out messages deleted for the viewer. A notification gets a link target and a
 * date group worked out from its age in seconds.
 */
package stub.server

// Stands in for the backend's answer shapes: builds the JSON objects the app's *NetModel classes read
// with Gson (keys as their @SerializedName say), seen by one viewer.

import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone

typealias Json = Map<String, Any?>

/** Dates as the app parses them: "dd.MM.yyyy'T'HH:mm:ss" (publications, date blocks). */
fun serverDate(sec: Long): String = SimpleDateFormat("dd.MM.yyyy'T'HH:mm:ss").format(Date(sec * 1000))

/** Chat message dates: UTC "yyyy-MM-dd HH:mm:ss". */
fun messageDate(millis: Long): String =
    SimpleDateFormat("yyyy-MM-dd HH:mm:ss").apply { timeZone = TimeZone.getTimeZone("UTC") }.format(Date(millis))

/** A code's resend timeout in the app's duration form "00.00.0000THH:mm:ss". */
fun timeoutString(sec: Long): String = "00.00.0000T%02d:%02d:%02d".format(sec / 3600, sec / 60 % 60, sec % 60)

class Views(private val store: Store, private val base: String) {

    fun profileUrl(u: User) = "$base/${u.username}"

    fun reactions(r: Reactions, viewer: Long?): Json {
        val out = linkedMapOf<String, Any?>("count" to r.byUser.size, "type" to viewer?.let { r.byUser[it] })
        r.byUser.values.groupingBy { it }.eachCount().forEach { (id, n) -> out["$id"] = n }
        return out
    }

    /** One user as UserNetModel, BasicUserNetModel, SimpleUserNetModel and MentionUserNetModel read it. */
    fun user(u: User, viewer: Long?, selected: Boolean? = null): Json {
        val self = viewer == u.id
        val following = when {
            viewer == null || self -> 0
            store.follows(viewer, u.id) -> 1
            store.requested(viewer, u.id) -> 2
            else -> 0
        }
        val country = u.int("country_id")
        val myFollowers = store.followers(u.id).map { it.id }.toSet()
        return linkedMapOf(
            "user_id" to u.id, "id" to u.id, "username" to u.username, "name" to u.name(),
            "show_username_in_profile" to u.fields["show_username_in_profile"],
            "email" to if (self) u.email else "", "phone_number" to if (self) u.phone else null,
            "avatar" to u.avatar, "cover" to u.cover, "first_name" to u.firstName, "last_name" to u.lastName,
            "about" to u.fields["about"], "birthday" to u.fields["birthday"], "country_id" to country,
            "country_name" to Countries.name(country), "gender" to u.gender,
            "is_following" to following,
            "is_following_me" to if (viewer != null && !self && store.follows(u.id, viewer)) 1 else 0,
            "can_follow" to if (viewer == null || self || store.eitherBlocked(viewer, u.id)) 0 else 1,
            "is_blocked" to (viewer != null && store.blocked(viewer, u.id)),
            "two_factor" to u.twoFactor, "last_seen" to u.lastSeen, "last_time" to serverDate(u.lastSeen),
            "verified" to 0, "is_premium" to 0, "isInvestor" to (u.accountStatus != "regular"), "is_investor" to (u.accountStatus != "regular"), "admin" to 0,
            "url" to profileUrl(u), "userAccountStatus" to u.accountStatus,
            "school" to u.lists["school"], "college" to u.lists["college"], "higher_school" to u.lists["higher_school"],
            "school_completed" to u.lists["school_completed"], "college_completed" to u.lists["college_completed"],
            "higher_school_completed" to u.lists["higher_school_completed"],
            "relationship_id" to u.int("relationship"), "address" to u.fields["address"],
            "working" to u.fields["working"], "working_link" to u.fields["working_link"], "website" to u.fields["website"],
            "follow_privacy" to u.int("follow_privacy"), "friend_privacy" to u.int("friend_privacy"),
            "post_privacy" to u.fields["post_privacy"], "message_privacy" to u.fields["message_privacy"],
            "confirm_followers" to u.int("confirm_followers"), "confirm_add_to_group" to u.int("confirm_add_to_group"),
            "show_activities_privacy" to u.int("show_activities_privacy"), "birth_privacy" to u.int("birth_privacy"),
            "visit_privacy" to u.int("visit_privacy"), "share_my_location" to u.int("share_my_location"),
            "details" to linkedMapOf(
                "post_count" to store.posts.values.count { it.authorId == u.id },
                "album_count" to 0,
                "following_count" to store.followings(u.id).size,
                "followers_count" to myFollowers.size,
                "groups_count" to 0,
                "likes_count" to store.posts.values.filter { it.authorId == u.id }.sumOf { it.reactions.byUser.size },
                "mutual_friends_count" to if (viewer == null) 0 else store.followers(viewer).count { it.id in myFollowers },
                "follower_requests_count" to store.requests.count { it.value.contains(u.id) },
            ),
            "selectedForPrivacyPost" to selected,
            "auto_delete_account" to u.int("auto_delete_account"),
            "wallet" to linkedMapOf("walletAddress" to u.wallet, "balance" to 0.0, "balanceToUSD" to 0.0),
            "e_liked" to u.fields["e_liked"], "e_commented" to u.fields["e_commented"],
            "e_followed" to u.fields["e_followed"], "e_accepted" to u.fields["e_accepted"],
            "e_mentioned" to u.fields["e_mentioned"], "e_shared" to u.fields["e_shared"],
            "language" to u.fields["language"],
        )
    }

    fun publication(p: Post, viewer: Long?, depth: Int = 0): Json {
        val author = store.user(p.authorId)!!
        val parent = p.parentId?.let { store.posts[it] }
        // A source the viewer may not see comes as an object with no publication in it.
        val shared = if (depth == 0 && parent != null) {
            if (viewer == null || store.canSee(viewer, parent.authorId, parent.privacy, parent.privacyUsers)) publication(parent, viewer, 1)
            else emptyMap<String, Any?>()
        } else null
        return linkedMapOf(
            "type" to "post", "post_id" to p.id, "publisher" to user(author, viewer), "videoViews" to p.views,
            "date_create" to serverDate(p.time), "Orginaltext" to p.text, "postVideoTitle" to null,
            "shared_info" to shared, "url" to "$base/post/${p.id}",
            "postVideoThumb" to p.files.firstOrNull { it.type.contains("video") }?.thumb,
            "postFileArray" to p.files.map {
                linkedMapOf("filename" to it.url, "type" to it.type, "thumb" to it.thumb, "duration" to null)
            },
            "postPrivacy" to p.privacy, "postFeeling" to p.feeling, "blog" to null, "from_group" to 0,
            "group_recipient" to null, "is_post_pinned" to p.pinned,
            "is_liked" to (viewer != null && p.reactions.byUser.containsKey(viewer)),
            "is_post_saved" to (viewer != null && viewer in p.savedBy), "post_share" to p.shares,
            "post_comments" to store.comments.values.count { it.postId == p.id && it.parentCommentId == null },
            "comments_status" to if (p.commentsEnabled) 1 else 0, "reaction" to reactions(p.reactions, viewer),
        )
    }

    fun shortVideo(s: Short, viewer: Long?): Json {
        val author = store.user(s.authorId)!!
        return linkedMapOf(
            "id" to s.id, "user_id" to author.id, "user_avatar" to author.avatar, "username" to author.username,
            "publisher" to user(author, viewer), "src" to s.src, "preview" to s.preview,
            "url" to "$base/shorts/${s.id}", "videoViews" to s.views, "date_create" to serverDate(s.time),
            "timestamp" to s.time, "edited" to s.edited, "description" to s.description,
            "is_saved" to (viewer != null && viewer in s.savedBy),
            "comments" to store.comments.values.count { it.postId == s.id && it.parentCommentId == null },
            "comments_status" to if (s.commentsEnabled) 1 else 0, "shares" to 0,
            "reaction" to reactions(s.reactions, viewer), "privacy" to s.privacy,
        )
    }

    /** A short as a publication: get-post-data answers with it for a short's id (its comments sheet loads it). */
    fun shortPublication(s: Short, viewer: Long?): Json = linkedMapOf(
        "type" to "post", "post_id" to s.id, "publisher" to user(store.user(s.authorId)!!, viewer), "videoViews" to s.views,
        "date_create" to serverDate(s.time), "Orginaltext" to s.description, "postVideoTitle" to null, "shared_info" to null,
        "url" to "$base/shorts/${s.id}", "postVideoThumb" to s.preview,
        "postFileArray" to listOf(linkedMapOf("filename" to s.src, "type" to "video/mp4", "thumb" to s.preview, "duration" to null)),
        "postPrivacy" to s.privacy, "postFeeling" to null, "blog" to null, "from_group" to 0, "group_recipient" to null,
        "is_post_pinned" to false, "is_liked" to (viewer != null && s.reactions.byUser.containsKey(viewer)),
        "is_post_saved" to (viewer != null && viewer in s.savedBy), "post_share" to 0,
        "post_comments" to store.comments.values.count { it.postId == s.id && it.parentCommentId == null },
        "comments_status" to if (s.commentsEnabled) 1 else 0, "reaction" to reactions(s.reactions, viewer),
    )

    fun comment(c: Comment, viewer: Long?): Json = linkedMapOf(
        "id" to c.id, "url" to "$base/post/${c.postId}#comment-${c.id}", "text" to c.text,
        "edited" to if (c.edited) "1" else "0", "time" to c.time, "post_id" to c.postId,
        "publisher" to user(store.user(c.authorId)!!, viewer), "is_pinned" to c.pinned,
        "replies_count" to store.comments.values.count { it.parentCommentId == c.id },
        "reaction" to reactions(c.reactions, viewer), "mentionUsers" to emptyList<Any>(),
        "comment_id" to c.parentCommentId,
    )

    fun notification(n: Notification): Json {
        val age = nowSec() - n.time
        return linkedMapOf(
            "id" to n.id, "text" to n.text, "thumbnail" to store.user(n.notifierId)?.avatar, "type" to n.type,
            "seen" to n.seen, "admin" to false,
            // What the notification points to, in the link forms the app's deep-link handlers read.
            "url" to when {
                n.videoId != null -> "https://tordero.com/short-videos&id=${n.videoId}"
                n.replyId != null -> "https://tordero.com/post/${n.postId}&ref=${n.replyId}&type=reply"
                n.commentId != null -> "https://tordero.com/post/${n.postId}&ref=${n.commentId}&type=comment"
                n.postId != null -> "https://tordero.com/post/${n.postId}"
                else -> store.user(n.notifierId)?.let { "https://tordero.com/${it.username}" }
            },
            "post_id" to n.postId, "comment_id" to n.commentId, "reply_id" to n.replyId, "video_id" to n.videoId,
            "reaction_id" to n.reactionId,
            "date_group" to when {
                age < 86_400 -> "today"; age < 2 * 86_400 -> "yesterday"; age < 7 * 86_400 -> "this_week"
                age < 30 * 86_400 -> "this_month"; else -> "earlier"
            },
            "timestamp" to n.time, "notifier" to store.user(n.notifierId)?.let { user(it, n.recipientId) },
        )
    }

    fun message(m: Message, viewer: Long, nested: Boolean = false): Json {
        val author = store.user(m.fromId)
        val reply = if (nested) null else m.replyId?.let { id -> store.messages.firstOrNull { it.id == id } }
        return linkedMapOf(
            "messageId" to m.id, "messageType" to m.type, "messageSubType" to if (m.callData.isEmpty()) null else "call", "messageSeen" to m.seen,
            "messageOwner" to (m.fromId == viewer), "messageEdited" to m.edited, "message" to m.text,
            "messageDate" to messageDate(m.time), "messageAuthorId" to m.fromId,
            "messageAuthor" to (author?.name() ?: ""), "messageAuthorImage" to (author?.avatar ?: ""),
            "mediaData" to m.media, "mentionUsers" to emptyList<Any>(), "callData" to m.callData,
            "fetchUrlData" to m.urlData, "replyMessage" to (reply?.let { message(it, viewer, true) } ?: emptyMap<String, Any>()),
            "localId" to m.localId,
        )
    }

    /** A private chat as seen by [viewer]: the chat's id is the other user's id. */
    fun chat(viewer: Long, other: User, last: Message?): Json = linkedMapOf(
        "chatId" to other.id, "chatType" to "user", "chatName" to other.name(), "chatImage" to other.avatar,
        "chatPrivacy" to other.fields["message_privacy"], "chatIsPolice" to false, "chatIsPremium" to false,
        "chatIsVerified" to false,
        "countUnreedMessages" to store.messages.count { it.fromId == other.id && it.toId == viewer && !it.seen && viewer !in it.deletedFor },
        "userLastSeenTimestamp" to other.lastSeen, "message" to last?.let { message(it, viewer) },
    )
}
