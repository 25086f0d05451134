/*
 * Fetches, for one event, the signed-in user's bookmarked sessions and meetings in a single
 * request, and turns the JSON answer into the Data tree below. The eventId given to the
 * constructor feeds the variables object, and both root fields refer to it by name as their
 * argument. An answer goes from parse (ByteString to Buffer to BufferedSource) into
 * SimpleOperationResponseParser, which calls responseFieldMapper and then Data.invoke, and each
 * Planning and Meeting_ is built from its own reader. Each marshaller walks the same fields in the
 * same order to write the tree back out.
 */
package com.dravono.apps.android.coreapi.meetings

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
import com.dravono.apps.android.coreapi.fragment.BasicExhibitorInfo
import com.dravono.apps.android.coreapi.fragment.EventBasicInfo
import com.dravono.apps.android.coreapi.fragment.Meeting
import com.dravono.apps.android.coreapi.fragment.MeetingParticipant
import com.dravono.apps.android.coreapi.fragment.MeetingPlace
import com.dravono.apps.android.coreapi.fragment.MyVisitEventView
import com.dravono.apps.android.coreapi.fragment.PageInfo
import com.dravono.apps.android.coreapi.fragment.PlanningStream
import com.dravono.apps.android.coreapi.fragment.ProgramBasicInfo
import com.dravono.apps.android.coreapi.fragment.UserInfo
import com.dravono.apps.android.coreapi.type.Core_BookedMeetingStatus
import com.dravono.apps.android.coreapi.type.CustomType
import java.io.IOException
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * The user's schedule at an event (My Visit): the sessions they bookmarked and the meetings they
 * take part in, each meeting with the user's side of it (asked, asked of them, confirmed).
 */
