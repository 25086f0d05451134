// Stand-in for the API server (part of ApiStandIn, see there): the video service's side of the
// chat's video call rooms, which the OpenTok stand-in (stubs/com/opentok/android) connects to.
//   GET  /video/<sessionId>?token=<token>   joins: this connection and the streams of the room's
//                                           other participants (each publishing, named, with its
//                                           event person as connection data)
//   websocket on the same address          the room's signals, as they are sent
//   POST /video/<sessionId>/signal          sends a signal {"type", "data"} to everyone connected
//   POST /video/<sessionId>/audio           a participant's audio level {"userId", "level"}, to everyone
// The session of room R is "session-R" and a participant's token "token-<userId>", as the chat API
// hands them out (ChatResolvers).
package standin.api

import com.google.gson.Gson
import com.google.gson.JsonParser
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest

class VideoRooms(private val store: Store, private val gson: Gson) {
    private val sockets = ConcurrentHashMap<String, MutableList<WebSocket>>()

    fun route(request: RecordedRequest): MockResponse {
        val url = request.requestUrl!!
        val parts = url.encodedPath.removePrefix("/video/").split('/')
        val sessionId = parts[0]
        if (request.method == "POST" && parts.getOrNull(1) == "signal") {
            val body = JsonParser.parseString(request.body.readUtf8()).asJsonObject
            signal(sessionId, body["type"].asString, body["data"]?.takeUnless { it.isJsonNull }?.asString)
            return MockResponse().setResponseCode(204)
        }
        if (request.method == "POST" && parts.getOrNull(1) == "audio") {
            val body = JsonParser.parseString(request.body.readUtf8()).asJsonObject
            send(sessionId, mapOf("event" to "audioLevel", "streamId" to "stream-" + body["userId"].asString, "level" to body["level"].asDouble))
            return MockResponse().setResponseCode(204)
        }
        val room = store.rooms[sessionId.removePrefix("session-")] ?: return json(404, mapOf("error" to "No such session"))
        val userId = url.queryParameter("token")?.removePrefix("token-")
        @Suppress("UNCHECKED_CAST")
        val participants = room["participants"] as Set<String>
        if (userId == null || userId !in participants || room["hasEnded"] == true) return json(403, mapOf("error" to "Not in this call"))
        if ("websocket".equals(request.getHeader("Upgrade"), ignoreCase = true)) {
            return MockResponse().withWebSocketUpgrade(object : WebSocketListener() {
                override fun onOpen(webSocket: WebSocket, response: Response) {
                    sockets.getOrPut(sessionId) { CopyOnWriteArrayList() } += webSocket
                }

                override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
                    sockets[sessionId]?.remove(webSocket)
                    webSocket.close(1000, null)
                }
            })
        }
        return json(200, mapOf(
            "connection" to connection(userId),
            "streams" to participants.filter { it != userId }.map { other ->
                connection(other) + mapOf("streamId" to "stream-$other", "name" to name(other), "hasVideo" to true, "hasAudio" to true)
            }
        ))
    }

    /** Sends a signal to every app connected to the session. */
    fun signal(sessionId: String, type: String, data: String?) = send(sessionId, mapOf("event" to "signal", "type" to type, "data" to data))

    private fun send(sessionId: String, event: Map<String, Any?>) {
        val text = gson.toJson(event)
        sockets[sessionId].orEmpty().forEach { it.send(text) }
    }

    private fun connection(userId: String): Map<String, Any?> {
        val user = store.users.firstOrNull { it["id"] == userId }
        val person = user?.let {
            mapOf("id" to userId, "firstName" to it["firstName"], "lastName" to it["lastName"], "pictureUrl" to it["photoUrl"])
        }
        return mapOf("connectionId" to "connection-$userId", "data" to gson.toJson(mapOf("eventPerson" to person)))
    }

    private fun name(userId: String): String =
        store.users.firstOrNull { it["id"] == userId }?.let { "${it["firstName"]} ${it["lastName"]}" } ?: userId

    private fun json(code: Int, body: Any): MockResponse =
        MockResponse().setResponseCode(code).setHeader("Content-Type", "application/json").setBody(gson.toJson(body))
}
