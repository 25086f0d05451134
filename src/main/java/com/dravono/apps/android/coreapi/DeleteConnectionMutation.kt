/*
 * Sends a GraphQL mutation that takes one user ID and reads back a single nullable Boolean,
 * Core_deleteConnection. The userId property feeds the variables object, which both lists the
 * value for the request and writes it as an ID custom scalar. composeRequestBody hands the
 * operation to OperationRequestBodyComposer. The parse overloads hand the reply to
 * SimpleOperationResponseParser, which builds Data through responseFieldMapper. Overloads given no
 * adapters use ScalarTypeAdapters.DEFAULT.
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
 * Ends the user's connection with a person.
 */
data class DeleteConnectionMutation(
  val userId: String
) : Mutation<DeleteConnectionMutation.Data, DeleteConnectionMutation.Data, Operation.Variables> {
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    override fun valueMap(): Map<String, Any?> = mapOf("userId" to userId)

    // Writes userId through the ID custom scalar adapter, so the adapters passed to
    // composeRequestBody decide its wire form.
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
      writer.writeCustom("userId", CustomType.ID, userId)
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

  /**
   * Copies the bytes into a new okio Buffer so that the BufferedSource overload does the actual
   * parsing.
   */
  @Throws(IOException::class)
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> {
    val buffer = Buffer()
    buffer.write(byteString)
    return parse(buffer, scalarTypeAdapters)
  }

  /**
   * Defaults to no automatic persisted query, with the full query text included in the body.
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
    val Core_deleteConnection: Boolean?
  ) : Operation.Data {
    // Writes the one field back in the layout RESPONSE_FIELDS describes; a null result is written
    // as null.
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeBoolean(RESPONSE_FIELDS[0], this.Core_deleteConnection)
    }

    companion object {
      /**
       * The field is nullable (true), and its userId argument refers to the operation variable of
       * that name rather than a fixed value, matching the query document.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forBoolean("Core_deleteConnection", "Core_deleteConnection", mapOf("userId" to mapOf("kind" to "Variable", "variableName" to "userId")), true, null))

      /**
       * readBoolean yields null when the reply holds null, and Data keeps that as is; no field
       * here is forced non-null.
       */
      operator fun invoke(reader: ResponseReader): Data = Data(
        Core_deleteConnection = reader.readBoolean(RESPONSE_FIELDS[0])
      )
    }
  }

  companion object {
    const val OPERATION_ID: String = "1b7b144526dcf23246f9324cc5e420718e0d0a6446dd16469c711a10cc9ae5f5"

    /**
     * The minified text, not the indented literal, is what queryDocument returns and what the
     * request body carries.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
      """
      mutation DeleteConnectionMutation(${'$'}userId: ID!) {
        Core_deleteConnection(userId: ${'$'}userId)
      }
      """.trimIndent()
    )

    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "DeleteConnectionMutation"
    }
  }
}
