/*
 * Describes one GraphQL mutation that takes a single eventId variable, and turns its JSON response
 * back into typed objects. To build a request, this object is handed to
 * OperationRequestBodyComposer, which reads the query text, the operation name and the variables'
 * marshaller from it. A response goes through SimpleOperationResponseParser, which uses
 * responseFieldMapper to build Data; Data reads Core_joinPublicEvent, which reads an optional
 * Event and an optional list of Error, each holding its fragment object. Each nested type keeps a
 * RESPONSE_FIELDS array, and invoke reads and marshaller writes the entries in that array's order.
 * Every parse overload ends in the BufferedSource path, using ScalarTypeAdapters.DEFAULT unless
 * adapters are passed in.
 */
package com.dravono.apps.android.coreapi

import com.apollographql.apollo.api.internal.OperationRequestBodyComposer
import com.apollographql.apollo.api.internal.QueryDocumentMinifier
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader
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
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser

import java.io.IOException

import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * Only eventId takes part in equals, hashCode and copy, because variables is declared in the class
 * body; a copy with another eventId builds its own variables object bound to the new value.
 */
data class JoinPublicEventMutation(
  val eventId: String
) : Mutation<JoinPublicEventMutation.Data, JoinPublicEventMutation.Data, Operation.Variables> {
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    public override
        // The key "eventId" must match the $eventId variable in QUERY_DOCUMENT; a fresh map is
        // built on each call.
        fun valueMap(): Map<String, Any?> {
      val result = mutableMapOf<String, Any?>()
      result["eventId"] = eventId
      return result
    }

    public override
        // Writes eventId as the custom scalar CustomType.ID, so the ScalarTypeAdapters in use
        // decide how the string is encoded in the request JSON.
        fun marshaller(): InputFieldMarshaller {
      return InputFieldMarshaller { writer ->
        writer.writeCustom("eventId", CustomType.ID, eventId)
      }
    }
  }

  /**
   * Both shorter overloads pass autoPersistQueries = false and withQueryDocument = true, so the
   * full query text is sent.
   */
  override fun composeRequestBody(): ByteString = composeRequestBody(false, true, ScalarTypeAdapters.DEFAULT)

  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString = composeRequestBody(false, true,
      scalarTypeAdapters)

  /**
   * The composer pulls the name, query document and variables back out of this object through the
   * methods below.
   */
  override fun composeRequestBody(
    autoPersistQueries: Boolean,
    withQueryDocument: Boolean,
    scalarTypeAdapters: ScalarTypeAdapters
  ): ByteString = OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters)

  override fun name(): OperationName = OPERATION_NAME

  override fun operationId(): String = OPERATION_ID

  @Throws(IOException::class)
  override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

  @Throws(IOException::class)
  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> = SimpleOperationResponseParser.parse(source, this,
      scalarTypeAdapters)

  @Throws(IOException::class)
  override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

  @Throws(IOException::class)
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> {
    val buffer = Buffer()
    buffer.write(byteString)
    return parse(buffer, scalarTypeAdapters)
  }

  override fun queryDocument(): String = QUERY_DOCUMENT

  public override
      fun variables(): Operation.Variables = variables

  /**
   * Data(response) resolves to Data's companion invoke, which starts the nested reads.
   */
  override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { response ->
    Data(response)
  }

  /**
   * Data and the wrapped type are the same here, so the value passes through as is.
   */
  public override fun wrapData(data: Data?): Data? = data

  data class Event(
    val __typename: String = "Core_Event",
    val fragments: Fragments
  ) {
    /**
     * The fragment's fields are written into the same writer as __typename, at the same object
     * level rather than as a nested object.
     */
    public fun marshaller(): ResponseFieldMarshaller {
      return ResponseFieldMarshaller { writer ->
        writer.writeString(RESPONSE_FIELDS[0], this.__typename)
        this.fragments.marshaller().marshal(writer)
      }
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("__typename", "__typename", null, false, null))

      /**
       * The !! throws NullPointerException when __typename is absent; the fragment is then read
       * from the same reader, since its fields sit beside __typename.
       */
      operator fun invoke(reader: ResponseReader): Event {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val fragments = Fragments(reader)
        return Event(
          __typename = __typename,
          fragments = fragments
        )
      }

      fun Mapper(): ResponseFieldMapper<Event> {
        return ResponseFieldMapper { responseReader ->
          invoke(responseReader)
        }
      }
    }

    data class Fragments(
      val eventBasicInfo: EventBasicInfo
    ) {
      public fun marshaller(): ResponseFieldMarshaller {
        return ResponseFieldMarshaller { writer ->
          writer.writeFragment(this.eventBasicInfo.marshaller())
        }
      }

      companion object {
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forFragment("__typename", "__typename", null))

        operator fun invoke(reader: ResponseReader): Fragments {
          // The !! throws when the reader yields no EventBasicInfo for this object.
          val eventBasicInfo = reader.readFragment(RESPONSE_FIELDS[0]) { reader ->
            EventBasicInfo(reader)
          }!!
          return Fragments(eventBasicInfo)
        }

        fun Mapper(): ResponseFieldMapper<Fragments> {
          return ResponseFieldMapper { responseReader ->
            invoke(responseReader)
          }
        }
      }
    }
  }

  data class Error(
    val __typename: String = "Core_PayloadError",
    val fragments: Fragments
  ) {
    /**
     * Mirrors Event's marshaller: __typename first, then the PayloadError fields at the same
     * level.
     */
    public fun marshaller(): ResponseFieldMarshaller {
      return ResponseFieldMarshaller { writer ->
        writer.writeString(RESPONSE_FIELDS[0], this.__typename)
        this.fragments.marshaller().marshal(writer)
      }
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("__typename", "__typename", null, false, null))

      /**
       * Same read pattern as Event: a missing __typename throws, and PayloadError is read from the
       * same object.
       */
      operator fun invoke(reader: ResponseReader): Error {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val fragments = Fragments(reader)
        return Error(
          __typename = __typename,
          fragments = fragments
        )
      }

      fun Mapper(): ResponseFieldMapper<Error> {
        return ResponseFieldMapper { responseReader ->
          invoke(responseReader)
        }
      }
    }

    data class Fragments(
      val payloadError: PayloadError
    ) {
      public fun marshaller(): ResponseFieldMarshaller {
        return ResponseFieldMarshaller { writer ->
          writer.writeFragment(this.payloadError.marshaller())
        }
      }

      companion object {
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forFragment("__typename", "__typename", null))

        operator fun invoke(reader: ResponseReader): Fragments {
          // The !! throws when no PayloadError can be read for this object.
          val payloadError = reader.readFragment(RESPONSE_FIELDS[0]) { reader ->
            PayloadError(reader)
          }!!
          return Fragments(payloadError)
        }

        fun Mapper(): ResponseFieldMapper<Fragments> {
          return ResponseFieldMapper { responseReader ->
            invoke(responseReader)
          }
        }
      }
    }
  }

  /**
   * Both event and errors are nullable, so a payload may carry either one, both or neither;
   * callers must check each.
   */
  data class Core_joinPublicEvent(
    val __typename: String = "Core_JoinPublicEventPayload",
    val event: Event?,
    val errors: List<Error>?
  ) {
    public fun marshaller(): ResponseFieldMarshaller {
      return ResponseFieldMarshaller { writer ->
        writer.writeString(RESPONSE_FIELDS[0], this.__typename)
        writer.writeObject(RESPONSE_FIELDS[1], this.event?.marshaller())
        // A null errors list is passed to writeList as null; otherwise each Error is written in
        // list order through its own marshaller.
        writer.writeList(RESPONSE_FIELDS[2], this.errors) { value, listItemWriter ->
          value?.forEach { value ->
            listItemWriter.writeObject(value.marshaller())
          }
        }
      }
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forObject("event", "event", null, true, null),
        ResponseField.forList("errors", "errors", null, true, null))

      /**
       * Reads follow the RESPONSE_FIELDS indexes 0, 1, 2; a null event object gives event = null
       * without error.
       */
      operator fun invoke(reader: ResponseReader): Core_joinPublicEvent {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val event = reader.readObject(RESPONSE_FIELDS[1]) { reader ->
          Event(reader)
        }
        // Each list item is read as an Error object; a null list stays null, but a null item
        // inside it makes the map's !! throw NullPointerException.
        val errors = reader.readList(RESPONSE_FIELDS[2]) { reader ->
          reader.readObject { reader ->
            Error(reader)
          }
        }?.map { it!! }
        return Core_joinPublicEvent(
          __typename = __typename,
          event = event,
          errors = errors
        )
      }

      fun Mapper(): ResponseFieldMapper<Core_joinPublicEvent> {
        return ResponseFieldMapper { responseReader ->
          invoke(responseReader)
        }
      }
    }
  }

  /**
   * Root of the response; its single field is non-null, so parsing fails if the payload object is
   * missing.
   */
  data class Data(
    val core_joinPublicEvent: Core_joinPublicEvent
  ) : Operation.Data {
    public override fun marshaller(): ResponseFieldMarshaller {
      return ResponseFieldMarshaller { writer ->
        writer.writeObject(RESPONSE_FIELDS[0], this.core_joinPublicEvent.marshaller())
      }
    }

    companion object {
      /**
       * The argument map gives input.eventId as kind Variable with variableName eventId, marking
       * it as a reference to the operation variable rather than a literal; the response name must
       * equal the field name used in QUERY_DOCUMENT.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forObject("Core_joinPublicEvent", "Core_joinPublicEvent", mapOf<String, Any>("input" to mapOf<String, Any>("eventId" to mapOf<String, Any>("kind" to "Variable", "variableName" to "eventId"))), false, null))

      operator fun invoke(reader: ResponseReader): Data {
        // The field is declared non-optional, and the !! turns a null payload into a
        // NullPointerException.
        val core_joinPublicEvent = reader.readObject(RESPONSE_FIELDS[0]) { reader ->
          Core_joinPublicEvent(reader)
        }!!
        return Data(core_joinPublicEvent)
      }

      fun Mapper(): ResponseFieldMapper<Data> {
        return ResponseFieldMapper { responseReader ->
          invoke(responseReader)
        }
      }
    }
  }

  companion object {
    /**
     * Constant returned by operationId().
     */
    const val OPERATION_ID: String =
        "e05a4c12a3a9a9ebbfffd58d11f379702c84e263584981f415f0d7f530a33599"

    /**
     * Minified once, when the companion is initialized; EventBasicInfo spreads MyVisitEventView,
     * so all three fragments must stay in this one document for it to be complete.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
        "mutation JoinPublicEventMutation(\$eventId: ID!) {\n" +
        "  Core_joinPublicEvent(input: {eventId: \$eventId}) {\n" +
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
     * The returned name matches the mutation name in QUERY_DOCUMENT and is what name() reports.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "JoinPublicEventMutation"
    }
  }
}
