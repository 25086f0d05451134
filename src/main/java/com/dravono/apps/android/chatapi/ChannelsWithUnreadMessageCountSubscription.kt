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
import java.io.IOException
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * The number of channels with unread messages, each time it changes.
 */
data class ChannelsWithUnreadMessageCountSubscription(
  val token: String
) : Subscription<ChannelsWithUnreadMessageCountSubscription.Data, ChannelsWithUnreadMessageCountSubscription.Data, Operation.Variables> {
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
      val count: Int
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@UserActivity.__typename)
      writer.writeInt(RESPONSE_FIELDS[1], this@UserActivity.count)
    }
    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forInt("count", "count", null, false, null))

      operator fun invoke(reader: ResponseReader): UserActivity = reader.run {
        UserActivity(
          __typename = readString(RESPONSE_FIELDS[0])!!,
          count = readInt(RESPONSE_FIELDS[1])!!
        )
      }
    }
  }

  companion object {
    const val OPERATION_ID: String =
        "3486e9c869a2307d61af4a64a89c303e4678890015cab351c845813736f27a17"

    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
      """
      |subscription ChannelsWithUnreadMessageCountSubscription(${'$'}token: String!) {
      |  userActivity(token: ${'$'}token) {
      |    __typename
      |    count
      |  }
      |}
      """.trimMargin()
    )

    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "ChannelsWithUnreadMessageCountSubscription"
    }
  }
}
