// Stand-in for the API server (part of ApiStandIn, see there): My Visit and meetings. The viewer's
// schedule (bookmarked sessions, meetings), the answers to meetings (accept, decline, cancel), the
// free slots of a person or an exhibitor, the meeting places left in a slot and the booking of a
// meeting, the viewer's connections and bookmarked exhibitors and products at an event, from the seed's "meetings", "meetingSlots", "meetingPlaces" and "myVisitBookmarks".
package standin.api

import java.time.LocalTime
import java.time.ZoneOffset
import java.time.ZonedDateTime

class MeetingResolvers(private val store: Store, private val resolvers: Resolvers) {
    private val meetings = store.meetings
    private val slots = store.records("meetingSlots")
    private val places = store.records("meetingPlaces")
    private val notifications = NotificationResolvers(store, resolvers)
    private val products = ExhibitorResolvers(store, resolvers)

    fun register() {
        for (b in store.records("myVisitBookmarks")) store.bookmarks(b["userId"] as String).addAll(b["ids"] as List<String>)
        val q = store.queries
        val m = store.mutations

        q["Core_myBookmarkedPlannings"] = { args, viewer ->
            store.plannings.filter { it["eventId"] == args["eventId"] && store.isBookmarked(viewer, it["id"]) }
                .sortedBy { it["_begins"] as ZonedDateTime }.map { notifications.planning(it, viewer) }
        }
        q["Core_myMeetings"] = { args, viewer ->
            val me = self(viewer)
            meetings.filter { it["eventId"] == args["eventId"] && it["status"] in LIVE && side(it, me) != null }
                .sortedBy { begins(it) }.map { meeting(it, viewer) }
        }
        m["Core_answerMeeting"] = { args, viewer -> answer(args, viewer) }
        // the user's feedback on a confirmed meeting that is over: its rating, 0 for one that did not take place
        m["Core_sendMeetingFeedback"] = { args, viewer ->
            val me = self(viewer)
            val meeting = meetings.firstOrNull { it["id"] == args["meetingId"] && it["status"] == "ACCEPTED" && side(it, me) != null }
                ?: throw GraphQlError("No such meeting", mapOf("code" to "NOT_FOUND"))
            if (begins(meeting).plusMinutes((meeting["minutes"] as Number).toLong()).isAfter(ZonedDateTime.now())) {
                throw GraphQlError("The meeting is not over", mapOf("code" to "FORBIDDEN"))
            }
            meeting["$me.rating"] = if (args["isHeld"] != true) 0.0 else (args["rating"] as Number?)?.toDouble()
                ?: throw GraphQlError("A meeting that took place takes a rating", mapOf("code" to "BAD_REQUEST"))
            true
        }
        q["Core_meetingSlots"] = { args, viewer ->
            self(viewer)
            val target = args["exhibitorId"] ?: store.people.firstOrNull { it["eventId"] == args["eventId"] && it["userId"] == args["userId"] }?.get("id")
            slots.filter { it["eventId"] == args["eventId"] && (it["personId"] ?: it["exhibitorId"]) == target && taken(it) == null }
                .sortedBy { begins(it) }.map { slot(it, viewer) }
        }
        m["Core_bookMeeting"] = { args, viewer -> book(args, viewer) }
        // an exhibitor's slots on its page (ExhibitorQuery): the free ones or the booked ones
        // (a booked one only to the user who booked it or the exhibitor's members, under the meeting's id)
        q["Core_exhibitorMeetings"] = { args, viewer ->
            val booked = (args["filter"] as Map<*, *>?)?.get("isBooked") == true
            slots.filter { s -> s["exhibitorId"] == args["exhibitorId"] && taken(s).let { if (booked) it != null && viewer.userId?.let { me -> side(it, me) } != null else it == null } }
                .sortedBy { begins(it) }.map { slot ->
                val begins = begins(slot)
                obj(
                    "Core_ExhibitorMeeting", "id" to (taken(slot)?.get("id") ?: slot["id"]), "starts" to store.date(begins),
                    "ends" to store.date(begins.plusMinutes((slot["minutes"] as Number).toLong())),
                    "places" to freePlaces(slot).map { (p, left) -> place(p["id"])!!.apply { this["remainingPlaces"] = left } },
                    "booking" to taken(slot)?.let { obj("Core_ExhibitorMeetingBooking", "status" to viewerStatus(it, side(it, viewer.userId!!)), "place" to place(it["placeId"])) }
                )
            }
        }
        // My Visit's products: the event's products the viewer bookmarked, by name
        q["Core_myProducts"] = { args, viewer ->
            val mine = store.products.filter { it["eventId"] == args["eventId"] && store.isBookmarked(viewer, it["id"]) }.sortedBy { it["name"] as String }
            obj("Core_MyProducts", "bookmarks" to Fn { a ->
                store.page(mine.map { products.product(it, viewer) }, a).connection("Core_ProductsConnection")
            })
        }
        // My Visit's exhibitors: the event's exhibitors the viewer bookmarked, by name
        q["Core_myBookmarkedExhibitors"] = { args, viewer ->
            val mine = store.exhibitors.filter { it["eventId"] == args["eventId"] && store.isBookmarked(viewer, it["id"]) }
                .sortedBy { it["name"] as String }.map { resolvers.exhibitor(it, viewer) }
            store.page(mine, args).connection("Core_EdgeListExhibitor", "Core_PageInfoType")
        }
        // My Visit's connections: the event's people the viewer is connected with, by first name
        q["Core_myEventConnections"] = { args, viewer ->
            val me = self(viewer)
            val mine = store.people.filter { p ->
                p["eventId"] == args["eventId"] && p["userId"] != null &&
                    store.connections.any { (it["userId"] == me && it["otherId"] == p["userId"]) || (it["userId"] == p["userId"] && it["otherId"] == me) }
            }.map { resolvers.person(it, viewer) }.sortedBy { it["firstName"] as String? }
            store.page(mine, args).connection("Core_EventPeopleConnection")
        }
    }

