// Stand-in for the API server (part of ApiStandIn, see there): the chat API's root fields. Channels
// and messages come from seed.json (`channels`, `messages`); memberships, seen marks, reactions,
// votes, deletions, new 1:1 channels and video call rooms are the state the requests change. A chat user is an app
// user or an exhibitor, under the same id; the signed-in user may act as an exhibitor it belongs to.
package standin.api

import java.time.ZoneOffset
import java.time.ZonedDateTime
import java.util.concurrent.ConcurrentHashMap

class ChatResolvers(private val store: Store) {
    /** Channel members that left, per channel. */
    private val left = ConcurrentHashMap<String, MutableSet<String>>()

    /** The last message each member has seen, per "channelId/memberId". */
    private val seen = ConcurrentHashMap<String, String>()

    private val rooms get() = store.rooms
    private val channelPlannings = store.records("channelPlannings")
    private val programs = ProgramResolvers(store)

    fun register() {
        val q = store.queries
        val m = store.mutations
        val s = store.subscriptions

        q["viewer"] = { _, viewer -> obj("Viewer", "ownedUsers" to Fn { args -> ownedUsers(viewer, args) }) }
        q["publicChannels"] = { args, viewer -> publicChannels(args, asUser(args, viewer)) }
        q["messages"] = { args, viewer ->
            val asUser = asUser(args, viewer)
            val channel = channel(args["channelId"])
            if (!isMember(channel, asUser)) throw GraphQlError("Not a member of this channel", mapOf("code" to "FORBIDDEN"))
            messagePage(channel, args["pagination"] as Map<*, *>?).map { message(it, asUser) }
        }
        q["questions"] = { args, viewer ->
            val asUser = asUser(args, viewer)
            val questions = messagesOf(channel(args["channelId"])).filter { it["type"] == "QUESTION" }.reversed()
            val from = (args["after"] as String?)?.let { after -> questions.indexOfFirst { it["id"] == after } + 1 } ?: 0
            questions.drop(from).take(PAGE).map { message(it, asUser) }
        }

        m["sendMessage"] = { args, viewer -> send(asUser(args, viewer), args["message"] as Map<*, *>) }
        m["addReaction"] = { args, viewer -> react(args, asUser(args, viewer), add = true) }
        m["removeReaction"] = { args, viewer -> react(args, asUser(args, viewer), add = false) }
        m["voteOnMessage"] = { args, viewer ->
            val asUser = asUser(args, viewer)
            val message = message(args["messageId"])
            votes(message).let { if (args["vote"] == "NONE") it.remove(asUser) else it[asUser] = args["vote"] as String }
            updated(message, asUser)
        }
        m["deleteMessages"] = { args, viewer ->
            val asUser = asUser(args, viewer)
            (args["ids"] as List<*>).map { message(it) }.map { message ->
                if (message["userId"] != asUser) throw GraphQlError("Only your own messages can be deleted", mapOf("code" to "FORBIDDEN"))
                message["deleted"] = true
                val answer = message(message, asUser)
                store.publish(topic(message["channelId"], "deleted"), message(message, null))
                activity(channel(message["channelId"]))
                answer
            }
        }
        m["declareLatestMessageSeen"] = { args, _ ->
            val (channelId, member) = membership(args["channelUserId"] as String)
            val channel = channel(channelId)
            seen["$channelId/$member"] = message(args["messageId"])["id"] as String
            activity(channel, listOf(member))
            channelUser(channel, member)
        }
        m["joinChannel"] = { args, viewer ->
            val asUser = asUser(args, viewer)
            val channel = channel(args["channelId"])
            if (channel["isPrivate"] == true && asUser !in members(channel)) throw GraphQlError("This channel is private", mapOf("code" to "FORBIDDEN"))
            left[channel["id"]]?.remove(asUser)
            if (asUser !in members(channel)) channel["members"] = members(channel) + asUser
            activity(channel)
            channelUser(channel, asUser)
        }
        m["createChannel"] = { args, viewer ->
            val asUser = asUser(args, viewer)
            val members = (listOf(asUser) + (args["inviteUsersIds"] as List<*>).map { it as String }).distinct()
            members.forEach { if (store.users.none { u -> u["id"] == it } && store.exhibitors.none { e -> e["id"] == it }) throw GraphQlError("No such user", mapOf("code" to "NOT_FOUND")) }
            val eventId = ((args["channel"] as Map<*, *>?)?.get("externalLinks") as List<*>?).orEmpty()
                .map { it as Map<*, *> }.firstOrNull { it["type"] == "EVENT" }?.get("id")
            // A private channel of the same members is opened again rather than made twice.
            val channel = store.channels.firstOrNull { it["isPrivate"] == true && members(it).toSet() == members.toSet() }
                ?: linkedMapOf<String, Any?>(
                    "id" to Store.newId("channel"), "eventId" to eventId, "name" to null, "description" to null, "type" to "PRIVATE",
                    "isPrivate" to true, "isClosed" to false, "imageUrl" to null, "members" to members
                ).also { store.channels += it }
            left[channel["id"]]?.remove(asUser)
            activity(channel)
            channelUser(channel, asUser)
        }
        m["leaveChannel"] = { args, viewer ->
            val asUser = asUser(args, viewer)
            val (channelId, member) = membership(args["channelUserId"] as String)
            if (member != asUser) throw GraphQlError("Not your membership", mapOf("code" to "FORBIDDEN"))
            val channel = channel(channelId)
            left.getOrPut(channelId) { ConcurrentHashMap.newKeySet() }.add(member)
            activity(channel, listOf(member))
            channelUser(channel, member)
        }
        m["createVideoCallRoom"] = { args, viewer -> createRoom(asUser(args, viewer), channel(args["channelId"]), args["provider"] as String?) }
        m["joinVideoCallRoom"] = { args, viewer ->
            val asUser = asUser(args, viewer)
            val room = room(args["videoCallRoomId"])
            participants(room).add(asUser)
            roomChanged(room)
            videoCallRoom(room, asUser)
        }
        m["leaveVideoCallRoom"] = { args, viewer ->
            val asUser = asUser(args, viewer)
            val room = room(args["videoCallRoomId"])
            participants(room).remove(asUser)
            if (participants(room).isEmpty()) room["hasEnded"] = true
            roomChanged(room)
            videoCallRoom(room, asUser)
        }
        m["requestFileUpload"] = { args, viewer ->
            asUser(args, viewer)
            (args["files"] as List<*>).map { it as Map<*, *> }.map { file ->
                val id = Store.newId("upload")
                uploads[id] = file
                obj(
                    "FileUpload", "id" to id,
                    "postUploadUrl" to obj(
                        "PostUploadUrl", "url" to (ApiStandIn.url() ?: "") + "/media/upload", "maxSizeInBytes" to MAX_UPLOAD,
                        "fields" to listOf(obj("PostUploadField", "name" to "key", "value" to "$id/${file["name"]}"),
                            obj("PostUploadField", "name" to "Content-Type", "value" to file["contentType"]))
                    )
                )
            }
        }

        // the sessions a channel links to (seed key "channelPlannings"), as the core API's plannings of their event
        q["Core_plannings"] = { args, viewer ->
            val ids = (args["filters"] as Map<*, *>?)?.get("ids") as List<*>?
            obj("Core_PlanningsConnection", "nodes" to store.plannings
                .filter { it["eventId"] == args["eventId"] && (ids == null || it["id"] in ids) }
                .map { programs.planning(it, viewer) })
        }
        s["newMessage"] = { args, _ -> topic(args["channelId"], "new") }
        s["messageUpdated"] = { args, _ -> topic(args["channelId"], "updated") }
        s["messageDeleted"] = { args, _ -> topic(args["channelId"], "deleted") }
        s["userActivity"] = { _, viewer -> "chat.user.${viewer.userId}" }
        s["videoCallRoomCreated"] = { _, viewer -> "chat.rooms.${viewer.userId}" }
        store.abstractTypes["VideoCallJoinData"] = setOf("VideoCallJoinDataVonage", "VideoCallJoinDataWhereBy")
    }

