/*
 * Describes one GraphQL query for the viewer's users with the given ids, each with its
 * channel-user count and one page of its channel users, and turns the server's JSON answer into
 * nested immutable objects. The query object carries the variables; Apollo's client asks it for
 * the document, the variables' marshaller and the response mapper. Parsing runs from Data through
 * Viewer and OwnedUser to ChannelsUser, each reading its own RESPONSE_FIELDS by index from the
 * same ResponseReader. Each type also has a marshaller, the reverse of its invoke, that writes the
 * same fields back in the same order.
 */
package com.dravono.apps.android.chatapi

import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.ScalarTypeAdapters
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer
import com.apollographql.apollo.api.internal.QueryDocumentMinifier
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import com.dravono.apps.android.chatapi.fragment.ChannelUserFragment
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
import com.dravono.apps.android.chatapi.fragment.ChannelFragment
import java.io.IOException
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * A page of the channels of the given chat users (limit and offset), with their total count.
 */
data class MyChannelQuery(
  val userIds: List<String>,
  val first: Int,
  val last: Int
) : Query<MyChannelQuery.Data, MyChannelQuery.Data, Operation.Variables> {
  /**
   * Rebuilt from the constructor properties, so it is kept out of serialization; an absent
   * Input leaves its key out, a defined null sends an explicit null.
   */
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    // The plain map of the variables, keyed by the names the query document declares ($userIds,
    // $first, $last); the field arguments in RESPONSE_FIELDS refer to these keys through
    // variableName.
    override fun valueMap(): Map<String, Any?> = mutableMapOf<String, Any?>().apply {
      put("userIds", userIds)
      put("first", first)
      put("last", last)
    }

    // Writes the variables into the request body's JSON: userIds as an array of strings in list
    // order, so an empty list gives [], and first and last as integers. Every variable is non-null
    // in the document, so all three are always written.
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller.invoke { writer ->
      writer.writeList("userIds", userIds.let { list -> InputFieldWriter.ListWriter { listItemWriter ->
          list.forEach { listItemWriter.writeString(it) } } })
      writer.writeInt("first", first)
      writer.writeInt("last", last)
    }
  }

  override fun variables(): Operation.Variables = variables

  /**
   * Identifies the operation in place of the full document when the request is sent as an
   * automatically persisted query.
   */
  override fun operationId(): String = OPERATION_ID

  override fun queryDocument(): String = QUERY_DOCUMENT

  /**
   * Data serves as both the parsed and the exposed type, so nothing is wrapped.
   */
  override fun wrapData(data: Data?): Data? = data

  override fun name(): OperationName = OPERATION_NAME

  /**
   * Entry point of parsing: the response's data object goes to Data.invoke, which walks down the
   * nested types.
   */
  override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper.invoke { responseReader ->
    Data.invoke(responseReader)
  }

  /**
   * Reads the whole response, data and errors, from the stream with the given custom-scalar
   * adapters; a stream that cannot be read surfaces as IOException.
   */
  @Throws(IOException::class)
  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  /**
   * The bytes are copied into an okio Buffer so the stream overload above can read them.
   */
  @Throws(IOException::class)
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      parse(Buffer().write(byteString), scalarTypeAdapters)

  /**
   * Without adapters the defaults are used, which is enough because the document only uses the
   * built-in String and Int scalars.
   */
  @Throws(IOException::class)
  override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

  @Throws(IOException::class)
  override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

  /**
   * Sends the full query document and no persisted-query hash (autoPersistQuery false,
   * withQueryDocument true).
   */
  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
      OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters)

  override fun composeRequestBody(): ByteString = composeRequestBody(ScalarTypeAdapters.DEFAULT)

  /**
   * Lets the caller choose; for example, autoPersistQuery true with withQueryDocument false sends
   * only the operation id, for a server that already holds the document.
   */
  override fun composeRequestBody(
    autoPersistQuery: Boolean,
    withQueryDocument: Boolean,
    scalarTypeAdapters: ScalarTypeAdapters
  ): ByteString = OperationRequestBodyComposer.compose(this, autoPersistQuery, withQueryDocument, scalarTypeAdapters)

  /**
   * Root of the response; viewer is declared non-null, so a response without it fails to parse.
   */
  data class Data(
      val viewer: Viewer
  ) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeObject(RESPONSE_FIELDS[0], this@Data.viewer.marshaller())
    }
    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forObject("viewer", "viewer", null, false, null))

      /**
       * readObject gives null for a missing or null viewer, and the !! turns that into a
       * NullPointerException, so parsing fails rather than yielding a Data without a viewer.
       */
      operator fun invoke(reader: ResponseReader): Data = reader.run {
        Data(
          viewer = readObject<Viewer>(RESPONSE_FIELDS[0]) { reader -> Viewer.invoke(reader) }!!
        )
      }
    }
  }

  /**
   * __typename defaults to "Viewer" only for objects built in code; parsed ones take the server's
   * value.
   */
  data class Viewer(
      val __typename: String = "Viewer",
      val ownedUsers: List<OwnedUser>
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@Viewer.__typename)
      // The list is written item by item, in order, through each OwnedUser's own marshaller.
      writer.writeList(RESPONSE_FIELDS[1], this@Viewer.ownedUsers) { value, listItemWriter ->
          value?.forEach { listItemWriter.writeObject(it.marshaller()) }
        }
    }
    companion object {
      /**
       * ownedUsers takes its ids argument from the userIds variable. Arguments are resolved
       * against the variables when the field's cache key is built, so each list of ids gets its
       * own entry.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forList("ownedUsers", "ownedUsers", mapOf("ids" to mapOf("kind" to "Variable", "variableName" to "userIds")), false, null))

      /**
       * Both the list and each item must be non-null: a null list fails at the !!, and a null item
       * fails in map { it!! }. An empty list yields an empty ownedUsers.
       */
      operator fun invoke(reader: ResponseReader): Viewer = reader.run {
        Viewer(
          __typename = readString(RESPONSE_FIELDS[0])!!,
          ownedUsers = readList<OwnedUser>(RESPONSE_FIELDS[1]) { item -> item.readObject<OwnedUser> { reader -> OwnedUser.invoke(reader) } }!!.map { it!! }
        )
      }
    }
  }

  /**
   * One of the viewer's users: channelUserCount is the total count, while channelsUsers holds only
   * the requested page.
   */
  data class OwnedUser(
      val __typename: String = "User",
      val channelUserCount: Int,
      val channelsUsers: List<ChannelsUser>
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@OwnedUser.__typename)
      writer.writeInt(RESPONSE_FIELDS[1], this@OwnedUser.channelUserCount)
      writer.writeList(RESPONSE_FIELDS[2], this@OwnedUser.channelsUsers) { value, listItemWriter ->
          value?.forEach { listItemWriter.writeObject(it.marshaller()) }
        }
    }
    companion object {
      /**
       * The page is chosen with first as limit and last as offset. For example, first = 20 and
       * last = 40 ask for at most 20 channel users, starting after the first 40.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forInt("channelUserCount", "channelUserCount", null, false, null),
        ResponseField.forList("channelsUsers", "channelsUsers", mapOf("pagination" to mapOf("limit" to mapOf("kind" to "Variable", "variableName" to "first"), "offset" to mapOf("kind" to "Variable", "variableName" to "last"))), false, null))

      /**
       * channelUserCount must be present; a null from readInt fails at the !!.
       */
      operator fun invoke(reader: ResponseReader): OwnedUser = reader.run {
        OwnedUser(
          __typename = readString(RESPONSE_FIELDS[0])!!,
          channelUserCount = readInt(RESPONSE_FIELDS[1])!!,
          channelsUsers = readList<ChannelsUser>(RESPONSE_FIELDS[2]) { item -> item.readObject<ChannelsUser> { reader -> ChannelsUser.invoke(reader) } }!!.map { it!! }
        )
      }
    }
  }

  /**
   * A channel user whose fields all come from ChannelUserFragment; only __typename is read
   * directly.
   */
  data class ChannelsUser(
      val __typename: String = "ChannelUser",
      val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@ChannelsUser.__typename)
      // The fragment's fields are written into the same object as __typename rather than nested
      // under a key, matching how the response spreads them.
      this@ChannelsUser.fragments.marshaller().marshal(writer)
    }
    data class Fragments(
        val channelUserFragment: ChannelUserFragment
    ) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
        writer.writeFragment(this@Fragments.channelUserFragment.marshaller())
      }
      companion object {
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forFragment("__typename", "__typename", null))

        /**
         * The fragment has no type condition (null), so it is always read; a null result fails at
         * the !!.
         */
        operator fun invoke(reader: ResponseReader): Fragments = reader.run {
          Fragments(
            channelUserFragment = readFragment<ChannelUserFragment>(RESPONSE_FIELDS[0]) { reader -> ChannelUserFragment.invoke(reader) }!!
          )
        }
      }
    }
    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null))

      /**
       * Fragments.invoke gets this same reader, so the fragment reads its fields from the same
       * JSON object as __typename.
       */
      operator fun invoke(reader: ResponseReader): ChannelsUser = reader.run {
        ChannelsUser(
          __typename = readString(RESPONSE_FIELDS[0])!!,
          fragments = Fragments.invoke(this)
        )
      }
    }
  }

  companion object {
    /**
     * Paired with QUERY_DOCUMENT and returned by operationId().
     */
    const val OPERATION_ID: String =
        "511c765b7de44046625e6dd35406a135bac98be73b145069e71e50fe8b68c99d"

    /**
     * trimMargin strips the margin bars, and each ${'$'} emits a literal dollar sign. The fragment
     * definitions are appended before QueryDocumentMinifier collapses the whitespace. GraphQL
     * requires every fragment the query reaches, directly or through other fragments, to be
     * defined exactly once, and rejects defined fragments that go unused. So this list has to
     * follow any change to the spreads inside ChannelUserFragment.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
      """
      |query MyChannelQuery(${'$'}userIds: [String!]!, ${'$'}first: Int!, ${'$'}last: Int!) {
      |  viewer {
      |    __typename
      |    ownedUsers(ids: ${'$'}userIds) {
      |      __typename
      |      channelUserCount
      |      channelsUsers(pagination: {limit: ${'$'}first, offset: ${'$'}last}) {
      |        __typename
      |        ...ChannelUserFragment
      |      }
      |    }
      |  }
      |}
      """.trimMargin() +
        ChannelUserFragment.FRAGMENT_DEFINITION +
        MessageFragment.FRAGMENT_DEFINITION +
        UserFragment.FRAGMENT_DEFINITION +
        ExternalRessourceInterfaceFragment.FRAGMENT_DEFINITION +
        ExternalUser.FRAGMENT_DEFINITION +
        ExternalBotFragment.FRAGMENT_DEFINITION +
        ExternalEventFragment.FRAGMENT_DEFINITION +
        ExternalExhibitorFragment.FRAGMENT_DEFINITION +
        FileFragment.FRAGMENT_DEFINITION +
        MessageLinkFragment.FRAGMENT_DEFINITION +
        VideoCallRoom.FRAGMENT_DEFINITION +
        ChannelFragment.FRAGMENT_DEFINITION
    )

    /**
     * Matches the name after the query keyword in QUERY_DOCUMENT.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "MyChannelQuery"
    }
  }
}
