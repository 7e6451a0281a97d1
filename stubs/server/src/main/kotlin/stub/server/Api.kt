/*
 * Answers each request by its path while holding the Store's lock: handle finds the session from
 * access_token, sends the open paths to authApi and the rest to userApi, which needs a signed-in
 * user and looks up the post, short, comment, reply and user ids up front. Each reply is an Answer
 * with a status and a JSON-like map; errors carry error_id and error_text, and paged cuts lists
 * into pages of 20. Req reads a list parameter under its plain name, its "name[]" form and its
 * "name[0]", "name[1]"… forms. Verification codes are six digits kept in store.codes under one key
 * per purpose. Within 60 seconds a request gets the same code back with status 301, and a code is
 * removed once it matches. Notifications are stored and pushed over the server's sockets, except
 * to the sender or when the recipient's setting field is "0".
 */
package stub.server

// Stands in for the backend's REST API: one handler per path the app's Retrofit interfaces post to,
// each computing its answer from the request and the in-memory Store.

import java.security.SecureRandom
import java.util.UUID

class Upload(val url: String, val type: String, val name: String)

class Req(
    val path: String,
    val params: Map<String, List<String>>,
    val files: Map<String, List<Upload>>,
    val base: String,
    val userAgent: String?,
) {
    fun s(name: String): String? = params[name]?.firstOrNull()
    fun l(name: String): Long? = s(name)?.trim()?.toLongOrNull()
    fun i(name: String): Int? = s(name)?.trim()?.toIntOrNull()
    fun list(name: String): List<String> = (params[name].orEmpty() + params["$name[]"].orEmpty() +
        generateSequence(0) { it + 1 }.map { params["$name[$it]"] }.takeWhile { it != null }.flatMap { it!! })
        .map { it.trim() }.filter { it.isNotEmpty() }
    fun ids(name: String): List<Long> = list(name).flatMap { it.split(',') }.mapNotNull { it.trim().toLongOrNull() }
    fun page() = (i("page") ?: 1).coerceAtLeast(1)
}

class Answer(val status: Int, val body: Json = emptyMap())

class Api(private val server: StubServer) {
    private val store = server.store
    private val random = SecureRandom()
    private val pageSize = 20

    private fun ok(body: Json = emptyMap()) = Answer(200, body)
    private fun data(d: Any?) = ok(mapOf("data" to d))
    private fun fail(status: Int, text: String) = Answer(
        status,
        // The app reads error_id/error_text both inside "errors" and at the top level (DefaultNetError).
        linkedMapOf("errors" to linkedMapOf("error_id" to status, "error_text" to text), "error_id" to status, "error_text" to text),
    )

    private fun <T> paged(r: Req, all: List<T>, map: (T) -> Any?): Answer {
        val part = all.drop((r.page() - 1) * pageSize).take(pageSize)
        return ok(linkedMapOf("page" to r.page(), "countElements" to all.size, "data" to part.map(map)))
    }

    fun handle(r: Req): Answer = synchronized(store) {
        val token = r.s("access_token")
        val session = token?.let { store.sessions[it] }
        val me = store.user(session?.userId)
        val v = Views(store, r.base)
        if (token != null && me == null && r.path !in open) return fail(401, "Invalid or expired access token")
        session?.lastSeen = nowSec()
        me?.lastSeen = nowSec()
        when (r.path) {
            in open -> authApi(r, v, me)
            else -> if (me == null) fail(401, "Not signed in") else userApi(r, v, me, session!!)
        }
    }

    /** Paths that work without a signed-in user. */
    private val open = setOf(
        "auth", "two-factor-confirm-code", "confirm-phone", "auth-phone", "check-user", "check-user-phone",
        "create-account", "check-email", "confirm-email", "send-reset-password-email", "reset-password",
        "soft-update", "force-update", "get-countries-list", "translate",
    )

    // ---- codes ----

    /** Issues (or, within its 60 s resend timeout, repeats) a code; since no mail or SMS can leave this machine, it is printed. */
    private fun sendCode(key: String, target: String): Pair<Code, Boolean> {
        val old = store.codes[key]
        if (old != null && nowSec() - old.sentAt < 60) return old to false
        val code = Code("%06d".format(random.nextInt(1_000_000)), nowSec(), target)
        store.codes[key] = code
        server.log("code for $key sent to $target: ${code.code}")
        return code to true
    }

    private fun codeTimeout(c: Code) = timeoutString((60 - (nowSec() - c.sentAt)).coerceIn(0, 60))

    private fun checkCode(key: String, code: String?): Boolean {
        val c = store.codes[key] ?: return false
        if (c.code != code?.trim()) return false
        store.codes.remove(key)
        return true
    }

    private fun codeAnswer(key: String, target: String): Answer {
        val (c, fresh) = sendCode(key, target)
        return Answer(if (fresh) 200 else 301, linkedMapOf("timeout" to codeTimeout(c), "data" to target))
    }

    // ---- auth ----

    private fun login(u: User, r: Req): Answer {
        val s = Session(store.nextId(), uuid(), u.id, uuid(), r.userAgent)
        store.sessions[s.token] = s
        server.log("signed in user ${u.id} (${u.email})")
        return ok(linkedMapOf("access_token" to s.token, "user_id" to u.id, "hash" to s.hash, "gender" to u.gender))
    }

