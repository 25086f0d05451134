/*
 * Defines a GraphQL query for the Apollo runtime that fetches an event planning list view by its
 * ID, with its display mode and a one-item page of plannings, optionally limited to a date range.
 * The constructor arguments become request variables through the variables object, and range is
 * included only when that Input is defined. Request bodies are built from QUERY_DOCUMENT,
 * OPERATION_ID and those variables. Parsing reads a Data root, then Core_eventPlanningListView,
 * then FirstCursor with its Node list and PageInfo, which get their planning and page fields from
 * the ProgramBasicInfo and PageInfoBis fragment classes; each marshaller writes fields back in the
 * same order they are read.
 */
package com.dravono.apps.android.coreapi

import com.dravono.apps.android.coreapi.fragment.PageInfoBis
import com.dravono.apps.android.coreapi.fragment.ProgramBasicInfo
import com.dravono.apps.android.coreapi.type.Core_DateRangeInput
import com.dravono.apps.android.coreapi.type.Core_EventPlanningListViewDisplayMode
import com.dravono.apps.android.coreapi.type.CustomType
import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.api.ScalarTypeAdapters
import com.apollographql.apollo.api.ResponseField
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
 * viewId is always sent; range defaults to Input.absent(), whose defined flag is false, so the
 * variable is left out of the request rather than sent as null.
 */
