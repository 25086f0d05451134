/*
 * Fetches one page of recommended products for a product list view through Apollo, optionally
 * after a cursor and under a filter. The view id is always sent, while cursor and filter are sent
 * only when their Input is defined. The filter applies to the list root and the cursor to the
 * nested recommended field. The reply nests list, eventProducts, recommended and its nodes, and
 * Data.invoke walks that chain with one ResponseField per level, building the small holder classes
 * declared here.
 */
package com.dravono.apps.android.coreapi

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.ScalarTypeAdapters
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer
import com.apollographql.apollo.api.internal.QueryDocumentMinifier
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import com.dravono.apps.android.coreapi.fragment.PageInfoBis
import com.dravono.apps.android.coreapi.fragment.ProductBasicInfo
import com.dravono.apps.android.coreapi.type.Core_CursorPaginationInput
import com.dravono.apps.android.coreapi.type.Core_EventProductsQueryFilterInput
import com.dravono.apps.android.coreapi.type.CustomType
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * A page of a product list view's recommended products, after the cursor, under the filter.
 */
data class ProductRecommendationsQuery(
    val viewId: String,
    val cursor: Input<Core_CursorPaginationInput> = Input.absent(),
    val filter: Input<Core_EventProductsQueryFilterInput> = Input.absent()
) : Query<ProductRecommendationsQuery.Data, ProductRecommendationsQuery.Data, Operation.Variables> {
    @Transient
    private val variables: Operation.Variables = object : Operation.Variables() {
        // Starts from viewId alone and adds the optional keys afterwards. Example: with only
        // viewId "v1" the map is {viewId=v1}, while a cursor passed as a defined Input holding
        // null adds cursor=null, so an explicit null and an omitted value stay distinct.
        override fun valueMap(): Map<String, Any?> = mutableMapOf<String, Any?>("viewId" to viewId).apply {
            if (cursor.defined) this["cursor"] = cursor.value
            if (filter.defined) this["filter"] = filter.value
        }

        // Follows the same rule as valueMap. viewId is always written as an ID scalar, and each
        // input object is written only when defined, through its own marshaller, or as null when
        // the defined value is null.
        override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
            writer.writeCustom("viewId", CustomType.ID, viewId)
            if (cursor.defined) writer.writeObject("cursor", cursor.value?.marshaller())
            if (filter.defined) writer.writeObject("filter", filter.value?.marshaller())
        }
    }

    override fun name(): OperationName = OPERATION_NAME

    override fun operationId(): String = OPERATION_ID

    override fun queryDocument(): String = QUERY_DOCUMENT

    override fun wrapData(data: Data?): Data? = data

    override fun variables(): Operation.Variables = variables

    override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { Data(it) }

    /**
     * The flags false and true send the full document, with no automatic persisted query.
     */
    override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
        composeRequestBody(false, true, scalarTypeAdapters)

    override fun composeRequestBody(): ByteString = composeRequestBody(ScalarTypeAdapters.DEFAULT)

    override fun composeRequestBody(
        autoPersistQueries: Boolean,
        withQueryDocument: Boolean,
        scalarTypeAdapters: ScalarTypeAdapters
    ): ByteString = OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters)

    override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

    override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
        SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

    override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

    /**
     * Copies the bytes into an okio Buffer so both parse overloads share the BufferedSource path.
     */
    override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
        parse(Buffer().write(byteString), scalarTypeAdapters)

    /**
     * Holds one recommended product's ProductBasicInfo fields.
     */
    data class Node(val fragments: Fragments) {
        data class Fragments(val productBasicInfo: ProductBasicInfo)
    }

    /**
     * This query's own wrapper, distinct from the PageInfo fragment class; here it holds the
     * PageInfoBis fragment.
     */
    data class PageInfo(val fragments: Fragments) {
        data class Fragments(val pageInfoBis: PageInfoBis)
    }

    /**
     * kotlin.collections.List is spelled out because the nested class List below shadows the
     * standard name inside this query.
     */
    data class Recommended(val nodes: kotlin.collections.List<Node>, val totalCount: Int, val pageInfo: PageInfo)

    data class EventProducts(val recommended: Recommended)

    /**
     * Named after the list alias in QUERY_DOCUMENT; it wraps eventProducts, which wraps
     * recommended.
     */
    data class List(val eventProducts: EventProducts)

    data class Data(val list: List) : Operation.Data {
        // the app keeps no normalized cache, so the answer is never written back
        override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { }

        companion object {
            /**
             * The root reads Core_eventProductListViewV2 under the alias list and passes viewId
             * and filter, built through ProgramSpeakersQuery.variable. cursor is attached to
             * RECOMMENDED instead, matching where the document uses each variable.
             */
            private val LIST = ResponseField.forObject("list", "Core_eventProductListViewV2",
                mapOf("viewId" to ProgramSpeakersQuery.variable("viewId"), "filter" to ProgramSpeakersQuery.variable("filter")), false, null)
            private val EVENT_PRODUCTS = ResponseField.forObject("eventProducts", "eventProducts", null, false, null)
            private val RECOMMENDED = ResponseField.forObject("recommended", "recommended",
                mapOf("cursor" to ProgramSpeakersQuery.variable("cursor")), false, null)
            private val NODES = ResponseField.forList("nodes", "nodes", null, false, null)
            private val TOTAL_COUNT = ResponseField.forInt("totalCount", "totalCount", null, false, null)
            private val PAGE_INFO = ResponseField.forObject("pageInfo", "pageInfo", null, false, null)
            /**
             * One fragment marker serves both nodes and pageInfo, since each reads its fragment
             * fields from the object in hand.
             */
            private val FRAGMENT = ResponseField.forFragment("__typename", "__typename", null)

            /**
             * Reads nodes, totalCount and pageInfo from the recommended object. A null list, null
             * node, null count or null pageInfo throws through !!.
             */
            private fun recommended(reader: ResponseReader) = Recommended(
                reader.readList(NODES) { it.readObject { r -> Node(Node.Fragments(r.readFragment(FRAGMENT) { f -> ProductBasicInfo(f) }!!)) } }!!
                    .map { it!! },
                reader.readInt(TOTAL_COUNT)!!,
                reader.readObject(PAGE_INFO) { r -> PageInfo(PageInfo.Fragments(r.readFragment(FRAGMENT) { f -> PageInfoBis(f) }!!)) }!!
            )

            /**
             * Walks list, eventProducts and recommended in turn, each read non-null with !!.
             * Example: a reply whose recommended holds two nodes and totalCount 42 gives
             * data.list.eventProducts.recommended with nodes of size 2 and totalCount 42.
             */
            operator fun invoke(reader: ResponseReader) = Data(List(reader.readObject(LIST) { list ->
                EventProducts(list.readObject(EVENT_PRODUCTS) { products -> products.readObject(RECOMMENDED) { r -> recommended(r) }!! }!!)
            }!!))
        }
    }

    companion object {
        const val OPERATION_ID: String = "5b2e9d4a7c1f8e3b6a9d2c5f8e1b4a7d0c3f6e9b2a5d8c1f4e7b0a3d6c9f2e5b"

        /**
         * Declares cursor and filter without !, so the request may leave them out when their Input
         * is absent. The two fragment definitions are appended after a newline before minifying.
         */
        val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
            "query ProductRecommendationsQuery(\$viewId: ID!, \$cursor: Core_CursorPaginationInput, \$filter: Core_EventProductsQueryFilterInput) {\n" +
                "  list: Core_eventProductListViewV2(viewId: \$viewId, filter: \$filter) {\n    __typename\n" +
                "    eventProducts {\n      __typename\n      recommended(cursor: \$cursor) {\n        __typename\n" +
                "        nodes {\n          __typename\n          ...ProductBasicInfo\n        }\n        totalCount\n" +
                "        pageInfo {\n          __typename\n          ...PageInfoBis\n        }\n      }\n    }\n  }\n}\n" +
                ProductBasicInfo.FRAGMENT_DEFINITION + "\n" + PageInfoBis.FRAGMENT_DEFINITION
        )

        /**
         * name() returns this object, and it matches the operation name written in QUERY_DOCUMENT.
         */
        val OPERATION_NAME: OperationName = object : OperationName {
            override fun name(): String = "ProductRecommendationsQuery"
        }
    }
}