    private fun uuid() = UUID.randomUUID().toString().replace("-", "")

    private fun signInOrTwoFactor(u: User, r: Req, target: String): Answer {
        if (u.twoFactor != 1) return login(u, r)
        return codeAnswer("2fa:${u.id}", target).let { Answer(if (it.status == 200) 303 else 301, it.body) }
    }

    private fun validEmail(e: String?) = e != null && Regex("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$").matches(e.trim())

    private fun authApi(r: Req, v: Views, me: User?): Answer = when (r.path) {
        "auth" -> {
            val login = r.s("username")?.trim()
            val u = store.byEmail(login) ?: store.byUsername(login)
            when {
                u == null -> fail(404, "User not found")
                u.password != r.s("password") -> fail(400, "Invalid email or password")
                else -> signInOrTwoFactor(u, r, u.email)
            }
        }
        "two-factor-confirm-code" -> {
            val u = r.s("email")?.let { store.byEmail(it) } ?: store.byPhone(r.s("phone"))
            if (u != null && checkCode("2fa:${u.id}", r.s("code"))) login(u, r).also { store.codes.remove("phone-signin:${u.phone}") } else fail(400, "Invalid code")
        }
        "check-user" -> if (store.byEmail(r.s("email")) != null) ok() else fail(404, "User not found")
        "check-user-phone" -> if (store.byPhone(r.s("phone")) != null) ok() else fail(404, "User not found")
        "auth-phone" -> {
            val phone = r.s("phone")?.trim()
            if (store.byPhone(phone) == null) fail(404, "User not found") else codeAnswer("phone-signin:$phone", phone!!)
        }
        "confirm-phone" -> {
            val phone = r.s("phone")?.trim()
            val u = store.byPhone(phone)
            // With two-factor on, the app repeats this call to send the second code: the SMS code stays good until then.
            val smsOk = if (u?.twoFactor == 1) store.codes["phone-signin:$phone"]?.code == r.s("code")?.trim() else checkCode("phone-signin:$phone", r.s("code"))
            if (u != null && smsOk) signInOrTwoFactor(u, r, phone!!)
            else fail(402, "Invalid code")
        }
        "check-email" -> {
            val email = r.s("email")?.trim()?.lowercase()
            when {
                !validEmail(email) -> fail(400, "Invalid email")
                store.byEmail(email) != null -> fail(402, "Email already exists")
                else -> codeAnswer("signup:$email", email!!)
            }
        }
        "confirm-email" -> {
            val email = r.s("email")?.trim()?.lowercase()
            if (checkCode("signup:$email", r.s("code"))) ok().also { store.confirmedEmails += email!! }
            else fail(400, "Invalid code")
        }
        "create-account" -> {
            val email = r.s("email")?.trim()?.lowercase()
            val password = r.s("password").orEmpty()
            when {
                !validEmail(email) -> fail(401, "Incorrect email")
                store.byEmail(email) != null -> fail(402, "Email already exists")
                email !in store.confirmedEmails -> fail(403, "Email not confirmed")
                password.length < 6 -> fail(405, "Password too short")
                password.isBlank() -> fail(406, "Invalid password")
                else -> {
                    val u = User(store.nextId(), email!!, password)
                    val base = email.substringBefore('@').filter { it.isLetterOrDigit() }.ifEmpty { "user" }
                    u.username = if (store.byUsername(base) == null) base else "$base${u.id}"
                    store.users[u.id] = u
                    server.log("created account ${u.id} for $email")
                    login(u, r)
                }
            }
        }
        "send-reset-password-email" -> {
            val u = store.byEmail(r.s("email"))
            if (u == null) fail(404, "User not found") else {
                val (c, _) = sendCode("reset:${u.email}", u.email)
                server.log("reset link for ${u.email}: ${r.base}/index.php?link1=reset-password&code=${c.code}&email=${u.email}")
                ok()
            }
        }
        "reset-password" -> {
            val u = store.byEmail(r.s("email"))
            val pw = r.s("new_password").orEmpty()
            when {
                u == null -> fail(404, "User not found")
                pw.length < 6 -> fail(405, "Password too short")
                !checkCode("reset:${u.email}", r.s("code")) -> fail(400, "Invalid code")
                else -> ok().also { u.password = pw }
            }
        }
        "soft-update" -> {
            val current = r.i("current_version") ?: 0
            val available = current < server.latestVersionCode
            ok(linkedMapOf(
                "update_info" to linkedMapOf(
                    "update_available" to available,
                    "latest_version" to server.latestVersionName,
                    "message" to if (available) server.updateMessage else null,
                ),
                "message" to server.updateMessage,
            ))
        }
        "force-update" -> {
            val required = (r.i("current_version") ?: 0) < server.minVersionCode
            ok(linkedMapOf("update_required" to required, "message" to if (required) "Update required" else "Up to date"))
        }
        "get-countries-list" -> data(Countries.all.map { (id, name) -> linkedMapOf("id" to id, "name" to name) })
        // Translation stand-in: no translation service can be reached here, so the text comes back
        // unchanged, only marked as translated.
        "translate" -> data("[translated] ${r.s("text").orEmpty()}")
        else -> fail(404, "Unknown path")
    }

