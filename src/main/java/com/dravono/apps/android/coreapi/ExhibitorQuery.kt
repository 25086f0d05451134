package com.dravono.apps.android.coreapi

import com.dravono.apps.android.coreapi.fragment.BasicEventPersonInfo
import com.dravono.apps.android.coreapi.fragment.ExhibitorData
import com.dravono.apps.android.coreapi.fragment.ExhibitorMeeting
import com.dravono.apps.android.coreapi.fragment.PageInfoBis
import com.dravono.apps.android.coreapi.fragment.ProductBasicInfo
import com.dravono.apps.android.coreapi.fragment.ProductCategory
import com.dravono.apps.android.coreapi.fragment.ProgramBasicInfo

import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.ScalarTypeAdapters
import com.apollographql.apollo.api.internal.QueryDocumentMinifier
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.dravono.apps.android.coreapi.type.CustomType
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import com.apollographql.apollo.api.internal.ResponseReader

import java.io.IOException

import okio.Buffer
import okio.BufferedSource
import okio.ByteString

data class ExhibitorQuery(
    val exhibitorId: String,
    val eventId: String,
    val includeMeetings: Boolean
) : Query<ExhibitorQuery.Data, ExhibitorQuery.Data, Operation.Variables> {
    override fun operationId(): String = OPERATION_ID

    override fun queryDocument(): String = QUERY_DOCUMENT

    override fun name(): OperationName = OPERATION_NAME

    @Transient
    private val variables: Operation.Variables = object : Operation.Variables() {
        // The keys must spell the variable names declared in QUERY_DOCUMENT exactly: exhibitorId,
        // eventId and includeMeetings. A renamed key would leave a required `ID!` or `Boolean!`
        // variable unset, and the server would reject the request. The map is rebuilt on every
        // call, so it always reflects the current constructor values.
        override fun valueMap(): Map<String, Any?> = mutableMapOf<String, Any?>("exhibitorId" to exhibitorId, "eventId" to
                eventId, "includeMeetings" to includeMeetings)

        override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
            writer.writeCustom("exhibitorId", CustomType.ID, exhibitorId)
            writer.writeCustom("eventId", CustomType.ID, eventId)
            writer.writeBoolean("includeMeetings", includeMeetings)
        }
    }

    /**
     * Data is its own wrapper, so the parsed Data is returned as is.
     */
    override fun wrapData(data: Data?): Data? = data

    /**
     * Parsing runs through SimpleOperationResponseParser with the given adapters for custom scalars. An I/O
     * failure on the source propagates as IOException.
     */
    @Throws(IOException::class)
    override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data>
            = SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

    @Throws(IOException::class)
    override fun parse(source: BufferedSource): Response<Data> =
            parse(source, ScalarTypeAdapters.DEFAULT)

    @Throws(IOException::class)
    override fun parse(byteString: ByteString): Response<Data> =
            parse(byteString, ScalarTypeAdapters.DEFAULT)

    /**
     * The byte string is copied into a fresh Buffer so the BufferedSource overload can read it.
     * The caller's ByteString is left untouched.
     */
    @Throws(IOException::class)
    override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data>
            = parse(Buffer().write(byteString), scalarTypeAdapters)

    override fun variables(): Operation.Variables = variables

    /**
     * Uses the default scalar adapters. Custom scalar types need the overload that takes adapters.
     */
    override fun composeRequestBody(): ByteString = composeRequestBody(ScalarTypeAdapters.DEFAULT)

    override fun composeRequestBody(autoPersistQueries: Boolean, withQueryDocument: Boolean,
            scalarTypeAdapters: ScalarTypeAdapters): ByteString = OperationRequestBodyComposer.compose(this,
            autoPersistQueries, withQueryDocument, scalarTypeAdapters)

    /**
     * Calls the full form with autoPersistQueries = false and withQueryDocument = true. The body
     * then always carries the complete query text instead of relying on the server already knowing
     * the identifier.
     */
    override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
            composeRequestBody(false, true, scalarTypeAdapters)

    /**
     * A new mapper is created on each call. It reads the top-level fields in the order set by
     * Data.RESPONSE_FIELDS.
     */
    override fun responseFieldMapper(): ResponseFieldMapper<Data> = Data.Mapper()

    data class Data(
        val exhibitor: Exhibitor?,
        val openMeetings: List<OpenMeeting>?,
        val pendingMeetings: List<PendingMeeting>?,
        val program: Program?,
        val products: Products,
        val exhibitorMembers: ExhibitorMembers
    ) : Operation.Data {
        // The writes run in the same index order as invoke() reads. For fields that were skipped
        // by includeMeetings = false, a null list is written, not an empty one, so the same Data
        // round-trips unchanged.
        override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
            writer ->
            writer.writeObject(RESPONSE_FIELDS[0], exhibitor?.marshaller())
            // `value?.forEach` writes nothing for a null list. An empty list writes a list with no
            // items. This keeps null and empty distinct.
            writer.writeList(RESPONSE_FIELDS[1], openMeetings) { value, listItemWriter ->
                value?.forEach { listItemWriter.writeObject(it.marshaller()) }
            }
            writer.writeList(RESPONSE_FIELDS[2], pendingMeetings) { value, listItemWriter ->
                value?.forEach { listItemWriter.writeObject(it.marshaller()) }
            }
            writer.writeObject(RESPONSE_FIELDS[3], program?.marshaller())
            writer.writeObject(RESPONSE_FIELDS[4], products.marshaller())
            writer.writeObject(RESPONSE_FIELDS[5], exhibitorMembers.marshaller())
        }

        companion object {
            /**
             * Every index used in marshaller() and invoke() points into this array, and the reads
             * and writes follow the same order. Insert a field in the middle and every later index
             * shifts, so the reader and writer would then read or write the wrong field. Each
             * entry's argument map and nullability flag must match the field as written in
             * QUERY_DOCUMENT.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                    ResponseField.forObject("exhibitor", "Core_exhibitor",
                    mutableMapOf<String, Any?>("_id" to mapOf("kind" to "Variable",
                    "variableName" to "exhibitorId")), true, null),
                    ResponseField.forList("openMeetings", "Core_exhibitorMeetings",
                    mapOf("exhibitorId" to mapOf("kind" to "Variable", "variableName" to "exhibitorId"),
                    "filter" to mapOf("isBooked" to "false", "isPast" to "false")), true,
                    listOf(ResponseField.Condition.booleanCondition("includeMeetings", false))),
                    ResponseField.forList("pendingMeetings", "Core_exhibitorMeetings",
                    mutableMapOf<String, Any?>("exhibitorId" to mapOf("kind" to "Variable",
                    "variableName" to "exhibitorId"), "filter" to mapOf("isPast" to "false", "isBooked" to "true")),
                    true, listOf(ResponseField.Condition.booleanCondition("includeMeetings", false))),
                    ResponseField.forObject("program", "Core_exhibitorPlannings",
                    mapOf("_exhibitorId" to mapOf("kind" to "Variable", "variableName" to "exhibitorId"), "first" to
                    "3"), true, null),
                    ResponseField.forObject("products", "Core_eventProducts",
                    mapOf("eventId" to mapOf("kind" to "Variable", "variableName" to "eventId"), "filter" to
                    mapOf("exhibitorId" to mapOf("kind" to "Variable", "variableName" to "exhibitorId"))), false,
                    null),
                    ResponseField.forObject("exhibitorMembers", "Core_listEventPeople",
                    mapOf("eventId" to mapOf("kind" to "Variable", "variableName" to "eventId"), "cursor" to
                    mapOf("first" to "3"), "filters" to "[{shouldBeMemberOnExhibitors=[{kind=Variable, variableName=exhibitorId}]}]"),
                    false, null)
            )

            /**
             * Fields are read in array order, 0 to 5. The nullable results (exhibitor, both
             * meeting lists, program) come back as null when the server sends null or omits the
             * field. products and exhibitorMembers are declared non-null, so the `!!` throws a
             * NullPointerException if either is missing. One absent non-null field therefore fails
             * the whole parse instead of producing partial Data.
             */
            fun invoke(reader: ResponseReader): Data {
                val exhibitor = reader.readObject<Exhibitor>(RESPONSE_FIELDS[0]) { Exhibitor.invoke(it) }
                // This field has an @include(if: includeMeetings) condition. When the query is
                // built with includeMeetings = false, the server leaves the field out and
                // openMeetings is null. A null here cannot tell "not requested" apart from
                // "requested but null". Only a non-null list means the server actually sent
                // meetings.
                val openMeetings = reader.readList<OpenMeeting>(RESPONSE_FIELDS[1]) { listItemReader ->
                            listItemReader.readObject<OpenMeeting> { OpenMeeting.invoke(it) }
                        }?.map {
                            // The cast narrows each element to OpenMeeting. The element reader
                            // never returns anything else, so the cast only changes the static
                            // type.
                            it as OpenMeeting
                        }

                // This follows the same include rule as openMeetings. The only difference between
                // the two is the filter sent with the field: isBooked false for open meetings and
                // isBooked true for pending ones, both with isPast false. Swapping those filters
                // would swap what the two lists hold while both still parse.
                val pendingMeetings = reader.readList<PendingMeeting>(RESPONSE_FIELDS[2]) { listItemReader ->
                            listItemReader.readObject<PendingMeeting> { PendingMeeting.invoke(it) }
                        }?.map {
                            it as PendingMeeting
                        }

                val program = reader.readObject<Program>(RESPONSE_FIELDS[3]) { Program.invoke(it) }
                // A missing products object is a hard failure here. The field is marked
                // non-nullable in RESPONSE_FIELDS, so the reader is not expected to return null
                // for it.
                val products = reader.readObject<Products>(RESPONSE_FIELDS[4]) { Products.invoke(it) }!!

                // This read fails the same way as products. exhibitorMembers is also declared
                // non-null.
                val exhibitorMembers = reader.readObject<ExhibitorMembers>(RESPONSE_FIELDS[5]) {
                    ExhibitorMembers.invoke(it)
                }!!
                return Data(exhibitor, openMeetings, pendingMeetings, program, products, exhibitorMembers)
            }

            fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { invoke(it) }
        }
    }

    data class Exhibitor(
        val __typename: String = "Core_Exhibitor",
        val fragments: Fragments
    ) {
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
            writer ->
            writer.writeString(RESPONSE_FIELDS[0], __typename)
            // The fragment marshaller writes into the same writer, so its fields go out beside
            // __typename rather than under a nested key. This mirrors how invoke() reads them.
            fragments.marshaller().marshal(writer)
        }

        data class Fragments(
            val exhibitorData: ExhibitorData
        ) {
            fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
                writer ->
                writer.writeFragment(exhibitorData.marshaller())
            }

            companion object {
                private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                        ResponseField.forFragment("__typename", "__typename", null)
                )

                /**
                 * The `!!` assumes the fragment always matches. The fragment's type condition
                 * equals the field's own type, so a non-null object should always carry it.
                 */
                fun invoke(reader: ResponseReader): Fragments {
                    val exhibitorData = reader.readFragment<ExhibitorData>(RESPONSE_FIELDS[0]) {
                        ExhibitorData.invoke(it)
                    }!!

                    return Fragments(exhibitorData)
                }

                fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper { invoke(it) }
            }
        }

        companion object {
            /**
             * The two entries are identical. Only index 0 is read or written here. The fragment
             * fields are read from the same reader at the same level, not from a nested object.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                    ResponseField.forString("__typename", "__typename", null, false, null),
                    ResponseField.forString("__typename", "__typename", null, false, null)
            )

            /**
             * __typename must be present, or the `!!` throws. The fragment fields are then read
             * from this same reader, because the fragment spread puts its fields flat beside
             * __typename in the JSON object.
             */
            fun invoke(reader: ResponseReader): Exhibitor {
                val __typename = reader.readString(RESPONSE_FIELDS[0])!!
                val fragments = Fragments.invoke(reader)
                return Exhibitor(__typename, fragments)
            }

            fun Mapper(): ResponseFieldMapper<Exhibitor> = ResponseFieldMapper { invoke(it) }
        }
    }

    data class OpenMeeting(
        val __typename: String = "Core_ExhibitorMeeting",
        val fragments: Fragments
    ) {
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
            writer ->
            writer.writeString(RESPONSE_FIELDS[0], __typename)
            fragments.marshaller().marshal(writer)
        }

        data class Fragments(
            val exhibitorMeeting: ExhibitorMeeting
        ) {
            fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
                writer ->
                writer.writeFragment(exhibitorMeeting.marshaller())
            }

            companion object {
                private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                        ResponseField.forFragment("__typename", "__typename", null)
                )

                fun invoke(reader: ResponseReader): Fragments {
                    val exhibitorMeeting = reader.readFragment<ExhibitorMeeting>(RESPONSE_FIELDS[0]) {
                        ExhibitorMeeting.invoke(it)
                    }!!

                    return Fragments(exhibitorMeeting)
                }

                fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper { invoke(it) }
            }
        }

        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                    ResponseField.forString("__typename", "__typename", null, false, null),
                    ResponseField.forString("__typename", "__typename", null, false, null)
            )

            /**
             * The open and pending meeting types share the ExhibitorMeeting fragment but stay
             * separate classes. Each list keeps its own element type even though the fields are
             * the same.
             */
            fun invoke(reader: ResponseReader): OpenMeeting {
                val __typename = reader.readString(RESPONSE_FIELDS[0])!!
                val fragments = Fragments.invoke(reader)
                return OpenMeeting(__typename, fragments)
            }

            fun Mapper(): ResponseFieldMapper<OpenMeeting> = ResponseFieldMapper { invoke(it) }
        }
    }

    data class PendingMeeting(
        val __typename: String = "Core_ExhibitorMeeting",
        val fragments: Fragments
    ) {
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
            writer ->
            writer.writeString(RESPONSE_FIELDS[0], __typename)
            fragments.marshaller().marshal(writer)
        }

        data class Fragments(
            val exhibitorMeeting: ExhibitorMeeting
        ) {
            fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
                writer ->
                writer.writeFragment(exhibitorMeeting.marshaller())
            }

            companion object {
                private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                        ResponseField.forFragment("__typename", "__typename", null)
                )

                fun invoke(reader: ResponseReader): Fragments {
                    val exhibitorMeeting = reader.readFragment<ExhibitorMeeting>(RESPONSE_FIELDS[0]) {
                        ExhibitorMeeting.invoke(it)
                    }!!

                    return Fragments(exhibitorMeeting)
                }

                fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper { invoke(it) }
            }
        }

        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                    ResponseField.forString("__typename", "__typename", null, false, null),
                    ResponseField.forString("__typename", "__typename", null, false, null)
            )

            /**
             * Parsing is the same as for OpenMeeting. Only the list this object sits in tells
             * whether it is booked.
             */
            fun invoke(reader: ResponseReader): PendingMeeting {
                val __typename = reader.readString(RESPONSE_FIELDS[0])!!
                val fragments = Fragments.invoke(reader)
                return PendingMeeting(__typename, fragments)
            }

            fun Mapper(): ResponseFieldMapper<PendingMeeting> = ResponseFieldMapper { invoke(it) }
        }
    }

    /**
     * The server returns at most 3 nodes because the field is requested with first: 3. pageInfo
     * says whether more entries exist past those three.
     */
    data class Program(
        val __typename: String = "Core_EdgeListPlanning",
        val nodes: List<Node?>?,
        val pageInfo: PageInfo?
    ) {
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
            writer ->
            writer.writeString(RESPONSE_FIELDS[0], __typename)
            // `it?.marshaller()` writes a null list item for a null node, so nulls inside the list
            // survive a round trip.
            writer.writeList(RESPONSE_FIELDS[1], nodes) { value, listItemWriter ->
                value?.forEach { listItemWriter.writeObject(it?.marshaller()) }
            }
            writer.writeObject(RESPONSE_FIELDS[2], pageInfo?.marshaller())
        }

        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                    ResponseField.forString("__typename", "__typename", null, false, null),
                    ResponseField.forList("nodes", "nodes", null, true, null),
                    ResponseField.forObject("pageInfo", "pageInfo", null, true, null)
            )

            /**
             * Both nodes and pageInfo are nullable. Elements inside nodes may also be null, since
             * List<Node?> is kept. Callers must handle null at both levels.
             */
            fun invoke(reader: ResponseReader): Program {
                val __typename = reader.readString(RESPONSE_FIELDS[0])!!
                // List items are passed through as read, without a per-item null check
                val nodes = reader.readList<Node>(RESPONSE_FIELDS[1]) { listItemReader ->
                    listItemReader.readObject<Node> { Node.invoke(it) }
                }

                val pageInfo = reader.readObject<PageInfo>(RESPONSE_FIELDS[2]) { PageInfo.invoke(it) }
                return Program(__typename, nodes, pageInfo)
            }

            fun Mapper(): ResponseFieldMapper<Program> = ResponseFieldMapper { invoke(it) }
        }
    }

    data class Node(
        val __typename: String = "Core_Planning",
        val fragments: Fragments
    ) {
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
            writer ->
            writer.writeString(RESPONSE_FIELDS[0], __typename)
            fragments.marshaller().marshal(writer)
        }

        data class Fragments(
            val programBasicInfo: ProgramBasicInfo
        ) {
            fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
                writer ->
                writer.writeFragment(programBasicInfo.marshaller())
            }

            companion object {
                private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                        ResponseField.forFragment("__typename", "__typename", null)
                )

                fun invoke(reader: ResponseReader): Fragments {
                    val programBasicInfo = reader.readFragment<ProgramBasicInfo>(RESPONSE_FIELDS[0]) {
                        ProgramBasicInfo.invoke(it)
                    }!!

                    return Fragments(programBasicInfo)
                }

                fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper { invoke(it) }
            }
        }

        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                    ResponseField.forString("__typename", "__typename", null, false, null),
                    ResponseField.forString("__typename", "__typename", null, false, null)
            )

            fun invoke(reader: ResponseReader): Node {
                val __typename = reader.readString(RESPONSE_FIELDS[0])!!
                val fragments = Fragments.invoke(reader)
                return Node(__typename, fragments)
            }

            fun Mapper(): ResponseFieldMapper<Node> = ResponseFieldMapper { invoke(it) }
        }
    }

    /**
     * This maps the PageInfo fragment on Core_PageInfoType, which is a different shape from
     * PageInfo1 and PageInfoBis on Core_PageInfo. The fully qualified name in Fragments avoids a
     * clash with this nested class of the same simple name.
     */
    data class PageInfo(
        val __typename: String = "Core_PageInfoType",
        val fragments: Fragments
    ) {
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
            writer ->
            writer.writeString(RESPONSE_FIELDS[0], __typename)
            fragments.marshaller().marshal(writer)
        }

        data class Fragments(
            val pageInfo: com.dravono.apps.android.coreapi.fragment.PageInfo
        ) {
            fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
                writer ->
                writer.writeFragment(pageInfo.marshaller())
            }

            companion object {
                private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                        ResponseField.forFragment("__typename", "__typename", null)
                )

                fun invoke(reader: ResponseReader): Fragments {
                    val pageInfo = reader.readFragment<com.dravono.apps.android.coreapi.fragment.PageInfo>(
                            RESPONSE_FIELDS[0]) {
                        com.dravono.apps.android.coreapi.fragment.PageInfo.invoke(it)
                    }!!

                    return Fragments(pageInfo)
                }

                fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper { invoke(it) }
            }
        }

        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                    ResponseField.forString("__typename", "__typename", null, false, null),
                    ResponseField.forString("__typename", "__typename", null, false, null)
            )

            fun invoke(reader: ResponseReader): PageInfo {
                val __typename = reader.readString(RESPONSE_FIELDS[0])!!
                val fragments = Fragments.invoke(reader)
                return PageInfo(__typename, fragments)
            }

            fun Mapper(): ResponseFieldMapper<PageInfo> = ResponseFieldMapper { invoke(it) }
        }
    }

    data class Products(
        val __typename: String = "Core_EventProducts",
        val subcategories: Subcategories
    ) {
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
            writer ->
            writer.writeString(RESPONSE_FIELDS[0], __typename)
            writer.writeObject(RESPONSE_FIELDS[1], subcategories.marshaller())
        }

        companion object {
            /**
             * skip 0 and take 10 return only the first ten categories. Showing more needs new
             * arguments here and in QUERY_DOCUMENT together.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                    ResponseField.forString("__typename", "__typename", null, false, null),
                    ResponseField.forObject("subcategories", "subcategories", mapOf("skip" to "0",
                    "take" to "10"), false, null)
            )

            fun invoke(reader: ResponseReader): Products {
                val __typename = reader.readString(RESPONSE_FIELDS[0])!!
                val subcategories = reader.readObject<Subcategories>(RESPONSE_FIELDS[1]) {
                    Subcategories.invoke(it)
                }!!

                return Products(__typename, subcategories)
            }

            fun Mapper(): ResponseFieldMapper<Products> = ResponseFieldMapper { invoke(it) }
        }
    }

    data class Subcategories(
        val __typename: String = "Core_EventProductCategoriesResult",
        val categories: List<Category>
    ) {
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
            writer ->
            writer.writeString(RESPONSE_FIELDS[0], __typename)
            writer.writeList(RESPONSE_FIELDS[1], categories) { value, listItemWriter ->
                value?.forEach { listItemWriter.writeObject(it.marshaller()) }
            }
        }

        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                    ResponseField.forString("__typename", "__typename", null, false, null),
                    ResponseField.forList("categories", "categories", null, false, null)
            )

            /**
             * categories is non-null, so a missing list throws. An empty list parses to an empty
             * list.
             */
            fun invoke(reader: ResponseReader): Subcategories {
                val __typename = reader.readString(RESPONSE_FIELDS[0])!!
                val categories = reader.readList<Category>(RESPONSE_FIELDS[1]) { listItemReader ->
                            listItemReader.readObject<Category> { Category.invoke(it) }
                        }!!
                        .map {
                            it as Category
                        }

                return Subcategories(__typename, categories)
            }

            fun Mapper(): ResponseFieldMapper<Subcategories> = ResponseFieldMapper { invoke(it) }
        }
    }

    data class Category(
        val __typename: String = "Core_EventProductCategory",
        val category: Category1,
        val products: List<Product>,
        val productCount: Int
    ) {
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
            writer ->
            writer.writeString(RESPONSE_FIELDS[0], __typename)
            writer.writeObject(RESPONSE_FIELDS[1], category.marshaller())
            writer.writeList(RESPONSE_FIELDS[2], products) { value, listItemWriter ->
                value?.forEach { listItemWriter.writeObject(it.marshaller()) }
            }
            writer.writeInt(RESPONSE_FIELDS[3], productCount)
        }

        companion object {
            /**
             * products uses take 10 with recursive true. The products list therefore holds at most
             * 10 entries while productCount can be larger. For example, a category with 25
             * products gives products.size == 10 and productCount == 25.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                    ResponseField.forString("__typename", "__typename", null, false, null),
                    ResponseField.forObject("category", "category", null, false, null),
                    ResponseField.forList("products", "products", mapOf("take" to "10",
                    "recursive" to "true"), false, null),
                    ResponseField.forInt("productCount", "productCount", null, false, null)
            )

            fun invoke(reader: ResponseReader): Category {
                val __typename = reader.readString(RESPONSE_FIELDS[0])!!
                val category = reader.readObject<Category1>(RESPONSE_FIELDS[1]) { Category1.invoke(it) }!!
                val products = reader.readList<Product>(RESPONSE_FIELDS[2]) { listItemReader ->
                            listItemReader.readObject<Product> { Product.invoke(it) }
                        }!!
                        .map {
                            it as Product
                        }

                // productCount is a required Int, and a missing value throws here. Do not derive
                // it from products.size, for the reason noted above the field array.
                val productCount = reader.readInt(RESPONSE_FIELDS[3])!!
                return Category(__typename, category, products, productCount)
            }

            fun Mapper(): ResponseFieldMapper<Category> = ResponseFieldMapper { invoke(it) }
        }
    }

    /**
     * The trailing 1 separates this inner category from the enclosing Category type that holds it.
     */
    data class Category1(
        val __typename: String = "Core_ProductCategory",
        val fragments: Fragments
    ) {
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
            writer ->
            writer.writeString(RESPONSE_FIELDS[0], __typename)
            fragments.marshaller().marshal(writer)
        }

        data class Fragments(
            val productCategory: ProductCategory
        ) {
            fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
                writer ->
                writer.writeFragment(productCategory.marshaller())
            }

            companion object {
                private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                        ResponseField.forFragment("__typename", "__typename", null)
                )

                fun invoke(reader: ResponseReader): Fragments {
                    val productCategory = reader.readFragment<ProductCategory>(RESPONSE_FIELDS[0]) {
                        ProductCategory.invoke(it)
                    }!!

                    return Fragments(productCategory)
                }

                fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper { invoke(it) }
            }
        }

        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                    ResponseField.forString("__typename", "__typename", null, false, null),
                    ResponseField.forString("__typename", "__typename", null, false, null)
            )

            fun invoke(reader: ResponseReader): Category1 {
                val __typename = reader.readString(RESPONSE_FIELDS[0])!!
                val fragments = Fragments.invoke(reader)
                return Category1(__typename, fragments)
            }

            fun Mapper(): ResponseFieldMapper<Category1> = ResponseFieldMapper { invoke(it) }
        }
    }

    data class Product(
        val __typename: String = "Core_Product",
        val fragments: Fragments
    ) {
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
            writer ->
            writer.writeString(RESPONSE_FIELDS[0], __typename)
            fragments.marshaller().marshal(writer)
        }

        data class Fragments(
            val productBasicInfo: ProductBasicInfo
        ) {
            fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
                writer ->
                writer.writeFragment(productBasicInfo.marshaller())
            }

            companion object {
                private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                        ResponseField.forFragment("__typename", "__typename", null)
                )

                fun invoke(reader: ResponseReader): Fragments {
                    val productBasicInfo = reader.readFragment<ProductBasicInfo>(RESPONSE_FIELDS[0]) {
                        ProductBasicInfo.invoke(it)
                    }!!

                    return Fragments(productBasicInfo)
                }

                fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper { invoke(it) }
            }
        }

        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                    ResponseField.forString("__typename", "__typename", null, false, null),
                    ResponseField.forString("__typename", "__typename", null, false, null)
            )

            fun invoke(reader: ResponseReader): Product {
                val __typename = reader.readString(RESPONSE_FIELDS[0])!!
                val fragments = Fragments.invoke(reader)
                return Product(__typename, fragments)
            }

            fun Mapper(): ResponseFieldMapper<Product> = ResponseFieldMapper { invoke(it) }
        }
    }

    /**
     * Members are selected by the filters argument, which limits people to those on this
     * exhibitor. The same exhibitorId variable drives that filter, the meetings, the program and
     * the products.
     */
    data class ExhibitorMembers(
        val __typename: String = "Core_EventPeopleConnection",
        val nodes: List<Node1>,
        val pageInfo: PageInfo1,
        val totalCount: Int
    ) {
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
            writer ->
            writer.writeString(RESPONSE_FIELDS[0], __typename)
            writer.writeList(RESPONSE_FIELDS[1], nodes) { value, listItemWriter ->
                value?.forEach { listItemWriter.writeObject(it.marshaller()) }
            }
            writer.writeObject(RESPONSE_FIELDS[2], pageInfo.marshaller())
            writer.writeInt(RESPONSE_FIELDS[3], totalCount)
        }

        companion object {
            /**
             * nodes, pageInfo and totalCount are all non-null. The nodes list is capped by cursor
             * first: 3 on the parent field, while totalCount reports every member that matched the
             * filter.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                    ResponseField.forString("__typename", "__typename", null, false, null),
                    ResponseField.forList("nodes", "nodes", null, false, null),
                    ResponseField.forObject("pageInfo", "pageInfo", null, false, null),
                    ResponseField.forInt("totalCount", "totalCount", null, false, null)
            )

            /**
             * Each `!!` here fails the parse when the matching field is missing, because none of
             * them are declared nullable.
             */
            fun invoke(reader: ResponseReader): ExhibitorMembers {
                val __typename = reader.readString(RESPONSE_FIELDS[0])!!
                val nodes = reader.readList<Node1>(RESPONSE_FIELDS[1]) { listItemReader ->
                            listItemReader.readObject<Node1> { Node1.invoke(it) }
                        }!!
                        .map {
                            it as Node1
                        }

                val pageInfo = reader.readObject<PageInfo1>(RESPONSE_FIELDS[2]) {
                    PageInfo1.invoke(it)
                }!!

                val totalCount = reader.readInt(RESPONSE_FIELDS[3])!!
                return ExhibitorMembers(__typename, nodes, pageInfo, totalCount)
            }

            fun Mapper(): ResponseFieldMapper<ExhibitorMembers> = ResponseFieldMapper { invoke(it) }
        }
    }

    data class Node1(
        val __typename: String = "Core_EventPerson",
        val fragments: Fragments
    ) {
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
            writer ->
            writer.writeString(RESPONSE_FIELDS[0], __typename)
            fragments.marshaller().marshal(writer)
        }

        data class Fragments(
            val basicEventPersonInfo: BasicEventPersonInfo
        ) {
            fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
                writer ->
                writer.writeFragment(basicEventPersonInfo.marshaller())
            }

            companion object {
                private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                        ResponseField.forFragment("__typename", "__typename", null)
                )

                fun invoke(reader: ResponseReader): Fragments {
                    val basicEventPersonInfo = reader.readFragment<BasicEventPersonInfo>(RESPONSE_FIELDS[0]) {
                        BasicEventPersonInfo.invoke(it)
                    }!!

                    return Fragments(basicEventPersonInfo)
                }

                fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper { invoke(it) }
            }
        }

        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                    ResponseField.forString("__typename", "__typename", null, false, null),
                    ResponseField.forString("__typename", "__typename", null, false, null)
            )

            fun invoke(reader: ResponseReader): Node1 {
                val __typename = reader.readString(RESPONSE_FIELDS[0])!!
                val fragments = Fragments.invoke(reader)
                return Node1(__typename, fragments)
            }

            fun Mapper(): ResponseFieldMapper<Node1> = ResponseFieldMapper { invoke(it) }
        }
    }

    /**
     * PageInfo1 follows the cursor-style PageInfoBis fragment, with start and end cursors. Do not
     * swap it with the edge-list PageInfo type used under program.
     */
    data class PageInfo1(
        val __typename: String = "Core_PageInfo",
        val fragments: Fragments
    ) {
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
            writer ->
            writer.writeString(RESPONSE_FIELDS[0], __typename)
            fragments.marshaller().marshal(writer)
        }

        data class Fragments(
            val pageInfoBis: PageInfoBis
        ) {
            fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
                writer ->
                writer.writeFragment(pageInfoBis.marshaller())
            }

            companion object {
                private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                        ResponseField.forFragment("__typename", "__typename", null)
                )

                fun invoke(reader: ResponseReader): Fragments {
                    val pageInfoBis = reader.readFragment<PageInfoBis>(RESPONSE_FIELDS[0]) {
                        PageInfoBis.invoke(it)
                    }!!

                    return Fragments(pageInfoBis)
                }

                fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper { invoke(it) }
            }
        }

        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                    ResponseField.forString("__typename", "__typename", null, false, null),
                    ResponseField.forString("__typename", "__typename", null, false, null)
            )

            fun invoke(reader: ResponseReader): PageInfo1 {
                val __typename = reader.readString(RESPONSE_FIELDS[0])!!
                val fragments = Fragments.invoke(reader)
                return PageInfo1(__typename, fragments)
            }

            fun Mapper(): ResponseFieldMapper<PageInfo1> = ResponseFieldMapper { invoke(it) }
        }
    }

    companion object {
        /**
         * Identifies this exact query document to the server. Any edit to QUERY_DOCUMENT,
         * including whitespace or fragment text, must come with a matching new identifier, or a
         * server that looks operations up by id will run a different query or reject the request.
         */
        const val OPERATION_ID: String = "923836ec98f4c0e32923ef44b8816c0b36504b4ed29d73e95069cf0d97f3ea4d"

        /**
         * The \$ escapes keep Kotlin from treating the GraphQL variables as string templates.
         * Every fragment spread in the query must have its definition in this same string, or the
         * server rejects the document.
         */
        val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify("query ExhibitorQuery(\$exhibitorId: ID!, \$eventId: ID!, \$includeMeetings: Boolean!) {\n" +
                "  exhibitor: Core_exhibitor(_id: \$exhibitorId) {\n" +
                "    __typename\n" +
                "    ...ExhibitorData\n" +
                "  }\n" +
                "  openMeetings: Core_exhibitorMeetings(exhibitorId: \$exhibitorId, filter: {isBooked: false, isPast: false}) @include(if: \$includeMeetings) {\n" +
                "    __typename\n" +
                "    ...ExhibitorMeeting\n" +
                "  }\n" +
                "  pendingMeetings: Core_exhibitorMeetings(exhibitorId: \$exhibitorId, filter: {isPast: false, isBooked: true}) @include(if: \$includeMeetings) {\n" +
                "    __typename\n" +
                "    ...ExhibitorMeeting\n" +
                "  }\n" +
                "  program: Core_exhibitorPlannings(_exhibitorId: \$exhibitorId, first: 3) {\n" +
                "    __typename\n" +
                "    nodes {\n" +
                "      __typename\n" +
                "      ...ProgramBasicInfo\n" +
                "    }\n" +
                "    pageInfo {\n" +
                "      __typename\n" +
                "      ...PageInfo\n" +
                "    }\n" +
                "  }\n" +
                "  products: Core_eventProducts(eventId: \$eventId, filter: {exhibitorId: \$exhibitorId}) {\n" +
                "    __typename\n" +
                "    subcategories(skip: 0, take: 10) {\n" +
                "      __typename\n" +
                "      categories {\n" +
                "        __typename\n" +
                "        category {\n" +
                "          __typename\n" +
                "          ...ProductCategory\n" +
                "        }\n" +
                "        products(take: 10, recursive: true) {\n" +
                "          __typename\n" +
                "          ...ProductBasicInfo\n" +
                "        }\n" +
                "        productCount\n" +
                "      }\n" +
                "    }\n" +
                "  }\n" +
                "  exhibitorMembers: Core_listEventPeople(eventId: \$eventId, cursor: {first: 3}, filters: [{shouldBeMemberOnExhibitors: [\$exhibitorId]}]) {\n" +
                "    __typename\n" +
                "    nodes {\n" +
                "      __typename\n" +
                "      ...BasicEventPersonInfo\n" +
                "    }\n" +
                "    pageInfo {\n" +
                "      __typename\n" +
                "      ...PageInfoBis\n" +
                "    }\n" +
                "    totalCount\n" +
                "  }\n" +
                "}\n" +
                "fragment ExhibitorData on Core_Exhibitor {\n" +
                "  __typename\n" +
                "  event {\n" +
                "    __typename\n" +
                "    ...EventBasicInfo\n" +
                "    contents {\n" +
                "      __typename\n" +
                "      views {\n" +
                "        __typename\n" +
                "        ... on Core_EventMapwizeView {\n" +
                "          venueId\n" +
                "        }\n" +
                "      }\n" +
                "    }\n" +
                "  }\n" +
                "  _id\n" +
                "  name\n" +
                "  type\n" +
                "  booth\n" +
                "  logoUrl\n" +
                "  isBookmarked\n" +
                "  canTalkTo\n" +
                "  categories\n" +
                "  htmlDescription\n" +
                "  socialNetworks {\n" +
                "    __typename\n" +
                "    type\n" +
                "    profile\n" +
                "  }\n" +
                "  fields {\n" +
                "    __typename\n" +
                "    ...FieldUnion\n" +
                "  }\n" +
                "  phoneNumbers {\n" +
                "    __typename\n" +
                "    formattedNumber\n" +
                "  }\n" +
                "  address {\n" +
                "    __typename\n" +
                "    ...Address\n" +
                "  }\n" +
                "  websiteUrl\n" +
                "  documents {\n" +
                "    __typename\n" +
                "    ...Document\n" +
                "  }\n" +
                "  linkedExhibitors {\n" +
                "    __typename\n" +
                "    ... BasicExhibitorInfo\n" +
                "  }\n" +
                "  groupBy {\n" +
                "    __typename\n" +
                "    name\n" +
                "  }\n" +
                "  banner {\n" +
                "    __typename\n" +
                "    imageUrl\n" +
                "    embeddedVideo {\n" +
                "      __typename\n" +
                "      ... on Core_YoutubeEmbeddedVideo {\n" +
                "        videoId\n" +
                "      }\n" +
                "      ... on Core_VimeoEmbeddedVideo {\n" +
                "        videoId\n" +
                "      }\n" +
                "      ... on Core_IframeEmbeddedVideo {\n" +
                "        iframeSource\n" +
                "      }\n" +
                "    }\n" +
                "  }\n" +
                "  advertisements {\n" +
                "    __typename\n" +
                "    ... on Core_AdvertisementExhibitorRedirectProduct {\n" +
                "      id\n" +
                "      imageUrl\n" +
                "      product {\n" +
                "        __typename\n" +
                "        ...ProductBasicInfo\n" +
                "      }\n" +
                "    }\n" +
                "    ... on Core_AdvertisementExhibitorRedirectUrl {\n" +
                "      id\n" +
                "      imageUrl\n" +
                "      redirectUrl\n" +
                "    }\n" +
                "  }\n" +
                "}\n" +
                "fragment EventBasicInfo on Core_Event {\n" +
                "  __typename\n" +
                "  id: _id\n" +
                "  title\n" +
                "  beginsAt(format: ISO8601)\n" +
                "  bannerUrl\n" +
                "  endsAt(format: ISO8601)\n" +
                "  type\n" +
                "  timezone\n" +
                "  contents {\n" +
                "    __typename\n" +
                "    views {\n" +
                "      __typename\n" +
                "      ...MyVisitEventView\n" +
                "    }\n" +
                "  }\n" +
                "  userStatus {\n" +
                "    __typename\n" +
                "    isAdmin\n" +
                "    isAttending\n" +
                "  }\n" +
                "  canRegister\n" +
                "  ticketUrl\n" +
                "}\n" +
                "fragment MyVisitEventView on Core_EventMyVisitView {\n" +
                "  __typename\n" +
                "  tabs\n" +
                "}\n" +
                "fragment FieldUnion on Core_FieldUnion {\n" +
                "  __typename\n" +
                "  ...FieldInterface\n" +
                "  ...NumberField\n" +
                "  ...DateField\n" +
                "  ...UrlField\n" +
                "  ...TextField\n" +
                "  ...LongTextField\n" +
                "  ...SelectField\n" +
                "  ...MultipleSelectField\n" +
                "  ...MultipleTextField\n" +
                "  ...MediaField\n" +
                "  ...TreeField\n" +
                "}\n" +
                "fragment FieldInterface on Core_FieldInterface {\n" +
                "  __typename\n" +
                "  id\n" +
                "  name\n" +
                "  isEditable\n" +
                "  section {\n" +
                "    __typename\n" +
                "    name\n" +
                "  }\n" +
                "}\n" +
                "fragment NumberField on Core_NumberField {\n" +
                "  __typename\n" +
                "  value {\n" +
                "    __typename\n" +
                "    number\n" +
                "  }\n" +
                "  definition {\n" +
                "    __typename\n" +
                "    ...FieldDefinition\n" +
                "  }\n" +
                "}\n" +
                "fragment DateField on Core_DateField {\n" +
                "  __typename\n" +
                "  id\n" +
                "  name\n" +
                "  value {\n" +
                "    __typename\n" +
                "    date\n" +
                "  }\n" +
                "  definition {\n" +
                "    __typename\n" +
                "    ...FieldDefinition\n" +
                "  }\n" +
                "}\n" +
                "fragment UrlField on Core_UrlField {\n" +
                "  __typename\n" +
                "  value {\n" +
                "    __typename\n" +
                "    url\n" +
                "  }\n" +
                "  definition {\n" +
                "    __typename\n" +
                "    ...FieldDefinition\n" +
                "  }\n" +
                "}\n" +
                "fragment TextField on Core_TextField {\n" +
                "  __typename\n" +
                "  value {\n" +
                "    __typename\n" +
                "    text\n" +
                "  }\n" +
                "  definition {\n" +
                "    __typename\n" +
                "    placeholder\n" +
                "    maxCharacters\n" +
                "    ...FieldDefinition\n" +
                "  }\n" +
                "}\n" +
                "fragment LongTextField on Core_LongTextField {\n" +
                "  __typename\n" +
                "  value {\n" +
                "    __typename\n" +
                "    longText\n" +
                "  }\n" +
                "  definition {\n" +
                "    __typename\n" +
                "    ...FieldDefinition\n" +
                "    placeholder\n" +
                "    maxCharacters\n" +
                "  }\n" +
                "}\n" +
                "fragment SelectField on Core_SelectField {\n" +
                "  __typename\n" +
                "  value {\n" +
                "    __typename\n" +
                "    text\n" +
                "    value\n" +
                "  }\n" +
                "  definition {\n" +
                "    __typename\n" +
                "    ...FieldDefinition\n" +
                "    selectOptions {\n" +
                "      __typename\n" +
                "      text\n" +
                "      value\n" +
                "      translations {\n" +
                "        __typename\n" +
                "        value\n" +
                "        language\n" +
                "      }\n" +
                "    }\n" +
                "  }\n" +
                "}\n" +
                "fragment MultipleSelectField on Core_MultipleSelectField {\n" +
                "  __typename\n" +
                "  values {\n" +
                "    __typename\n" +
                "    id\n" +
                "    text\n" +
                "    value\n" +
                "  }\n" +
                "  definition {\n" +
                "    __typename\n" +
                "    ...FieldDefinition\n" +
                "    maxChoices\n" +
                "    selectOptions {\n" +
                "      __typename\n" +
                "      text\n" +
                "      value\n" +
                "      translations {\n" +
                "        __typename\n" +
                "        language\n" +
                "        value\n" +
                "      }\n" +
                "    }\n" +
                "  }\n" +
                "}\n" +
                "fragment MultipleTextField on Core_MultipleTextField {\n" +
                "  __typename\n" +
                "  values {\n" +
                "    __typename\n" +
                "    text\n" +
                "  }\n" +
                "  definition {\n" +
                "    __typename\n" +
                "    ...FieldDefinition\n" +
                "    maxCharacters\n" +
                "    maxChoices\n" +
                "  }\n" +
                "}\n" +
                "fragment MediaField on Core_MediaField {\n" +
                "  __typename\n" +
                "  value {\n" +
                "    __typename\n" +
                "    url\n" +
                "  }\n" +
                "  definition {\n" +
                "    __typename\n" +
                "    ...FieldDefinition\n" +
                "  }\n" +
                "}\n" +
                "fragment TreeField on Core_TreeField {\n" +
                "  __typename\n" +
                "  values {\n" +
                "    __typename\n" +
                "    id\n" +
                "    path {\n" +
                "      __typename\n" +
                "      value\n" +
                "      text\n" +
                "    }\n" +
                "  }\n" +
                "  definition {\n" +
                "    __typename\n" +
                "    ...FieldDefinition\n" +
                "    maxChoices\n" +
                "  }\n" +
                "}\n" +
                "fragment FieldDefinition on Core_FieldDefinitionInterface {\n" +
                "  __typename\n" +
                "  id\n" +
                "  name\n" +
                "  nameTranslations {\n" +
                "    __typename\n" +
                "    value\n" +
                "    language\n" +
                "  }\n" +
                "  placeholder\n" +
                "  placeholderTranslations {\n" +
                "    __typename\n" +
                "    value\n" +
                "    language\n" +
                "  }\n" +
                "  section {\n" +
                "    __typename\n" +
                "    description\n" +
                "    id\n" +
                "    name\n" +
                "  }\n" +
                "}\n" +
                "fragment Address on Core_Address {\n" +
                "  __typename\n" +
                "  street\n" +
                "  city\n" +
                "  type\n" +
                "  zipCode\n" +
                "  state\n" +
                "  country\n" +
                "  place\n" +
                "}\n" +
                "fragment Document on Core_Document {\n" +
                "  __typename\n" +
                "  id\n" +
                "  name\n" +
                "  url\n" +
                "  description\n" +
                "  type\n" +
                "}\n" +
                "fragment BasicExhibitorInfo on Core_Exhibitor {\n" +
                "  __typename\n" +
                "  id: _id\n" +
                "  name\n" +
                "  description\n" +
                "  logoUrl\n" +
                "  booth\n" +
                "  type\n" +
                "  event {\n" +
                "    __typename\n" +
                "    ...EventBasicInfo\n" +
                "  }\n" +
                "  isBookmarked\n" +
                "  groupBy {\n" +
                "    __typename\n" +
                "    name\n" +
                "  }\n" +
                "}\n" +
                "fragment ProductBasicInfo on Core_Product {\n" +
                "  __typename\n" +
                "  id\n" +
                "  name\n" +
                "  imageUrl\n" +
                "  description\n" +
                "  isBookmarked\n" +
                "  exhibitors {\n" +
                "    __typename\n" +
                "    name\n" +
                "  }\n" +
                "  category {\n" +
                "    __typename\n" +
                "    name\n" +
                "  }\n" +
                "}\n" +
                "fragment ExhibitorMeeting on Core_ExhibitorMeeting {\n" +
                "  __typename\n" +
                "  id\n" +
                "  starts(format: ISO8601)\n" +
                "  ends(format: ISO8601)\n" +
                "  places {\n" +
                "    __typename\n" +
                "    ...MeetingPlace\n" +
                "  }\n" +
                "  booking {\n" +
                "    __typename\n" +
                "    ...ExhibitorMeetingBooking\n" +
                "  }\n" +
                "}\n" +
                "fragment MeetingPlace on Core_MeetingPlace {\n" +
                "  __typename\n" +
                "  id\n" +
                "  name\n" +
                "  group\n" +
                "  capacity\n" +
                "  remainingPlaces\n" +
                "  isVirtual\n" +
                "}\n" +
                "fragment ExhibitorMeetingBooking on Core_ExhibitorMeetingBooking {\n" +
                "  __typename\n" +
                "  status\n" +
                "  place {\n" +
                "    __typename\n" +
                "    ...MeetingPlace\n" +
                "  }\n" +
                "  exhibitor {\n" +
                "    __typename\n" +
                "    ...BasicExhibitorInfo\n" +
                "  }\n" +
                "  assignedUser: withUser {\n" +
                "    __typename\n" +
                "    ...BasicUserInfo\n" +
                "  }\n" +
                "  assignedPerson: withPerson {\n" +
                "    __typename\n" +
                "    ...BasicEventPersonInfo\n" +
                "  }\n" +
                "}\n" +
                "fragment BasicUserInfo on Core_PublicUserInterface {\n" +
                "  __typename\n" +
                "  id: _id\n" +
                "  ...BasicPersonInfo\n" +
                "}\n" +
                "fragment BasicPersonInfo on Core_PublicPersonInterface {\n" +
                "  __typename\n" +
                "  firstName\n" +
                "  lastName\n" +
                "  jobTitle\n" +
                "  organization\n" +
                "  photoUrl(size: ORIGINAL)\n" +
                "  photoThumbnail: photoUrl(size: SMALL)\n" +
                "  userStatus\n" +
                "  userInfo {\n" +
                "    __typename\n" +
                "    ...UserInfo\n" +
                "  }\n" +
                "}\n" +
                "fragment UserInfo on Core_UserInfo {\n" +
                "  __typename\n" +
                "  hasReceivedRequest\n" +
                "  hasSentRequest\n" +
                "  isConnected\n" +
                "  isSelf\n" +
                "  isUser\n" +
                "  presenceStatus\n" +
                "}\n" +
                "fragment BasicEventPersonInfo on Core_EventPerson {\n" +
                "  __typename\n" +
                "  id\n" +
                "  userId\n" +
                "  firstName\n" +
                "  lastName\n" +
                "  jobTitle\n" +
                "  organization\n" +
                "  event {\n" +
                "    __typename\n" +
                "    ...EventBasicInfo\n" +
                "  }\n" +
                "  photoUrl\n" +
                "  userInfo {\n" +
                "    __typename\n" +
                "    ...UserInfo\n" +
                "  }\n" +
                "  type {\n" +
                "    __typename\n" +
                "    value\n" +
                "  }\n" +
                "}\n" +
                "fragment ProgramBasicInfo on Core_Planning {\n" +
                "  __typename\n" +
                "  id: _id\n" +
                "  title\n" +
                "  beginsAt(format: ISO8601)\n" +
                "  endsAt(format: ISO8601)\n" +
                "  isBookmarked\n" +
                "  htmlDescription\n" +
                "  categories {\n" +
                "    __typename\n" +
                "    value\n" +
                "    color\n" +
                "  }\n" +
                "  configuration {\n" +
                "    __typename\n" +
                "    maxSeats\n" +
                "  }\n" +
                "  attendees {\n" +
                "    __typename\n" +
                "    pageInfo {\n" +
                "      __typename\n" +
                "      ...PageInfo\n" +
                "    }\n" +
                "  }\n" +
                "  placeName: place\n" +
                "  type\n" +
                "  speakerList {\n" +
                "    __typename\n" +
                "    ... on Core_PublicPersonInterface {\n" +
                "      firstName\n" +
                "      lastName\n" +
                "      organization\n" +
                "    }\n" +
                "  }\n" +
                "  evaluation {\n" +
                "    __typename\n" +
                "    grade\n" +
                "    comment\n" +
                "  }\n" +
                "  exhibitorList {\n" +
                "    __typename\n" +
                "    _id\n" +
                "    name\n" +
                "    logoUrl\n" +
                "    event {\n" +
                "      __typename\n" +
                "      id: _id\n" +
                "    }\n" +
                "  }\n" +
                "  event {\n" +
                "    __typename\n" +
                "    id: _id\n" +
                "    configuration {\n" +
                "      __typename\n" +
                "      allowPlanningChange\n" +
                "    }\n" +
                "  }\n" +
                "  groupBy {\n" +
                "    __typename\n" +
                "    name\n" +
                "  }\n" +
                "  canBookmark\n" +
                "  bannerUrl\n" +
                "  streams {\n" +
                "    __typename\n" +
                "    ... PlanningStream\n" +
                "  }\n" +
                "}\n" +
                "fragment PlanningStream on Core_PlanningStream {\n" +
                "  __typename\n" +
                "  ... on Core_YoutubePlanningStream {\n" +
                "    id\n" +
                "    videoId\n" +
                "    startsAt(format: ISO8601)\n" +
                "    isLiveStream\n" +
                "  }\n" +
                "  ... on Core_VimeoPlanningStream {\n" +
                "    id\n" +
                "    videoId\n" +
                "    startsAt\n" +
                "    isLiveStream\n" +
                "  }\n" +
                "  ... on Core_IframePlanningStream {\n" +
                "    id\n" +
                "    source\n" +
                "    startsAt\n" +
                "    isLiveStream\n" +
                "  }\n" +
                "}\n" +
                "fragment PageInfo on Core_PageInfoType {\n" +
                "  __typename\n" +
                "  totalEdges\n" +
                "  nextCursor\n" +
                "  hasNextPage\n" +
                "  hasPreviousPage\n" +
                "}\n" +
                "fragment ProductCategory on Core_ProductCategory {\n" +
                "  __typename\n" +
                "  id\n" +
                "  name\n" +
                "  color\n" +
                "  imageUrl\n" +
                "}\n" +
                "fragment PageInfoBis on Core_PageInfo {\n" +
                "  __typename\n" +
                "  startCursor\n" +
                "  endCursor\n" +
                "  hasNextPage\n" +
                "  hasPreviousPage\n" +
                "}")

        /**
         * The operation name must equal the name after `query` in QUERY_DOCUMENT.
         */
        val OPERATION_NAME: OperationName = object : OperationName {
            override fun name(): String = "ExhibitorQuery"
        }
    }
}
