/*
 * Sends the answer to a meeting as a GraphQL mutation and reads back one nullable Boolean. The two
 * constructor values become the meetingId and answer variables, and composeRequestBody builds the
 * request from them and QUERY_DOCUMENT. Every parse overload ends in
 * SimpleOperationResponseParser, which maps the JSON through responseFieldMapper into Data. The
 * no-argument overloads just supply ScalarTypeAdapters.DEFAULT.
 */
package com.dravono.apps.android.coreapi.meetings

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
 * Answers a meeting: ACCEPT or DECLINE one asked of the user, CANCEL one they take part in.
 */
data class AnswerMeetingMutation(
  val meetingId: String,
  val answer: String
) : Mutation<AnswerMeetingMutation.Data, AnswerMeetingMutation.Data, Operation.Variables> {
  /**
   * Kept out of Java serialization; valueMap builds a fresh map from the constructor properties on
   * each call.
   */
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    override fun valueMap(): Map<String, Any?> = mapOf("meetingId" to meetingId, "answer" to answer)

    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
      writer.writeCustom("meetingId", CustomType.ID, meetingId)
      // answer is sent as a plain string although the document declares it Core_MeetingAnswer!, so
      // it has to be a value of that enum, such as ACCEPT.
      writer.writeString("answer", answer)
    }
  }

  /**
   * Defaults to auto-persisting off and the query text included in the body.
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
   * Wraps the bytes in an okio Buffer so they take the BufferedSource path.
   */
  @Throws(IOException::class)
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      parse(Buffer().write(byteString), scalarTypeAdapters)

  override fun queryDocument(): String = QUERY_DOCUMENT

  override fun variables(): Operation.Variables = variables

  override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { reader -> Data(reader) }

  override fun wrapData(data: Data?): Data? = data

  data class Data(val answered: Boolean?) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeBoolean(RESPONSE_FIELDS[0], answered)
    }

    companion object {
      /**
       * The response name answered is the alias and Core_answerMeeting is the real field; the
       * argument map mirrors the document's two variables so the field resolves the same way.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forBoolean("answered", "Core_answerMeeting", mapOf(
          "meetingId" to mapOf("kind" to "Variable", "variableName" to "meetingId"),
          "answer" to mapOf("kind" to "Variable", "variableName" to "answer")), true, null))

      /**
       * A null or missing answered reads as null rather than throwing.
       */
      operator fun invoke(reader: ResponseReader): Data = Data(reader.readBoolean(RESPONSE_FIELDS[0]))
    }
  }

  companion object {
    const val OPERATION_ID: String = "0b7e3f9a1c2d4e5f60718293a4b5c6d7e8f90a1b2c3d4e5f60718293a4b5c6d7"

    /**
     * The text is minified before use, so whitespace in the literal doesn't matter; the backslash
     * keeps each dollar sign literal instead of starting a Kotlin template.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
        "mutation AnswerMeetingMutation(\$meetingId: ID!, \$answer: Core_MeetingAnswer!) {\n" +
        "  answered: Core_answerMeeting(meetingId: \$meetingId, answer: \$answer)\n" +
        "}"
    )

    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "AnswerMeetingMutation"
    }
  }
}