    // ---- signed-in paths ----

    private fun visible(p: Post, me: User) =
        store.canSee(me.id, p.authorId, p.privacy, p.privacyUsers) && me.id !in p.hiddenBy

    private fun visible(s: Short, me: User) =
        store.canSee(me.id, s.authorId, s.privacy, s.privacyUsers) && me.id !in s.hiddenBy

    private fun matchesType(p: Post, type: String?): Boolean {
        if (type.isNullOrBlank()) return true
        val kinds = type.split(',').map { it.trim() }
        return kinds.any { k ->
            when (k) {
                "text" -> p.files.isEmpty()
                "photos" -> p.files.any { it.type.contains("image") }
                "video" -> p.files.any { it.type.contains("video") }
                "music" -> p.files.any { it.type.contains("audio") }
                else -> true
            }
        }
    }

    private fun newest(posts: Collection<Post>) = posts.sortedByDescending { it.id }

    private fun notify(to: Long, from: User, type: String, text: String, setting: String? = null,
                       postId: Long? = null, commentId: Long? = null, replyId: Long? = null,
                       videoId: Long? = null, reactionId: Int? = null) {
        val target = store.user(to) ?: return
        if (to == from.id || (setting != null && target.fields[setting] == "0")) return
        val n = Notification(store.nextId(), to, from.id, type, text, postId, commentId, replyId, videoId, reactionId)
        store.notifications += n
        // The app counts each new notification itself; the unread count goes out on join and on seen only.
        server.sockets.toUser(to, "on_new_notification", Views(store, server.baseUrl).notification(n))
    }

    fun unread(userId: Long) = store.notifications.count { it.recipientId == userId && !it.seen }

    private fun react(reactions: Reactions, me: User, reaction: Int?): Boolean {
        val old = reactions.byUser[me.id]
        return if (reaction == null || reaction <= 0 || reaction == old) {
            reactions.byUser.remove(me.id); false
        } else {
            reactions.byUser[me.id] = reaction; true
        }
    }

