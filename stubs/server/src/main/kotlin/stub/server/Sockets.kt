/*
 * Handles socket.io events for private chats, notifications and calls, working on the shared
 * in-memory Store. A socket is tied to a user in one of two ways: its "hash" query matches a
 * session, or a "join" event carries a token. A tied socket joins the room "user:<id>", and toUser
 * broadcasts to that room. Every handler goes through on(), which reads the first argument as a
 * JSON object, wraps any ack and runs under the store's lock, logging failures instead of
 * rethrowing them. Calls are kept by UUID: webrtc-answer stamps the answer time, and
 * webrtc-call-ended removes the call and records it as a message with the duration since the
 * answer. EngineIoJettySocket passes Jetty WebSocket frames to the Engine.IO server and writes its
 * output back.
 */
package stub.server

// Stands in for the backend's socket.io server: join, chat messages with acks, edit/delete/clear/seen,
// notification counts, and the webrtc-* / call-detected relay between two users' sockets, leaving each
// ended call as a call message in their chat. Runs on the served io.socket socket.io-server (protocol 5,
// Engine.IO 4) over Jetty WebSockets.

import io.socket.engineio.server.EngineIoServer
import io.socket.engineio.server.EngineIoServerOptions
import io.socket.engineio.server.EngineIoWebSocket
import io.socket.engineio.server.utils.ParseQS
import io.socket.socketio.server.SocketIoServer
import io.socket.socketio.server.SocketIoSocket
import org.eclipse.jetty.websocket.api.Callback
import org.eclipse.jetty.websocket.api.Session
import org.eclipse.jetty.websocket.api.annotations.OnWebSocketClose
import org.eclipse.jetty.websocket.api.annotations.OnWebSocketError
import org.eclipse.jetty.websocket.api.annotations.OnWebSocketMessage
import org.eclipse.jetty.websocket.api.annotations.OnWebSocketOpen
import org.eclipse.jetty.websocket.api.annotations.WebSocket
import org.json.JSONArray
import org.json.JSONObject
import java.nio.ByteBuffer
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

class Sockets(private val server: StubServer) {
    val engine = EngineIoServer(EngineIoServerOptions.newFromDefault().setAllowSyncPolling(true))
    private val io = SocketIoServer(engine)
    private val ns = io.namespace("/")
    private val store = server.store
    private val userOf = ConcurrentHashMap<String, Long>()
    private val calls = ConcurrentHashMap<String, Call>()

    /** A call from its initiate to its end; [answeredAt] is when the receiver's answer came, if it came. */
    private class Call(val callerId: Long, val receiverId: Long, val video: Boolean) {
        var answeredAt: Long? = null
    }

    init {
        ns.on("connection") { args -> setup(args[0] as SocketIoSocket) }
    }

    fun isOnline(userId: Long) = userOf.containsValue(userId)

    /** Sends an event to every socket of one user; maps go out as JSON objects. */
    fun toUser(userId: Long, event: String, payload: Any) {
        ns.broadcast("user:$userId", event, wire(payload))
    }

    private fun wire(payload: Any): Any = when (payload) {
        is Map<*, *> -> JSONObject(StubServer.gson.toJson(payload))
        is List<*> -> JSONArray(StubServer.gson.toJson(payload))
        else -> payload
    }

    private fun bind(socket: SocketIoSocket, userId: Long) {
        userOf[socket.id] = userId
        socket.joinRoom("user:$userId")
    }

    private fun userByToken(token: String?) = synchronized(store) { store.user(store.sessions[token]?.userId) }

