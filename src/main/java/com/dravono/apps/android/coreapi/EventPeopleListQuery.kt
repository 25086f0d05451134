/*
 * Requests one page of a people list view by view ID and maps the reply into nested data classes.
 * Constructor properties become GraphQL variables: viewId, includeFilters and hasSearch are always
 * sent, while the Input-wrapped ones are sent only when defined. The reply passes from
 * SimpleOperationResponseParser through responseFieldMapper to Data.invoke, which reads View. View
 * then reads its filters and three People pages, each made of Node and PageInfo values whose
 * contents come from shared fragments. Every nested class pairs an invoke that reads fields in
 * RESPONSE_FIELDS order with a marshaller that writes them back in that same order.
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
import com.dravono.apps.android.coreapi.fragment.BasicEventPersonInfo
import com.dravono.apps.android.coreapi.fragment.EventBasicInfo
import com.dravono.apps.android.coreapi.fragment.EventFilter
import com.dravono.apps.android.coreapi.fragment.MyVisitEventView
import com.dravono.apps.android.coreapi.fragment.PageInfoBis
import com.dravono.apps.android.coreapi.fragment.UserInfo
import com.dravono.apps.android.coreapi.type.Core_CursorPaginationInput
import com.dravono.apps.android.coreapi.type.Core_EventPeopleListViewFilterInput
import com.dravono.apps.android.coreapi.type.Core_EventPeopleListViewModeEnum
import com.dravono.apps.android.coreapi.type.Core_EventPeopleSortEnum
import com.dravono.apps.android.coreapi.type.CustomType
import java.io.IOException
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * A page of a people view: its people matching the search and filters after the cursor, in the
 * given order, with the view's display mode, the user's visibility in it, its filters (when asked)
 * and, without a search, its matchmaking and recommended people.
 */
