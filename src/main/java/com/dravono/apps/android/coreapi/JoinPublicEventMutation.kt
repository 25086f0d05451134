package com.dravono.apps.android.coreapi

import com.dravono.apps.android.coreapi.fragment.EventBasicInfo
import com.dravono.apps.android.coreapi.fragment.PayloadError
import com.dravono.apps.android.coreapi.type.CustomType

import g.a.a.i.k_2
import g.a.a.i.l_2
import g.a.a.i.m_2
import g.a.a.i.o_2
import g.a.a.i.p_2
import g.a.a.i.r_2
import g.a.a.i.u.f_2
import g.a.a.i.u.n_2
import g.a.a.i.u.q_2

import java.io.IOException

import o.e_2
import o.g_2
import o.h_2

data class JoinPublicEventMutation(
  val eventId: String
) : k_2<JoinPublicEventMutation.Data, JoinPublicEventMutation.Data, l_2.b> {
  /**
   * Transient keeps the variables object out of Java serialization of this data class; only
   * eventId is serialized and compared.
   */
  @Transient
  private val variables: l_2.b = object : l_2.b() {
    public override
        fun valueMap(): Map<String, Any?> {
      val result = mutableMapOf<String, Any?>()
      // The key must match the $eventId variable in QUERY_DOCUMENT, or the server sees an
      // undefined variable.
      result["eventId"] = eventId
      return result
    }

    public override
        fun marshaller(): f_2 {
      return f_2 { writer ->
        writer.c("eventId", CustomType.ID, eventId)
      }
    }
  }

  /**
   * Uses the default scalar adapters, without automatic persisted queries, and sends the full
   * query document.
   */
  fun composeRequestBody(): h_2 = composeRequestBody(false, true, r_2.c_3)

  fun composeRequestBody(scalarTypeAdapters: r_2): h_2 = composeRequestBody(false, true,
      scalarTypeAdapters)

  override fun composeRequestBody(
    autoPersistQueries: Boolean,
    withQueryDocument: Boolean,
    scalarTypeAdapters: r_2
  ): h_2 = g.a.a.i.u.h_2.a(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters)

  override fun name(): m_2 = OPERATION_NAME

  override fun operationId(): String = OPERATION_ID

  @Throws(IOException::class)
  fun parse(source: g_2): o_2<Data> = parse(source, r_2.c_3)

  @Throws(IOException::class)
  fun parse(source: g_2, scalarTypeAdapters: r_2): o_2<Data> = q_2.b(source, this,
      scalarTypeAdapters)

  @Throws(IOException::class)
  fun parse(byteString: h_2): o_2<Data> = parse(byteString, r_2.c_3)

  @Throws(IOException::class)
  fun parse(byteString: h_2, scalarTypeAdapters: r_2): o_2<Data> {
    // Copies the bytes into a buffer so the source-based parser can read them.
    val buffer = e_2()
    buffer.e1(byteString)
    return parse(buffer, scalarTypeAdapters)
  }

  override fun queryDocument(): String = QUERY_DOCUMENT

  public override
      fun variables(): l_2.b = variables

  override fun responseFieldMapper(): g.a.a.i.u.m_2<Data> = g.a.a.i.u.m_2 { response ->
    Data(response)
  }

  /**
   * The operation's data type is returned unchanged; no wrapping is needed.
   */
  public override fun wrapData(data: Data?): Data? = data

  data class Event(
    val __typename: String = "Core_Event",
    val fragments: Fragments
  ) {
    public fun marshaller(): n_2 {
      return n_2 { writer ->
        writer.f(RESPONSE_FIELDS[0], this.__typename)
        this.fragments.marshaller().marshal(writer)
      }
    }

    companion object {
      private val RESPONSE_FIELDS: Array<p_2> = arrayOf(
        p_2.g_4.i("__typename", "__typename", null, false, null),
        p_2.g_4.i("__typename", "__typename", null, false, null))

      operator fun invoke(reader: g.a.a.i.u.o_2): Event {
        val __typename = reader.j(RESPONSE_FIELDS[0])!!
        // Fragments read from the same reader as the parent object, so the fragment fields come
        // from this object's own JSON, not from a nested field.
        val fragments = Fragments(reader)
        return Event(
          __typename = __typename,
          fragments = fragments
        )
      }

      fun Mapper(): g.a.a.i.u.m_2<Event> {
        return g.a.a.i.u.m_2 { responseReader ->
          invoke(responseReader)
        }
      }
    }

    data class Fragments(
      val eventBasicInfo: EventBasicInfo
    ) {
      public fun marshaller(): n_2 {
        return n_2 { writer ->
          writer.g(this.eventBasicInfo.marshaller())
        }
      }

      companion object {
        private val RESPONSE_FIELDS: Array<p_2> = arrayOf(
          p_2.g_4.e("__typename", "__typename", null))

        operator fun invoke(reader: g.a.a.i.u.o_2): Fragments {
          // The fragment is read conditionally on __typename; the result is forced non-null, so a
          // response whose type does not match EventBasicInfo's type condition throws.
          val eventBasicInfo = reader.b(RESPONSE_FIELDS[0]) { reader ->
            EventBasicInfo(reader)
          }!!
          return Fragments(eventBasicInfo)
        }

        fun Mapper(): g.a.a.i.u.m_2<Fragments> {
          return g.a.a.i.u.m_2 { responseReader ->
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
    public fun marshaller(): n_2 {
      return n_2 { writer ->
        writer.f(RESPONSE_FIELDS[0], this.__typename)
        this.fragments.marshaller().marshal(writer)
      }
    }

    companion object {
      private val RESPONSE_FIELDS: Array<p_2> = arrayOf(
        p_2.g_4.i("__typename", "__typename", null, false, null),
        p_2.g_4.i("__typename", "__typename", null, false, null))

      operator fun invoke(reader: g.a.a.i.u.o_2): Error {
        val __typename = reader.j(RESPONSE_FIELDS[0])!!
        val fragments = Fragments(reader)
        return Error(
          __typename = __typename,
          fragments = fragments
        )
      }

      fun Mapper(): g.a.a.i.u.m_2<Error> {
        return g.a.a.i.u.m_2 { responseReader ->
          invoke(responseReader)
        }
      }
    }

    data class Fragments(
      val payloadError: PayloadError
    ) {
      public fun marshaller(): n_2 {
        return n_2 { writer ->
          writer.g(this.payloadError.marshaller())
        }
      }

      companion object {
        private val RESPONSE_FIELDS: Array<p_2> = arrayOf(
          p_2.g_4.e("__typename", "__typename", null))

        operator fun invoke(reader: g.a.a.i.u.o_2): Fragments {
          // Same as for events: a typename not matching PayloadError makes this throw.
          val payloadError = reader.b(RESPONSE_FIELDS[0]) { reader ->
            PayloadError(reader)
          }!!
          return Fragments(payloadError)
        }

        fun Mapper(): g.a.a.i.u.m_2<Fragments> {
          return g.a.a.i.u.m_2 { responseReader ->
            invoke(responseReader)
          }
        }
      }
    }
  }

  data class Core_joinPublicEvent(
    val __typename: String = "Core_JoinPublicEventPayload",
    val event: Event?,
    val errors: List<Error>?
  ) {
    public fun marshaller(): n_2 {
      return n_2 { writer ->
        writer.f(RESPONSE_FIELDS[0], this.__typename)
        writer.c(RESPONSE_FIELDS[1], this.event?.marshaller())
        // Null errors are written as null; each present error is marshalled through its own
        // marshaller.
        writer.d(RESPONSE_FIELDS[2], this.errors) { value, listItemWriter ->
          value?.forEach { value ->
            listItemWriter.c(value.marshaller())
          }
        }
      }
    }

    companion object {
      private val RESPONSE_FIELDS: Array<p_2> = arrayOf(
        p_2.g_4.i("__typename", "__typename", null, false, null),
        p_2.g_4.h("event", "event", null, true, null),
        p_2.g_4.g("errors", "errors", null, true, null))

      operator fun invoke(reader: g.a.a.i.u.o_2): Core_joinPublicEvent {
        val __typename = reader.j(RESPONSE_FIELDS[0])!!
        // The event field is nullable in its descriptor, so a failed join can yield a null event
        // alongside errors.
        val event = reader.d(RESPONSE_FIELDS[1]) { reader ->
          Event(reader)
        }
        // A null errors field stays null, but every element inside a present list is forced
        // non-null, so a null entry throws here.
        val errors = reader.k(RESPONSE_FIELDS[2]) { reader ->
          reader.c { reader ->
            Error(reader)
          }
        }?.map { it!! }
        return Core_joinPublicEvent(
          __typename = __typename,
          event = event,
          errors = errors
        )
      }

      fun Mapper(): g.a.a.i.u.m_2<Core_joinPublicEvent> {
        return g.a.a.i.u.m_2 { responseReader ->
          invoke(responseReader)
        }
      }
    }
  }

  data class Data(
    val core_joinPublicEvent: Core_joinPublicEvent
  ) : l_2.a {
    public override fun marshaller(): n_2 {
      return n_2 { writer ->
        writer.c(RESPONSE_FIELDS[0], this.core_joinPublicEvent.marshaller())
      }
    }

    companion object {
      /**
       * The argument map mirrors the query document: input.eventId refers to the operation
       * variable named eventId, which must match the key written in valueMap and marshaller.
       */
      private val RESPONSE_FIELDS: Array<p_2> = arrayOf(
        p_2.g_4.h("Core_joinPublicEvent", "Core_joinPublicEvent", mapOf<String, Any>("input" to mapOf<String, Any>("eventId" to mapOf<String, Any>("kind" to "Variable", "variableName" to "eventId"))), false, null))

      operator fun invoke(reader: g.a.a.i.u.o_2): Data {
        // Core_joinPublicEvent is declared non-nullable in its descriptor, so a response without
        // it throws here instead of yielding partial Data.
        val core_joinPublicEvent = reader.d(RESPONSE_FIELDS[0]) { reader ->
          Core_joinPublicEvent(reader)
        }!!
        return Data(core_joinPublicEvent)
      }

      fun Mapper(): g.a.a.i.u.m_2<Data> {
        return g.a.a.i.u.m_2 { responseReader ->
          invoke(responseReader)
        }
      }
    }
  }

  companion object {
    /**
     * Identifies this operation by hash; it must be regenerated whenever QUERY_DOCUMENT or any
     * fragment it includes changes.
     */
    const val OPERATION_ID: String =
        "e05a4c12a3a9a9ebbfffd58d11f379702c84e263584981f415f0d7f530a33599"

    /**
     * The text must stay in step with the RESPONSE_FIELDS descriptors above, since parsing reads
     * fields by those descriptors, not by this string.
     */
    val QUERY_DOCUMENT: String = g.a.a.i.u.k_2.a(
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

    val OPERATION_NAME: m_2 = object : m_2 {
      override fun name(): String = "JoinPublicEventMutation"
    }
  }
}
