/*
 * Fetches one channel as one user sees it. The two constructor strings become the userId and
 * channelId variables, and the query asks publicChannels as that user, filtered to that single
 * channel id. The JSON reply is read top-down into Data, then PublicChannel, then Channel and
 * ChannelUser, each through its own companion invoke. Each marshaller writes back the same
 * RESPONSE_FIELDS array its invoke reads. Parsing and body composition are handed to the Apollo
 * helpers, and the overloads without ScalarTypeAdapters fall back to ScalarTypeAdapters.DEFAULT.
 */
package com.dravono.apps.android.chatapi

import com.apollographql.apollo.api.Query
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
import com.dravono.apps.android.chatapi.fragment.ChannelFragment
import com.dravono.apps.android.chatapi.fragment.FileFragment
import com.dravono.apps.android.chatapi.fragment.MessageFragment
import com.dravono.apps.android.chatapi.fragment.UserFragment
import com.dravono.apps.android.chatapi.fragment.ExternalRessourceInterfaceFragment
import com.dravono.apps.android.chatapi.fragment.ExternalUser
import com.dravono.apps.android.chatapi.fragment.ExternalBotFragment
import com.dravono.apps.android.chatapi.fragment.ExternalEventFragment
import com.dravono.apps.android.chatapi.fragment.ExternalExhibitorFragment
import com.dravono.apps.android.chatapi.fragment.MessageLinkFragment
import com.dravono.apps.android.chatapi.fragment.VideoCallRoom
import java.io.IOException
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * A channel as the chat user sees it: the channel and the user's membership in it.
 */
