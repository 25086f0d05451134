/*
 * Describes the joinChannel mutation for an Apollo client. The two constructor strings become the
 * operation variables, composeRequestBody puts them with the minified query text into a request
 * body, and parse turns the server's JSON back into Data. Parsing runs from parse through
 * SimpleOperationResponseParser to responseFieldMapper, then Data.invoke and JoinChannel.invoke,
 * each reading the fields listed in its own RESPONSE_FIELDS. The marshaller methods walk the same
 * tree the other way. Variable keys, the argument map and QUERY_DOCUMENT must agree, or the server
 * receives arguments it cannot bind.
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
 * Makes the chat user a member of a channel.
 */
data class JoinChannelMutation(
  val asUserId: String,
  val id: String
) : Mutation<JoinChannelMutation.Data, JoinChannelMutation.Data, Operation.Variables> {
  /**
   * Rebuilt from the constructor properties, so it is kept out of serialization; an absent
   * Input leaves its key out, a defined null sends an explicit null.
   */
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    // A new map is built on each call, and its keys must match the $asUserId and $id declarations
    // in QUERY_DOCUMENT.
    override fun valueMap(): Map<String, Any?> = mutableMapOf<String, Any?>().apply {
      put("asUserId", asUserId)
      put("id", id)
    }

    // Writes the same two values as valueMap, as strings; both are non-null Kotlin Strings, so no
    // null is written.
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
   * Entry point the response parser uses to build Data; a null or missing non-null field ends in a
   * NullPointerException from the !! reads below.
   */
  override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper.invoke { responseReader ->
    Data.invoke(responseReader)
  }

  @Throws(IOException::class)
  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  /**
   * Wraps the bytes in a new okio Buffer and reuses the BufferedSource overload, so both input
   * kinds go through the same parser.
   */
  @Throws(IOException::class)
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      parse(Buffer().write(byteString), scalarTypeAdapters)

  /**
   * ScalarTypeAdapters.DEFAULT is enough here because the selection has only String fields.
   */
  @Throws(IOException::class)
  override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

  @Throws(IOException::class)
  override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

  /**
   * Passes autoPersistQuery false and withQueryDocument true, so every body built this way carries
   * the full query text.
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
      val joinChannel: JoinChannel
  ) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeObject(RESPONSE_FIELDS[0], this@Data.joinChannel.marshaller())
    }
    companion object {
      /**
       * Index 0 is what invoke and marshaller use. Response name and field name are both
       * "joinChannel"; the argument map binds channelId to the variable "id" and asUserId to
       * "asUserId", and false marks the field as non-optional.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forObject("joinChannel", "joinChannel", mapOf("asUserId" to mapOf("kind" to "Variable", "variableName" to "asUserId"), "channelId" to mapOf("kind" to "Variable", "variableName" to "id")), false, null))

      /**
       * readObject yields null for a null field, and the !! then throws, so a null joinChannel
       * aborts parsing of Data.
       */
      operator fun invoke(reader: ResponseReader): Data = reader.run {
        Data(
          joinChannel = readObject<JoinChannel>(RESPONSE_FIELDS[0]) { reader -> JoinChannel.invoke(reader) }!!
        )
      }
    }
  }

  /**
   * The "ChannelUser" default applies only when the object is built in code; invoke always takes
   * __typename from the response.
   */
  data class JoinChannel(
      val __typename: String = "ChannelUser",
      val id: String
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@JoinChannel.__typename)
      writer.writeString(RESPONSE_FIELDS[1], this@JoinChannel.id)
    }
    companion object {
      /**
       * Order matters: index 0 is __typename and 1 is id, in both invoke and marshaller.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("id", "id", null, false, null))

      operator fun invoke(reader: ResponseReader): JoinChannel = reader.run {
        JoinChannel(
          __typename = readString(RESPONSE_FIELDS[0])!!,
          id = readString(RESPONSE_FIELDS[1])!!
        )
      }
    }
  }

  companion object {
    /**
     * Returned by operationId(); a body composed with autoPersistQuery true sends this id to the
     * server.
     */
    const val OPERATION_ID: String =
        "3e0a7ab48e4776ef830f12236cb51e12176aff920cd6b798301f3e260a926a91"

    /**
     * ${'$'} puts a literal dollar sign into the raw string, trimMargin strips the leading bars,
     * and minify collapses the whitespace before the text is used as the request document.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
      """
      |mutation JoinChannelMutation(${'$'}asUserId: String!, ${'$'}id: String!) {
      |  joinChannel(asUserId: ${'$'}asUserId, channelId: ${'$'}id) {
      |    __typename
      |    id
      |  }
      |}
      """.trimMargin()
    )

    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "JoinChannelMutation"
    }
  }
}
