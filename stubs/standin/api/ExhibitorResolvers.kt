// Stand-in for the API server (part of ApiStandIn, see there): the exhibitor and product root
// fields, computed from the seed's exhibitors, product categories and products and the viewer's
// bookmarks.
package standin.api

class ExhibitorResolvers(private val store: Store, private val resolvers: Resolvers) {

    fun register() {
        val q = store.queries
        val m = store.mutations

        q["Core_product"] = { args, viewer ->
            findProduct(args["id"] ?: args["_id"] ?: args["productId"])?.let { product(it, viewer) } ?: throw notFound("product")
        }
        m["Core_bookmarkProduct"] = { args, viewer ->
            val product = findProduct(args["productId"]) ?: throw notFound("product")
            store.toggleBookmark(viewer.userId ?: throw GraphQlError("Not signed in", mapOf("code" to "UNAUTHENTICATED")), product["id"] as String)
            product(product, viewer)
        }
        m["Core_toggleBookmarkExhibitor"] = { args, viewer ->
            val id = args["exhibitorId"] as String
            if (viewer.userId == null) throw GraphQlError("Not signed in", mapOf("code" to "UNAUTHENTICATED"))
            if (store.exhibitors.none { it["id"] == id }) throw notFound("exhibitor")
            store.toggleBookmark(viewer.userId, id)
        }
        q["Core_eventProductListViewV2"] = { args, viewer -> productListView(args, viewer) }
    }

    private fun findProduct(id: Any?): Record? = store.products.firstOrNull { it["id"] == id }

    fun product(p: Record, viewer: Viewer): Record = obj(
        "Core_Product",
        "id" to p["id"], "_id" to p["id"], "name" to p["name"], "imageUrl" to p["imageUrl"], "description" to p["description"],
        "isBookmarked" to store.isBookmarked(viewer, p["id"]),
        "exhibitors" to Fn { store.exhibitors.filter { it["id"] == p["exhibitorId"] }.map { resolvers.exhibitor(it, viewer) } },
        "category" to store.productCategories.firstOrNull { it["id"] == p["categoryId"] }?.let { resolvers.productCategory(it) },
        "similar" to Fn { args ->
            store.products.filter { it["id"] != p["id"] && it["eventId"] == p["eventId"] && it["categoryId"] == p["categoryId"] }
                .take(((args["first"] as? Number) ?: 10).toInt())
                .map { product(it, viewer) }
        }
    )

    /** A product list view of an event: its products matching the search and filter, paged. */
    private fun productListView(args: Map<String, Any?>, viewer: Viewer): Record {
        val (event, view) = store.events.firstNotNullOfOrNull { e ->
            (e["views"] as List<*>).map { it as Map<*, *> }.firstOrNull { it["id"] == args["viewId"] }?.let { e to it }
        } ?: throw notFound("view")
        val filter = args["filter"] as Map<*, *>?
        val categoryId = (filter?.get("categoryFilter") as Map<*, *>?)?.get("id") ?: view["categoryId"]
        val valueIds = ((filter?.get("expressionFilters") as Map<*, *>?)?.get("expressions") as List<*>?).orEmpty()
            .map { ((it as Map<*, *>)["eventFilterValueIds"] as Map<*, *>)["ids"] as List<*> }
        val search = (args["search"] as String?)?.takeIf { it.isNotBlank() }
        val ofEvent = store.products.filter { it["eventId"] == event["id"] }
        val matching = ofEvent.filter { p ->
            (categoryId == null || p["categoryId"] == categoryId) &&
                (search == null || (p["name"] as String).contains(search, ignoreCase = true)) &&
                valueIds.all { ids -> ids.any { it in (p["filterValues"] as List<*>?).orEmpty() } }
        }.sortedBy { it["name"] as String }
        val categories = store.productCategories.filter { it["eventId"] == event["id"] }
        return obj(
            "Core_EventProductListViewV2",
            "id" to view["id"], "name" to view["name"], "color" to view["color"], "iconUrl" to view["iconUrl"],
            "backgroundImageUrl" to view["backgroundImageUrl"], "viewMode" to (view["viewMode"] ?: "LIST"),
            "category" to store.productCategories.firstOrNull { it["id"] == view["categoryId"] }?.let { obj("Core_ProductCategory", "id" to it["id"], "name" to it["name"]) },
            "eventProducts" to obj(
                "Core_EventProducts",
                "products" to Fn { a -> connection(store.page(matching, a), viewer) },
                // the products the viewer has not bookmarked yet
                "recommended" to Fn { a -> connection(store.page(ofEvent.filter { !store.isBookmarked(viewer, it["id"]) }, a), viewer) },
                "filters" to emptyList<Any>(),
                "subcategories" to Fn { _ ->
                    obj(
                        "Core_ProductSubcategories", "totalCount" to categories.size,
                        "categories" to categories.map { c ->
                            val count = ofEvent.count { it["categoryId"] == c["id"] }
                            obj("Core_ProductSubcategory", "category" to resolvers.productCategory(c), "productCount" to count, "recursiveProductCount" to count)
                        }
                    )
                }
            )
        )
    }

    private fun connection(page: Store.Page, viewer: Viewer): Record =
        page.connection("Core_ProductsConnection").apply {
            @Suppress("UNCHECKED_CAST")
            this["nodes"] = (this["nodes"] as List<Record>).map { product(it, viewer) }
        }

    private fun notFound(what: String) = GraphQlError("No such $what", mapOf("code" to "NOT_FOUND"))
}
