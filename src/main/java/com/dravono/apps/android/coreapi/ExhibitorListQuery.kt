/*
 * Requests one page of an exhibitor list view plus the title of its event in a single query, then
 * maps the reply into nested data classes. eventId and viewId select the two top-level fields, and
 * includeFilters decides whether filters come back. cursor, search and filters are sent only when
 * their Input is defined. Data reads ExhibitorList and EventConfig; ExhibitorList reads its
 * filters and the Exhibitors page, whose Node and PageInfo values take their contents from shared
 * fragments. Each nested class has an invoke reading fields in RESPONSE_FIELDS order and a
 * marshaller writing them back in that order.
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
import com.apollographql.apollo.api.internal.InputFieldWriter
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer
import com.apollographql.apollo.api.internal.QueryDocumentMinifier
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import com.dravono.apps.android.coreapi.fragment.BasicExhibitorInfo
import com.dravono.apps.android.coreapi.fragment.EventBasicInfo
import com.dravono.apps.android.coreapi.fragment.EventFilter
import com.dravono.apps.android.coreapi.fragment.MyVisitEventView
import com.dravono.apps.android.coreapi.fragment.PageInfoBis
import com.dravono.apps.android.coreapi.type.Core_CursorPaginationInput
import com.dravono.apps.android.coreapi.type.Core_EventExhibitorListViewFilterInput
import com.dravono.apps.android.coreapi.type.Core_EventExhibitorListViewModeEnum
import com.dravono.apps.android.coreapi.type.Core_EventExhibitorListViewSort
import com.dravono.apps.android.coreapi.type.CustomType
import java.io.IOException
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * A page of an exhibitor view: its exhibitors matching the search and filters after the cursor,
 * with the view's display mode, order and filters (when asked), and the event's title.
 */
