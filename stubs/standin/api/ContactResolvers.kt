// Stand-in for the API server (part of ApiStandIn, see there): the root fields of the contacts
// screen - the viewer's connections (the seed's "connections", with the tags the viewer gave them)
// and own contacts (the seed's "contacts"), the viewer's tags, and an export of them all as a CSV
// file served under /media/.
package standin.api

class ContactResolvers(private val store: Store) {

    fun register() {
        store.queries["Core_myConnections"] = { args, viewer -> store.page(nodes(me(viewer)), args).connection("Core_MyConnectionsConnection") }
        store.queries["Core_myConnectionTags"] = { _, viewer ->
            val me = me(viewer)
            myConnections(me).flatMap { tags(it, me) }.distinct().sorted().map { obj("Core_ConnectionTag", "name" to it) }
        }
        store.queries["Core_exportMyContacts"] = { _, viewer -> export(me(viewer)) }
    }

    private fun me(viewer: Viewer) = viewer.userId ?: throw GraphQlError("Not signed in", mapOf("code" to "UNAUTHENTICATED"))

    private fun myConnections(me: String) = store.connections.filter { it["userId"] == me || it["otherId"] == me }

    @Suppress("UNCHECKED_CAST")
    private fun tags(connection: Map<String, Any?>, me: String) = (connection["$me.tags"] as List<String>?).orEmpty()

    /** The connections (as the other user) and the own contacts, each with its tags. */
    private fun nodes(me: String): List<Record> {
        val users = myConnections(me).mapNotNull { connection ->
            val otherId = if (connection["userId"] == me) connection["otherId"] else connection["userId"]
            val user = store.users.firstOrNull { it["id"] == otherId } ?: return@mapNotNull null
            obj(
                "Core_ConnectionUser", "id" to user["id"], "firstName" to user["firstName"], "lastName" to user["lastName"],
                "jobTitle" to user["jobTitle"], "organization" to user["organization"],
                "phoneNumbers" to (user["phoneNumbers"] as List<*>?).orEmpty().map { (it as Map<*, *>)["formattedNumber"] },
                "websiteUrl" to user["websiteUrl"], "updatedAt" to connection["updatedAt"],
                "tags" to tags(connection, me).map { obj("Core_ConnectionTag", "name" to it) }
            )
        }
        val contacts = store.contacts.filter { it["ownerId"] == me }.map { contact ->
            obj(
                "Core_Contact", "id" to contact["id"], "firstName" to contact["firstName"], "lastName" to contact["lastName"],
                "jobTitle" to contact["position"], "organization" to contact["company"],
                "phoneNumbers" to (contact["phones"] as List<*>?).orEmpty().map { (it as Map<*, *>)["number"] },
                "websiteUrl" to contact["website"], "updatedAt" to contact["updatedAt"], "tags" to listOf<Record>()
            )
        }
        return users + contacts
    }

    /** A CSV file of the connections and contacts, kept as an upload; its address. */
    private fun export(me: String): String {
        val columns = listOf("firstName", "lastName", "jobTitle", "organization", "websiteUrl")
        val csv = StringBuilder(columns.joinToString(",")).append('\n')
        nodes(me).forEach { node ->
            csv.append(columns.joinToString(",") { "\"" + (node[it] ?: "").toString().replace("\"", "\"\"") + "\"" }).append('\n')
        }
        val id = Store.newId("export") + ".csv"
        store.uploads[id] = "text/csv" to csv.toString().toByteArray()
        return (ApiStandIn.url() ?: "") + "/media/$id"
    }
}
