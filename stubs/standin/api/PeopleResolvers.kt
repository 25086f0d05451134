// Stand-in for the API server (part of ApiStandIn, see there): the root fields of people and
// contacts - the attendee lists of people views (search, filters by person type, order, the
// matchmaking and recommended sections, the user's visibility), a profile's sessions and exhibitors at an
// event, connection requests sent
// (NotificationResolvers answers them), connections qualified, updated and ended.
package standin.api

class PeopleResolvers(private val store: Store, private val resolvers: Resolvers) {

    fun register() {
        val m = store.mutations

        store.queries["Core_eventPeopleListView"] = { args, viewer -> peopleView(args["viewId"] as String, viewer) }
        // a profile seen from an event: the sessions the user speaks at and the exhibitors they belong to there
        store.queries["Core_userPlannings"] = { args, viewer ->
            val persons = store.people.filter { it["eventId"] == args["eventId"] && it["userId"] == args["userId"] }.map { it["id"] }
            store.plannings.filter { p -> (p["speakers"] as List<*>).any { it in persons } }
                .sortedBy { it["_begins"] as java.time.ZonedDateTime }.map { ProgramResolvers(store).planning(it, viewer) }
        }
        store.queries["Core_userExhibitors"] = { args, viewer ->
            store.exhibitors.filter { it["eventId"] == args["eventId"] && args["userId"] in (it["members"] as List<*>) }
                .map { resolvers.exhibitor(it, viewer) }
        }
        m["Core_updateMyEventVisibility"] = { args, viewer ->
            val me = viewer.userId ?: throw unauthenticated()
            val person = store.people.firstOrNull { it["eventId"] == args["eventId"] && it["userId"] == me }
                ?: throw GraphQlError("Not attending", mapOf("code" to "NOT_FOUND"))
            person["hidden"] = args["isVisible"] != true
            person["hidden"] != true
        }

        m["Core_requestConnection"] = { args, viewer ->
            val from = viewer.userId ?: throw unauthenticated()
            val to = args["userId"] as String
            if (store.users.none { it["id"] == to }) throw GraphQlError("No such user", mapOf("code" to "NOT_FOUND"))
            if (resolvers.connectionRequest(from, to) == null) {
                // a request in the recipient's notifications (NotificationResolvers answers it)
                val id = Store.newId("request")
                store.requests[id] = linkedMapOf(
                    "id" to id, "userId" to to, "type" to "CONNECTION_REQUEST", "fromUserId" to from,
                    "fromPersonId" to store.people.firstOrNull { it["eventId"] == args["eventId"] && it["userId"] == from }?.get("id"),
                    "eventId" to args["eventId"], "message" to (args["message"] as String?)?.takeIf { it.isNotEmpty() },
                    "minutesAgo" to 0L, "seen" to false, "status" to "PENDING"
                )
            }
            true
        }
        m["Core_qualifyConnection"] = { args, viewer ->
            connection(args, viewer)[key(viewer, "rating")] = args["rating"]
            true
        }
        m["Core_updateConnection"] = { args, viewer ->
            val connection = connection(args, viewer)
            connection[key(viewer, "note")] = args["note"]
            connection[key(viewer, "tags")] = args["tags"]
            true
        }
        m["Core_deleteConnection"] = { args, viewer ->
            store.connections.remove(connection(args, viewer))
            true
        }
    }

    /** The viewer's connection with the user in args; each side keeps its own rating, note and tags. */
    private fun connection(args: Map<String, Any?>, viewer: Viewer): Record {
        val me = viewer.userId ?: throw unauthenticated()
        val other = args["userId"]
        return store.connections.firstOrNull {
            (it["userId"] == me && it["otherId"] == other) || (it["userId"] == other && it["otherId"] == me)
        } ?: throw GraphQlError("Not connected", mapOf("code" to "NOT_FOUND"))
    }

    private fun key(viewer: Viewer, field: String) = "${viewer.userId}.$field"

    private fun unauthenticated() = GraphQlError("Not signed in", mapOf("code" to "UNAUTHENTICATED"))

    // ---- the attendee list ----

