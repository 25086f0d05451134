/*
 * Builds a GraphQL mutation that posts a CreateMessageInput as a given user and reads the created
 * message back. The variables send the user id as a string and pass the input object to its own
 * marshaller. In the reply, the sendMessage object is parsed into SendMessage, whose Fragments
 * reads a MessageFragment from that same JSON object rather than from a nested key. QUERY_DOCUMENT
 * joins the operation text with the fragment definitions, so the request text and the parsing code
 * have to change together.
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
import com.dravono.apps.android.chatapi.type.CreateMessageInput
import java.io.IOException
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * Posts a message (text, question or attachments) in a channel as the chat user.
 */
data class SendMessageMutation(
  val asUserId: String,
  val message: CreateMessageInput
) : Mutation<SendMessageMutation.Data, SendMessageMutation.Data, Operation.Variables> {
  /**
   * Rebuilt from the constructor properties, so it is kept out of serialization; an absent
   * Input leaves its key out, a defined null sends an explicit null.
   */
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    // valueMap holds the CreateMessageInput object itself; only marshaller turns it into JSON
    // fields.
    override fun valueMap(): Map<String, Any?> = mutableMapOf<String, Any?>().apply {
      put("asUserId", asUserId)
      put("message", message)
    }

    // The message is written as a nested object through CreateMessageInput's own marshaller, so
    // its field names and its handling of absent versus null inputs are decided in that type.
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller.invoke { writer ->
      writer.writeString("asUserId", asUserId)
      writer.writeObject("message", message.marshaller())
    }
  }

  override fun variables(): Operation.Variables = variables

  override fun operationId(): String = OPERATION_ID

  override fun queryDocument(): String = QUERY_DOCUMENT

  override fun wrapData(data: Data?): Data? = data

  override fun name(): OperationName = OPERATION_NAME

  override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper.invoke { responseReader ->
    Data.invoke(responseReader)
  }

  /**
   * Every other parse overload ends here, either after copying ByteString input into a Buffer or
   * after adding ScalarTypeAdapters.DEFAULT.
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
   * The default body carries the full document and no persisted-query form.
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
      val sendMessage: SendMessage
  ) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeObject(RESPONSE_FIELDS[0], this@Data.sendMessage.marshaller())
    }
    companion object {
      /**
       * Both arguments are stored as references to the $asUserId and $message variables, mirroring
       * the call written in QUERY_DOCUMENT.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forObject("sendMessage", "sendMessage", mapOf("asUserId" to mapOf("kind" to "Variable", "variableName" to "asUserId"), "message" to mapOf("kind" to "Variable", "variableName" to "message")), false, null))

      /**
       * sendMessage is required, so a null object in the reply throws at the !!.
       */
      operator fun invoke(reader: ResponseReader): Data = reader.run {
        Data(
          sendMessage = readObject<SendMessage>(RESPONSE_FIELDS[0]) { reader -> SendMessage.invoke(reader) }!!
        )
      }
    }
  }

  /**
   * __typename defaults to "Message" only for objects built in code.
   */
  data class SendMessage(
      val __typename: String = "Message",
      val fragments: Fragments
  ) {
    /**
     * Writes __typename and then the fragment's fields into the same writer. This keeps them flat
     * in one object, the same shape the reply had.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@SendMessage.__typename)
      this@SendMessage.fragments.marshaller().marshal(writer)
    }
    data class Fragments(
        val messageFragment: MessageFragment
    ) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
        writer.writeFragment(this@Fragments.messageFragment.marshaller())
      }
      companion object {
        /**
         * This fragment entry has null type conditions, so MessageFragment is read for every
         * SendMessage.
         */
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forFragment("__typename", "__typename", null))

        /**
         * readFragment reads from the parent's own reader. A null fragment result throws at the
         * !!.
         */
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
       * Fragments.invoke receives this same reader, which is why the fragment's fields come from
       * the sendMessage object itself.
       */
      operator fun invoke(reader: ResponseReader): SendMessage = reader.run {
        SendMessage(
          __typename = readString(RESPONSE_FIELDS[0])!!,
          fragments = Fragments.invoke(this)
        )
      }
    }
  }

  companion object {
    /**
     * operationId() returns this fixed id, and it is included in the body when auto-persisting is
     * requested.
     */
    const val OPERATION_ID: String =
        "80fa76fdfc5377965f09a2f18ea03ffa13b534ab3ebb989f912caf4dfbb86654"

    /**
     * The fragment definitions are appended after the trimmed operation text, and the whole string
     * is minified once. GraphQL rejects a document that spreads a fragment it does not define, so
     * a new spread inside any of these fragments needs its definition appended here as well.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
      """
      |mutation SendMessageMutation(${'$'}asUserId: String!, ${'$'}message: CreateMessageInput!) {
      |  sendMessage(asUserId: ${'$'}asUserId, message: ${'$'}message) {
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
     * name() returns this, and it matches the operation name in QUERY_DOCUMENT.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "SendMessageMutation"
    }
  }
}
