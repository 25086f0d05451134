// Stand-in for the API server (part of ApiStandIn, see there): the in-memory data set loaded from
// seed.json, the state the requests change (joined events, bookmarks, tokens, messages), the
// GraphQL objects built from it for the viewer, and the resolvers of the root fields.
package standin.api

import com.google.gson.JsonElement
import com.google.gson.JsonParser
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneOffset
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.Base64
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

typealias Record = MutableMap<String, Any?>

/** Who asks: the signed-in user's id, or null for a guest (no token). */
class Viewer(val userId: String?)

/** Answers a root field from its arguments and the viewer. */
typealias Resolver = (args: Map<String, Any?>, viewer: Viewer) -> Any?

/** Names the topic a subscription root field listens to (events are published on it). */
typealias TopicOf = (args: Map<String, Any?>, viewer: Viewer) -> String

fun obj(type: String, vararg fields: Pair<String, Any?>): Record =
    linkedMapOf<String, Any?>("__typename" to type).apply { putAll(fields) }

class Store(seedJson: String, val now: ZonedDateTime = ZonedDateTime.now(ZoneOffset.UTC)) {
    private val seed = toValue(JsonParser.parseString(seedJson)) as Map<*, *>
    private val today: LocalDate = now.toLocalDate()

    val app: Record = record(seed["app"])
    val selfId: String = seed["self"] as String
    val users = records("users")
    val companies = records("companies")
    val events = records("events")
    val exhibitors = records("exhibitors")
    val productCategories = records("productCategories")
    val products = records("products")
    val plannings = records("plannings")
    val people = records("people")
    val connections = records("connections")
    /** Connection and meeting requests by id (seed key "requests"), as NotificationResolvers keeps them. */
    val requests = ConcurrentHashMap<String, Record>()
    val contacts = records("contacts")
    val channels = records("channels")
    val messages = records("messages")
    val notifications = records("notifications")
    /** Meetings asked and booked (MeetingResolvers.kt). */
    val meetings = records("meetings")
    val scanCodes = records("scanCodes")
    /** Uploaded files by id: their content type and bytes (served under /media/<id>). */
    val uploads = ConcurrentHashMap<String, Pair<String, ByteArray>>()

    /** The chat's video call rooms by id (ChatResolvers), seeded with the calls already running. */
    val rooms = ConcurrentHashMap<String, Record>().apply {
        for (room in records("videoCallRooms")) {
            room["participants"] = ConcurrentHashMap.newKeySet<String>().apply { addAll(room["participants"] as List<String>) }
            room["hasEnded"] = false
            room["_at"] = now
            put(room["id"] as String, room)
        }
    }

    /** Bookmarked exhibitor, product and planning ids per user. */
    val bookmarks = ConcurrentHashMap<String, MutableSet<String>>()

    /** Ratings of sessions given: "userId/planningId" to grade and comment. */
    val evaluations = ConcurrentHashMap<String, Record>()

    private val accessTokens = ConcurrentHashMap<String, String>()
    private val refreshTokens = ConcurrentHashMap<String, String>()

    /** Live subscriptions (GraphQL over websocket): topic and the callback that pushes an event. */
    class Listener(val topic: String, val push: (Any?) -> Unit)

    val listeners = CopyOnWriteArrayList<Listener>()

    val queries = LinkedHashMap<String, Resolver>()
    val mutations = LinkedHashMap<String, Resolver>()
    val subscriptions = LinkedHashMap<String, TopicOf>()

    /** Interfaces and unions: the concrete types each one stands for (type conditions). */
    val abstractTypes = LinkedHashMap<String, Set<String>>()

    init {
        for (e in events) {
            e["_begins"] = at(today.plusDays(long(e["startsInDays"])), e["startTime"] as String)
            e["_ends"] = at(today.plusDays(long(e["endsInDays"])), e["endTime"] as String)
            e["attendees"] = (e["attendees"] as List<*>).mapTo(LinkedHashSet()) { it as String }
        }
        for (p in plannings) {
            val day = (event(p["eventId"] as String)["_begins"] as ZonedDateTime).toLocalDate().plusDays(long(p["day"]))
            p["_begins"] = at(day, p["start"] as String)
            p["_ends"] = at(day, p["end"] as String)
        }
        for (m in messages + notifications) m["_at"] = now.minusMinutes(long(m["minutesAgo"]))
        schema()
        Resolvers(this).register()
        ProgramResolvers(this).register()
        PeopleResolvers(this, Resolvers(this)).register()
        ChatResolvers(this).register()
        NotificationResolvers(this, Resolvers(this)).register()
        CompanyResolvers(this).register()
    }