    private fun peopleView(viewId: String, viewer: Viewer): Record {
        val event = store.events.firstOrNull { e -> (e["views"] as List<*>).any { (it as Map<*, *>)["id"] == viewId } }
            ?: throw GraphQlError("No such view", mapOf("code" to "NOT_FOUND"))
        val view = (event["views"] as List<*>).map { it as Map<*, *> }.first { it["id"] == viewId }
        // everyone of the event but those who hide themselves (the user always sees themselves)
        val people = store.people.filter { it["eventId"] == event["id"] && (it["hidden"] != true || it["userId"] == viewer.userId) }
        val mine = people.firstOrNull { it["userId"] != null && it["userId"] == viewer.userId }
        return obj(
            "Core_EventPeopleListView", "id" to viewId, "viewMode" to (view["viewMode"] ?: "LIST"), "sortingType" to view["sortingType"],
            "isVisible" to (mine != null && mine["hidden"] != true),
            "filters" to listOf(typeFilter(people)),
            // the order asked for, or else the view's
            "people" to Fn { a -> peoplePage(people, a + ("sort" to (a["sort"] ?: view["sortingType"])), viewer) }
        )
    }

    /** The filter by person type, one value per type among the event's people. */
    private fun typeFilter(people: List<Record>): Record = obj(
        "Core_EventFilter", "id" to "filter-person-type", "name" to "Type", "displayName" to "Type", "display" to "LIST",
        "values" to people.mapNotNull { it["type"] as String? }.distinct().map {
            obj("Core_EventFilterValue", "_id" to "type-$it", "value" to it, "name" to it.lowercase().replaceFirstChar(Char::uppercase), "color" to null, "path" to null)
        }
    )

    private fun peoplePage(all: List<Record>, args: Map<String, Any?>, viewer: Viewer): Record {
        val me = viewer.userId
        fun user(p: Record) = (p["userId"] as String?)?.let { store.user(it) }
        fun pick(p: Record, key: String) = (p[key] ?: user(p)?.get(key)) as String?
        var list = all.filter { it["userId"] == null || it["userId"] != me }
        when (args["section"]) {
            // people sharing a matchmaking criterion with the user
            "MATCHMAKING" -> {
                val mine = (me?.let { store.user(it)["criteria"] } as List<*>?).orEmpty()
                list = list.filter { p -> (user(p)?.get("criteria") as List<*>?).orEmpty().any { it in mine } }
            }
            // people connected with the user's connections, not yet with the user
            "RECOMMENDED" -> list = list.filter { p ->
                val id = p["userId"]
                id != null && !connected(id, me) && store.users.any { u -> connected(u["id"], me) && connected(u["id"], id) }
            }
        }
        (args["search"] as String?)?.takeIf { it.isNotBlank() }?.let { s ->
            list = list.filter { p -> listOf("firstName", "lastName", "jobTitle", "organization").any { pick(p, it)?.contains(s.trim(), true) == true } }
        }
        for (filter in (args["filters"] as List<*>?).orEmpty().map { it as Map<*, *> }) {
            for (choice in (filter["mustEventFiltersIn"] as List<*>?).orEmpty().map { it as Map<*, *> }) {
                val values = (choice["values"] as List<*>).toSet()
                list = list.filter { "type-${it["type"]}" in values }
            }
            if (filter["onlyConnections"] == true) list = list.filter { connected(it["userId"], me) }
        }
        list = when (args["sort"]) {
            "LAST_NAME" -> list.sortedBy { pick(it, "lastName").orEmpty() }
            "CREATED_AT" -> list.reversed()
            "TYPE" -> list.sortedBy { it["type"] as String? }
            else -> list.sortedBy { pick(it, "firstName").orEmpty() }
        }
        return store.page(list, args).connection("Core_EventPeopleConnection").apply {
            @Suppress("UNCHECKED_CAST")
            this["nodes"] = (this["nodes"] as List<Record>).map { resolvers.person(it, viewer) }
        }
    }

    private fun connected(a: Any?, b: Any?): Boolean = a != null && b != null &&
        store.connections.any { (it["userId"] == a && it["otherId"] == b) || (it["userId"] == b && it["otherId"] == a) }
}
