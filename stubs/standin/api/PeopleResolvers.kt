// Stand-in for the API server (part of ApiStandIn, see there): the root fields of people and
// contacts - connection requests sent (NotificationResolvers answers them), connections qualified, updated and ended.
package standin.api

class PeopleResolvers(private val store: Store, private val resolvers: Resolvers) {

    fun register() {
        val m = store.mutations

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
}