data class EventPeopleListQuery(
  val viewId: String,
  val cursor: Input<Core_CursorPaginationInput> = Input.absent(),
  val search: Input<String> = Input.absent(),
  val filters: Input<List<Core_EventPeopleListViewFilterInput>> = Input.absent(),
  val includeFilters: Boolean,
  val hasSearch: Boolean,
  val sort: Input<Core_EventPeopleSortEnum> = Input.absent()
) : Query<EventPeopleListQuery.Data, EventPeopleListQuery.Data, Operation.Variables> {
  /**
   * This is not a constructor property, so data-class equality and copy ignore it. Because it
   * reads the properties each time it is asked, it always matches them.
   */
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    // An absent Input leaves its key out entirely, while a defined Input holding null puts an
    // explicit null. For example, leaving cursor at Input.absent() gives no cursor key at all,
    // whereas a defined cursor with a null value gives cursor mapped to null.
    override fun valueMap(): Map<String, Any?> {
      val result = mutableMapOf<String, Any?>()
      result["viewId"] = viewId
      if (cursor.defined) result["cursor"] = cursor.value
      if (search.defined) result["search"] = search.value
      if (filters.defined) result["filters"] = filters.value
      result["includeFilters"] = includeFilters
      result["hasSearch"] = hasSearch
      if (sort.defined) result["sort"] = sort.value
      return result
    }

    // Mirrors valueMap key for key, so the request body and the variables map agree; the same
    // absent versus defined-null rule applies.
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller.invoke { writer ->
      writer.writeCustom("viewId", CustomType.ID, viewId)
      // The cursor input object writes its own fields through its marshaller; a defined null is
      // written as a null object.
      if (cursor.defined) writer.writeObject("cursor", cursor.value?.marshaller())
      if (search.defined) writer.writeString("search", search.value)
      if (filters.defined) {
        // Each filter is written as a nested object through its own marshaller; a defined null
        // list is written as null, not as an empty list.
        writer.writeList("filters", filters.value?.let { value ->
          InputFieldWriter.ListWriter { listItemWriter -> value.forEach { listItemWriter.writeObject(it.marshaller()) } }
        })
      }
      writer.writeBoolean("includeFilters", includeFilters)
      writer.writeBoolean("hasSearch", hasSearch)
      // The enum goes out as its rawValue string.
      if (sort.defined) writer.writeString("sort", sort.value?.rawValue)
    }
  }

  override fun operationId(): String = OPERATION_ID

  override fun queryDocument(): String = QUERY_DOCUMENT

  override fun wrapData(data: Data?): Data? = data

  override fun variables(): Operation.Variables = variables

  override fun name(): OperationName = OPERATION_NAME

  /**
   * SimpleOperationResponseParser calls this with a reader positioned at the reply's data object.
   */
  override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper.invoke { responseReader ->
    Data.invoke(responseReader)
  }

  @Throws(IOException::class)
  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  /**
   * Copies the bytes into a new Buffer and reuses the BufferedSource overload.
   */
  @Throws(IOException::class)
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      parse(Buffer().write(byteString), scalarTypeAdapters)

  @Throws(IOException::class)
  override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

  @Throws(IOException::class)
  override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

  /**
   * Builds a body with automatic persisted queries off and the query text included; the
   * no-argument overload also fixes the adapters to the defaults.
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
    val view: View
  ) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeObject(RESPONSE_FIELDS[0], this@Data.view.marshaller())
    }

    companion object {
      /**
       * The response name view is an alias for the schema field Core_eventPeopleListView, whose
       * viewId argument comes from the variable. The false marks it non-null, so invoke asserts
       * it.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forObject("view", "Core_eventPeopleListView", mapOf("viewId" to mapOf("kind" to "Variable", "variableName" to "viewId")), false, null))

      /**
       * readObject returns null for a null view, and the !! then throws NullPointerException. A
       * reply without the view therefore fails parsing rather than yielding Data.
       */
      operator fun invoke(reader: ResponseReader): Data = reader.run {
        Data(view = readObject<View>(RESPONSE_FIELDS[0]) { reader -> View.invoke(reader) }!!)
      }
    }
  }

  /**
   * __typename defaults to the schema type name for values built in code; parsed values take
   * whatever the reply says.
   */
  data class View(
    val __typename: String = "Core_EventPeopleListView",
    val viewMode: Core_EventPeopleListViewModeEnum,
    val sortingType: Core_EventPeopleSortEnum?,
    val isVisible: Boolean,
    val filters: List<Filter>?,
    val people: People,
    val matchmaking: People?,
    val recommended: People?
  ) {
    /**
     * Write order must stay in step with the RESPONSE_FIELDS indices. Enums are written as
     * rawValue, and a null sortingType, filters, matchmaking or recommended is written as null.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@View.__typename)
      writer.writeString(RESPONSE_FIELDS[1], this@View.viewMode.rawValue)
      writer.writeString(RESPONSE_FIELDS[2], this@View.sortingType?.rawValue)
      writer.writeBoolean(RESPONSE_FIELDS[3], this@View.isVisible)
      writer.writeList(RESPONSE_FIELDS[4], this@View.filters) { value, listItemWriter ->
        value?.forEach { listItemWriter.writeObject(it.marshaller()) }
      }
      writer.writeObject(RESPONSE_FIELDS[5], this@View.people.marshaller())
      writer.writeObject(RESPONSE_FIELDS[6], this@View.matchmaking?.marshaller())
      writer.writeObject(RESPONSE_FIELDS[7], this@View.recommended?.marshaller())
    }

    companion object {
      /**
       * Builds the argument form that refers to an operation variable by name instead of holding a
       * literal value.
       */
      private fun variable(name: String) = mapOf("kind" to "Variable", "variableName" to name)

      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forEnum("viewMode", "viewMode", null, false, null),
        ResponseField.forEnum("sortingType", "sortingType", null, true, null),
        ResponseField.forBoolean("isVisible", "isVisible", null, false, null),
        ResponseField.forList("filters", "filters", null, true, listOf(ResponseField.Condition.booleanCondition("includeFilters", false))),
        ResponseField.forObject("people", "people", mapOf("cursor" to variable("cursor"), "search" to variable("search"),
            "filters" to variable("filters"), "sort" to variable("sort")), false, null),
        ResponseField.forObject("matchmaking", "people", mapOf("section" to "MATCHMAKING"), true,
            listOf(ResponseField.Condition.booleanCondition("hasSearch", true))),
        ResponseField.forObject("recommended", "people", mapOf("section" to "RECOMMENDED"), true,
            listOf(ResponseField.Condition.booleanCondition("hasSearch", true))))

      /**
       * Reads fields in array order. viewMode and isVisible are asserted non-null, while
       * sortingType, filters, matchmaking and recommended may be null, for instance when a
       * condition removed them.
       */
      operator fun invoke(reader: ResponseReader): View = reader.run {
        View(
          __typename = readString(RESPONSE_FIELDS[0])!!,
          viewMode = Core_EventPeopleListViewModeEnum.safeValueOf(readString(RESPONSE_FIELDS[1])!!),
          sortingType = readString(RESPONSE_FIELDS[2])?.let { Core_EventPeopleSortEnum.safeValueOf(it) },
          isVisible = readBoolean(RESPONSE_FIELDS[3])!!,
          filters = readList<Filter>(RESPONSE_FIELDS[4]) { item -> item.readObject<Filter> { reader -> Filter.invoke(reader) } }?.map { it!! },
          people = readObject<People>(RESPONSE_FIELDS[5]) { reader -> People.invoke(reader) }!!,
          matchmaking = readObject<People>(RESPONSE_FIELDS[6]) { reader -> People.invoke(reader) },
          recommended = readObject<People>(RESPONSE_FIELDS[7]) { reader -> People.invoke(reader) }
        )
      }
    }
  }

  /**
   * One connection page, used for people, matchmaking and recommended alike since all three spread
   * PeoplePage. Its RESPONSE_FIELDS are that fragment's fields, read inline.
   */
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
       * Both the nodes list and each node in it are asserted non-null, so a single null entry
       * fails the whole parse; an empty list gives an empty nodes.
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

  /**
   * Holds only __typename itself; the person's details live in Fragments, which reads from the
   * same response object.
   */
  data class Node(
    val __typename: String = "Core_EventPerson",
    val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@Node.__typename)
      // Fragment fields go into the same object as __typename, not into a nested one.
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
         * Although named __typename, this entry serves as the fragment marker; readFragment reads
         * the fragment's own fields from the current object.
         */
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forFragment("__typename", "__typename", null))

        /**
         * The fragment result is asserted present, and BasicEventPersonInfo.invoke reads its
         * fields from this same reader.
         */
        operator fun invoke(reader: ResponseReader): Fragments = reader.run {
          Fragments(basicEventPersonInfo = readFragment<BasicEventPersonInfo>(RESPONSE_FIELDS[0]) { reader -> BasicEventPersonInfo.invoke(reader) }!!)
        }
      }
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null))

      operator fun invoke(reader: ResponseReader): Node = reader.run {
        // Passes this same reader on to Fragments, so the fragment reads from the node's own
        // object after __typename.
        Node(__typename = readString(RESPONSE_FIELDS[0])!!, fragments = Fragments.invoke(this))
      }
    }
  }

  /**
   * Follows the same pattern as Node, with the page fields coming from PageInfoBis.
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
   * Follows the same pattern as Node, with filter contents coming from EventFilter; these are only
   * read when includeFilters was true.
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
    const val OPERATION_ID: String = "5d0f2b7c41a3e9d8c6b5a4f3e2d1c0b9a8f7e6d5c4b3a2918273645546372819"

    /**
     * The operation text is followed by fragment definitions, one per line, and the whole is then
     * minified. Every fragment spread in the operation, including spreads inside other fragments,
     * must be defined in this one document for it to be valid GraphQL.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
      """
      query EventPeopleListQuery(${'$'}viewId: ID!, ${'$'}cursor: Core_CursorPaginationInput, ${'$'}search: String, ${'$'}filters: [Core_EventPeopleListViewFilterInput!], ${'$'}includeFilters: Boolean!, ${'$'}hasSearch: Boolean!, ${'$'}sort: Core_EventPeopleSortEnum) {
        view: Core_eventPeopleListView(viewId: ${'$'}viewId) {
          __typename
          viewMode
          sortingType
          isVisible
          filters @include(if: ${'$'}includeFilters) {
            __typename
            ...EventFilter
          }
          people(cursor: ${'$'}cursor, search: ${'$'}search, filters: ${'$'}filters, sort: ${'$'}sort) {
            ...PeoplePage
          }
          matchmaking: people(section: MATCHMAKING) @skip(if: ${'$'}hasSearch) {
            ...PeoplePage
          }
          recommended: people(section: RECOMMENDED) @skip(if: ${'$'}hasSearch) {
            ...PeoplePage
          }
        }
      }
      fragment PeoplePage on Core_EventPeopleConnection {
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
      """.trimIndent() + "\n" +
        BasicEventPersonInfo.FRAGMENT_DEFINITION + "\n" +
        EventBasicInfo.FRAGMENT_DEFINITION + "\n" +
        MyVisitEventView.FRAGMENT_DEFINITION + "\n" +
        UserInfo.FRAGMENT_DEFINITION + "\n" +
        PageInfoBis.FRAGMENT_DEFINITION + "\n" +
        EventFilter.FRAGMENT_DEFINITION
    )

    /**
     * Must stay equal to the operation name declared in the query document.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "EventPeopleListQuery"
    }
  }
}
