/*
 * Wires one Jetty server to four servlets that share the Store, the Sockets engine and a temporary
 * directory. For an API request, the form fields and multipart parts are gathered into a Req, and
 * each uploaded file is copied into that directory under an id-prefixed name and given back as a
 * URL on the host named in the request. The Api's Answer is then written as JSON with api_status
 * spliced in first, and an exception becomes a 500 answer in the same shape. Wallet entries are
 * drawn and seeded only after the connector has bound, because their image and homepage URLs embed
 * baseUrl, which carries the bound port. stop() shuts down Jetty and the socket engine and deletes
 * the directory, so uploads and wallet logos do not outlive a run.
 */
package stub.server

// Stands in for the app's whole backend on this machine: the REST API under /api/, the upload host
// (/api/upload-file, files served back under /files/), the socket.io server under /socket.io/ and the
// wallet explorer list under /v3/wallets. Start with start(port) / stop(), or run main (port from the
// first argument or STUB_SERVER_PORT, default 8088).

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import jakarta.servlet.MultipartConfigElement
import jakarta.servlet.http.HttpServlet
import jakarta.servlet.http.HttpServletRequest
import jakarta.servlet.http.HttpServletResponse
import org.eclipse.jetty.ee10.servlet.DefaultServlet
import org.eclipse.jetty.ee10.servlet.ServletContextHandler
import org.eclipse.jetty.ee10.servlet.ServletHolder
import org.eclipse.jetty.ee10.websocket.server.JettyWebSocketServlet
import org.eclipse.jetty.ee10.websocket.server.JettyWebSocketServletFactory
import org.eclipse.jetty.ee10.websocket.server.config.JettyWebSocketServletContainerInitializer
import org.eclipse.jetty.server.Server
import org.eclipse.jetty.server.ServerConnector
import java.awt.Color
import java.awt.image.BufferedImage
import java.nio.file.Files
import java.nio.file.Path
import java.nio.file.StandardCopyOption
import javax.imageio.ImageIO

class StubServer {
    val store = Store()
    val sockets = Sockets(this)
    val api = Api(this)

    /** App-update flags: force-update answers "required" below minVersionCode, soft-update offers latestVersionCode. */
    @Volatile var minVersionCode = 0
    @Volatile var latestVersionCode = 0
    @Volatile var latestVersionName: String? = null
    @Volatile var updateMessage = "Bug fixes - Improvements"

    var baseUrl = ""
        private set
    val filesDir: Path = Files.createTempDirectory("stub-server-files")
    private var jetty: Server? = null
    private val wallets = mutableListOf<Map<String, Any?>>()

    val port: Int get() = (jetty?.connectors?.firstOrNull() as? ServerConnector)?.localPort ?: -1

    fun log(message: String) = println("[stub-server] $message")

    fun start(port: Int): StubServer {
        val server = Server()
        val connector = ServerConnector(server).also { it.port = port; it.host = "localhost" }
        server.addConnector(connector)
        val context = ServletContextHandler(ServletContextHandler.SESSIONS)
        context.contextPath = "/"
        context.addServlet(ServletHolder(ApiServlet()).also {
            it.registration.setMultipartConfig(MultipartConfigElement(filesDir.toString()))
        }, "/api/*")
        context.addServlet(ServletHolder(DefaultServlet()).also {
            it.setInitParameter("baseResource", filesDir.toUri().toString())
            it.setInitParameter("pathInfoOnly", "true")
            it.setInitParameter("dirAllowed", "false")
        }, "/files/*")
        context.addServlet(ServletHolder(WalletServlet()), "/v3/wallets")
        context.addServlet(ServletHolder(SocketServlet()).also { it.isAsyncSupported = true }, "/socket.io/*")
        JettyWebSocketServletContainerInitializer.configure(context, null)
        server.handler = context
        server.start()
        jetty = server
        baseUrl = "http://localhost:${this.port}"
        seedWallets()
        log("listening on $baseUrl (REST $baseUrl/api/, socket.io $baseUrl/socket.io/, files $baseUrl/files/)")
        return this
    }

    fun stop() {
        jetty?.stop()
        jetty = null
        sockets.engine.shutdown()
        filesDir.toFile().deleteRecursively()
    }

    /** Keeps an uploaded file and gives the URL it is served back from. */
    fun keepFile(name: String?, type: String?, input: java.io.InputStream, base: String): Upload {
        val clean = (name ?: "file").substringAfterLast('/').replace(Regex("[^A-Za-z0-9._-]"), "_")
        val ext = if (clean.contains('.')) "" else when {
            type == null -> ""
            type.startsWith("image/") -> "." + type.substringAfter('/').replace("jpeg", "jpg")
            type.startsWith("video/") || type.startsWith("audio/") -> "." + type.substringAfter('/')
            else -> ""
        }
        val stored = "${store.nextId()}-$clean$ext"
        Files.copy(input, filesDir.resolve(stored), StandardCopyOption.REPLACE_EXISTING)
        val mime = type?.takeIf { it != "application/octet-stream" } ?: Files.probeContentType(filesDir.resolve(stored)) ?: "application/octet-stream"
        log("kept upload $stored ($mime)")
        return Upload("$base/files/$stored", mime, clean)
    }

