/*
 * Defines a GraphQL query that loads one event planning list view by id and turns the JSON reply
 * into immutable Kotlin objects: its display mode, one cursor-paged page of plannings with a total
 * count and page info, and an optional recommended list. The query object gives the Apollo runtime
 * its document text, name, id and variables. All parse overloads lead to
 * SimpleOperationResponseParser, which starts reading through responseFieldMapper. Reading goes
 * Data → Data1 → Program or Recommended → Node or Node1 → Fragments, each invoke reading its
 * private RESPONSE_FIELDS by index, and marshaller() walks the same tree back out to a writer, so
 * both directions must use matching indexes.
 */
package com.dravono.apps.android.coreapi

import com.apollographql.apollo.api.internal.OperationRequestBodyComposer
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.dravono.apps.android.coreapi.fragment.PageInfoBis
import com.dravono.apps.android.coreapi.fragment.ProgramBasicInfo
import com.dravono.apps.android.coreapi.type.Core_CursorPaginationInput
import com.dravono.apps.android.coreapi.type.Core_DateRangeInput
import com.dravono.apps.android.coreapi.type.Core_EventPlanningListViewDisplayMode
import com.dravono.apps.android.coreapi.type.Core_EventPlanningListViewFilterInput

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.ScalarTypeAdapters
import com.apollographql.apollo.api.internal.QueryDocumentMinifier
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser

import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * Only viewId is required. The other four arguments default to Input.absent(), which Apollo keeps
 * distinct from a value explicitly set to null. They feed the $search, $cursor, $filters and
 * $range variables declared in QUERY_DOCUMENT.
 */