data class MyScheduleQuery(
  val eventId: String
) : Query<MyScheduleQuery.Data, MyScheduleQuery.Data, Operation.Variables> {
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    // A plain name-to-value map of the variables; it must list the same names the marshaller
    // writes, which here is just eventId.
    override fun valueMap(): Map<String, Any?> = mapOf("eventId" to eventId)

    // Writes eventId as the ID custom scalar, so the scalar adapters passed to composeRequestBody
    // decide its JSON form.
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller.invoke { writer ->
      writer.writeCustom("eventId", CustomType.ID, eventId)
    }
  }

  override fun variables(): Operation.Variables = variables

  override fun operationId(): String = OPERATION_ID

  override fun queryDocument(): String = QUERY_DOCUMENT

  override fun wrapData(data: Data?): Data? = data

  override fun name(): OperationName = OPERATION_NAME

  /**
   * The hook SimpleOperationResponseParser uses to build Data from the response's data object.
   */
  override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper.invoke { reader -> Data(reader) }

  /**
   * Every other parse overload ends here.
   */
  @Throws(IOException::class)
  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  /**
   * Copies the bytes into a fresh okio Buffer, which is itself a BufferedSource, and hands it to
   * the source overload.
   */
  @Throws(IOException::class)
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      parse(Buffer().write(byteString), scalarTypeAdapters)

  @Throws(IOException::class)
  override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

  /**
   * Same as the two-argument form with ScalarTypeAdapters.DEFAULT.
   */
  @Throws(IOException::class)
  override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

  /**
   * autoPersistQuery is false and withQueryDocument is true, so the body carries the full query
   * text.
   */
  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
      OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters)

  override fun composeRequestBody(): ByteString = composeRequestBody(ScalarTypeAdapters.DEFAULT)

  override fun composeRequestBody(
    autoPersistQuery: Boolean,
    withQueryDocument: Boolean,
    scalarTypeAdapters: ScalarTypeAdapters
  ): ByteString = OperationRequestBodyComposer.compose(this, autoPersistQuery, withQueryDocument, scalarTypeAdapters)

  /**
   * Neither list may be null and neither may hold a null item: invoke throws NullPointerException
   * otherwise, so an empty schedule must come as empty lists, not null.
   */
  data class Data(
    val plannings: List<Planning>,
    val meetings: List<Meeting_>
  ) : Operation.Data {
    // Writes each list under the same RESPONSE_FIELDS entries invoke reads, and each item through
    // its own marshaller; the null-safe forEach only guards the lambda's nullable parameter.
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeList(RESPONSE_FIELDS[0], plannings) { items, listWriter ->
        items?.forEach { listWriter.writeObject(it.marshaller()) }
      }
      writer.writeList(RESPONSE_FIELDS[1], meetings) { items, listWriter ->
        items?.forEach { listWriter.writeObject(it.marshaller()) }
      }
    }

    companion object {
      /**
       * An argument map shared by both root fields: it holds a reference to the eventId variable,
       * resolved against variables(), not the value itself.
       */
      private val EVENT_ID = mapOf("eventId" to mapOf("kind" to "Variable", "variableName" to "eventId"))

      /**
       * Index 0 is plannings and index 1 is meetings; invoke and the marshaller both index by
       * position, so change the order in all three places together. The second argument is the
       * server field behind the alias, and false marks the list as non-null.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forList("plannings", "Core_myBookmarkedPlannings", EVENT_ID, false, null),
        ResponseField.forList("meetings", "Core_myMeetings", EVENT_ID, false, null))

      /**
       * Reads each list item as an object and builds it with that type's invoke; the !! after
       * readList rejects a null list, and map { it!! } rejects null items.
       */
      operator fun invoke(reader: ResponseReader): Data = Data(
        reader.readList(RESPONSE_FIELDS[0]) { item -> item.readObject { Planning(it) } }!!.map { it!! },
        reader.readList(RESPONSE_FIELDS[1]) { item -> item.readObject { Meeting_(it) } }!!.map { it!! })
    }
  }

  /** A bookmarked session. */
  data class Planning(
    val __typename: String = "Core_Planning",
    val programBasicInfo: ProgramBasicInfo
  ) {
    /**
     * Writes __typename, then the fragment's own fields into the same object, matching the flat
     * JSON shape that the ...ProgramBasicInfo spread produces.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeFragment(programBasicInfo.marshaller())
    }

    companion object {
      /**
       * The fragment entry carries no conditions, so invoke reads ProgramBasicInfo from the same
       * object as __typename.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forFragment("__typename", "__typename", null))

      /**
       * Both __typename and the fragment must be present; if either is missing, the !! throws
       * NullPointerException.
       */
      operator fun invoke(reader: ResponseReader): Planning = Planning(
        reader.readString(RESPONSE_FIELDS[0])!!,
        reader.readFragment(RESPONSE_FIELDS[1]) { ProgramBasicInfo(it) }!!)
    }
  }

  /** A meeting, with the user's side of it. */
  data class Meeting_(
    val __typename: String = "Core_Meeting",
    val viewerStatus: Core_BookedMeetingStatus,
    val meeting: Meeting
  ) {
    /**
     * Writes the enum back as its rawValue string, the same form invoke reads.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeString(RESPONSE_FIELDS[1], viewerStatus.rawValue)
      writer.writeFragment(meeting.marshaller())
    }

    companion object {
      /**
       * viewerStatus is declared with forEnum but read with readString; invoke matches the raw
       * string to the enum.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forEnum("viewerStatus", "viewerStatus", null, false, null),
        ResponseField.forFragment("__typename", "__typename", null))

      /**
       * Matches the raw status by rawValue. A value that Core_BookedMeetingStatus does not list,
       * for example "X", becomes UNKNOWN__ instead of failing, so a status the app does not know
       * still parses.
       */
      operator fun invoke(reader: ResponseReader): Meeting_ = Meeting_(
        reader.readString(RESPONSE_FIELDS[0])!!,
        reader.readString(RESPONSE_FIELDS[1])!!.let { raw -> Core_BookedMeetingStatus.values().firstOrNull { it.rawValue == raw } ?: Core_BookedMeetingStatus.UNKNOWN__ },
        reader.readFragment(RESPONSE_FIELDS[2]) { Meeting(it) }!!)
    }
  }

  companion object {
    /**
     * The identifier returned by operationId() for this document.
     */
    const val OPERATION_ID: String = "6d1c0f3e2b9a4c7d8e5f60718293a4b5c6d7e8f90a1b2c3d4e5f60718293a4b5"

    /**
     * Appends the definition of each fragment listed after the query text, because GraphQL rejects
     * a document that spreads a fragment it does not define; minify then collapses the whitespace.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
      """
      |query MyScheduleQuery(${'$'}eventId: ID!) {
      |  plannings: Core_myBookmarkedPlannings(eventId: ${'$'}eventId) {
      |    __typename
      |    ...ProgramBasicInfo
      |  }
      |  meetings: Core_myMeetings(eventId: ${'$'}eventId) {
      |    __typename
      |    viewerStatus
      |    ...Meeting
      |  }
      |}
      """.trimMargin() +
        ProgramBasicInfo.FRAGMENT_DEFINITION + PageInfo.FRAGMENT_DEFINITION + PlanningStream.FRAGMENT_DEFINITION +
        Meeting.FRAGMENT_DEFINITION + MeetingPlace.FRAGMENT_DEFINITION + MeetingParticipant.FRAGMENT_DEFINITION +
        BasicExhibitorInfo.FRAGMENT_DEFINITION + BasicEventPersonInfo.FRAGMENT_DEFINITION +
        EventBasicInfo.FRAGMENT_DEFINITION + MyVisitEventView.FRAGMENT_DEFINITION + UserInfo.FRAGMENT_DEFINITION
    )

    /**
     * The name reported by name(); it matches the operation name in QUERY_DOCUMENT.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "MyScheduleQuery"
    }
  }
}
