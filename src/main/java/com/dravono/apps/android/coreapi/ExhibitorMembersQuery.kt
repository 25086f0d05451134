/*
 * Builds the GraphQL query that fetches one page of event people filtered to the members of a
 * single exhibitor, in the form Apollo expects. The constructor values become the operation
 * variables. composeRequestBody joins those variables with the minified document into a request
 * body. On the way back, parse hands the bytes to SimpleOperationResponseParser, which calls
 * responseFieldMapper and so Data.invoke. Data.invoke reads the aliased members field as a
 * ProgramSpeakersQuery.PersonsPage. The document text, the variable writer and the response field
 * arguments each name the same four variables: exhibitorId, before, after and first.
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
import com.dravono.apps.android.coreapi.type.CustomType
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * A page of an exhibitor's members (the event people who are members of it), before or after a cursor.
 */
data class ExhibitorMembersQuery(
    val exhibitorId: String,
    val before: String?,
    val after: String?,
    val first: Int
) : Query<ExhibitorMembersQuery.Data, ExhibitorMembersQuery.Data, Operation.Variables> {
    @Transient
    private val variables: Operation.Variables = object : Operation.Variables() {
        // This is a plain name-to-value view of the inputs. For example, exhibitorId "e1", after
        // "c9" and first 20 give before mapped to null, after to "c9" and first to 20.
        override fun valueMap(): Map<String, Any?> = mapOf("exhibitorId" to exhibitorId, "before" to before, "after" to after, "first" to first)

        // The ID value goes through the CustomType.ID scalar, so the adapters passed to
        // composeRequestBody decide its JSON form. The two cursors are written as nullable
        // strings.
        override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
            writer.writeCustom("exhibitorId", CustomType.ID, exhibitorId)
            writer.writeString("before", before)
            writer.writeString("after", after)
            writer.writeInt("first", first)
        }
    }

    override fun name(): OperationName = OPERATION_NAME

    override fun operationId(): String = OPERATION_ID

    override fun queryDocument(): String = QUERY_DOCUMENT

    /**
     * Data is both the raw and the wrapped result type, so it is handed back unchanged, null
     * included.
     */
    override fun wrapData(data: Data?): Data? = data

    override fun variables(): Operation.Variables = variables

    /**
     * The response parser calls this with a reader positioned on the data object, and it defers to
     * the companion invoke of Data.
     */
    override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { Data(it) }

    /**
     * The arguments false, true ask the composer for a body without automatic persisted-query data
     * and with the full query document included.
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
     * The bytes are copied into an okio Buffer so that the BufferedSource overload, and through it
     * SimpleOperationResponseParser, can read them.
     */
    override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
        parse(Buffer().write(byteString), scalarTypeAdapters)

    data class Data(val members: ProgramSpeakersQuery.PersonsPage) : Operation.Data {
        // the app keeps no normalized cache, so the answer is never written back
        override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { }

        companion object {
            /**
             * This describes the single field read from the answer: response name members, server
             * field Core_listEventPeople, not optional. Its argument map mirrors QUERY_DOCUMENT: a
             * cursor object holds before, after and first, and a filters list holds one object
             * whose shouldBeMemberOnExhibitors list carries exhibitorId.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forObject("members", "Core_listEventPeople", mapOf(
                    "cursor" to mapOf("before" to ProgramSpeakersQuery.variable("before"), "after" to ProgramSpeakersQuery.variable("after"),
                        "first" to ProgramSpeakersQuery.variable("first")),
                    "filters" to listOf(mapOf("shouldBeMemberOnExhibitors" to listOf(ProgramSpeakersQuery.variable("exhibitorId"))))
                ), false, null)
            )

            /**
             * The !! throws a NullPointerException if the answer carries null for members, so a
             * Data instance never holds a missing page.
             */
            operator fun invoke(reader: ResponseReader) = Data(reader.readObject(RESPONSE_FIELDS[0]) { ProgramSpeakersQuery.PersonsPage(it) }!!)
        }
    }

    companion object {
        const val OPERATION_ID: String = "c1e8a3f5b7d9024e6a8c0b2d4f6e8a1c3b5d7f9e0a2c4e6b8d0f1a3c5e7b9d2f"

        /**
         * The document is minified once, when the companion loads. The escaped \$ keeps the
         * variable markers literal instead of turning them into Kotlin templates. The PersonsPage
         * selection and the person fragment definitions are spliced in so they travel with this
         * query.
         */
        val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
            "query ExhibitorMembersQuery(\$exhibitorId: ID!, \$before: String, \$after: String, \$first: Int) {\n" +
                "  members: Core_listEventPeople(cursor: {before: \$before, after: \$after, first: \$first}, " +
                "filters: [{shouldBeMemberOnExhibitors: [\$exhibitorId]}]) {\n    __typename\n" +
                ProgramSpeakersQuery.PersonsPage.FIELDS + "  }\n}\n" + ProgramSpeakersQuery.PERSON_FRAGMENTS
        )

        val OPERATION_NAME: OperationName = object : OperationName {
            override fun name(): String = "ExhibitorMembersQuery"
        }
    }
}
