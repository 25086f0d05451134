/*
 * Describes the joinVideoCallRoom mutation: asUserId and roomId go out as variables, and the
 * answer comes back under the alias videoCallRoom and is read into JoinedVideoCallRoom. That type
 * reads only __typename itself. Its other fields come through the VideoCallRoom fragment, which
 * Fragments reads from the same JSON object rather than a nested one. Parsing runs parse,
 * SimpleOperationResponseParser, responseFieldMapper, Data.invoke, JoinedVideoCallRoom.invoke,
 * Fragments.invoke and VideoCallRoom.invoke, and the marshallers write the same tree back out. The
 * query text carries the fragment definitions appended to it, so the server gets one
 * self-contained document.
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
import com.dravono.apps.android.chatapi.fragment.VideoCallRoom
import com.dravono.apps.android.chatapi.fragment.UserFragment
import com.dravono.apps.android.chatapi.fragment.ExternalRessourceInterfaceFragment
import com.dravono.apps.android.chatapi.fragment.ExternalUser
import com.dravono.apps.android.chatapi.fragment.ExternalBotFragment
import com.dravono.apps.android.chatapi.fragment.ExternalEventFragment
import com.dravono.apps.android.chatapi.fragment.ExternalExhibitorFragment
import java.io.IOException
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * Joins a video call room; the room with the join data.
 */
data class JoinVideoCallRoomMutation(
  val asUserId: String,
  val roomId: String
) : Mutation<JoinVideoCallRoomMutation.Data, JoinVideoCallRoomMutation.Data, Operation.Variables> {
  /**
   * Rebuilt from the constructor properties, so it is kept out of serialization; an absent
   * Input leaves its key out, a defined null sends an explicit null.
   */
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    // Keys must match $asUserId and $roomId in QUERY_DOCUMENT. The document passes $roomId to the
    // videoCallRoomId argument, so the variable name differs from the argument name.
    override fun valueMap(): Map<String, Any?> = mutableMapOf<String, Any?>().apply {
      put("asUserId", asUserId)
      put("roomId", roomId)
    }

    // Writes the same two values as valueMap, as strings and in the same order.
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
   * Entry point the parser uses to build Data; any null non-optional field ends in a
   * NullPointerException from the !! reads below.
   */
  override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper.invoke { responseReader ->
    Data.invoke(responseReader)
  }

  @Throws(IOException::class)
  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  /**
   * Wraps the bytes in a new okio Buffer and defers to the BufferedSource overload.
   */
  @Throws(IOException::class)
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      parse(Buffer().write(byteString), scalarTypeAdapters)

  @Throws(IOException::class)
  override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

  @Throws(IOException::class)
  override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

  /**
   * autoPersistQuery false and withQueryDocument true: the whole document, appended fragment
   * definitions included, goes into every body built this way.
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
      val videoCallRoom: JoinedVideoCallRoom
  ) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeObject(RESPONSE_FIELDS[0], this@Data.videoCallRoom.marshaller())
    }
    companion object {
      /**
       * Response name "videoCallRoom" is the alias from QUERY_DOCUMENT and field name
       * "joinVideoCallRoom" is the server field, so the reader finds the value under the alias.
       * The argument map binds videoCallRoomId to the variable roomId.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forObject("videoCallRoom", "joinVideoCallRoom", mapOf("asUserId" to mapOf("kind" to "Variable", "variableName" to "asUserId"), "videoCallRoomId" to mapOf("kind" to "Variable", "variableName" to "roomId")), false, null))

      /**
       * A null joinVideoCallRoom result makes the !! throw instead of producing Data.
       */
      operator fun invoke(reader: ResponseReader): Data = reader.run {
        Data(
          videoCallRoom = readObject<JoinedVideoCallRoom>(RESPONSE_FIELDS[0]) { reader -> JoinedVideoCallRoom.invoke(reader) }!!
        )
      }
    }
  }

  data class JoinedVideoCallRoom(
      val __typename: String = "VideoCallRoom",
      val fragments: Fragments
  ) {
    /**
     * The fragment's fields are written into the same writer after __typename, not into a nested
     * object, which mirrors how Fragments.invoke reads them.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@JoinedVideoCallRoom.__typename)
      this@JoinedVideoCallRoom.fragments.marshaller().marshal(writer)
    }
    data class Fragments(
        val videoCallRoom: VideoCallRoom
    ) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
        writer.writeFragment(this@Fragments.videoCallRoom.marshaller())
      }
      companion object {
        /**
         * readFragment takes this entry to read the VideoCallRoom fields from the current object;
         * if it yields null, the !! in invoke throws.
         */
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forFragment("__typename", "__typename", null))

        operator fun invoke(reader: ResponseReader): Fragments = reader.run {
          Fragments(
            videoCallRoom = readFragment<VideoCallRoom>(RESPONSE_FIELDS[0]) { reader -> VideoCallRoom.invoke(reader) }!!
          )
        }
      }
    }
    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null))

      /**
       * Fragments.invoke receives this same reader, so the fragment fields are read from the
       * object that also holds __typename.
       */
      operator fun invoke(reader: ResponseReader): JoinedVideoCallRoom = reader.run {
        JoinedVideoCallRoom(
          __typename = readString(RESPONSE_FIELDS[0])!!,
          fragments = Fragments.invoke(this)
        )
      }
    }
  }

  companion object {
    /**
     * Returned by operationId(); a body composed with autoPersistQuery true sends this id.
     */
    const val OPERATION_ID: String =
        "7e1751d7d162186fe4abd90710761852042bb7ba9db0d2712df2f9734c82441f"

    /**
     * The operation text and the fragment definitions are joined before minify. Removing a
     * definition that a spread in the document still uses would leave the server with an unknown
     * fragment name.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
      """
      |mutation JoinVideoCallRoomMutation(${'$'}asUserId: String!, ${'$'}roomId: String!) {
      |  videoCallRoom: joinVideoCallRoom(asUserId: ${'$'}asUserId, videoCallRoomId: ${'$'}roomId) {
      |    __typename
      |    ...VideoCallRoom
      |  }
      |}
      """.trimMargin() +
        VideoCallRoom.FRAGMENT_DEFINITION +
        UserFragment.FRAGMENT_DEFINITION +
        ExternalRessourceInterfaceFragment.FRAGMENT_DEFINITION +
        ExternalUser.FRAGMENT_DEFINITION +
        ExternalBotFragment.FRAGMENT_DEFINITION +
        ExternalEventFragment.FRAGMENT_DEFINITION +
        ExternalExhibitorFragment.FRAGMENT_DEFINITION
    )

    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "JoinVideoCallRoomMutation"
    }
  }
}