    // ---- loading ------------------------------------------------------------------------------

    fun records(key: String): MutableList<Record> =
        ((seed[key] as List<*>?) ?: emptyList<Any?>()).mapTo(CopyOnWriteArrayList()) { record(it) }

    @Suppress("UNCHECKED_CAST")
    private fun record(value: Any?): Record = LinkedHashMap(value as Map<String, Any?>)

    private fun at(day: LocalDate, time: String): ZonedDateTime =
        ZonedDateTime.of(day, LocalTime.parse(time), ZoneOffset.UTC)

    private fun long(value: Any?): Long = (value as Number).toLong()

    private fun schema() {
        abstractTypes["Core_EventViewInterface"] = setOf(
            "Core_EventBadgeView", "Core_EventChatroomView", "Core_EventExhibitorListView", "Core_EventMapwizeView",
            "Core_EventMyVisitView", "Core_EventPeopleListView", "Core_EventPlanningListView",
            "Core_EventProductListViewV2", "Core_EventProductListView", "Core_EventRedirectUrlView"
        )
        abstractTypes["Core_SponsorInterface"] = setOf("Core_SponsorExhibitor", "Core_Sponsor")
        abstractTypes["Core_PublicUserInterface"] = setOf("Core_SelfUser", "Core_PublicUser")
        abstractTypes["Core_PublicPersonInterface"] = setOf("Core_SelfUser", "Core_PublicUser", "Core_EventPerson")
        abstractTypes["Core_PlanningStream"] = setOf("Core_YoutubePlanningStream", "Core_VimeoPlanningStream", "Core_IframePlanningStream")
        val fields = listOf("Core_NumberField", "Core_DateField", "Core_UrlField", "Core_TextField", "Core_LongTextField",
            "Core_SelectField", "Core_MultipleSelectField", "Core_MultipleTextField", "Core_MediaField", "Core_TreeField")
        abstractTypes["Core_FieldUnion"] = fields.toSet()
        abstractTypes["Core_FieldInterface"] = fields.toSet()
        abstractTypes["Core_FieldDefinitionInterface"] = fields.map { "${it}Definition" }.toSet()
        abstractTypes["ExternalRessourceInterface"] = setOf("ExternalUser", "Bot", "Event", "Exhibitor")
    }

    fun isA(type: String, condition: String): Boolean =
        type == condition || abstractTypes[condition]?.contains(type) == true

    // ---- state --------------------------------------------------------------------------------

    fun event(id: String): Record = events.first { it["id"] == id }

    fun user(id: String): Record = users.first { it["id"] == id }

    fun attendees(event: Record): MutableSet<String> {
        @Suppress("UNCHECKED_CAST")
        return event["attendees"] as MutableSet<String>
    }

    fun isAttending(event: Record, viewer: Viewer): Boolean =
        viewer.userId != null && viewer.userId in attendees(event)

    /** An event the viewer may open: public ones, and the ones they attend. */
    fun canSee(event: Record, viewer: Viewer): Boolean = event["public"] == true || isAttending(event, viewer)

    fun status(event: Record): String = when {
        (event["_ends"] as ZonedDateTime).isBefore(now) -> "PAST"
        (event["_begins"] as ZonedDateTime).isAfter(now) -> "UPCOMING"
        else -> "ON_GOING"
    }

    /** Joining adds the event to the user's events and gives them an event profile there. */
    fun join(userId: String, event: Record) {
        if (attendees(event).add(userId) && people.none { it["eventId"] == event["id"] && it["userId"] == userId }) {
            people += linkedMapOf("id" to "person-${UUID.randomUUID()}", "eventId" to event["id"], "userId" to userId, "type" to "ATTENDEE")
        }
    }

    fun bookmarks(userId: String): MutableSet<String> = bookmarks.getOrPut(userId) { ConcurrentHashMap.newKeySet() }

    /** Toggles a bookmark and returns whether the item is bookmarked now. */
    fun toggleBookmark(userId: String, itemId: String): Boolean {
        val set = bookmarks(userId)
        return if (set.remove(itemId)) false else set.add(itemId)
    }

    fun isBookmarked(viewer: Viewer, itemId: Any?): Boolean =
        viewer.userId != null && bookmarks(viewer.userId).contains(itemId)

    class Tokens(val accessToken: String, val refreshToken: String)

    /** Issues a new token pair for a user; the stand-in accepts the access token until revoked. */
    fun issueTokens(userId: String): Tokens {
        val tokens = Tokens("at-" + UUID.randomUUID(), "rt-" + UUID.randomUUID())
        accessTokens[tokens.accessToken] = userId
        refreshTokens[tokens.refreshToken] = userId
        return tokens
    }