    private fun userApi(r: Req, v: Views, me: User, session: Session): Answer {
        val post = r.l("post_id")?.let { store.posts[it] }
        val short = (r.l("video_id") ?: r.l("post_id"))?.let { store.shorts[it] }
        val comment = r.l("comment_id")?.let { store.comments[it] }
        val reply = r.l("reply_id")?.let { store.comments[it] }
        val other = (r.l("user_id") ?: r.l("user"))?.let { store.users[it] }
        return when (r.path) {
            "create-account-more" -> {
                val first = r.s("first_name")?.trim().orEmpty()
                val last = r.s("last_name")?.trim().orEmpty()
                if (first.isEmpty() || last.isEmpty()) fail(400, "First and last name are required") else {
                    me.firstName = first; me.lastName = last; me.gender = r.s("gender") ?: me.gender
                    data(v.user(me, me.id))
                }
            }
            "check-phone" -> {
                val phone = r.s("phone")?.trim()
                if (phone.isNullOrEmpty()) fail(401, "Invalid phone number")
                else if (store.byPhone(phone) != null) fail(402, "Phone already used")
                else codeAnswer("phone-add:${me.id}:$phone", phone)
            }
            "register-confirm-phone" -> {
                val phone = r.s("phone")?.trim()
                if (checkCode("phone-add:${me.id}:$phone", r.s("code"))) ok().also { me.phone = phone } else fail(400, "Invalid code")
            }
            "delete-access-token" -> ok().also { store.sessions.remove(session.token) }

            // users and profiles
            "get-user-data" -> {
                val u = when {
                    r.l("user_id") != null -> other
                    r.s("username") != null -> store.byUsername(r.s("username"))
                    else -> me
                }
                if (u == null) Answer(404, mapOf("data" to null)) else data(v.user(u, me.id))
            }
            "get-user-followings" -> {
                val q = r.s("search")?.trim().orEmpty()
                paged(r, store.followings(other?.id ?: me.id).filter { matches(it, q) }) { v.user(it, me.id) }
            }
            "get-user-followers" -> paged(r, store.followers(other?.id ?: me.id)) { v.user(it, me.id) }
            "follow-user" -> {
                if (other == null || other.id == me.id) fail(400, "Invalid user")
                else if (store.eitherBlocked(me.id, other.id)) fail(403, "Blocked")
                else {
                    val status = when {
                        store.follows(me.id, other.id) -> { store.follows[me.id]!!.remove(other.id); "unfollowed" }
                        store.requested(me.id, other.id) -> { store.requests[me.id]!!.remove(other.id); "unfollowed" }
                        other.int("confirm_followers") == 1 -> {
                            store.requests.getOrPut(me.id) { linkedSetOf() } += other.id; "requested"
                        }
                        else -> {
                            store.follows.getOrPut(me.id) { linkedSetOf() } += other.id
                            notify(other.id, me, "following", "started following you", "e_followed"); "followed"
                        }
                    }
                    ok(mapOf("follow_status" to status))
                }
            }
            "get-general-data" -> paged(r, store.users.values.filter { store.requested(it.id, me.id) }) { v.user(it, me.id) }
            "follow-request-action" -> {
                if (other == null || !store.requested(other.id, me.id)) fail(404, "No such request") else {
                    store.requests[other.id]!!.remove(me.id)
                    if (r.s("request_action") == "accept") {
                        store.follows.getOrPut(other.id) { linkedSetOf() } += me.id
                        notify(other.id, me, "accepted_request", "accepted your follow request", "e_accepted")
                    }
                    ok()
                }
            }
            "profile-exists" -> store.byUsername(r.s("username"))
                ?.let { ok(linkedMapOf("id" to it.id, "type" to "user")) } ?: fail(404, "Profile not found")
            "block-user" -> {
                if (other == null || other.id == me.id) fail(400, "Invalid user") else if (r.s("block_action") == "remove_block") {
                    store.blocks[me.id]?.remove(other.id); ok(mapOf("block_status" to "remove block"))
                } else {
                    store.blocks.getOrPut(me.id) { linkedSetOf() } += other.id
                    store.follows[me.id]?.remove(other.id); store.follows[other.id]?.remove(me.id)
                    store.requests[me.id]?.remove(other.id); store.requests[other.id]?.remove(me.id)
                    ok(mapOf("block_status" to "blocked"))
                }
            }
            "report_user" -> report(me, "user ${r.s("user")}: ${r.s("text")}")
            "delete-follower" -> {
                if (other == null || !store.follows(other.id, me.id)) fail(404, "Not a follower")
                else { store.follows[other.id]!!.remove(me.id); data("removed") }
            }
            "get-mention-list" -> {
                val q = r.s("query")?.trim().orEmpty()
                val known = (store.followings(me.id) + store.followers(me.id)).distinct()
                data((known + store.users.values).distinct().filter { it.id != me.id && matches(it, q) }
                    .take(pageSize).map { v.user(it, me.id) })
            }
            "get-blocked-users" -> {
                val q = r.s("query")?.trim().orEmpty()
                paged(r, store.users.values.filter { store.blocked(me.id, it.id) && matches(it, q) }) { v.user(it, me.id) }
            }

            // publications
            "posts" -> paged(r, newest(store.posts.values.filter {
                visible(it, me) && matchesType(it, r.s("post_type")) &&
                    (it.authorId == me.id || store.follows(me.id, it.authorId) || it.privacy == "0")
            })) { v.publication(it, me.id) }
            "user-posts" -> paged(r, store.posts.values.filter {
                it.authorId == (other?.id ?: me.id) && visible(it, me) && matchesType(it, r.s("post_type"))
            }.sortedWith(compareByDescending<Post> { it.pinned }.thenByDescending { it.id })) { v.publication(it, me.id) }
            "posts-mix" -> {
                val videos = newest(store.posts.values.filter { visible(it, me) && it.files.any { f -> f.type.contains("video") } })
                val items = mutableListOf<Any?>()
                if (r.page() == 1) {
                    val shorts = store.shorts.values.filter { visible(it, me) }.sortedByDescending { it.id }.take(10)
                    if (shorts.isNotEmpty()) items += linkedMapOf("type" to "umma_shorts_block", "block" to shorts.map { v.shortVideo(it, me.id) })
                }
                items.addAll(videos.drop((r.page() - 1) * pageSize).take(pageSize).map { v.publication(it, me.id) })
                ok(linkedMapOf("page" to r.page(), "countElements" to videos.size, "data" to items))
            }
            "get-recommendation-videos" -> data(newest(store.posts.values.filter {
                it.id != r.l("post_id") && visible(it, me) && it.files.any { f -> f.type.contains("video") }
            }).drop((r.page() - 1) * pageSize).take(pageSize).map { v.publication(it, me.id) })
            "get-post-data" -> if (post == null && short != null && visible(short, me)) data(v.shortPublication(short, me.id))
                else if (post == null || !visible(post, me)) fail(404, "Post not found") else data(v.publication(post, me.id))
            "saved-posts" -> paged(r, newest(store.posts.values.filter { me.id in it.savedBy && visible(it, me) })) { v.publication(it, me.id) }
            "set-view-video" -> if (post == null) fail(404, "Post not found") else ok().also { post.views++ }
            "hide_post" -> if (post == null) fail(404, "Post not found") else ok().also { post.hiddenBy += me.id }
            "post-actions" -> postAction(r, v, me, post)
            "post-edit" -> {
                if (post == null || post.authorId != me.id) fail(404, "Post not found") else {
                    post.text = r.s("postText") ?: post.text
                    r.s("privacy_type")?.let { post.privacy = it }
                    if (r.params.containsKey("selected_users") || r.params.containsKey("selected_users[]")) {
                        post.privacyUsers.clear(); post.privacyUsers += r.ids("selected_users")
                    }
                    data(v.publication(post, me.id))
                }
            }
            "new_post" -> {
                val parent = r.l("parent_id")?.let { store.posts[it] }
                val p = Post(store.nextId(), me.id, r.s("postText").orEmpty())
                r.s("postPrivacy")?.takeIf { it.isNotBlank() }?.let { p.privacy = it }
                p.feeling = r.s("feeling")?.takeIf { it.isNotBlank() }
                p.parentId = parent?.id
                p.privacyUsers += r.ids("selected_users")
                r.files.values.flatten().forEach { p.files += MediaFile(it.url, it.type) }
                if (p.text.isBlank() && p.files.isEmpty() && parent == null) fail(400, "Empty post") else {
                    store.posts[p.id] = p
                    if (parent != null) { parent.shares++; notify(parent.authorId, me, "shared_your_post", "shared your post", "e_shared", postId = parent.id) }
                    data(v.publication(p, me.id))
                }
            }
            "add-user-to-privacy-post" -> if (post == null || post.authorId != me.id) fail(404, "Post not found") else {
                r.s("privacy_type")?.let { post.privacy = it }
                val added = r.ids("selected_users").filter { store.users.containsKey(it) }
                post.privacyUsers += added
                data(added.firstOrNull()?.let { v.user(store.users[it]!!, me.id, true) })
            }
            "delete-user-from-privacy-post" -> if (post == null || post.authorId != me.id || other == null) fail(404, "Not found") else {
                post.privacyUsers.remove(other.id); data(v.user(other, me.id, false))
            }
            "get-all-users-privacy-post" -> {
                val q = r.s("search")?.trim().orEmpty()
                val chosen = post?.privacyUsers.orEmpty()
                paged(r, (store.followers(me.id) + store.followings(me.id)).distinct().filter { matches(it, q) }) {
                    v.user(it, me.id, it.id in chosen)
                }
            }
            "get-users-privacy-post" -> paged(r, post?.privacyUsers.orEmpty().mapNotNull { store.users[it] }) { v.user(it, me.id, true) }
            "get-all-users-privacy-short-video" -> {
                val chosen = short?.privacyUsers.orEmpty()
                paged(r, (store.followers(me.id) + store.followings(me.id)).distinct()) { v.user(it, me.id, it.id in chosen) }
            }
            "get-users-privacy-short-video" -> paged(r, short?.privacyUsers.orEmpty().mapNotNull { store.users[it] }) { v.user(it, me.id, true) }

            // comments and replies
            "comments" -> {
                val target = r.l("post_id")
                val all = store.comments.values.filter { it.postId == target && it.parentCommentId == null }
                    .sortedWith(compareByDescending<Comment> { it.pinned }.thenBy { it.id })
                data(after(all, r.l("offset")).map { v.comment(it, me.id) })
            }
            "comments-get-data" -> if (comment == null) fail(404, "Comment not found") else data(v.comment(comment, me.id))
            "comments-add" -> {
                val postId = r.l("post_id")
                val text = r.s("text")?.trim().orEmpty()
                val owner = post?.authorId ?: short?.authorId
                when {
                    owner == null -> fail(404, "Post not found")
                    (post != null && !post.commentsEnabled) || (post == null && short?.commentsEnabled == false) -> fail(403, "Comments are disabled")
                    text.isEmpty() -> fail(400, "Empty comment")
                    else -> {
                        val c = Comment(store.nextId(), postId!!, me.id, text)
                        store.comments[c.id] = c
                        notify(owner, me, "comment", text, "e_commented", postId = post?.id, commentId = c.id, videoId = short?.id)
                        data(v.comment(c, me.id))
                    }
                }
            }
            "comments-add-reaction" -> if (comment == null) fail(404, "Comment not found") else {
                if (react(comment.reactions, me, r.i("reaction"))) notify(comment.authorId, me, "reaction", "reacted to your comment", "e_liked", postId = comment.postId, commentId = comment.id, reactionId = r.i("reaction"))
                data(v.comment(comment, me.id))
            }
            "comments-pin" -> if (comment == null) fail(404, "Comment not found") else {
                val owner = store.posts[comment.postId]?.authorId ?: store.shorts[comment.postId]?.authorId
                if (owner != me.id) fail(403, "Only the author can pin") else {
                    val pin = r.s("action") == "pin"
                    if (pin) store.comments.values.filter { it.postId == comment.postId }.forEach { it.pinned = false }
                    comment.pinned = pin
                    ok()
                }
            }
            "comments-delete", "comments-reply-delete" -> {
                val c = if (r.path == "comments-delete") comment else reply
                val owner = c?.let { store.posts[it.postId]?.authorId ?: store.shorts[it.postId]?.authorId }
                if (c == null || (c.authorId != me.id && owner != me.id)) fail(404, "Comment not found") else {
                    store.comments.remove(c.id)
                    store.comments.values.removeIf { it.parentCommentId == c.id }
                    ok()
                }
            }
            "comments-edit", "comments-reply-edit" -> {
                val c = if (r.path == "comments-edit") comment else reply
                if (c == null || c.authorId != me.id) fail(404, "Comment not found") else {
                    c.text = r.s("text").orEmpty(); c.edited = true; data(v.comment(c, me.id))
                }
            }
            "comments-report" -> report(me, "comment ${r.s("comment_id")}: ${r.s("text")}")
            "comments-reply-report" -> report(me, "reply ${r.s("reply_id")}: ${r.s("text")}")
            "comments-replies" -> data(after(store.comments.values.filter { it.parentCommentId == r.l("comment_id") }.sortedBy { it.id }, r.l("offset"))
                .map { v.comment(it, me.id) })
            "comments-reply-add" -> {
                val text = r.s("text")?.trim().orEmpty()
                if (comment == null) fail(404, "Comment not found") else if (text.isEmpty()) fail(400, "Empty reply") else {
                    val c = Comment(store.nextId(), comment.postId, me.id, text, comment.id)
                    store.comments[c.id] = c
                    notify(comment.authorId, me, "comment_reply", text, "e_commented", postId = comment.postId, commentId = comment.id, replyId = c.id)
                    data(v.comment(c, me.id))
                }
            }
            "comments-reply-add-reaction" -> if (reply == null) fail(404, "Reply not found") else {
                if (react(reply.reactions, me, r.i("reaction"))) notify(reply.authorId, me, "reaction", "reacted to your reply", "e_liked", postId = reply.postId, commentId = reply.parentCommentId, replyId = reply.id, reactionId = r.i("reaction"))
                data(v.comment(reply, me.id))
            }

            // search
            "search" -> {
                val q = r.s("query")?.trim().orEmpty()
                if (r.page() == 1 && q.isNotEmpty()) {
                    val list = store.recentSearches.getOrPut(me.id) { mutableListOf() }
                    list.removeIf { it.second.equals(q, true) }
                    list.add(0, store.nextId() to q)
                }
                when (r.s("type")) {
                    "users" -> paged(r, store.users.values.filter { it.id != me.id && !store.eitherBlocked(me.id, it.id) && matches(it, q) }) { v.user(it, me.id) }
                    "short_videos" -> paged(r, store.shorts.values.filter { visible(it, me) && it.description.contains(q, true) }.sortedByDescending { it.id }) { v.shortVideo(it, me.id) }
                    "videos" -> paged(r, newest(store.posts.values.filter { visible(it, me) && it.files.any { f -> f.type.contains("video") } && it.text.contains(q, true) })) { v.publication(it, me.id) }
                    else -> paged(r, newest(store.posts.values.filter { visible(it, me) && it.text.contains(q, true) })) { v.publication(it, me.id) }
                }
            }
            "search-get-list-recent" -> paged(r, store.recentSearches[me.id].orEmpty()) { (id, q) -> linkedMapOf("id" to id, "search_query" to q) }
            "search-delete-recent" -> ok().also { store.recentSearches[me.id]?.removeIf { it.first == r.l("id") } }
            "search-clear-all" -> ok().also { store.recentSearches.remove(me.id) }

            // short videos
            "add-short-video" -> {
                val video = r.files["video"]?.firstOrNull()
                if (video == null) fail(400, "No video") else {
                    val s = Short(store.nextId(), me.id, video.url, r.files["preview"]?.firstOrNull()?.url.orEmpty(), r.s("description").orEmpty())
                    r.s("privacy_type")?.takeIf { it.isNotBlank() }?.let { s.privacy = it }
                    s.privacyUsers += r.ids("selected_users")
                    store.shorts[s.id] = s
                    data(v.shortVideo(s, me.id))
                }
            }
            "get-short-videos" -> paged(r, store.shorts.values.filter {
                visible(it, me) && (r.s("filter") != "subscription" || store.follows(me.id, it.authorId))
            }.sortedByDescending { it.id }) { v.shortVideo(it, me.id) }
            "get-user-short-videos" -> paged(r, store.shorts.values.filter { it.authorId == (other?.id ?: me.id) && visible(it, me) }.sortedByDescending { it.id }) { v.shortVideo(it, me.id) }
            "get-short-video" -> if (short == null || !visible(short, me)) fail(404, "Video not found") else data(v.shortVideo(short, me.id))
            "hide-short-video" -> if (short == null) fail(404, "Video not found") else ok().also { short.hiddenBy += me.id }
            "set-view-short-video" -> if (short == null) fail(404, "Video not found") else ok().also { short.views++ }
            "edit-short-video", "privacy-short-video", "comments-action-short-video", "delete-short-video", "add-user-to-privacy-short-video" -> {
                if (short == null || short.authorId != me.id) fail(404, "Video not found") else when (r.path) {
                    "edit-short-video" -> { short.description = r.s("description").orEmpty(); short.edited = true; data(v.shortVideo(short, me.id)) }
                    "privacy-short-video" -> { short.privacy = r.s("privacy_type") ?: short.privacy; data(v.shortVideo(short, me.id)) }
                    "comments-action-short-video" -> { short.commentsEnabled = r.s("action") != "disable_comments"; data(v.shortVideo(short, me.id)) }
                    "delete-short-video" -> { store.shorts.remove(short.id); ok() }
                    else -> {
                        r.s("privacy_type")?.let { short.privacy = it }
                        val added = r.ids("selected_users").filter { store.users.containsKey(it) }
                        short.privacyUsers += added
                        data(short.privacyUsers.mapNotNull { store.users[it] }.map { v.user(it, me.id, true) })
                    }
                }
            }
            "set-reaction-short-video" -> if (short == null) fail(404, "Video not found") else {
                if (react(short.reactions, me, r.i("reaction"))) notify(short.authorId, me, "short_video_reactions_add", "reacted to your video", "e_liked", videoId = short.id, reactionId = r.i("reaction"))
                data(v.shortVideo(short, me.id))
            }
            "save-short-video" -> if (short == null) fail(404, "Video not found") else {
                if (r.s("action") == "remove_favorite") short.savedBy.remove(me.id) else short.savedBy += me.id
                data(v.shortVideo(short, me.id))
            }
            "report-short-video" -> report(me, "short ${r.s("video_id")} (${r.s("type")}): ${r.s("text")}")
            "categories" -> paged(r, store.categories) { linkedMapOf("id" to it.id, "code" to it.code, "description" to it.description, "emoji" to it.emoji) }

            // notifications
            "notifications" -> {
                val mine = store.notifications.filter { it.recipientId == me.id }.sortedByDescending { it.id }
                    .drop((r.page() - 1) * pageSize).take(pageSize).map { v.notification(it) }
                data(mine.groupBy { it["date_group"] }.map { (group, block) -> linkedMapOf("date" to group, "block" to block) })
            }
            "notifications-set-seen-all" -> {
                store.notifications.filter { it.recipientId == me.id }.forEach { it.seen = true }
                server.sockets.toUser(me.id, "on_unread_notification_count", 0)
                ok()
            }

            // messenger
            "get-chats" -> {
                val q = r.s("query")?.trim().orEmpty()
                val mine = store.messages.filter { (it.fromId == me.id || it.toId == me.id) && me.id !in it.deletedFor }
                val chats = mine.groupBy { if (it.fromId == me.id) it.toId else it.fromId }
                    .mapNotNull { (otherId, list) -> store.users[otherId]?.let { it to list.maxBy { m -> m.id } } }
                    .filter { matches(it.first, q) }.sortedByDescending { it.second.id }
                paged(r, chats) { (u, last) -> v.chat(me.id, u, last) }
            }
            "get-user-contacts" -> {
                val q = r.s("query")?.trim().orEmpty()
                val after = r.l("last_id") ?: 0
                val all = (store.followings(me.id) + store.followers(me.id)).distinct().filter { it.id > after && matches(it, q) }.sortedBy { it.id }
                ok(linkedMapOf("page" to 1, "countElements" to all.size, "data" to all.take(pageSize).map { v.user(it, me.id) }))
            }
            "get-chat-messages" -> {
                val with = r.l("chat_id")
                val limit = (r.i("limit") ?: pageSize).coerceIn(1, 200)
                val all = store.messages.filter {
                    me.id !in it.deletedFor && ((it.fromId == me.id && it.toId == with) || (it.fromId == with && it.toId == me.id))
                }.sortedBy { it.id }
                val anchor = r.l("message_id")
                val part = when {
                    anchor != null && r.s("direction") == "down" -> all.filter { it.id > anchor }.take(limit)
                    anchor != null -> all.filter { it.id < anchor }.takeLast(limit)
                    else -> all.dropLast((r.page() - 1) * limit).takeLast(limit)
                }
                val blocks = part.groupBy { serverDate(it.time / 1000).substringBefore('T') }
                    .map { (day, list) -> linkedMapOf("date" to "${day}T00:00:00", "block" to list.map { v.message(it, me.id) }) }
                ok(linkedMapOf("page" to r.page(), "countElements" to all.size, "data" to blocks))
            }
            "delete-chat" -> ok().also {
                val with = r.l("chat_id")
                store.messages.filter { (it.fromId == me.id && it.toId == with) || (it.fromId == with && it.toId == me.id) }
                    .forEach { it.deletedFor += me.id }
            }
            "upload-file" -> {
                val f = r.files.values.flatten().firstOrNull()
                if (f == null) fail(400, "No file") else data(linkedMapOf("src" to f.url, "type" to mediaKind(f.type), "name" to f.name))
            }

            // settings
            "update-user-data" -> updateUserData(r, v, me)
            "sessions" -> when (r.s("type")) {
                "delete" -> ok().also { store.sessions.values.removeIf { it.userId == me.id && it.id == r.l("id") } }
                "delete_all" -> ok().also { store.sessions.values.removeIf { it.userId == me.id && it.token != session.token } }
                "auto_delete" -> ok().also { me.autoDeleteSessionsWeeks = r.i("week") ?: 0 }
                else -> ok(linkedMapOf(
                    "auto_delete_sessions" to me.autoDeleteSessionsWeeks,
                    "data" to store.sessions.values.filter { it.userId == me.id }.map {
                        linkedMapOf(
                            "id" to it.id, "session_id" to it.token, "browser" to it.platform, "ip_address" to "localhost",
                            "lastseen" to it.lastSeen, "isOnline" to server.sockets.isOnline(me.id), "location" to null,
                            "platform" to "android", "platform_details" to null,
                        )
                    },
                ))
            }
            "delete-user" -> if (r.s("password") != me.password) fail(400, "Wrong password") else {
                store.users.remove(me.id)
                store.sessions.values.removeIf { it.userId == me.id }
                store.posts.values.removeIf { it.authorId == me.id }
                store.shorts.values.removeIf { it.authorId == me.id }
                store.comments.values.removeIf { it.authorId == me.id }
                store.follows.remove(me.id); store.follows.values.forEach { it.remove(me.id) }
                ok()
            }
            "set-wallet" -> {
                val address = r.s("walletAddres")?.trim()
                if (address.isNullOrEmpty()) fail(400, "No wallet address") else ok().also { me.wallet = address }
            }
            "delete-wallet" -> ok().also { me.wallet = null }
            else -> fail(404, "Unknown path ${r.path}")
        }
    }

