// Stand-in for the app's API server (the GraphQL core API, the GraphQL chat API with its websocket
// subscriptions, and the small REST API), which cannot be had here. It runs in-process on a free
// localhost port (OkHttp's MockWebServer) and answers from an in-memory data set loaded from
// seed.json beside it, computing each answer from the request and from the state earlier requests
// changed. The app is sent to it by the system property `dravono.api.url` (read where the app
// builds its OkHttpClient); ApiStandIn.start() sets it.
package standin.api

import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.net.InetAddress
import java.net.URLEncoder
import java.time.format.DateTimeFormatter
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest

/**
 * Start and stop the stand-in; tests use it in-process:
 * `String url = ApiStandIn.start();` ... `ApiStandIn.stop();`.
 */
object ApiStandIn {
    /** The system property naming the stand-in's base URL (the app reads it, see NetworkModule). */
    const val PROPERTY = "dravono.api.url"

    private var server: MockWebServer? = null
    private var current: Store? = null

    /**
     * Starts a fresh stand-in (seed data, no state) on a free localhost port, points the app at it
     * (sets [PROPERTY]) and returns its base URL, e.g. `http://localhost:41234`.
     */
    @JvmStatic
    @Synchronized
    fun start(): String {
        stop()
        val store = Store(seed())
        val mock = MockWebServer()
        mock.dispatcher = Router(store)
        mock.start(InetAddress.getByName("localhost"), 0)
        server = mock
        current = store
        val url = mock.url("/").toString().removeSuffix("/")
        System.setProperty(PROPERTY, url)
        return url
    }

    /** Stops the stand-in and clears [PROPERTY], so the app keeps its own URLs again. */
    @JvmStatic
    @Synchronized
    fun stop() {
        // a websocket the app left open (a subscription, a call) may outlast the wait for the
        // server's threads: the server is closed all the same
        try {
            server?.shutdown()
        } catch (e: java.io.IOException) {
            System.err.println("[api stand-in] stop: $e")
        }
        server = null
        current = null
        System.clearProperty(PROPERTY)
    }

    /** The running stand-in's base URL, or null. */
    @JvmStatic
    fun url(): String? = server?.url("/")?.toString()?.removeSuffix("/")

    /** The running stand-in's data and state. */
    @JvmStatic
    fun store(): Store = current ?: throw IllegalStateException("The API stand-in is not running")

    /**
     * Signs the seed's user in as the web sign-in page would: returns a fresh
     * `{accessToken, refreshToken}` pair that the stand-in accepts from now on.
     */
    @JvmStatic
    fun signIn(): Array<String> = store().issueTokens(store().selfId).let { arrayOf(it.accessToken, it.refreshToken) }

    /** Ends every session: each token issued so far gets a 401 from now on. */
    @JvmStatic
    fun expireSessions() = store().revokeAll()

    /** Runs the stand-in on its own (prints its URL) until the process is stopped. */
    @JvmStatic
    fun main(args: Array<String>) {
        println(start())
        Thread.currentThread().join()
    }

    private fun seed(): String =
        (ApiStandIn::class.java.getResourceAsStream("seed.json") ?: throw IllegalStateException("seed.json is not on the classpath"))
            .use { String(it.readBytes(), Charsets.UTF_8) }
}

/** Routes each request: GraphQL over HTTP, GraphQL subscriptions over websocket, the REST calls. */
class Router(private val store: Store) : Dispatcher() {
    private val gson = GsonBuilder().serializeNulls().disableHtmlEscaping().create()
    private val uploads = store.uploads
    private val legacy = Legacy(store).also { it.register() }
    private val video = VideoRooms(store, gson)

    override fun dispatch(request: RecordedRequest): MockResponse = try {
        route(request)
    } catch (e: Exception) {
        System.err.println("[api stand-in] ${request.method} ${request.path}: $e")
        json(500, mapOf("error" to e.toString()))
    }

