package stub.server

// Stands in for the app's backend storage: accounts, sessions, codes, follows, blocks, publications,
// comments, short videos, notifications and chat messages, all kept in memory for one server run.

import java.util.concurrent.atomic.AtomicLong

fun nowSec(): Long = System.currentTimeMillis() / 1000

class User(val id: Long, var email: String, var password: String) {
    var phone: String? = null
    var username = "user$id"
    var firstName = ""
    var lastName = ""
    var gender = "male"
    var avatar = ""
    var cover = ""
    var twoFactor = 0
    var wallet: String? = null
    /** Investor level: "regular", "silver" or "gold" (an investor above regular). */
    var accountStatus = "regular"
    var lastSeen = nowSec()

    /** Settings fields as the app sends them to update-user-data, with the values a new account starts with. */
    val fields: MutableMap<String, String> = linkedMapOf(
        "follow_privacy" to "0", "friend_privacy" to "0", "post_privacy" to "everyone", "message_privacy" to "0",
        "confirm_followers" to "0", "confirm_add_to_group" to "0", "show_activities_privacy" to "1",
        "birth_privacy" to "0", "visit_privacy" to "0", "share_my_location" to "0", "auto_delete_account" to "12",
        "e_liked" to "1", "e_commented" to "1", "e_mentioned" to "1", "e_followed" to "1", "e_accepted" to "1",
        "e_shared" to "1", "show_username_in_profile" to "1", "country_id" to "0", "relationship" to "0",
        "language" to "english", "about" to "", "birthday" to "", "address" to "", "working" to "",
        "working_link" to "", "website" to "",
    )
    val lists: MutableMap<String, List<String>> = linkedMapOf()
    var autoDeleteSessionsWeeks = 0
    fun name() = "$firstName $lastName".trim().ifEmpty { username }
    fun int(key: String) = fields[key]?.toIntOrNull() ?: 0
}

class Session(val id: Long, val token: String, val userId: Long, val hash: String, val platform: String?) {
    var lastSeen = nowSec()
}

class MediaFile(val url: String, val type: String, var thumb: String? = null)

class Reactions {
    val byUser = linkedMapOf<Long, Int>()
}

class Post(val id: Long, val authorId: Long, var text: String) {
    val time = nowSec()
    var privacy = "0"
    val privacyUsers = linkedSetOf<Long>()
    var feeling: String? = null
    val files = mutableListOf<MediaFile>()
    var parentId: Long? = null
    var commentsEnabled = true
    var pinned = false
    var views = 0
    var shares = 0
    val reactions = Reactions()
    val savedBy = linkedSetOf<Long>()
    val hiddenBy = linkedSetOf<Long>()
    val seenBy = linkedSetOf<Long>()
}

class Short(val id: Long, val authorId: Long, val src: String, var preview: String, var description: String) {
    val time = nowSec()
    var privacy = "0"
    var edited = false
    val privacyUsers = linkedSetOf<Long>()
    var views = 0
    val reactions = Reactions()
    val savedBy = linkedSetOf<Long>()
    val hiddenBy = linkedSetOf<Long>()
    var commentsEnabled = true
}

class Category(val id: Long, val code: String, val description: String, val emoji: String)

class Comment(val id: Long, val postId: Long, val authorId: Long, var text: String, val parentCommentId: Long? = null) {
    val time = nowSec()
    var edited = false
    var pinned = false
    val reactions = Reactions()
}

class Notification(
    val id: Long, val recipientId: Long, val notifierId: Long, val type: String, val text: String,
    val postId: Long? = null, val commentId: Long? = null, val replyId: Long? = null,
    val videoId: Long? = null, val reactionId: Int? = null,
) {
    val time = nowSec()
    var seen = false
}

class Message(val id: Long, val fromId: Long, val toId: Long, var text: String) {
    val time = System.currentTimeMillis()
    var type = "text"
    var media: List<Map<String, Any?>> = emptyList()
    var urlData: Map<String, Any?> = emptyMap()
    /** A call's record: type, duration and status as the app's MessageCallDataNetModel reads them. */
    var callData: Map<String, Any?> = emptyMap()
    var replyId: Long? = null
    var localId: Long? = null
    var seen = false
    var edited = false
    val deletedFor = linkedSetOf<Long>()
}

class Code(val code: String, val sentAt: Long, val target: String)

class Store {
    private val ids = AtomicLong(0)
    fun nextId() = ids.incrementAndGet()

    val users = linkedMapOf<Long, User>()
    val sessions = linkedMapOf<String, Session>()
    /** Issued verification codes by purpose and address, e.g. "signup:a@b.c". */
    val codes = linkedMapOf<String, Code>()
    val confirmedEmails = linkedSetOf<String>()
    /** follower id -> followed ids */
    val follows = linkedMapOf<Long, MutableSet<Long>>()
    /** requester id -> ids asked to follow */
    val requests = linkedMapOf<Long, MutableSet<Long>>()
    /** blocker id -> blocked ids */
    val blocks = linkedMapOf<Long, MutableSet<Long>>()
    val posts = linkedMapOf<Long, Post>()
    val shorts = linkedMapOf<Long, Short>()
    val comments = linkedMapOf<Long, Comment>()
    val notifications = mutableListOf<Notification>()
    val messages = mutableListOf<Message>()
    val recentSearches = linkedMapOf<Long, MutableList<Pair<Long, String>>>()
    val reports = mutableListOf<String>()
    /** The categories a muvi may be filed under. */
    val categories = mutableListOf<Category>()

    fun user(id: Long?) = id?.let { users[it] }
    fun byEmail(email: String?) = users.values.firstOrNull { it.email.equals(email?.trim(), true) }
    /** Numbers match as the server reads them: by their digits, whatever mask formatted them. */
    fun byPhone(phone: String?) = phone?.filter(Char::isDigit)?.takeIf { it.isNotEmpty() }
        ?.let { digits -> users.values.firstOrNull { it.phone?.filter(Char::isDigit) == digits } }
    fun byUsername(name: String?) = users.values.firstOrNull { it.username.equals(name?.trim(), true) }

    fun follows(a: Long, b: Long) = follows[a]?.contains(b) == true
    fun requested(a: Long, b: Long) = requests[a]?.contains(b) == true
    fun blocked(a: Long, b: Long) = blocks[a]?.contains(b) == true
    fun eitherBlocked(a: Long, b: Long) = blocked(a, b) || blocked(b, a)
    fun followers(id: Long) = users.values.filter { follows(it.id, id) }
    fun followings(id: Long) = users.values.filter { follows(id, it.id) }

    /** Who may see a publication or short video with this privacy: the codes the app's mappers read. */
    fun canSee(viewer: Long, authorId: Long, privacy: String, chosen: Set<Long>): Boolean {
        if (viewer == authorId) return true
        if (eitherBlocked(viewer, authorId)) return false
        return when (privacy) {
            "1" -> follows(viewer, authorId)
            "2" -> follows(authorId, viewer)
            "3" -> false
            "include_users" -> viewer in chosen
            "exclude_users" -> viewer !in chosen
            else -> true
        }
    }
}