data class ProgramListQuery(
        val viewId: String,
        val search: Input<String> = Input.absent(),
        val cursor: Input<Core_CursorPaginationInput> = Input.absent(),
        val filters: Input<List<Core_EventPlanningListViewFilterInput>> = Input.absent(),
        val range: Input<Core_DateRangeInput> = Input.absent()
) : Query<ProgramListQuery.Data, ProgramListQuery.Data, Operation.Variables> {
  @Transient
  private val variables: Operation.Variables = ProgramListQueryVariables(this)

  override fun variables(): Operation.Variables = variables

  /**
   * Returns the minified text that the companion builds once for all instances.
   */
  override fun queryDocument(): String = QUERY_DOCUMENT

  /**
   * Response data and wrapped data are the same type here, so the value passes through untouched.
   */
  override fun wrapData(data: Data?): Data? = data

  /**
   * The parser calls this to read the top-level object; it does the same as Data.Mapper().
   */
  override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { Data.invoke(it) }

  /**
   * Uses the default scalar adapters; the overload below does the actual parsing.
   */
  override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> = SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

  /**
   * Copies the bytes into an okio Buffer so that byte input reaches the same BufferedSource path
   * as the other overloads.
   */
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> {
    val buffer = Buffer()
    buffer.write(byteString)
    return parse(buffer, scalarTypeAdapters)
  }

  /**
   * Default request body: automatic persisted queries off, full query text included.
   */
  override fun composeRequestBody(): ByteString = OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT)

  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString = OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters)

  /**
   * Both flags go straight to the composer with no checks here.
   */
  override fun composeRequestBody(autoPersistQueries: Boolean, withQueryDocument: Boolean, scalarTypeAdapters: ScalarTypeAdapters): ByteString = OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters)

  override fun name(): OperationName = OPERATION_NAME

  override fun operationId(): String = OPERATION_ID

  /**
   * Root of the parsed reply, holding the single aliased field data.
   */
  data class Data(val data: Data1) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeObject(RESPONSE_FIELDS[0], data.marshaller())
    }

    companion object {
      /**
       * The alias data maps to the schema field Core_eventPlanningListView. Its arguments name the
       * variables viewId, search and filters, and false marks the field as required. Cursor and
       * range are not passed here; they belong to the nested plannings and recommended fields.
       */
      private val RESPONSE_FIELDS = arrayOf(ResponseField.forObject("data", "Core_eventPlanningListView", mapOf("viewId" to mapOf("kind" to "Variable", "variableName" to "viewId"), "search" to mapOf("kind" to "Variable", "variableName" to "search"), "filters" to mapOf("kind" to "Variable", "variableName" to "filters")), false, null))

      operator fun invoke(reader: ResponseReader): Data {
        // readObject yields null when the field is null, and the !! turns that into a
        // NullPointerException, so a reply without the view fails to parse instead of producing a
        // Data.
        val data = reader.readObject<Data1>(RESPONSE_FIELDS[0]) { reader ->
          Data1(reader)
        }!!

        return Data(data)
      }

      fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { Data.invoke(it) }
    }
  }

  /**
   * The view object itself; recommended is the only nullable field at this level.
   */
  data class Data1(val __typename: String = "Core_EventPlanningListView", val displayMode: Core_EventPlanningListViewDisplayMode, val program: Program, val recommended: Recommended?) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      // The enum is written as its rawValue and read back through safeValueOf, so both directions
      // go through the string form.
      writer.writeString(RESPONSE_FIELDS[1], displayMode.rawValue)
      writer.writeObject(RESPONSE_FIELDS[2], program.marshaller())
      // A null recommended passes a null marshaller, so the field is written as null.
      writer.writeObject(RESPONSE_FIELDS[3], recommended?.marshaller())
    }

    companion object {
      /**
       * Order is __typename, displayMode, program, recommended. program aliases plannings and
       * takes $cursor and $range. recommended takes $range but a fixed cursor argument (first 5)
       * instead of $cursor, and is the only entry marked optional.
       */
      private val RESPONSE_FIELDS = arrayOf(ResponseField.forString("__typename", "__typename", null, false, null), ResponseField.forEnum("displayMode", "displayMode", null, false, null), ResponseField.forObject("program", "plannings", mapOf("cursor" to mapOf("kind" to "Variable", "variableName" to "cursor"), "range" to mapOf("kind" to "Variable", "variableName" to "range")), false, null), ResponseField.forObject("recommended", "recommended", mapOf("range" to mapOf("kind" to "Variable", "variableName" to "range"), "cursor" to mapOf("first" to "5")), true, null))

      /**
       * Reads the fields in table order and forces every one except recommended to be non-null.
       */
      operator fun invoke(reader: ResponseReader): Data1 = Data1(
          __typename = reader.readString(RESPONSE_FIELDS[0])!!,
          displayMode = reader.readString(RESPONSE_FIELDS[1])!!.let { Core_EventPlanningListViewDisplayMode.safeValueOf(it) },
          program = reader.readObject<Program>(RESPONSE_FIELDS[2]) { reader ->
            Program(reader)
          }!!,
          recommended = reader.readObject<Recommended>(RESPONSE_FIELDS[3]) { reader ->
            Recommended(reader)
          }
      )

      fun Mapper(): ResponseFieldMapper<Data1> = ResponseFieldMapper { Data1.invoke(it) }
    }
  }

  /**
   * One page of plannings. totalCount comes from the server as its own field and is not derived
   * from nodes.size.
   */
  data class Program(val __typename: String = "Core_PlanningsConnection", val nodes: List<Node>, val totalCount: Int, val pageInfo: PageInfo) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      // Each node is written through its own marshaller; value?. handles the nullable list that
      // the writer callback receives.
      writer.writeList(RESPONSE_FIELDS[1], nodes) { value, listItemWriter -> value?.forEach { listItemWriter.writeObject(it.marshaller()) } }
      writer.writeInt(RESPONSE_FIELDS[2], totalCount)
      writer.writeObject(RESPONSE_FIELDS[3], pageInfo.marshaller())
    }

    companion object {
      private val RESPONSE_FIELDS = arrayOf(ResponseField.forString("__typename", "__typename", null, false, null), ResponseField.forList("nodes", "nodes", null, false, null), ResponseField.forInt("totalCount", "totalCount", null, false, null), ResponseField.forObject("pageInfo", "pageInfo", null, false, null))

      /**
       * readList returns a nullable list of nullable items. The !! on the list and map { it!! } on
       * each item mean that a null list, or a list such as [n1, null], throws, while an empty list
       * simply gives empty nodes.
       */
      operator fun invoke(reader: ResponseReader): Program = Program(
          __typename = reader.readString(RESPONSE_FIELDS[0])!!,
          nodes = reader.readList<Node>(RESPONSE_FIELDS[1]) { it.readObject<Node> { reader -> Node(reader) } }!!.map { it!! },
          totalCount = reader.readInt(RESPONSE_FIELDS[2])!!,
          pageInfo = reader.readObject<PageInfo>(RESPONSE_FIELDS[3]) { reader ->
            PageInfo(reader)
          }!!
      )

      fun Mapper(): ResponseFieldMapper<Program> = ResponseFieldMapper { Program.invoke(it) }
    }
  }

  /**
   * One planning in the paged list. Only __typename is read directly; everything else comes
   * through the ProgramBasicInfo fragment.
   */
  data class Node(val __typename: String = "Core_Planning", val fragments: Fragments) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      // Fragment fields go into the same writer, so they appear beside __typename in one object,
      // not nested under it.
      fragments.marshaller().marshal(writer)
    }

    companion object {
      private val RESPONSE_FIELDS = arrayOf(ResponseField.forString("__typename", "__typename", null, false, null), ResponseField.forString("__typename", "__typename", null, false, null))

      /**
       * Fragments read from the same reader right after __typename, so the fragment's fields come
       * from the node's own JSON object.
       */
      operator fun invoke(reader: ResponseReader): Node = Node(
          __typename = reader.readString(RESPONSE_FIELDS[0])!!,
          fragments = Fragments(reader)
      )

      fun Mapper(): ResponseFieldMapper<Node> = ResponseFieldMapper { Node.invoke(it) }
    }

    /**
     * Holds the parsed ProgramBasicInfo, whose fields (id, title, times, categories, streams and
     * more) are selected by that fragment in QUERY_DOCUMENT.
     */
    data class Fragments(val programBasicInfo: ProgramBasicInfo) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
        writer.writeFragment(programBasicInfo.marshaller())
      }

      companion object {
        /**
         * A fragment entry with no type conditions, so the fragment is read for every node.
         */
        private val RESPONSE_FIELDS = arrayOf(ResponseField.forFragment("__typename", "__typename", null))

        operator fun invoke(reader: ResponseReader): Fragments {
          // The !! makes the fragment mandatory; a null result throws.
          val programBasicInfo = reader.readFragment<ProgramBasicInfo>(RESPONSE_FIELDS[0]) { reader ->
            ProgramBasicInfo(reader)
          }!!
          return Fragments(
              programBasicInfo = programBasicInfo
          )
        }

        fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper { Fragments.invoke(it) }
      }
    }
  }

  /**
   * Paging info for program, taken entirely from the PageInfoBis fragment (startCursor, endCursor,
   * hasNextPage, hasPreviousPage in the document).
   */
  data class PageInfo(val __typename: String = "Core_PageInfo", val fragments: Fragments) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      fragments.marshaller().marshal(writer)
    }

    companion object {
      private val RESPONSE_FIELDS = arrayOf(ResponseField.forString("__typename", "__typename", null, false, null), ResponseField.forString("__typename", "__typename", null, false, null))

      /**
       * Same read order as Node: __typename first, then the fragment from the same object.
       */
      operator fun invoke(reader: ResponseReader): PageInfo = PageInfo(
          __typename = reader.readString(RESPONSE_FIELDS[0])!!,
          fragments = Fragments(reader)
      )

      fun Mapper(): ResponseFieldMapper<PageInfo> = ResponseFieldMapper { PageInfo.invoke(it) }
    }

    data class Fragments(val pageInfoBis: PageInfoBis) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
        writer.writeFragment(pageInfoBis.marshaller())
      }

      companion object {
        private val RESPONSE_FIELDS = arrayOf(ResponseField.forFragment("__typename", "__typename", null))

        operator fun invoke(reader: ResponseReader): Fragments {
          // A missing PageInfoBis throws, as with the node fragments.
          val pageInfoBis = reader.readFragment<PageInfoBis>(RESPONSE_FIELDS[0]) { reader ->
            PageInfoBis(reader)
          }!!
          return Fragments(
              pageInfoBis = pageInfoBis
          )
        }

        fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper { Fragments.invoke(it) }
      }
    }
  }

  /**
   * Has the same schema type as Program, but selects only nodes, with no totalCount or pageInfo,
   * so this list cannot be paged from the reply.
   */
  data class Recommended(val __typename: String = "Core_PlanningsConnection", val nodes: List<Node1>) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeList(RESPONSE_FIELDS[1], nodes) { value, listItemWriter -> value?.forEach { listItemWriter.writeObject(it.marshaller()) } }
    }

    companion object {
      private val RESPONSE_FIELDS = arrayOf(ResponseField.forString("__typename", "__typename", null, false, null), ResponseField.forList("nodes", "nodes", null, false, null))

      /**
       * Same null rules as Program.nodes: a null list or any null item throws.
       */
      operator fun invoke(reader: ResponseReader): Recommended = Recommended(
          __typename = reader.readString(RESPONSE_FIELDS[0])!!,
          nodes = reader.readList<Node1>(RESPONSE_FIELDS[1]) { it.readObject<Node1> { reader -> Node1(reader) } }!!.map { it!! }
      )

      fun Mapper(): ResponseFieldMapper<Recommended> = ResponseFieldMapper { Recommended.invoke(it) }
    }
  }

  /**
   * Mirrors Node, but as a separate type for the recommended list; both wrap ProgramBasicInfo.
   */
  data class Node1(val __typename: String = "Core_Planning", val fragments: Fragments) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      fragments.marshaller().marshal(writer)
    }

    companion object {
      private val RESPONSE_FIELDS = arrayOf(ResponseField.forString("__typename", "__typename", null, false, null), ResponseField.forString("__typename", "__typename", null, false, null))

      /**
       * Reads __typename, then the fragment, from the same object.
       */
      operator fun invoke(reader: ResponseReader): Node1 = Node1(
          __typename = reader.readString(RESPONSE_FIELDS[0])!!,
          fragments = Fragments(reader)
      )

      fun Mapper(): ResponseFieldMapper<Node1> = ResponseFieldMapper { Node1.invoke(it) }
    }

    data class Fragments(val programBasicInfo: ProgramBasicInfo) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
        writer.writeFragment(programBasicInfo.marshaller())
      }

      companion object {
        private val RESPONSE_FIELDS = arrayOf(ResponseField.forFragment("__typename", "__typename", null))

        operator fun invoke(reader: ResponseReader): Fragments {
          // A null fragment throws here too.
          val programBasicInfo = reader.readFragment<ProgramBasicInfo>(RESPONSE_FIELDS[0]) { reader ->
            ProgramBasicInfo(reader)
          }!!
          return Fragments(
              programBasicInfo = programBasicInfo
          )
        }

        fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper { Fragments.invoke(it) }
      }
    }
  }

  companion object {
    /**
     * Returned by operationId(); used as is, with no link to QUERY_DOCUMENT checked in this code.
     */
    const val OPERATION_ID: String = "a660ae7939259201d37f27826bfecb0dabd6768d676fc1d198b1233e41055f10"

    /**
     * Raw strings still interpolate, so ${'$'} inserts a literal dollar sign. trimMargin strips
     * everything up to each leading bar, and the result is then minified. The fragments
     * ProgramBasicInfo, PlanningStream, PageInfo and PageInfoBis travel in the same document;
     * PageInfo is used only inside ProgramBasicInfo's attendees. The aliases data, program, id and
     * placeName are the keys the field tables and fragments read.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
        """
        |query ProgramListQuery(${'$'}viewId: ID!, ${'$'}search: String, ${'$'}cursor: Core_CursorPaginationInput, ${'$'}filters: [Core_EventPlanningListViewFilterInput!], ${'$'}range: Core_DateRangeInput) {
        |  data: Core_eventPlanningListView(viewId: ${'$'}viewId, search: ${'$'}search, filters: ${'$'}filters) {
        |    __typename
        |    displayMode
        |    program: plannings(cursor: ${'$'}cursor, range: ${'$'}range) {
        |      __typename
        |      nodes {
        |        __typename
        |        ...ProgramBasicInfo
        |      }
        |      totalCount
        |      pageInfo {
        |        __typename
        |        ...PageInfoBis
        |      }
        |    }
        |    recommended(range: ${'$'}range, cursor: {first: 5}) {
        |      __typename
        |      nodes {
        |        __typename
        |        ...ProgramBasicInfo
        |      }
        |    }
        |  }
        |}
        |fragment ProgramBasicInfo on Core_Planning {
        |  __typename
        |  id: _id
        |  title
        |  beginsAt(format: ISO8601)
        |  endsAt(format: ISO8601)
        |  isBookmarked
        |  htmlDescription
        |  categories {
        |    __typename
        |    value
        |    color
        |  }
        |  configuration {
        |    __typename
        |    maxSeats
        |  }
        |  attendees {
        |    __typename
        |    pageInfo {
        |      __typename
        |      ...PageInfo
        |    }
        |  }
        |  placeName: place
        |  type
        |  speakerList {
        |    __typename
        |    ... on Core_PublicPersonInterface {
        |      firstName
        |      lastName
        |      organization
        |    }
        |  }
        |  evaluation {
        |    __typename
        |    grade
        |    comment
        |  }
        |  exhibitorList {
        |    __typename
        |    _id
        |    name
        |    logoUrl
        |    event {
        |      __typename
        |      id: _id
        |    }
        |  }
        |  event {
        |    __typename
        |    id: _id
        |    configuration {
        |      __typename
        |      allowPlanningChange
        |    }
        |  }
        |  groupBy {
        |    __typename
        |    name
        |  }
        |  canBookmark
        |  bannerUrl
        |  streams {
        |    __typename
        |    ... PlanningStream
        |  }
        |}
        |fragment PlanningStream on Core_PlanningStream {
        |  __typename
        |  ... on Core_YoutubePlanningStream {
        |    id
        |    videoId
        |    startsAt(format: ISO8601)
        |    isLiveStream
        |  }
        |  ... on Core_VimeoPlanningStream {
        |    id
        |    videoId
        |    startsAt
        |    isLiveStream
        |  }
        |  ... on Core_IframePlanningStream {
        |    id
        |    source
        |    startsAt
        |    isLiveStream
        |  }
        |}
        |fragment PageInfo on Core_PageInfoType {
        |  __typename
        |  totalEdges
        |  nextCursor
        |  hasNextPage
        |  hasPreviousPage
        |}
        |fragment PageInfoBis on Core_PageInfo {
        |  __typename
        |  startCursor
        |  endCursor
        |  hasNextPage
        |  hasPreviousPage
        |}
        """.trimMargin()
    )

    /**
     * Matches the operation name in QUERY_DOCUMENT and is returned by name().
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "ProgramListQuery"
    }
  }
}
