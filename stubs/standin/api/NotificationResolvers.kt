// Stand-in for the API server (part of ApiStandIn, see there): the notifications of the signed-in
// user (seed keys "notifications" = activities and "requests" = connection and meeting requests),
// their seen marks, the answers to requests and the ratings of sessions, all kept in the Store.
package standin.api

import java.time.ZonedDateTime
import java.util.concurrent.ConcurrentHashMap

class NotificationResolvers(private val store: Store, private val resolvers: Resolvers) {
    private val requests = store.requests
    private val meetings by lazy { MeetingResolvers(store, resolvers) }

    /** Ratings given (kept in the Store, the session pages show them too). */
    private val evaluations get() = store.evaluations

    fun register() {
        store.abstractTypes["Core_ActivityInterface"] = ACTIVITY_TYPES
        store.abstractTypes["Core_RequestInterface"] = REQUEST_TYPES
        store.abstractTypes["Core_Notification"] = ACTIVITY_TYPES + REQUEST_TYPES
        store.records("requests").forEach { requests[it["id"] as String] = it }

        store.queries["Core_activities"] = { args, viewer ->
            val list = activities(viewer).filter { a -> filters(args).all { it["isSeen"] == null || it["isSeen"] == a["seen"] } }
            store.page(list, args).connection("Core_ActivityConnection").mapNodes { activity(it, viewer) }
        }
        store.queries["Core_requests"] = { args, viewer ->
            val list = requests(viewer).filter { r -> filters(args).all { f -> matches(r, f) } }
            store.page(list, args).connection("Core_RequestConnection").mapNodes { request(it, viewer) }
        }
        store.mutations["Core_setNotificationsAsSeen"] = { args, viewer ->
            val ids = (args["ids"] as List<*>).toSet()
            (activities(viewer) + requests(viewer)).filter { it["id"] in ids }.map {
                it["seen"] = true
                if (it in requests.values) request(it, viewer) else activity(it, viewer)
            }
        }
        store.mutations["Core_acceptRequest"] = { args, viewer -> answer(args, viewer, "ACCEPTED") }
        store.mutations["Core_rejectRequest"] = { args, viewer -> answer(args, viewer, "REJECTED") }
        store.mutations["Core_evaluatePlanning"] = { args, viewer ->
            val planning = store.plannings.firstOrNull { it["id"] == args["planningId"] } ?: throw GraphQlError("No such session")
            val grade = (args["grade"] as Number).toInt()
            if (grade !in 1..5) throw GraphQlError("A grade is 1 to 5 stars", mapOf("code" to "BAD_USER_INPUT"))
            evaluations[self(viewer) + "/" + planning["id"]] =
                obj("Core_PlanningEvaluation", "grade" to grade, "comment" to args["comment"])
            planning(planning, viewer)
        }
    }

    private fun self(viewer: Viewer): String = viewer.userId ?: throw GraphQlError("Not signed in", mapOf("code" to "UNAUTHENTICATED"))

    private fun filters(args: Map<String, Any?>): List<Map<*, *>> = (args["filters"] as List<*>?).orEmpty().map { it as Map<*, *> }

    private fun matches(request: Record, filter: Map<*, *>): Boolean =
        (filter["shouldRequestStatusIn"] as List<*>?)?.contains(request["status"]) != false &&
            (filter["shouldRequestTypeIn"] as List<*>?)?.contains(request["type"]) != false &&
            (filter["isSeen"] == null || filter["isSeen"] == request["seen"])

    /** The viewer's activities, newest first. */
    private fun activities(viewer: Viewer): List<Record> =
        store.notifications.filter { it["userId"] == self(viewer) }.sortedBy { (it["minutesAgo"] as Number).toLong() }

    private fun requests(viewer: Viewer): List<Record> =
        requests.values.filter { it["userId"] == self(viewer) }.sortedBy { (it["minutesAgo"] as Number).toLong() }

    private fun sentAt(r: Map<*, *>): Fn = store.date(store.now.minusMinutes((r["minutesAgo"] as Number).toLong()))