    /** The live meeting booked in the slot, if any. */
    private fun taken(slot: Map<*, *>): Record? = meetings.firstOrNull { it["slotId"] == slot["id"] && it["status"] in LIVE }

    /** The places of the slot's event with room left at the slot's time. */
    private fun freePlaces(slot: Map<*, *>): List<Pair<Record, Int>> = places.filter { it["eventId"] == slot["eventId"] }.map { p ->
        p to (p["capacity"] as Number).toInt() - meetings.count { it["placeId"] == p["id"] && it["status"] in LIVE && begins(it) == begins(slot) }
    }.filter { it.second > 0 }

    private fun slot(slot: Record, viewer: Viewer): Record {
        val begins = begins(slot)
        return obj(
            "Core_MeetingSlot", "id" to slot["id"], "beginsAt" to store.date(begins),
            "endsAt" to store.date(begins.plusMinutes((slot["minutes"] as Number).toLong())),
            "event" to resolvers.event(store.event(slot["eventId"] as String), viewer),
            "places" to freePlaces(slot).map { (p, left) -> place(p["id"])!!.apply { this["remainingPlaces"] = left } }
        )
    }

    /** Books a free slot of a person or an exhibitor at a place with room left: a pending meeting and its request. */
    private fun book(args: Map<String, Any?>, viewer: Viewer): Record {
        val me = self(viewer)
        val slot = slots.firstOrNull { it["id"] == args["slotId"] } ?: throw GraphQlError("No such slot", mapOf("code" to "NOT_FOUND"))
        val from = store.people.firstOrNull { it["eventId"] == slot["eventId"] && it["userId"] == me }
            ?: throw GraphQlError("You do not attend this event", mapOf("code" to "FORBIDDEN"))
        val to = store.people.firstOrNull { it["id"] == slot["personId"] }
        if ((to != null && to["userId"] != args["userId"]) || (slot["exhibitorId"] != null && slot["exhibitorId"] != args["exhibitorId"])) {
            throw GraphQlError("No such slot", mapOf("code" to "NOT_FOUND"))
        }
        if (taken(slot) != null) throw GraphQlError("This slot is no longer available", mapOf("code" to "SLOT_TAKEN"))
        val place = freePlaces(slot).firstOrNull { it.first["id"] == args["placeId"] }?.first
            ?: throw GraphQlError("This place is full at that time", mapOf("code" to "PLACE_FULL"))
        val meeting = linkedMapOf<String, Any?>(
            "id" to Store.newId("meeting"), "eventId" to slot["eventId"], "slotId" to slot["id"], "fromPersonId" to from["id"],
            "toPersonId" to to?.get("id"), "toExhibitorId" to slot["exhibitorId"], "day" to slot["day"], "start" to slot["start"],
            "minutes" to slot["minutes"], "placeId" to place["id"], "status" to "PENDING", "note" to args["message"]
        )
        meetings += meeting
        to?.get("userId")?.let { recipient ->
            val requestId = Store.newId("request")
            meeting["requestId"] = requestId
            store.requests[requestId] = linkedMapOf(
                "id" to requestId, "userId" to recipient, "type" to "MEETING_REQUEST", "fromPersonId" to from["id"],
                "eventId" to slot["eventId"], "message" to args["message"], "minutesAgo" to 0L, "seen" to false, "status" to "PENDING",
                "meeting" to mapOf("id" to meeting["id"], "day" to slot["day"], "start" to slot["start"], "minutes" to slot["minutes"], "placeId" to place["id"],
                    "place" to place["name"], "group" to place["group"], "exhibitorId" to null)
            )
        }
        return meeting(meeting, viewer)
    }

