// Stand-in for the API server (part of ApiStandIn, see there): the legacy REST calls of the sign-up
// (NetworkManager / NetworkService: POST graphql/v1/<route id> with {"data": {"variables": ...}},
// POST /send-email) and the legacy GraphQL mutations (Core_setPassword, Core_unregisterDeviceId).
// Answers are built from the Store and the signed-in viewer, in the shape the legacy readers take
// ({"data": {"user": ...}} for UserListResponse).
package standin.api

import com.google.gson.JsonObject
import com.google.gson.JsonParser

class Legacy(private val store: Store) {
    /** Pending password-reset e-mails, by address (a real server would send them). */
    val resetEmails = mutableListOf<String>()

    fun register() {
        store.mutations["Core_setPassword"] = { args, viewer ->
            val user = store.user(viewer.userId ?: throw GraphQlError("Sign in first", mapOf("code" to "UNAUTHENTICATED")))
            val password = args["password"] as String? ?: ""
            // weak: shorter than 8 characters, or letters only
            if (password.length < 8 || password.all { it.isLetter() }) throw GraphQlError("The password is too weak", mapOf("code" to "WEAK_PASSWORD"))
            user["password"] = password
            true
        }
        store.mutations["Core_unregisterDeviceId"] = { args, viewer ->
            val user = store.user(viewer.userId ?: throw GraphQlError("Sign in first", mapOf("code" to "UNAUTHENTICATED")))
            @Suppress("UNCHECKED_CAST")
            (user["deviceIds"] as MutableList<Any?>?)?.remove(args["deviceId"]) ?: false
        }
    }

    /** The legacy route's answer (status, body), or null when the path is not a legacy route. */
    fun route(path: String, body: String, viewer: Viewer): Pair<Int, Any?>? {
        if (path.endsWith("/send-email")) {
            val email = body.split('&').map { it.split('=', limit = 2) }.firstOrNull { it[0] == "username" }
                ?.getOrNull(1)?.let { java.net.URLDecoder.decode(it, "UTF-8") }
            val user = store.users.firstOrNull { it["email"] == email } ?: return 404 to errors("NOT_FOUND", "No account for this e-mail")
            resetEmails += user["email"] as String
            return 200 to mapOf("data" to mapOf("sent" to true))
        }
        val route = path.substringAfter("/graphql/v1/", "").takeIf { it.isNotEmpty() } ?: return null
        val variables = body.takeIf { it.isNotBlank() }?.let { JsonParser.parseString(it) }
            ?.takeIf { it.isJsonObject }?.asJsonObject?.getAsJsonObject("data")?.getAsJsonObject("variables") ?: JsonObject()
        if (route == CREATE_USER) return createUser(variables)
        val self = viewer.userId?.let { store.user(it) } ?: return 401 to errors("UNAUTHENTICATED", "Sign in first")
        return when (route) {
            MY_PROFILE -> 200 to userData(self)
            UPDATE_USER -> {
                if (variables.string("_id") != null && variables.string("_id") != self["id"]) return 403 to errors("FORBIDDEN", "Not your profile")
                variables.getAsJsonObject("userData")?.let { update(self, it) }
                200 to userData(self)
            }
            JOIN_EVENT -> {
                val code = variables.string("code").orEmpty()
                val event = store.events.firstOrNull { it["slug"].toString().equals(code, true) || it["id"] == code }
                    ?: return 200 to (errors("INVALID_CODE", "No event for this code") + mapOf("data" to mapOf("user" to null)))
                store.join(self["id"] as String, event)
                200 to userData(self)
            }
            EVENT_PROFILE -> 200 to mapOf("data" to mapOf("user" to pending(self, variables.string("eventID"))?.let { person(it) }))
            APPLY_EVENT_PROFILE -> {
                val eventId = variables.string("eventID")
                pending(self, eventId)?.let { p ->
                    p["userId"] = self["id"]
                    store.join(self["id"] as String, store.event(eventId!!))
                }
                // the changes the user's event profile waits for become the user's profile
                changed(self, eventId)?.let { p ->
                    PROFILE_KEYS.forEach { key -> p.remove(key)?.let { self[key] = it } }
                    p.remove("hasPendingChanges")
                }
                200 to userData(self)
            }
            DISCARD_EVENT_PROFILE -> {
                pending(self, variables.string("eventID"))?.let { store.people.remove(it) }
                changed(self, variables.string("eventID"))?.let { p ->
                    PROFILE_KEYS.forEach { p.remove(it) }
                    p.remove("hasPendingChanges")
                }
                200 to userData(self)
            }
            else -> 404 to errors("NOT_FOUND", "No legacy route $route")
        }
    }