data class ProgramListCursorQuery(
  val viewId: String,
  val range: Input<Core_DateRangeInput> = Input.absent()
) : Query<ProgramListCursorQuery.Data, ProgramListCursorQuery.Data, Operation.Variables> {
  @Transient
  private val variables:Operation.Variables = object : Operation.Variables() {
    override fun valueMap(): Map<String, Any?> {
      // Example: a query built with viewId "v1" and the default range yields the map {viewId=v1};
      // with a defined range r it yields {viewId=v1, range=r}.
      return mutableMapOf<String, Any?>(
        "viewId" to this@ProgramListCursorQuery.viewId
      ).apply {
        // A defined Input may still hold a null value; in that case the map gets an explicit
        // range=null entry, unlike the absent case, which adds no key.
        if (this@ProgramListCursorQuery.range.defined) put("range", this@ProgramListCursorQuery.range.value)
      }
      
    }

    override fun marshaller(): InputFieldMarshaller {
      // viewId is written through CustomType.ID, so any adapter registered for that scalar in the
      // ScalarTypeAdapters decides its wire form.
      return InputFieldMarshaller.invoke { writer ->
        writer.writeCustom("viewId", CustomType.ID, this@ProgramListCursorQuery.viewId)
        if (this@ProgramListCursorQuery.range.defined) {
          // The safe call passes a null marshaller to writeObject when range is defined but its
          // value is null, mirroring the explicit null in valueMap.
          writer.writeObject("range", this@ProgramListCursorQuery.range.value?.marshaller())
        }
        
      }
      
    }
    
  }

  override fun composeRequestBody(): ByteString {
    // With these fixed flags (autoPersistQueries false, withQueryDocument true), the default body
    // always carries the full query text; only the three-argument overload lets callers change
    // them.
    return OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT)

  }

  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString {
    return OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters)

  }

  /**
   * Callers that use persisted queries choose both flags here; the two shorter overloads delegate
   * to the same composer with the flags fixed to false and true.
   */
  override fun composeRequestBody(
    autoPersistQueries: Boolean,
    withQueryDocument: Boolean,
    scalarTypeAdapters: ScalarTypeAdapters
  ): ByteString {
    return OperationRequestBodyComposer.compose(
 this,
 autoPersistQueries, withQueryDocument, scalarTypeAdapters
)

  }

  override fun name(): OperationName {
    return OPERATION_NAME

  }

  /**
   * The id is a fixed constant and does not change with viewId or range.
   */
  override fun operationId(): String {
    return OPERATION_ID

  }

  /**
   * Every parse overload ends in the two-argument BufferedSource version, so parsing behaviour
   * only needs to change in one place.
   */
  @Throws(IOException::class)
  override fun parse(source: BufferedSource): Response<Data> {
    return parse(source, ScalarTypeAdapters.DEFAULT)

  }

  @Throws(IOException::class)
  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> {
    // The library parser reads the JSON response and drives responseFieldMapper to build Data.
    return SimpleOperationResponseParser.parse(
 source, this, scalarTypeAdapters
)

  }

  @Throws(IOException::class)
  override fun parse(byteString: ByteString): Response<Data> {
    return parse(byteString, ScalarTypeAdapters.DEFAULT)

  }

  @Throws(IOException::class)
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> {
    // Copying the bytes into an okio Buffer, which is itself a BufferedSource, lets ByteString
    // input reuse the stream-based parse path.
    val buffer = Buffer()
    buffer.write(byteString)
    return parse(buffer, scalarTypeAdapters)

  }

  override fun queryDocument(): String {
    return QUERY_DOCUMENT

  }

  override fun responseFieldMapper(): ResponseFieldMapper<Data> {
    // Entry point for response parsing: the library calls this mapper with a reader positioned on
    // the response data object, and Data.invoke walks down from there.
    return ResponseFieldMapper() { responseReader ->
      Data.invoke(responseReader)
        
      }
      
    }

 override fun variables(): Operation.Variables {
 // Returns the same variables instance on each call, created when the query object is constructed.
 return variables

 }

 override fun wrapData(data: Data?): Data? {
 // Data serves both as the operation's data type and as the wrapped result in the Query type
 // arguments, so no conversion is needed.
 return data

 }

  /**
   * One planning from the nodes list; the __typename default only applies when a Node is built by
   * hand, because parsing always passes the value read from the response.
   */
  data class Node(
    val __typename: String = "Core_Planning",
    val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller {
      // The typename is written first and the fragment fields are then written into the same
      // object, matching the order invoke reads them.
      return ResponseFieldMarshaller() { writer ->
        writer.writeString(RESPONSE_FIELDS[0], __typename)
        fragments.marshaller().marshal(writer)
      }
      
    }

    /**
     * The ProgramBasicInfo fields are read from the same JSON object as the node itself, not from
     * a nested object.
     */
    data class Fragments(
      val programBasicInfo: ProgramBasicInfo
    ) {
      fun marshaller(): ResponseFieldMarshaller {
        return ResponseFieldMarshaller() { writer ->
          writer.writeFragment(programBasicInfo.marshaller())
        }
        
      }

      companion object {
        private val RESPONSE_FIELDS:Array<ResponseField> = arrayOf(
          ResponseField.forFragment("__typename", "__typename", null)
          
        )
        fun Mapper(): ResponseFieldMapper<Fragments>  {
          return ResponseFieldMapper() { responseReader ->
            invoke(responseReader)
          }
          
        }

        operator fun invoke(reader: ResponseReader): Fragments {
          // readFragment passes the reader to the lambda, which builds ProgramBasicInfo from this
          // node's fields.
          val programBasicInfo = reader.readFragment<ProgramBasicInfo>(RESPONSE_FIELDS[0]) {
            ProgramBasicInfo.invoke(it)
          }
          
          // If readFragment yields null, the !! throws NullPointerException, so parsing fails
          // instead of producing a Node without planning data.
          return Fragments(
 programBasicInfo = programBasicInfo!!
 )
        }
        
      }
      
    }

    companion object {
      private val RESPONSE_FIELDS:Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("__typename", "__typename", null, false, null)
        
      )
      fun Mapper(): ResponseFieldMapper<Node>  {
        return ResponseFieldMapper() { responseReader ->
          invoke(responseReader)
        }
        
      }

      operator fun invoke(reader: ResponseReader): Node {
        // The !! makes a missing or null __typename throw during parsing.
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        // The same reader is passed on, so the fragment sees the same node object that the
        // typename was read from.
        val fragments = Fragments.invoke(reader)
        return Node(
 __typename = __typename,
 fragments = fragments
 )
      }
      
    }
    
  }

  /**
   * Pagination info for the plannings connection, following the same typename-plus-fragment
   * pattern as Node, but with PageInfoBis.
   */
  data class PageInfo(
    val __typename: String = "Core_PageInfo",
    val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller {
      return ResponseFieldMarshaller() { writer ->
        writer.writeString(RESPONSE_FIELDS[0], __typename)
        fragments.marshaller().marshal(writer)
      }
      
    }

    data class Fragments(
      val pageInfoBis: PageInfoBis
    ) {
      fun marshaller(): ResponseFieldMarshaller {
        return ResponseFieldMarshaller() { writer ->
          writer.writeFragment(pageInfoBis.marshaller())
        }
        
      }

      companion object {
        private val RESPONSE_FIELDS:Array<ResponseField> = arrayOf(
          ResponseField.forFragment("__typename", "__typename", null)
          
        )
        fun Mapper(): ResponseFieldMapper<Fragments>  {
          return ResponseFieldMapper() { responseReader ->
            invoke(responseReader)
          }
          
        }

        operator fun invoke(reader: ResponseReader): Fragments {
          // Builds PageInfoBis from the current pageInfo object; a null result makes the !! below
          // throw.
          val pageInfoBis = reader.readFragment<PageInfoBis>(RESPONSE_FIELDS[0]) {
            PageInfoBis.invoke(it)
          }
          
          return Fragments(
 pageInfoBis = pageInfoBis!!
 )
        }
        
      }
      
    }

    companion object {
      private val RESPONSE_FIELDS:Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("__typename", "__typename", null, false, null)
        
      )
      fun Mapper(): ResponseFieldMapper<PageInfo>  {
        return ResponseFieldMapper() { responseReader ->
          invoke(responseReader)
        }
        
      }

      operator fun invoke(reader: ResponseReader): PageInfo {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val fragments = Fragments.invoke(reader)
        return PageInfo(
 __typename = __typename,
 fragments = fragments
 )
      }
      
    }
    
  }

  /**
   * Holds the plannings connection under its alias firstCursor: the requested nodes page, its page
   * info and the server-reported totalCount.
   */
  data class FirstCursor(
    val __typename: String = "Core_PlanningsConnection",
    val nodes: List<Node>,
    val pageInfo: PageInfo,
    val totalCount: Int
  ) {
    fun marshaller(): ResponseFieldMarshaller {
      return ResponseFieldMarshaller() { writer ->
        writer.writeString(RESPONSE_FIELDS[0], __typename)
        // The lambda writes each node as a nested object; a null list writes no items.
        writer.writeList(RESPONSE_FIELDS[1], nodes) { value, listItemWriter ->
          if (value != null) {
            for (item in value)            {
              listItemWriter.writeObject(item.marshaller())
            }
            
          }
          
        }
        writer.writeObject(RESPONSE_FIELDS[2], pageInfo.marshaller())
        writer.writeInt(RESPONSE_FIELDS[3], totalCount)
      }
      
    }

    companion object {
      private val RESPONSE_FIELDS:Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forList("nodes", "nodes", null, false, null),
        ResponseField.forObject("pageInfo", "pageInfo", null, false, null),
        ResponseField.forInt("totalCount", "totalCount", null, false, null)
        
      )
      fun Mapper(): ResponseFieldMapper<FirstCursor>  {
        return ResponseFieldMapper() { responseReader ->
          invoke(responseReader)
        }
        
      }

      operator fun invoke(reader: ResponseReader): FirstCursor {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        // Each list element is read as an object through Node.invoke; the !! on the list and map{
        // it!! } make a null list or any null element throw. For example, nodes [n1, null] fails
        // to parse, so the resulting list never contains nulls.
        val nodes = reader.readList(RESPONSE_FIELDS[1]) {
          it.readObject<Node> () { reader ->
            Node.invoke(reader)
            
          }
          
        }!!.map{ it!! }
        
        val pageInfo = reader.readObject<PageInfo>(RESPONSE_FIELDS[2]) {
          PageInfo.invoke(it)
        }!!
        
        // totalCount is non-null in the schema mapping (the false flag in its ResponseField), and
        // the !! enforces that when reading.
        val totalCount = reader.readInt(RESPONSE_FIELDS[3])!!
        return FirstCursor(
 __typename = __typename,
 nodes = nodes,
 pageInfo = pageInfo,
 totalCount = totalCount
 )
      }
      
    }
    
  }

  /**
   * The view root of the query result; displayMode is stored as the generated enum type rather
   * than the raw string.
   */
  data class Core_eventPlanningListView(
    val __typename: String = "Core_EventPlanningListView",
    val displayMode: Core_EventPlanningListViewDisplayMode,
    val firstCursor: FirstCursor
  ) {
    fun marshaller(): ResponseFieldMarshaller {
      return ResponseFieldMarshaller() { writer ->
        writer.writeString(RESPONSE_FIELDS[0], __typename)
        // The enum is written back as its rawValue string, the same form in which invoke reads it.
        writer.writeString(RESPONSE_FIELDS[1], displayMode.rawValue)
        writer.writeObject(RESPONSE_FIELDS[2], firstCursor.marshaller())
      }
      
    }

    companion object {
      private val RESPONSE_FIELDS:Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forEnum("displayMode", "displayMode", null, false, null),
        ResponseField.forObject("firstCursor", "plannings", mapOf(
          "cursor" to mapOf(
            "first" to "1"
            
          ),
          "range" to mapOf(
            "kind" to "Variable", 
            "variableName" to "range"
            
          )
          
        ), false, null)
        
      )
      fun Mapper(): ResponseFieldMapper<Core_eventPlanningListView>  {
        return ResponseFieldMapper() { responseReader ->
          invoke(responseReader)
        }
        
      }

      operator fun invoke(reader: ResponseReader): Core_eventPlanningListView {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        // The enum arrives as a string; a null value throws through !!, and any other string is
        // converted by safeValueOf.
        val displayMode = reader.readString(RESPONSE_FIELDS[1])!!.let { Core_EventPlanningListViewDisplayMode.safeValueOf (it) }
        
        // The nested plannings object is required, and a null value throws through the trailing
        // !!.
        val firstCursor = reader.readObject<FirstCursor>(RESPONSE_FIELDS[2]) {
          FirstCursor.invoke(it)
        }!!
        
        return Core_eventPlanningListView(
 __typename = __typename,
 displayMode = displayMode,
 firstCursor = firstCursor
 )
      }
      
    }
    
  }

  /**
   * Root of the parsed response; its only field is the list view selected by the viewId variable.
   */
  data class Data(
    val core_eventPlanningListView: Core_eventPlanningListView
  ) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller {
      return ResponseFieldMarshaller() { writer ->
        writer.writeObject(RESPONSE_FIELDS[0], core_eventPlanningListView.marshaller())
      }
      
    }

    companion object {
      private val RESPONSE_FIELDS:Array<ResponseField> = arrayOf(
        ResponseField.forObject("Core_eventPlanningListView", "Core_eventPlanningListView", mapOf(
          "viewId" to mapOf(
            "kind" to "Variable", 
            "variableName" to "viewId"
            
          )
          
        ), false, null)
        
      )
      fun Mapper(): ResponseFieldMapper<Data>  {
        return ResponseFieldMapper() { responseReader ->
          invoke(responseReader)
        }
        
      }

      operator fun invoke(reader: ResponseReader): Data {
        // A null list view, for example for an unknown viewId that comes back as null, throws
        // through the !! below instead of producing Data.
        val core_eventPlanningListView =
 reader.readObject<Core_eventPlanningListView>(RESPONSE_FIELDS[0]) {
          Core_eventPlanningListView.invoke(it)
        }!!
        
        return Data(
 core_eventPlanningListView = core_eventPlanningListView
 )
      }
      
    }
    
  }

  companion object {
    /**
     * Returned by operationId(); it is a fixed string tied to this query's text, so changing
     * QUERY_DOCUMENT without changing it leaves the two out of step.
     */
    const val OPERATION_ID : String =
        "57d74ecc67a0f14a071fca1a568c7d5992f6583aadf6df503c6a0ec1f6fe5c40"
    ;

    /**
     * Minified once when the companion object is initialised. The ${'$'} escapes produce literal
     * dollar signs for the GraphQL variables. The fragment definitions are included because nodes
     * and pageInfo spread them, and ProgramBasicInfo in turn spreads PageInfo and PlanningStream.
     * The cursor requests a page of one planning, while totalCount reports the size of the whole
     * connection.
     */
    val QUERY_DOCUMENT : String =
        QueryDocumentMinifier.minify(
            "query ProgramListCursorQuery(${'$'}viewId: ID!, ${'$'}range: Core_DateRangeInput) {\n" +
                "  Core_eventPlanningListView(viewId: ${'$'}viewId) {\n" +
                "    __typename\n" +
                "    displayMode\n" +
                "    firstCursor: plannings(cursor: {first: 1}, range: ${'$'}range) {\n" +
                "      __typename\n" +
                "      nodes {\n" +
                "        __typename\n" +
                "        ...ProgramBasicInfo\n" +
                "      }\n" +
                "      pageInfo {\n" +
                "        __typename\n" +
                "        ...PageInfoBis\n" +
                "      }\n" +
                "      totalCount\n" +
                "    }\n" +
                "  }\n" +
                "}\n" +
                "fragment ProgramBasicInfo on Core_Planning {\n" +
                "  __typename\n" +
                "  id: _id\n" +
                "  title\n" +
                "  beginsAt(format: ISO8601)\n" +
                "  endsAt(format: ISO8601)\n" +
                "  isBookmarked\n" +
                "  htmlDescription\n" +
                "  categories {\n" +
                "    __typename\n" +
                "    value\n" +
                "    color\n" +
                "  }\n" +
                "  configuration {\n" +
                "    __typename\n" +
                "    maxSeats\n" +
                "  }\n" +
                "  attendees {\n" +
                "    __typename\n" +
                "    pageInfo {\n" +
                "      __typename\n" +
                "      ...PageInfo\n" +
                "    }\n" +
                "  }\n" +
                "  placeName: place\n" +
                "  type\n" +
                "  speakerList {\n" +
                "    __typename\n" +
                "    ... on Core_PublicPersonInterface {\n" +
                "      firstName\n" +
                "      lastName\n" +
                "      organization\n" +
                "    }\n" +
                "  }\n" +
                "  evaluation {\n" +
                "    __typename\n" +
                "    grade\n" +
                "    comment\n" +
                "  }\n" +
                "  exhibitorList {\n" +
                "    __typename\n" +
                "    _id\n" +
                "    name\n" +
                "    logoUrl\n" +
                "    event {\n" +
                "      __typename\n" +
                "      id: _id\n" +
                "    }\n" +
                "  }\n" +
                "  event {\n" +
                "    __typename\n" +
                "    id: _id\n" +
                "    configuration {\n" +
                "      __typename\n" +
                "      allowPlanningChange\n" +
                "    }\n" +
                "  }\n" +
                "  groupBy {\n" +
                "    __typename\n" +
                "    name\n" +
                "  }\n" +
                "  canBookmark\n" +
                "  bannerUrl\n" +
                "  streams {\n" +
                "    __typename\n" +
                "    ... PlanningStream\n" +
                "  }\n" +
                "}\n" +
                "fragment PlanningStream on Core_PlanningStream {\n" +
                "  __typename\n" +
                "  ... on Core_YoutubePlanningStream {\n" +
                "    id\n" +
                "    videoId\n" +
                "    startsAt(format: ISO8601)\n" +
                "    isLiveStream\n" +
                "  }\n" +
                "  ... on Core_VimeoPlanningStream {\n" +
                "    id\n" +
                "    videoId\n" +
                "    startsAt\n" +
                "    isLiveStream\n" +
                "  }\n" +
                "  ... on Core_IframePlanningStream {\n" +
                "    id\n" +
                "    source\n" +
                "    startsAt\n" +
                "    isLiveStream\n" +
                "  }\n" +
                "}\n" +
                "fragment PageInfo on Core_PageInfoType {\n" +
                "  __typename\n" +
                "  totalEdges\n" +
                "  nextCursor\n" +
                "  hasNextPage\n" +
                "  hasPreviousPage\n" +
                "}\n" +
                "fragment PageInfoBis on Core_PageInfo {\n" +
                "  __typename\n" +
                "  startCursor\n" +
                "  endCursor\n" +
                "  hasNextPage\n" +
                "  hasPreviousPage\n" +
                "}"
            )
        ;

    /**
     * name() returns the operation name declared in QUERY_DOCUMENT; the two must match.
     */
    val OPERATION_NAME : OperationName = object : OperationName {
      override fun name(): String {
        return "ProgramListCursorQuery"
        
      }
      
    }
  }
  
}
