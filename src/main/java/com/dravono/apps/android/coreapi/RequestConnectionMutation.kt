/*
 * Sends a person a connection request through Core_requestConnection and reads back a nullable
 * Boolean. userId is required, while eventId and message may be null and are then sent as nulls.
 * The request body is composed by OperationRequestBodyComposer from the variables and
 * QUERY_DOCUMENT. The reply is parsed via responseFieldMapper into Data.
 */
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
 * Sends a person a connection request, with an optional message, from an event or from none.
 */
data class RequestConnectionMutation(
  val userId: String,
  val eventId: String?,
  val message: String?
) : Mutation<RequestConnectionMutation.Data, RequestConnectionMutation.Data, Operation.Variables> {
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    // All three keys are always present, and a null eventId or message stays in the map with a
    // null value.
    override fun valueMap(): Map<String, Any?> = mapOf("userId" to userId, "eventId" to eventId, "message" to message)

    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
      writer.writeCustom("userId", CustomType.ID, userId)
      // A null eventId is passed to the writer as is. This matches $eventId: ID, which has no "!"
      // in the document, while userId is declared ID!.
      writer.writeCustom("eventId", CustomType.ID, eventId)
      // A null message is passed to the writer as is, matching the nullable $message: String.
      writer.writeString("message", message)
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

  /**
   * Each parse overload ends in SimpleOperationResponseParser, using the default adapters when
   * none are given.
   */
  @Throws(IOException::class)
  override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

  @Throws(IOException::class)
  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  @Throws(IOException::class)
  override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

  @Throws(IOException::class)
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> {
    // Copies the bytes into a Buffer so that they reach the same BufferedSource parser.
    val buffer = Buffer()
    buffer.write(byteString)
    return parse(buffer, scalarTypeAdapters)
  }

  /**
   * autoPersistQueries is false and withQueryDocument is true, so the full mutation text goes in
   * the body.
   */
  override fun composeRequestBody(): ByteString = composeRequestBody(false, true, ScalarTypeAdapters.DEFAULT)

  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
      composeRequestBody(false, true, scalarTypeAdapters)

  override fun composeRequestBody(
    autoPersistQueries: Boolean,
    withQueryDocument: Boolean,
    scalarTypeAdapters: ScalarTypeAdapters
  ): ByteString = OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters)

  data class Data(
    val Core_requestConnection: Boolean?
  ) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeBoolean(RESPONSE_FIELDS[0], this.Core_requestConnection)
    }

    companion object {
      /**
       * The argument map refers to all three variables by name, and those names must match the
       * valueMap keys. The result is nullable.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forBoolean("Core_requestConnection", "Core_requestConnection", mapOf("userId" to mapOf("kind" to "Variable", "variableName" to "userId"), "eventId" to mapOf("kind" to "Variable", "variableName" to "eventId"), "message" to mapOf("kind" to "Variable", "variableName" to "message")), true, null))

      /**
       * readBoolean may return null, and that null is kept in Data without being checked.
       */
      operator fun invoke(reader: ResponseReader): Data = Data(
        Core_requestConnection = reader.readBoolean(RESPONSE_FIELDS[0])
      )
    }
  }

  companion object {
    const val OPERATION_ID: String = "ff9af810909201d29a436176e044a81b15e320c875d512e636845513cc24d15c"

    /**
     * The $userId, $eventId and $message declarations must keep the same names as the variable
     * keys above.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
      """
      mutation RequestConnectionMutation(${'$'}userId: ID!, ${'$'}eventId: ID, ${'$'}message: String) {
        Core_requestConnection(userId: ${'$'}userId, eventId: ${'$'}eventId, message: ${'$'}message)
      }
      """.trimIndent()
    )

    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "RequestConnectionMutation"
    }
  }
}
