// Stand-in for the API server (part of ApiStandIn, see there): companies - a user's company (its
// members are the users whose companyId names it, its admins are listed in its "admins"), the
// search to join one, creating one (its creator becomes its admin), changing it (admins only),
// joining and leaving one, and the tags the user has used, for suggestions.
package standin.api

class CompanyResolvers(private val store: Store) {

    fun register() {
        val m = store.mutations
        store.queries["Core_companies"] = { args, viewer ->
            val search = (args["search"] as String?).orEmpty().trim()
            val found = store.companies.filter { search.isNotEmpty() && (it["name"] as String).contains(search, true) }
                .sortedBy { it["name"] as String }
            store.page(found.map { company(it, viewer) }, args).connection("Core_CompanyConnection")
        }
        store.queries["Core_userTags"] = { args, viewer ->
            val me = me(viewer)
            val search = (args["search"] as String?).orEmpty().trim()
            val used = store.companies.flatMap { (it["tags"] as List<*>?).orEmpty() } +
                store.connections.flatMap { (it["$me.tags"] as List<*>?).orEmpty() }
            used.map { it as String }.distinct().filter { it.startsWith(search, true) }.sorted()
        }
        m["Core_createCompany"] = { args, viewer ->
            val user = store.user(me(viewer))
            val input = args["company"] as Map<*, *>
            val name = (input["name"] as String?)?.trim()
            if (name.isNullOrEmpty()) throw GraphQlError("A company needs a name", mapOf("code" to "BAD_USER_INPUT"))
            val company = linkedMapOf<String, Any?>("id" to Store.newId("company"), "admins" to mutableListOf(user["id"]))
            company.putAll(fields(input))
            store.companies += company
            join(user, company)
            true
        }
        m["Core_updateCompany"] = { args, viewer ->
            val company = mine(viewer)
            if (viewer.userId !in (company["admins"] as List<*>?).orEmpty()) {
                throw GraphQlError("Only the company's admins may change it", mapOf("code" to "FORBIDDEN"))
            }
            company.putAll(fields(args["company"] as Map<*, *>))
            store.users.filter { it["companyId"] == company["id"] }.forEach { it["organization"] = company["name"] }
            true
        }
        m["Core_joinCompany"] = { args, viewer ->
            val company = store.companies.firstOrNull { it["id"] == args["companyId"] }
                ?: throw GraphQlError("No such company", mapOf("code" to "NOT_FOUND"))
            join(store.user(me(viewer)), company)
            true
        }
        m["Core_leaveCompany"] = { _, viewer ->
            val company = mine(viewer)
            (company["admins"] as MutableList<*>?)?.remove(viewer.userId)
            store.user(viewer.userId!!).apply { remove("companyId"); remove("organization") }
            true
        }
    }

    /** A company as the viewer sees it: whether they are its admin, a member, or neither. */
    fun company(c: Record, viewer: Viewer): Record {
        val status = when {
            viewer.userId != null && viewer.userId in (c["admins"] as List<*>?).orEmpty() -> "ADMIN"
            viewer.userId != null && store.user(viewer.userId)["companyId"] == c["id"] -> "MEMBER"
            else -> "NONE"
        }
        return obj("Core_Company").apply { putAll(c); put("tags", c["tags"] ?: emptyList<String>()); put("userStatus", status) }
    }

    private fun join(user: Record, company: Record) {
        user["companyId"] = company["id"]
        user["organization"] = company["name"]
    }

    /** The fields an input sets (the website is kept as websiteUrl). */
    private fun fields(input: Map<*, *>): Map<String, Any?> =
        input.entries.associate { (k, v) -> (if (k == "websiteUrl" || k == "website") "websiteUrl" else k as String) to v }

    private fun mine(viewer: Viewer): Record {
        val id = store.user(me(viewer))["companyId"]
        return store.companies.firstOrNull { it["id"] == id } ?: throw GraphQlError("Not in a company", mapOf("code" to "NOT_FOUND"))
    }

    private fun me(viewer: Viewer): String = viewer.userId ?: throw GraphQlError("Not signed in", mapOf("code" to "UNAUTHENTICATED"))
}
