/*
 * Builds the GraphQL request for a channel's questions, with an optional `after` cursor, and maps
 * each reply item onto a Question carrying a MessageFragment. The constructor values feed
 * `variables`, where `after` is sent only when its Input is defined. composeRequestBody combines
 * the variables with QUERY_DOCUMENT. The parse overloads hand the reply to responseFieldMapper, so
 * Data reads the `questions` list, and each Question reads its __typename and then its fragment
 * from the same object. The marshallers write the same shape back.
 */
package com.dravono.apps.android.chatapi

import com.apollographql.apollo.api.Input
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
 * A page of a Q&A channel's questions (the cursor is the last question seen).
 */
data class QuestionsQuery(
  val asUserId: String,
  val channelId: String,
  val after: Input<String> = Input.absent()
) : Query<QuestionsQuery.Data, QuestionsQuery.Data, Operation.Variables> {
  /**
   * Rebuilt from the constructor properties, so it is kept out of serialization; an absent
   * Input leaves its key out, a defined null sends an explicit null.
   */
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    // Example: QuestionsQuery("u", "c", Input.optional("m1")) gives a map of three entries, and
    // the default Input.absent() gives only asUserId and channelId.
    override fun valueMap(): Map<String, Any?> = mutableMapOf<String, Any?>().apply {
      put("asUserId", asUserId)
      put("channelId", channelId)
      if (after.defined) {
        put("after", after.value)
      }
    }

    // Field names must match valueMap and the $-variables declared in QUERY_DOCUMENT. A defined
    // after is written as a string, or as null if its value is null.
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller.invoke { writer ->
      writer.writeString("asUserId", asUserId)
      writer.writeString("channelId", channelId)
      if (after.defined) {
        writer.writeString("after", after.value)
      }
    }
  }

  override fun variables(): Operation.Variables = variables

  override fun operationId(): String = OPERATION_ID

  override fun queryDocument(): String = QUERY_DOCUMENT

  override fun wrapData(data: Data?): Data? = data

  override fun name(): OperationName = OPERATION_NAME

  /**
   * The parser calls this with a reader on the reply's data object.
   */
  override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper.invoke { responseReader ->
    Data.invoke(responseReader)
  }

  @Throws(IOException::class)
  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  /**
   * Copies the bytes into an okio Buffer and reuses the BufferedSource overload.
   */
  @Throws(IOException::class)
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      parse(Buffer().write(byteString), scalarTypeAdapters)

  @Throws(IOException::class)
  override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

  @Throws(IOException::class)
  override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

  /**
   * Full query text in the body and no persisted-query hash.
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
      val questions: List<Question>
  ) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeList(RESPONSE_FIELDS[0], this@Data.questions) { value, listItemWriter ->
          value?.forEach { listItemWriter.writeObject(it.marshaller()) }
        }
    }
    companion object {
      /**
       * The arguments refer to the query's variables by name, including after, which has no entry
       * in valueMap when it was left absent. The list is marked non-optional.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forList("questions", "questions", mapOf("asUserId" to mapOf("kind" to "Variable", "variableName" to "asUserId"), "channelId" to mapOf("kind" to "Variable", "variableName" to "channelId"), "after" to mapOf("kind" to "Variable", "variableName" to "after")), false, null))

      /**
       * A null list or any null element throws on the !! calls. An empty array gives an empty
       * questions list.
       */
      operator fun invoke(reader: ResponseReader): Data = reader.run {
        Data(
          questions = readList<Question>(RESPONSE_FIELDS[0]) { item -> item.readObject<Question> { reader -> Question.invoke(reader) } }!!.map { it!! }
        )
      }
    }
  }

  /**
   * The default __typename applies only when a Question is built by hand. invoke always takes it
   * from the reply.
   */
  data class Question(
      val __typename: String = "Message",
      val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@Question.__typename)
      // Writes the fragment's fields into the same writer, flattened beside __typename.
      this@Question.fragments.marshaller().marshal(writer)
    }
    data class Fragments(
        val messageFragment: MessageFragment
    ) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
        writer.writeFragment(this@Fragments.messageFragment.marshaller())
      }
      companion object {
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forFragment("__typename", "__typename", null))

        /**
         * Reads the MessageFragment from the Question's own reader, because the spread's fields
         * sit in the same JSON object. The !! fails if it cannot be read.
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
       * __typename is required and read first. The same reader is then handed to Fragments.
       */
      operator fun invoke(reader: ResponseReader): Question = reader.run {
        Question(
          __typename = readString(RESPONSE_FIELDS[0])!!,
          fragments = Fragments.invoke(this)
        )
      }
    }
  }

  companion object {
    const val OPERATION_ID: String =
        "7a6bcda7234427fdbb790831040e07f4b8dfae925e37a4c6872847eccbacdeb5"

    /**
     * $after is declared as a nullable String, so omitting it is valid for a first page. The
     * appended definitions must cover every fragment reached from ...MessageFragment, each once,
     * or the document is rejected.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
      """
      |query QuestionsQuery(${'$'}asUserId: String!, ${'$'}channelId: String!, ${'$'}after: String) {
      |  questions(asUserId: ${'$'}asUserId, channelId: ${'$'}channelId, after: ${'$'}after) {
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

    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "QuestionsQuery"
    }
  }
}
