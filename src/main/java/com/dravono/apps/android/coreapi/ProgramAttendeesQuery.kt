/*
 * Builds the GraphQL query for one page of a planning's attendees and turns the answer into Data,
 * then Program, then a ProgramSpeakersQuery.PersonsPage. The variables, the page selection, the
 * person fragments and the argument references all come from ProgramSpeakersQuery, so both queries
 * share one page shape, and changing those helpers changes this query too. A request body is
 * composed from the minified QUERY_DOCUMENT and the variables. parse feeds the response through
 * SimpleOperationResponseParser, which calls responseFieldMapper to build Data from the root
 * reader.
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
import com.dravono.apps.android.coreapi.type.Core_CursorPaginationInput
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * A page of a planning's (session's) attendees (the people who registered to it).
 */
data class ProgramAttendeesQuery(
    val planningId: String,
    val pagination: Core_CursorPaginationInput
) : Query<ProgramAttendeesQuery.Data, ProgramAttendeesQuery.Data, Operation.Variables> {
    @Transient
    private val variables: Operation.Variables = ProgramSpeakersQuery.pageVariables(planningId, pagination)

    override fun name(): OperationName = OPERATION_NAME

    override fun operationId(): String = OPERATION_ID

    override fun queryDocument(): String = QUERY_DOCUMENT

    override fun wrapData(data: Data?): Data? = data

    override fun variables(): Operation.Variables = variables

    /**
     * Data(it) resolves to Data's companion invoke, which takes a ResponseReader, and not to the
     * constructor, which takes a Program.
     */
    override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { Data(it) }

    /**
     * Sends the whole query text (withQueryDocument true) with autoPersistQueries false. The
     * overload without arguments below passes ScalarTypeAdapters.DEFAULT.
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
     * The ByteString is written into a new okio Buffer, so parsing goes through the same
     * BufferedSource path.
     */
    override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
        parse(Buffer().write(byteString), scalarTypeAdapters)

    data class Data(val program: Program) : Operation.Data {
        // the app keeps no normalized cache, so the answer is never written back
        override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { }

        companion object {
            /**
             * "program" is the response key the reader looks up, so it must equal the alias in
             * QUERY_DOCUMENT. The _id argument refers to the operation variable id.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forObject("program", "Core_planning", mapOf("_id" to ProgramSpeakersQuery.variable("id")), false, null)
            )

            /**
             * program is unwrapped with !!, so a null planning in the answer throws
             * NullPointerException while parsing and no Data is returned.
             */
            operator fun invoke(reader: ResponseReader) = Data(reader.readObject(RESPONSE_FIELDS[0]) { Program(it) }!!)
        }
    }

    data class Program(val attendees: ProgramSpeakersQuery.PersonsPage) {
        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forObject("attendees", "attendees", mapOf("pagination" to ProgramSpeakersQuery.variable("pagination")), false, null)
            )

            /**
             * attendees is required as well; the page object is built by
             * ProgramSpeakersQuery.PersonsPage from the nested reader.
             */
            operator fun invoke(reader: ResponseReader) =
                Program(reader.readObject(RESPONSE_FIELDS[0]) { ProgramSpeakersQuery.PersonsPage(it) }!!)
        }
    }

    companion object {
        const val OPERATION_ID: String = "7a0c3e6b9d2f5a8c1e4b7d0f3a6c9e2b5d8f1a4c7e0b3d6f9a2c5e8b1d4f7a0c"

        /**
         * The attendees block splices in PersonsPage.FIELDS, and PERSON_FRAGMENTS is appended
         * after the operation. minify collapses the whitespace, so the indentation has no effect.
         */
        val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
            "query ProgramAttendeesQuery(\$id: ID!, \$pagination: Core_CursorPaginationInput) {\n" +
                "  program: Core_planning(_id: \$id) {\n    __typename\n" +
                "    attendees(pagination: \$pagination) {\n      __typename\n" + ProgramSpeakersQuery.PersonsPage.FIELDS + "    }\n  }\n}\n" +
                ProgramSpeakersQuery.PERSON_FRAGMENTS
        )

        val OPERATION_NAME: OperationName = object : OperationName {
            override fun name(): String = "ProgramAttendeesQuery"
        }
    }
}