    private fun createUser(variables: JsonObject): Pair<Int, Any?> {
        val email = variables.getAsJsonObject("personData")?.string("email")
        val password = variables.string("plainPassword")
        if (email.isNullOrBlank() || password.isNullOrBlank()) return 400 to errors("INVALID", "E-mail and password are needed")
        if (store.users.any { it["email"] == email }) return 200 to (errors("EMAIL_TAKEN", "An account exists for this e-mail") + mapOf("data" to mapOf("user" to null)))
        val user: Record = linkedMapOf("id" to Store.newId("user"), "email" to email, "password" to password)
        store.users += user
        val tokens = store.issueTokens(user["id"] as String)
        return 200 to mapOf("data" to mapOf("user" to legacyUser(user) + mapOf(
            "accessToken" to mapOf("token" to tokens.accessToken, "expiresIn" to 3600),
            "refreshToken" to mapOf("token" to tokens.refreshToken)
        )))
    }

    /** An organiser-made profile in the event with the user's e-mail, not linked to an account yet. */
    private fun pending(self: Record, eventId: String?): Record? =
        store.people.firstOrNull { it["eventId"] == eventId && it["userId"] == null && it["email"] == self["email"] }

    /** The user's own event profile when it has changes waiting for the user (its own profile keys). */
    private fun changed(self: Record, eventId: String?): Record? =
        store.people.firstOrNull { it["eventId"] == eventId && it["userId"] == self["id"] && it["hasPendingChanges"] == true }

    private fun update(user: Record, data: JsonObject) {
        for ((key, field) in mapOf("firstName" to "firstName", "lastName" to "lastName", "jobTitle" to "jobTitle",
            "organization" to "organization", "photoUrl" to "photoUrl", "biography" to "biography", "websiteUrl" to "websiteUrl")) {
            if (data.has(key) && !data[key].isJsonNull) user[field] = data[key].asString
        }
    }

    private fun userData(user: Record) = mapOf("data" to mapOf("user" to legacyUser(user)))

    /** A user in the legacy profile's keys (UserGraphQL). */
    private fun legacyUser(u: Map<*, *>): Map<String, Any?> = mapOf(
        "id" to u["id"], "firstName" to u["firstName"], "lastName" to u["lastName"],
        "email" to u["email"], "primaryEmail" to u["email"], "job" to u["jobTitle"], "organization" to u["organization"],
        "photoUrl" to u["photoUrl"], "photoThumbnail" to u["photoUrl"], "biography" to u["biography"], "websiteUrl" to u["websiteUrl"],
        "userStatus" to "SELF"
    )

    private fun person(p: Map<*, *>): Map<String, Any?> = legacyUser(p) + mapOf("id" to p["id"], "userStatus" to "NONE")

    /** The legacy error entry (`Error`): a numeric `code`, the error's name in `errorCode`. */
    private fun errors(code: String, message: String) = mapOf("errors" to listOf(mapOf(
        "code" to when (code) { "UNAUTHENTICATED" -> 401; "FORBIDDEN" -> 403; "NOT_FOUND" -> 404; "EMAIL_TAKEN" -> 409; else -> 400 },
        "errorCode" to code, "message" to message)))

    private fun JsonObject.string(key: String): String? = get(key)?.takeUnless { it.isJsonNull }?.asString

    companion object {
        const val MY_PROFILE = "1695bca4-e406-11e7-82b4-0242ac120002"
        const val CREATE_USER = "50bee8b6-b019-11e7-a9da-0242ac120005"
        const val UPDATE_USER = "070f5c58-b019-11e7-a9da-0242ac120005"
        const val JOIN_EVENT = "858d1f27-9d51-11e7-a9da-0242ac120005"
        const val EVENT_PROFILE = "15633193-df31-11e7-82b4-0242ac120002"
        const val APPLY_EVENT_PROFILE = "22434124-db69-11e7-82b4-0242ac120002"
        const val DISCARD_EVENT_PROFILE = "9549a167-dfeb-11e7-82b4-0242ac120002"
        /** The profile keys an event profile may hold over the user's (Resolvers.person picks them first). */
        val PROFILE_KEYS = listOf("firstName", "lastName", "jobTitle", "organization", "email", "biography", "photoUrl", "websiteUrl")
    }
}
