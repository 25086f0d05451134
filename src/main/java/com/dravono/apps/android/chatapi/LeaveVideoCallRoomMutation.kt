/*
 * Describes the leaveVideoCallRoom mutation. asUserId and roomId are sent as variables, with
 * roomId bound to the server's videoCallRoomId argument, and the reply is read into
 * LeaveVideoCallRoom with its id and the hasEnded flag. Outgoing data passes through the variables
 * object and composeRequestBody. Incoming JSON goes through parse, SimpleOperationResponseParser,
 * responseFieldMapper, Data.invoke and LeaveVideoCallRoom.invoke. Each RESPONSE_FIELDS array is
 * read by index, so its order, the marshaller order and the selection in QUERY_DOCUMENT have to
 * stay in step.
 */
package com.dravono.apps.android.chatapi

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
import java.io.IOException
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * Leaves a video call room.
 */
data class LeaveVideoCallRoomMutation(
  val asUserId: String,
  val roomId: String
) : Mutation<LeaveVideoCallRoomMutation.Data, LeaveVideoCallRoomMutation.Data, Operation.Variables> {
  /**
   * Rebuilt from the constructor properties, so it is kept out of serialization; an absent
   * Input leaves its key out, a defined null sends an explicit null.
   */
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    // Keys must equal the $asUserId and $roomId names declared in QUERY_DOCUMENT, not the argument
    // name videoCallRoomId.
    override fun valueMap(): Map<String, Any?> = mutableMapOf<String, Any?>().apply {
      put("asUserId", asUserId)
      put("roomId", roomId)
    }

    // Writes both values as strings, in the same order as valueMap; neither can be null.
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller.invoke { writer ->
      writer.writeString("asUserId", asUserId)
      writer.writeString("roomId", roomId)
    }
  }

  override fun variables(): Operation.Variables = variables

  override fun operationId(): String = OPERATION_ID

  override fun queryDocument(): String = QUERY_DOCUMENT

  override fun wrapData(data: Data?): Data? = data

  override fun name(): OperationName = OPERATION_NAME

  /**
   * Used by the response parser to build Data; any null non-optional field ends in a
   * NullPointerException from the !! reads below.
   */
  override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper.invoke { responseReader ->
    Data.invoke(responseReader)
  }

  @Throws(IOException::class)
  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  /**
   * The bytes are copied into a fresh okio Buffer so the BufferedSource overload can parse them.
   */
  @Throws(IOException::class)
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      parse(Buffer().write(byteString), scalarTypeAdapters)

  /**
   * ScalarTypeAdapters.DEFAULT covers this selection, which has only String and Boolean fields.
   */
  @Throws(IOException::class)
  override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

  @Throws(IOException::class)
  override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

  /**
   * autoPersistQuery false and withQueryDocument true: the full query text always goes in the
   * body.
   */
  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
      OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters)

  override fun composeRequestBody(): ByteString = composeRequestBody(ScalarTypeAdapters.DEFAULT)

  override fun composeRequestBody(
    autoPersistQuery: Boolean,
    withQueryDocument: Boolean,
    scalarTypeAdapters: ScalarTypeAdapters
  ): ByteString = OperationRequestBodyComposer.compose(this, autoPersistQuery, withQueryDocument, scalarTypeAdapters)

  data class Data(
      val leaveVideoCallRoom: LeaveVideoCallRoom
  ) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeObject(RESPONSE_FIELDS[0], this@Data.leaveVideoCallRoom.marshaller())
    }
    companion object {
      /**
       * Response name and field name are both "leaveVideoCallRoom". videoCallRoomId is bound to
       * the variable roomId, and false marks the field non-optional.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forObject("leaveVideoCallRoom", "leaveVideoCallRoom", mapOf("asUserId" to mapOf("kind" to "Variable", "variableName" to "asUserId"), "videoCallRoomId" to mapOf("kind" to "Variable", "variableName" to "roomId")), false, null))

      /**
       * A null leaveVideoCallRoom result makes the !! throw rather than return Data.
       */
      operator fun invoke(reader: ResponseReader): Data = reader.run {
        Data(
          leaveVideoCallRoom = readObject<LeaveVideoCallRoom>(RESPONSE_FIELDS[0]) { reader -> LeaveVideoCallRoom.invoke(reader) }!!
        )
      }
    }
  }

  /**
   * The "VideoCallRoom" default for __typename applies only when the object is constructed in
   * code.
   */
  data class LeaveVideoCallRoom(
      val __typename: String = "VideoCallRoom",
      val id: String,
      val hasEnded: Boolean
  ) {
    /**
     * Writes fields by index: 0 is __typename, 1 is id, 2 is hasEnded, matching the reads in
     * invoke.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@LeaveVideoCallRoom.__typename)
      writer.writeString(RESPONSE_FIELDS[1], this@LeaveVideoCallRoom.id)
      writer.writeBoolean(RESPONSE_FIELDS[2], this@LeaveVideoCallRoom.hasEnded)
    }
    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("id", "id", null, false, null),
        ResponseField.forBoolean("hasEnded", "hasEnded", null, false, null))

      /**
       * readBoolean gives a nullable Boolean, so a missing or null hasEnded throws at the !!, as
       * do a missing id and a missing __typename.
       */
      operator fun invoke(reader: ResponseReader): LeaveVideoCallRoom = reader.run {
        LeaveVideoCallRoom(
          __typename = readString(RESPONSE_FIELDS[0])!!,
          id = readString(RESPONSE_FIELDS[1])!!,
          hasEnded = readBoolean(RESPONSE_FIELDS[2])!!
        )
      }
    }
  }

  companion object {
    /**
     * Returned by operationId(); a body composed with autoPersistQuery true carries it to the
     * server.
     */
    const val OPERATION_ID: String =
        "a51b29623d0fc273e6a8b498c7a5fb41ee8426bdb6551ab491d59b94f4dee0df"

    /**
     * ${'$'} inserts a literal dollar sign, trimMargin removes the bar prefixes, and minify
     * collapses whitespace before the text is sent.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
      """
      |mutation LeaveVideoCallRoomMutation(${'$'}asUserId: String!, ${'$'}roomId: String!) {
      |  leaveVideoCallRoom(asUserId: ${'$'}asUserId, videoCallRoomId: ${'$'}roomId) {
      |    __typename
      |    id
      |    hasEnded
      |  }
      |}
      """.trimMargin()
    )

    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "LeaveVideoCallRoomMutation"
    }
  }
}
