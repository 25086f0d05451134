/*
 * Sends one GraphQL mutation that sets whether the signed-in user is visible in an event, and
 * reads back a single nullable Boolean. The two constructor values reach the request through the
 * variables object: eventId is written as the ID custom scalar and isVisible as a Boolean.
 * composeRequestBody then packs them together with QUERY_DOCUMENT. On the way back, each parse
 * overload ends in the library parser, which builds Data through responseFieldMapper and reads the
 * one field listed in Data's RESPONSE_FIELDS.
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
 * Shows or hides the user in the people lists of an event; the answer is whether they are shown now.
 */
data class UpdateMyVisibilityMutation(
  val eventId: String,
  val isVisible: Boolean
) : Mutation<UpdateMyVisibilityMutation.Data, UpdateMyVisibilityMutation.Data, Operation.Variables> {
  /**
   * Built once per instance from the constructor values. Because it is outside the constructor,
   * the data class's equals and hashCode ignore it, and copy() builds a fresh one from the new
   * values.
   */
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    override fun valueMap(): Map<String, Any?> = mapOf("eventId" to eventId, "isVisible" to isVisible)

    // The keys written here must match the $eventId and $isVisible variables declared in
    // QUERY_DOCUMENT. Both are declared non-null there, so a missing or misspelled key leaves a
    // required variable unset.
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
      writer.writeCustom("eventId", CustomType.ID, eventId)
      writer.writeBoolean("isVisible", isVisible)
    }
  }

  override fun operationId(): String = OPERATION_ID

  override fun queryDocument(): String = QUERY_DOCUMENT

  override fun name(): OperationName = OPERATION_NAME

  override fun wrapData(data: Data?): Data? = data

  override fun variables(): Operation.Variables = variables

  /**
   * The parser calls this with a reader on the response's data object; Data.invoke does the actual
   * field reading.
   */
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
   * Copies the bytes into an okio Buffer, which is itself a BufferedSource, so both input forms
   * share the single parsing path above.
   */
  @Throws(IOException::class)
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> {
    val buffer = Buffer()
    buffer.write(byteString)
    return parse(buffer, scalarTypeAdapters)
  }

  /**
   * Both shorter overloads pass autoPersistQueries false and withQueryDocument true, so the body
   * always carries the full QUERY_DOCUMENT text.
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
    val Core_updateMyEventVisibility: Boolean?
  ) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeBoolean(RESPONSE_FIELDS[0], this.Core_updateMyEventVisibility)
    }

    companion object {
      /**
       * The argument map points at the eventId and isVisible variables by name rather than fixed
       * values. The response name equals the schema field because QUERY_DOCUMENT uses no alias.
       * The true flag makes the field nullable, so a null answer becomes Data(null) instead of
       * failing the parse.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forBoolean("Core_updateMyEventVisibility", "Core_updateMyEventVisibility", mapOf("eventId" to mapOf("kind" to "Variable", "variableName" to "eventId"), "isVisible" to mapOf("kind" to "Variable", "variableName" to "isVisible")), true, null))

      operator fun invoke(reader: ResponseReader): Data = Data(
        Core_updateMyEventVisibility = reader.readBoolean(RESPONSE_FIELDS[0])
      )
    }
  }

  companion object {
    const val OPERATION_ID: String = "8c3e1f0a9b2d4c6e8f1a3b5c7d9e0f2a4b6c8d0e1f3a5b7c9d1e2f4a6b8c0d2e"

    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
      """
      mutation UpdateMyVisibilityMutation(${'$'}eventId: ID!, ${'$'}isVisible: Boolean!) {
        Core_updateMyEventVisibility(eventId: ${'$'}eventId, isVisible: ${'$'}isVisible)
      }
      """.trimIndent()
    )

    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "UpdateMyVisibilityMutation"
    }
  }
}