    private val uploads = ConcurrentHashMap<String, Map<*, *>>()

    // ---- who asks ----------------------------------------------------------------------------

    /** The chat user a request acts as: the signed-in user, or an exhibitor it belongs to. */
    private fun asUser(args: Map<String, Any?>, viewer: Viewer): String {
        val self = viewer.userId ?: throw GraphQlError("Not signed in", mapOf("code" to "UNAUTHENTICATED"))
        val asUser = (args["asUserId"] ?: args["userId"]) as String? ?: return self
        if (asUser !in owned(self)) throw GraphQlError("You cannot act as $asUser", mapOf("code" to "FORBIDDEN"))
        return asUser
    }

    private fun owned(userId: String): List<String> =
        listOf(userId) + store.exhibitors.filter { userId in (it["members"] as List<*>) }.map { it["id"] as String }

    // ---- channels ----------------------------------------------------------------------------

    private fun channel(id: Any?): Record = store.channels.firstOrNull { it["id"] == id }
        ?: throw GraphQlError("No such channel", mapOf("code" to "NOT_FOUND"))

    @Suppress("UNCHECKED_CAST")
    private fun members(channel: Record): List<String> = channel["members"] as List<String>

    private fun isMember(channel: Record, member: String) =
        member in members(channel) && left[channel["id"]]?.contains(member) != true

