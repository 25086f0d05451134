// Stand-in for the API server (part of ApiStandIn, see there): the root fields of people and
// contacts - connection requests sent and answered, connections qualified, updated and ended.
package standin.api

class PeopleResolvers(private val store: Store) {

    fun register() {
        val m = store.mutations

        m["Core_requestConnection"] = { args, viewer ->
            val from = viewer.userId ?: throw unauthenticated()
            val to = args["userId"] as String
            if (store.users.none { it["id"] == to }) throw GraphQlError("No such user", mapOf("code" to "NOT_FOUND"))
            if (store.connectionRequests.none { it["fromId"] == from && it["toId"] == to }) {
                store.connectionRequests += linkedMapOf(
                    "id" to Store.newId("request"), "fromId" to from, "toId" to to,
                    "eventId" to args["eventId"], "message" to (args["message"] as String?)?.takeIf { it.isNotEmpty() }
                )
            }
            true
        }
        m["Core_answerConnectionRequest"] = { args, viewer ->
            val request = store.connectionRequests.firstOrNull { it["id"] == args["requestId"] && it["toId"] == viewer.userId }
                ?: throw GraphQlError("No such request", mapOf("code" to "NOT_FOUND"))
            store.connectionRequests.remove(request)
            if (args["accept"] == true) {
                store.connections += linkedMapOf("userId" to request["toId"], "otherId" to request["fromId"], "eventId" to request["eventId"])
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
