/*
 * Builds the request for one GraphQL mutation that creates a private channel for one invited user,
 * and turns the server's reply into typed Kotlin objects. The Variables object turns the three
 * constructor values into request fields. The composeRequestBody overloads pass the whole
 * operation to OperationRequestBodyComposer. Every parse overload ends in
 * SimpleOperationResponseParser, which calls responseFieldMapper to build Data, then
 * CreateChannel, then Fragments, and finally ChannelUserFragment. Nothing else is shared: only the
 * immutable constructor values and the companion constants.
 */
package com.dravono.apps.android.chatapi

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.Mutation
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
import com.dravono.apps.android.chatapi.type.ExternalLinkInput
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * Only one user can be invited per call, because the query document wraps the single
 * inviteUsers_id in a one-element list ([$inviteUsers_id]). externalLinks defaults to
 * Input.absent(), which leaves the variable out of the request; it does not send null.
 */
data class CreateChannelMutation(
  val asUser_id: String,
  val inviteUsers_id: String,
  val externalLinks: Input<List<ExternalLinkInput>> = Input.absent()
) : Mutation<CreateChannelMutation.Data, CreateChannelMutation.Data, Operation.Variables> {
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    override fun marshaller(): InputFieldMarshaller {
      // Fields are written in this order: asUser_id, inviteUsers_id, then externalLinks only when
      // defined. Input.absent() writes nothing for externalLinks. A defined Input whose value is
      // null passes a null list writer to writeList instead.
      return InputFieldMarshaller { writer ->
        writer.writeString("asUser_id", asUser_id)
        writer.writeString("inviteUsers_id", inviteUsers_id)
        if (externalLinks.defined) {
          // Each ExternalLinkInput writes itself as a nested object through its own marshaller, in
          // list order.
          writer.writeList("externalLinks", externalLinks.value?.let { it -> InputFieldWriter.ListWriter { listItemWriter ->
              it.forEach { it ->
                listItemWriter.writeObject(it.marshaller())
              }
            }
          })
        }
      }
    }

    // Follows the same definedness rule as marshaller. The externalLinks list is stored as it is,
    // not converted into maps.
    override fun valueMap(): Map<String, Any?> {
      val result = mutableMapOf<String, Any?>()
      result["asUser_id"] = asUser_id
      result["inviteUsers_id"] = inviteUsers_id
      if (externalLinks.defined) {
        result["externalLinks"] = externalLinks.value
      }
      return result
    }
  }

  /**
   * Default body: no automatic persisted-query mode, the full query document included, and the
   * default scalar adapters.
   */
  override fun composeRequestBody(): ByteString = OperationRequestBodyComposer.compose(
      operation = this,
      autoPersistQueries = false,
      withQueryDocument = true,
      scalarTypeAdapters = ScalarTypeAdapters.DEFAULT
  )

  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
      OperationRequestBodyComposer.compose(
      operation = this,
      autoPersistQueries = false,
      withQueryDocument = true,
      scalarTypeAdapters = scalarTypeAdapters
  )

  /**
   * The general form. The two shorter overloads fix autoPersistQueries to false and
   * withQueryDocument to true.
   */
  override fun composeRequestBody(
    autoPersistQueries: Boolean,
    withQueryDocument: Boolean,
    scalarTypeAdapters: ScalarTypeAdapters
  ): ByteString = OperationRequestBodyComposer.compose(
      operation = this,
      autoPersistQueries = autoPersistQueries,
      withQueryDocument = withQueryDocument,
      scalarTypeAdapters = scalarTypeAdapters
  )

  /**
   * Uses the default scalar adapters, so custom scalar types are not remapped.
   */
  override fun parse(source: BufferedSource): Response<Data> = parse(source,
      ScalarTypeAdapters.DEFAULT)

  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters):
      Response<Data> = SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters = scalarTypeAdapters)

  override fun parse(byteString: ByteString): Response<Data> = parse(byteString,
      ScalarTypeAdapters.DEFAULT)

  /**
   * Copies the bytes into an okio Buffer, which is itself a BufferedSource, so byte-string input
   * takes the same parsing path as stream input.
   */
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters):
      Response<Data> {
        val buffer = Buffer()
        buffer.write(byteString)
        return parse(buffer, scalarTypeAdapters)
      }

  override fun operationId(): String = OPERATION_ID

  override fun queryDocument(): String = QUERY_DOCUMENT

  /**
   * Returns data unchanged, because the mutation uses Data for both its raw and wrapped type
   * parameters.
   */
  override fun wrapData(data: Data?): Data? = data

  override fun variables(): Operation.Variables = variables

  /**
   * The parser calls this mapper to read the root of the response's data object.
   */
  override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { responseReader ->
    Data.invoke(responseReader)
  }

  override fun name(): OperationName = OPERATION_NAME

  /**
   * Holds the required createChannel result, which is the only root field this mutation selects.
   */
  data class Data(
    val createChannel: CreateChannel
  ) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeObject(RESPONSE_FIELDS[0], createChannel.marshaller())
    }

    companion object {
      /**
       * The arguments map mirrors the createChannel arguments in QUERY_DOCUMENT. Variables appear
       * as kind/variableName maps, and literals appear as strings. The false marks the field as
       * required, and the null means it has no conditions.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forObject("createChannel", "createChannel", mapOf<String, Any>(
          "asUserId" to mapOf<String, Any>(
            "kind" to "Variable",
            "variableName" to "asUser_id"
          ),
          "inviteUsersIds" to "[{kind=Variable, variableName=inviteUsers_id}]",
          "channel" to mapOf<String, Any>(
            "isPrivate" to "true",
            "externalLinks" to mapOf<String, Any>(
              "kind" to "Variable",
              "variableName" to "externalLinks"
            )
          ),
          "distinct" to "false"
        ), false, null)
      )

      /**
       * The !! throws NullPointerException when the response has no createChannel object, which
       * matches the field being marked required.
       */
      operator fun invoke(reader: ResponseReader): Data {
        val createChannel = reader.readObject<CreateChannel>(RESPONSE_FIELDS[0]) { reader ->
          CreateChannel.invoke(reader)
        }!!
        return Data(
          createChannel = createChannel
        )
      }

      fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { responseReader ->
        Data.invoke(responseReader)
      }
    }
  }

  /**
   * __typename defaults to "ChannelUser", the type that ChannelUserFragment is spread on in the
   * query.
   */
  data class CreateChannel(
    val __typename: String = "ChannelUser",
    val fragments: Fragments
  ) {
    /**
     * Writes __typename first. The fragment then writes its fields into the same writer, so they
     * sit beside __typename rather than inside a nested object.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      fragments.marshaller().marshal(writer)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("__typename", "__typename", null, false, null)
      )

      operator fun invoke(reader: ResponseReader): CreateChannel {
        // Throws NullPointerException if __typename is missing from the response object.
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        // Fragments reads from the same reader, not from a child object, because the fragment is
        // spread directly into createChannel's selection.
        val fragments = Fragments.invoke(reader)
        return CreateChannel(
          __typename = __typename,
          fragments = fragments
        )
      }

      fun Mapper(): ResponseFieldMapper<CreateChannel> = ResponseFieldMapper { responseReader ->
        CreateChannel.invoke(responseReader)
      }
    }

    data class Fragments(
      val channelUserFragment: ChannelUserFragment
    ) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
        writer.writeFragment(channelUserFragment.marshaller())
      }

      companion object {
        /**
         * This single fragment field, keyed on __typename, is what readFragment uses to locate the
         * spread.
         */
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forFragment("__typename", "__typename", null)
        )

        /**
         * The !! throws NullPointerException if the reader returns no ChannelUserFragment for this
         * object.
         */
        operator fun invoke(reader: ResponseReader): Fragments {
          val channelUserFragment = reader.readFragment<ChannelUserFragment>(RESPONSE_FIELDS[0]) {
              reader ->
            ChannelUserFragment.invoke(reader)
          }
          return Fragments(
            channelUserFragment = channelUserFragment!!
          )
        }

        fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper { responseReader ->
          Fragments.invoke(responseReader)
        }
      }
    }
  }

  companion object {
    /**
     * operationId() returns this string as it is.
     */
    const val OPERATION_ID: String =
        "1360834a0b25729b3030332597016856ea1b80ace3f2ec8c80633453f41ef660"

    /**
     * Evaluated once, when the companion object is initialized. In the raw string, ${'$'} produces
     * a literal dollar sign, because a bare $ would start a Kotlin string template. trimMargin
     * removes everything up to each | and then minify compacts the text. The document defines
     * every fragment reached from ChannelUserFragment, directly or through nesting, because each
     * spread must have a definition in the same document. isPrivate: true and distinct: false are
     * fixed literals, so callers cannot change them. lastMessage is an alias for messages limited
     * to one item.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
      """
      |mutation CreateChannelMutation(${'$'}asUser_id: String!, ${'$'}inviteUsers_id: String!, ${'$'}externalLinks: [ExternalLinkInput!]) {
      |  createChannel(asUserId: ${'$'}asUser_id, inviteUsersIds: [${'$'}inviteUsers_id], channel: {isPrivate: true, externalLinks: ${'$'}externalLinks}, distinct: false) {
      |    __typename
      |    ...ChannelUserFragment
      |  }
      |}
      |fragment ChannelUserFragment on ChannelUser {
      |  __typename
      |  id
      |  channelId
      |  createdAt
      |  updatedAt
      |  hasLeaved
      |  isChannelAdmin
      |  isTyping
      |  notSeenMessageCount
      |  channelDisplayName
      |  latestActivityAt
      |  latestMessageSeen {
      |    __typename
      |    ...MessageFragment
      |  }
      |  channel {
      |    __typename
      |    ...ChannelFragment
      |  }
      |  user {
      |    __typename
      |    ...UserFragment
      |  }
      |}
      |fragment MessageFragment on Message {
      |  __typename
      |  id
      |  channelId
      |  content
      |  deleted
      |  createdAt
      |  updatedAt
      |  type
      |  score
      |  ownVote
      |  reactions {
      |    __typename
      |    name
      |    count
      |    channelUsers {
      |      __typename
      |      userId
      |    }
      |  }
      |  mentions {
      |    __typename
      |    user {
      |      __typename
      |      ...UserFragment
      |    }
      |    position {
      |      __typename
      |      start
      |      end
      |    }
      |  }
      |  files {
      |    __typename
      |    comment
      |    file {
      |      __typename
      |      ...FileFragment
      |    }
      |  }
      |  user {
      |    __typename
      |    ...UserFragment
      |  }
      |  links {
      |    __typename
      |    ...MessageLinkFragment
      |  }
      |  channelUser {
      |    __typename
      |    id
      |  }
      |  videoCallRoom {
      |    __typename
      |    ...VideoCallRoom
      |  }
      |}
      |fragment UserFragment on User {
      |  __typename
      |  id
      |  externalRessource {
      |    __typename
      |    ...ExternalRessourceInterfaceFragment
      |    ...ExternalUser
      |    ...ExternalBotFragment
      |    ...ExternalEventFragment
      |    ...ExternalExhibitorFragment
      |  }
      |  unreadMessageCount
      |}
      |fragment ExternalRessourceInterfaceFragment on ExternalRessourceInterface {
      |  __typename
      |  id
      |  displayName
      |  pictureUrl
      |}
      |fragment ExternalUser on ExternalUser {
      |  __typename
      |  id
      |  firstName
      |  lastName
      |  jobTitle
      |  organization
      |  pictureUrl
      |  displayName
      |}
      |fragment ExternalBotFragment on Bot {
      |  __typename
      |  id
      |  displayName
      |  pictureUrl
      |}
      |fragment ExternalEventFragment on Event {
      |  __typename
      |  id
      |  displayName
      |  pictureUrl
      |}
      |fragment ExternalExhibitorFragment on Exhibitor {
      |  __typename
      |  id
      |  displayName
      |  pictureUrl
      |}
      |fragment MessageLinkFragment on MessageLink {
      |  __typename
      |  author
      |  date
      |  description
      |  imageUrl
      |  lang
      |  logoUrl
      |  position {
      |    __typename
      |    end
      |    start
      |  }
      |  publisher
      |  title
      |  url
      |}
      |fragment VideoCallRoom on VideoCallRoom {
      |  __typename
      |  id
      |  url
      |  participants {
      |    __typename
      |    user {
      |      __typename
      |      ...UserFragment
      |    }
      |  }
      |  joinVideoCall {
      |    __typename
      |    ... on VideoCallJoinDataVonage {
      |      sessionId
      |      token
      |      apiKey
      |    }
      |    ... on VideoCallJoinDataWhereBy {
      |      url
      |    }
      |  }
      |  hasEnded
      |  createdAt
      |  createdBy {
      |    __typename
      |    userId
      |    user {
      |      __typename
      |      ...UserFragment
      |    }
      |  }
      |  isParticipant
      |}
      |fragment FileFragment on File {
      |  __typename
      |  id
      |  name
      |  contentType
      |  downloadUrl
      |}
      |fragment ChannelFragment on Channel {
      |  __typename
      |  id
      |  name
      |  description
      |  channelUserCount
      |  createdAt
      |  updatedAt
      |  isClosed
      |  messageCount
      |  type
      |  imageFile {
      |    __typename
      |    ...FileFragment
      |  }
      |  lastMessage: messages(pagination: {limit: 1}) {
      |    __typename
      |    ...MessageFragment
      |  }
      |  users {
      |    __typename
      |    ...UserFragment
      |  }
      |  externalLinks {
      |    __typename
      |    id
      |    type
      |  }
      |  isPrivate
      |  imageUrl
      |}
      """.trimMargin()
    )

    /**
     * The name returned here is the same as the operation name declared in QUERY_DOCUMENT.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "CreateChannelMutation"
    }
  }
}