    private fun channelsOf(member: String): List<Record> = store.channels.filter { isMember(it, member) }

    private fun membership(channelUserId: String): Pair<String, String> {
        val parts = channelUserId.removePrefix("cu:").split(':')
        if (parts.size != 2) throw GraphQlError("No such channel user", mapOf("code" to "NOT_FOUND"))
        return parts[0] to parts[1]
    }

    private fun messagesOf(channel: Record): List<Record> =
        store.messages.filter { it["channelId"] == channel["id"] && it["deleted"] != true }.sortedBy { it["_at"] as ZonedDateTime }

    private fun latestActivity(channel: Record): ZonedDateTime =
        messagesOf(channel).lastOrNull()?.get("_at") as ZonedDateTime? ?: store.now.minusDays(1)

    private fun unread(channel: Record, member: String): Int {
        val messages = messagesOf(channel)
        val lastSeen = messages.indexOfFirst { it["id"] == seen["${channel["id"]}/$member"] }
        return messages.drop(lastSeen + 1).count { it["userId"] != member }
    }

    private fun unreadChannels(member: String) = channelsOf(member).count { unread(it, member) > 0 }

    private fun ownedUsers(viewer: Viewer, args: Map<String, Any?>): List<Record> {
        val self = viewer.userId ?: throw GraphQlError("Not signed in", mapOf("code" to "UNAUTHENTICATED"))
        val ids = args["ids"] as List<*>?
        return owned(self).filter { ids == null || it in ids }.map { member ->
            val channels = channelsOf(member).sortedByDescending { latestActivity(it) }
            chatUser(member).apply {
                put("count", unreadChannels(member))
                put("channelUserCount", channels.size)
                put("unreadMessageCount", channels.sumOf { unread(it, member) })
                put("channelsUsers", Fn { a ->
                    val page = a["pagination"] as Map<*, *>? ?: emptyMap<String, Any?>()
                    val offset = (page["offset"] as Number?)?.toInt() ?: 0
                    channels.drop(offset).take((page["limit"] as Number?)?.toInt() ?: PAGE).map { channelUser(it, member) }
                })
            }
        }
    }

    private fun publicChannels(args: Map<String, Any?>, asUser: String): List<Record> {
        val filters = (args["filters"] as List<*>?).orEmpty().map { it as Map<*, *> }
        return store.channels.filter { c ->
            (c["isPrivate"] != true || isMember(c, asUser)) && filters.all { f ->
                val ids = f["channelIds"] as List<*>?
                val link = f["externalLink"] as Map<*, *>?
                (ids == null || c["id"] in ids) && (link == null || (link["type"] == "EVENT" && c["eventId"] == link["id"]) ||
                    (link["type"] == "PLANNING" && c["planningId"] == link["id"]) ||
                    (link["type"] == "VIEW" && c["id"] in viewChannels(link["id"])))
            }
        }.map { c ->
            obj("PublicChannel", "channel" to channelObject(c, asUser), "channelUser" to if (isMember(c, asUser)) channelUser(c, asUser) else null)
        }
    }

