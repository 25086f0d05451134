/*
 * Loads the free meeting slots for a person or exhibitor at an event as a non-null list of Slot,
 * each carrying its times, event and places. The three constructor values are sent as variables on
 * every request, nulls included. Each parse overload ends in SimpleOperationResponseParser, which
 * calls responseFieldMapper so that Data reads the slots list and Slot reads each element. Slot's
 * event and places come from the EventBasicInfo and MeetingPlace fragment types, whose definitions
 * QUERY_DOCUMENT appends.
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
import com.dravono.apps.android.coreapi.fragment.EventBasicInfo
import com.dravono.apps.android.coreapi.fragment.MeetingPlace
import com.dravono.apps.android.coreapi.fragment.MyVisitEventView
import com.dravono.apps.android.coreapi.type.CustomType
import java.io.IOException
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * The free meeting slots of a person (userId) or an exhibitor at an event, each with the meeting
 * places that have room left at its time.
 */
data class MeetingSlotsQuery(
  val userId: String?,
  val exhibitorId: String?,
  val eventId: String
) : Query<MeetingSlotsQuery.Data, MeetingSlotsQuery.Data, Operation.Variables> {
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    // userId and exhibitorId stay as null entries rather than being dropped, matching the nullable
    // ID variables of the document.
    override fun valueMap(): Map<String, Any?> = mapOf("userId" to userId, "exhibitorId" to exhibitorId, "eventId" to eventId)

    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller.invoke { writer ->
      writer.writeCustom("userId", CustomType.ID, userId)
      writer.writeCustom("exhibitorId", CustomType.ID, exhibitorId)
      writer.writeCustom("eventId", CustomType.ID, eventId)
    }
  }

  override fun variables(): Operation.Variables = variables

  override fun operationId(): String = OPERATION_ID

  override fun queryDocument(): String = QUERY_DOCUMENT

  override fun wrapData(data: Data?): Data? = data

  override fun name(): OperationName = OPERATION_NAME

  /**
   * Invoked by the parser with a reader on the data object.
   */
  override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper.invoke { reader -> Data(reader) }

  @Throws(IOException::class)
  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  /**
   * Copies the bytes into an okio Buffer to reuse the BufferedSource overload.
   */
  @Throws(IOException::class)
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      parse(Buffer().write(byteString), scalarTypeAdapters)

  @Throws(IOException::class)
  override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

  @Throws(IOException::class)
  override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

  /**
   * Auto-persisting off with the query text included; the no-argument form below uses the default
   * adapters.
   */
  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
      OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters)

  override fun composeRequestBody(): ByteString = composeRequestBody(ScalarTypeAdapters.DEFAULT)

  override fun composeRequestBody(
    autoPersistQuery: Boolean,
    withQueryDocument: Boolean,
    scalarTypeAdapters: ScalarTypeAdapters
  ): ByteString = OperationRequestBodyComposer.compose(this, autoPersistQuery, withQueryDocument, scalarTypeAdapters)

  data class Data(val slots: List<Slot>) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeList(RESPONSE_FIELDS[0], slots) { items, listWriter ->
        items?.forEach { listWriter.writeObject(it.marshaller()) }
      }
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forList("slots", "Core_meetingSlots", mapOf(
          "userId" to mapOf("kind" to "Variable", "variableName" to "userId"),
          "exhibitorId" to mapOf("kind" to "Variable", "variableName" to "exhibitorId"),
          "eventId" to mapOf("kind" to "Variable", "variableName" to "eventId")), false, null))

      /**
       * Both the list and each element must be present: a null list or a null slot throws through
       * !!, so an empty list is the only way to say there are no slots.
       */
      operator fun invoke(reader: ResponseReader): Data =
        Data(reader.readList(RESPONSE_FIELDS[0]) { item -> item.readObject { Slot(it) } }!!.map { it!! })
    }
  }

  /** A free slot: its time, its event and the places left. */
  data class Slot(
    val __typename: String = "Core_MeetingSlot",
    val id: String,
    val beginsAt: String,
    val endsAt: String,
    val event: EventBasicInfo,
    val places: List<MeetingPlace>
  ) {
    /**
     * Writes in RESPONSE_FIELDS order; the casts to CustomTypeField hold because those three
     * entries are built with forCustomType.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, id)
      writer.writeCustom(RESPONSE_FIELDS[2] as ResponseField.CustomTypeField, beginsAt)
      writer.writeCustom(RESPONSE_FIELDS[3] as ResponseField.CustomTypeField, endsAt)
      // The event is written through EventBasicInfo's marshaller and each place through
      // MeetingPlace's.
      writer.writeObject(RESPONSE_FIELDS[4], event.marshaller())
      writer.writeList(RESPONSE_FIELDS[5], places) { items, listWriter ->
        items?.forEach { listWriter.writeObject(it.marshaller()) }
      }
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forCustomType("id", "id", null, false, CustomType.ID, null),
        ResponseField.forCustomType("beginsAt", "beginsAt", mapOf("format" to "ISO8601"), false, CustomType.CORE_DATETIME, null),
        ResponseField.forCustomType("endsAt", "endsAt", mapOf("format" to "ISO8601"), false, CustomType.CORE_DATETIME, null),
        ResponseField.forObject("event", "event", null, false, null),
        ResponseField.forList("places", "places", null, false, null))

      /**
       * Every field is required: the typename, id, both times, event and places each throw through
       * !! when missing, and so does a null place inside the list. For example, a slot whose
       * places is [] gives an empty list, not an error.
       */
      operator fun invoke(reader: ResponseReader): Slot = Slot(
        reader.readString(RESPONSE_FIELDS[0])!!,
        reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!,
        reader.readCustomType<String>(RESPONSE_FIELDS[2] as ResponseField.CustomTypeField)!!,
        reader.readCustomType<String>(RESPONSE_FIELDS[3] as ResponseField.CustomTypeField)!!,
        reader.readObject(RESPONSE_FIELDS[4]) { EventBasicInfo(it) }!!,
        reader.readList(RESPONSE_FIELDS[5]) { item -> item.readObject { MeetingPlace(it) } }!!.map { it!! })
    }
  }

  companion object {
    const val OPERATION_ID: String = "3f2a1b0c9d8e7f60514233a4b5c6d7e8f90a1b2c3d4e5f60718293a4b5c6d7e8"

    /**
     * Three fragment definitions are appended although the selection spreads only EventBasicInfo
     * and MeetingPlace directly. GraphQL rejects a fragment that is defined twice, used without a
     * definition, or defined but unused, so the appended set must match the spreads exactly,
     * including any spreads inside the appended fragments.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
      """
      |query MeetingSlotsQuery(${'$'}userId: ID, ${'$'}exhibitorId: ID, ${'$'}eventId: ID!) {
      |  slots: Core_meetingSlots(userId: ${'$'}userId, exhibitorId: ${'$'}exhibitorId, eventId: ${'$'}eventId) {
      |    __typename
      |    id
      |    beginsAt(format: ISO8601)
      |    endsAt(format: ISO8601)
      |    event {
      |      __typename
      |      ...EventBasicInfo
      |    }
      |    places {
      |      __typename
      |      ...MeetingPlace
      |    }
      |  }
      |}
      """.trimMargin() + EventBasicInfo.FRAGMENT_DEFINITION + MyVisitEventView.FRAGMENT_DEFINITION + MeetingPlace.FRAGMENT_DEFINITION
    )

    /**
     * Must match the operation name in the document.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "MeetingSlotsQuery"
    }
  }
}