    private fun route(request: RecordedRequest): MockResponse {
        val url = request.requestUrl!!
        val path = url.encodedPath
        val method = request.method
        // the video service of the chat's call rooms (VideoRooms.kt)
        if (path.startsWith("/video/")) return video.route(request)
        if ("websocket".equals(request.getHeader("Upgrade"), ignoreCase = true)) {
            return MockResponse().setHeader("Sec-WebSocket-Protocol", "graphql-ws").withWebSocketUpgrade(SubscriptionSocket(store, gson))
        }
        // Twitter's API (TwitterClient): app-only token, then the search
        if (path.endsWith("/oauth2/token")) {
            return json(200, mapOf("token_type" to "bearer", "access_token" to "twitter-" + Store.newId("token")))
        }
        if (path.endsWith("/search/tweets.json")) return tweets(url.queryParameter("q").orEmpty(), url.queryParameter("count")?.toInt() ?: 15)
        // the web sign-in page: it sends the browser back to redirect_url with tokens it issued
        url.queryParameter("redirect_url")?.let { return signInPage(it) }
        if (method == "GET" && path.startsWith("/media/")) {
            val file = uploads[path.removePrefix("/media/")] ?: return json(404, mapOf("error" to "not found"))
            return MockResponse().setHeader("Content-Type", file.first).setBody(okio.Buffer().write(file.second))
        }
        if (method == "GET" && path.startsWith("/app-config")) return json(200, store.app)

        val auth = request.getHeader("Authorization")?.removePrefix("Bearer ")?.trim()?.takeIf { it.isNotEmpty() }
        val viewer = if (auth == null) Viewer(null) else {
            Viewer(store.userOfAccessToken(auth) ?: return json(401, mapOf("error" to "invalid_token", "message" to "The session has expired")))
        }
        // the legacy REST calls of the sign-up (Legacy.kt)
        if ("/graphql/v1/" in path || path.endsWith("/send-email")) {
            legacy.route(path, request.body.readUtf8(), viewer)?.let { return json(it.first, it.second) }
        }
        return when {
            path.endsWith("graphql") && method == "POST" -> graphQl(JsonParser.parseString(request.body.readUtf8()).asJsonObject, viewer)
            path.endsWith("graphql") && method == "GET" -> graphQl(JsonObject().apply {
                addProperty("query", url.queryParameter("query"))
                addProperty("operationName", url.queryParameter("operationName"))
                url.queryParameter("variables")?.let { add("variables", JsonParser.parseString(it)) }
            }, viewer)
            path.endsWith("/auth/refresh") -> tokens(store.refresh(field(request, "refreshToken") ?: ""))
            path.endsWith("/auth/secret") -> {
                // a magic link's key (the user's id or e-mail) and secret sign that user in
                val body = request.body.readUtf8()
                val key = field(body, "key")
                val user = store.users.firstOrNull { it["id"] == key || it["email"] == key }
                tokens(user?.takeIf { !field(body, "secret").isNullOrBlank() }?.let { store.issueTokens(it["id"] as String) })
            }
            path.endsWith("/auth/logout") -> {
                store.revoke(field(request, "refreshToken") ?: "")
                MockResponse().setResponseCode(204)
            }
            path.endsWith("/media/upload") -> upload(request)
            else -> json(404, mapOf("error" to "No stand-in route for $method $path"))
        }
    }

    private fun graphQl(body: JsonObject, viewer: Viewer): MockResponse {
        val query = body["query"]?.asString ?: return json(400, mapOf("error" to "no query"))
        val operationName = body["operationName"]?.takeUnless { it.isJsonNull }?.asString
        @Suppress("UNCHECKED_CAST")
        val variables = (Store.toValue(body["variables"]) as Map<String, Any?>?).orEmpty()
        return json(200, execute(store, query, operationName, variables, viewer))
    }

    private fun signInPage(redirectUrl: String): MockResponse {
        val tokens = store.issueTokens(store.selfId)
        val target = redirectUrl + (if ('?' in redirectUrl) "&" else "?") +
            "access_token=" + enc(tokens.accessToken) + "&refresh_token=" + enc(tokens.refreshToken)
        return MockResponse().setResponseCode(302).setHeader("Location", target)
            .setHeader("Content-Type", "text/html").setBody("<html><body><a href=\"$target\">Continue</a></body></html>")
    }