    /** The channels an event's chat rooms view (Core_EventChatroomView) lists. */
    private fun viewChannels(viewId: Any?): List<*> = store.events.flatMap { it["views"] as List<*> }.map { it as Map<*, *> }
        .firstOrNull { it["id"] == viewId }?.get("channels") as List<*>? ?: emptyList<Any>()

    private fun channelUser(channel: Record, member: String): Record {
        val lastSeen = seen["${channel["id"]}/$member"]?.let { id -> store.messages.firstOrNull { it["id"] == id } }
        return obj(
            "ChannelUser", "id" to "cu:${channel["id"]}:$member", "channelId" to channel["id"],
            "createdAt" to store.iso(store.now.minusDays(1)), "updatedAt" to store.iso(latestActivity(channel)),
            "hasLeaved" to (left[channel["id"]]?.contains(member) == true), "isChannelAdmin" to false, "isTyping" to false,
            "notSeenMessageCount" to unread(channel, member), "channelDisplayName" to displayName(channel, member),
            "latestActivityAt" to store.iso(latestActivity(channel)),
            "latestMessageSeen" to lastSeen?.let { message(it, member) },
            "channel" to channelObject(channel, member), "user" to chatUser(member)
        )
    }

    private fun displayName(channel: Record, member: String): String = channel["name"] as String?
        ?: members(channel).filter { it != member }.joinToString(", ") { name(it) }

    private fun channelObject(channel: Record, asUser: String?): Record = obj(
        "Channel", "id" to channel["id"], "name" to channel["name"], "description" to channel["description"],
        "channelUserCount" to members(channel).count { isMember(channel, it) },
        "createdAt" to store.iso(store.now.minusDays(1)), "updatedAt" to store.iso(latestActivity(channel)),
        "isClosed" to channel["isClosed"], "messageCount" to messagesOf(channel).size,
        "type" to when (channel["type"]) { "QA" -> "LIVESTREAM"; "PRIVATE" -> "MESSAGING"; else -> "TEAM" },
        "imageFile" to null, "isPrivate" to channel["isPrivate"], "imageUrl" to channel["imageUrl"],
        "messages" to Fn { args -> messagePage(channel, args["pagination"] as Map<*, *>?).map { message(it, asUser) } },
        "users" to members(channel).filter { isMember(channel, it) }.map { chatUser(it) },
        "externalLinks" to listOfNotNull(channel["eventId"]?.let { obj("ExternalLink", "id" to it, "type" to "EVENT") }) +
            channelPlannings.filter { it["channelId"] == channel["id"] }.map { obj("ExternalLink", "id" to it["planningId"], "type" to "PLANNING") }
    )

    /** Newest first: at most `limit` messages older than the message `before` names. */
    private fun messagePage(channel: Record, pagination: Map<*, *>?): List<Record> {
        val newestFirst = messagesOf(channel).reversed()
        val from = (pagination?.get("before") as String?)?.let { before -> newestFirst.indexOfFirst { it["id"] == before } + 1 } ?: 0
        return newestFirst.drop(from).take((pagination?.get("limit") as Number?)?.toInt() ?: PAGE)
    }

    // ---- users -------------------------------------------------------------------------------

    private fun name(member: String): String =
        store.users.firstOrNull { it["id"] == member }?.let { "${it["firstName"]} ${it["lastName"]}" }
            ?: store.exhibitors.firstOrNull { it["id"] == member }?.get("name") as String? ?: member

    private fun chatUser(member: String): Record {
        val user = store.users.firstOrNull { it["id"] == member }
        val resource = if (user != null) {
            obj(
                "ExternalUser", "id" to member, "firstName" to user["firstName"], "lastName" to user["lastName"],
                "jobTitle" to user["jobTitle"], "organization" to user["organization"], "pictureUrl" to user["photoUrl"],
                "displayName" to name(member)
            )
        } else {
            val exhibitor = store.exhibitors.firstOrNull { it["id"] == member }
            obj("Exhibitor", "id" to member, "displayName" to name(member), "pictureUrl" to exhibitor?.get("logoUrl"))
        }
        return obj("User", "id" to member, "externalRessource" to resource, "unreadMessageCount" to channelsOf(member).sumOf { unread(it, member) })
    }