data class ChatDetailsQuery(
  val userId: String,
  val channelId: String
) : Query<ChatDetailsQuery.Data, ChatDetailsQuery.Data, Operation.Variables> {
  /**
   * Rebuilt from the constructor properties, so it is kept out of serialization; an absent
   * Input leaves its key out, a defined null sends an explicit null.
   */
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    // Both variables are required non-null strings, so both keys are always put. The keys must
    // match the $userId and $channelId names declared in QUERY_DOCUMENT, or the server sees an
    // unbound variable.
    override fun valueMap(): Map<String, Any?> = mutableMapOf<String, Any?>().apply {
      put("userId", userId)
      put("channelId", channelId)
    }

    // Writes the same two values as valueMap, this time into the request body writer; a variable
    // added to one must be added to the other.
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller.invoke { writer ->
      writer.writeString("userId", userId)
      writer.writeString("channelId", channelId)
    }
  }

  /**
   * Returns the single Variables object built with this instance; it reads the immutable
   * constructor values, so the map and the written body always agree.
   */
  override fun variables(): Operation.Variables = variables

  override fun operationId(): String = OPERATION_ID

  /**
   * The text is built once in the companion and shared by every instance, with all fragment
   * definitions already appended.
   */
  override fun queryDocument(): String = QUERY_DOCUMENT

  /**
   * Data serves as both the raw and the wrapped result type, so nothing is converted and a null
   * passes straight through.
   */
  override fun wrapData(data: Data?): Data? = data

  override fun name(): OperationName = OPERATION_NAME

  /**
   * The parser calls this to turn the reply's data object into Data; each nested level then reads
   * itself through its own invoke.
   */
  override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper.invoke { responseReader ->
    Data.invoke(responseReader)
  }

  /**
   * Every other parse overload ends here. The library parser reads the JSON body and maps its data
   * through responseFieldMapper.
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
   * The false and true arguments mean a plain request, not auto-persisted, carrying the full query
   * document.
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
   * The publicChannels field is declared non-optional, so a missing list or a null entry in it
   * fails in invoke rather than producing a partly filled Data.
   */
  data class Data(
      val publicChannels: List<PublicChannel>
  ) : Operation.Data {
    // Writes each entry through the entry's own marshaller, under the same field that invoke
    // reads.
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeList(RESPONSE_FIELDS[0], this@Data.publicChannels) { value, listItemWriter ->
          value?.forEach { listItemWriter.writeObject(it.marshaller()) }
        }
    }
    companion object {
      /**
       * The asUserId argument is bound to the userId variable. The filters argument is a literal
       * string that still contains $channelId, matching the query text.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forList("publicChannels", "publicChannels", mapOf("asUserId" to mapOf("kind" to "Variable", "variableName" to "userId"), "filters" to "[{channelIds: [${'$'}channelId]}]"), false, null))

      /**
       * readList yields nullable items; the !! on the list and on each item turn a null into a
       * NullPointerException.
       */
      operator fun invoke(reader: ResponseReader): Data = reader.run {
        Data(
          publicChannels = readList<PublicChannel>(RESPONSE_FIELDS[0]) { item -> item.readObject<PublicChannel> { reader -> PublicChannel.invoke(reader) } }!!.map { it!! }
        )
      }
    }
  }

  /**
   * channel is required. channelUser may be null because its field is marked optional, and the
   * marshaller then writes a null object.
   */
  data class PublicChannel(
      val __typename: String = "PublicChannel",
      val channel: Channel,
      val channelUser: ChannelUser?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@PublicChannel.__typename)
      writer.writeObject(RESPONSE_FIELDS[1], this@PublicChannel.channel.marshaller())
      writer.writeObject(RESPONSE_FIELDS[2], this@PublicChannel.channelUser?.marshaller())
    }
    companion object {
      /**
       * Positions matter: index 0 is __typename, index 1 is channel, index 2 is channelUser. The
       * trailing true marks channelUser as the only optional field.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forObject("channel", "channel", null, false, null),
        ResponseField.forObject("channelUser", "channelUser", null, true, null))

      operator fun invoke(reader: ResponseReader): PublicChannel = reader.run {
        PublicChannel(
          __typename = readString(RESPONSE_FIELDS[0])!!,
          channel = readObject<Channel>(RESPONSE_FIELDS[1]) { reader -> Channel.invoke(reader) }!!,
          channelUser = readObject<ChannelUser>(RESPONSE_FIELDS[2]) { reader -> ChannelUser.invoke(reader) }
        )
      }
    }
  }

  /**
   * Only __typename is read here; every other channel field comes through ChannelFragment.
   */
  data class Channel(
      val __typename: String = "Channel",
      val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@Channel.__typename)
      // The fragment writes into this same writer, so its fields sit beside __typename rather than
      // in a nested object.
      this@Channel.fragments.marshaller().marshal(writer)
    }
    data class Fragments(
        val channelFragment: ChannelFragment
    ) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
        writer.writeFragment(this@Fragments.channelFragment.marshaller())
      }
      companion object {
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forFragment("__typename", "__typename", null))

        /**
         * readFragment is keyed on __typename; the !! fails if no ChannelFragment could be read
         * from the object.
         */
        operator fun invoke(reader: ResponseReader): Fragments = reader.run {
          Fragments(
            channelFragment = readFragment<ChannelFragment>(RESPONSE_FIELDS[0]) { reader -> ChannelFragment.invoke(reader) }!!
          )
        }
      }
    }
    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null))

      /**
       * Fragments.invoke receives this same reader, so the fragment reads from the current channel
       * object, not a child.
       */
      operator fun invoke(reader: ResponseReader): Channel = reader.run {
        Channel(
          __typename = readString(RESPONSE_FIELDS[0])!!,
          fragments = Fragments.invoke(this)
        )
      }
    }
  }

  data class ChannelUser(
      val __typename: String = "ChannelUser",
      val id: String
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@ChannelUser.__typename)
      writer.writeString(RESPONSE_FIELDS[1], this@ChannelUser.id)
    }
    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("id", "id", null, false, null))

      operator fun invoke(reader: ResponseReader): ChannelUser = reader.run {
        ChannelUser(
          __typename = readString(RESPONSE_FIELDS[0])!!,
          id = readString(RESPONSE_FIELDS[1])!!
        )
      }
    }
  }

  companion object {
    const val OPERATION_ID: String =
        "24267c070ea4a453deac191e9fc11da7714ab6c0922f55a1d42746df7356ee93"

    /**
     * trimMargin removes the | margins, and ${'$'} yields a literal dollar sign instead of a
     * Kotlin template. The ten fragment definitions are concatenated before minifying, so the
     * whole text goes out as one document.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
      """
      |query ChatDetailsQuery(${'$'}userId: String!, ${'$'}channelId: String!) {
      |  publicChannels(asUserId: ${'$'}userId, filters: [{channelIds: [${'$'}channelId]}]) {
      |    __typename
      |    channel {
      |      __typename
      |      ...ChannelFragment
      |    }
      |    channelUser {
      |      __typename
      |      id
      |    }
      |  }
      |}
      """.trimMargin() +
        ChannelFragment.FRAGMENT_DEFINITION +
        FileFragment.FRAGMENT_DEFINITION +
        MessageFragment.FRAGMENT_DEFINITION +
        UserFragment.FRAGMENT_DEFINITION +
        ExternalRessourceInterfaceFragment.FRAGMENT_DEFINITION +
        ExternalUser.FRAGMENT_DEFINITION +
        ExternalBotFragment.FRAGMENT_DEFINITION +
        ExternalEventFragment.FRAGMENT_DEFINITION +
        ExternalExhibitorFragment.FRAGMENT_DEFINITION +
        MessageLinkFragment.FRAGMENT_DEFINITION +
        VideoCallRoom.FRAGMENT_DEFINITION
    )

    /**
     * The name matches the operation name written in QUERY_DOCUMENT.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "ChatDetailsQuery"
    }
  }
}