    private fun setup(socket: SocketIoSocket) {
        val hash = socket.initialQuery["hash"]
        synchronized(store) { store.sessions.values.firstOrNull { it.hash == hash }?.userId }?.let { bind(socket, it) }
        socket.on("disconnect") { userOf.remove(socket.id) }
        on(socket, "join") { data, me, ack ->
            val u = userByToken(data.optString("user_id")) ?: me
            if (u != null) {
                bind(socket, u.id)
                ack?.invoke(mapOf("user_id" to u.id))
                socket.send("on_unread_notification_count", server.api.unread(u.id))
            }
        }
        on(socket, "set_seen_notification") { data, me, _ ->
            me ?: return@on
            val ids = data.optJSONArray("notification_ids")?.let { a -> (0 until a.length()).map { a.getLong(it) } }.orEmpty()
            store.notifications.filter { it.recipientId == me.id && it.id in ids }.forEach { it.seen = true }
            toUser(me.id, "on_unread_notification_count", server.api.unread(me.id))
        }
        on(socket, "set_seen_post") { data, me, _ ->
            val u = userByToken(data.optString("user_id")) ?: me ?: return@on
            store.posts[data.optLong("post_id")]?.seenBy?.add(u.id)
        }
        on(socket, "set_seen_messages") { data, me, _ ->
            val u = userByToken(data.optString("authorId")) ?: me ?: return@on
            val chat = data.optLong("chatId")
            store.messages.filter { it.fromId == chat && it.toId == u.id }.forEach { it.seen = true }
        }
        on(socket, "private_message_umma") { data, me, ack ->
            val from = userByToken(data.optString("messageAuthorId")) ?: me
            val to = store.user(data.optLong("chatId"))
            val allowed = from != null && to != null && !store.eitherBlocked(from.id, to.id) &&
                when (to.fields["message_privacy"]) { "2" -> false; "1" -> store.follows(to.id, from.id); else -> true }
            if (!allowed) {
                ack?.invoke(mapOf("status" to 403, "message" to "Cannot send to this chat")); return@on
            }
            val m = Message(store.nextId(), from!!.id, to!!.id, data.optString("message"))
            m.localId = data.optLong("localId").takeIf { data.has("localId") }
            m.replyId = data.optLong("replyId").takeIf { it > 0 }
            data.optJSONObject("mediaData")?.takeIf { it.optString("src").isNotEmpty() }?.let { media ->
                m.type = media.optString("type").ifEmpty { "file" }
                m.media = listOf(StubServer.gson.fromJson(media.toString(), Map::class.java).mapKeys { it.key.toString() })
            }
            data.optJSONObject("fetchUrlData")?.takeIf { it.optString("src").isNotEmpty() }?.let {
                m.urlData = StubServer.gson.fromJson(it.toString(), Map::class.java).mapKeys { e -> e.key.toString() }
            }
            store.messages += m
            val v = Views(store, server.baseUrl)
            ack?.invoke(v.chat(from.id, to, m))
            toUser(to.id, "on_new_message_chatroom", v.chat(to.id, from, m))
        }
        on(socket, "edit_message") { data, me, ack ->
            val from = userByToken(data.optString("messageAuthorId")) ?: me ?: return@on
            val m = store.messages.firstOrNull { it.id == data.optLong("messageId") && it.fromId == from.id }
            if (m == null) {
                ack?.invoke(mapOf("status" to 404, "messageId" to data.optLong("messageId"), "chatId" to data.optLong("chatId"), "chatType" to data.optString("chatType")))
                return@on
            }
            m.text = data.optString("message"); m.edited = true
            ack?.invoke(mapOf("status" to 200, "messageId" to m.id, "chatId" to m.toId, "chatType" to "user"))
            toUser(m.toId, "on_edit_message", Views(store, server.baseUrl).chat(m.toId, from, m))
        }
        on(socket, "delete_multiple_messages") { data, me, ack ->
            val u = userByToken(data.optString("authorId")) ?: me ?: return@on
            val chat = data.optString("chatId").toLongOrNull()
            val ids = data.optJSONArray("messageIds")?.let { a -> (0 until a.length()).map { a.getLong(it) } }.orEmpty()
            val forAll = data.optBoolean("deleteForAll")
            val hit = store.messages.filter { it.id in ids && ((it.fromId == u.id && it.toId == chat) || (it.fromId == chat && it.toId == u.id)) }
            hit.forEach { it.deletedFor += u.id; if (forAll && it.fromId == u.id) it.deletedFor += it.toId }
            val gone = hit.filter { forAll && it.fromId == u.id }.map { it.id }
            if (chat != null && gone.isNotEmpty()) {
                toUser(chat, "on_delete_multiple_messages", mapOf("chatId" to u.id, "chatType" to "user", "messageIds" to gone))
            }
            ack?.invoke(mapOf("status" to 200, "message" to "${hit.size} deleted"))
        }
        on(socket, "clear_chat") { data, me, ack ->
            val u = userByToken(data.optString("authorId")) ?: me ?: return@on
            val chat = data.optLong("chatId")
            store.messages.filter { (it.fromId == u.id && it.toId == chat) || (it.fromId == chat && it.toId == u.id) }
                .forEach { it.deletedFor += u.id }
            ack?.invoke(mapOf("status" to 200, "message" to "cleared"))
        }
        on(socket, "webrtc-call-initiate") { data, me, ack ->
            val caller = userByToken(data.optString("callerId")) ?: me ?: return@on
            val receiver = store.user(data.optString("receiverId").toLongOrNull()) ?: return@on
            val callId = UUID.randomUUID().toString()
            calls[callId] = Call(caller.id, receiver.id, data.optBoolean("isVideoCall"))
            ack?.invoke(mapOf("callId" to callId))
            toUser(receiver.id, "webrtc-call-initiate", mapOf(
                "callId" to callId, "receiverId" to receiver.id, "callerId" to caller.id,
                "callerFullName" to caller.name(), "callerAvatar" to caller.avatar, "isVideoCall" to data.optBoolean("isVideoCall"),
            ))
        }
        on(socket, "call-detected") { data, me, _ ->
            val receiver = userByToken(data.optString("receiverId")) ?: me ?: return@on
            val caller = data.optString("callerId").toLongOrNull() ?: return@on
            toUser(caller, "call-detected", mapOf(
                "callId" to data.optString("callId"), "callerId" to caller, "receiverId" to receiver.id,
                "isCallDetected" to data.optBoolean("isCallDetected", true),
            ))
        }
        relay(socket, "webrtc-offer", "receiverId")
        relay(socket, "webrtc-answer", "callerId")
        on(socket, "webrtc-answer") { data, me, _ ->
            val caller = data.optString("callerId").toLongOrNull()
            calls.values.firstOrNull { it.callerId == caller && it.receiverId == me?.id && it.answeredAt == null }
                ?.answeredAt = System.currentTimeMillis()
        }
        relay(socket, "webrtc-candidate", "receiverId")
        on(socket, "webrtc-call-ended") { data, me, _ ->
            val call = calls.remove(data.optString("callId"))
            val ids = call?.let { listOf(it.callerId, it.receiverId) }
                ?: listOfNotNull(data.optString("callerId").toLongOrNull(), data.optString("receiverId").toLongOrNull())
            ids.filter { it != me?.id }.forEach { toUser(it, "webrtc-call-ended", data) }
            call?.let { record(it, data.optString("callStatus")) }
        }
    }