    private fun requestBase(req: HttpServletRequest) = "${req.scheme}://${req.getHeader("Host") ?: "localhost:$port"}"

    private fun writeJson(resp: HttpServletResponse, text: String) {
        resp.status = 200
        resp.contentType = "application/json; charset=utf-8"
        resp.writer.write(text)
    }

    private inner class ApiServlet : HttpServlet() {
        override fun service(req: HttpServletRequest, resp: HttpServletResponse) {
            val base = requestBase(req)
            val params = linkedMapOf<String, MutableList<String>>()
            val files = linkedMapOf<String, MutableList<Upload>>()
            val multipart = req.contentType?.startsWith("multipart/") == true
            req.parameterMap.forEach { (k, v) -> params.getOrPut(k) { mutableListOf() } += v }
            if (multipart) req.parts.forEach { part ->
                if (part.submittedFileName == null) {
                    if (!params.containsKey(part.name)) params[part.name] = mutableListOf(part.inputStream.readBytes().toString(Charsets.UTF_8))
                } else {
                    files.getOrPut(part.name.removeSuffix("[]")) { mutableListOf() } += keepFile(part.submittedFileName, part.contentType, part.inputStream, base)
                }
            }
            val path = req.pathInfo?.trim('/').orEmpty()
            val answer = try {
                api.handle(Req(path, params, files, base, req.getHeader("User-Agent")))
            } catch (e: Exception) {
                log("error in $path: $e")
                Answer(500, mapOf("errors" to mapOf("error_id" to 500, "error_text" to e.toString())))
            }
            // "api_status" comes first and with one space after the colon: the app peeks at the first
            // bytes of every body for "\"api_status\": 401".
            val rest = gson.toJson(answer.body).removePrefix("{").removeSuffix("}")
            writeJson(resp, "{\"api_status\": ${answer.status}" + (if (rest.isEmpty()) "" else ", $rest") + "}")
        }
    }

    private inner class SocketServlet : JettyWebSocketServlet() {
        override fun configure(factory: JettyWebSocketServletFactory) {
            factory.setCreator { _, _ -> EngineIoJettySocket(sockets.engine) }
        }

        // Long-polling transport, for clients that do not start on WebSocket.
        override fun doGet(req: HttpServletRequest, resp: HttpServletResponse) = sockets.engine.handleRequest(req, resp)
        override fun doPost(req: HttpServletRequest, resp: HttpServletResponse) = sockets.engine.handleRequest(req, resp)
    }

    /** The wallet list the app's wallet-connect screen pages through (paging, search, entries). */
    private inner class WalletServlet : HttpServlet() {
        override fun doGet(req: HttpServletRequest, resp: HttpServletResponse) {
            if (req.getParameter("projectId").isNullOrBlank()) {
                resp.status = 400; resp.writer.write("{\"error\":\"projectId is required\"}"); return
            }
            val search = req.getParameter("search")?.trim().orEmpty()
            val entries = req.getParameter("entries")?.toIntOrNull() ?: 100
            val page = (req.getParameter("page")?.toIntOrNull() ?: 1).coerceAtLeast(1)
            val found = wallets.filter { search.isEmpty() || (it["name"] as String).contains(search, true) }
            val shown = found.drop((page - 1) * entries).take(entries)
            writeJson(resp, gson.toJson(mapOf("count" to shown.size, "total" to found.size, "listings" to shown.associateBy { it["id"] })))
        }
    }

    private fun seedWallets() {
        wallets.clear()
        listOf("Local Wallet" to Color(0x3366CC), "Test Wallet" to Color(0x33AA66), "Sample Wallet" to Color(0xCC6633))
            .forEachIndexed { i, (name, color) ->
                val id = name.lowercase().replace(' ', '-')
                val logo = "$id.png"
                val image = BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB)
                image.createGraphics().apply { this.color = color; fillRect(0, 0, 64, 64); dispose() }
                ImageIO.write(image, "png", filesDir.resolve(logo).toFile())
                val url = "$baseUrl/files/$logo"
                wallets += linkedMapOf(
                    "id" to id, "name" to name, "description" to "Wallet entry ${i + 1} of this machine's stub server",
                    "homepage" to "$baseUrl/wallets/$id", "image_id" to id,
                    "image_url" to mapOf("sm" to url, "md" to url, "lg" to url),
                    "mobile" to mapOf("native" to "$id://", "universal" to "$baseUrl/wallets/$id"),
                    "app" to mapOf("browser" to "$baseUrl/wallets/$id", "android" to null, "ios" to null),
                )
            }
    }

    companion object {
        val gson: Gson = GsonBuilder().serializeNulls().disableHtmlEscaping().create()

        @JvmStatic
        fun main(args: Array<String>) {
            val port = args.firstOrNull()?.toIntOrNull() ?: System.getenv("STUB_SERVER_PORT")?.toIntOrNull() ?: 8088
            val server = StubServer().start(port)
            Runtime.getRuntime().addShutdownHook(Thread { server.stop() })
            Thread.currentThread().join()
        }
    }
}
