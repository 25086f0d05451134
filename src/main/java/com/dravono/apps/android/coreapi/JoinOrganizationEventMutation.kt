/*
 * Builds the request for the Core_joinOrganizationEvent GraphQL mutation with one eventId
 * variable, and turns the server's JSON reply into typed objects. A caller creates the mutation
 * with an eventId. The Apollo runtime then asks it for the query document, variables and request
 * body. Later it hands response bytes to parse, which reaches SimpleOperationResponseParser and
 * then Data.invoke through responseFieldMapper. Parsing descends Data, Core_joinOrganizationEvent,
 * Event or Error, then Fragments, each level reading its own RESPONSE_FIELDS from the reader it is
 * given. The marshaller methods walk the same tree in the same order to write the objects back
 * out.
 */
package com.dravono.apps.android.coreapi

import com.dravono.apps.android.coreapi.fragment.EventBasicInfo
import com.dravono.apps.android.coreapi.fragment.PayloadError
import com.dravono.apps.android.coreapi.type.CustomType
import com.apollographql.apollo.api.Mutation
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.ScalarTypeAdapters
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import com.apollographql.apollo.api.internal.ResponseReader
import com.apollographql.apollo.api.internal.ResponseWriter
import com.apollographql.apollo.api.internal.QueryDocumentMinifier
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * Only eventId takes part in the data class equals, hashCode and copy, because the variables
 * object below is not a constructor property; two mutations with the same eventId compare equal.
 */
