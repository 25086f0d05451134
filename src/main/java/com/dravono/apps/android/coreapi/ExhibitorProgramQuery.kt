/*
 * Builds the GraphQL query for an exhibitor's planned sessions, paged forward only by an after
 * cursor and a count. The constructor values become variables, and these are written into the
 * request body together with a minified document. That document carries three fragment
 * definitions. parse runs the answer through SimpleOperationResponseParser and responseFieldMapper
 * into Data. Data reads the aliased program field with ExhibitorQuery.Program, so the page shape
 * here is shared with that query.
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
import com.dravono.apps.android.coreapi.fragment.PageInfo
import com.dravono.apps.android.coreapi.fragment.PlanningStream
import com.dravono.apps.android.coreapi.fragment.ProgramBasicInfo
import com.dravono.apps.android.coreapi.type.CustomType
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * A page of an exhibitor's sessions (plannings), after a cursor.
 */
data class ExhibitorProgramQuery(
    val exhibitorId: String,
    val after: String?,
    val first: Int
) : Query<ExhibitorProgramQuery.Data, ExhibitorProgramQuery.Data, Operation.Variables> {
    @Transient
    private val variables: Operation.Variables = object : Operation.Variables() {
        // There is no before entry, because this query can only move forward. For example, after
        // null and first 15 ask for the first 15 sessions.
        override fun valueMap(): Map<String, Any?> = mapOf("exhibitorId" to exhibitorId, "after" to after, "first" to first)

        // exhibitorId is written as the ID custom scalar. after may be null, which requests the
        // first page.
        override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
            writer.writeCustom("exhibitorId", CustomType.ID, exhibitorId)
            writer.writeString("after", after)
            writer.writeInt("first", first)
        }
    }

    override fun name(): OperationName = OPERATION_NAME

    override fun operationId(): String = OPERATION_ID

    override fun queryDocument(): String = QUERY_DOCUMENT

    /**
     * The raw and wrapped result types are the same Data class, so no conversion is needed.
     */
    override fun wrapData(data: Data?): Data? = data

    override fun variables(): Operation.Variables = variables

    /**
     * SimpleOperationResponseParser calls this with a reader on the data object, and it forwards
     * to Data.invoke.
     */
    override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { Data(it) }

    /**
     * The arguments false, true build a body without automatic persisted-query data and with the
     * query text included.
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
     * The bytes are copied into a fresh Buffer so parsing goes through the BufferedSource
     * overload.
     */
    override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
        parse(Buffer().write(byteString), scalarTypeAdapters)

    /**
     * The page is exposed as program, the alias the document gives to Core_exhibitorPlannings.
     */
    data class Data(val program: ExhibitorQuery.Program) : Operation.Data {
        // the app keeps no normalized cache, so the answer is never written back
        override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { }

        companion object {
            /**
             * The argument key _exhibitorId, with its leading underscore, matches the argument
             * name used in QUERY_DOCUMENT. The key and the document must name the same argument
             * for the field to line up. The trailing false marks the field as required.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forObject("program", "Core_exhibitorPlannings", mapOf(
                    "_exhibitorId" to ProgramSpeakersQuery.variable("exhibitorId"), "after" to ProgramSpeakersQuery.variable("after"),
                    "first" to ProgramSpeakersQuery.variable("first")
                ), false, null)
            )

            /**
             * The !! turns a null program object in the answer into a NullPointerException.
             */
            operator fun invoke(reader: ResponseReader) = Data(reader.readObject(RESPONSE_FIELDS[0]) { ExhibitorQuery.Program.invoke(it) }!!)
        }
    }

    companion object {
        const val OPERATION_ID: String = "2d7f0a3c6e9b1d4f7a0c3e6b9d2f5a8c1e4b7d0a3f6c9e2b5d8a1c4f7e0b3d6a"

        /**
         * The three fragment definitions are joined with newlines and appended after the operation
         * body. ProgramBasicInfo and PageInfo are spread in the selection, and PlanningStream is
         * sent with them.
         */
        val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
            "query ExhibitorProgramQuery(\$exhibitorId: ID!, \$after: String, \$first: Int) {\n" +
                "  program: Core_exhibitorPlannings(_exhibitorId: \$exhibitorId, after: \$after, first: \$first) {\n" +
                "    __typename\n    nodes {\n      __typename\n      ...ProgramBasicInfo\n    }\n" +
                "    pageInfo {\n      __typename\n      ...PageInfo\n    }\n  }\n}\n" +
                listOf(ProgramBasicInfo.FRAGMENT_DEFINITION, PageInfo.FRAGMENT_DEFINITION, PlanningStream.FRAGMENT_DEFINITION).joinToString("\n")
        )

        val OPERATION_NAME: OperationName = object : OperationName {
            override fun name(): String = "ExhibitorProgramQuery"
        }
    }
}
