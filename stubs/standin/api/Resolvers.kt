// Stand-in for the API server (part of ApiStandIn, see there): the GraphQL objects built from the
// Store for a viewer, and the root-field resolvers. Each later screen adds its root fields to
// register() and, where needed, object builders here.
package standin.api

import java.time.ZonedDateTime

class Resolvers(private val store: Store) {

    fun register() {
        val q = store.queries
        val m = store.mutations

        // the events home: "my events" (upcoming / past) and suggestions
        q["Core_events"] = { args, viewer -> myEvents(args, viewer) }
        q["Core_suggestedEvents"] = { args, viewer ->
            store.page(suggested(viewer), args).connection("Core_EventsConnection").mapNodes { event(it, viewer) }
        }
        q["Core_event"] = { args, viewer -> findEvent(args, viewer)?.let { event(it, viewer) } ?: throw notFound("event") }

        // joining
        m["Core_joinPublicEvent"] = { args, viewer -> join(args, viewer, "Core_JoinPublicEventPayload", publicOnly = true) }
        m["Core_joinOrganizationEvent"] = { args, viewer -> join(args, viewer, "Core_JoinOrganizationEventPayload", publicOnly = false) }

        // the signed-in user
        val self: Resolver = { _, viewer -> viewer.userId?.let { user(store.user(it), viewer) } ?: throw unauthenticated() }
        q["me"] = self
        q["Core_me"] = self
        q["Core_selfUser"] = self
        q["Core_user"] = { args, viewer ->
            val id = (args["_id"] ?: args["id"] ?: args["userId"]) as String?
            store.users.firstOrNull { it["id"] == id }?.let { user(it, viewer) } ?: throw notFound("user")
        }

        // the application's remote configuration
        q["Core_appConfig"] = { _, _ -> obj("Core_AppConfig").apply { putAll(store.app) } }

        ExhibitorResolvers(store, this).register()
        MeResolvers(store, this).register()

        // the scan area (ScanResolvers.kt)
        ScanResolvers(store, this).register()

        // My Visit and meetings (MeetingResolvers.kt)
        MeetingResolvers(store, this).register()

        // the contacts screen (ContactResolvers.kt)
        ContactResolvers(store).register()
    }

    // ---- events -------------------------------------------------------------------------------

    /** The viewer's events, filtered (filters = any of, each an all-of), sorted and paged. */
    private fun myEvents(args: Map<String, Any?>, viewer: Viewer): Record {
        var list = store.events.filter { store.isAttending(it, viewer) }
        val filters = args["filters"] as List<*>?
        if (!filters.isNullOrEmpty()) list = list.filter { e -> filters.any { matches(e, it as Map<*, *>) } }
        (args["search"] as String?)?.takeIf { it.isNotBlank() }?.let { s ->
            list = list.filter { (it["title"] as String).contains(s, ignoreCase = true) }
        }
        list = sort(list, args["sort"])
        return store.page(list, args).connection("Core_EdgeListEvent", "Core_PageInfoType").mapNodes { event(it, viewer) }
    }

    private fun matches(event: Record, filter: Map<*, *>): Boolean = filter.all { (key, value) ->
        when (key) {
            "eventStatus" -> store.status(event) == value
            "search", "title" -> (event["title"] as String).contains(value as String, ignoreCase = true)
            "type" -> event["type"] == value
            else -> true
        }
    }

    private fun sort(list: List<Record>, sort: Any?): List<Record> {
        var sorted = list.sortedBy { it["_begins"] as ZonedDateTime }
        val first = (sort as? List<*>)?.firstOrNull() as? Map<*, *> ?: return sorted
        when (first["field"]) {
            "TITLE" -> sorted = list.sortedBy { it["title"] as String }
            "ENDS_AT" -> sorted = list.sortedBy { it["_ends"] as ZonedDateTime }
        }
        return if (first["order"] == "DESC") sorted.reversed() else sorted
    }

    /** Public events not over yet that the viewer has not joined, soonest first. */
    private fun suggested(viewer: Viewer): List<Record> = store.events
        .filter { it["public"] == true && !store.isAttending(it, viewer) && store.status(it) != "PAST" }
        .sortedBy { it["_begins"] as ZonedDateTime }