    private fun mediaKind(type: String) = when {
        type.startsWith("image") -> "image"; type.startsWith("video") -> "video"; type.startsWith("audio") -> "audio"; else -> "file"
    }

    private fun report(me: User, what: String): Answer {
        store.reports += "by ${me.id}: $what"
        server.log("report by ${me.id}: $what")
        return ok()
    }

    private fun <T : Comment> after(list: List<T>, offset: Long?): List<T> {
        val start = if (offset == null) 0 else list.indexOfFirst { it.id == offset } + 1
        return list.drop(start).take(pageSize)
    }

    private fun matches(u: User, q: String) = q.isEmpty() ||
        u.username.contains(q, true) || u.firstName.contains(q, true) || u.lastName.contains(q, true) || u.name().contains(q, true)

    private fun postAction(r: Req, v: Views, me: User, post: Post?): Answer {
        if (post == null || !visible(post, me)) return fail(404, "Post not found")
        val own = post.authorId == me.id
        return when (val action = r.s("action")) {
            "reaction" -> {
                if (react(post.reactions, me, r.i("reaction"))) {
                    notify(post.authorId, me, "reaction", "reacted to your post", "e_liked", postId = post.id, reactionId = r.i("reaction"))
                }
                data(v.publication(post, me.id))
            }
            "add_favorite" -> { post.savedBy += me.id; data(v.publication(post, me.id)) }
            "remove_favorite" -> { post.savedBy.remove(me.id); data(v.publication(post, me.id)) }
            "report" -> report(me, "post ${post.id}: ${r.s("text")}")
            else -> if (!own) fail(403, "Only the author can do this") else when (action) {
                "pin", "unpin" -> {
                    if (action == "pin") store.posts.values.filter { it.authorId == me.id }.forEach { it.pinned = false }
                    post.pinned = action == "pin"
                    data(v.publication(post, me.id))
                }
                "privacy" -> { post.privacy = r.s("privacy_type") ?: post.privacy; data(v.publication(post, me.id)) }
                "delete" -> {
                    store.posts.remove(post.id)
                    store.comments.values.removeIf { it.postId == post.id }
                    ok()
                }
                "enable_comments", "disable_comments" -> { post.commentsEnabled = action == "enable_comments"; data(v.publication(post, me.id)) }
                else -> fail(400, "Unknown action $action")
            }
        }
    }