    /** An answer to a pending request; an accepted connection request connects the two users. */
    private fun answer(args: Map<String, Any?>, viewer: Viewer, status: String): Boolean {
        val request = requests[args["requestId"]]?.takeIf { it["userId"] == self(viewer) } ?: throw GraphQlError("No such request", mapOf("code" to "NOT_FOUND"))
        if (request["status"] != "PENDING") throw GraphQlError("The request was already answered", mapOf("code" to "FORBIDDEN"))
        request["status"] = status
        request["seen"] = true
        val from = request["fromUserId"] ?: store.people.firstOrNull { it["id"] == request["fromPersonId"] }?.get("userId")
        if (status == "ACCEPTED" && request["type"] == "CONNECTION_REQUEST" && from != null) {
            store.connections += linkedMapOf("userId" to self(viewer), "otherId" to from, "eventId" to request["eventId"])
        }
        return true
    }

    private fun person(id: Any?, viewer: Viewer): Record? = store.people.firstOrNull { it["id"] == id }?.let { resolvers.person(it, viewer) }

    private fun user(id: Any?, viewer: Viewer): Record? = store.users.firstOrNull { it["id"] == id }?.let { resolvers.user(it, viewer) }

    private fun event(id: Any?, viewer: Viewer): Record? = store.events.firstOrNull { it["id"] == id }?.let { resolvers.event(it, viewer) }

    private fun request(r: Record, viewer: Viewer): Record {
        val person = store.people.firstOrNull { it["id"] == r["fromPersonId"] }
        val out = obj(
            if (r["type"] == "MEETING_REQUEST") "Core_MeetingRequestReceived" else "Core_ConnectionRequestReceived",
            "id" to r["id"], "message" to r["message"], "sentAt" to sentAt(r), "seen" to r["seen"], "status" to r["status"],
            "user" to user(person?.get("userId"), viewer), "eventPerson" to person?.let { resolvers.person(it, viewer) },
            "event" to event(r["eventId"], viewer)
        )
        (r["meeting"] as Map<*, *>?)?.let { m ->
            val day = (store.event(r["eventId"] as String)["_begins"] as ZonedDateTime).toLocalDate().plusDays(((m["day"] as Number?) ?: 0).toLong())
            val begins = day.atTime(java.time.LocalTime.parse(m["start"] as String)).atZone(java.time.ZoneOffset.UTC)
            out["meeting"] = obj(
                "Core_Meeting", "id" to m["id"], "beginsAt" to store.date(begins), "endsAt" to store.date(begins.plusMinutes((m["minutes"] as Number).toLong())),
                "status" to r["status"], "event" to event(r["eventId"], viewer),
                "place" to obj("Core_MeetingPlace", "id" to m["placeId"], "name" to m["place"], "group" to m["group"]),
                "exhibitor" to store.exhibitors.firstOrNull { it["id"] == m["exhibitorId"] }?.let { resolvers.exhibitor(it, viewer) }
            )
        }
        return out
    }

