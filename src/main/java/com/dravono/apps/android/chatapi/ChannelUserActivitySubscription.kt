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
 * The signed-in user's channel memberships each time one of them changes.
 */
data class ChannelUserActivitySubscription(
  val token: String
) : Subscription<ChannelUserActivitySubscription.Data, ChannelUserActivitySubscription.Data, Operation.Variables> {
  /**
   * Rebuilt from the constructor properties, so it is kept out of serialization; an absent
   * Input leaves its key out, a defined null sends an explicit null.
   */
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    override fun valueMap(): Map<String, Any?> = mutableMapOf<String, Any?>().apply {
      put("token", token)
    }

    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller.invoke { writer ->
      writer.writeString("token", token)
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

  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
      OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters)

  override fun composeRequestBody(): ByteString = composeRequestBody(ScalarTypeAdapters.DEFAULT)

  override fun composeRequestBody(
    autoPersistQuery: Boolean,
    withQueryDocument: Boolean,
    scalarTypeAdapters: ScalarTypeAdapters
  ): ByteString = OperationRequestBodyComposer.compose(this, autoPersistQuery, withQueryDocument, scalarTypeAdapters)

  data class Data(
      val userActivity: UserActivity
  ) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeObject(RESPONSE_FIELDS[0], this@Data.userActivity.marshaller())
    }
    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forObject("userActivity", "userActivity", mapOf("token" to mapOf("kind" to "Variable", "variableName" to "token")), false, null))

      operator fun invoke(reader: ResponseReader): Data = reader.run {
        Data(
          userActivity = readObject<UserActivity>(RESPONSE_FIELDS[0]) { reader -> UserActivity.invoke(reader) }!!
        )
      }
    }
  }

  data class UserActivity(
      val __typename: String = "UserActivity",
      val channelsUsers: List<ChannelsUser>
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@UserActivity.__typename)
      writer.writeList(RESPONSE_FIELDS[1], this@UserActivity.channelsUsers) { value, listItemWriter ->
          value?.forEach { listItemWriter.writeObject(it.marshaller()) }
        }
    }
    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forList("channelsUsers", "channelsUsers", null, false, null))

      operator fun invoke(reader: ResponseReader): UserActivity = reader.run {
        UserActivity(
          __typename = readString(RESPONSE_FIELDS[0])!!,
          channelsUsers = readList<ChannelsUser>(RESPONSE_FIELDS[1]) { item -> item.readObject<ChannelsUser> { reader -> ChannelsUser.invoke(reader) } }!!.map { it!! }
        )
      }
    }
  }

  data class ChannelsUser(
      val __typename: String = "ChannelUser",
      val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@ChannelsUser.__typename)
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

      operator fun invoke(reader: ResponseReader): ChannelsUser = reader.run {
        ChannelsUser(
          __typename = readString(RESPONSE_FIELDS[0])!!,
          fragments = Fragments.invoke(this)
        )
      }
    }
  }

  companion object {
    const val OPERATION_ID: String =
        "97cefe67ce7fe0f2da15952acc26f31d741e1a544d4f3aaa16c53fde02502d7f"

    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
      """
      |subscription ChannelUserActivitySubscription(${'$'}token: String!) {
      |  userActivity(token: ${'$'}token) {
      |    __typename
      |    channelsUsers {
      |      __typename
      |      ...ChannelUserFragment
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

    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "ChannelUserActivitySubscription"
    }
  }
}
