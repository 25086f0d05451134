// Stand-in for the API server (part of ApiStandIn, see there): the scan area's root fields. A
// scanned code is looked up in the seed's "scanCodes" (a badge names an event person, a swapcode a
// user); scanning someone connects the viewer with them.
package standin.api

class ScanResolvers(private val store: Store, private val resolvers: Resolvers) {
    private val codes: List<Map<*, *>> = store.scanCodes

    fun register() {
        store.abstractTypes["Core_ScanCodeResult"] =
            setOf("Core_ScanCodeEventPerson", "Core_ScanCodeFailure", "Core_ScanCodeMe", "Core_ScanCodeUser")
        store.mutations["Core_scanCode"] = { args, viewer -> scanCode(args["code"] as String, viewer) }
    }

    private fun scanCode(code: String, viewer: Viewer): Record {
        val self = viewer.userId ?: throw GraphQlError("Not signed in", mapOf("code" to "UNAUTHENTICATED"))
        val entry = codes.firstOrNull { it["code"] == code } ?: return failure("CODE_NOT_FOUND", null)
        val person = (entry["personId"] as String?)?.let { id -> store.people.first { it["id"] == id } }
        if (person != null) {
            val event = store.event(person["eventId"] as String)
            if (!store.isAttending(event, viewer)) {
                return failure("EVENT_NOT_JOINED", event["ticketUrl"] ?: "https://app.example/${event["slug"]}")
            }
        }
        val userId = (person?.get("userId") ?: entry["userId"]) as String?
        if (userId == self) return obj("Core_ScanCodeMe", "me" to resolvers.user(store.user(self), viewer))
        val isNew = userId != null && connect(self, userId, person?.get("eventId"))
        return if (person != null) {
            obj("Core_ScanCodeEventPerson", "isNewConnection" to isNew, "person" to resolvers.person(person, viewer))
        } else {
            obj("Core_ScanCodeUser", "isNewConnection" to isNew, "user" to resolvers.user(store.user(userId!!), viewer))
        }
    }

    /** Connects two users; false when they were connected already. */
    private fun connect(userId: String, otherId: String, eventId: Any?): Boolean {
        val known = store.connections.any {
            (it["userId"] == userId && it["otherId"] == otherId) || (it["userId"] == otherId && it["otherId"] == userId)
        }
        if (!known) store.connections += linkedMapOf("userId" to userId, "otherId" to otherId, "eventId" to eventId)
        return !known
    }

    private fun failure(errorCode: String, redirectUrl: Any?): Record =
        obj("Core_ScanCodeFailure", "errorCode" to errorCode, "errorRedirectUrl" to redirectUrl)
}
