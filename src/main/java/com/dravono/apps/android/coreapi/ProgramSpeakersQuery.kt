/*
 * Fetches one cursor page of a planning's speakers and turns the answer into a PersonsPage. The
 * variables are built once from planningId and pagination by pageVariables. The request body
 * carries QUERY_DOCUMENT, which is assembled from PersonsPage.FIELDS and the person fragment
 * definitions. SimpleOperationResponseParser reads the reply through responseFieldMapper, going
 * Data, then PersonsPage, then BasicEventPersonInfo for each node. The field names and read order
 * in each RESPONSE_FIELDS array must match the selection text in the document.
 */
package com.dravono.apps.android.coreapi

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
import com.dravono.apps.android.coreapi.fragment.BasicEventPersonInfo
import com.dravono.apps.android.coreapi.fragment.EventBasicInfo
import com.dravono.apps.android.coreapi.fragment.MyVisitEventView
import com.dravono.apps.android.coreapi.fragment.UserInfo
import com.dravono.apps.android.coreapi.type.Core_CursorPaginationInput
import com.dravono.apps.android.coreapi.type.CustomType
import com.dravono.apps.core.data.model.PagedResult
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * A page of a planning's (session's) speakers.
 */
data class ProgramSpeakersQuery(
    val planningId: String,
    val pagination: Core_CursorPaginationInput
) : Query<ProgramSpeakersQuery.Data, ProgramSpeakersQuery.Data, Operation.Variables> {
    /**
     * Built once from the constructor values and kept out of the primary constructor, so the data
     * class's equals and copy ignore it.
     */
    @Transient
    private val variables: Operation.Variables = pageVariables(planningId, pagination)

    override fun name(): OperationName = OPERATION_NAME

    override fun operationId(): String = OPERATION_ID

    override fun queryDocument(): String = QUERY_DOCUMENT

    override fun wrapData(data: Data?): Data? = data

    override fun variables(): Operation.Variables = variables

    override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { Data(it) }

    /**
     * autoPersistQueries is false and withQueryDocument is true, so the full query text is always
     * sent, not only OPERATION_ID.
     */
    override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
        composeRequestBody(false, true, scalarTypeAdapters)

    /**
     * All three composeRequestBody overloads end in the three-argument one, so the body rules live
     * in one place.
     */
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
     * Copies the bytes into an okio Buffer so that both input kinds go through the same
     * BufferedSource parser.
     */
    override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
        parse(Buffer().write(byteString), scalarTypeAdapters)

    /**
     * speakers is non-null, so a reply without it fails in invoke instead of producing a Data.
     */
    data class Data(val speakers: PersonsPage) : Operation.Data {
        // the app keeps no normalized cache, so the answer is never written back
        override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { }

        companion object {
            /**
             * "speakers" is the response alias of Core_planningSpeakers, and its arguments refer
             * by name to the variables "id" and "pagination" that valueMap supplies.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forObject("speakers", "Core_planningSpeakers",
                    mapOf("planningId" to variable("id"), "pagination" to variable("pagination")), false, null)
            )

            /**
             * The !! throws a NullPointerException when the server sends speakers as null.
             */
            operator fun invoke(reader: ResponseReader) = Data(reader.readObject(RESPONSE_FIELDS[0]) { PersonsPage(it) }!!)
        }
    }

    /** A page of event people: its people, their total count and where the next page starts. */
    data class PersonsPage(val totalCount: Int, val endCursor: String?, val hasNextPage: Boolean, val nodes: List<BasicEventPersonInfo>) {
        /**
         * Passes nodes, endCursor, hasNextPage and totalCount through unchanged, and fixes the
         * other two PagedResult arguments at null and false.
         */
        fun toPagedResult(): PagedResult<BasicEventPersonInfo> =
            PagedResult(nodes, null, endCursor, false, hasNextPage, totalCount)

        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forInt("totalCount", "totalCount", null, false, null),
                ResponseField.forObject("pageInfo", "pageInfo", null, false, null),
                ResponseField.forList("nodes", "nodes", null, false, null)
            )
            // Reads the fields inside pageInfo. endCursor may be null, for example on the last
            // page, while hasNextPage must be present.
            private val PAGE_INFO_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("endCursor", "endCursor", null, true, null),
                ResponseField.forBoolean("hasNextPage", "hasNextPage", null, false, null)
            )

            // Reads in RESPONSE_FIELDS order: totalCount, then pageInfo, then nodes. Any missing
            // non-null value throws at its !!.
            operator fun invoke(reader: ResponseReader): PersonsPage {
                val totalCount = reader.readInt(RESPONSE_FIELDS[0])!!
                // These defaults (null cursor, no next page) are kept only if the pageInfo block
                // never runs.
                var endCursor: String? = null
                var hasNextPage = false
                reader.readObject<Unit>(RESPONSE_FIELDS[1]) {
                    endCursor = it.readString(PAGE_INFO_FIELDS[0])
                    hasNextPage = it.readBoolean(PAGE_INFO_FIELDS[1])!!
                }
                // A null list or any null element throws. Each element is built by
                // BasicEventPersonInfo from its own object reader.
                val nodes = reader.readList(RESPONSE_FIELDS[2]) { it.readObject { r -> BasicEventPersonInfo(r) } }!!.map { it!! }
                return PersonsPage(totalCount, endCursor, hasNextPage, nodes)
            }

            // Spliced into QUERY_DOCUMENT as text. __typename is asked for here, but invoke never
            // reads it.
            const val FIELDS = "totalCount\n pageInfo {\n __typename\n endCursor\n hasNextPage\n }\n" +
                "nodes {\n __typename\n ...BasicEventPersonInfo\n }\n"
        }
    }

    companion object {
        const val OPERATION_ID: String = "4d2b8f1e6a9c3e7b0d5f2a8c1e4b7d0a3f6c9e2b5d8a1c4f7e0b3d6a9c2f5e8b"

        /** The planning id and the page asked for, as the program's page queries send them. */
        fun pageVariables(planningId: String, pagination: Core_CursorPaginationInput): Operation.Variables =
            object : Operation.Variables() {
                // The keys "id" and "pagination" must match $id and $pagination in QUERY_DOCUMENT
                // and the variable() references in Data's field arguments.
                override fun valueMap(): Map<String, Any> = mapOf("id" to planningId, "pagination" to pagination)

                override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
                    writer.writeCustom("id", CustomType.ID, planningId)
                    writer.writeObject("pagination", pagination.marshaller())
                }
            }

        /**
         * Joins the four fragment definitions with newlines so they can follow the operation in
         * one document.
         */
        val PERSON_FRAGMENTS: String = listOf(BasicEventPersonInfo.FRAGMENT_DEFINITION, EventBasicInfo.FRAGMENT_DEFINITION,
            MyVisitEventView.FRAGMENT_DEFINITION, UserInfo.FRAGMENT_DEFINITION).joinToString("\n")

        /**
         * Builds the argument form that marks a field argument as a reference to an operation
         * variable. For example, variable("id") gives {kind=Variable, variableName=id}.
         */
        fun variable(name: String) = mapOf("kind" to "Variable", "variableName" to name)

        /**
         * The pieces join as the operation header, the aliased speakers field with __typename,
         * PersonsPage.FIELDS, the closing braces and then the fragments, and the whole text is
         * minified. The document declares $pagination as nullable, but the Kotlin property is
         * non-null.
         */
        val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
            "query ProgramSpeakersQuery(\$id: ID!, \$pagination: Core_CursorPaginationInput) {\n" +
                "  speakers: Core_planningSpeakers(planningId: \$id, pagination: \$pagination) {\n    __typename\n" +
                PersonsPage.FIELDS + "  }\n}\n" + PERSON_FRAGMENTS
        )

        val OPERATION_NAME: OperationName = object : OperationName {
            override fun name(): String = "ProgramSpeakersQuery"
        }
    }
}
