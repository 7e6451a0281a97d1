package stub.server

import io.socket.client.Ack
import io.socket.client.IO
import okhttp3.FormBody
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import java.net.URI
import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.TimeUnit

class StubServerTest {
    private val server = StubServer().start(0)
    private val http = OkHttpClient()
    private val api get() = "${server.baseUrl}/api/"

    @After
    fun tearDown() = server.stop()

    private fun post(path: String, token: String? = null, body: RequestBody = FormBody.Builder().build()): JSONObject {
        val url = api + path + (token?.let { "?access_token=$it" } ?: "")
        http.newCall(Request.Builder().url(url).post(body).build()).execute().use { return JSONObject(it.body!!.string()) }
    }

    private fun form(vararg fields: Pair<String, String>) =
        FormBody.Builder().apply { fields.forEach { add(it.first, it.second) }; add("server_key", "key") }.build()

    /** Signs up by e-mail (reading the printed code from the server), fills the name; returns the sign-in answer. */
    private fun signUp(email: String, name: String): JSONObject {
        assertEquals(200, post("check-email", body = form("email" to email)).getInt("api_status"))
        val code = server.store.codes["signup:$email"]!!.code
        assertEquals(200, post("confirm-email", body = form("email" to email, "code" to code)).getInt("api_status"))
        val account = post("create-account", body = form("email" to email, "password" to "secret1"))
        post("create-account-more", account.getString("access_token"), form("first_name" to name, "last_name" to "Test", "gender" to "female"))
        return post("auth", body = form("username" to email, "password" to "secret1"))
    }

    @Test
    fun signUpPostUploadCommentFollow() {
        val ann = signUp("ann@example.test", "Ann")
        val bob = signUp("bob@example.test", "Bob")
        val annToken = ann.getString("access_token")
        val bobToken = bob.getString("access_token")
        assertEquals(400, post("auth", body = form("username" to "ann@example.test", "password" to "wrong")).getInt("api_status"))

        val image = byteArrayOf(1, 2, 3, 4, 5)
        val multipart = MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart("postText", "Hello from Ann").addFormDataPart("server_key", "key")
            .addFormDataPart("postFile[]", "pic.jpg", image.toRequestBody("image/jpeg".toMediaType())).build()
        assertEquals(200, post("new_post", annToken, multipart).getInt("api_status"))
        val feed = post("user-posts", bobToken, form("page" to "1", "user_id" to ann.getLong("user_id").toString(), "post_type" to "text, photos"))
        val publication = feed.getJSONArray("data").getJSONObject(0)
        val fileUrl = publication.getJSONArray("postFileArray").getJSONObject(0).getString("filename")
        http.newCall(Request.Builder().url(fileUrl).build()).execute().use { assertTrue(image.contentEquals(it.body!!.bytes())) }

        val postId = publication.getLong("post_id").toString()
        val comment = post("comments-add", bobToken, form("post_id" to postId, "text" to "Nice", "posted_by" to "user"))
        assertEquals("Nice", comment.getJSONObject("data").getString("text"))
        assertEquals(1, post("get-post-data", annToken, form("post_id" to postId)).getJSONObject("data").getInt("post_comments"))

        assertEquals("followed", post("follow-user", bobToken, form("user_id" to ann.getLong("user_id").toString())).getString("follow_status"))
        val followers = post("get-user-followers", annToken, form("user_id" to ann.getLong("user_id").toString(), "page" to "1"))
        assertEquals(bob.getLong("user_id"), followers.getJSONArray("data").getJSONObject(0).getLong("user_id"))
        val types = post("notifications", annToken, form("page" to "1")).getJSONArray("data").getJSONObject(0).getJSONArray("block")
        assertEquals(setOf("following", "comment"), (0 until types.length()).map { types.getJSONObject(it).getString("type") }.toSet())
    }

    @Test
    fun chatMessageOverSocketIoIsAckedAndDelivered() {
        val ann = signUp("ann@example.test", "Ann")
        val bob = signUp("bob@example.test", "Bob")
        fun connect(auth: JSONObject) = IO.socket(URI(server.baseUrl), IO.Options().apply {
            transports = arrayOf("websocket"); query = "hash=${auth.getString("hash")}"
        })
        val annSocket = connect(ann)
        val bobSocket = connect(bob)
        val inbox = ArrayBlockingQueue<JSONObject>(1)
        val joined = ArrayBlockingQueue<Any>(2)
        bobSocket.on("on_new_message_chatroom") { inbox.add(it[0] as JSONObject) }
        listOf(annSocket to ann, bobSocket to bob).forEach { (socket, auth) ->
            socket.on("connect") {
                socket.emit("join", JSONObject().put("user_id", auth.getString("access_token")).put("username", ""), Ack { joined.add(it) })
            }
            socket.connect()
        }
        repeat(2) { joined.poll(10, TimeUnit.SECONDS)!! }
        val acks = ArrayBlockingQueue<JSONObject>(1)
        val message = JSONObject().put("chatId", bob.getLong("user_id")).put("chatType", "user").put("message", "Hi Bob")
            .put("messageAuthorId", ann.getString("access_token")).put("localId", 7)
        annSocket.emit("private_message_umma", message, Ack { acks.add(it[0] as JSONObject) })

        val ack = acks.poll(10, TimeUnit.SECONDS)!!
        assertEquals(bob.getLong("user_id"), ack.getLong("chatId"))
        assertTrue(ack.getJSONObject("message").getBoolean("messageOwner"))
        val received = inbox.poll(10, TimeUnit.SECONDS)!!
        assertEquals(ann.getLong("user_id"), received.getLong("chatId"))
        assertEquals("Hi Bob", received.getJSONObject("message").getString("message"))
        annSocket.close()
        bobSocket.close()
    }
}