    private fun self(viewer: Viewer): String = viewer.userId ?: throw GraphQlError("Not signed in", mapOf("code" to "UNAUTHENTICATED"))

    /** "from" when the user asked for the meeting, "to" when they were asked (as the person or the exhibitor's member), else null. */
    private fun side(meeting: Map<*, *>, userId: String): String? = when {
        personUser(meeting["fromPersonId"]) == userId -> "from"
        personUser(meeting["toPersonId"]) == userId -> "to"
        (store.exhibitors.firstOrNull { it["id"] == meeting["toExhibitorId"] }?.get("members") as List<*>?)?.contains(userId) == true -> "to"
        else -> null
    }

    private fun personUser(personId: Any?): Any? = store.people.firstOrNull { it["id"] == personId }?.get("userId")

    private fun begins(meeting: Map<*, *>): ZonedDateTime {
        val day = (store.event(meeting["eventId"] as String)["_begins"] as ZonedDateTime).toLocalDate().plusDays((meeting["day"] as Number).toLong())
        return ZonedDateTime.of(day, LocalTime.parse(meeting["start"] as String), ZoneOffset.UTC)
    }

    private fun place(id: Any?): Record? = places.firstOrNull { it["id"] == id }?.let {
        obj("Core_MeetingPlace", "id" to it["id"], "name" to it["name"], "group" to it["group"], "capacity" to it["capacity"],
            "remainingPlaces" to it["capacity"], "isVirtual" to false)
    }

    fun meeting(meeting: Record, viewer: Viewer): Record {
        val begins = begins(meeting)
        val side = side(meeting, self(viewer))
        val others = listOfNotNull(
            (if (side == "from") meeting["toPersonId"] else meeting["fromPersonId"])?.let { id ->
                store.people.firstOrNull { it["id"] == id }?.let { obj("Core_MeetingParticipant", "person" to resolvers.person(it, viewer), "exhibitor" to null) }
            },
            meeting["toExhibitorId"]?.takeIf { side == "from" }?.let { id ->
                store.exhibitors.firstOrNull { it["id"] == id }?.let { obj("Core_MeetingParticipant", "person" to null, "exhibitor" to resolvers.exhibitor(it, viewer)) }
            }
        )
        return obj(
            "Core_Meeting", "id" to meeting["id"], "beginsAt" to store.date(begins),
            "endsAt" to store.date(begins.plusMinutes((meeting["minutes"] as Number).toLong())),
            "place" to place(meeting["placeId"]), "status" to meeting["status"], "userRating" to viewer.userId?.let { meeting["$it.rating"] },
            "event" to resolvers.event(store.event(meeting["eventId"] as String), viewer), "participants" to others,
            "viewerStatus" to viewerStatus(meeting, side)
        )
    }

    private fun viewerStatus(meeting: Map<*, *>, side: String?): String = when {
        meeting["status"] == "ACCEPTED" -> "CONFIRMED"
        side == "from" -> "REQUEST_SENT"
        else -> "REQUEST_RECEIVED"
    }

    /** Accept or decline a meeting asked of the viewer, or cancel one they take part in; its request follows. */
    private fun answer(args: Map<String, Any?>, viewer: Viewer): Boolean {
        val meeting = meetings.firstOrNull { it["id"] == args["meetingId"] && it["status"] in LIVE }
            ?: throw GraphQlError("No such meeting", mapOf("code" to "NOT_FOUND"))
        val side = side(meeting, self(viewer)) ?: throw GraphQlError("No such meeting", mapOf("code" to "NOT_FOUND"))
        val answer = args["answer"]
        if (answer != "CANCEL" && (side != "to" || meeting["status"] != "PENDING")) {
            throw GraphQlError("Only a meeting asked of you can be accepted or declined", mapOf("code" to "FORBIDDEN"))
        }
        meeting["status"] = when (answer) {
            "ACCEPT" -> "ACCEPTED"
            "DECLINE" -> "DECLINED"
            else -> "CANCELED"
        }
        (meeting["requestId"] as String?)?.let { store.requests[it] }?.let { it["status"] = if (answer == "ACCEPT") "ACCEPTED" else "REJECTED" }
        return true
    }

    companion object {
        /** The states of a meeting still on the schedules. */
        val LIVE = setOf("PENDING", "ACCEPTED")
    }
}
