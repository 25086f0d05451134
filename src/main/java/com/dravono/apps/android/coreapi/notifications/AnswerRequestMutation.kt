/*
 * Answers one request in a single call: the accept flag chooses, through @include and @skip, which
 * of two root mutations the server runs. requestId and accept reach the request through valueMap
 * and the marshaller. The document uses $accept only as the condition of those two directives.
 * SimpleOperationResponseParser parses the answer into Data, whose two Boolean fields are read
 * with conditions that match the directives.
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
import java.io.IOException
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * Accepts (accept = true) or rejects a pending connection or meeting request; only the root field
 * of the answer given is sent (@include/@skip on `accept`).
 */
data class AnswerRequestMutation(
  val requestId: String,
  val accept: Boolean
) : Mutation<AnswerRequestMutation.Data, AnswerRequestMutation.Data, Operation.Variables> {
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    override fun valueMap(): Map<String, Any?> = mapOf("requestId" to requestId, "accept" to accept)

    // Writes requestId as the ID custom scalar and accept as a plain Boolean; the document
    // requires both.
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
      writer.writeCustom("requestId", CustomType.ID, requestId)
      writer.writeBoolean("accept", accept)
    }
  }

  /**
   * The default body uses no auto-persist, includes the query text and uses the default scalar
   * adapters.
   */
  override fun composeRequestBody(): ByteString = composeRequestBody(false, true, ScalarTypeAdapters.DEFAULT)

  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString = composeRequestBody(false, true,
      scalarTypeAdapters)

  override fun composeRequestBody(
    autoPersistQueries: Boolean,
    withQueryDocument: Boolean,
    scalarTypeAdapters: ScalarTypeAdapters
  ): ByteString = OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters)

  override fun name(): OperationName = OPERATION_NAME

  override fun operationId(): String = OPERATION_ID

  @Throws(IOException::class)
  override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

  @Throws(IOException::class)
  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> = SimpleOperationResponseParser.parse(source, this,
      scalarTypeAdapters)

  @Throws(IOException::class)
  override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

  /**
   * Wraps the bytes in a new okio Buffer so that the source overload can read them.
   */
  @Throws(IOException::class)
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> {
    val buffer = Buffer()
    buffer.write(byteString)
    return parse(buffer, scalarTypeAdapters)
  }

  override fun queryDocument(): String = QUERY_DOCUMENT

  override fun variables(): Operation.Variables = variables

  /**
   * Builds Data from the response's data object when SimpleOperationResponseParser asks for it.
   */
  override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { response ->
    Data(response)
  }

  override fun wrapData(data: Data?): Data? = data

  /**
   * At most one field is set per call. With accept = true, only Core_acceptRequest runs, so
   * rejected stays null; with accept = false, accepted stays null.
   */
  data class Data(
    val accepted: Boolean?,
    val rejected: Boolean?
  ) : Operation.Data {
    /**
     * Writes both fields, null included, under the same entries invoke reads.
     */
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeBoolean(RESPONSE_FIELDS[0], this.accepted)
      writer.writeBoolean(RESPONSE_FIELDS[1], this.rejected)
    }

    companion object {
      /**
       * Shared by both root fields, which both take requestId from the variables.
       */
      private val REQUEST_ID = mapOf<String, Any>("requestId" to mapOf<String, Any>("kind" to "Variable", "variableName" to "requestId"))

      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forBoolean("accepted", "Core_acceptRequest", REQUEST_ID, true, listOf(ResponseField.Condition.booleanCondition("accept", false))),
        ResponseField.forBoolean("rejected", "Core_rejectRequest", REQUEST_ID, true, listOf(ResponseField.Condition.booleanCondition("accept", true))))

      operator fun invoke(reader: ResponseReader): Data =
        Data(reader.readBoolean(RESPONSE_FIELDS[0]), reader.readBoolean(RESPONSE_FIELDS[1]))
    }
  }

  companion object {
    /**
     * The identifier returned by operationId().
     */
    const val OPERATION_ID: String =
        "47121f8f068f9b541b0d4c6ab5e4899ce1248aa1ab87484ff0b580a8779c210c"

    /**
     * Both root fields take the same requestId; the aliases accepted and rejected become the JSON
     * keys that Data reads.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
        "mutation AnswerRequestMutation(\$requestId: ID!, \$accept: Boolean!) {\n" +
        "  accepted: Core_acceptRequest(requestId: \$requestId) @include(if: \$accept)\n" +
        "  rejected: Core_rejectRequest(requestId: \$requestId) @skip(if: \$accept)\n" +
        "}"
    )

    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "AnswerRequestMutation"
    }
  }
}
