/*
 * Books a meeting through a GraphQL mutation and reduces the reply to the new meeting's id. The
 * five constructor values become variables, all sent even when null, and composeRequestBody pairs
 * them with QUERY_DOCUMENT. The parse overloads hand the response JSON to
 * SimpleOperationResponseParser, which calls responseFieldMapper to build Data. Data flattens the
 * nested meeting object, so its reader and its marshaller both step through MEETING_FIELDS.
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
 * Books a meeting in a free slot of a person (userId) or an exhibitor, at a place, with a note.
 */
data class BookMeetingMutation(
  val userId: String?,
  val exhibitorId: String?,
  val slotId: String,
  val placeId: String,
  val message: String?
) : Mutation<BookMeetingMutation.Data, BookMeetingMutation.Data, Operation.Variables> {
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    // A null userId, exhibitorId or message stays in the map as a null entry rather than being
    // left out, matching the nullable types in the document.
    override fun valueMap(): Map<String, Any?> =
        mapOf("userId" to userId, "exhibitorId" to exhibitorId, "slotId" to slotId, "placeId" to placeId, "message" to message)

    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
      writer.writeCustom("userId", CustomType.ID, userId)
      writer.writeCustom("exhibitorId", CustomType.ID, exhibitorId)
      writer.writeCustom("slotId", CustomType.ID, slotId)
      writer.writeCustom("placeId", CustomType.ID, placeId)
      writer.writeString("message", message)
    }
  }

  /**
   * Defaults to auto-persisting off and the full query text in the body.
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
   * Wraps the bytes in an okio Buffer and reuses the BufferedSource overload.
   */
  @Throws(IOException::class)
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      parse(Buffer().write(byteString), scalarTypeAdapters)

  override fun queryDocument(): String = QUERY_DOCUMENT

  override fun variables(): Operation.Variables = variables

  override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { reader -> Data(reader) }

  override fun wrapData(data: Data?): Data? = data

  /** The booked meeting's id. */
  data class Data(val meetingId: String?) : Operation.Data {
    /**
     * Rebuilds the nested meeting object from the flat id. A null meetingId writes a null object;
     * otherwise it writes a fixed __typename of Core_Meeting plus the id. Whatever typename was
     * read in is not kept.
     */
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeObject(RESPONSE_FIELDS[0], meetingId?.let { id ->
        ResponseFieldMarshaller { meeting ->
          meeting.writeString(MEETING_FIELDS[0], "Core_Meeting")
          meeting.writeCustom(MEETING_FIELDS[1] as ResponseField.CustomTypeField, id)
        }
      })
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forObject("meeting", "Core_bookMeeting", listOf("userId", "exhibitorId", "slotId", "placeId", "message")
          .associateWith { mapOf("kind" to "Variable", "variableName" to it) }, true, null))

      private val MEETING_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forCustomType("id", "id", null, false, CustomType.ID, null))

      /**
       * A null meeting gives a null meetingId; a meeting without an id throws through !!, since id
       * is non-null. Only index 1 of MEETING_FIELDS is read.
       */
      operator fun invoke(reader: ResponseReader): Data =
        Data(reader.readObject(RESPONSE_FIELDS[0]) { it.readCustomType<String>(MEETING_FIELDS[1] as ResponseField.CustomTypeField)!! })
    }
  }

  companion object {
    const val OPERATION_ID: String = "9a8b7c6d5e4f30211203f4e5d6c7b8a90f1e2d3c4b5a69788796a5b4c3d2e1f0"

    /**
     * Asks only for the meeting's __typename and id, which is all Data keeps.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
        "mutation BookMeetingMutation(\$userId: ID, \$exhibitorId: ID, \$slotId: ID!, \$placeId: ID!, \$message: String) {\n" +
        "  meeting: Core_bookMeeting(userId: \$userId, exhibitorId: \$exhibitorId, slotId: \$slotId, placeId: \$placeId, message: \$message) {\n" +
        "    __typename\n" +
        "    id\n" +
        "  }\n" +
        "}"
    )

    /**
     * Must match the operation name in the document.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "BookMeetingMutation"
    }
  }
}
