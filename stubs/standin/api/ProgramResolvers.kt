// Stand-in for the API server (part of ApiStandIn, see there): the programme's root fields, the
// plannings (sessions) of seed.json with the viewer's bookmarks and ratings (given through
// NotificationResolvers' Core_evaluatePlanning), their streams (seed key "planningStreams"),
// documents ("planningDocuments"), custom fields ("planningFields") and links ("planningViews").
package standin.api

import java.time.ZonedDateTime
import java.util.concurrent.ConcurrentHashMap

class ProgramResolvers(private val store: Store) {
    private val resolvers = Resolvers(store)

    fun register() {
        val q = store.queries
        val m = store.mutations

        q["Core_planning"] = { args, viewer -> planning(find(args["_id"] ?: args["id"]), viewer) }
        q["Core_planningSpeakers"] = { args, viewer ->
            val p = find(args["planningId"])
            store.page(speakers(p), args, 50).connection("Core_EventPersonsConnection").mapNodes { resolvers.person(it, viewer) }
        }

        q["Core_planningLinkedPlannings"] = { args, viewer ->
            store.page(linked(find(args["planningId"])), args).connection("Core_PlanningsConnection").mapNodes { planning(it, viewer) }
        }

        // a programme view: its days, filters and sessions (a page of one day, matching the search and the filters chosen)
        q["Core_eventPlanningListView"] = { args, viewer ->
            val viewId = args["viewId"]
            val event = store.events.firstOrNull { e -> (e["views"] as List<*>).any { (it as Map<*, *>)["id"] == viewId } }
                ?: throw GraphQlError("No such view", mapOf("code" to "NOT_FOUND"))
            val view = (event["views"] as List<*>).first { (it as Map<*, *>)["id"] == viewId } as Map<*, *>
            val search = (args["search"] as String?)?.takeIf { it.isNotBlank() }
            val ofEvent = store.plannings.filter { it["eventId"] == event["id"] }
            // the filters chosen: each choice keeps the sessions of one of its categories
            val choices = (args["filters"] as List<*>?).orEmpty()
                .flatMap { ((it as Map<*, *>)["mustEventFiltersIn"] as List<*>?).orEmpty() }.map { (it as Map<*, *>)["values"] as List<*> }
            val sessions = ofEvent
                .filter { search == null || (it["title"] as String).contains(search, ignoreCase = true) }
                .filter { p -> choices.all { values -> categories(p).any { "category-${it["value"]}" in values } } }
                .sortedBy { it["_begins"] as ZonedDateTime }
            // the view's filter: the categories of its sessions
            val categoryValues = ofEvent.flatMap { categories(it) }.distinctBy { it["value"] }.map {
                obj("Core_EventFilterValue", "_id" to "category-${it["value"]}", "value" to it["value"], "name" to it["value"], "color" to it["color"], "path" to null)
            }
            fun inRange(range: Map<*, *>?) = sessions.filter { p ->
                val begins = p["_begins"] as ZonedDateTime
                (range?.get("startsAt") as String?)?.let { !begins.isBefore(ZonedDateTime.parse(it)) } != false &&
                    (range?.get("endsAt") as String?)?.let { begins.isBefore(ZonedDateTime.parse(it)) } != false
            }
            obj(
                "Core_EventPlanningListView", "id" to viewId, "displayMode" to view["displayMode"],
                "filters" to listOf(obj(
                    "Core_EventFilter", "id" to "filter-planning-category", "name" to "Category", "displayName" to "Category", "display" to "LIST",
                    "values" to categoryValues
                )).filter { categoryValues.isNotEmpty() },
                "planningsByDay" to sessions.groupBy { (it["_begins"] as ZonedDateTime).toLocalDate() }.map { (day, list) ->
                    obj("Core_PlanningsByDay", "date" to store.iso(day.atStartOfDay(java.time.ZoneOffset.UTC)), "count" to list.size)
                },
                "plannings" to Fn { a ->
                    store.page(inRange(a["range"] as Map<*, *>?), a).connection("Core_PlanningsConnection").mapNodes { planning(it, viewer) }
                },
                "recommended" to Fn { a ->
                    store.page(inRange(a["range"] as Map<*, *>?).filter { store.isBookmarked(viewer, it["id"]) }, a)
                        .connection("Core_PlanningsConnection").mapNodes { planning(it, viewer) }
                }
            )
        }

        // a bookmark needs a signed-in user who attends the planning's event
        m["Core_bookmarkPlanning"] = { args, viewer ->
            val p = attendable(find(args["planningId"]), viewer)
            store.toggleBookmark(viewer.userId!!, p["id"] as String)
            obj("Core_Planning", "_id" to p["id"], "isBookmarked" to store.isBookmarked(viewer, p["id"]), "totalAttendees" to attendees(p).size)
        }
        // a session's roundtable: an attendee who bookmarked the session joins its video room
        // (a call room of VideoRooms.kt under the session's id, made on the first join; the app leaves it
        // through the chat API by that id)
        m["Core_joinRoundtableRoom"] = { args, viewer ->
            val p = attendable(find((args["input"] as Map<*, *>)["entityId"]), viewer)
            if (p["roundtable"] == null) throw GraphQlError("No roundtable", mapOf("code" to "NOT_FOUND"))
            if (!store.isBookmarked(viewer, p["id"])) throw GraphQlError("Register first", mapOf("code" to "FORBIDDEN"))
            val room = store.rooms.getOrPut(p["id"] as String) {
                linkedMapOf("id" to p["id"], "provider" to "VONAGE", "participants" to ConcurrentHashMap.newKeySet<String>(),
                    "hasEnded" to false, "_at" to store.now)
            }
            @Suppress("UNCHECKED_CAST")
            (room["participants"] as MutableSet<String>) += viewer.userId!!
            obj("Core_JoinRoundtableRoomPayload", "didJoin" to true, "roomData" to obj("Core_VonageRoundtableRoomData",
                "apiKey" to "standin-key", "sessionId" to "session-${room["id"]}", "token" to "token-${viewer.userId}"))
        }
    }

