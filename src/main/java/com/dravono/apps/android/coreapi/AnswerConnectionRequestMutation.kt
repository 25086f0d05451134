package com.dravono.apps.android.coreapi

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
import java.io.IOException
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * Accepts or declines a connection request the user received; an accepted one connects the two people.
 */
data class AnswerConnectionRequestMutation(
  val requestId: String,
  val accept: Boolean
) : Mutation<AnswerConnectionRequestMutation.Data, AnswerConnectionRequestMutation.Data, Operation.Variables> {
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    override fun valueMap(): Map<String, Any?> = mapOf("requestId" to requestId, "accept" to accept)

    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
      writer.writeCustom("requestId", CustomType.ID, requestId)
      writer.writeBoolean("accept", accept)
    }
  }

  override fun operationId(): String = OPERATION_ID

  override fun queryDocument(): String = QUERY_DOCUMENT

  override fun name(): OperationName = OPERATION_NAME

  override fun wrapData(data: Data?): Data? = data

  override fun variables(): Operation.Variables = variables

  override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { responseReader ->
    Data(responseReader)
  }

  @Throws(IOException::class)
  override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

  @Throws(IOException::class)
  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  @Throws(IOException::class)
  override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

  @Throws(IOException::class)
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> {
    val buffer = Buffer()
    buffer.write(byteString)
    return parse(buffer, scalarTypeAdapters)
  }

  override fun composeRequestBody(): ByteString = composeRequestBody(false, true, ScalarTypeAdapters.DEFAULT)

  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
      composeRequestBody(false, true, scalarTypeAdapters)

  override fun composeRequestBody(
    autoPersistQueries: Boolean,
    withQueryDocument: Boolean,
    scalarTypeAdapters: ScalarTypeAdapters
  ): ByteString = OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters)

  data class Data(
    val Core_answerConnectionRequest: Boolean?
  ) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeBoolean(RESPONSE_FIELDS[0], this.Core_answerConnectionRequest)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forBoolean("Core_answerConnectionRequest", "Core_answerConnectionRequest", mapOf("requestId" to mapOf("kind" to "Variable", "variableName" to "requestId"), "accept" to mapOf("kind" to "Variable", "variableName" to "accept")), true, null))

      operator fun invoke(reader: ResponseReader): Data = Data(
        Core_answerConnectionRequest = reader.readBoolean(RESPONSE_FIELDS[0])
      )
    }
  }

  companion object {
    const val OPERATION_ID: String = "5494adbf109c242b294a9b9423353f0fec036553ceab8f7a2e8b4b8ae8e95332"

    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
      """
      mutation AnswerConnectionRequestMutation(${'$'}requestId: ID!, ${'$'}accept: Boolean!) {
        Core_answerConnectionRequest(requestId: ${'$'}requestId, accept: ${'$'}accept)
      }
      """.trimIndent()
    )

    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "AnswerConnectionRequestMutation"
    }
  }
}
