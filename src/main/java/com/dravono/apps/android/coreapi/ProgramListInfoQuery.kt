/*
 * Builds the GraphQL query behind a programme list's header: the event title, the view's filters
 * and a session count per day, narrowed by optional search text and filter inputs. The variables
 * object writes viewId and eventId as ID custom scalars and adds search and filters only when
 * their Input is defined. The same variable names are referenced by the argument maps in Data's
 * RESPONSE_FIELDS. Parsing runs from SimpleOperationResponseParser through responseFieldMapper
 * into Data, which reads eventConfig into EventConfig and data into Data1, whose lists are read
 * item by item into Filter and PlanningsByDay. Each reader's RESPONSE_FIELDS indices follow the
 * positional constructor parameters, so a new field needs a matching array entry and argument in
 * the same place.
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
import com.apollographql.apollo.api.internal.InputFieldWriter
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer
import com.apollographql.apollo.api.internal.QueryDocumentMinifier
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import com.dravono.apps.android.coreapi.fragment.EventFilter
import com.dravono.apps.android.coreapi.type.Core_EventPlanningListViewFilterInput
import com.dravono.apps.android.coreapi.type.CustomType
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * A programme view's days (how many sessions each has, for the search and filters given), its
 * filters and the event's title.
 */
data class ProgramListInfoQuery(
    val viewId: String,
    val eventId: String,
    val search: Input<String> = Input.absent(),
    val filters: Input<List<Core_EventPlanningListViewFilterInput>> = Input.absent()
) : Query<ProgramListInfoQuery.Data, ProgramListInfoQuery.Data, Operation.Variables> {
    @Transient
    private val variables: Operation.Variables = object : Operation.Variables() {
        // viewId and eventId are always in the map. search and filters are added only when their
        // Input is defined. With the defaults (Input.absent()) the map holds just the two ids,
        // while an Input defined with a null value adds its key mapped to null.
        override fun valueMap(): Map<String, Any?> = mutableMapOf<String, Any?>("viewId" to viewId, "eventId" to eventId).apply {
            if (search.defined) put("search", search.value)
            if (filters.defined) put("filters", filters.value)
        }

        // Writes the same variables as JSON and must apply the same defined checks as valueMap.
        // The ids go through the ID custom scalar adapter, to match the ID! types in the document.
        override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
            writer.writeCustom("viewId", CustomType.ID, viewId)
            writer.writeCustom("eventId", CustomType.ID, eventId)
            if (search.defined) writer.writeString("search", search.value)
            if (filters.defined) {
                // A defined but null list is written with a null ListWriter. Otherwise each filter
                // input writes itself through its own marshaller, in list order.
                writer.writeList("filters", filters.value?.let { list ->
                    InputFieldWriter.ListWriter { item -> list.forEach { item.writeObject(it.marshaller()) } }
                })
            }
        }
    }

    override fun name(): OperationName = OPERATION_NAME

    override fun operationId(): String = OPERATION_ID

    override fun queryDocument(): String = QUERY_DOCUMENT

    override fun wrapData(data: Data?): Data? = data

    override fun variables(): Operation.Variables = variables

    /**
     * Data(it) resolves to Data's companion invoke, which SimpleOperationResponseParser reaches
     * through this mapper with the root reader.
     */
    override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { Data(it) }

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

    override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
        parse(Buffer().write(byteString), scalarTypeAdapters)

    data class Data(val eventConfig: EventConfig, val data: Data1) : Operation.Data {
        // the app keeps no normalized cache, so the answer is never written back
        override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { }

        companion object {
            /**
             * The argument maps point at operation variables by name, so eventId, viewId, search
             * and filters must equal the keys of valueMap and the $ names in QUERY_DOCUMENT.
             * eventConfig and data are the response keys, aliased from Core_event and
             * Core_eventPlanningListView.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forObject("eventConfig", "Core_event", mapOf("_id" to variable("eventId")), false, null),
                ResponseField.forObject("data", "Core_eventPlanningListView",
                    mapOf("viewId" to variable("viewId"), "search" to variable("search"), "filters" to variable("filters")), false, null)
            )

            /**
             * Both roots are unwrapped with !!, so a null event or a null list view throws
             * NullPointerException and no Data is built.
             */
            operator fun invoke(reader: ResponseReader) = Data(
                reader.readObject(RESPONSE_FIELDS[0]) { EventConfig(it) }!!,
                reader.readObject(RESPONSE_FIELDS[1]) { Data1(it) }!!
            )
        }
    }

    /**
     * The default __typename only serves hand-built values; invoke always passes the value read
     * from the answer, and title is required.
     */
    data class EventConfig(val __typename: String = "Core_Event", val title: String) {
        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forString("title", "title", null, false, null)
            )

            operator fun invoke(reader: ResponseReader) = EventConfig(
                reader.readString(RESPONSE_FIELDS[0])!!, reader.readString(RESPONSE_FIELDS[1])!!)
        }
    }

    data class Data1(val __typename: String = "Core_EventPlanningListView", val filters: List<Filter>, val planningsByDay: List<PlanningsByDay>) {
        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forList("filters", "filters", null, false, null),
                ResponseField.forList("planningsByDay", "planningsByDay", null, false, null)
            )

            /**
             * Each list is read item by item. Both the list and every item go through !!, so a
             * null list or a null entry fails the parse, while an empty list stays empty.
             */
            operator fun invoke(reader: ResponseReader) = Data1(
                reader.readString(RESPONSE_FIELDS[0])!!,
                reader.readList(RESPONSE_FIELDS[1]) { it.readObject { r -> Filter(r) } }!!.map { it!! },
                reader.readList(RESPONSE_FIELDS[2]) { it.readObject { r -> PlanningsByDay(r) } }!!.map { it!! }
            )
        }
    }

    data class Filter(val __typename: String = "Core_EventFilter", val fragments: Fragments) {
        data class Fragments(val eventFilter: EventFilter)

        companion object {
            /**
             * The forFragment entry reuses the __typename key: readFragment hands the same object
             * to EventFilter, which reads its own fields from it. The result is required.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forFragment("__typename", "__typename", null)
            )

            operator fun invoke(reader: ResponseReader) = Filter(
                reader.readString(RESPONSE_FIELDS[0])!!,
                Fragments(reader.readFragment(RESPONSE_FIELDS[1]) { EventFilter(it) }!!))
        }
    }

    /** A day of the programme (its date, ISO-8601) and how many sessions it has. */
    data class PlanningsByDay(val __typename: String = "Core_PlanningsByDay", val date: String, val count: Int?) {
        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forString("date", "date", null, false, null),
                ResponseField.forInt("count", "count", null, true, null)
            )

            /**
             * count is read without !!, so it stays null when the answer has no number for that
             * day; date and __typename are required.
             */
            operator fun invoke(reader: ResponseReader) = PlanningsByDay(
                reader.readString(RESPONSE_FIELDS[0])!!, reader.readString(RESPONSE_FIELDS[1])!!, reader.readInt(RESPONSE_FIELDS[2]))
        }
    }

    companion object {
        const val OPERATION_ID: String = "2f8d5b1a4e7c0f3b6d9a2e5c8f1b4d7a0e3c6f9b2d5a8e1c4f7b0d3a6e9c2f5b"

        /**
         * Builds the argument form meaning "take the value from the operation variable called
         * name". For example, variable("eventId") gives kind Variable and variableName eventId.
         */
        private fun variable(name: String) = mapOf("kind" to "Variable", "variableName" to name)

        /**
         * EventFilter.FRAGMENT_DEFINITION is appended after the operation, so the ...EventFilter
         * spread inside filters has its definition in the same document.
         */
        val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
            "query ProgramListInfoQuery(\$viewId: ID!, \$eventId: ID!, \$search: String, \$filters: [Core_EventPlanningListViewFilterInput!]) {\n" +
                "  eventConfig: Core_event(_id: \$eventId) {\n    __typename\n    title\n  }\n" +
                "  data: Core_eventPlanningListView(viewId: \$viewId, search: \$search, filters: \$filters) {\n" +
                "    __typename\n    filters {\n      __typename\n      ...EventFilter\n    }\n" +
                "    planningsByDay {\n      __typename\n      date\n      count\n    }\n  }\n}\n" +
                EventFilter.FRAGMENT_DEFINITION
        )

        val OPERATION_NAME: OperationName = object : OperationName {
            override fun name(): String = "ProgramListInfoQuery"
        }
    }
}