data class ExhibitorListQuery(
  val eventId: String,
  val viewId: String,
  val cursor: Input<Core_CursorPaginationInput> = Input.absent(),
  val search: Input<String> = Input.absent(),
  val filters: Input<List<Core_EventExhibitorListViewFilterInput>> = Input.absent(),
  val includeFilters: Boolean
) : Query<ExhibitorListQuery.Data, ExhibitorListQuery.Data, Operation.Variables> {
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    // eventId, viewId and includeFilters always appear. For cursor, search and filters, an absent
    // Input omits the key and a defined Input holding null maps to null. For example, with only
    // the three required values set, the map has exactly those three keys.
    override fun valueMap(): Map<String, Any?> {
      val result = mutableMapOf<String, Any?>()
      result["eventId"] = eventId
      result["viewId"] = viewId
      if (cursor.defined) result["cursor"] = cursor.value
      if (search.defined) result["search"] = search.value
      if (filters.defined) result["filters"] = filters.value
      result["includeFilters"] = includeFilters
      return result
    }

    // Writes the same keys that valueMap lists, with both IDs going through the ID custom scalar
    // adapter.
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller.invoke { writer ->
      writer.writeCustom("eventId", CustomType.ID, eventId)
      writer.writeCustom("viewId", CustomType.ID, viewId)
      if (cursor.defined) writer.writeObject("cursor", cursor.value?.marshaller())
      if (search.defined) writer.writeString("search", search.value)
      if (filters.defined) {
        // Wraps the list in a ListWriter that writes each filter input object through its
        // marshaller; a defined null is written as null.
        writer.writeList("filters", filters.value?.let { value ->
          InputFieldWriter.ListWriter { listItemWriter -> value.forEach { listItemWriter.writeObject(it.marshaller()) } }
        })
      }
      writer.writeBoolean("includeFilters", includeFilters)
    }
  }

  override fun operationId(): String = OPERATION_ID

  override fun queryDocument(): String = QUERY_DOCUMENT

  override fun wrapData(data: Data?): Data? = data

  override fun variables(): Operation.Variables = variables

  override fun name(): OperationName = OPERATION_NAME

  /**
   * The reader it receives is positioned at the reply's data object, and Data.invoke reads both
   * top-level fields from it.
   */
  override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper.invoke { responseReader ->
    Data.invoke(responseReader)
  }

  @Throws(IOException::class)
  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  /**
   * Wraps the bytes in a fresh Buffer, so parsing goes through SimpleOperationResponseParser just
   * as with the source overloads.
   */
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

  /**
   * This overload lets callers turn on automatic persisted queries or leave out the query text;
   * the shorter overloads fix those choices to false and true.
   */
  override fun composeRequestBody(
    autoPersistQuery: Boolean,
    withQueryDocument: Boolean,
    scalarTypeAdapters: ScalarTypeAdapters
  ): ByteString = OperationRequestBodyComposer.compose(this, autoPersistQuery, withQueryDocument, scalarTypeAdapters)

  /**
   * Both fields are non-null here, so a null list or eventConfig makes invoke throw at its !!.
   */
  data class Data(
    val list: ExhibitorList,
    val eventConfig: EventConfig
  ) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeObject(RESPONSE_FIELDS[0], this@Data.list.marshaller())
      writer.writeObject(RESPONSE_FIELDS[1], this@Data.eventConfig.marshaller())
    }

    companion object {
      /**
       * Two aliased root fields: list maps to Core_eventExhibitorListView with the viewId
       * argument, and eventConfig maps to Core_event, whose id argument is taken from eventId.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forObject("list", "Core_eventExhibitorListView", mapOf("viewId" to mapOf("kind" to "Variable", "variableName" to "viewId")), false, null),
        ResponseField.forObject("eventConfig", "Core_event", mapOf("id" to mapOf("kind" to "Variable", "variableName" to "eventId")), false, null))

      operator fun invoke(reader: ResponseReader): Data = reader.run {
        Data(
          list = readObject<ExhibitorList>(RESPONSE_FIELDS[0]) { reader -> ExhibitorList.invoke(reader) }!!,
          eventConfig = readObject<EventConfig>(RESPONSE_FIELDS[1]) { reader -> EventConfig.invoke(reader) }!!
        )
      }
    }
  }

  /**
   * Only the event's title is fetched, and it may be null.
   */
  data class EventConfig(
    val __typename: String = "Core_Event",
    val title: String?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@EventConfig.__typename)
      writer.writeString(RESPONSE_FIELDS[1], this@EventConfig.title)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("title", "title", null, true, null))

      operator fun invoke(reader: ResponseReader): EventConfig = reader.run {
        EventConfig(__typename = readString(RESPONSE_FIELDS[0])!!, title = readString(RESPONSE_FIELDS[1]))
      }
    }
  }

  data class ExhibitorList(
    val __typename: String = "Core_EventExhibitorListView",
    val viewMode: Core_EventExhibitorListViewModeEnum,
    val exhibitorListSort: Core_EventExhibitorListViewSort?,
    val filters: List<Filter>?,
    val exhibitors: Exhibitors
  ) {
    /**
     * Writes in RESPONSE_FIELDS order; enum values go out as rawValue, and a null sort or filters
     * list is written as null.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@ExhibitorList.__typename)
      writer.writeString(RESPONSE_FIELDS[1], this@ExhibitorList.viewMode.rawValue)
      writer.writeString(RESPONSE_FIELDS[2], this@ExhibitorList.exhibitorListSort?.rawValue)
      writer.writeList(RESPONSE_FIELDS[3], this@ExhibitorList.filters) { value, listItemWriter ->
        value?.forEach { listItemWriter.writeObject(it.marshaller()) }
      }
      writer.writeObject(RESPONSE_FIELDS[4], this@ExhibitorList.exhibitors.marshaller())
    }

    companion object {
      private fun variable(name: String) = mapOf("kind" to "Variable", "variableName" to name)

      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forEnum("viewMode", "viewMode", null, false, null),
        ResponseField.forEnum("exhibitorListSort", "exhibitorListSort", null, true, null),
        ResponseField.forList("filters", "filters", null, true, listOf(ResponseField.Condition.booleanCondition("includeFilters", false))),
        ResponseField.forObject("exhibitors", "exhibitors", mapOf("cursor" to variable("cursor"), "search" to variable("search"),
            "filters" to variable("filters")), false, null))

      /**
       * viewMode is asserted non-null before safeValueOf converts it. exhibitorListSort is
       * converted only when present. A null filters list stays null, but a null element in it
       * throws.
       */
      operator fun invoke(reader: ResponseReader): ExhibitorList = reader.run {
        ExhibitorList(
          __typename = readString(RESPONSE_FIELDS[0])!!,
          viewMode = Core_EventExhibitorListViewModeEnum.safeValueOf(readString(RESPONSE_FIELDS[1])!!),
          exhibitorListSort = readString(RESPONSE_FIELDS[2])?.let { Core_EventExhibitorListViewSort.safeValueOf(it) },
          filters = readList<Filter>(RESPONSE_FIELDS[3]) { item -> item.readObject<Filter> { reader -> Filter.invoke(reader) } }?.map { it!! },
          exhibitors = readObject<Exhibitors>(RESPONSE_FIELDS[4]) { reader -> Exhibitors.invoke(reader) }!!
        )
      }
    }
  }

  /**
   * Here the connection's fields are spelled out in the query rather than in a named fragment, but
   * they are read the same way.
   */
  data class Exhibitors(
    val __typename: String = "Core_ExhibitorsConnection",
    val totalCount: Int,
    val nodes: List<Node>,
    val pageInfo: PageInfo
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@Exhibitors.__typename)
      writer.writeInt(RESPONSE_FIELDS[1], this@Exhibitors.totalCount)
      writer.writeList(RESPONSE_FIELDS[2], this@Exhibitors.nodes) { value, listItemWriter ->
        value?.forEach { listItemWriter.writeObject(it.marshaller()) }
      }
      writer.writeObject(RESPONSE_FIELDS[3], this@Exhibitors.pageInfo.marshaller())
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forInt("totalCount", "totalCount", null, false, null),
        ResponseField.forList("nodes", "nodes", null, false, null),
        ResponseField.forObject("pageInfo", "pageInfo", null, false, null))

      /**
       * totalCount, the nodes list, every node and pageInfo are all required, so a null anywhere
       * among them fails the parse; an empty nodes list still parses.
       */
      operator fun invoke(reader: ResponseReader): Exhibitors = reader.run {
        Exhibitors(
          __typename = readString(RESPONSE_FIELDS[0])!!,
          totalCount = readInt(RESPONSE_FIELDS[1])!!,
          nodes = readList<Node>(RESPONSE_FIELDS[2]) { item -> item.readObject<Node> { reader -> Node.invoke(reader) } }!!.map { it!! },
          pageInfo = readObject<PageInfo>(RESPONSE_FIELDS[3]) { reader -> PageInfo.invoke(reader) }!!
        )
      }
    }
  }

  /**
   * Carries only __typename; the exhibitor's fields come from BasicExhibitorInfo, read out of the
   * same object.
   */
  data class Node(
    val __typename: String = "Core_Exhibitor",
    val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@Node.__typename)
      // Appends the fragment's fields to the same writer, so they sit beside __typename.
      this@Node.fragments.marshaller().marshal(writer)
    }

    data class Fragments(
      val basicExhibitorInfo: BasicExhibitorInfo
    ) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
        writer.writeFragment(this@Fragments.basicExhibitorInfo.marshaller())
      }

      companion object {
        /**
         * This entry only marks where readFragment starts; the fragment then reads its own fields.
         */
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forFragment("__typename", "__typename", null))

        operator fun invoke(reader: ResponseReader): Fragments = reader.run {
          // A null fragment result throws at the !!, so a node always carries its
          // BasicExhibitorInfo.
          Fragments(basicExhibitorInfo = readFragment<BasicExhibitorInfo>(RESPONSE_FIELDS[0]) { reader -> BasicExhibitorInfo.invoke(reader) }!!)
        }
      }
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null))

      operator fun invoke(reader: ResponseReader): Node = reader.run {
        // The same reader goes to Fragments, so both read the node's one response object.
        Node(__typename = readString(RESPONSE_FIELDS[0])!!, fragments = Fragments.invoke(this))
      }
    }
  }

  /**
   * Paging details come from PageInfoBis, read in the same way as the node's fragment.
   */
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
        PageInfo(__typename = readString(RESPONSE_FIELDS[0])!!, fragments = Fragments.invoke(this))
      }
    }
  }

  /**
   * Filter contents come from EventFilter; the list holding these values is null when
   * includeFilters was false.
   */
  data class Filter(
    val __typename: String = "Core_EventFilter",
    val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@Filter.__typename)
      this@Filter.fragments.marshaller().marshal(writer)
    }

    data class Fragments(
      val eventFilter: EventFilter
    ) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
        writer.writeFragment(this@Fragments.eventFilter.marshaller())
      }

      companion object {
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forFragment("__typename", "__typename", null))

        operator fun invoke(reader: ResponseReader): Fragments = reader.run {
          Fragments(eventFilter = readFragment<EventFilter>(RESPONSE_FIELDS[0]) { reader -> EventFilter.invoke(reader) }!!)
        }
      }
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null))

      operator fun invoke(reader: ResponseReader): Filter = reader.run {
        Filter(__typename = readString(RESPONSE_FIELDS[0])!!, fragments = Fragments.invoke(this))
      }
    }
  }

  companion object {
    const val OPERATION_ID: String = "3c9e1f7a5b2d8e4c6a0f9b3d7e1c5a8f2b6d0e4a9c3f7b1e5d8a2c6f0b4e9d37"

    /**
     * The operation text comes first, then the fragment definitions it depends on, one per line,
     * all minified together. Removing any definition that the operation or another fragment
     * spreads makes the document invalid.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
      """
      query ExhibitorListQuery(${'$'}eventId: ID!, ${'$'}viewId: ID!, ${'$'}cursor: Core_CursorPaginationInput, ${'$'}search: String, ${'$'}filters: [Core_EventExhibitorListViewFilterInput!], ${'$'}includeFilters: Boolean!) {
        list: Core_eventExhibitorListView(viewId: ${'$'}viewId) {
          __typename
          viewMode
          exhibitorListSort
          filters @include(if: ${'$'}includeFilters) {
            __typename
            ...EventFilter
          }
          exhibitors(cursor: ${'$'}cursor, search: ${'$'}search, filters: ${'$'}filters) {
            __typename
            totalCount
            nodes {
              __typename
              ...BasicExhibitorInfo
            }
            pageInfo {
              __typename
              ...PageInfoBis
            }
          }
        }
        eventConfig: Core_event(id: ${'$'}eventId) {
          __typename
          title
        }
      }
      """.trimIndent() + "\n" +
        BasicExhibitorInfo.FRAGMENT_DEFINITION + "\n" +
        EventBasicInfo.FRAGMENT_DEFINITION + "\n" +
        MyVisitEventView.FRAGMENT_DEFINITION + "\n" +
        PageInfoBis.FRAGMENT_DEFINITION + "\n" +
        EventFilter.FRAGMENT_DEFINITION
    )

    /**
     * Must stay equal to the operation name declared in the query document.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "ExhibitorListQuery"
    }
  }
}