    private fun findEvent(args: Map<String, Any?>, viewer: Viewer): Record? {
        val id = args["_id"] ?: args["id"] ?: args["eventId"]
        val slug = args["slug"]
        return store.events.firstOrNull { (id != null && it["id"] == id) || (slug != null && it["slug"] == slug) }
            ?.takeIf { store.canSee(it, viewer) }
    }

    private fun join(args: Map<String, Any?>, viewer: Viewer, payloadType: String, publicOnly: Boolean): Record {
        val input = args["input"] as? Map<*, *> ?: args
        val event = store.events.firstOrNull { it["id"] == input["eventId"] }
        val error: Pair<String, String>? = when {
            viewer.userId == null -> "UNAUTHENTICATED" to "Sign in to join an event"
            event == null -> "NOT_FOUND" to "No such event"
            publicOnly && event["public"] != true -> "FORBIDDEN" to "This event is not public"
            else -> null
        }
        if (error != null) {
            return obj(payloadType, "event" to null, "errors" to listOf(obj("Core_PayloadError", "code" to error.first, "message" to error.second)))
        }
        store.join(viewer.userId!!, event!!)
        return obj(payloadType, "event" to event(event, viewer), "errors" to null)
    }

    fun event(e: Record, viewer: Viewer): Record {
        val attending = store.isAttending(e, viewer)
        return obj(
            "Core_Event",
            "_id" to e["id"], "slug" to e["slug"], "title" to e["title"], "timezone" to e["timezone"], "type" to e["type"],
            "bannerUrl" to e["bannerUrl"], "ticketUrl" to e["ticketUrl"], "htmlDescription" to e["htmlDescription"],
            "twitterHashtag" to e["twitterHashtag"], "longitude" to e["longitude"], "latitude" to e["latitude"],
            "translationLanguages" to e["translationLanguages"],
            "beginsAt" to store.date(e["_begins"]), "endsAt" to store.date(e["_ends"]),
            "canRegister" to (e["public"] == true && !attending && store.status(e) != "PAST"),
            "userStatus" to obj("Core_EventUserStatus", "isAdmin" to (viewer.userId in (e["admins"] as List<*>)), "isAttending" to attending),
            "contents" to Fn {
                obj("Core_EventContents", "viewsLayout" to e["viewsLayout"], "views" to (e["views"] as List<*>).map { view(it as Map<*, *>) })
            },
            "address" to (e["address"] as Map<*, *>?)?.let { address(it) },
            "configuration" to obj("Core_EventConfiguration").apply { putAll(e["configuration"] as Map<String, Any?>) },
            "sponsorsByCategory" to Fn { (e["sponsorsByCategory"] as List<*>).map { sponsorCategory(it as Map<*, *>, viewer) } },
            "advertisements" to Fn { (e["advertisements"] as List<*>).map { advertisement(it as Map<*, *>, viewer) } },
            "banner" to (e["banner"] as Map<*, *>?)?.let { b ->
                obj("Core_EventBanner", "imageUrl" to b["imageUrl"], "embeddedVideo" to (b["embeddedVideo"] as Map<*, *>?)?.let { copy(it) })
            },
            "eventPerson" to Fn {
                store.people.firstOrNull { it["eventId"] == e["id"] && it["userId"] != null && it["userId"] == viewer.userId }
                    ?.let { person(it, viewer) }
            }
        )
    }

    private fun view(v: Map<*, *>): Record {
        val view = copy(v)
        if (view["__typename"] == "Core_EventProductListView" || view["__typename"] == "Core_EventProductListViewV2") {
            view["category"] = store.productCategories.firstOrNull { it["id"] == v["categoryId"] }?.let { productCategory(it) }
        }
        return view
    }

