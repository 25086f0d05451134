// Stand-in for the API server (part of ApiStandIn, see there): the signed-in user's account (the Me
// tab): settings (language, exhibitor teams, organized events), swapcode and profile changes.
package standin.api

class MeResolvers(private val store: Store, private val resolvers: Resolvers) {

    fun register() {
        val q = store.queries
        val m = store.mutations

        q["me"] = { _, viewer -> self(viewer) }
        q["Core_viewer"] = { _, viewer -> obj("Core_Viewer", "user" to self(viewer)) }
        q["Core_myTeams"] = { _, viewer ->
            val id = signedIn(viewer)
            store.exhibitors.filter { id in (it["members"] as List<*>) }.map { resolvers.exhibitor(it, viewer) }
        }
        q["Core_organizedEvents"] = { _, viewer ->
            val id = signedIn(viewer)
            obj("Core_EventsConnection", "nodes" to store.events.filter { id in (it["admins"] as List<*>) }.map { resolvers.event(it, viewer) })
        }

        // the profile fields the input gives are stored (preferences merged), then the user is read back
        m["Core_updateSelfUser"] = { args, viewer ->
            val user = store.user(signedIn(viewer))
            for ((key, value) in args["input"] as Map<*, *>) {
                if (key == "preferences") {
                    user["preferences"] = ((user["preferences"] as Map<*, *>?).orEmpty() + (value as Map<*, *>))
                } else {
                    user[key as String] = value
                }
            }
            self(viewer)
        }
    }

    /** The signed-in user with the account-only fields: the swapcode image and the preferences. */
    private fun self(viewer: Viewer): Record {
        val user = store.user(signedIn(viewer))
        return resolvers.user(user, viewer).apply {
            this["swapcodeUrl"] = "https://images.app.example/swapcodes/${user["id"]}.png"
            this["preferences"] = obj("Core_UserPreferences", "hidePresenceStatus" to ((user["preferences"] as Map<*, *>?)?.get("hidePresenceStatus") == true))
        }
    }

    private fun signedIn(viewer: Viewer): String =
        viewer.userId ?: throw GraphQlError("Not signed in", mapOf("code" to "UNAUTHENTICATED"))
}