    // ---- messages ----------------------------------------------------------------------------

    private fun message(id: Any?): Record = store.messages.firstOrNull { it["id"] == id && it["deleted"] != true }
        ?: throw GraphQlError("No such message", mapOf("code" to "NOT_FOUND"))

    @Suppress("UNCHECKED_CAST")
    private fun reactions(message: Record): MutableMap<String, MutableSet<String>> =
        message.getOrPut("_reactions") { ConcurrentHashMap<String, MutableSet<String>>() } as MutableMap<String, MutableSet<String>>

    @Suppress("UNCHECKED_CAST")
    private fun votes(message: Record): MutableMap<String, String> =
        message.getOrPut("_votes") { ConcurrentHashMap<String, String>() } as MutableMap<String, String>

    private fun message(m: Record, asUser: String?): Record {
        val votes = votes(m)
        @Suppress("UNCHECKED_CAST")
        val mentions = (m["mentions"] as List<Map<*, *>>?).orEmpty()
        val upload = (m["attachments"] as List<*>?)?.firstOrNull()?.let { uploads[(it as Map<*, *>)["uploadId"]] }
        return obj(
            "Message", "id" to m["id"], "channelId" to m["channelId"], "content" to m["content"], "deleted" to (m["deleted"] == true),
            "createdAt" to store.iso(m["_at"] as ZonedDateTime), "updatedAt" to store.iso(m["_at"] as ZonedDateTime),
            "type" to if (m["type"] == "QUESTION") "QUESTION" else "REGULAR",
            "score" to votes.values.count { it == "UP" } - votes.values.count { it == "DOWN" },
            "ownVote" to asUser?.let { votes[it] },
            "reactions" to reactions(m).filterValues { it.isNotEmpty() }.map { (name, users) ->
                obj("Reaction", "name" to name, "count" to users.size, "channelUsers" to users.map { obj("ChannelUser", "userId" to it) })
            },
            "mentions" to mentions.map {
                obj("Mention", "user" to chatUser(it["userId"] as String), "position" to obj("MentionPosition", "start" to it["start"], "end" to it["end"]))
            },
            "files" to listOfNotNull(upload?.let {
                obj("MessageFile", "comment" to null, "file" to obj("File", "id" to (m["attachments"] as List<*>).first().let { a -> (a as Map<*, *>)["uploadId"] },
                    "name" to it["name"], "contentType" to it["contentType"], "downloadUrl" to null))
            }),
            "user" to chatUser(m["userId"] as String), "links" to emptyList<Any?>(),
            "channelUser" to obj("ChannelUser", "id" to "cu:${m["channelId"]}:${m["userId"]}"),
            "videoCallRoom" to (m["roomId"]?.let { id -> rooms[id]?.let { videoCallRoom(it, asUser) } })
        )
    }

    private fun send(asUser: String, input: Map<*, *>): Record {
        val channel = channel(input["channelId"])
        if (!isMember(channel, asUser)) throw GraphQlError("Not a member of this channel", mapOf("code" to "FORBIDDEN"))
        if (channel["isClosed"] == true) throw GraphQlError("This channel is closed", mapOf("code" to "FORBIDDEN"))
        val content = (input["content"] as String?)?.trim()
        val attachments = (input["attachments"] as List<*>?).orEmpty()
        if (content.isNullOrEmpty() && attachments.isEmpty()) throw GraphQlError("A message needs a text or a file", mapOf("code" to "BAD_USER_INPUT"))
        val message: Record = linkedMapOf(
            "id" to Store.newId("message"), "channelId" to channel["id"], "userId" to asUser, "content" to content,
            "type" to (input["type"] ?: "REGULAR"), "mentions" to input["mentions"], "attachments" to attachments,
            "_at" to ZonedDateTime.now(ZoneOffset.UTC)
        )
        store.messages += message
        posted(channel, message)
        return message(message, asUser)
    }

    private fun posted(channel: Record, message: Record) {
        store.publish(topic(channel["id"], "new"), message(message, null))
        activity(channel)
    }