    private fun sponsorCategory(c: Map<*, *>, viewer: Viewer): Record = obj(
        "Core_SponsorsByCategory", "name" to c["name"],
        "sponsors" to (c["sponsors"] as List<*>).map { s ->
            s as Map<*, *>
            val exhibitor = store.exhibitors.firstOrNull { it["id"] == s["exhibitorId"] }
            if (exhibitor != null) {
                obj(
                    "Core_SponsorExhibitor", "_id" to s["id"], "name" to exhibitor["name"], "logoUrl" to exhibitor["logoUrl"], "mode" to s["mode"],
                    "redirect" to obj("Core_SponsorRedirect", "resourceId" to exhibitor["id"]),
                    "exhibitor" to Fn { exhibitor(exhibitor, viewer) }
                )
            } else {
                obj("Core_Sponsor", "_id" to s["id"], "name" to s["name"], "logoUrl" to s["logoUrl"], "mode" to s["mode"], "externalUrl" to s["externalUrl"])
            }
        }
    )

    private fun advertisement(a: Map<*, *>, viewer: Viewer): Record {
        val exhibitor = store.exhibitors.firstOrNull { it["id"] == a["exhibitorId"] }
        return if (exhibitor != null) {
            obj("Core_ExhibitorAdvertisement", "id" to a["id"], "imageUrl" to a["imageUrl"], "exhibitor" to Fn { exhibitor(exhibitor, viewer) })
        } else {
            obj("Core_RedirectUrlAdvertisement", "id" to a["id"], "imageUrl" to a["imageUrl"], "redirectUrl" to a["redirectUrl"])
        }
    }

    // ---- exhibitors, products, people, users --------------------------------------------------

    fun exhibitor(x: Record, viewer: Viewer): Record = obj(
        "Core_Exhibitor",
        "_id" to x["id"], "name" to x["name"], "description" to x["description"], "htmlDescription" to x["htmlDescription"],
        "logoUrl" to x["logoUrl"], "booth" to x["booth"], "type" to x["type"], "categories" to x["categories"],
        "websiteUrl" to x["websiteUrl"], "canTalkTo" to x["canTalkTo"],
        "isBookmarked" to store.isBookmarked(viewer, x["id"]),
        "groupBy" to x["group"]?.let { obj("Core_GroupBy", "name" to it) },
        "event" to Fn { event(store.event(x["eventId"] as String), viewer) }
    )

    fun productCategory(c: Record): Record =
        obj("Core_ProductCategory", "id" to c["id"], "name" to c["name"], "color" to c["color"], "imageUrl" to c["imageUrl"])

    fun person(p: Record, viewer: Viewer): Record {
        val u = (p["userId"] as String?)?.let { store.user(it) }
        fun pick(key: String): Any? = p[key] ?: u?.get(key)
        val phones = (u?.get("phoneNumbers") as List<*>?).orEmpty().map { it as Map<*, *> }
        fun phone(type: String) = phones.firstOrNull { it["type"] == type }?.let { obj("Core_PhoneNumber", "type" to type, "formattedNumber" to it["formattedNumber"]) }
        return obj(
            "Core_EventPerson",
            "id" to p["id"], "_id" to p["id"], "userId" to p["userId"],
            "firstName" to pick("firstName"), "lastName" to pick("lastName"), "jobTitle" to pick("jobTitle"),
            "organization" to pick("organization"), "email" to pick("email"), "biography" to pick("biography"),
            "photoUrl" to Fn { pick("photoUrl") }, "websiteUrl" to pick("websiteUrl"),
            "hasPendingChanges" to (p["hasPendingChanges"] == true),
            "type" to obj("Core_EventPersonType", "value" to p["type"]),
            "mobilePhone" to phone("MOBILE"), "landlinePhone" to phone("LANDLINE"),
            "address" to null,
            "userInfo" to (u?.let { userInfo(it, viewer) }),
            "event" to Fn { event(store.event(p["eventId"] as String), viewer) }
        )
    }

