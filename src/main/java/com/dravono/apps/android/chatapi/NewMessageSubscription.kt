/*
 * Runs a GraphQL subscription that delivers each new message of one channel, serializing the
 * request and reading every pushed payload. On the request side, OperationRequestBodyComposer
 * joins the channelId and token variables with QUERY_DOCUMENT and OPERATION_ID. On the response
 * side, SimpleOperationResponseParser feeds responseFieldMapper, then Data.invoke,
 * NewMessage.invoke and Fragments.invoke run on one shared reader. Each marshaller reverses that
 * read, and the companion constants are shared by every instance.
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
import com.dravono.apps.android.chatapi.fragment.MessageFragment
import com.dravono.apps.android.chatapi.fragment.UserFragment
import com.dravono.apps.android.chatapi.fragment.ExternalRessourceInterfaceFragment
import com.dravono.apps.android.chatapi.fragment.ExternalUser
import com.dravono.apps.android.chatapi.fragment.ExternalBotFragment
import com.dravono.apps.android.chatapi.fragment.ExternalEventFragment
import com.dravono.apps.android.chatapi.fragment.ExternalExhibitorFragment
import com.dravono.apps.android.chatapi.fragment.FileFragment
import com.dravono.apps.android.chatapi.fragment.MessageLinkFragment
import com.dravono.apps.android.chatapi.fragment.VideoCallRoom
import java.io.IOException
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * Each message posted in a channel.
 */
data class NewMessageSubscription(
  val channelId: String,
  val token: String
) : Subscription<NewMessageSubscription.Data, NewMessageSubscription.Data, Operation.Variables> {
  /**
   * Rebuilt from the constructor properties, so it is kept out of serialization; an absent
   * Input leaves its key out, a defined null sends an explicit null.
   */
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    // Holds exactly the two keys the document declares. A fresh map per call means edits to a
    // returned map affect nothing else.
    override fun valueMap(): Map<String, Any?> = mutableMapOf<String, Any?>().apply {
      put("channelId", channelId)
      put("token", token)
    }

    // Writes the same values as valueMap under the same names, and these names must equal the
    // $channelId and $token declared in QUERY_DOCUMENT.
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller.invoke { writer ->
      writer.writeString("channelId", channelId)
      writer.writeString("token", token)
    }
  }

  override fun variables(): Operation.Variables = variables

  override fun operationId(): String = OPERATION_ID

  override fun queryDocument(): String = QUERY_DOCUMENT

  /**
   * The parsed data is returned as it is, since the data type and the wrapped type are the same.
   */
  override fun wrapData(data: Data?): Data? = data

  override fun name(): OperationName = OPERATION_NAME

  /**
   * The response parser calls this to map the data object; the read chain starts at Data.invoke.
   */
  override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper.invoke { responseReader ->
    Data.invoke(responseReader)
  }

  /**
   * Reads a complete JSON response from the source, and read failures surface as IOException.
   */
  @Throws(IOException::class)
  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  @Throws(IOException::class)
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      parse(Buffer().write(byteString), scalarTypeAdapters)

  /**
   * Overloads without an adapters argument use ScalarTypeAdapters.DEFAULT, so any custom scalar
   * inside the spread fragments needs the overload that takes adapters.
   */
  @Throws(IOException::class)
  override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

  @Throws(IOException::class)
  override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

  /**
   * Sends the full document and leaves automatic persisted queries off; the three-argument
   * overload lets the caller change both.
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
   * Root of each pushed payload. newMessage is non-null, so no Data exists without a message.
   */
  data class Data(
      val newMessage: NewMessage
  ) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeObject(RESPONSE_FIELDS[0], this@Data.newMessage.marshaller())
    }
    companion object {
      /**
       * The arguments map ties channelId and token to the operation variables by name, and false
       * marks the field as required.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forObject("newMessage", "newMessage", mapOf("channelId" to mapOf("kind" to "Variable", "variableName" to "channelId"), "token" to mapOf("kind" to "Variable", "variableName" to "token")), false, null))

      /**
       * A null newMessage in the payload ends the read with a NullPointerException from !!.
       */
      operator fun invoke(reader: ResponseReader): Data = reader.run {
        Data(
          newMessage = readObject<NewMessage>(RESPONSE_FIELDS[0]) { reader -> NewMessage.invoke(reader) }!!
        )
      }
    }
  }

  data class NewMessage(
      val __typename: String = "Message",
      val fragments: Fragments
  ) {
    /**
     * Writes __typename, then lets the fragment add its fields to the same object, so the written
     * shape stays flat as in the response.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@NewMessage.__typename)
      this@NewMessage.fragments.marshaller().marshal(writer)
    }
    data class Fragments(
        val messageFragment: MessageFragment
    ) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
        writer.writeFragment(this@Fragments.messageFragment.marshaller())
      }
      companion object {
        /**
         * Without a type condition, the fragment is read on every object whatever its __typename.
         */
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forFragment("__typename", "__typename", null))

        operator fun invoke(reader: ResponseReader): Fragments = reader.run {
          Fragments(
            messageFragment = readFragment<MessageFragment>(RESPONSE_FIELDS[0]) { reader -> MessageFragment.invoke(reader) }!!
          )
        }
      }
    }
    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null))

      /**
       * __typename must be present because of the !!. The fragment is read from the same object
       * through the same reader, not from a nested field.
       */
      operator fun invoke(reader: ResponseReader): NewMessage = reader.run {
        NewMessage(
          __typename = readString(RESPONSE_FIELDS[0])!!,
          fragments = Fragments.invoke(this)
        )
      }
    }
  }

  companion object {
    /**
     * Operation id paired with QUERY_DOCUMENT; it identifies the operation when the body omits the
     * document, so the two must change together.
     */
    const val OPERATION_ID: String =
        "a18802bac33a3bc6f6257f087ab039093f1f0c1f8e6f26ce7a8d4e046c81ba6e"

    /**
     * The subscription text is followed by the fragment definitions it needs, then minified.
     * GraphQL requires each spread fragment to be defined once and each defined fragment to be
     * used, so this list must track the spreads in all listed fragments.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
      """
      |subscription NewMessageSubscription(${'$'}channelId: String!, ${'$'}token: String!) {
      |  newMessage(channelId: ${'$'}channelId, token: ${'$'}token) {
      |    __typename
      |    ...MessageFragment
      |  }
      |}
      """.trimMargin() +
        MessageFragment.FRAGMENT_DEFINITION +
        UserFragment.FRAGMENT_DEFINITION +
        ExternalRessourceInterfaceFragment.FRAGMENT_DEFINITION +
        ExternalUser.FRAGMENT_DEFINITION +
        ExternalBotFragment.FRAGMENT_DEFINITION +
        ExternalEventFragment.FRAGMENT_DEFINITION +
        ExternalExhibitorFragment.FRAGMENT_DEFINITION +
        FileFragment.FRAGMENT_DEFINITION +
        MessageLinkFragment.FRAGMENT_DEFINITION +
        VideoCallRoom.FRAGMENT_DEFINITION
    )

    /**
     * Sent as the operation name, so it must equal the name in the subscription header of
     * QUERY_DOCUMENT.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "NewMessageSubscription"
    }
  }
}
