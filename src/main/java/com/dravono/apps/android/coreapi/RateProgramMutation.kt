package com.dravono.apps.android.coreapi

import com.apollographql.apollo.api.Input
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
 * Rates a planning (session) the user attended, with an optional comment: the answer is the
 * user's evaluation of it (id = the planning's).
 */
data class RateProgramMutation(
    val planningId: String,
    val grade: Int,
    val comment: Input<String> = Input.absent()
) : Mutation<RateProgramMutation.Data, RateProgramMutation.Data, Operation.Variables> {
    @Transient
    private val variables: Operation.Variables = object : Operation.Variables() {
        override fun valueMap(): Map<String, Any?> = mutableMapOf<String, Any?>().apply {
            put("planningId", planningId)
            put("grade", grade)
            if (comment.defined) put("comment", comment.value)
        }

        override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
            writer.writeCustom("planningId", CustomType.ID, planningId)
            writer.writeInt("grade", grade)
            if (comment.defined) writer.writeString("comment", comment.value)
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

    override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
        parse(Buffer().write(byteString), scalarTypeAdapters)

    data class Data(val core_evaluatePlanning: Core_evaluatePlanning) : Operation.Data {
        override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeObject(RESPONSE_FIELDS[0], core_evaluatePlanning.marshaller())
        }

        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forObject("Core_evaluatePlanning", "Core_evaluatePlanning", mapOf(
                    "planningId" to mapOf("kind" to "Variable", "variableName" to "planningId"),
                    "grade" to mapOf("kind" to "Variable", "variableName" to "grade"),
                    "comment" to mapOf("kind" to "Variable", "variableName" to "comment")), false, null)
            )

            operator fun invoke(reader: ResponseReader) = Data(
                reader.readObject(RESPONSE_FIELDS[0]) { Core_evaluatePlanning(it) }!!)
        }
    }

    data class Core_evaluatePlanning(
        val __typename: String = "Core_PlanningEvaluation",
        val id: String,
        val grade: Int?,
        val comment: String?
    ) {
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeString(RESPONSE_FIELDS[0], __typename)
            writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, id)
        }

        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forCustomType("id", "_id", null, false, CustomType.ID, null),
                ResponseField.forInt("grade", "grade", null, true, null),
                ResponseField.forString("comment", "comment", null, true, null)
            )

            operator fun invoke(reader: ResponseReader) = Core_evaluatePlanning(
                reader.readString(RESPONSE_FIELDS[0])!!,
                reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!,
                reader.readInt(RESPONSE_FIELDS[2]),
                reader.readString(RESPONSE_FIELDS[3])
            )
        }
    }

    companion object {
        const val OPERATION_ID: String = "5e2a8c1f4b7d0a3e6c9f2b5d8a1e4c7f0b3d6a9e2c5f8b1d4a7e0c3f6b9d2a5e"

        val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify("""
        |mutation RateProgramMutation(${'$'}planningId: ID!, ${'$'}grade: Int!, ${'$'}comment: String) {
        |  Core_evaluatePlanning(planningId: ${'$'}planningId, grade: ${'$'}grade, comment: ${'$'}comment) {
        |    __typename
        |    id: _id
        |    grade
        |    comment
        |  }
        |}
        """.trimMargin())

        val OPERATION_NAME: OperationName = object : OperationName {
            override fun name(): String = "RateProgramMutation"
        }
    }
}