    /** The user an access token stands for, or null when the stand-in never issued it (or revoked it). */
    fun userOfAccessToken(token: String): String? = accessTokens[token]

    /** Exchanges a refresh token for a new pair; the old pair stops working. */
    fun refresh(refreshToken: String): Tokens? {
        val userId = refreshTokens.remove(refreshToken) ?: return null
        accessTokens.values.removeIf { it == userId }
        return issueTokens(userId)
    }

    /** Ends a session: the refresh token and the user's access tokens stop working. */
    fun revoke(refreshToken: String) {
        val userId = refreshTokens.remove(refreshToken) ?: return
        accessTokens.values.removeIf { it == userId }
    }

    /** Ends every session: each token issued so far is refused from now on (401). */
    fun revokeAll() {
        accessTokens.clear()
        refreshTokens.clear()
    }

    fun publish(topic: String, event: Any?) {
        for (listener in listeners) if (listener.topic == topic) listener.push(event)
    }

    // ---- values -------------------------------------------------------------------------------

    fun iso(time: ZonedDateTime): String = time.format(ISO)

    /** A date field: `(format: ISO8601)` and no argument both give ISO-8601 text. */
    fun date(time: Any?): Fn = Fn { if (time is ZonedDateTime) iso(time) else null }

    /**
     * A page of [items] for the usual arguments: `first`/`after`/`last`/`before`, at the top or in a
     * `cursor` (or `pagination`) object. Cursors are opaque and carry the item's position.
     */
    fun page(items: List<Any?>, args: Map<String, Any?>, defaultFirst: Int = 20): Page {
        val c = (args["cursor"] ?: args["pagination"]) as? Map<*, *> ?: args
        var from = (c["after"] as? String)?.let { position(it) + 1 } ?: 0
        var to = (c["before"] as? String)?.let { position(it) } ?: items.size
        from = from.coerceIn(0, items.size)
        to = to.coerceIn(from, items.size)
        val first = (c["first"] ?: c["limit"]) as? Number
        val last = c["last"] as? Number
        val offset = (c["offset"] as? Number)?.toInt() ?: 0
        from = (from + offset).coerceAtMost(to)
        if (first != null) to = minOf(to, from + first.toInt())
        else if (last != null) from = maxOf(from, to - last.toInt())
        else to = minOf(to, from + defaultFirst)
        return Page(items.subList(from, to), from, to, items.size)
    }

    inner class Page(val nodes: List<Any?>, val from: Int, val to: Int, val total: Int) {
        val startCursor get() = if (nodes.isEmpty()) null else cursor(from)
        val endCursor get() = if (nodes.isEmpty()) null else cursor(to - 1)

        /** Relay-style page info (`Core_PageInfo`: PageInfoBis). */
        fun pageInfo(type: String = "Core_PageInfo"): Record = obj(
            type,
            "startCursor" to startCursor, "endCursor" to endCursor,
            "hasNextPage" to (to < total), "hasPreviousPage" to (from > 0),
            "totalEdges" to total, "nextCursor" to if (to < total) endCursor else null
        )

        /** A connection object: nodes, totalCount and pageInfo. */
        fun connection(type: String, pageInfoType: String = "Core_PageInfo"): Record =
            obj(type, "nodes" to nodes, "totalCount" to total, "pageInfo" to pageInfo(pageInfoType))
    }

    private fun cursor(position: Int): String =
        Base64.getEncoder().encodeToString("position:$position".toByteArray())

    private fun position(cursor: String): Int =
        String(Base64.getDecoder().decode(cursor)).substringAfter(':').toInt()

    companion object {
        val ISO: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSXXX")

        /** JSON to plain values: maps, lists, strings, booleans, Long for whole numbers, Double else. */
        fun toValue(json: JsonElement?): Any? = when {
            json == null || json.isJsonNull -> null
            json.isJsonObject -> json.asJsonObject.entrySet().associateTo(LinkedHashMap()) { it.key to toValue(it.value) }
            json.isJsonArray -> json.asJsonArray.map { toValue(it) }
            json.asJsonPrimitive.isBoolean -> json.asBoolean
            json.asJsonPrimitive.isNumber -> json.asBigDecimal.let {
                if (it.stripTrailingZeros().scale() <= 0) it.toLong() else it.toDouble()
            }
            else -> json.asString
        }

        fun newId(prefix: String): String = "$prefix-" + UUID.randomUUID()
    }
}