    private fun react(args: Map<String, Any?>, asUser: String, add: Boolean): Record {
        val message = message(args["messageId"])
        val users = reactions(message).getOrPut(args["reaction"] as String) { ConcurrentHashMap.newKeySet() }
        if (add) users.add(asUser) else users.remove(asUser)
        return updated(message, asUser)
    }

    private fun updated(message: Record, asUser: String?): Record {
        // each subscriber gets its own vote
        store.publish(topic(message["channelId"], "updated"), { viewer: Viewer -> message(message, viewer.userId) })
        return message(message, asUser)
    }

    // ---- video call rooms --------------------------------------------------------------------

    private fun room(id: Any?): Record = rooms[id] ?: throw GraphQlError("No such video call room", mapOf("code" to "NOT_FOUND"))

    @Suppress("UNCHECKED_CAST")
    private fun participants(room: Record): MutableSet<String> = room["participants"] as MutableSet<String>

    private fun createRoom(asUser: String, channel: Record, provider: String?): Record {
        if (!isMember(channel, asUser)) throw GraphQlError("Not a member of this channel", mapOf("code" to "FORBIDDEN"))
        val id = Store.newId("room")
        val room: Record = linkedMapOf(
            "id" to id, "provider" to (provider ?: "VONAGE"), "channelId" to channel["id"], "createdBy" to asUser,
            "participants" to ConcurrentHashMap.newKeySet<String>().apply { add(asUser) }, "hasEnded" to false,
            "_at" to ZonedDateTime.now(ZoneOffset.UTC)
        )
        rooms[id] = room
        val message: Record = linkedMapOf(
            "id" to Store.newId("message"), "channelId" to channel["id"], "userId" to asUser, "content" to null,
            "type" to "REGULAR", "roomId" to id, "_at" to room["_at"]
        )
        store.messages += message
        posted(channel, message)
        for (member in members(channel).filter { isMember(channel, it) }) {
            store.publish("chat.rooms.$member", videoCallRoom(room, null))
        }
        return videoCallRoom(room, asUser)
    }

    private fun roomChanged(room: Record) {
        store.messages.firstOrNull { it["roomId"] == room["id"] }?.let { updated(it, null) }
    }

    /** The join data only goes to a participant. */
    private fun videoCallRoom(room: Record, asUser: String?): Record {
        val isParticipant = asUser != null && asUser in participants(room)
        val url = "${ApiStandIn.url() ?: ""}/video-rooms/${room["id"]}"
        return obj(
            "VideoCallRoom", "id" to room["id"], "url" to url,
            "participants" to participants(room).map { obj("VideoCallParticipant", "user" to chatUser(it)) },
            "joinVideoCall" to if (!isParticipant || room["hasEnded"] == true) null else if (room["provider"] == "WHEREBY") {
                obj("VideoCallJoinDataWhereBy", "url" to url)
            } else {
                // The Vonage session id, token and API key here are fixed strings built from the
                // room and user ids, not ones issued by Vonage, so a real Vonage client cannot
                // connect with them.
                obj("VideoCallJoinDataVonage", "sessionId" to "session-${room["id"]}", "token" to "token-$asUser", "apiKey" to "stand-in")
            },
            "hasEnded" to room["hasEnded"], "createdAt" to store.iso(room["_at"] as ZonedDateTime),
            "createdBy" to obj("VideoCallParticipant", "userId" to room["createdBy"], "user" to chatUser(room["createdBy"] as String)),
            "isParticipant" to isParticipant
        )
    }

    // ---- live updates ------------------------------------------------------------------------

    private fun topic(channelId: Any?, kind: String) = "chat.channel.$channelId.$kind"

    /** Tells the channel's members (or the given ones) of their membership and unread count. */
    private fun activity(channel: Record, to: List<String> = members(channel)) {
        for (member in to) {
            val channelsUsers = if (isMember(channel, member)) listOf(channelUser(channel, member)) else emptyList()
            store.publish("chat.user.$member", obj("UserActivity", "channelsUsers" to channelsUsers, "count" to unreadChannels(member)))
        }
    }

    companion object {
        private const val PAGE = 20
        private const val MAX_UPLOAD = 10 * 1024 * 1024
    }
}
