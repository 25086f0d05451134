/*
 * Builds a GraphQL mutation that casts a VoteState on one message as a given user and reads the
 * message back through MessageFragment. The document aliases the field voteOnMessage to message,
 * so the JSON key, the Data property and the response name are all message, while the field name
 * stays voteOnMessage. The variables send two strings and the vote's raw value. Parsing goes
 * through SimpleOperationResponseParser into Data.invoke, and the fragment's fields are read from
 * the same object as __typename.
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
import com.dravono.apps.android.chatapi.type.VoteState
import java.io.IOException
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * Votes on a question or poll message; the message with its new score.
 */
data class VoteOnMessageMutation(
  val asUserId: String,
  val messageId: String,
  val vote: VoteState
) : Mutation<VoteOnMessageMutation.Data, VoteOnMessageMutation.Data, Operation.Variables> {
  /**
   * Rebuilt from the constructor properties, so it is kept out of serialization; an absent
   * Input leaves its key out, a defined null sends an explicit null.
   */
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    // valueMap keeps the VoteState value itself, while marshaller sends its rawValue.
    override fun valueMap(): Map<String, Any?> = mutableMapOf<String, Any?>().apply {
      put("asUserId", asUserId)
      put("messageId", messageId)
      put("vote", vote)
    }

    // vote goes out as rawValue, because GraphQL enum values travel as plain JSON strings.
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller.invoke { writer ->
      writer.writeString("asUserId", asUserId)
      writer.writeString("messageId", messageId)
      writer.writeString("vote", vote.rawValue)
    }
  }

  override fun variables(): Operation.Variables = variables

  override fun operationId(): String = OPERATION_ID

  override fun queryDocument(): String = QUERY_DOCUMENT

  /**
   * Data is both the parsed type and the wrapped type, so nothing is converted.
   */
  override fun wrapData(data: Data?): Data? = data

  override fun name(): OperationName = OPERATION_NAME

  override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper.invoke { responseReader ->
    Data.invoke(responseReader)
  }

  /**
   * Every other parse overload ends here, either through a Buffer copy of the ByteString or
   * through ScalarTypeAdapters.DEFAULT.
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
   * The default body sends the whole document and no persisted-query form.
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
      val message: Message
  ) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeObject(RESPONSE_FIELDS[0], this@Data.message.marshaller())
    }
    companion object {
      /**
       * The first argument, "message", is the key looked up in the reply, and the second,
       * "voteOnMessage", is the server field. If the alias in QUERY_DOCUMENT changes while this
       * stays the same, the object is not found and the !! in invoke throws. All three arguments
       * are references to variables.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forObject("message", "voteOnMessage", mapOf("asUserId" to mapOf("kind" to "Variable", "variableName" to "asUserId"), "messageId" to mapOf("kind" to "Variable", "variableName" to "messageId"), "vote" to mapOf("kind" to "Variable", "variableName" to "vote")), false, null))

      /**
       * A null message in the reply throws at the !!.
       */
      operator fun invoke(reader: ResponseReader): Data = reader.run {
        Data(
          message = readObject<Message>(RESPONSE_FIELDS[0]) { reader -> Message.invoke(reader) }!!
        )
      }
    }
  }

  /**
   * __typename defaults to "Message" only for objects built in code.
   */
  data class Message(
      val __typename: String = "Message",
      val fragments: Fragments
  ) {
    /**
     * The fragment's fields are written into this writer after __typename, which keeps the single
     * flat object the reply had.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@Message.__typename)
      this@Message.fragments.marshaller().marshal(writer)
    }
    data class Fragments(
        val messageFragment: MessageFragment
    ) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
        writer.writeFragment(this@Fragments.messageFragment.marshaller())
      }
      companion object {
        /**
         * This entry has null type conditions, so MessageFragment is read for every voted message.
         */
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forFragment("__typename", "__typename", null))

        /**
         * The fragment is read from the parent's reader, and a null result throws at the !!.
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
       * Fragments.invoke receives this same reader, so the MessageFragment fields come from the
       * message object itself.
       */
      operator fun invoke(reader: ResponseReader): Message = reader.run {
        Message(
          __typename = readString(RESPONSE_FIELDS[0])!!,
          fragments = Fragments.invoke(this)
        )
      }
    }
  }

  companion object {
    /**
     * operationId() returns this fixed id, and OperationRequestBodyComposer includes it when
     * auto-persisting.
     */
    const val OPERATION_ID: String =
        "f0a2147c5accccfb39735833efac86f5606c7ccd3fd4354ff4a75ba95c1f8d78"

    /**
     * The definitions appended here must cover every fragment the document spreads, because
     * GraphQL rejects a spread of an undefined fragment. The joined string is minified once.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
      """
      |mutation VoteOnMessageMutation(${'$'}asUserId: String!, ${'$'}messageId: String!, ${'$'}vote: VoteState!) {
      |  message: voteOnMessage(asUserId: ${'$'}asUserId, messageId: ${'$'}messageId, vote: ${'$'}vote) {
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
     * name() returns this, and it matches the mutation name written in QUERY_DOCUMENT.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "VoteOnMessageMutation"
    }
  }
}
