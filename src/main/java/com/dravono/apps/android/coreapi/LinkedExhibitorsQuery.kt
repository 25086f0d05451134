/*
 * Requests one page of the exhibitors linked to a given exhibitor through Core_linkedExhibitors,
 * passing the exhibitor ID, optional filters and a cursor built from after and first. The four
 * constructor properties feed the variables object, which lists them for valueMap and writes them
 * through its marshaller when the request body is composed. Data's invoke reads the reply and
 * reuses ExhibitorListQuery.Exhibitors for its contents. The query document is the operation text
 * followed by four fragment definitions.
 */
package com.dravono.apps.android.coreapi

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
import com.dravono.apps.android.coreapi.fragment.PageInfoBis
import com.dravono.apps.android.coreapi.fragment.BasicExhibitorInfo
import com.dravono.apps.android.coreapi.fragment.EventBasicInfo
import com.dravono.apps.android.coreapi.fragment.MyVisitEventView
import com.dravono.apps.android.coreapi.type.Core_EventExhibitorListViewFilterInput
import com.dravono.apps.android.coreapi.type.CustomType
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * A page of the exhibitors linked to an exhibitor, after a cursor, matching the filters when there are some.
 */
data class LinkedExhibitorsQuery(
    val exhibitorId: String,
    val filters: List<Core_EventExhibitorListViewFilterInput>?,
    val after: String?,
    val first: Int
) : Query<LinkedExhibitorsQuery.Data, LinkedExhibitorsQuery.Data, Operation.Variables> {
    @Transient
    private val variables: Operation.Variables = object : Operation.Variables() {
        // valueMap always holds all four keys, so a null filters or after shows up as a key with a
        // null value rather than a missing key.
        override fun valueMap(): Map<String, Any?> = mapOf("exhibitorId" to exhibitorId, "filters" to filters, "after" to after, "first" to first)

        // exhibitorId is written through CustomType.ID, so its encoding comes from the
        // ScalarTypeAdapters in use for the ID type; the other three use plain writers.
        override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
            writer.writeCustom("exhibitorId", CustomType.ID, exhibitorId)
            // When filters is null the list writer is null too; otherwise each filter input writes
            // itself as an object through its own marshaller, in list order.
            writer.writeList("filters", filters?.let { InputFieldWriter.ListWriter { list -> it.forEach { f -> list.writeObject(f.marshaller()) } } })
            writer.writeString("after", after)
            // first is a non-null Int, so every request states a page size.
            writer.writeInt("first", first)
        }
    }

    override fun name(): OperationName = OPERATION_NAME

    override fun operationId(): String = OPERATION_ID

    override fun queryDocument(): String = QUERY_DOCUMENT

    override fun wrapData(data: Data?): Data? = data

    override fun variables(): Operation.Variables = variables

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

    /**
     * Buffer().write returns that same Buffer, so the bytes are parsed from an in-memory source
     * with no separate local.
     */
    override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
        parse(Buffer().write(byteString), scalarTypeAdapters)

    /**
     * exhibitors is non-null, so a null Core_linkedExhibitors in the reply makes invoke throw
     * instead of producing a Data.
     */
    data class Data(val exhibitors: ExhibitorListQuery.Exhibitors) : Operation.Data {
        // the app keeps no normalized cache, so the answer is never written back
        override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { }

        companion object {
            /**
             * Reads the server field Core_linkedExhibitors under the alias exhibitors, with
             * arguments that mirror the query document: after and first sit inside cursor, and
             * each is named through ProgramSpeakersQuery.variable.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forObject("exhibitors", "Core_linkedExhibitors", mapOf(
                    "exhibitorId" to ProgramSpeakersQuery.variable("exhibitorId"), "filters" to ProgramSpeakersQuery.variable("filters"),
                    "cursor" to mapOf("after" to ProgramSpeakersQuery.variable("after"),
                        "first" to ProgramSpeakersQuery.variable("first"))
                ), false, null)
            )

            /**
             * ExhibitorListQuery.Exhibitors reads the object's own fields, and the !! turns a null
             * object into a NullPointerException.
             */
            operator fun invoke(reader: ResponseReader) = Data(reader.readObject(RESPONSE_FIELDS[0]) { ExhibitorListQuery.Exhibitors(it) }!!)
        }
    }

    companion object {
        /**
         * Identifier returned by operationId().
         */
        const val OPERATION_ID: String = "9e4c7a2f5d8b1e3a6c9f0b2d5e8a1c4f7b0d3e6a9c2f5b8e1d4a7c0f3b6e9d2a"

        /**
         * Concatenates the operation text with the newline-joined fragment definitions and
         * minifies the result once, when the companion loads. GraphQL requires a definition in the
         * same document for every fragment the selection spreads.
         */
        val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
            "query LinkedExhibitorsQuery(\$exhibitorId: ID!, \$filters: [Core_EventExhibitorListViewFilterInput!], " +
                "\$after: String, \$first: Int) {\n" +
                "  exhibitors: Core_linkedExhibitors(exhibitorId: \$exhibitorId, filters: \$filters, " +
                "cursor: {after: \$after, first: \$first}) {\n    __typename\n    totalCount\n" +
                "    nodes {\n      __typename\n      ...BasicExhibitorInfo\n    }\n" +
                "    pageInfo {\n      __typename\n      ...PageInfoBis\n    }\n  }\n}\n" +
                listOf(BasicExhibitorInfo.FRAGMENT_DEFINITION, EventBasicInfo.FRAGMENT_DEFINITION, MyVisitEventView.FRAGMENT_DEFINITION,
                    PageInfoBis.FRAGMENT_DEFINITION).joinToString("\n")
        )

        /**
         * Name returned by name(); it matches the operation name in the document.
         */
        val OPERATION_NAME: OperationName = object : OperationName {
            override fun name(): String = "LinkedExhibitorsQuery"
        }
    }
}