    private fun tokens(tokens: Store.Tokens?): MockResponse =
        if (tokens == null) json(401, mapOf("error" to "invalid_grant"))
        else json(200, mapOf("accessToken" to tokens.accessToken, "refreshToken" to tokens.refreshToken, "expiresIn" to 3600))

    /** The seed's tweets (key "tweets") that carry a word of the query (the hashtag), newest first. */
    private fun tweets(query: String, count: Int): MockResponse {
        val words = query.split(' ', '+').map { it.trim() }.filter { it.isNotEmpty() }
        val format = DateTimeFormatter.ofPattern("EEE MMM dd HH:mm:ss Z yyyy", Locale.US)
        val statuses = store.records("tweets")
            .filter { t -> words.any { (t["text"] as String).contains(it, ignoreCase = true) } }
            .sortedBy { (it["hoursAgo"] as Number).toLong() }
            .take(count)
            .map { t ->
                val user = store.user(t["userId"] as String)
                mapOf(
                    "id_str" to t["id"],
                    "text" to t["text"],
                    "created_at" to store.now.minusHours((t["hoursAgo"] as Number).toLong()).format(format),
                    "user" to mapOf(
                        "name" to "${user["firstName"]} ${user["lastName"]}",
                        "screen_name" to "${user["firstName"]}${user["lastName"]}".lowercase(),
                        "profile_image_url_https" to user["photoUrl"]
                    )
                )
            }
        return json(200, mapOf("statuses" to statuses, "search_metadata" to mapOf("count" to statuses.size, "query" to query)))
    }

    private fun upload(request: RecordedRequest): MockResponse {
        val contentType = request.getHeader("Content-Type").orEmpty()
        val boundary = contentType.substringAfter("boundary=", "").trim('"')
        val body = request.body.readByteArray()
        val text = String(body, Charsets.ISO_8859_1)
        // the file's part (a storage form sends its fields first), else the first part
        val start = Regex("--${Regex.escape(boundary)}\r\n[^\r]*filename=").find(text)?.range?.first ?: 0
        val headerEnd = text.indexOf("\r\n\r\n", start)
        if (boundary.isEmpty() || headerEnd < 0) return json(400, mapOf("error" to "multipart body expected"))
        val headers = text.substring(start, headerEnd)
        val end = text.indexOf("\r\n--$boundary", headerEnd)
        val name = Regex("filename=\"([^\"]*)\"").find(headers)?.groupValues?.get(1) ?: "upload"
        val type = Regex("(?i)Content-Type: *([^\r\n]+)").find(headers)?.groupValues?.get(1) ?: "application/octet-stream"
        val id = Store.newId("media")
        uploads[id] = type to body.copyOfRange(headerEnd + 4, if (end < 0) body.size else end)
        val base = request.requestUrl!!.newBuilder("/media/$id")!!.build().toString()
        return json(200, mapOf("data" to listOf(mapOf("id" to id, "url" to base, "name" to name, "type" to type))))
    }

    /** A field of a JSON or form-encoded body. */
    private fun field(request: RecordedRequest, name: String): String? = field(request.body.readUtf8(), name)

    private fun field(body: String, name: String): String? =
        if (body.trimStart().startsWith("{")) JsonParser.parseString(body).asJsonObject[name]?.asString
        else body.split('&').map { it.split('=', limit = 2) }.firstOrNull { java.net.URLDecoder.decode(it[0], "UTF-8") == name }
            ?.getOrNull(1)?.let { java.net.URLDecoder.decode(it, "UTF-8") }

    private fun enc(s: String) = URLEncoder.encode(s, "UTF-8")

    private fun json(code: Int, body: Any?): MockResponse =
        MockResponse().setResponseCode(code).setHeader("Content-Type", "application/json; charset=utf-8").setBody(gson.toJson(body))