    fun user(u: Record, viewer: Viewer): Record {
        val isSelf = u["id"] == viewer.userId
        return obj(
            if (isSelf) "Core_SelfUser" else "Core_PublicUser",
            "_id" to u["id"], "id" to u["id"],
            "firstName" to u["firstName"], "lastName" to u["lastName"], "jobTitle" to u["jobTitle"],
            "organization" to u["organization"], "biography" to u["biography"], "labels" to (u["labels"] ?: emptyList<String>()),
            "email" to (if (isSelf) u["email"] else null), "websiteUrl" to u["websiteUrl"], "language" to u["language"],
            "photoUrl" to Fn { u["photoUrl"] },
            "phoneNumbers" to (u["phoneNumbers"] as List<*>?).orEmpty().map { obj("Core_PhoneNumber").apply { putAll(it as Map<String, Any?>) } },
            "addresses" to emptyList<Any>(), "socialNetworks" to emptyList<Any>(), "pendingRequests" to emptyList<Any>(),
            "userStatus" to if (isSelf) "SELF" else "PUBLIC",
            // the signed-in user still has to choose a password while none is stored
            "changePassword" to (isSelf && u["password"] == null),
            "userInfo" to userInfo(u, viewer),
            "qualification" to Fn {
                store.connections.firstOrNull { (it["userId"] == u["id"] && it["otherId"] == viewer.userId) || (it["userId"] == viewer.userId && it["otherId"] == u["id"]) }
                    ?.let { c -> obj("Core_ConnectionQualification", "rating" to c["${viewer.userId}.rating"], "note" to c["${viewer.userId}.note"], "tags" to c["${viewer.userId}.tags"]) }
            },
            "receivedRequest" to Fn {
                connectionRequest(u["id"], viewer.userId)?.let { obj("Core_ConnectionRequest", "_id" to it["id"], "message" to it["message"]) }
            },
            "company" to Fn { store.companies.firstOrNull { it["id"] == u["companyId"] }?.let { CompanyResolvers(store).company(it, viewer) } },
            "exhibitorList" to Fn { store.exhibitors.filter { u["id"] in (it["members"] as List<*>) }.map { exhibitor(it, viewer) } },
            "commonConnections" to Fn { args -> store.page(commonConnections(u, viewer), args, 5).connection("Core_UserConnection", "Core_PageInfoType").mapNodes { user(it, viewer) } }
        )
    }

    private fun connected(a: Any?, b: Any?): Boolean =
        store.connections.any { (it["userId"] == a && it["otherId"] == b) || (it["userId"] == b && it["otherId"] == a) }

    /** The pending connection request one user sent another, if any. */
    fun connectionRequest(from: Any?, to: Any?): Record? = store.requests.values.firstOrNull {
        it["type"] == "CONNECTION_REQUEST" && it["status"] == "PENDING" && it["userId"] == to &&
            (it["fromUserId"] ?: store.people.firstOrNull { p -> p["id"] == it["fromPersonId"] }?.get("userId")) == from
    }

    private fun commonConnections(u: Record, viewer: Viewer): List<Record> =
        store.users.filter { it["id"] != u["id"] && it["id"] != viewer.userId && connected(it["id"], u["id"]) && connected(it["id"], viewer.userId) }

    private fun userInfo(u: Map<*, *>, viewer: Viewer): Record = obj(
        "Core_UserInfo",
        "isSelf" to (u["id"] == viewer.userId), "isUser" to true,
        "isConnected" to connected(u["id"], viewer.userId),
        "hasSentRequest" to (connectionRequest(viewer.userId, u["id"]) != null),
        "hasReceivedRequest" to (connectionRequest(u["id"], viewer.userId) != null),
        "presenceStatus" to u["presenceStatus"]
    )

    private fun address(a: Map<*, *>): Record = obj("Core_Address").apply { putAll(a as Map<String, Any?>) }

    // ---- helpers ------------------------------------------------------------------------------

    private fun copy(m: Map<*, *>): Record = LinkedHashMap(m as Map<String, Any?>)

    private fun Record.mapNodes(f: (Record) -> Record): Record = apply {
        @Suppress("UNCHECKED_CAST")
        this["nodes"] = (this["nodes"] as List<Record>).map(f)
    }

    private fun notFound(what: String) = GraphQlError("No such $what", mapOf("code" to "NOT_FOUND"))

    private fun unauthenticated() = GraphQlError("Not signed in", mapOf("code" to "UNAUTHENTICATED"))
}
