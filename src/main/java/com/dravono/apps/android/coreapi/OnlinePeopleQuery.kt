package com.dravono.apps.android.coreapi

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.Query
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
import com.dravono.apps.android.coreapi.fragment.BasicEventPersonInfo
import com.dravono.apps.android.coreapi.fragment.EventBasicInfo
import com.dravono.apps.android.coreapi.fragment.MyVisitEventView
import com.dravono.apps.android.coreapi.fragment.PageInfoBis
import com.dravono.apps.android.coreapi.fragment.UserInfo
import com.dravono.apps.android.coreapi.type.Core_CursorPaginationInput
import com.dravono.apps.android.coreapi.type.CustomType
import java.io.IOException
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * A page of the people of a people view who are online now, after the cursor.
 */
data class OnlinePeopleQuery(
  val viewId: String,
  val cursor: Input<Core_CursorPaginationInput> = Input.absent(),
  val first: Int
) : Query<OnlinePeopleQuery.Data, OnlinePeopleQuery.Data, Operation.Variables> {
  /**
   * The variables are declared in the class body, not the constructor, so they take no part in
   * data class equals or hashCode. They read viewId, cursor and first at call time, so they always
   * match the query's own fields.
   */
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    override fun valueMap(): Map<String, Any?> {
      val result = mutableMapOf<String, Any?>()
      result["viewId"] = viewId
      // An absent cursor leaves the key out, so the server applies its own default. A cursor
      // defined as null sends an explicit null instead.
      if (cursor.defined) result["cursor"] = cursor.value
      result["first"] = first
      return result
    }

    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller.invoke { writer ->
      writer.writeCustom("viewId", CustomType.ID, viewId)
      // This mirrors valueMap. A defined null cursor writes a null object, and an absent one
      // writes nothing.
      if (cursor.defined) writer.writeObject("cursor", cursor.value?.marshaller())
      writer.writeInt("first", first)
    }
  }

  override fun operationId(): String = OPERATION_ID

  override fun queryDocument(): String = QUERY_DOCUMENT

  override fun wrapData(data: Data?): Data? = data

  override fun variables(): Operation.Variables = variables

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
    val core_eventPeopleListView: Core_eventPeopleListView
  ) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeObject(RESPONSE_FIELDS[0], this@Data.core_eventPeopleListView.marshaller())
    }

    companion object {
      /**
       * The argument refers to the variable by name. "viewId" must stay the same key used in
       * valueMap and the marshaller.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forObject("core_eventPeopleListView", "Core_eventPeopleListView", mapOf("viewId" to mapOf("kind" to "Variable", "variableName" to "viewId")), false, null))

      operator fun invoke(reader: ResponseReader): Data = reader.run {
        // The field is declared non-null, so a missing view throws instead of producing null Data.
        Data(core_eventPeopleListView = readObject<Core_eventPeopleListView>(RESPONSE_FIELDS[0]) { reader -> Core_eventPeopleListView.invoke(reader) }!!)
      }
    }
  }

  data class Core_eventPeopleListView(
    val __typename: String = "Core_EventPeopleListView",
    val onlinePeople: People
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@Core_eventPeopleListView.__typename)
      writer.writeObject(RESPONSE_FIELDS[1], this@Core_eventPeopleListView.onlinePeople.marshaller())
    }

    companion object {
      private fun variable(name: String) = mapOf("kind" to "Variable", "variableName" to name)

      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forObject("onlinePeople", "people", mapOf("cursor" to variable("cursor"), "first" to variable("first"),
            "online" to "true"), false, null))

      operator fun invoke(reader: ResponseReader): Core_eventPeopleListView = reader.run {
        Core_eventPeopleListView(
          __typename = readString(RESPONSE_FIELDS[0])!!,
          onlinePeople = readObject<People>(RESPONSE_FIELDS[1]) { reader -> People.invoke(reader) }!!
        )
      }
    }
  }

  data class People(
    val __typename: String = "Core_EventPeopleConnection",
    val totalCount: Int,
    val nodes: List<Node>,
    val pageInfo: PageInfo
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@People.__typename)
      writer.writeInt(RESPONSE_FIELDS[1], this@People.totalCount)
      writer.writeList(RESPONSE_FIELDS[2], this@People.nodes) { value, listItemWriter ->
        value?.forEach { listItemWriter.writeObject(it.marshaller()) }
      }
      writer.writeObject(RESPONSE_FIELDS[3], this@People.pageInfo.marshaller())
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forInt("totalCount", "totalCount", null, false, null),
        ResponseField.forList("nodes", "nodes", null, false, null),
        ResponseField.forObject("pageInfo", "pageInfo", null, false, null))

      /**
       * Every field here is required. A missing count, list, page info or a single null node makes
       * `!!` throw, and the whole parse fails instead of returning a partial page.
       */
      operator fun invoke(reader: ResponseReader): People = reader.run {
        People(
          __typename = readString(RESPONSE_FIELDS[0])!!,
          totalCount = readInt(RESPONSE_FIELDS[1])!!,
          nodes = readList<Node>(RESPONSE_FIELDS[2]) { item -> item.readObject<Node> { reader -> Node.invoke(reader) } }!!.map { it!! },
          pageInfo = readObject<PageInfo>(RESPONSE_FIELDS[3]) { reader -> PageInfo.invoke(reader) }!!
        )
      }
    }
  }

  data class Node(
    val __typename: String = "Core_EventPerson",
    val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@Node.__typename)
      // The fragment's fields go into the same writer, so they sit flat next to __typename.
      this@Node.fragments.marshaller().marshal(writer)
    }

    data class Fragments(
      val basicEventPersonInfo: BasicEventPersonInfo
    ) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
        writer.writeFragment(this@Fragments.basicEventPersonInfo.marshaller())
      }

      companion object {
        /**
         * The fragment is read off the same object, keyed on its __typename.
         */
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forFragment("__typename", "__typename", null))

        operator fun invoke(reader: ResponseReader): Fragments = reader.run {
          Fragments(basicEventPersonInfo = readFragment<BasicEventPersonInfo>(RESPONSE_FIELDS[0]) { reader -> BasicEventPersonInfo.invoke(reader) }!!)
        }
      }
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null))

      operator fun invoke(reader: ResponseReader): Node = reader.run {
        // The node's reader is passed on unchanged because fragment fields sit at the same level
        // as __typename, not in a nested object.
        Node(__typename = readString(RESPONSE_FIELDS[0])!!, fragments = Fragments.invoke(this))
      }
    }
  }

  data class PageInfo(
    val __typename: String = "Core_PageInfo",
    val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@PageInfo.__typename)
      this@PageInfo.fragments.marshaller().marshal(writer)
    }

    data class Fragments(
      val pageInfoBis: PageInfoBis
    ) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
        writer.writeFragment(this@Fragments.pageInfoBis.marshaller())
      }

      companion object {
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forFragment("__typename", "__typename", null))

        operator fun invoke(reader: ResponseReader): Fragments = reader.run {
          Fragments(pageInfoBis = readFragment<PageInfoBis>(RESPONSE_FIELDS[0]) { reader -> PageInfoBis.invoke(reader) }!!)
        }
      }
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null))

      operator fun invoke(reader: ResponseReader): PageInfo = reader.run {
        // As with Node, the page-info fragment shares the reader of this object.
        PageInfo(__typename = readString(RESPONSE_FIELDS[0])!!, fragments = Fragments.invoke(this))
      }
    }
  }

  companion object {
    const val OPERATION_ID: String = "7a9c1e3b5d7f9a1c3e5b7d9f1a3c5e7b9d1f3a5c7e9b1d3f5a7c9e1b3d5f7a9c"

    /**
     * GraphQL rejects a document with an undefined or unused fragment. The query text only spreads
     * BasicEventPersonInfo and PageInfoBis, so the other definitions appended here exist for
     * spreads inside those fragments. This list must follow any change to them. Their order does
     * not matter.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
      """
      query OnlinePeopleQuery(${'$'}viewId: ID!, ${'$'}cursor: Core_CursorPaginationInput, ${'$'}first: Int!) {
        core_eventPeopleListView: Core_eventPeopleListView(viewId: ${'$'}viewId) {
          __typename
          onlinePeople: people(cursor: ${'$'}cursor, first: ${'$'}first, online: true) {
            __typename
            totalCount
            nodes {
              __typename
              ...BasicEventPersonInfo
            }
            pageInfo {
              __typename
              ...PageInfoBis
            }
          }
        }
      }
      """.trimIndent() + "\n" +
        BasicEventPersonInfo.FRAGMENT_DEFINITION + "\n" +
        EventBasicInfo.FRAGMENT_DEFINITION + "\n" +
        MyVisitEventView.FRAGMENT_DEFINITION + "\n" +
        UserInfo.FRAGMENT_DEFINITION + "\n" +
        PageInfoBis.FRAGMENT_DEFINITION
    )

    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "OnlinePeopleQuery"
    }
  }
}
