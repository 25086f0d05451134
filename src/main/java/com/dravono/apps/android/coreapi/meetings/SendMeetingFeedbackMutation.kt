/*
 * Sends a user's verdict on one meeting, held or not, with an optional rating, and reads back a
 * single nullable Boolean. The constructor values reach the request twice, through valueMap and
 * through the marshaller. Both apply the same rule to rating: it is included only when its Input
 * is defined. An answer goes from the ByteString or BufferedSource parse overloads into
 * SimpleOperationResponseParser, which builds Data through responseFieldMapper.
 */
package com.dravono.apps.android.coreapi.meetings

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
import java.io.IOException
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * The user's feedback on a meeting they took part in: whether it was held and, if so, its rating.
 */
data class SendMeetingFeedbackMutation(
  val meetingId: String,
  val isHeld: Boolean,
  val rating: Input<Double> = Input.absent()
) : Mutation<SendMeetingFeedbackMutation.Data, SendMeetingFeedbackMutation.Data, Operation.Variables> {
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    // Leaves out the rating key unless rating is defined. For example,
    // SendMeetingFeedbackMutation("m1", false) gives {meetingId=m1, isHeld=false} with no rating
    // entry at all.
    override fun valueMap(): Map<String, Any?> = mapOf("meetingId" to meetingId, "isHeld" to isHeld) +
        (if (rating.defined) mapOf("rating" to rating.value) else emptyMap())

    // Must stay in step with valueMap, since both skip an undefined rating. A defined rating whose
    // value is null is written as an explicit null, not left out.
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
      writer.writeCustom("meetingId", CustomType.ID, meetingId)
      writer.writeBoolean("isHeld", isHeld)
      if (rating.defined) writer.writeDouble("rating", rating.value)
    }
  }

  /**
   * The default body uses no auto-persist, includes the query document and uses the default scalar
   * adapters.
   */
  override fun composeRequestBody(): ByteString = composeRequestBody(false, true, ScalarTypeAdapters.DEFAULT)

  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
      composeRequestBody(false, true, scalarTypeAdapters)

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
  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  @Throws(IOException::class)
  override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

  /**
   * Copies the bytes into an okio Buffer and parses that buffer as a source.
   */
  @Throws(IOException::class)
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      parse(Buffer().write(byteString), scalarTypeAdapters)

  override fun queryDocument(): String = QUERY_DOCUMENT

  override fun variables(): Operation.Variables = variables

  override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { reader -> Data(reader) }

  override fun wrapData(data: Data?): Data? = data

  /**
   * sent is nullable because the server field is declared optional; readBoolean gives null when
   * the JSON value is null.
   */
  data class Data(val sent: Boolean?) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeBoolean(RESPONSE_FIELDS[0], sent)
    }

    companion object {
      /**
       * The arguments name all three variables, rating included, each as a variable reference
       * resolved from variables().
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forBoolean("sent", "Core_sendMeetingFeedback", mapOf(
          "meetingId" to mapOf("kind" to "Variable", "variableName" to "meetingId"),
          "isHeld" to mapOf("kind" to "Variable", "variableName" to "isHeld"),
          "rating" to mapOf("kind" to "Variable", "variableName" to "rating")), true, null))

      /**
       * Reads the only root field, which is aliased as sent.
       */
      operator fun invoke(reader: ResponseReader): Data = Data(reader.readBoolean(RESPONSE_FIELDS[0]))
    }
  }

  companion object {
    /**
     * The identifier returned by operationId().
     */
    const val OPERATION_ID: String = "5e2a9c4f7b1d3e6a8c0f2b4d6e8a1c3f5b7d9e2a4c6f8b1d3e5a7c9f2b4d6e8a"

    /**
     * $rating is declared Float without !, which is what lets valueMap and the marshaller leave it
     * out; $meetingId and $isHeld are required.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
        "mutation SendMeetingFeedbackMutation(\$meetingId: ID!, \$isHeld: Boolean!, \$rating: Float) {\n" +
        "  sent: Core_sendMeetingFeedback(meetingId: \$meetingId, isHeld: \$isHeld, rating: \$rating)\n" +
        "}"
    )

    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "SendMeetingFeedbackMutation"
    }
  }
}
