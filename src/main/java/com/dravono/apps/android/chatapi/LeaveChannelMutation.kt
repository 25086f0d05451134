/*
 * Describes the leaveChannel mutation. asUserId and id are sent as variables, with id going to the
 * server's channelUserId argument, and the reply is read into LeaveChannel with its id and the
 * hasLeaved flag. Data leaves through the variables object and composeRequestBody. It comes back
 * through parse, SimpleOperationResponseParser, responseFieldMapper, Data.invoke and
 * LeaveChannel.invoke. Each nested type keeps its RESPONSE_FIELDS in the order its invoke and
 * marshaller index them, and the query text must select exactly those fields.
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
 * Ends a channel membership (by its channel-user id).
 */
data class LeaveChannelMutation(
  val asUserId: String,
  val id: String
) : Mutation<LeaveChannelMutation.Data, LeaveChannelMutation.Data, Operation.Variables> {
  /**
   * Rebuilt from the constructor properties, so it is kept out of serialization; an absent
   * Input leaves its key out, a defined null sends an explicit null.
   */
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    // Keys follow the $asUserId and $id declarations in QUERY_DOCUMENT; renaming a key without
    // changing the document breaks variable binding.
    override fun valueMap(): Map<String, Any?> = mutableMapOf<String, Any?>().apply {
      put("asUserId", asUserId)
      put("id", id)
    }

    // Writes the same values as valueMap; both are non-null Strings, so neither is ever written as
    // null.
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller.invoke { writer ->
      writer.writeString("asUserId", asUserId)
      writer.writeString("id", id)
    }
  }

  override fun variables(): Operation.Variables = variables

  override fun operationId(): String = OPERATION_ID

  override fun queryDocument(): String = QUERY_DOCUMENT

  override fun wrapData(data: Data?): Data? = data

  override fun name(): OperationName = OPERATION_NAME

  /**
   * Used by the response parser to build Data, the root of the parsed tree.
   */
  override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper.invoke { responseReader ->
    Data.invoke(responseReader)
  }

  @Throws(IOException::class)
  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  /**
   * Copies the bytes into a new okio Buffer and reuses the BufferedSource overload.
   */
  @Throws(IOException::class)
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      parse(Buffer().write(byteString), scalarTypeAdapters)

  /**
   * Default adapters suffice, because the selection has only String and Boolean fields.
   */
  @Throws(IOException::class)
  override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

  @Throws(IOException::class)
  override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

  /**
   * autoPersistQuery false and withQueryDocument true, so the full query text is sent each time.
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
      val leaveChannel: LeaveChannel
  ) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeObject(RESPONSE_FIELDS[0], this@Data.leaveChannel.marshaller())
    }
    companion object {
      /**
       * The argument map binds channelUserId to the variable "id" and asUserId to "asUserId". The
       * false flag marks the field non-optional, which matches the !! in invoke.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forObject("leaveChannel", "leaveChannel", mapOf("asUserId" to mapOf("kind" to "Variable", "variableName" to "asUserId"), "channelUserId" to mapOf("kind" to "Variable", "variableName" to "id")), false, null))

      /**
       * A null leaveChannel in the response makes the !! throw instead of producing Data.
       */
      operator fun invoke(reader: ResponseReader): Data = reader.run {
        Data(
          leaveChannel = readObject<LeaveChannel>(RESPONSE_FIELDS[0]) { reader -> LeaveChannel.invoke(reader) }!!
        )
      }
    }
  }

  /**
   * The "ChannelUser" default is used only when the object is built in code; parsed objects take
   * __typename from the response.
   */
  data class LeaveChannel(
      val __typename: String = "ChannelUser",
      val id: String,
      val hasLeaved: Boolean
  ) {
    /**
     * Writes in RESPONSE_FIELDS order: 0 is __typename, 1 is id, 2 is hasLeaved.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@LeaveChannel.__typename)
      writer.writeString(RESPONSE_FIELDS[1], this@LeaveChannel.id)
      writer.writeBoolean(RESPONSE_FIELDS[2], this@LeaveChannel.hasLeaved)
    }
    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("id", "id", null, false, null),
        ResponseField.forBoolean("hasLeaved", "hasLeaved", null, false, null))

      /**
       * readBoolean returns a nullable Boolean, so a missing or null hasLeaved throws at the !!,
       * as does a missing id or __typename.
       */
      operator fun invoke(reader: ResponseReader): LeaveChannel = reader.run {
        LeaveChannel(
          __typename = readString(RESPONSE_FIELDS[0])!!,
          id = readString(RESPONSE_FIELDS[1])!!,
          hasLeaved = readBoolean(RESPONSE_FIELDS[2])!!
        )
      }
    }
  }

  companion object {
    /**
     * Returned by operationId(); sent to the server only when a body is composed with
     * autoPersistQuery true.
     */
    const val OPERATION_ID: String =
        "d5aa4dc0d4b7c8b4a30e47ea9a19b3854d5037d7b59024a898b9229a429794cb"

    /**
     * ${'$'} yields a literal dollar sign in the raw string, trimMargin drops the bar prefixes,
     * and minify compacts the whitespace.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
      """
      |mutation LeaveChannelMutation(${'$'}asUserId: String!, ${'$'}id: String!) {
      |  leaveChannel(asUserId: ${'$'}asUserId, channelUserId: ${'$'}id) {
      |    __typename
      |    id
      |    hasLeaved
      |  }
      |}
      """.trimMargin()
    )

    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "LeaveChannelMutation"
    }
  }
}