    companion object {
        /**
         * Runs one GraphQL query or mutation: `{data}` or `{data: null, errors}`; an error's
         * extensions (its code) also stand at the error's top level, where the legacy sign-up reads them.
         */
        fun execute(store: Store, query: String, operationName: String?, variables: Map<String, Any?>, viewer: Viewer): Map<String, Any?> = try {
            val document = Document.parse(query)
            val operation = document.operation(operationName)
            val resolvers = if (operation.kind == "mutation") store.mutations else store.queries
            val data = Executor(document, operation.variableDefaults + variables, store::isA).execute(operation) { field, args ->
                val resolver = resolvers[field.name]
                    ?: throw GraphQlError("The stand-in has no ${operation.kind} field ${field.name} (operation ${operation.name})")
                resolver(args, viewer)
            }
            mapOf("data" to data)
        } catch (e: GraphQlError) {
            System.err.println("[api stand-in] $operationName: ${e.message}")
            mapOf("data" to null, "errors" to listOf(mapOf("message" to e.message, "extensions" to e.extensions) + e.extensions))
        }
    }
}

/**
 * GraphQL subscriptions over websocket (the `graphql-ws` protocol Apollo Android 2 speaks):
 * connection_init/ack, start/data/stop/complete. A subscription listens to the topic its root
 * field names (Store.subscriptions); each event published there (or, for a function of the viewer, its
 * value for the subscriber) is sent through its selection set.
 */
class SubscriptionSocket(private val store: Store, private val gson: com.google.gson.Gson) : WebSocketListener() {
    private val active = ConcurrentHashMap<String, Store.Listener>()
    private var token: String? = null

    override fun onMessage(webSocket: WebSocket, text: String) {
        val message = JsonParser.parseString(text).asJsonObject
        val id = message["id"]?.takeUnless { it.isJsonNull }?.asString
        when (message["type"]?.asString) {
            "connection_init" -> {
                val payload = message["payload"]?.takeIf { it.isJsonObject }?.asJsonObject
                token = (payload?.get("Authorization") ?: payload?.get("token"))?.takeUnless { it.isJsonNull }?.asString?.removePrefix("Bearer ")
                send(webSocket, mapOf("type" to "connection_ack"))
            }
            "start" -> start(webSocket, id!!, message["payload"].asJsonObject)
            "stop" -> {
                active.remove(id)?.let { store.listeners.remove(it) }
                send(webSocket, mapOf("type" to "complete", "id" to id))
            }
            "connection_terminate" -> webSocket.close(1000, null)
        }
    }

    private fun start(webSocket: WebSocket, id: String, payload: JsonObject) {
        @Suppress("UNCHECKED_CAST")
        val variables = (Store.toValue(payload["variables"]) as Map<String, Any?>?).orEmpty()
        try {
            val document = Document.parse(payload["query"].asString)
            val operation = document.operation(payload["operationName"]?.takeUnless { it.isJsonNull }?.asString)
            val executor = Executor(document, operation.variableDefaults + variables, store::isA)
            val field = operation.selections.filterIsInstance<FieldSel>().first { it.name != "__typename" }
            val topicOf = store.subscriptions[field.name] ?: throw GraphQlError("The stand-in has no subscription field ${field.name}")
            val userToken = (executor.arguments(field.args)["token"] as String?) ?: token
            val viewer = Viewer(userToken?.let { store.userOfAccessToken(it) })
            val listener = Store.Listener(topicOf(executor.arguments(field.args), viewer)) { event ->
                send(webSocket, mapOf("type" to "data", "id" to id, "payload" to mapOf("data" to executor.execute(operation) { _, _ -> if (event is Function1<*, *>) (event as (Viewer) -> Any?)(viewer) else event })))
            }
            active[id] = listener
            store.listeners += listener
        } catch (e: GraphQlError) {
            send(webSocket, mapOf("type" to "error", "id" to id, "payload" to mapOf("message" to e.message)))
        }
    }

    override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
        webSocket.close(code, null)
        release()
    }

    override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) = release()

    private fun release() {
        store.listeners.removeAll(active.values.toSet())
        active.clear()
    }

    private fun send(webSocket: WebSocket, message: Any?) {
        webSocket.send(gson.toJson(message))
    }
}