    private fun find(id: Any?): Record =
        store.plannings.firstOrNull { it["id"] == id } ?: throw GraphQlError("No such planning", mapOf("code" to "NOT_FOUND"))

    private fun attendable(p: Record, viewer: Viewer): Record {
        if (viewer.userId == null) throw GraphQlError("Not signed in", mapOf("code" to "UNAUTHENTICATED"))
        if (!store.isAttending(store.event(p["eventId"] as String), viewer)) {
            throw GraphQlError("Join the event first", mapOf("code" to "FORBIDDEN"))
        }
        return p
    }

    /** The users who bookmarked the planning (its attendees). */
    private fun attendees(p: Record): List<String> = store.bookmarks.filterValues { p["id"] in it }.keys.toList()

    private fun categories(p: Record): List<Map<*, *>> = (p["categories"] as List<*>).map { it as Map<*, *> }

    private fun speakers(p: Record): List<Record> = store.people.filter { it["id"] in (p["speakers"] as List<*>) }

    /** The plannings the planning links to (seed key "linkedPlannings"), in the seed's order. */
    private fun linked(p: Record): List<Record> =
        (p["linkedPlannings"] as List<*>?).orEmpty().mapNotNull { id -> store.plannings.firstOrNull { it["id"] == id } }

    private fun records(key: String, p: Record): List<Record> =
        store.records(key).filter { it["planningId"] == p["id"] }

