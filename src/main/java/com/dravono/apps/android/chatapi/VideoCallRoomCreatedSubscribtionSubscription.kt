/*
 * Builds a GraphQL subscription keyed by a token string. Each payload the server pushes parses
 * into one Data, which carries the created room as a VideoCallRoom fragment. The token goes out
 * through the variables object. Every parse overload runs through SimpleOperationResponseParser
 * into Data.invoke, which reads videoCallRoomCreated and then reads the fragment's fields from
 * that same object. QUERY_DOCUMENT appends the definition of VideoCallRoom and six more fragment
 * definitions to the subscription text.
 */
package com.dravono.apps.android.chatapi

import com.apollographql.apollo.api.Subscription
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
 * Each video call room opened in the signed-in user's channels.
 */
data class VideoCallRoomCreatedSubscribtionSubscription(
  val token: String
) : Subscription<VideoCallRoomCreatedSubscribtionSubscription.Data, VideoCallRoomCreatedSubscribtionSubscription.Data, Operation.Variables> {
  /**
   * Rebuilt from the constructor properties, so it is kept out of serialization; an absent
   * Input leaves its key out, a defined null sends an explicit null.
   */
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    // This is the only variable, and its key must match $token in QUERY_DOCUMENT.
    override fun valueMap(): Map<String, Any?> = mutableMapOf<String, Any?>().apply {
      put("token", token)
    }

    // token is non-null in the constructor, so this string field is always written.
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller.invoke { writer ->
      writer.writeString("token", token)
    }
  }

  override fun variables(): Operation.Variables = variables

  override fun operationId(): String = OPERATION_ID

  override fun queryDocument(): String = QUERY_DOCUMENT

  /**
   * Data is both the parsed type and the wrapped type, so the value passes through unchanged.
   */
  override fun wrapData(data: Data?): Data? = data

  override fun name(): OperationName = OPERATION_NAME

  /**
   * SimpleOperationResponseParser calls this for each payload to build Data.
   */
  override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper.invoke { responseReader ->
    Data.invoke(responseReader)
  }

  /**
   * The ByteString overloads and the one-argument overloads all reach this method, either through
   * a Buffer copy or by adding ScalarTypeAdapters.DEFAULT. A read failure surfaces as IOException.
   */
  @Throws(IOException::class)
  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  @Throws(IOException::class)
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      parse(Buffer().write(byteString), scalarTypeAdapters)

  @Throws(IOException::class)
  override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

  @Throws(IOException::class)
  override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

  /**
   * The default body sends the full subscription text with autoPersistQuery set to false.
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
      val videoCallRoomCreated: VideoCallRoomCreated
  ) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeObject(RESPONSE_FIELDS[0], this@Data.videoCallRoomCreated.marshaller())
    }
    companion object {
      /**
       * The token argument is stored as a reference to the $token variable, matching the call in
       * the document.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forObject("videoCallRoomCreated", "videoCallRoomCreated", mapOf("token" to mapOf("kind" to "Variable", "variableName" to "token")), false, null))

      /**
       * videoCallRoomCreated is required, so a null in a payload throws at the !! instead of
       * yielding an empty Data.
       */
      operator fun invoke(reader: ResponseReader): Data = reader.run {
        Data(
          videoCallRoomCreated = readObject<VideoCallRoomCreated>(RESPONSE_FIELDS[0]) { reader -> VideoCallRoomCreated.invoke(reader) }!!
        )
      }
    }
  }

  /**
   * __typename defaults to "VideoCallRoom" only when the object is built in code.
   */
  data class VideoCallRoomCreated(
      val __typename: String = "VideoCallRoom",
      val fragments: Fragments
  ) {
    /**
     * The fragment's fields are written into this same writer after __typename, so they stay flat
     * in the object, as they arrived.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@VideoCallRoomCreated.__typename)
      this@VideoCallRoomCreated.fragments.marshaller().marshal(writer)
    }
    data class Fragments(
        val videoCallRoom: VideoCallRoom
    ) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
        writer.writeFragment(this@Fragments.videoCallRoom.marshaller())
      }
      companion object {
        /**
         * This entry has null type conditions, so VideoCallRoom is read for every created room.
         */
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forFragment("__typename", "__typename", null))

        /**
         * The fragment is read from the parent's reader. A null result throws at the !!.
         */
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
       * Passing this same reader to Fragments.invoke is what makes the fragment's fields come from
       * the videoCallRoomCreated object.
       */
      operator fun invoke(reader: ResponseReader): VideoCallRoomCreated = reader.run {
        VideoCallRoomCreated(
          __typename = readString(RESPONSE_FIELDS[0])!!,
          fragments = Fragments.invoke(this)
        )
      }
    }
  }

  companion object {
    /**
     * operationId() returns this fixed id, and it is used when a body is composed with
     * autoPersistQuery set to true.
     */
    const val OPERATION_ID: String =
        "5ae8dbe7791bec48f65909e9af067ca1b8725907a1f702ffbe53daccc8d3e134"

    /**
     * The subscription text is joined with the VideoCallRoom definition and the other definitions,
     * then minified once. GraphQL rejects a spread whose fragment is not defined in the document.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
      """
      |subscription VideoCallRoomCreatedSubscribtionSubscription(${'$'}token: String!) {
      |  videoCallRoomCreated(token: ${'$'}token) {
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

    /**
     * name() returns this, and it matches the subscription name written in QUERY_DOCUMENT.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "VideoCallRoomCreatedSubscribtionSubscription"
    }
  }
}