    private fun activity(a: Record, viewer: Viewer): Record {
        val out = obj(a["type"] as String, "id" to a["id"], "sentAt" to sentAt(a), "seen" to a["seen"], "kind" to a["kind"])
        when (a["type"]) {
            "Core_CustomActivity" -> {
                val resource = a["resource"] as Map<*, *>? ?: emptyMap<String, Any?>()
                out["content"] = obj("Core_ActivityContent", "title" to a["title"], "message" to a["message"])
                out["resource"] = when {
                    resource["eventId"] != null -> event(resource["eventId"], viewer)
                    resource["planningId"] != null -> store.plannings.firstOrNull { it["id"] == resource["planningId"] }?.let { planning(it, viewer) }
                    resource["exhibitorId"] != null -> store.exhibitors.firstOrNull { it["id"] == resource["exhibitorId"] }?.let { resolvers.exhibitor(it, viewer) }
                    resource["url"] != null -> obj("Core_ActivityRedirectUrl", "url" to resource["url"])
                    else -> obj("Core_ActivityNoResource")
                }
            }
            "Core_PlanningActivity" -> out["planning"] = store.plannings.firstOrNull { it["id"] == a["planningId"] }?.let { planning(it, viewer) }
            "Core_MeetingActivity" -> {
                val m = a["meeting"] as Map<*, *>
                val begins = store.now.plusMinutes((m["startsInMinutes"] as Number).toLong())
                out["meeting"] = obj(
                    "Core_Meeting", "id" to m["id"], "withPerson" to person(m["personId"], viewer), "event" to event(a["eventId"], viewer),
                    "beginsAt" to store.date(begins), "endsAt" to store.date(begins.plusMinutes((m["minutes"] as Number).toLong())),
                    "status" to "ACCEPTED",
                    "place" to obj("Core_MeetingPlace", "name" to m["place"], "group" to m["group"], "isVirtual" to m["isVirtual"])
                )
            }
            "Core_ConnectionRequestActivity" -> out["request"] = obj(
                "Core_ConnectionRequestReceived", "id" to "request-of-" + a["id"], "message" to null, "sentAt" to sentAt(a), "seen" to true,
                "status" to "ACCEPTED", "user" to user(a["otherId"], viewer),
                "eventPerson" to store.people.firstOrNull { it["userId"] == a["otherId"] && it["eventId"] == a["eventId"] }?.let { resolvers.person(it, viewer) },
                "event" to event(a["eventId"], viewer)
            )
            "Core_ConnectionScanActivity" -> out["scan"] = obj(
                "Core_ConnectionScan", "user" to user(a["otherId"], viewer), "scannedAt" to sentAt(a),
                "eventPerson" to store.people.firstOrNull { it["userId"] == a["otherId"] && it["eventId"] == a["eventId"] }?.let { resolvers.person(it, viewer) }
            )
            // a meeting asked of an exhibitor (seed key "meetingId", one of "meetings"): the person on its
            // other side (the member it is assigned to, or the one who asked) and who asked for it
            "Core_ExhibitorMeetingAssignedActivity", "Core_ExhibitorMeetingUnassignedActivity" -> {
                val m = store.meetings.first { it["id"] == a["meetingId"] }
                val asked = store.people.firstOrNull { it["id"] == m["fromPersonId"] }?.get("userId") == self(viewer)
                out["meetingV2"] = meetings.meeting(m, viewer)
                out["exhibitor"] = store.exhibitors.firstOrNull { it["id"] == m["toExhibitorId"] }?.let { resolvers.exhibitor(it, viewer) }
                out["withPerson"] = person(if (asked) m["toPersonId"] else m["fromPersonId"], viewer)
                out["requesterEventPerson"] = person(m["fromPersonId"], viewer)
            }
        }
        return out
    }

    /** A session with the viewer's rating of it (the Session and ProgramBasicInfo fields). */
    fun planning(p: Record, viewer: Viewer): Record = obj(
        "Core_Planning",
        "_id" to p["id"], "title" to p["title"], "beginsAt" to store.date(p["_begins"]), "endsAt" to store.date(p["_ends"]),
        "isBookmarked" to store.isBookmarked(viewer, p["id"]), "htmlDescription" to p["htmlDescription"],
        "categories" to (p["categories"] as List<*>).map { obj("Core_PlanningCategory").apply { putAll(it as Map<String, Any?>) } },
        "configuration" to obj("Core_PlanningConfiguration", "maxSeats" to p["maxSeats"]),
        "attendees" to obj("Core_PlanningAttendees", "pageInfo" to obj("Core_PageInfoType", "totalEdges" to 0, "nextCursor" to null,
            "hasNextPage" to false, "hasPreviousPage" to false)),
        "place" to p["place"], "type" to p["type"], "canBookmark" to p["canBookmark"], "bannerUrl" to p["bannerUrl"],
        "speakerList" to (p["speakers"] as List<*>).mapNotNull { person(it, viewer) },
        "exhibitorList" to store.exhibitors.filter { it["id"] in (p["exhibitors"] as List<*>) }.map { resolvers.exhibitor(it, viewer) },
        "evaluation" to viewer.userId?.let { evaluations["$it/${p["id"]}"] },
        "event" to event(p["eventId"], viewer), "groupBy" to null, "streams" to emptyList<Any>()
    )

    private fun Record.mapNodes(f: (Record) -> Record): Record = apply {
        @Suppress("UNCHECKED_CAST")
        this["nodes"] = (this["nodes"] as List<Record>).map(f)
    }

    companion object {
        val ACTIVITY_TYPES = setOf(
            "Core_ConnectionRequestActivity", "Core_ConnectionScanActivity", "Core_CustomActivity", "Core_ExhibitorMeetingAssignedActivity",
            "Core_ExhibitorMeetingUnassignedActivity", "Core_MeetingActivity", "Core_PlanningActivity"
        )
        val REQUEST_TYPES = setOf("Core_ConnectionRequestReceived", "Core_MeetingRequestReceived")
    }
}