    private val listFields = listOf("school", "school_completed", "college", "college_completed", "higher_school", "higher_school_completed")

    private fun updateUserData(r: Req, v: Views, me: User): Answer {
        r.files["avatar"]?.firstOrNull()?.let { me.avatar = it.url; return data(v.user(me, me.id)) }
        r.files["cover"]?.firstOrNull()?.let { me.cover = it.url; return data(v.user(me, me.id)) }
        when (r.s("setting_action")) {
            "delete_avatar" -> { me.avatar = ""; return data(v.user(me, me.id)) }
            "delete_cover" -> { me.cover = ""; return data(v.user(me, me.id)) }
        }
        r.s("two_factor")?.let { mode ->
            val key = "2fa-set:${me.id}"
            val code = r.s("code")
            if (code.isNullOrBlank()) {
                val target = r.s("phone_number")?.trim()?.takeIf { it.isNotEmpty() } ?: me.phone ?: me.email
                return codeAnswer(key, target)
            }
            val target = store.codes[key]?.target
            if (!checkCode(key, code)) return fail(400, "Invalid code")
            me.twoFactor = if (mode == "on") 1 else 0
            if (mode == "on" && target != null && !target.contains('@')) me.phone = target
            return ok()
        }
        r.s("email")?.trim()?.lowercase()?.let { email ->
            if (!validEmail(email)) return fail(400, "Invalid email")
            if (store.byEmail(email)?.let { it.id != me.id } == true) return fail(402, "Email already exists")
            val key = "email-change:${me.id}:$email"
            val code = r.s("email_code") ?: return codeAnswer(key, email)
            return if (checkCode(key, code)) ok().also { me.email = email } else fail(400, "Invalid code")
        }
        if (r.s("new_password") != null) {
            if (r.s("current_password") != me.password) return fail(400, "Wrong current password")
            val pw = r.s("new_password").orEmpty()
            if (pw.length < 6) return fail(405, "Password too short")
            me.password = pw
            return ok()
        }
        r.s("username")?.trim()?.let { name ->
            if (name.isEmpty() || !name.all { it.isLetterOrDigit() || it == '_' || it == '.' }) return fail(400, "Invalid username")
            if (store.byUsername(name)?.let { it.id != me.id } == true) return fail(402, "Username taken")
            me.username = name
        }
        r.s("auto_delete_account")?.let { if (it.toIntOrNull() !in setOf(3, 6, 12)) return fail(400, "Invalid period") }
        r.s("first_name")?.let { me.firstName = it.trim() }
        r.s("last_name")?.let { me.lastName = it.trim() }
        r.s("gender")?.let { me.gender = it }
        r.params.forEach { (key, values) -> if (key in me.fields) me.fields[key] = values.first() }
        listFields.forEach { key -> if (r.params.containsKey("$key[]") || r.params.containsKey(key)) me.lists[key] = r.list(key) }
        return data(v.user(me, me.id))
    }
}
