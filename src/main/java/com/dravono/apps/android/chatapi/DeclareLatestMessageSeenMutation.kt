/*
 * Tells the server that a channel membership has seen messages up to a given message. The mutation
 * reads back that membership's id and its count of unseen messages. The two constructor strings
 * become the channelUserId and lastSeenMessageId variables. In the query text, lastSeenMessageId
 * feeds the argument named messageId. No fragments are involved, so the document is just the
 * minified mutation and every reply field is a required scalar read with !!.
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
 * Marks a channel membership's messages seen up to the given one.
 */
data class DeclareLatestMessageSeenMutation(
  val channelUserId: String,
  val lastSeenMessageId: String
) : Mutation<DeclareLatestMessageSeenMutation.Data, DeclareLatestMessageSeenMutation.Data, Operation.Variables> {
  /**
   * Rebuilt from the constructor properties, so it is kept out of serialization; an absent
   * Input leaves its key out, a defined null sends an explicit null.
   */
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    // The keys are the variable names declared in the query, $channelUserId and
    // $lastSeenMessageId, not the server argument name messageId.
    override fun valueMap(): Map<String, Any?> = mutableMapOf<String, Any?>().apply {
      put("channelUserId", channelUserId)
      put("lastSeenMessageId", lastSeenMessageId)
    }

    // Writes the same two strings as valueMap into the request body; a change to one needs the
    // same change in the other.
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller.invoke { writer ->
      writer.writeString("channelUserId", channelUserId)
      writer.writeString("lastSeenMessageId", lastSeenMessageId)
    }
  }

  /**
   * Returns the single Variables object built with this instance.
   */
  override fun variables(): Operation.Variables = variables

  override fun operationId(): String = OPERATION_ID

  override fun queryDocument(): String = QUERY_DOCUMENT

  /**
   * Data is both the raw and the wrapped result, so it is returned unchanged, null included.
   */
  override fun wrapData(data: Data?): Data? = data

  override fun name(): OperationName = OPERATION_NAME

  /**
   * The parser calls this to turn the reply's data object into Data.
   */
  override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper.invoke { responseReader ->
    Data.invoke(responseReader)
  }

  /**
   * All other parse overloads end here; the library parser maps data through responseFieldMapper.
   */
  @Throws(IOException::class)
  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  /**
   * Copies the bytes into an okio Buffer so they can be read as a BufferedSource.
   */
  @Throws(IOException::class)
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      parse(Buffer().write(byteString), scalarTypeAdapters)

  @Throws(IOException::class)
  override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

  @Throws(IOException::class)
  override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

  /**
   * A plain request, not auto-persisted, carrying the full mutation text.
   */
  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
      OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters)

  override fun composeRequestBody(): ByteString = composeRequestBody(ScalarTypeAdapters.DEFAULT)

  override fun composeRequestBody(
    autoPersistQuery: Boolean,
    withQueryDocument: Boolean,
    scalarTypeAdapters: ScalarTypeAdapters
  ): ByteString = OperationRequestBodyComposer.compose(this, autoPersistQuery, withQueryDocument, scalarTypeAdapters)

  /**
   * The result object is non-optional; a null in the reply makes invoke throw instead of returning
   * an empty Data.
   */
  data class Data(
      val declareLatestMessageSeen: DeclareLatestMessageSeen
  ) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeObject(RESPONSE_FIELDS[0], this@Data.declareLatestMessageSeen.marshaller())
    }
    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forObject("declareLatestMessageSeen", "declareLatestMessageSeen", mapOf("channelUserId" to mapOf("kind" to "Variable", "variableName" to "channelUserId"), "messageId" to mapOf("kind" to "Variable", "variableName" to "lastSeenMessageId")), false, null))

      operator fun invoke(reader: ResponseReader): Data = reader.run {
        Data(
          declareLatestMessageSeen = readObject<DeclareLatestMessageSeen>(RESPONSE_FIELDS[0]) { reader -> DeclareLatestMessageSeen.invoke(reader) }!!
        )
      }
    }
  }

  /**
   * The reply is a ChannelUser object, so __typename defaults to that type name.
   */
  data class DeclareLatestMessageSeen(
      val __typename: String = "ChannelUser",
      val id: String,
      val notSeenMessageCount: Int
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@DeclareLatestMessageSeen.__typename)
      writer.writeString(RESPONSE_FIELDS[1], this@DeclareLatestMessageSeen.id)
      // The count is a plain Int, written with writeInt to match the forInt field it is read from.
      writer.writeInt(RESPONSE_FIELDS[2], this@DeclareLatestMessageSeen.notSeenMessageCount)
    }
    companion object {
      /**
       * Order is fixed: __typename at 0, id at 1, notSeenMessageCount at 2; all three are
       * non-optional.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("id", "id", null, false, null),
        ResponseField.forInt("notSeenMessageCount", "notSeenMessageCount", null, false, null))

      operator fun invoke(reader: ResponseReader): DeclareLatestMessageSeen = reader.run {
        DeclareLatestMessageSeen(
          __typename = readString(RESPONSE_FIELDS[0])!!,
          id = readString(RESPONSE_FIELDS[1])!!,
          notSeenMessageCount = readInt(RESPONSE_FIELDS[2])!!
        )
      }
    }
  }

  companion object {
    const val OPERATION_ID: String =
        "2c5e88679607bd1024d74302f87dceccb5b0c67d590d7ae4a99343a599c33100"

    /**
     * Only the mutation text is minified here, since no fragment is spread.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
      """
      |mutation DeclareLatestMessageSeenMutation(${'$'}channelUserId: String!, ${'$'}lastSeenMessageId: String!) {
      |  declareLatestMessageSeen(channelUserId: ${'$'}channelUserId, messageId: ${'$'}lastSeenMessageId) {
      |    __typename
      |    id
      |    notSeenMessageCount
      |  }
      |}
      """.trimMargin()
    )

    /**
     * The name matches the operation name in QUERY_DOCUMENT.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "DeclareLatestMessageSeenMutation"
    }
  }
}
