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
import java.io.IOException
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * The number of channels with unread messages of the chat user the app acts as.
 */
data class ChannelsWithUnreadMessageCountQuery(
  val asUserId: String
) : Query<ChannelsWithUnreadMessageCountQuery.Data, ChannelsWithUnreadMessageCountQuery.Data, Operation.Variables> {
  /**
   * Rebuilt from the constructor properties, so it is kept out of serialization; an absent
   * Input leaves its key out, a defined null sends an explicit null.
   */
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    override fun valueMap(): Map<String, Any?> = mutableMapOf<String, Any?>().apply {
      put("asUserId", asUserId)
    }

    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller.invoke { writer ->
      writer.writeString("asUserId", asUserId)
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
      val viewer: Viewer
  ) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeObject(RESPONSE_FIELDS[0], this@Data.viewer.marshaller())
    }
    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forObject("viewer", "viewer", null, false, null))

      operator fun invoke(reader: ResponseReader): Data = reader.run {
        Data(
          viewer = readObject<Viewer>(RESPONSE_FIELDS[0]) { reader -> Viewer.invoke(reader) }!!
        )
      }
    }
  }

  data class Viewer(
      val __typename: String = "Viewer",
      val ownedUsers: List<OwnedUser>
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@Viewer.__typename)
      writer.writeList(RESPONSE_FIELDS[1], this@Viewer.ownedUsers) { value, listItemWriter ->
          value?.forEach { listItemWriter.writeObject(it.marshaller()) }
        }
    }
    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forList("ownedUsers", "ownedUsers", mapOf("ids" to listOf(mapOf("kind" to "Variable", "variableName" to "asUserId"))), false, null))

      operator fun invoke(reader: ResponseReader): Viewer = reader.run {
        Viewer(
          __typename = readString(RESPONSE_FIELDS[0])!!,
          ownedUsers = readList<OwnedUser>(RESPONSE_FIELDS[1]) { item -> item.readObject<OwnedUser> { reader -> OwnedUser.invoke(reader) } }!!.map { it!! }
        )
      }
    }
  }

  data class OwnedUser(
      val __typename: String = "User",
      val count: Int
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@OwnedUser.__typename)
      writer.writeInt(RESPONSE_FIELDS[1], this@OwnedUser.count)
    }
    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forInt("count", "count", null, false, null))

      operator fun invoke(reader: ResponseReader): OwnedUser = reader.run {
        OwnedUser(
          __typename = readString(RESPONSE_FIELDS[0])!!,
          count = readInt(RESPONSE_FIELDS[1])!!
        )
      }
    }
  }

  companion object {
    const val OPERATION_ID: String =
        "dff028e0a35e9ce38d8cd3685558ae59591c9f97d380c23a4c5a7d254647878b"

    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
      """
      |query ChannelsWithUnreadMessageCountQuery(${'$'}asUserId: String!) {
      |  viewer {
      |    __typename
      |    ownedUsers(ids: [${'$'}asUserId]) {
      |      __typename
      |      count
      |    }
      |  }
      |}
      """.trimMargin()
    )

    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "ChannelsWithUnreadMessageCountQuery"
    }
  }
}