    fun planning(p: Record, viewer: Viewer): Record {
        val event = store.event(p["eventId"] as String)
        val people = { ids: List<String> -> store.people.filter { it["eventId"] == p["eventId"] && it["userId"] in ids } }
        return obj(
            "Core_Planning",
            "_id" to p["id"], "title" to p["title"], "beginsAt" to store.date(p["_begins"]), "endsAt" to store.date(p["_ends"]),
            "isBookmarked" to store.isBookmarked(viewer, p["id"]), "canBookmark" to (p["canBookmark"] == true),
            "htmlDescription" to p["htmlDescription"], "bannerUrl" to p["bannerUrl"], "type" to p["type"], "place" to p["place"],
            "totalAttendees" to Fn { attendees(p).size },
            "categories" to (p["categories"] as List<*>).map { obj("Core_PlanningCategory").apply { putAll(it as Map<String, Any?>) } },
            "configuration" to obj("Core_PlanningConfiguration", "maxSeats" to p["maxSeats"],
                "allowPlanningChange" to (event["configuration"] as Map<*, *>)["allowPlanningChange"]),
            "groupBy" to obj("Core_GroupByField", "name" to p["type"]),
            "streams" to records("planningStreams", p).map { s ->
                obj(s["__typename"] as String, "id" to s["id"], "videoId" to s["videoId"], "source" to s["source"],
                    "isLiveStream" to (s["isLiveStream"] == true), "startsAt" to store.date(p["_begins"]))
            },
            "documents" to records("planningDocuments", p).map { obj("Core_Document").apply { putAll(it) } },
            "event" to Fn { resolvers.event(event, viewer) },
            "speakerList" to Fn { speakers(p).map { resolvers.person(it, viewer) } },
            "exhibitorList" to Fn { store.exhibitors.filter { it["id"] in (p["exhibitors"] as List<*>) }.map { resolvers.exhibitor(it, viewer) } },
            "attendees" to Fn { args ->
                store.page(people(attendees(p)), args, 10).connection("Core_EventPersonsConnection", "Core_PageInfoType")
                    .mapNodes { resolvers.person(it, viewer) }
            },
            "evaluation" to viewer.userId?.let { store.evaluations["$it/${p["id"]}"] },
            "roundtable" to (p["roundtable"] as Map<*, *>?)?.let {
                obj("Core_Roundtable", "_id" to "roundtable-${p["id"]}", "availableAt" to null, "availableUntil" to null,
                    "canJoin" to true, "videoBackgroundImageUrl" to it["videoBackgroundImageUrl"])
            },
            "fields" to records("planningFields", p).map { field(it) },
            "linkedPlannings" to Fn { linked(p).map { planning(it, viewer) } },
            "similarPlannings" to Fn {
                store.plannings.filter { it["eventId"] == p["eventId"] && it["id"] != p["id"] && it["type"] == p["type"] }.map { planning(it, viewer) }
            },
            "contents" to obj("Core_EventContents", "views" to records("planningViews", p).map { obj(it["__typename"] as String).apply { putAll(it) } })
        )
    }

    /** A custom field of seed key "planningFields": its type, name, section name and value. */
    private fun field(f: Record): Record {
        val type = f["__typename"] as String
        val key = mapOf("Core_TextField" to "text", "Core_LongTextField" to "longText", "Core_UrlField" to "url",
            "Core_NumberField" to "number", "Core_DateField" to "date")[type]
        return obj(type, "id" to f["id"], "name" to f["name"], "isEditable" to false,
            "section" to (f["section"] as String?)?.let { obj("Core_FieldSection", "id" to "section-$it", "name" to it, "description" to null) },
            "value" to key?.let { obj("${type}Value", it to f["value"]) },
            "definition" to obj("${type}Definition", "id" to "definition-${f["id"]}", "name" to f["name"], "nameTranslations" to emptyList<Any>(),
                "placeholder" to null, "placeholderTranslations" to emptyList<Any>(), "section" to null))
    }

    private fun Record.mapNodes(f: (Record) -> Record): Record = apply {
        @Suppress("UNCHECKED_CAST")
        this["nodes"] = (this["nodes"] as List<Record>).map(f)
    }
}
