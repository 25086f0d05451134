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
        q["Core_eventExhibitorListView"] = { args, viewer -> exhibitorListView(args, viewer) }
        q["Core_eventProductListViewV2"] = { args, viewer -> productListView(args, viewer) }

        // the exhibitor page (ExhibitorQuery) and its lists
        q["Core_exhibitor"] = { args, viewer -> exhibitorPage(findExhibitor(args["_id"] ?: args["exhibitorId"]), viewer) }
        q["Core_exhibitorPlannings"] = { args, viewer ->
            val sessions = store.plannings.filter { args["_exhibitorId"] in (it["exhibitors"] as List<*>) }.sortedBy { it["_begins"] as Comparable<Any> }
            val program = ProgramResolvers(store)
            store.page(sessions, args).connection("Core_PlanningsConnection", "Core_PageInfoType").apply {
                @Suppress("UNCHECKED_CAST")
                this["nodes"] = (this["nodes"] as List<Record>).map { program.planning(it, viewer) }
            }
        }
        q["Core_eventProducts"] = { args, viewer -> eventProducts(args, viewer) }
        // the exhibitors an exhibitor links to (seed key "linkedExhibitors"), paged
        q["Core_linkedExhibitors"] = { args, viewer ->
            val ids = (findExhibitor(args["exhibitorId"])["linkedExhibitors"] as List<*>?).orEmpty().map { (it as Map<*, *>)["id"] }
            store.page(store.exhibitors.filter { it["id"] in ids }, args).connection("Core_ExhibitorsConnection").apply {
                @Suppress("UNCHECKED_CAST")
                this["nodes"] = (this["nodes"] as List<Record>).map { resolvers.exhibitor(it, viewer) }
            }
        }
        // an exhibitor's products in the categories (or under the root categories) of a filter, by name
        q["Core_exhibitorProducts"] = { args, viewer ->
            val filters = (args["filters"] as List<*>?).orEmpty().map { it as Map<*, *> }
            val products = store.products.filter { p ->
                p["exhibitorId"] == args["exhibitorId"] && (filters.isEmpty() || filters.any { f ->
                    p["categoryId"] in (f["categories"] as List<*>?).orEmpty() || p["categoryId"] in (f["rootCategories"] as List<*>?).orEmpty()
                })
            }.sortedBy { it["name"] as String }
            connection(store.page(products, args), viewer)
        }
        q["Core_listEventPeople"] = { args, viewer ->
            val exhibitorIds = (args["filters"] as List<*>?).orEmpty().flatMap { ((it as Map<*, *>)["shouldBeMemberOnExhibitors"] as List<*>?).orEmpty() }
            val members = exhibitorIds.flatMap { id -> (findExhibitor(id)["members"] as List<*>?).orEmpty() }.toSet()
            // without an event, the members list's: the event of the exhibitors named
            val eventId = args["eventId"] ?: exhibitorIds.firstOrNull()?.let { findExhibitor(it)["eventId"] }
            val people = store.people.filter { it["eventId"] == eventId && (exhibitorIds.isEmpty() || it["userId"] in members) }
            store.page(people, args).connection("Core_EventPersonsConnection").apply {
                @Suppress("UNCHECKED_CAST")
                this["nodes"] = (this["nodes"] as List<Record>).map { resolvers.person(it, viewer) }
            }
        }
    }

    private fun findExhibitor(id: Any?): Record = store.exhibitors.firstOrNull { it["id"] == id } ?: throw notFound("exhibitor $id")

    /** An exhibitor with what its page shows: links, phones, documents, linked exhibitors, banner, advertisements. */
    private fun exhibitorPage(x: Record, viewer: Viewer): Record = resolvers.exhibitor(x, viewer).apply {
        fun list(key: String) = (x[key] as List<*>?).orEmpty().map { it as Map<String, Any?> }
        put("socialNetworks", list("socialNetworks").map { obj("Core_SocialNetwork").apply { putAll(it) } })
        put("phoneNumbers", list("phoneNumbers").map { obj("Core_PhoneNumber").apply { putAll(it) } })
        put("documents", list("documents").map { obj("Core_Document").apply { putAll(it) } })
        put("fields", emptyList<Any>())
        put("address", null)
        put("linkedExhibitors", Fn { store.exhibitors.filter { it["id"] in list("linkedExhibitors").map { l -> l["id"] } }.map { resolvers.exhibitor(it, viewer) } })
        // the banner's picture and its video (seed key "embeddedVideo", with its __typename)
        val video = x["embeddedVideo"] as Map<String, Any?>?
        put("banner", if (x["bannerUrl"] == null && video == null) null else obj(
            "Core_Banner", "imageUrl" to x["bannerUrl"], "embeddedVideo" to video?.let { obj(it["__typename"] as String).apply { putAll(it) } }
        ))
        put("advertisements", list("advertisements").map { ad ->
            findProduct(ad["productId"])?.let { obj("Core_AdvertisementExhibitorRedirectProduct", "id" to ad["id"], "imageUrl" to ad["imageUrl"], "product" to product(it, viewer)) }
                ?: obj("Core_AdvertisementExhibitorRedirectUrl", "id" to ad["id"], "imageUrl" to ad["imageUrl"], "redirectUrl" to ad["redirectUrl"])
        })
    }

    /** An event's products filtered by exhibitor, under their categories. */
    private fun eventProducts(args: Map<String, Any?>, viewer: Viewer): Record {
        val exhibitorId = (args["filter"] as Map<*, *>?)?.get("exhibitorId")
        val products = store.products.filter { it["eventId"] == args["eventId"] && (exhibitorId == null || it["exhibitorId"] == exhibitorId) }
        val categories = store.productCategories.filter { c -> products.any { it["categoryId"] == c["id"] } }
        return obj(
            "Core_EventProducts",
            "subcategories" to Fn { a ->
                val page = categories.drop(((a["skip"] as Number?) ?: 0).toInt()).take(((a["take"] as Number?) ?: 10).toInt())
                obj("Core_ProductSubcategories", "totalCount" to categories.size, "categories" to page.map { c ->
                    val inCategory = products.filter { it["categoryId"] == c["id"] }
                    obj(
                        "Core_ProductSubcategory", "category" to resolvers.productCategory(c), "productCount" to inCategory.size,
                        "recursiveProductCount" to inCategory.size,
                        "products" to Fn { pa -> inCategory.take(((pa["take"] as Number?) ?: 10).toInt()).map { product(it, viewer) } }
                    )
                })
            }
        )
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
                valueIds.all { ids -> ids.any { it in (p["tags"] as List<*>?).orEmpty().map { t -> "tag-$t" } } }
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
                // one filter of the tags the event's products carry (seed key "tags"), as the exhibitors' categories
                "filters" to listOf(obj(
                    "Core_EventFilter", "id" to "filter-product-tag", "name" to "Tag", "displayName" to "Tag", "display" to "LIST",
                    "values" to ofEvent.flatMap { (it["tags"] as List<*>?).orEmpty() }.distinct().map {
                        obj("Core_EventFilterValue", "_id" to "tag-$it", "value" to it, "name" to it, "color" to null, "path" to null)
                    }
                )),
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

    /** An exhibitor view: the event's exhibitors matching the search and category filters, by name or by group. */
    private fun exhibitorListView(args: Map<String, Any?>, viewer: Viewer): Record {
        val (event, view) = store.events.firstNotNullOfOrNull { e ->
            (e["views"] as List<*>).map { it as Map<*, *> }.firstOrNull { it["id"] == args["viewId"] }?.let { e to it }
        } ?: throw notFound("view")
        val ofEvent = store.exhibitors.filter { it["eventId"] == event["id"] }
        val sort = view["exhibitorListSort"] ?: "NAME"
        return obj(
            "Core_EventExhibitorListView", "id" to view["id"], "viewMode" to (view["viewMode"] ?: "LIST"), "exhibitorListSort" to sort,
            "filters" to listOf(obj(
                "Core_EventFilter", "id" to "filter-exhibitor-category", "name" to "Category", "displayName" to "Category", "display" to "LIST",
                "values" to ofEvent.flatMap { (it["categories"] as List<*>?).orEmpty() }.distinct().map {
                    obj("Core_EventFilterValue", "_id" to "category-$it", "value" to it, "name" to it, "color" to null, "path" to null)
                }
            )),
            "exhibitors" to Fn { a ->
                val search = (a["search"] as String?)?.trim()?.takeIf { it.isNotEmpty() }
                var list = ofEvent.filter { search == null || (it["name"] as String).contains(search, ignoreCase = true) }
                for (filter in (a["filters"] as List<*>?).orEmpty().map { it as Map<*, *> }) {
                    for (choice in (filter["mustEventFiltersIn"] as List<*>?).orEmpty().map { it as Map<*, *> }) {
                        val values = (choice["values"] as List<*>).toSet()
                        list = list.filter { x -> (x["categories"] as List<*>?).orEmpty().any { "category-$it" in values } }
                    }
                }
                list = if (sort == "NAME") list.sortedBy { it["name"] as String } else list.sortedBy { it["group"] as String? ?: "" }
                store.page(list, a).connection("Core_ExhibitorsConnection").apply {
                    @Suppress("UNCHECKED_CAST")
                    this["nodes"] = (this["nodes"] as List<Record>).map { resolvers.exhibitor(it, viewer) }
                }
            }
        )
    }

    private fun connection(page: Store.Page, viewer: Viewer): Record =
        page.connection("Core_ProductsConnection").apply {
            @Suppress("UNCHECKED_CAST")
            this["nodes"] = (this["nodes"] as List<Record>).map { product(it, viewer) }
        }

    private fun notFound(what: String) = GraphQlError("No such $what", mapOf("code" to "NOT_FOUND"))
}