    /** Leaves an ended call's record in the chat of its caller and receiver, from the caller, and delivers it to both. */
    private fun record(call: Call, status: String) {
        val caller = store.user(call.callerId) ?: return
        val receiver = store.user(call.receiverId) ?: return
        val sec = call.answeredAt?.let { (System.currentTimeMillis() - it) / 1000 } ?: 0
        val m = Message(store.nextId(), caller.id, receiver.id, "")
        m.callData = linkedMapOf(
            "type" to if (call.video) "videoCall" else "audioCall",
            "duration" to "%02d:%02d:%02d".format(sec / 3600, sec / 60 % 60, sec % 60), "status" to status,
        )
        store.messages += m
        val v = Views(store, server.baseUrl)
        toUser(caller.id, "on_new_message_chatroom", v.chat(caller.id, receiver, m))
        toUser(receiver.id, "on_new_message_chatroom", v.chat(receiver.id, caller, m))
    }

    /** Passes a signalling event on, unchanged, to the user whose id the event names under [key]. */
    private fun relay(socket: SocketIoSocket, event: String, key: String) = on(socket, event) { data, _, _ ->
        data.optString(key).toLongOrNull()?.let { toUser(it, event, data) }
    }

    private fun on(socket: SocketIoSocket, event: String, handler: (JSONObject, User?, ((Any) -> Unit)?) -> Unit) {
        socket.on(event) { args ->
            val callback = args.lastOrNull() as? SocketIoSocket.ReceivedByLocalAcknowledgementCallback
            val data = args.firstOrNull() as? JSONObject ?: JSONObject()
            try {
                synchronized(store) {
                    handler(data, store.user(userOf[socket.id]), callback?.let { cb -> { payload: Any -> cb.sendAcknowledgement(wire(payload)) } })
                }
            } catch (e: Exception) {
                server.log("socket event $event failed: $e")
            }
        }
    }
}

/** Carries one Engine.IO connection over a Jetty WebSocket session. */
@WebSocket
class EngineIoJettySocket(private val engine: EngineIoServer) : EngineIoWebSocket() {
    private var session: Session? = null
    private var query: Map<String, String> = emptyMap()
    private var headers: Map<String, List<String>> = emptyMap()

    @OnWebSocketOpen
    fun onOpen(s: Session) {
        session = s
        query = ParseQS.decode(s.upgradeRequest.queryString ?: "")
        headers = s.upgradeRequest.headers
        engine.handleWebSocket(this)
    }

    @OnWebSocketMessage
    fun onText(message: String) {
        emit("message", message)
    }

    @OnWebSocketMessage
    fun onBinary(payload: ByteBuffer, callback: Callback) {
        val bytes = ByteArray(payload.remaining()).also { payload.get(it) }
        emit("message", bytes)
        callback.succeed()
    }

    @OnWebSocketClose
    fun onClose(code: Int, reason: String?) {
        emit("close")
    }

    @OnWebSocketError
    fun onError(cause: Throwable) {
        emit("error", "write error", cause.message)
    }

    override fun getQuery() = query
    override fun getConnectionHeaders() = headers
    override fun write(message: String) {
        session?.sendText(message, Callback.NOOP)
    }
    override fun write(message: ByteArray) {
        session?.sendBinary(ByteBuffer.wrap(message), Callback.NOOP)
    }
    override fun close() {
        session?.close()
    }
}
