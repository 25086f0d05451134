package com.dravono.apps.android.coreapi

import com.dravono.apps.android.coreapi.fragment.PageInfoBis
import com.dravono.apps.android.coreapi.fragment.ProgramBasicInfo
import com.dravono.apps.android.coreapi.type.Core_CursorPaginationInput
import com.dravono.apps.android.coreapi.type.Core_DateRangeInput
import com.dravono.apps.android.coreapi.type.Core_EventPlanningListViewDisplayMode
import com.dravono.apps.android.coreapi.type.Core_EventPlanningListViewFilterInput

import g.a.a.i.i_2
import g.a.a.i.l_2
import g.a.a.i.m_2
import g.a.a.i.n_2
import g.a.a.i.o_2
import g.a.a.i.p_2
import g.a.a.i.r_2
import g.a.a.i.u.k_2
import g.a.a.i.u.q_2

import o.e_2
import o.g_2
import o.h_2

data class ProgramListQuery(
        val viewId: String,
        val search: i_2<String> = i_2.c.a(),
        val cursor: i_2<Core_CursorPaginationInput> = i_2.c.a(),
        val filters: i_2<List<Core_EventPlanningListViewFilterInput>> = i_2.c.a(),
        val range: i_2<Core_DateRangeInput> = i_2.c.a()
) : n_2<ProgramListQuery.Data, ProgramListQuery.Data, l_2.b> {
  @Transient
  private val variables: l_2.b = ProgramListQueryVariables(this)

  override fun variables(): l_2.b = variables

  override fun queryDocument(): String = QUERY_DOCUMENT

  override fun wrapData(data: Data?): Data? = data

  override fun responseFieldMapper(): g.a.a.i.u.m_2<Data> = g.a.a.i.u.m_2 { Data.invoke(it) }

  fun parse(source: g_2): o_2<Data> = parse(source, r_2.c_3)

  fun parse(source: g_2, scalarTypeAdapters: r_2): o_2<Data> = q_2.b(source, this, scalarTypeAdapters)

  fun parse(byteString: h_2): o_2<Data> = parse(byteString, r_2.c_3)

  /**
   * The bytes are copied into a fresh buffer so the same parse path as the source overload can
   * read them.
   */
  fun parse(byteString: h_2, scalarTypeAdapters: r_2): o_2<Data> {
    val buffer = e_2()
    buffer.e1(byteString)
    return parse(buffer, scalarTypeAdapters)
  }

  /**
   * The request carries the full query text and does not use auto-persisted queries. Use the
   * three-argument overload to change that.
   */
  fun composeRequestBody(): h_2 = g.a.a.i.u.h_2.a(this, false, true, r_2.c_3)

  fun composeRequestBody(scalarTypeAdapters: r_2): h_2 = g.a.a.i.u.h_2.a(this, false, true, scalarTypeAdapters)

  override fun composeRequestBody(autoPersistQueries: Boolean, withQueryDocument: Boolean, scalarTypeAdapters: r_2): h_2 = g.a.a.i.u.h_2.a(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters)

  override fun name(): m_2 = OPERATION_NAME

  override fun operationId(): String = OPERATION_ID

  data class Data(val data: Data1) : l_2.a {
    override fun marshaller(): g.a.a.i.u.n_2 = g.a.a.i.u.n_2 { writer ->
      writer.c(RESPONSE_FIELDS[0], data.marshaller())
    }

    companion object {
      /**
       * The root field is aliased as "data" and takes viewId, search and filters. cursor and range
       * are not used here, but on the nested plannings and recommended fields.
       */
      private val RESPONSE_FIELDS = arrayOf(p_2.g_4.h("data", "Core_eventPlanningListView", mapOf("viewId" to mapOf("kind" to "Variable", "variableName" to "viewId"), "search" to mapOf("kind" to "Variable", "variableName" to "search"), "filters" to mapOf("kind" to "Variable", "variableName" to "filters")), false, null))

      operator fun invoke(reader: g.a.a.i.u.o_2): Data {
        val data = reader.d<Data1>(RESPONSE_FIELDS[0]) { reader ->
          Data1(reader)
        }!!

        return Data(data)
      }

      fun Mapper(): g.a.a.i.u.m_2<Data> = g.a.a.i.u.m_2 { Data.invoke(it) }
    }
  }

  data class Data1(val __typename: String = "Core_EventPlanningListView", val displayMode: Core_EventPlanningListViewDisplayMode, val program: Program, val recommended: Recommended?) {
    fun marshaller(): g.a.a.i.u.n_2 = g.a.a.i.u.n_2 { writer ->
      writer.f(RESPONSE_FIELDS[0], __typename)
      writer.f(RESPONSE_FIELDS[1], displayMode.rawValue)
      writer.c(RESPONSE_FIELDS[2], program.marshaller())
      writer.c(RESPONSE_FIELDS[3], recommended?.marshaller())
    }

    companion object {
      /**
       * The recommended field always asks for at most 5 items through the literal cursor {first:
       * 5}. It shares only the range variable with program. Changing the limit means editing both
       * this map and the query text.
       */
      private val RESPONSE_FIELDS = arrayOf(p_2.g_4.i("__typename", "__typename", null, false, null), p_2.g_4.d("displayMode", "displayMode", null, false, null), p_2.g_4.h("program", "plannings", mapOf("cursor" to mapOf("kind" to "Variable", "variableName" to "cursor"), "range" to mapOf("kind" to "Variable", "variableName" to "range")), false, null), p_2.g_4.h("recommended", "recommended", mapOf("range" to mapOf("kind" to "Variable", "variableName" to "range"), "cursor" to mapOf("first" to "5")), true, null))

      operator fun invoke(reader: g.a.a.i.u.o_2): Data1 = Data1(
          __typename = reader.j(RESPONSE_FIELDS[0])!!,
          displayMode = reader.j(RESPONSE_FIELDS[1])!!.let { Core_EventPlanningListViewDisplayMode.safeValueOf(it) },
          program = reader.d<Program>(RESPONSE_FIELDS[2]) { reader ->
            Program(reader)
          }!!,
          recommended = reader.d<Recommended>(RESPONSE_FIELDS[3]) { reader ->
            Recommended(reader)
          }
      )

      fun Mapper(): g.a.a.i.u.m_2<Data1> = g.a.a.i.u.m_2 { Data1.invoke(it) }
    }
  }

  data class Program(val __typename: String = "Core_PlanningsConnection", val nodes: List<Node>, val totalCount: Int, val pageInfo: PageInfo) {
    fun marshaller(): g.a.a.i.u.n_2 = g.a.a.i.u.n_2 { writer ->
      writer.f(RESPONSE_FIELDS[0], __typename)
      writer.d(RESPONSE_FIELDS[1], nodes) { value, listItemWriter -> listItemWriter.c(value.marshaller()) }
      // totalCount is a required Int. A missing value throws when read, and is never defaulted to
      // zero.
      writer.a(RESPONSE_FIELDS[2], totalCount)
      writer.c(RESPONSE_FIELDS[3], pageInfo.marshaller())
    }

    companion object {
      private val RESPONSE_FIELDS = arrayOf(p_2.g_4.i("__typename", "__typename", null, false, null), p_2.g_4.g("nodes", "nodes", null, false, null), p_2.g_4.f("totalCount", "totalCount", null, false, null), p_2.g_4.h("pageInfo", "pageInfo", null, false, null))

      operator fun invoke(reader: g.a.a.i.u.o_2): Program = Program(
          __typename = reader.j(RESPONSE_FIELDS[0])!!,
          nodes = reader.k<Node>(RESPONSE_FIELDS[1]) { it.readObject<Node> { reader -> Node(reader) } }!!.map { it!! },
          totalCount = reader.e(RESPONSE_FIELDS[2])!!,
          pageInfo = reader.d<PageInfo>(RESPONSE_FIELDS[3]) { reader ->
            PageInfo(reader)
          }!!
      )

      fun Mapper(): g.a.a.i.u.m_2<Program> = g.a.a.i.u.m_2 { Program.invoke(it) }
    }
  }

  data class Node(val __typename: String = "Core_Planning", val fragments: Fragments) {
    fun marshaller(): g.a.a.i.u.n_2 = g.a.a.i.u.n_2 { writer ->
      writer.f(RESPONSE_FIELDS[0], __typename)
      // The fragment's fields are written into the same writer as __typename. That gives a flat
      // object again, matching how invoke reads it.
      fragments.marshaller().marshal(writer)
    }

    companion object {
      /**
       * The two __typename entries are meant. The first is read as this object's own field. The
       * second is not used by invoke, and Fragments reads from the same reader on its own.
       */
      private val RESPONSE_FIELDS = arrayOf(p_2.g_4.i("__typename", "__typename", null, false, null), p_2.g_4.i("__typename", "__typename", null, false, null))

      operator fun invoke(reader: g.a.a.i.u.o_2): Node = Node(
          __typename = reader.j(RESPONSE_FIELDS[0])!!,
          fragments = Fragments(reader)
      )

      fun Mapper(): g.a.a.i.u.m_2<Node> = g.a.a.i.u.m_2 { Node.invoke(it) }
    }

    data class Fragments(val programBasicInfo: ProgramBasicInfo) {
      fun marshaller(): g.a.a.i.u.n_2 = g.a.a.i.u.n_2 { writer ->
        writer.g(programBasicInfo.marshaller())
      }

      companion object {
        private val RESPONSE_FIELDS = arrayOf(p_2.g_4.e("__typename", "__typename", null))

        operator fun invoke(reader: g.a.a.i.u.o_2): Fragments {
          // The conditional fragment field keyed on __typename must be present. A type that does
          // not match the fragment yields null, and the !! then throws.
          val programBasicInfo = reader.b<ProgramBasicInfo>(RESPONSE_FIELDS[0]) { reader ->
            ProgramBasicInfo(reader)
          }!!
          return Fragments(
              programBasicInfo = programBasicInfo
          )
        }

        fun Mapper(): g.a.a.i.u.m_2<Fragments> = g.a.a.i.u.m_2 { Fragments.invoke(it) }
      }
    }
  }

  data class PageInfo(val __typename: String = "Core_PageInfo", val fragments: Fragments) {
    fun marshaller(): g.a.a.i.u.n_2 = g.a.a.i.u.n_2 { writer ->
      writer.f(RESPONSE_FIELDS[0], __typename)
      fragments.marshaller().marshal(writer)
    }

    companion object {
      private val RESPONSE_FIELDS = arrayOf(p_2.g_4.i("__typename", "__typename", null, false, null), p_2.g_4.i("__typename", "__typename", null, false, null))

      operator fun invoke(reader: g.a.a.i.u.o_2): PageInfo = PageInfo(
          __typename = reader.j(RESPONSE_FIELDS[0])!!,
          fragments = Fragments(reader)
      )

      fun Mapper(): g.a.a.i.u.m_2<PageInfo> = g.a.a.i.u.m_2 { PageInfo.invoke(it) }
    }

    data class Fragments(val pageInfoBis: PageInfoBis) {
      fun marshaller(): g.a.a.i.u.n_2 = g.a.a.i.u.n_2 { writer ->
        writer.g(pageInfoBis.marshaller())
      }

      companion object {
        private val RESPONSE_FIELDS = arrayOf(p_2.g_4.e("__typename", "__typename", null))

        operator fun invoke(reader: g.a.a.i.u.o_2): Fragments {
          // PageInfoBis is required on every pageInfo. A response whose pageInfo does not match
          // Core_PageInfo fails here.
          val pageInfoBis = reader.b<PageInfoBis>(RESPONSE_FIELDS[0]) { reader ->
            PageInfoBis(reader)
          }!!
          return Fragments(
              pageInfoBis = pageInfoBis
          )
        }

        fun Mapper(): g.a.a.i.u.m_2<Fragments> = g.a.a.i.u.m_2 { Fragments.invoke(it) }
      }
    }
  }

  data class Recommended(val __typename: String = "Core_PlanningsConnection", val nodes: List<Node1>) {
    fun marshaller(): g.a.a.i.u.n_2 = g.a.a.i.u.n_2 { writer ->
      writer.f(RESPONSE_FIELDS[0], __typename)
      writer.d(RESPONSE_FIELDS[1], nodes) { value, listItemWriter -> listItemWriter.c(value.marshaller()) }
    }

    companion object {
      private val RESPONSE_FIELDS = arrayOf(p_2.g_4.i("__typename", "__typename", null, false, null), p_2.g_4.g("nodes", "nodes", null, false, null))

      operator fun invoke(reader: g.a.a.i.u.o_2): Recommended = Recommended(
          __typename = reader.j(RESPONSE_FIELDS[0])!!,
          nodes = reader.k<Node1>(RESPONSE_FIELDS[1]) { it.readObject<Node1> { reader -> Node1(reader) } }!!.map { it!! }
      )

      fun Mapper(): g.a.a.i.u.m_2<Recommended> = g.a.a.i.u.m_2 { Recommended.invoke(it) }
    }
  }

  data class Node1(val __typename: String = "Core_Planning", val fragments: Fragments) {
    fun marshaller(): g.a.a.i.u.n_2 = g.a.a.i.u.n_2 { writer ->
      writer.f(RESPONSE_FIELDS[0], __typename)
      fragments.marshaller().marshal(writer)
    }

    companion object {
      private val RESPONSE_FIELDS = arrayOf(p_2.g_4.i("__typename", "__typename", null, false, null), p_2.g_4.i("__typename", "__typename", null, false, null))

      operator fun invoke(reader: g.a.a.i.u.o_2): Node1 = Node1(
          __typename = reader.j(RESPONSE_FIELDS[0])!!,
          fragments = Fragments(reader)
      )

      fun Mapper(): g.a.a.i.u.m_2<Node1> = g.a.a.i.u.m_2 { Node1.invoke(it) }
    }

    data class Fragments(val programBasicInfo: ProgramBasicInfo) {
      fun marshaller(): g.a.a.i.u.n_2 = g.a.a.i.u.n_2 { writer ->
        writer.g(programBasicInfo.marshaller())
      }

      companion object {
        private val RESPONSE_FIELDS = arrayOf(p_2.g_4.e("__typename", "__typename", null))

        operator fun invoke(reader: g.a.a.i.u.o_2): Fragments {
          val programBasicInfo = reader.b<ProgramBasicInfo>(RESPONSE_FIELDS[0]) { reader ->
            ProgramBasicInfo(reader)
          }!!
          return Fragments(
              programBasicInfo = programBasicInfo
          )
        }

        fun Mapper(): g.a.a.i.u.m_2<Fragments> = g.a.a.i.u.m_2 { Fragments.invoke(it) }
      }
    }
  }

  companion object {
    /**
     * This value names the operation when queries are auto-persisted. Any edit to QUERY_DOCUMENT
     * needs a matching new value, or the server may run a different stored query.
     */
    const val OPERATION_ID: String = "a660ae7939259201d37f27826bfecb0dabd6768d676fc1d198b1233e41055f10"

    /**
     * The document must stay in step with the RESPONSE_FIELDS arrays. Aliases such as data,
     * program, id and placeName are the names the readers look up. Renaming one only here breaks
     * the parse.
     */
    val QUERY_DOCUMENT: String = k_2.a(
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

    val OPERATION_NAME: m_2 = object : m_2 {
      override fun name(): String = "ProgramListQuery"
    }
  }
}