data class JoinOrganizationEventMutation(
  val eventId: String
) : Mutation<JoinOrganizationEventMutation.Data, JoinOrganizationEventMutation.Data, Operation.Variables> {
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    override fun marshaller(): InputFieldMarshaller = object : InputFieldMarshaller {
      override fun marshal(writer: InputFieldWriter) {
        // Written as the custom ID scalar, so the adapter for CustomType.ID in the given
        // ScalarTypeAdapters decides its JSON form; the name must match $eventId in
        // QUERY_DOCUMENT.
        writer.writeCustom("eventId", CustomType.ID, this@JoinOrganizationEventMutation.eventId)
      }
    }

    // Holds the same single entry as the marshaller as a plain map, e.g. eventId "42" gives
    // {eventId=42}.
    override fun valueMap(): Map<String, kotlin.Any> = mutableMapOf<String, kotlin.Any>(
      "eventId" to this@JoinOrganizationEventMutation.eventId
    )
  }

  /**
   * Passes autoPersistQueries=false and withQueryDocument=true, so this body is composed with the
   * full minified document and without automatic persisted queries.
   */
  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString = OperationRequestBodyComposer.compose(this,false,true,scalarTypeAdapters)

  /**
   * Delegates with ScalarTypeAdapters.DEFAULT, so the ID variable is encoded by the default
   * adapters.
   */
  override fun composeRequestBody(): ByteString = composeRequestBody(ScalarTypeAdapters.DEFAULT)

  /**
   * Lets the caller choose both flags, which the shorter overloads fix to false and true.
   */
  override fun composeRequestBody(
    autoPersistQueries: Boolean,
    withQueryDocument: Boolean,
    scalarTypeAdapters: ScalarTypeAdapters
  ): ByteString = OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters)

  override fun name(): OperationName = JoinOrganizationEventMutation.OPERATION_NAME

  /**
   * Returns the same literal as OPERATION_ID in the companion; if either changes, the two must be
   * kept identical.
   */
  override fun operationId(): String = "d1df0f31d055f14f3247876f8c80658a9fe7bf90faa3e5a94e6890def1fbb170"

  override fun queryDocument(): String = JoinOrganizationEventMutation.QUERY_DOCUMENT

  /**
   * Creates a new mapper on each call; parsing of the data object starts at Data.invoke, the root
   * of the response tree.
   */
  override fun responseFieldMapper(): ResponseFieldMapper<Data> = object :
      ResponseFieldMapper<Data> {
    override fun map(responseReader: ResponseReader): Data = Data.invoke(responseReader)
  }

  override fun variables(): Operation.Variables = variables

  /**
   * Every parse overload ends here, passing this operation to the library parser together with the
   * adapters used for custom scalars.
   */
  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> = SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> {
    // Copies the bytes into an okio Buffer, which is a BufferedSource, so the source-based
    // overload does the actual parsing.
    val buffer = Buffer().write(byteString)
    return parse(buffer, scalarTypeAdapters)
  }

  override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

  /**
   * Data serves as both the data type and the wrapped type, so the value is returned unchanged,
   * null included.
   */
  override fun wrapData(data: Data?): JoinOrganizationEventMutation.Data? = data

  /**
   * One entry of the payload's errors list; the __typename default applies only when built by
   * hand, since invoke always takes the value from the response.
   */
  data class Error(
    val __typename: String = "Core_PayloadError",
    val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller = object : ResponseFieldMarshaller {
      override fun marshal(writer: ResponseWriter) {
        writer.writeString(RESPONSE_FIELDS[0], this@Error.__typename)
        // The fragment's fields go into the same writer after __typename, so an error stays one
        // flat JSON object rather than a nested one.
        this@Error.fragments.marshaller().marshal(writer)
      }
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("__typename", "__typename", null, false, null)
      )

      operator fun invoke(reader: ResponseReader): Error {
        // The !! throws NullPointerException if the reply has no __typename, which this field
        // marks as non-optional.
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        // Reads the fragment from the same reader, that is, the same JSON object that held
        // __typename.
        val fragments = Fragments.invoke(reader)
        return Error(
          __typename = __typename,
          fragments = fragments
        )
      }

      fun Mapper(): ResponseFieldMapper<Error> = object : ResponseFieldMapper<Error> {
        override fun map(responseReader: ResponseReader): JoinOrganizationEventMutation.Error = Error.invoke(responseReader)
      }
    }

    data class Fragments(
      val payloadError: PayloadError
    ) {
      fun marshaller(): ResponseFieldMarshaller = object : ResponseFieldMarshaller {
        override fun marshal(writer: ResponseWriter) {
          writer.writeFragment(this@Fragments.payloadError.marshaller())
        }
      }

      companion object {
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forFragment("__typename", "__typename", null)
        )

        operator fun invoke(reader: ResponseReader): Fragments {
          // readFragment passes the current object to PayloadError.invoke; if the result is null,
          // the !! below throws, so no Fragments can exist without a PayloadError.
          val payloadError = reader.readFragment<PayloadError>(RESPONSE_FIELDS[0]) {
            PayloadError.invoke(it)
          }

          return Fragments(
            payloadError = payloadError!!
          )
        }

        fun Mapper(): ResponseFieldMapper<Fragments> = object : ResponseFieldMapper<Fragments> {
          override fun map(responseReader: ResponseReader): JoinOrganizationEventMutation.Error.Fragments = Fragments.invoke(responseReader)
        }
      }
    }
  }

  /**
   * Event part of the payload, read and written exactly like Error but carrying EventBasicInfo as
   * its fragment.
   */
  data class Event(
    val __typename: String = "Core_Event",
    val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller = object : ResponseFieldMarshaller {
      override fun marshal(writer: ResponseWriter) {
        writer.writeString(RESPONSE_FIELDS[0], this@Event.__typename)
        this@Event.fragments.marshaller().marshal(writer)
      }
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("__typename", "__typename", null, false, null)
      )

      operator fun invoke(reader: ResponseReader): Event {
        // The !! throws if __typename is missing, before any fragment field is read.
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val fragments = Fragments.invoke(reader)
        return Event(
          __typename = __typename,
          fragments = fragments
        )
      }

      fun Mapper(): ResponseFieldMapper<Event> = object : ResponseFieldMapper<Event> {
        override fun map(responseReader: ResponseReader): JoinOrganizationEventMutation.Event = Event.invoke(responseReader)
      }
    }

    data class Fragments(
      val eventBasicInfo: EventBasicInfo
    ) {
      fun marshaller(): ResponseFieldMarshaller = object : ResponseFieldMarshaller {
        override fun marshal(writer: ResponseWriter) {
          writer.writeFragment(this@Fragments.eventBasicInfo.marshaller())
        }
      }

      companion object {
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forFragment("__typename", "__typename", null)
        )

        operator fun invoke(reader: ResponseReader): Fragments {
          // If EventBasicInfo yields null, the !! below throws out of invoke instead of building
          // an Event with a missing fragment.
          val eventBasicInfo = reader.readFragment<EventBasicInfo>(RESPONSE_FIELDS[0]) {
            EventBasicInfo.invoke(it)
          }

          return Fragments(
            eventBasicInfo = eventBasicInfo!!
          )
        }

        fun Mapper(): ResponseFieldMapper<Fragments> = object : ResponseFieldMapper<Fragments> {
          override fun map(responseReader: ResponseReader): JoinOrganizationEventMutation.Event.Fragments = Fragments.invoke(responseReader)
        }
      }
    }
  }

  /**
   * Payload of the mutation: event and errors are both optional, so a reply may carry either one,
   * both or neither, and callers must check each for null.
   */
  data class Core_joinOrganizationEvent(
    val __typename: String = "Core_JoinOrganizationEventPayload",
    val event: Event?,
    val errors: List<Error>?
  ) {
    fun marshaller(): ResponseFieldMarshaller = object : ResponseFieldMarshaller {
      override fun marshal(writer: ResponseWriter) {
        writer.writeString(RESPONSE_FIELDS[0], this@Core_joinOrganizationEvent.__typename)
        // When event is null, a null marshaller is passed for the event field.
        writer.writeObject(RESPONSE_FIELDS[1], this@Core_joinOrganizationEvent.event?.marshaller())
        // For a null errors list, the lambda's forEach does nothing; otherwise each Error's
        // marshaller writes one list item in order.
        writer.writeList(RESPONSE_FIELDS[2], this@Core_joinOrganizationEvent.errors) { value, listItemWriter ->
          value?.forEach { value_ ->
            listItemWriter.writeObject(value_.marshaller())
          }
        }
      }
    }

    companion object {
      /**
       * invoke and marshaller both address these entries by index 0 to 2, so adding or reordering
       * one means updating both; the true flags mark event and errors as optional.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forObject("event", "event", null, true, null),
        ResponseField.forList("errors", "errors", null, true, null)
      )

      operator fun invoke(reader: ResponseReader): Core_joinOrganizationEvent {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val event = reader.readObject<Event>(RESPONSE_FIELDS[1]) {
          Event.invoke(it)
        }
        // Each list item is read as an Error object. The map then turns List<Error?> into
        // List<Error>, throwing on any null element, while a null list stays null. E.g. [e1, null]
        // throws and [] gives an empty list.
        val errors = reader.readList<Error>(RESPONSE_FIELDS[2]) {
          it.readObject<Error>{
            Error.invoke(it)
          }
        }?.map {
          it!!
        }
        return Core_joinOrganizationEvent(
          __typename = __typename,
          event = event,
          errors = errors
        )
      }

      fun Mapper(): ResponseFieldMapper<Core_joinOrganizationEvent> = object : ResponseFieldMapper<Core_joinOrganizationEvent> {
        override fun map(responseReader: ResponseReader): JoinOrganizationEventMutation.Core_joinOrganizationEvent = Core_joinOrganizationEvent.invoke(responseReader)
      }
    }
  }

  /**
   * Root of the response; its single field is non-optional, so a reply without it fails in invoke.
   */
  data class Data(
    val core_joinOrganizationEvent: Core_joinOrganizationEvent
  ) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller = object : ResponseFieldMarshaller {
      override fun marshal(writer: ResponseWriter) {
        writer.writeObject(RESPONSE_FIELDS[0], this@Data.core_joinOrganizationEvent.marshaller())
      }
    }

    companion object {
      /**
       * The arguments map mirrors input: {eventId: $eventId} in the document, with the value
       * marked as a Variable named eventId rather than a literal.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forObject("Core_joinOrganizationEvent", "Core_joinOrganizationEvent", mapOf<String, Any>(
          "input" to mapOf<String, Any>(
            "eventId" to mapOf<String, Any>(
              "kind" to "Variable",
              "variableName" to "eventId"
            )
          )
        ), false, null)
      )

      operator fun invoke(reader: ResponseReader): Data {
        val core_joinOrganizationEvent = reader.readObject<Core_joinOrganizationEvent>(RESPONSE_FIELDS[0]) {
          Core_joinOrganizationEvent.invoke(it)
        }

        return Data(
          core_joinOrganizationEvent = core_joinOrganizationEvent!!
        )
      }

      fun Mapper(): ResponseFieldMapper<Data> = object : ResponseFieldMapper<Data> {
        override fun map(responseReader: ResponseReader): JoinOrganizationEventMutation.Data = Data.invoke(responseReader)
      }
    }
  }

  companion object {
    const val OPERATION_ID: String =
        "d1df0f31d055f14f3247876f8c80658a9fe7bf90faa3e5a94e6890def1fbb170"

    /**
     * Minified once, when the companion is initialised. \$ escapes the dollar sign in Kotlin
     * strings so $eventId is sent literally. The EventBasicInfo, MyVisitEventView and PayloadError
     * definitions are appended because GraphQL requires every spread fragment to be defined in the
     * same document, including the one nested inside EventBasicInfo.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
     "mutation JoinOrganizationEventMutation(\$eventId:ID!) {\n" +
        "  Core_joinOrganizationEvent(input: {eventId: \$eventId}) {\n" +
        "    __typename\n" +
        "    event {\n" +
        "      __typename\n" +
        "      ...EventBasicInfo\n" +
        "    }\n" +
        "    errors {\n" +
        "      __typename\n" +
        "      ...PayloadError\n" +
        "    }\n" +
        "  }\n" +
        "}\n" +
        "fragment EventBasicInfo on Core_Event {\n" +
        "  __typename\n" +
        "  id: _id\n" +
        "  title\n" +
        "  beginsAt(format: ISO8601)\n" +
        "  bannerUrl\n" +
        "  endsAt(format: ISO8601)\n" +
        "  type\n" +
        "  timezone\n" +
        "  contents {\n" +
        "    __typename\n" +
        "    views {\n" +
        "      __typename\n" +
        "      ...MyVisitEventView\n" +
        "    }\n" +
        "  }\n" +
        "  userStatus {\n" +
        "    __typename\n" +
        "    isAdmin\n" +
        "    isAttending\n" +
        "  }\n" +
        "  canRegister\n" +
        "  ticketUrl\n" +
        "}\n" +
        "fragment MyVisitEventView on Core_EventMyVisitView {\n" +
        "  __typename\n" +
        "  tabs\n" +
        "}\n" +
        "fragment PayloadError on Core_PayloadError {\n" +
        "  __typename\n" +
        "  code\n" +
        "  message\n" +
        "}"
    )

    /**
     * The returned name matches the operation name declared in QUERY_DOCUMENT.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "JoinOrganizationEventMutation"
    }
  }
}
