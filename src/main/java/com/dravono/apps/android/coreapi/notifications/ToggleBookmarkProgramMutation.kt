/*
 * Toggles the user's bookmark on one planning and reads back the planning's id, bookmark state and
 * attendee count. The request sends only planningId and names no target state, so the server
 * chooses the direction, and isBookmarked in the answer reports the outcome. planningId reaches
 * the request through valueMap and the marshaller. The answer goes from parse through
 * SimpleOperationResponseParser and responseFieldMapper into Data, and then into
 * Core_bookmarkPlanning, whose four fields are all required.
 */
package com.dravono.apps.android.coreapi.notifications

import com.apollographql.apollo.api.Mutation
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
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
 * Bookmarks a planning (session) for the signed-in user, or removes the bookmark: the answer is
 * the planning's new bookmark state and its attendee count.
 */
data class ToggleBookmarkProgramMutation(val planningId: String) :
    Mutation<ToggleBookmarkProgramMutation.Data, ToggleBookmarkProgramMutation.Data, Operation.Variables> {
    @Transient
    private val variables: Operation.Variables = object : Operation.Variables() {
        // The value type here is non-null Any, since the only variable, planningId, is a non-null
        // String.
        override fun valueMap(): Map<String, Any> = mapOf("planningId" to planningId)

        // Writes planningId as the ID custom scalar, so the scalar adapters decide its JSON form.
        override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
            writer.writeCustom("planningId", CustomType.ID, planningId)
        }
    }

    override fun name(): OperationName = OPERATION_NAME

    override fun operationId(): String = OPERATION_ID

    override fun queryDocument(): String = QUERY_DOCUMENT

    override fun wrapData(data: Data?): Data? = data

    override fun variables(): Operation.Variables = variables

    override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { responseReader ->
        Data(responseReader)
    }

    /**
     * Uses no auto-persist and includes the query text.
     */
    override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
        composeRequestBody(false, true, scalarTypeAdapters)

    /**
     * Uses ScalarTypeAdapters.DEFAULT.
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
     * Buffer.write returns the Buffer, so the copied bytes go straight into the source overload.
     */
    override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
        parse(Buffer().write(byteString), scalarTypeAdapters)

    /**
     * Null when the server answers the root field with null, since the field is declared optional.
     */
    data class Data(val core_bookmarkPlanning: Core_bookmarkPlanning?) : Operation.Data {
        override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeObject(RESPONSE_FIELDS[0], core_bookmarkPlanning?.marshaller())
        }

        companion object {
            /**
             * The response key equals the server field name, Core_bookmarkPlanning, because the
             * document gives that field no alias.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forObject("Core_bookmarkPlanning", "Core_bookmarkPlanning", mapOf(
                    "planningId" to mapOf("kind" to "Variable", "variableName" to "planningId")), true, null)
            )

            /**
             * readObject passes a reader scoped to the returned planning object to
             * Core_bookmarkPlanning.invoke.
             */
            operator fun invoke(reader: ResponseReader) = Data(
                reader.readObject(RESPONSE_FIELDS[0]) { reader -> Core_bookmarkPlanning.invoke(reader) })
        }
    }

    /**
     * None of the four fields may be null: invoke applies !! to each, so a null or missing value
     * throws NullPointerException.
     */
    data class Core_bookmarkPlanning(
        val __typename: String = "Core_Planning",
        val id: String,
        val isBookmarked: Boolean,
        val totalAttendees: Int
    ) {
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeString(RESPONSE_FIELDS[0], __typename)
            // The cast is needed because RESPONSE_FIELDS is typed ResponseField; it holds only
            // while index 1 stays a forCustomType entry.
            writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, id)
            writer.writeBoolean(RESPONSE_FIELDS[2], isBookmarked)
            writer.writeInt(RESPONSE_FIELDS[3], totalAttendees)
        }

        companion object {
            /**
             * Order matters, because the marshaller and invoke both index by position. id is the
             * response key for the server field _id, read as the ID custom scalar.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forCustomType("id", "_id", null, false, CustomType.ID, null),
                ResponseField.forBoolean("isBookmarked", "isBookmarked", null, false, null),
                ResponseField.forInt("totalAttendees", "totalAttendees", null, false, null)
            )

            /**
             * readCustomType<String> relies on the scalar adapters in use mapping ID to a String.
             */
            operator fun invoke(reader: ResponseReader) = Core_bookmarkPlanning(
                reader.readString(RESPONSE_FIELDS[0])!!,
                reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!,
                reader.readBoolean(RESPONSE_FIELDS[2])!!,
                reader.readInt(RESPONSE_FIELDS[3])!!
            )
        }
    }

    companion object {
        /**
         * The identifier returned by operationId().
         */
        const val OPERATION_ID: String = "3c0f5d1e8b7a4f26a9d2c6e1b0f4a7d3e5c8b2a6f9d0e3c7b1a4f8d2e6c0b9a5"

        /**
         * The alias id: _id gives the JSON key id that RESPONSE_FIELDS[1] reads; trimMargin strips
         * each leading | before minify collapses the whitespace.
         */
        val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify("""
        |mutation ToggleBookmarkProgramMutation(${'$'}planningId: ID!) {
        |  Core_bookmarkPlanning(planningId: ${'$'}planningId) {
        |    __typename
        |    id: _id
        |    isBookmarked
        |    totalAttendees
        |  }
        |}
        """.trimMargin())

        val OPERATION_NAME: OperationName = object : OperationName {
            override fun name(): String = "ToggleBookmarkProgramMutation"
        }
    }
}
