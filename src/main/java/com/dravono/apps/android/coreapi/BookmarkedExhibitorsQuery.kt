/*
 * Describes one GraphQL query to the Apollo runtime. Given an event id and an optional pagination
 * cursor, it fetches the event's title and one page of bookmarked exhibitors. The outer class
 * supplies the variables, the query text and the operation id from which a request body is built,
 * and its parse overloads turn a response back into Data. Parsing descends through nested
 * companion readers: Data reads EventConfig and Exhibitors, and Exhibitors reads each Node and the
 * PageInfo_, which pass their fields on to shared fragment classes. Each marshaller mirrors its
 * reader, writing the same fields through the same RESPONSE_FIELDS entries.
 */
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
import com.dravono.apps.android.coreapi.fragment.BasicExhibitorInfo
import com.dravono.apps.android.coreapi.fragment.EventBasicInfo
import com.dravono.apps.android.coreapi.fragment.MyVisitEventView
import com.dravono.apps.android.coreapi.fragment.PageInfo
import com.dravono.apps.android.coreapi.type.Core_CursorPaginationInput
import com.dravono.apps.android.coreapi.type.CustomType
import java.io.IOException
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * The event's title and a page of the exhibitors of the event the user bookmarked (My Visit), after
 * the cursor.
 */
data class BookmarkedExhibitorsQuery(
  val eventId: String,
  val cursor: Input<Core_CursorPaginationInput> = Input.absent()
) : Query<BookmarkedExhibitorsQuery.Data, BookmarkedExhibitorsQuery.Data, Operation.Variables> {
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    // The cursor key appears only when cursor is defined. BookmarkedExhibitorsQuery("e1") gives
    // {eventId=e1}, while a defined cursor whose value is null gives {eventId=e1, cursor=null}, so
    // an absent cursor and an explicit null stay distinct.
    override fun valueMap(): Map<String, Any?> =
        if (cursor.defined) mapOf("eventId" to eventId, "cursor" to cursor.value) else mapOf("eventId" to eventId)

    // Writes eventId through the ID custom type so the scalar adapters encode it. The cursor
    // object is written only under the same defined check as valueMap, so the request body matches
    // the value map.
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller.invoke { writer ->
      writer.writeCustom("eventId", CustomType.ID, eventId)
      if (cursor.defined) writer.writeObject("cursor", cursor.value?.marshaller())
    }
  }

  override fun variables(): Operation.Variables = variables

  override fun operationId(): String = OPERATION_ID

  override fun queryDocument(): String = QUERY_DOCUMENT

  override fun wrapData(data: Data?): Data? = data

  override fun name(): OperationName = OPERATION_NAME

  override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper.invoke { reader -> Data(reader) }

  /**
   * All four parse overloads end up here. The ByteString ones wrap the bytes in an okio Buffer,
   * the one-argument ones add ScalarTypeAdapters.DEFAULT, and SimpleOperationResponseParser then
   * reads the JSON through responseFieldMapper.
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
   * Passing false and true means no persisted-query hash is requested and the full QUERY_DOCUMENT
   * travels in the body.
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
    val eventConfig: EventConfig,
    val exhibitors: Exhibitors?
  ) : Operation.Data {
    // Fields are written in RESPONSE_FIELDS order, and a null exhibitors is written as a null
    // field rather than skipped.
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeObject(RESPONSE_FIELDS[0], eventConfig.marshaller())
      writer.writeObject(RESPONSE_FIELDS[1], exhibitors?.marshaller())
    }

    companion object {
      /**
       * This argument points at a variable instead of a literal, so Apollo fills _id and eventId
       * from variables() when it resolves the field's arguments.
       */
      private val EVENT_ID = mapOf("kind" to "Variable", "variableName" to "eventId")

      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forObject("eventConfig", "Core_event", mapOf("_id" to EVENT_ID), false, null),
        ResponseField.forObject("exhibitors", "Core_myBookmarkedExhibitors", mapOf("eventId" to EVENT_ID,
          "cursor" to mapOf("kind" to "Variable", "variableName" to "cursor")), true, null))

      /**
       * eventConfig is declared non-null, so a null value in the response fails the !! with a
       * NullPointerException. A null exhibitors simply leaves the property null.
       */
      operator fun invoke(reader: ResponseReader): Data = Data(
        reader.readObject(RESPONSE_FIELDS[0]) { EventConfig(it) }!!,
        reader.readObject(RESPONSE_FIELDS[1]) { Exhibitors(it) })
    }
  }

  data class EventConfig(
    val __typename: String = "Core_Event",
    val title: String
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeString(RESPONSE_FIELDS[1], title)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("title", "title", null, false, null))

      /**
       * Both strings are required, so a response without title throws at the !! instead of
       * building an EventConfig.
       */
      operator fun invoke(reader: ResponseReader): EventConfig =
          EventConfig(reader.readString(RESPONSE_FIELDS[0])!!, reader.readString(RESPONSE_FIELDS[1])!!)
    }
  }

  data class Exhibitors(
    val __typename: String = "Core_EdgeListExhibitor",
    val nodes: List<Node?>?,
    val pageInfo: PageInfo_?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      // Both the list and each item may be null. A null node is written as a null entry, which
      // keeps the list positions unchanged.
      writer.writeList(RESPONSE_FIELDS[1], nodes) { items, listWriter ->
        items?.forEach { listWriter.writeObject(it?.marshaller()) }
      }
      writer.writeObject(RESPONSE_FIELDS[2], pageInfo?.marshaller())
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forList("nodes", "nodes", null, true, null),
        ResponseField.forObject("pageInfo", "pageInfo", null, true, null))

      /**
       * Each list element is read as an object and mapped to a Node. A missing pageInfo gives null
       * rather than an error.
       */
      operator fun invoke(reader: ResponseReader): Exhibitors = Exhibitors(
        reader.readString(RESPONSE_FIELDS[0])!!,
        reader.readList(RESPONSE_FIELDS[1]) { item -> item.readObject { Node(it) } },
        reader.readObject(RESPONSE_FIELDS[2]) { PageInfo_(it) })
    }
  }

  data class Node(
    val __typename: String = "Core_Exhibitor",
    val fragments: Fragments
  ) {
    /**
     * The fragment's fields are written into the same object as __typename, matching how they sit
     * flat inside the node in the response.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeFragment(fragments.basicExhibitorInfo.marshaller())
    }

    data class Fragments(val basicExhibitorInfo: BasicExhibitorInfo)

    companion object {
      /**
       * The fragment entry reuses __typename as its key and has no type conditions, so
       * BasicExhibitorInfo is read from the same JSON object on every node.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forFragment("__typename", "__typename", null))

      /**
       * The fragment result is asserted non-null, so a node for which the fragment reader returns
       * null throws here.
       */
      operator fun invoke(reader: ResponseReader): Node = Node(
        reader.readString(RESPONSE_FIELDS[0])!!,
        Fragments(reader.readFragment(RESPONSE_FIELDS[1]) { BasicExhibitorInfo(it) }!!))
    }
  }

  data class PageInfo_(
    val __typename: String = "Core_PageInfoType",
    val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeFragment(fragments.pageInfo.marshaller())
    }

    data class Fragments(val pageInfo: PageInfo)

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forFragment("__typename", "__typename", null))

      /**
       * Same layout as Node: the PageInfo fragment is read from the pageInfo object itself and
       * must be present.
       */
      operator fun invoke(reader: ResponseReader): PageInfo_ = PageInfo_(
        reader.readString(RESPONSE_FIELDS[0])!!,
        Fragments(reader.readFragment(RESPONSE_FIELDS[1]) { PageInfo(it) }!!))
    }
  }

  companion object {
    /**
     * operationId() returns this value, and OperationRequestBodyComposer sends it as the
     * persisted-query hash when autoPersistQuery is true.
     */
    const val OPERATION_ID: String = "5c9e3a7b1d5f9c3e7a1b5d9f3c7e1a5b9d3f7c1e5a9b3d7f1c5e9a3b7d1f5c9e"

    /**
     * trimMargin strips the leading pipes and the fragment definitions are appended so the spreads
     * resolve within one document. minify then collapses the whitespace before the text is sent.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
      """
      |query BookmarkedExhibitorsQuery(${'$'}eventId: ID!, ${'$'}cursor: Core_CursorPaginationInput) {
      |  eventConfig: Core_event(_id: ${'$'}eventId) {
      |    __typename
      |    title
      |  }
      |  exhibitors: Core_myBookmarkedExhibitors(eventId: ${'$'}eventId, cursor: ${'$'}cursor) {
      |    __typename
      |    nodes {
      |      __typename
      |      ...BasicExhibitorInfo
      |    }
      |    pageInfo {
      |      __typename
      |      ...PageInfo
      |    }
      |  }
      |}
      """.trimMargin() +
        BasicExhibitorInfo.FRAGMENT_DEFINITION + EventBasicInfo.FRAGMENT_DEFINITION +
        MyVisitEventView.FRAGMENT_DEFINITION + PageInfo.FRAGMENT_DEFINITION
    )

    /**
     * Returns the same name as the operation declared in QUERY_DOCUMENT, which Apollo sends as the
     * operation name.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "BookmarkedExhibitorsQuery"
    }
  }
}
