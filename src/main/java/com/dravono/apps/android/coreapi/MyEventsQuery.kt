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
import com.dravono.apps.android.coreapi.fragment.EventBasicInfo
import java.io.IOException
import kotlin.jvm.Transient
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * The user's events a page at a time, matching the search query: with `past` the past ones, latest
 * first, otherwise the running and upcoming ones, soonest first. Only one of the two Core_events
 * fields is sent (@include/@skip on `past`).
 */
data class MyEventsQuery(
    val past: Boolean,
    val query: Input<String> = Input.absent(),
    val after: Input<String> = Input.absent()
) : Query<MyEventsQuery.Data, MyEventsQuery.Data, Operation.Variables> {
    /**
     * The variables object captures `past`, `query` and `after` and is rebuilt per instance, so it is excluded from
     * serialization.
     */
    @Transient
    private val variables: Operation.Variables = object : Operation.Variables() {
        // Only a defined `query` or `after` goes into the map; an absent Input omits the key entirely, while
        // Input.fromNullable(null) is defined and sends an explicit null.
        override fun valueMap(): Map<String, Any?> = mutableMapOf<String, Any?>().apply {
            // past is always sent: it is declared Boolean! and it drives the @include/@skip pair,
            // so leaving it out would break the request.
            put("past", past)
            if (query.defined) {
                put("query", query.value)
            }
            // after is independent of query, so a filtered search can be paged with the same
            // cursor variable.
            if (after.defined) {
                put("after", after.value)
            }
        }

        // Must stay in step with valueMap so the serialized variables match what the map reports.
        override fun marshaller(): InputFieldMarshaller =
            InputFieldMarshaller.invoke { writer ->
                writer.writeBoolean("past", past)
                if (query.defined) {
                    writer.writeString("query", query.value)
                }
                if (after.defined) {
                    writer.writeString("after", after.value)
                }
            }
    }

    /**
     * Defaults to sending the full query document without automatic persisted queries.
     */
    override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString = composeRequestBody(false, true, scalarTypeAdapters)

    override fun composeRequestBody(): ByteString = composeRequestBody(ScalarTypeAdapters.DEFAULT)

    override fun composeRequestBody(
        autoPersistQuery: Boolean,
        withQueryDocument: Boolean,
        scalarTypeAdapters: ScalarTypeAdapters
    ): ByteString = OperationRequestBodyComposer.compose(this, autoPersistQuery, withQueryDocument, scalarTypeAdapters)

    override fun name(): OperationName = OPERATION_NAME

    override fun operationId(): String = OPERATION_ID

    /**
     * Both ByteString overloads and the single-argument source overload end up here.
     */
    @Throws(IOException::class)
    override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
        SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

    @Throws(IOException::class)
    override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

    /**
     * Copies the bytes into a fresh Buffer so the BufferedSource overload can consume them.
     */
    @Throws(IOException::class)
    override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
        parse(Buffer().also { it.write(byteString) }, scalarTypeAdapters)

    @Throws(IOException::class)
    override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

    /**
     * Returns the minified text with all three fragment definitions included.
     */
    override fun queryDocument(): String = QUERY_DOCUMENT

    override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper.invoke { responseReader ->
        Data.invoke(responseReader)
    }

    /**
     * Returns the same variables instance on every call, built once for this query object.
     */
    override fun variables(): Operation.Variables = variables

    /**
     * Data is returned as is because this operation has no wrapper type.
     */
    override fun wrapData(data: Data?): Data? = data

    /**
     * Only the field chosen by the past variable is requested. A caller reads past when it sent
     * past = true and upcoming otherwise; the other one is null.
     */
    data class Data(
        val past: Core_events?,
        val upcoming: Core_events?
    ) : Operation.Data {
        /**
         * The field that was not requested is written as null, matching how it was read.
         */
        override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
            writer.writeObject(RESPONSE_FIELDS[0], past?.marshaller())
            writer.writeObject(RESPONSE_FIELDS[1], upcoming?.marshaller())
        }

        companion object {
            /**
             * The argument maps bind `search` and `after` to the operation variables `query` and
             * `after`; renaming a variable means changing both these maps and QUERY_DOCUMENT. The
             * field left out by `past` reads as null.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
            ResponseField.forObject("past", "Core_events", mapOf(Pair("search", mapOf(Pair("kind", "Variable"), Pair("variableName", "query"))), Pair("after", mapOf(Pair("kind", "Variable"), Pair("variableName", "after"))), Pair("sort", listOf(mapOf(Pair("field", "BEGINS_AT"), Pair("order", "DESC")))), Pair("filters", listOf(mapOf(Pair("eventStatus", "PAST"))))), true, listOf(ResponseField.Condition.booleanCondition("past", false))),
            ResponseField.forObject("upcoming", "Core_events", mapOf(Pair("search", mapOf(Pair("kind", "Variable"), Pair("variableName", "query"))), Pair("after", mapOf(Pair("kind", "Variable"), Pair("variableName", "after"))), Pair("sort", listOf(mapOf(Pair("field", "BEGINS_AT"), Pair("order", "ASC")))), Pair("filters", listOf(mapOf(Pair("eventStatus", "ON_GOING")), mapOf(Pair("eventStatus", "UPCOMING"))))), true, listOf(ResponseField.Condition.booleanCondition("past", true))))

            /**
             * Both entries share the schema field Core_events and are told apart only by their
             * response names, the aliases past and upcoming in QUERY_DOCUMENT. Neither read is
             * forced non-null, so a field the server leaves null does not fail the parse.
             */
            operator fun invoke(reader: ResponseReader): Data {
                val p0 = reader.readObject<Core_events>(RESPONSE_FIELDS[0]) { reader ->
                    Core_events.invoke(reader) }
                val p1 = reader.readObject<Core_events>(RESPONSE_FIELDS[1]) { reader ->
                    Core_events.invoke(reader) }
                // p0 is past and p1 is upcoming; the constructor order must match.
                return Data(p0, p1)
            }

            fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper.invoke { responseReader ->
                Data.invoke(responseReader)
            }
        }
    }

    /**
     * One page of events, with the same shape under either alias.
     */
    data class Core_events(
        val __typename: String = "Core_EdgeListEvent",
        val nodes: List<Node>,
        val pageInfo: PageInfo
    ) {
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
            writer.writeString(RESPONSE_FIELDS[0], __typename)
            // Each node writes through its own marshaller so nested fragments are emitted in the
            // same shape they were read.
            writer.writeList(RESPONSE_FIELDS[1], nodes) { value, listItemWriter -> value?.forEach { listItemWriter.writeObject(it.marshaller()) } }
            // pageInfo is written unconditionally because invoke forces it non-null.
            writer.writeObject(RESPONSE_FIELDS[2], pageInfo.marshaller())
        }

        companion object {
            /**
             * Field order here matches the read order in invoke and the write order in marshaller;
             * the indexes must stay aligned.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(ResponseField.forString("__typename", "__typename", null, false, null),
            ResponseField.forList("nodes", "nodes", null, false, null),
            ResponseField.forObject("pageInfo", "pageInfo", null, false, null))

            operator fun invoke(reader: ResponseReader): Core_events {
                // A missing or null __typename throws here instead of falling back to the
                // constructor default, so the default only applies when instances are built by
                // hand.
                val p0 = reader.readString(RESPONSE_FIELDS[0])!!
                // Both the list and every element are forced non-null; one null node in the
                // response fails the whole parse with an exception rather than being dropped.
                val p1 = reader.readList<Node>(RESPONSE_FIELDS[1]) { reader -> reader.readObject<Node> { reader ->
                    Node.invoke(reader) } }!!.map { it!! }
                // A missing or null pageInfo fails the parse, like a missing node list.
                val p2 = reader.readObject<PageInfo>(RESPONSE_FIELDS[2]) { reader ->
                    PageInfo.invoke(reader) }!!
                return Core_events(p0, p1, p2)
            }

            fun Mapper(): ResponseFieldMapper<Core_events> = ResponseFieldMapper.invoke { responseReader ->
                Core_events.invoke(responseReader)
            }
        }
    }

    /**
     * An event node whose fields all come from the EventBasicInfo fragment; only __typename is
     * held directly.
     */
    data class Node(
        val __typename: String = "Core_Event",
        val fragments: Fragments
    ) {
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
            writer.writeString(RESPONSE_FIELDS[0], __typename)
            // Fragment fields are written into this object's writer rather than a child object,
            // mirroring how Fragments.invoke reads them.
            fragments.marshaller().marshal(writer)
        }

        data class Fragments(
            val eventBasicInfo: EventBasicInfo
        ) {
            /**
             * writeFragment writes the fragment's fields into the current object, not under a key
             * of their own.
             */
            fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
                writer.writeFragment(eventBasicInfo.marshaller())
            }

            companion object {
                /**
                 * The fragment field is keyed on __typename so the reader can pick the fragment by
                 * the concrete type name in the response.
                 */
                private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(ResponseField.forFragment("__typename", "__typename", null))

                operator fun invoke(reader: ResponseReader): Fragments {
                    // A null fragment means the concrete type did not match EventBasicInfo; the !!
                    // turns that into a parse failure.
                    val p0 = reader.readFragment<EventBasicInfo>(RESPONSE_FIELDS[0]) { reader ->
                        EventBasicInfo.invoke(reader) }!!
                    return Fragments(p0)
                }

                fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper.invoke { responseReader ->
                    Fragments.invoke(responseReader)
                }
            }
        }

        companion object {
            /**
             * Both entries are __typename; only index 0 is read directly, the second slot is not
             * referenced in this file.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(ResponseField.forString("__typename", "__typename", null, false, null),
            ResponseField.forString("__typename", "__typename", null, false, null))

            /**
             * __typename is read first and forced non-null. The fragment then reads its own fields
             * from the same object.
             */
            operator fun invoke(reader: ResponseReader): Node {
                val p0 = reader.readString(RESPONSE_FIELDS[0])!!
                // Fragments reads from the same reader as this object, not from a nested object,
                // because fragment fields sit beside __typename in the same JSON object.
                val p1 = Fragments.invoke(reader)
                return Node(p0, p1)
            }

            fun Mapper(): ResponseFieldMapper<Node> = ResponseFieldMapper.invoke { responseReader ->
                Node.invoke(responseReader)
            }
        }
    }

    data class PageInfo(
        val __typename: String = "Core_PageInfoType",
        val fragments: Fragments
    ) {
        /**
         * Same pattern as Node: __typename here, and the fragment fields beside it in the same
         * object.
         */
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
            writer.writeString(RESPONSE_FIELDS[0], __typename)
            fragments.marshaller().marshal(writer)
        }

        /**
         * The fragment class shares the simple name PageInfo with this nested class, so it is
         * written fully qualified throughout.
         */
        data class Fragments(
            val pageInfo: com.dravono.apps.android.coreapi.fragment.PageInfo
        ) {
            fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
                writer.writeFragment(pageInfo.marshaller())
            }

            companion object {
                private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(ResponseField.forFragment("__typename", "__typename", null))

                operator fun invoke(reader: ResponseReader): Fragments {
                    // As with the node fragment, a type that does not match PageInfo fails the
                    // parse here.
                    val p0 = reader.readFragment<com.dravono.apps.android.coreapi.fragment.PageInfo>(RESPONSE_FIELDS[0]) { reader ->
                        com.dravono.apps.android.coreapi.fragment.PageInfo.invoke(reader) }!!
                    return Fragments(p0)
                }

                fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper.invoke { responseReader ->
                    Fragments.invoke(responseReader)
                }
            }
        }

        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(ResponseField.forString("__typename", "__typename", null, false, null),
            ResponseField.forString("__typename", "__typename", null, false, null))

            /**
             * Same read order as Node: __typename first, then the fragment from the same reader.
             */
            operator fun invoke(reader: ResponseReader): PageInfo {
                val p0 = reader.readString(RESPONSE_FIELDS[0])!!
                val p1 = Fragments.invoke(reader)
                return PageInfo(p0, p1)
            }

            fun Mapper(): ResponseFieldMapper<PageInfo> = ResponseFieldMapper.invoke { responseReader ->
                PageInfo.invoke(responseReader)
            }
        }
    }

    /**
     * QUERY_DOCUMENT is built from ordinary concatenated strings, so each \$ is an escaped dollar
     * sign and each \n a real line break before minifying.
     */
    companion object {
        /**
         * Server-side identifier for this exact query text; it must change whenever QUERY_DOCUMENT
         * changes.
         */
        const val OPERATION_ID: String = "a6d381b8f93a2f9795c05243af4f3f4d8b24cc91f364b64175fd1c65dcc6604f"

        /**
         * Minified once at class load; the fragments must be included in full because the server
         * resolves them only from this text.
         */
        val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify("query MyEventsQuery(\$past: Boolean!, \$query: String, \$after: String) {\n" + "  past: Core_events(search: \$query, after: \$after, sort: [{field: BEGINS_AT, order: DESC}], filters: [{eventStatus: PAST}]) @include(if: \$past) {\n" + "    __typename\n" + "    nodes {\n" + "      __typename\n" + "      ...EventBasicInfo\n" + "    }\n" + "    pageInfo {\n" + "      __typename\n" + "      ...PageInfo\n" + "    }\n" + "  }\n" + "  upcoming: Core_events(search: \$query, after: \$after, sort: [{field: BEGINS_AT, order: ASC}], filters: [{eventStatus: ON_GOING}, {eventStatus: UPCOMING}]) @skip(if: \$past) {\n" + "    __typename\n" + "    nodes {\n" + "      __typename\n" + "      ...EventBasicInfo\n" + "    }\n" + "    pageInfo {\n" + "      __typename\n" + "      ...PageInfo\n" + "    }\n" + "  }\n" + "}\n" + "fragment EventBasicInfo on Core_Event {\n" + "  __typename\n" + "  id: _id\n" + "  title\n" + "  beginsAt(format: ISO8601)\n" + "  bannerUrl\n" + "  endsAt(format: ISO8601)\n" + "  type\n" + "  timezone\n" + "  contents {\n" + "    __typename\n" + "    views {\n" + "      __typename\n" + "      ...MyVisitEventView\n" + "    }\n" + "  }\n" + "  userStatus {\n" + "    __typename\n" + "    isAdmin\n" + "    isAttending\n" + "  }\n" + "  canRegister\n" + "  ticketUrl\n" + "}\n" + "fragment MyVisitEventView on Core_EventMyVisitView {\n" + "  __typename\n" + "  tabs\n" + "}\n" + "fragment PageInfo on Core_PageInfoType {\n" + "  __typename\n" + "  totalEdges\n" + "  nextCursor\n" + "  hasNextPage\n" + "  hasPreviousPage\n" + "}")

        /**
         * Must match the operation name declared in QUERY_DOCUMENT.
         */
        val OPERATION_NAME: OperationName = object : OperationName {
            override fun name(): String = "MyEventsQuery"
        }
    }
}
