// Stand-in for the API server (part of ApiStandIn, see there): the exhibitor and product root fields.
package standin.api

class ExhibitorResolvers(private val store: Store, private val resolvers: Resolvers) {

    fun register() {
        val m = store.mutations

        m["Core_toggleBookmarkExhibitor"] = { args, viewer ->
            val id = args["exhibitorId"] as String
            if (viewer.userId == null) throw GraphQlError("Not signed in", mapOf("code" to "UNAUTHENTICATED"))
            if (store.exhibitors.none { it["id"] == id }) throw GraphQlError("No such exhibitor", mapOf("code" to "NOT_FOUND"))
            store.toggleBookmark(viewer.userId, id)
        }
    }
}
