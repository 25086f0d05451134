/*
 * Fetches one page of the user's connections at an event, optionally after a cursor. eventId and
 * cursor become variables, and the cursor key is dropped when the Input is absent. QUERY_DOCUMENT
 * carries the selection plus the fragment definitions it needs. The parse overloads pass the JSON
 * through SimpleOperationResponseParser into Data, which reads a non-null Connections holding the
 * total, the person nodes and the PageInfoBis page info.
 */
package com.dravono.apps.android.coreapi.meetings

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
 * A page of the user's connections among the people of an event (My Visit), after the cursor.
 */
data class MyEventConnectionsQuery(
  val eventId: String,
  val cursor: Input<Core_CursorPaginationInput> = Input.absent()
) : Query<MyEventConnectionsQuery.Data, MyEventConnectionsQuery.Data, Operation.Variables> {
  /**
   * Kept out of Java serialization; both methods read the constructor properties each time.
   */
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    override fun valueMap(): Map<String, Any?> =
        if (cursor.defined) mapOf("eventId" to eventId, "cursor" to cursor.value) else mapOf("eventId" to eventId)

    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller.invoke { writer ->
      writer.writeCustom("eventId", CustomType.ID, eventId)
      // A defined cursor is written with its own marshaller, or as null when it holds no value.
      if (cursor.defined) writer.writeObject("cursor", cursor.value?.marshaller())
    }
  }

  override fun variables(): Operation.Variables = variables

  override fun operationId(): String = OPERATION_ID

  override fun queryDocument(): String = QUERY_DOCUMENT

  override fun wrapData(data: Data?): Data? = data

  override fun name(): OperationName = OPERATION_NAME

  /**
   * Called by the parser with a reader on the data object; Data's invoke reads connections from
   * it.
   */
  override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper.invoke { reader -> Data(reader) }

  @Throws(IOException::class)
  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  /**
   * Copies the bytes into an okio Buffer and takes the BufferedSource path.
   */
  @Throws(IOException::class)
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      parse(Buffer().write(byteString), scalarTypeAdapters)

  @Throws(IOException::class)
  override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

  /**
   * Uses ScalarTypeAdapters.DEFAULT for the ID custom scalar.
   */
  @Throws(IOException::class)
  override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

  /**
   * Auto-persisting off, with the query text included.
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
    val connections: Connections
  ) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeObject(RESPONSE_FIELDS[0], connections.marshaller())
    }

    companion object {
      /**
       * Unlike the bookmarked products query, the cursor here is an argument of the top-level
       * field, so both variables appear in this map.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forObject("connections", "Core_myEventConnections", mapOf(
          "eventId" to mapOf("kind" to "Variable", "variableName" to "eventId"),
          "cursor" to mapOf("kind" to "Variable", "variableName" to "cursor")), false, null))

      /**
       * A null connections object throws through !!, as the field is non-null.
       */
      operator fun invoke(reader: ResponseReader): Data =
          Data(reader.readObject(RESPONSE_FIELDS[0]) { Connections(it) }!!)
    }
  }

  data class Connections(
    val __typename: String = "Core_EventPeopleConnection",
    val totalCount: Int,
    val nodes: List<BasicEventPersonInfo>,
    val pageInfo: PageInfoBis
  ) {
    /**
     * Writes the typename, the count, each node through its own marshaller, and then pageInfo, in
     * RESPONSE_FIELDS order.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeInt(RESPONSE_FIELDS[1], totalCount)
      writer.writeList(RESPONSE_FIELDS[2], nodes) { items, listWriter ->
        items?.forEach { listWriter.writeObject(it.marshaller()) }
      }
      writer.writeObject(RESPONSE_FIELDS[3], pageInfo.marshaller())
    }

    companion object {
      /**
       * invoke and marshaller rely on this index order: 0 __typename, 1 totalCount, 2 nodes, 3
       * pageInfo.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forInt("totalCount", "totalCount", null, false, null),
        ResponseField.forList("nodes", "nodes", null, false, null),
        ResponseField.forObject("pageInfo", "pageInfo", null, false, null))

      /**
       * Every field is required: a missing typename, count, list or pageInfo, or a null node in
       * the list, throws through !!.
       */
      operator fun invoke(reader: ResponseReader): Connections = Connections(
        reader.readString(RESPONSE_FIELDS[0])!!,
        reader.readInt(RESPONSE_FIELDS[1])!!,
        reader.readList(RESPONSE_FIELDS[2]) { item -> item.readObject { BasicEventPersonInfo(it) } }!!.map { it!! },
        reader.readObject(RESPONSE_FIELDS[3]) { PageInfoBis(it) }!!)
    }
  }

  companion object {
    const val OPERATION_ID: String = "3b7e1d9c5a2f4e6b8d0c1a3e5f7b9d2c4e6a8b0d1f3c5e7a9b2d4f6a8c0e1b3d"

    /**
     * The selection spreads only BasicEventPersonInfo and PageInfoBis directly, yet five
     * definitions are appended. GraphQL requires every spread, including ones inside appended
     * fragments, to have exactly one definition, and every definition to be used, so this list
     * must change whenever those fragments change.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
      """
      |query MyEventConnectionsQuery(${'$'}eventId: ID!, ${'$'}cursor: Core_CursorPaginationInput) {
      |  connections: Core_myEventConnections(eventId: ${'$'}eventId, cursor: ${'$'}cursor) {
      |    __typename
      |    totalCount
      |    nodes {
      |      __typename
      |      ...BasicEventPersonInfo
      |    }
      |    pageInfo {
      |      __typename
      |      ...PageInfoBis
      |    }
      |  }
      |}
      """.trimMargin() +
        BasicEventPersonInfo.FRAGMENT_DEFINITION + EventBasicInfo.FRAGMENT_DEFINITION +
        MyVisitEventView.FRAGMENT_DEFINITION + UserInfo.FRAGMENT_DEFINITION + PageInfoBis.FRAGMENT_DEFINITION
    )

    /**
     * Must match the operation name in the document.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "MyEventConnectionsQuery"
    }
  }
}
