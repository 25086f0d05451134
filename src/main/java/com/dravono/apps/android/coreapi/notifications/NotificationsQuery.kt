/*
 * Defines an Apollo GraphQL query that fetches, in one request, a page of activities, pending
 * connection and meeting requests, and an unseen count for each of the three. A caller builds
 * NotificationsQuery with an optional cursor, and the client composes the request body from
 * QUERY_DOCUMENT and the variables. SimpleOperationResponseParser then reads the reply through
 * responseFieldMapper into Data.invoke, which reads the six aliased root fields in order, each
 * through its nested class's invoke. Each nested class also has a marshaller that writes the same
 * fields back in the same order, and each RESPONSE_FIELDS array is indexed by position, so its
 * order must match both.
 */
package com.dravono.apps.android.coreapi.notifications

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
import com.apollographql.apollo.api.internal.ResponseWriter
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import com.dravono.apps.android.coreapi.fragment.Activity
import com.dravono.apps.android.coreapi.fragment.ConnectionRequest
import com.dravono.apps.android.coreapi.fragment.MeetingRequest
import com.dravono.apps.android.coreapi.fragment.PageInfoBis
import com.dravono.apps.android.coreapi.type.Core_CursorPaginationInput
import java.io.IOException
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * The cursor reaches only the activities field: the two request lists use a fixed first of 25, and
 * the unseen counts take no cursor at all. This is a data class whose only constructor property is
 * cursor, so equals, hashCode and copy look at the cursor alone and ignore the variables object
 * below. With the default Input.absent(), the request carries no cursor variable.
 */
