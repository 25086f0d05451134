/*
 * Requests one page of the sessions linked to a planning through Core_planningLinkedPlannings,
 * given the planning ID and a Core_CursorPaginationInput. The variables object comes from
 * ProgramSpeakersQuery.pageVariables. Data's response field refers to the variables id and
 * pagination by name, matching $id and $pagination in the document. Reading runs from Data to
 * Plannings, which reads totalCount directly and wraps the pageInfo object and each node in
 * fragment holders, using the shared FRAGMENT field for both fragment reads.
 */
package com.dravono.apps.android.coreapi

import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.ScalarTypeAdapters
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer
import com.apollographql.apollo.api.internal.QueryDocumentMinifier
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import com.dravono.apps.android.coreapi.fragment.PageInfo
import com.dravono.apps.android.coreapi.fragment.PageInfoBis
import com.dravono.apps.android.coreapi.fragment.PlanningStream
import com.dravono.apps.android.coreapi.fragment.ProgramBasicInfo
import com.dravono.apps.android.coreapi.type.Core_CursorPaginationInput
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * A page of the plannings (sessions) linked to a planning.
 */
data class LinkedPlanningsQuery(
    val planningId: String,
    val pagination: Core_CursorPaginationInput
) : Query<LinkedPlanningsQuery.Data, LinkedPlanningsQuery.Data, Operation.Variables> {
    @Transient
    private val variables: Operation.Variables = ProgramSpeakersQuery.pageVariables(planningId, pagination)

    override fun name(): OperationName = OPERATION_NAME

    override fun operationId(): String = OPERATION_ID

    override fun queryDocument(): String = QUERY_DOCUMENT

    override fun wrapData(data: Data?): Data? = data

    override fun variables(): Operation.Variables = variables

    /**
     * The parser passes a reader on the data object, and Data's invoke starts the nested reads.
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

    /**
     * Buffer().write returns the buffer itself, so the bytes parse through the BufferedSource
     * overload above.
     */
    override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
        parse(Buffer().write(byteString), scalarTypeAdapters)

    /**
     * plannings is non-null, so a null Core_planningLinkedPlannings in the reply makes invoke
     * throw a NullPointerException.
     */
    data class Data(val plannings: Plannings) : Operation.Data {
        // the app keeps no normalized cache, so the answer is never written back
        override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { }

        companion object {
            /**
             * Reads the server field Core_planningLinkedPlannings under the alias plannings; the
             * planningId argument refers to the variable id and pagination to pagination, as in
             * the document.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forObject("plannings", "Core_planningLinkedPlannings", mapOf("planningId" to
                    ProgramSpeakersQuery.variable("id"), "pagination" to ProgramSpeakersQuery.variable("pagination")), false, null)
            )

            /**
             * Plannings reads the object's fields, and the !! rejects a null object.
             */
            operator fun invoke(reader: ResponseReader) = Data(reader.readObject(RESPONSE_FIELDS[0]) { Plannings(it) }!!)
        }
    }

    /**
     * All three fields are required: invoke asserts totalCount, pageInfo and nodes with !!, and
     * asserts each node in the list as well.
     */
    data class Plannings(val totalCount: Int, val pageInfo: PlanningsPageInfo, val nodes: List<Node>) {
        companion object {
            /**
             * Positions 0 to 2 are fixed, because invoke reads totalCount, pageInfo and nodes by
             * index; reordering the array changes which field each read uses.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forInt("totalCount", "totalCount", null, false, null),
                ResponseField.forObject("pageInfo", "pageInfo", null, false, null),
                ResponseField.forList("nodes", "nodes", null, false, null)
            )

            /**
             * pageInfo is read by passing its object reader to readFragment with the shared
             * FRAGMENT field, and the PageInfoBis built there is wrapped in
             * PlanningsPageInfo.Fragments.
             */
            operator fun invoke(reader: ResponseReader) = Plannings(
                reader.readInt(RESPONSE_FIELDS[0])!!,
                reader.readObject(RESPONSE_FIELDS[1]) { PlanningsPageInfo(PlanningsPageInfo.Fragments(it.readFragment(FRAGMENT) { r -> PageInfoBis(r) }!!)) }!!,
                reader.readList(RESPONSE_FIELDS[2]) {
                    // Each list item is an object read the same way for ProgramBasicInfo; the map
                    // { it!! } that follows turns any null item into a NullPointerException, so
                    // the list holds no nulls.
                    it.readObject { r -> Node(Node.Fragments(r.readFragment(FRAGMENT) { f -> ProgramBasicInfo(f) }!!)) }
                }!!.map { it!! })
        }
    }

    /**
     * Exposes the page data only through fragments.pageInfoBis.
     */
    data class PlanningsPageInfo(val fragments: Fragments) {
        data class Fragments(val pageInfoBis: PageInfoBis)
    }

    /**
     * One linked session, reachable only as fragments.programBasicInfo.
     */
    data class Node(val fragments: Fragments) {
        data class Fragments(val programBasicInfo: ProgramBasicInfo)
    }

    companion object {
        /**
         * Identifier returned by operationId().
         */
        const val OPERATION_ID: String = "2e5b8d1f4a7c0e3b6d9f2a5c8e1b4d7f0a3c6e9b2d5f8a1c4e7b0d3f6a9c2e5b"

        /**
         * Declared once and passed to both readFragment calls in Plannings.invoke.
         */
        private val FRAGMENT: ResponseField = ResponseField.forFragment("__typename", "__typename", null)

        /**
         * The selection spreads ProgramBasicInfo and PageInfoBis directly, and the definitions of
         * PageInfo and PlanningStream are appended beside them. The joined text is minified once,
         * when the companion loads.
         */
        val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
            "query LinkedPlanningsQuery(\$id: ID!, \$pagination: Core_CursorPaginationInput) {\n" +
                "  plannings: Core_planningLinkedPlannings(planningId: \$id, pagination: \$pagination) {\n    __typename\n" +
                "    totalCount\n    pageInfo {\n      __typename\n      ...PageInfoBis\n    }\n" +
                "    nodes {\n      __typename\n      ...ProgramBasicInfo\n    }\n  }\n}\n" +
                listOf(ProgramBasicInfo.FRAGMENT_DEFINITION, PageInfo.FRAGMENT_DEFINITION, PlanningStream.FRAGMENT_DEFINITION,
                    PageInfoBis.FRAGMENT_DEFINITION).joinToString("\n")
        )

        /**
         * Name returned by name(); it matches the operation name in the document.
         */
        val OPERATION_NAME: OperationName = object : OperationName {
            override fun name(): String = "LinkedPlanningsQuery"
        }
    }
}