data class NotificationsQuery(
    val cursor: Input<Core_CursorPaginationInput> = Input.absent()
) : Query<NotificationsQuery.Data, NotificationsQuery.Data, Operation.Variables> {
  // Sends the cursor only when it was given
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    // An absent cursor leaves the key out of the map entirely, which is not the same as sending
    // null. Input.fromNullable(null) is defined and puts "cursor" to null, so the server sees an
    // explicit null.
    override fun valueMap(): Map<String, Any?> = mutableMapOf<String, Any?>().apply {
      if (this@NotificationsQuery.cursor.defined) {
        this["cursor"] = this@NotificationsQuery.cursor.value
      }
    }

    // Serializes the variables for the request body and uses the same defined check as valueMap,
    // so the map and the JSON written here agree on whether the cursor key is present.
    override fun marshaller(): InputFieldMarshaller = object : InputFieldMarshaller {
      override fun marshal(writer: InputFieldWriter) {
        if (this@NotificationsQuery.cursor.defined) {
          // The cursor's own fields are written by Core_CursorPaginationInput's marshaller. When
          // the cursor is defined but holds null, the safe call passes writeObject null instead of
          // a marshaller, so the key is still written.
          writer.writeObject("cursor", this@NotificationsQuery.cursor.value?.marshaller())
        }
      }
    }
  }

  override fun operationId(): String = OPERATION_ID

  override fun queryDocument(): String = QUERY_DOCUMENT

  /**
   * Returns the same variables instance on every call. It is built once per query object from
   * cursor, which is a val, so its contents cannot drift from the cursor.
   */
  override fun variables(): Operation.Variables = variables

  override fun name(): OperationName = OPERATION_NAME

  /**
   * Data is both the raw and the wrapped type in the Query signature, so the parsed value passes
   * through unchanged.
   */
  override fun wrapData(data: Data?): Data? = data

  /**
   * The parser uses this mapper to turn the response's data object into Data. The lambda only
   * forwards the reader to Data.invoke, which makes it equivalent to Data.Mapper().
   */
  override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper.invoke {
    Data(it)
  }

  /**
   * Uses the default scalar adapters. The two flags follow the parameter order of the
   * three-argument overload below: automatic persisted queries off, query document included.
   */
  override fun composeRequestBody(): ByteString =
      OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT)

  /**
   * Same flags as the overload above, but with adapters supplied by the caller, for custom scalar
   * types.
   */
  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
      OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters)

  /**
   * The only overload that lets the caller choose both flags. All three overloads end in the same
   * composer call with this query as the operation.
   */
  override fun composeRequestBody(
    autoPersistQueries: Boolean,
    withQueryDocument: Boolean,
    scalarTypeAdapters: ScalarTypeAdapters
  ): ByteString =
      OperationRequestBodyComposer.compose(this, autoPersistQueries,
      withQueryDocument, scalarTypeAdapters)

  /**
   * Delegates with ScalarTypeAdapters.DEFAULT. The IOException comes from reading the source.
   */
  @Throws(IOException::class)
  override fun parse(source: BufferedSource): Response<Data> = parse(source,
      ScalarTypeAdapters.DEFAULT)

  /**
   * The parser reads the response JSON and builds Data through responseFieldMapper. A required
   * field that is null or missing makes one of the invoke functions below throw
   * NullPointerException while this call is running.
   */
  @Throws(IOException::class)
  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters):
      Response<Data> = SimpleOperationResponseParser.parse(source, this,
      scalarTypeAdapters)

  @Throws(IOException::class)
  override fun parse(byteString: ByteString): Response<Data> = parse(byteString,
      ScalarTypeAdapters.DEFAULT)

  @Throws(IOException::class)
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters):
      Response<Data> {
    // An okio Buffer is a BufferedSource, so copying the bytes into one lets both ByteString
    // overloads end in the same parser call as the source overloads.
    val buffer = Buffer()
    buffer.write(byteString)
    return parse(buffer, scalarTypeAdapters)
  }

  /**
   * Holds the six root selections under their aliases. Each is non-nullable, matching the false
   * optional flag on every entry in RESPONSE_FIELDS. activities and activityUnseenCount both query
   * Core_activities, and the other four all query Core_requests; only their aliases and arguments
   * tell them apart.
   */
  data class Data(
    val activities: Activities,
    val activityUnseenCount: ActivityUnseenCount,
    val connectionRequests: ConnectionRequests,
    val connectionRequestUnseenCount: ConnectionRequestUnseenCount,
    val meetingRequests: MeetingRequests,
    val meetingRequestsUnseenCount: MeetingRequestsUnseenCount
  ) : Operation.Data {
    /**
     * Writes each root object with its own marshaller, at the same RESPONSE_FIELDS index that
     * invoke reads from.
     */
    override fun marshaller(): ResponseFieldMarshaller = object : ResponseFieldMarshaller {
      override fun marshal(writer: ResponseWriter) {
        writer.writeObject(RESPONSE_FIELDS[0], activities.marshaller())
        writer.writeObject(RESPONSE_FIELDS[1], activityUnseenCount.marshaller())
        writer.writeObject(RESPONSE_FIELDS[2], connectionRequests.marshaller())
        writer.writeObject(RESPONSE_FIELDS[3], connectionRequestUnseenCount.marshaller())
        writer.writeObject(RESPONSE_FIELDS[4], meetingRequests.marshaller())
        writer.writeObject(RESPONSE_FIELDS[5], meetingRequestsUnseenCount.marshaller())
      }
    }

    companion object {
      /**
       * Each entry pairs a response key (the alias) with the schema field name and the arguments
       * written in QUERY_DOCUMENT. The cursor argument of activities is a map of kind Variable
       * that refers to the operation's cursor variable rather than to a literal. Filters are kept
       * as strings that spell out the literal lists, and numbers inside the maps are strings too;
       * connectionRequests, for example, holds first as "25".
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forObject("activities", "Core_activities", mapOf<String, Any>(
            "cursor" to mapOf<String, Any>(
            "kind" to "Variable",
                "variableName" to "cursor"
            ),
                "filters" to "[]"
            ), false, null),
        ResponseField.forObject("activityUnseenCount", "Core_activities", mapOf<String, Any>(
            "filters" to "[{isSeen=false}]"
        ), false, null),
        ResponseField.forObject("connectionRequests", "Core_requests", mapOf<String, Any>(
            "cursor" to mapOf<String, Any>(
            "first" to "25"
            ),
                "filters" to "[{" +
                        "shouldRequestStatusIn=[PENDING], shouldRequestTypeIn=[CONNECTION_REQUEST]}]"
            ), false, null),
        ResponseField.forObject("connectionRequestUnseenCount", "Core_requests", mapOf<String, Any>(
            "filters" to "[{" +
                        "shouldRequestTypeIn=[CONNECTION_REQUEST], shouldRequestStatusIn=[PENDING], isSeen=false}]"
            ), false, null),
        ResponseField.forObject("meetingRequests", "Core_requests", mapOf<String, Any>(
            "cursor" to mapOf<String, Any>(
            "first" to "25"
            ),
                "filters" to "[{" +
                        "shouldRequestStatusIn=[PENDING], shouldRequestTypeIn=[MEETING_REQUEST]}]"
            ), false, null),
        ResponseField.forObject("meetingRequestsUnseenCount", "Core_requests", mapOf<String,
            Any>("filters" to "[{shouldRequestTypeIn=[MEETING_REQUEST], " +
            "shouldRequestStatusIn=[PENDING], " + "isSeen=false}]"), false, null)
      )

      /**
       * Reads the six root fields in index order, each as a nested object built by its own class's
       * invoke. Every result then goes through !!, so a response in which any of them is null or
       * missing throws NullPointerException instead of producing a partial Data.
       */
      operator fun invoke(reader: ResponseReader): Data = with(reader) {
        // Inside the lambda, reader is the child reader for the activities object; it shadows the
        // outer reader that with(reader) brought into scope.
        val activities = readObject<Activities>(RESPONSE_FIELDS[0]) { reader ->
          Activities.invoke(reader)
        }
        val activityUnseenCount = readObject<ActivityUnseenCount>(RESPONSE_FIELDS[1]) { reader ->
          ActivityUnseenCount.invoke(reader)
        }
        val connectionRequests = readObject<ConnectionRequests>(RESPONSE_FIELDS[2]) { reader ->
          ConnectionRequests.invoke(reader)
        }
        val connectionRequestUnseenCount =
            readObject<ConnectionRequestUnseenCount>(RESPONSE_FIELDS[3]) { reader ->
          ConnectionRequestUnseenCount.invoke(reader)
        }
        val meetingRequests = readObject<MeetingRequests>(RESPONSE_FIELDS[4]) { reader ->
          MeetingRequests.invoke(reader)
        }
        val meetingRequestsUnseenCount =
            readObject<MeetingRequestsUnseenCount>(RESPONSE_FIELDS[5]) { reader ->
          MeetingRequestsUnseenCount.invoke(reader)
        }
        Data(activities!!, activityUnseenCount!!, connectionRequests!!,
            connectionRequestUnseenCount!!, meetingRequests!!, meetingRequestsUnseenCount!!)
      }

      /**
       * Gives the same mapper as the query's responseFieldMapper(). Each nested Mapper() below
       * follows the same pattern for its own invoke.
       */
      fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper.invoke { Data(it) }
    }
  }

  /**
   * The only paged list in the query: it takes the caller's cursor and returns pageInfo for moving
   * between pages. totalCount is read as a separate field and does not depend on nodes.size. The
   * default __typename matters only when an instance is built in code, because invoke always
   * passes the typename it read.
   */
  data class Activities(
    val __typename: String = "Core_ActivitiesConnection",
    val pageInfo: PageInfo,
    val totalCount: Int,
    val nodes: List<Node>
  ) {
    /**
     * Writes the fields in RESPONSE_FIELDS index order. pageInfo goes out as a nested object
     * through PageInfo's marshaller.
     */
    fun marshaller(): ResponseFieldMarshaller = object : ResponseFieldMarshaller {
      override fun marshal(writer: ResponseWriter) {
        writer.writeString(RESPONSE_FIELDS[0], __typename)
        writer.writeObject(RESPONSE_FIELDS[1], pageInfo.marshaller())
        writer.writeInt(RESPONSE_FIELDS[2], totalCount)
        // The safe call skips the loop when the list is null. Each node is written as an object by
        // Node's marshaller, which undoes the readObject in invoke.
        writer.writeList(RESPONSE_FIELDS[3], nodes) { value, listItemWriter ->
          value?.forEach { value ->
            listItemWriter.writeObject(value.marshaller())
          }
        }
      }
    }

    companion object {
      /**
       * The order of these entries (typename, pageInfo, totalCount, nodes) is the order that both
       * invoke and marshaller index into.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forObject("pageInfo", "pageInfo", null, false, null),
        ResponseField.forInt("totalCount", "totalCount", null, false, null),
        ResponseField.forList("nodes", "nodes", null, false, null)
      )

      operator fun invoke(reader: ResponseReader): Activities = with(reader) {
        val __typename = readString(RESPONSE_FIELDS[0])
        val pageInfo = readObject<PageInfo>(RESPONSE_FIELDS[1]) { reader ->
          PageInfo.invoke(reader)
        }
        val totalCount = readInt(RESPONSE_FIELDS[2])
        // Each list item is read as an object and built by Node.invoke, and items keep the order
        // of the response array. readList may yield null items; the !! in the map below rejects
        // them.
        val nodes = readList<Node>(RESPONSE_FIELDS[3]) { reader ->
          reader.readObject<Node> {
            Node.invoke(it)
          }
        }
        // totalCount!! unboxes the Int. nodes!!.map { it!! } requires the list and also copies it
        // into a list with a non-null element type, so a single null node fails the whole parse.
        Activities(__typename!!, pageInfo!!, totalCount!!, nodes!!.map { it!! })
      }

      fun Mapper(): ResponseFieldMapper<Activities> = ResponseFieldMapper.invoke { Activities(it) }
    }
  }

  /**
   * Wraps the PageInfoBis fragment. This class reads only __typename itself; the start and end
   * cursors and the page flags come from the fragment.
   */
  data class PageInfo(
    val __typename: String = "Core_PageInfo",
    val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller = object : ResponseFieldMarshaller {
      override fun marshal(writer: ResponseWriter) {
        writer.writeString(RESPONSE_FIELDS[0], __typename)
        // The fragment's fields are written onto the same writer as __typename, so they land in
        // this object and not in a nested one. This mirrors invoke, which reads the fragment from
        // the same reader.
        fragments.marshaller().marshal(writer)
      }
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("__typename", "__typename", null, false, null)
      )

      operator fun invoke(reader: ResponseReader): PageInfo = with(reader) {
        val __typename = readString(RESPONSE_FIELDS[0])
        // Passes this same reader and not a child reader, because a fragment spread has no key of
        // its own in the response: its fields sit beside __typename.
        val fragments = Fragments.invoke(this)
        PageInfo(__typename!!, fragments)
      }

      fun Mapper(): ResponseFieldMapper<PageInfo> = ResponseFieldMapper.invoke { PageInfo(it) }
    }

    /**
     * Holds the fragment spread at this position. PageInfoBis is required here, whereas Node's
     * Activity fragment is nullable.
     */
    data class Fragments(
      val pageInfoBis: PageInfoBis
    ) {
      fun marshaller(): ResponseFieldMarshaller = object : ResponseFieldMarshaller {
        override fun marshal(writer: ResponseWriter) {
          // writeFragment hands the fragment's marshaller the current object, so the PageInfoBis
          // fields are emitted next to __typename.
          writer.writeFragment(pageInfoBis.marshaller())
        }
      }

      companion object {
        /**
         * forFragment is given no conditions, so reading the fragment does not depend on the
         * typename. That is why the result can be required with !! below.
         */
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forFragment("__typename", "__typename", null)
        )

        operator fun invoke(reader: ResponseReader): Fragments = with(reader) {
          val pageInfoBis = readFragment<PageInfoBis>(RESPONSE_FIELDS[0]) { reader ->
            PageInfoBis.invoke(reader)
          }
          Fragments(pageInfoBis!!)
        }

        fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper.invoke { Fragments(it) }
      }
    }
  }

  /**
   * One item of the activities list. Only __typename is read directly; the whole payload comes
   * from the Activity fragment.
   */
  data class Node(
    val __typename: String = "Core_Activity",
    val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller = object : ResponseFieldMarshaller {
      override fun marshal(writer: ResponseWriter) {
        writer.writeString(RESPONSE_FIELDS[0], __typename)
        fragments.marshaller().marshal(writer)
      }
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("__typename", "__typename", null, false, null)
      )

      operator fun invoke(reader: ResponseReader): Node = with(reader) {
        val __typename = readString(RESPONSE_FIELDS[0])
        val fragments = Fragments.invoke(this)
        Node(__typename!!, fragments)
      }

      fun Mapper(): ResponseFieldMapper<Node> = ResponseFieldMapper.invoke { Node(it) }
    }

    /**
     * activity is nullable because it is filled only when the node's typename passes the type
     * condition below; for any other typename it stays null.
     */
    data class Fragments(
      val activity: Activity?
    ) {
      fun marshaller(): ResponseFieldMarshaller = object : ResponseFieldMarshaller {
        override fun marshal(writer: ResponseWriter) {
          // When the type condition did not match, activity is null and null is passed to
          // writeFragment, mirroring the null produced on read.
          writer.writeFragment(activity?.marshaller())
        }
      }

      companion object {
        /**
         * The type condition lists the concrete types for which the Activity fragment is read. A
         * node with __typename Core_MeetingActivity, for example, goes through Activity.invoke,
         * while a typename outside this list leaves activity null and raises no error. A type must
         * appear in this list for its Activity data to be read.
         */
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forFragment("__typename", "__typename", listOf(
            ResponseField.Condition.typeCondition(arrayOf("Core_ConnectionRequestActivity",
                    "Core_ConnectionScanActivity",
                    "Core_CustomActivity", "Core_ExhibitorMeetingAssignedActivity",
                    "Core_ExhibitorMeetingUnassignedActivity",
                    "Core_MeetingActivity", "Core_PlanningActivity"))
          ))
        )

        operator fun invoke(reader: ResponseReader): Fragments = with(reader) {
          val activity = readFragment<Activity>(RESPONSE_FIELDS[0]) { reader ->
            Activity.invoke(reader)
          }
          Fragments(activity)
        }

        fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper.invoke { Fragments(it) }
      }
    }
  }

  /**
   * Carries only totalCount from a second Core_activities field filtered to isSeen false, with no
   * cursor and no nodes. The count is independent of the paged activities above.
   */
  data class ActivityUnseenCount(
    val __typename: String = "Core_ActivitiesConnection",
    val totalCount: Int
  ) {
    fun marshaller(): ResponseFieldMarshaller = object : ResponseFieldMarshaller {
      override fun marshal(writer: ResponseWriter) {
        writer.writeString(RESPONSE_FIELDS[0], __typename)
        writer.writeInt(RESPONSE_FIELDS[1], totalCount)
      }
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forInt("totalCount", "totalCount", null, false, null)
      )

      /**
       * Both fields are required: a null typename or totalCount throws at !!.
       */
      operator fun invoke(reader: ResponseReader): ActivityUnseenCount = with(reader) {
        val __typename = readString(RESPONSE_FIELDS[0])
        val totalCount = readInt(RESPONSE_FIELDS[1])
        ActivityUnseenCount(__typename!!, totalCount!!)
      }

      fun Mapper(): ResponseFieldMapper<ActivityUnseenCount> =
          ResponseFieldMapper.invoke { ActivityUnseenCount(it) }
    }
  }

  /**
   * One item of connectionRequests. It has the same shape as Node, but its fragment is
   * ConnectionRequest, and the fragment is read only for Core_ConnectionRequestReceived.
   */
  data class Node1(
    val __typename: String = "Core_Request",
    val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller = object : ResponseFieldMarshaller {
      override fun marshal(writer: ResponseWriter) {
        writer.writeString(RESPONSE_FIELDS[0], __typename)
        fragments.marshaller().marshal(writer)
      }
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("__typename", "__typename", null, false, null)
      )

      operator fun invoke(reader: ResponseReader): Node1 =
          with(reader) {
        val __typename = readString(RESPONSE_FIELDS[0])
        val fragments = Fragments.invoke(this)
        Node1(__typename!!, fragments)
      }

      fun Mapper(): ResponseFieldMapper<Node1> = ResponseFieldMapper.invoke { Node1(it) }
    }

    data class Fragments(
      val connectionRequest: ConnectionRequest?
    ) {
      fun marshaller(): ResponseFieldMarshaller = object : ResponseFieldMarshaller {
        override fun marshal(writer: ResponseWriter) {
          writer.writeFragment(connectionRequest?.marshaller())
        }
      }

      companion object {
        /**
         * Only Core_ConnectionRequestReceived passes, which is the type the ConnectionRequest
         * fragment is declared on in QUERY_DOCUMENT. A node of any other typename gets a null
         * connectionRequest.
         */
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forFragment("__typename", "__typename", listOf(
          ResponseField.Condition.typeCondition(arrayOf("Core_ConnectionRequestReceived"))
          ))
        )

        operator fun invoke(reader: ResponseReader): Fragments =
            with(reader) {
          val connectionRequest = readFragment<ConnectionRequest>(RESPONSE_FIELDS[0]) { reader ->
            ConnectionRequest.invoke(reader)
          }
          Fragments(connectionRequest)
        }

        fun Mapper(): ResponseFieldMapper<Fragments> =
            ResponseFieldMapper.invoke { Fragments(it) }
      }
    }
  }

  /**
   * Pending connection requests, asked for with the literal cursor first 25 and no variable, so
   * this query always asks for the same page and reads no pageInfo for it. totalCount and
   * nodes.size are separate values; a count of 40 next to 25 nodes, for example, fits this class.
   */
  data class ConnectionRequests(
    val __typename: String = "Core_RequestsConnection",
    val totalCount: Int,
    val nodes: List<Node1>
  ) {
    fun marshaller(): ResponseFieldMarshaller = object : ResponseFieldMarshaller {
      override fun marshal(writer: ResponseWriter) {
        writer.writeString(RESPONSE_FIELDS[0], __typename)
        writer.writeInt(RESPONSE_FIELDS[1], totalCount)
        // The null-list and per-item handling match Activities, except that items are written with
        // Node1's marshaller.
        writer.writeList(RESPONSE_FIELDS[2], nodes) { value, listItemWriter ->
          value?.forEach { value ->
            listItemWriter.writeObject(value.marshaller())
          }
        }
      }
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forInt("totalCount", "totalCount", null, false, null),
        ResponseField.forList("nodes", "nodes", null, false, null)
      )

      operator fun invoke(reader: ResponseReader): ConnectionRequests = with(reader) {
        val __typename = readString(RESPONSE_FIELDS[0])
        val totalCount = readInt(RESPONSE_FIELDS[1])
        // Items are built by Node1.invoke in response order, and a null item is rejected by the !!
        // below.
        val nodes = readList<Node1>(RESPONSE_FIELDS[2]) { reader ->
          reader.readObject<Node1> {
            Node1.invoke(it)
          }
        }
        // A null in any field or any list item fails the parse here, just as in Activities.
        ConnectionRequests(__typename!!, totalCount!!, nodes!!.map { it!! })
      }

      fun Mapper(): ResponseFieldMapper<ConnectionRequests> =
          ResponseFieldMapper.invoke { ConnectionRequests(it) }
    }
  }

  /**
   * Count of the connection requests that are still unseen. Its filter carries the same status and
   * type as connectionRequests plus isSeen false, and it selects no nodes.
   */
  data class ConnectionRequestUnseenCount(
    val __typename: String = "Core_RequestsConnection",
    val totalCount: Int
  ) {
    fun marshaller(): ResponseFieldMarshaller = object : ResponseFieldMarshaller {
      override fun marshal(writer: ResponseWriter) {
        writer.writeString(RESPONSE_FIELDS[0], __typename)
        writer.writeInt(RESPONSE_FIELDS[1], totalCount)
      }
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forInt("totalCount", "totalCount", null, false, null)
      )

      operator fun invoke(reader: ResponseReader): ConnectionRequestUnseenCount =
          with(reader) {
        val __typename = readString(RESPONSE_FIELDS[0])
        val totalCount = readInt(RESPONSE_FIELDS[1])
        ConnectionRequestUnseenCount(__typename!!, totalCount!!)
      }

      fun Mapper(): ResponseFieldMapper<ConnectionRequestUnseenCount> =
          ResponseFieldMapper.invoke { ConnectionRequestUnseenCount(it) }
    }
  }

  /**
   * One item of meetingRequests. It has the same shape as Node1, with the MeetingRequest fragment
   * in place of ConnectionRequest.
   */
  data class Node2(
    val __typename: String = "Core_Request",
    val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller = object : ResponseFieldMarshaller {
      override fun marshal(writer: ResponseWriter) {
        writer.writeString(RESPONSE_FIELDS[0], __typename)
        fragments.marshaller().marshal(writer)
      }
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("__typename", "__typename", null, false, null)
      )

      operator fun invoke(reader: ResponseReader): Node2 =
          with(reader) {
        val __typename = readString(RESPONSE_FIELDS[0])
        val fragments = Fragments.invoke(this)
        Node2(__typename!!, fragments)
      }

      fun Mapper(): ResponseFieldMapper<Node2> = ResponseFieldMapper.invoke { Node2(it) }
    }

    data class Fragments(
      val meetingRequest: MeetingRequest?
    ) {
      fun marshaller(): ResponseFieldMarshaller = object : ResponseFieldMarshaller {
        override fun marshal(writer: ResponseWriter) {
          writer.writeFragment(meetingRequest?.marshaller())
        }
      }

      companion object {
        /**
         * Only Core_MeetingRequestReceived passes, matching the type the MeetingRequest fragment
         * is declared on. Any other typename leaves meetingRequest null.
         */
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forFragment("__typename", "__typename", listOf(
          ResponseField.Condition.typeCondition(arrayOf("Core_MeetingRequestReceived"))
          ))
        )

        operator fun invoke(reader: ResponseReader): Fragments =
            with(reader) {
          val meetingRequest = readFragment<MeetingRequest>(RESPONSE_FIELDS[0]) { reader ->
            MeetingRequest.invoke(reader)
          }
          Fragments(meetingRequest)
        }

        fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper.invoke { Fragments(it) }
      }
    }
  }

  /**
   * Pending meeting requests, fetched with the same fixed first 25 and no pageInfo as
   * connectionRequests, but with the MEETING_REQUEST type filter.
   */
  data class MeetingRequests(
    val __typename: String = "Core_RequestsConnection",
    val totalCount: Int,
    val nodes: List<Node2>
  ) {
    fun marshaller(): ResponseFieldMarshaller = object : ResponseFieldMarshaller {
      override fun marshal(writer: ResponseWriter) {
        writer.writeString(RESPONSE_FIELDS[0], __typename)
        writer.writeInt(RESPONSE_FIELDS[1], totalCount)
        // The null-list and per-item handling match the other lists, with items written by Node2's
        // marshaller.
        writer.writeList(RESPONSE_FIELDS[2], nodes) { value, listItemWriter ->
          value?.forEach { value ->
            listItemWriter.writeObject(value.marshaller())
          }
        }
      }
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forInt("totalCount", "totalCount", null, false, null),
        ResponseField.forList("nodes", "nodes", null, false, null)
      )

      operator fun invoke(reader: ResponseReader): MeetingRequests = with(reader) {
        val __typename = readString(RESPONSE_FIELDS[0])
        val totalCount = readInt(RESPONSE_FIELDS[1])
        val nodes = readList<Node2>(RESPONSE_FIELDS[2]) { reader ->
          reader.readObject<Node2> {
            Node2.invoke(it)
          }
        }
        // As in the other list classes, any null field or null item throws here and fails the
        // whole response.
        MeetingRequests(__typename!!, totalCount!!, nodes!!.map { it!! })
      }

      fun Mapper(): ResponseFieldMapper<MeetingRequests> =
          ResponseFieldMapper.invoke { MeetingRequests(it) }
    }
  }

  /**
   * Count of the meeting requests that are still unseen. Its filter adds isSeen false to the
   * status and type used by meetingRequests, and only totalCount is selected.
   */
  data class MeetingRequestsUnseenCount(
    val __typename: String = "Core_RequestsConnection",
    val totalCount: Int
  ) {
    fun marshaller(): ResponseFieldMarshaller = object : ResponseFieldMarshaller {
      override fun marshal(writer: ResponseWriter) {
        writer.writeString(RESPONSE_FIELDS[0], __typename)
        writer.writeInt(RESPONSE_FIELDS[1], totalCount)
      }
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forInt("totalCount", "totalCount", null, false, null)
      )

      operator fun invoke(reader: ResponseReader): MeetingRequestsUnseenCount =
          with(reader) {
        val __typename = readString(RESPONSE_FIELDS[0])
        val totalCount = readInt(RESPONSE_FIELDS[1])
        // A missing typename or totalCount throws at !!.
        MeetingRequestsUnseenCount(__typename!!, totalCount!!)
      }

      fun Mapper(): ResponseFieldMapper<MeetingRequestsUnseenCount> =
          ResponseFieldMapper.invoke { MeetingRequestsUnseenCount(it) }
    }
  }

  companion object {
    /**
     * Returned unchanged by operationId(). It is a fixed string and is not computed from
     * QUERY_DOCUMENT at run time.
     */
    const val OPERATION_ID: String = "f9c0dcdcadd1e537d68121bdff9e62f166efb6deec22546ed0e4fe2b7ae8e07f"

    /**
     * trimMargin strips each line up to and including its leading |, and ${'$'} puts a literal
     * dollar sign into the raw string so that $cursor is not read as a Kotlin template. The
     * minifier collapses whitespace once, when the companion object is initialized. Every fragment
     * that the selections spread, directly or through other fragments, is declared in this same
     * string. The aliases in the document are the response keys that the RESPONSE_FIELDS arrays
     * read.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
        """
        |query NotificationsQuery(${'$'}cursor: Core_CursorPaginationInput) {
        |  activities: Core_activities(cursor: ${'$'}cursor, filters: []) {
        |    __typename
        |    pageInfo {
        |      __typename
        |      ...PageInfoBis
        |    }
        |    totalCount
        |    nodes {
        |      __typename
        |      ...Activity
        |    }
        |  }
        |  activityUnseenCount: Core_activities(filters: [{ isSeen: false }]) {
        |    __typename
        |    totalCount
        |  }
        |  connectionRequests: Core_requests(cursor: {first: 25}, filters: [{
        |                shouldRequestStatusIn: [PENDING],
        |                shouldRequestTypeIn: [CONNECTION_REQUEST]
        |            }]) {
        |      __typename
        |      totalCount
        |      nodes {
        |        __typename
        |        ...ConnectionRequest
        |      }
        |    }
        |    connectionRequestUnseenCount: Core_requests(filters: [{
        |                  shouldRequestTypeIn: [CONNECTION_REQUEST],
        |                  shouldRequestStatusIn: [PENDING],
        |                  isSeen: false
        |              }]) {
        |        __typename
        |        totalCount
        |      }
        |      meetingRequests: Core_requests(cursor: {first: 25}, filters: [{
        |                    shouldRequestStatusIn: [PENDING],
        |                    shouldRequestTypeIn: [MEETING_REQUEST]
        |                }]) {
        |          __typename
        |          totalCount
        |          nodes {
        |            __typename
        |            ...MeetingRequest
        |          }
        |        }
        |        meetingRequestsUnseenCount: Core_requests(filters: [{
        |                      shouldRequestTypeIn: [MEETING_REQUEST],
        |                      shouldRequestStatusIn: [PENDING],
        |                      isSeen: false
        |                  }]) {
        |            __typename
        |            totalCount
        |          }
        |        }
        |fragment PageInfoBis on Core_PageInfo {
        |  __typename
        |  startCursor
        |  endCursor
        |  hasNextPage
        |  hasPreviousPage
        |}
        |fragment Activity on Core_ActivityInterface {
        |  __typename
        |  id
        |  date: sentAt(format: ISO8601)
        |  seen
        |  ...ConnectionActivity
        |  ...MeetingActivity
        |  ...ScannedConnectionActivity
        |  ...SessionActivity
        |  ...CustomActivity
        |  ...ExhibitorMeetingAssignedActivity
        |  ...ExhibitorMeetingUnassignedActivity
        |}
        |fragment ConnectionActivity on Core_ConnectionRequestActivity {
        |  __typename
        |  request {
        |    __typename
        |    ...RequestInterface
        |  }
        |  connectionKind: kind
        |}
        |fragment MeetingActivity on Core_MeetingActivity {
        |  __typename
        |  meeting {
        |    __typename
        |    id
        |    withPerson {
        |      __typename
        |      ...BasicEventPersonInfo
        |    }
        |    event {
        |      __typename
        |      ...EventBasicInfo
        |    }
        |    beginsAt(format: ISO8601)
        |    endsAt(format: ISO8601)
        |    status
        |    place {
        |      __typename
        |      name
        |      group
        |      isVirtual
        |    }
        |  }
        |  meetingKind: kind
        |}
        |fragment ScannedConnectionActivity on Core_ConnectionScanActivity {
        |  __typename
        |  scan {
        |    __typename
        |    user {
        |      __typename
        |      ...BasicUserInfo
        |    }
        |    eventPerson {
        |      __typename
        |      ...BasicEventPersonInfo
        |    }
        |    scannedAt
        |  }
        |  kind
        |}
        |fragment SessionActivity on Core_PlanningActivity {
        |  __typename
        |  session: planning {
        |    __typename
        |    ...Session
        |  }
        |  sessionKind: kind
        |}
        |fragment CustomActivity on Core_CustomActivity {
        |  __typename
        |  content {
        |    __typename
        |    title
        |    message
        |  }
        |  resource {
        |    __typename
        |    ... on Core_Planning {
        |      id: _id
        |      title
        |      beginsAt(format: ISO8601)
        |      endsAt(format: ISO8601)
        |      event {
        |        __typename
        |        ...EventBasicInfo
        |      }
        |    }
        |    ... on Core_Exhibitor {
        |      id: _id
        |      name
        |      logoUrl
        |      description
        |      _event: event {
        |        __typename
        |        ...EventBasicInfo
        |      }
        |    }
        |    ... on Core_Event {
        |      ...EventBasicInfo
        |    }
        |    ... on Core_ActivityRedirectUrl {
        |      url
        |    }
        |  }
        |}
        |fragment ExhibitorMeetingAssignedActivity on Core_ExhibitorMeetingAssignedActivity {
        |  __typename
        |  meeting: meetingV2 {
        |    __typename
        |    ...Meeting
        |  }
        |  exhibitor {
        |    __typename
        |    ...BasicExhibitorInfo
        |    htmlDescription
        |    event {
        |      __typename
        |      ...EventBasicInfo
        |    }
        |  }
        |  withPerson {
        |    __typename
        |    ...BasicEventPersonInfo
        |  }
        |  meetingAssignedKind: kind
        |}
        |fragment ExhibitorMeetingUnassignedActivity on Core_ExhibitorMeetingUnassignedActivity {
        |  __typename
        |  meeting: meetingV2 {
        |    __typename
        |    ...Meeting
        |  }
        |  exhibitor {
        |    __typename
        |    ...BasicExhibitorInfo
        |    htmlDescription
        |    event {
        |      __typename
        |      ...EventBasicInfo
        |    }
        |  }
        |  requesterEventPerson {
        |    __typename
        |    ...BasicEventPersonInfo
        |  }
        |  meetingUrl
        |  meetingUnassignedKind: kind
        |}
        |fragment RequestInterface on Core_RequestInterface {
        |  __typename
        |  id
        |  user {
        |    __typename
        |    ...BasicUserInfo
        |  }
        |  eventPerson {
        |    __typename
        |    ...BasicEventPersonInfo
        |  }
        |  event {
        |    __typename
        |    ...EventBasicInfo
        |  }
        |  message
        |  sentAt(format: ISO8601)
        |  seen
        |  status
        |}
        |fragment BasicUserInfo on Core_PublicUserInterface {
        |  __typename
        |  id: _id
        |  ...BasicPersonInfo
        |}
        |fragment BasicPersonInfo on Core_PublicPersonInterface {
        |  __typename
        |  firstName
        |  lastName
        |  jobTitle
        |  organization
        |  photoUrl(size: ORIGINAL)
        |  photoThumbnail: photoUrl(size: SMALL)
        |  userStatus
        |  userInfo {
        |    __typename
        |    ...UserInfo
        |  }
        |}
        |fragment UserInfo on Core_UserInfo {
        |  __typename
        |  hasReceivedRequest
        |  hasSentRequest
        |  isConnected
        |  isSelf
        |  isUser
        |  presenceStatus
        |}
        |fragment BasicEventPersonInfo on Core_EventPerson {
        |  __typename
        |  id
        |  userId
        |  firstName
        |  lastName
        |  jobTitle
        |  organization
        |  event {
        |    __typename
        |    ...EventBasicInfo
        |  }
        |  photoUrl
        |  userInfo {
        |    __typename
        |    ...UserInfo
        |  }
        |  type {
        |    __typename
        |    value
        |  }
        |}
        |fragment EventBasicInfo on Core_Event {
        |  __typename
        |  id: _id
        |  title
        |  beginsAt(format: ISO8601)
        |  bannerUrl
        |  endsAt(format: ISO8601)
        |  type
        |  timezone
        |  contents {
        |    __typename
        |    views {
        |      __typename
        |      ...MyVisitEventView
        |    }
        |  }
        |  userStatus {
        |    __typename
        |    isAdmin
        |    isAttending
        |  }
        |  canRegister
        |  ticketUrl
        |}
        |fragment MyVisitEventView on Core_EventMyVisitView {
        |  __typename
        |  tabs
        |}
        |fragment Session on Core_Planning {
        |  __typename
        |  id: _id
        |  title
        |  beginsAt(format: ISO8601)
        |  endsAt(format: ISO8601)
        |  evaluation {
        |    __typename
        |    grade
        |    comment
        |  }
        |  event {
        |    __typename
        |    ...EventBasicInfo
        |  }
        |}
        |fragment Meeting on Core_Meeting {
        |  __typename
        |  id
        |  beginsAt(format: ISO8601)
        |  endsAt(format: ISO8601)
        |  place {
        |    __typename
        |    ...MeetingPlace
        |  }
        |  status
        |  userRating
        |  event {
        |    __typename
        |    title
        |  }
        |  participants {
        |    __typename
        |    ...MeetingParticipant
        |  }
        |}
        |fragment MeetingPlace on Core_MeetingPlace {
        |  __typename
        |  id
        |  name
        |  group
        |  capacity
        |  remainingPlaces
        |  isVirtual
        |}
        |fragment MeetingParticipant on Core_MeetingParticipant {
        |  __typename
        |  exhibitor {
        |    __typename
        |    ...BasicExhibitorInfo
        |  }
        |  person {
        |    __typename
        |    ...BasicEventPersonInfo
        |  }
        |}
        |fragment BasicExhibitorInfo on Core_Exhibitor {
        |  __typename
        |  id: _id
        |  name
        |  description
        |  logoUrl
        |  booth
        |  type
        |  event {
        |    __typename
        |    ...EventBasicInfo
        |  }
        |  isBookmarked
        |  groupBy {
        |    __typename
        |    name
        |  }
        |}
        |fragment ConnectionRequest on Core_ConnectionRequestReceived {
        |  __typename
        |  id
        |  user {
        |    __typename
        |    ...BasicUserInfo
        |  }
        |  eventPerson {
        |    __typename
        |    ...BasicEventPersonInfo
        |  }
        |  message
        |  date: sentAt(format: ISO8601)
        |  seen
        |  status
        |}
        |fragment MeetingRequest on Core_MeetingRequestReceived {
        |  __typename
        |  id
        |  user {
        |    __typename
        |    ...BasicUserInfo
        |  }
        |  eventPerson {
        |    __typename
        |    ...BasicEventPersonInfo
        |  }
        |  message
        |  date: sentAt(format: ISO8601)
        |  seen
        |  status
        |  meeting {
        |    __typename
        |    id
        |    beginsAt(format: ISO8601)
        |    endsAt(format: ISO8601)
        |    status
        |    place {
        |      __typename
        |      id
        |      name
        |      group
        |    }
        |    event {
        |      __typename
        |      ...EventBasicInfo
        |    }
        |    exhibitor {
        |      __typename
        |      name
        |    }
        |  }
        |}
         """.trimMargin()
    )

    /**
     * Returned by name(). The string matches the operation name that follows query in
     * QUERY_DOCUMENT.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "NotificationsQuery"
    }
  }
}
