package com.dravono.apps.android.coreapi.fragment

import com.dravono.apps.android.coreapi.type.CustomType
import g.a.a.i.p_2
import g.a.a.i.u.m_2
import g.a.a.i.u.n_2
import g.a.a.i.u.o_2
import l.s_2
import l.x.e0

/**
 * Model of the CustomActivity fragment. content and resource are both required, so parsing throws
 * if either is missing.
 */
data class CustomActivity(
  val __typename: String = "Core_CustomActivity",
  val content: Content,
  val resource: Resource
) {
  fun marshaller(): n_2 = n_2 { writer ->
    writer.f(RESPONSE_FIELDS[0], __typename)
    writer.c(RESPONSE_FIELDS[1], content.marshaller())
    writer.c(RESPONSE_FIELDS[2], resource.marshaller())
  }

  companion object {
    /**
     * The order here must match the index used in marshaller() and invoke(). Moving an entry
     * without updating both swaps fields.
     */
    private val RESPONSE_FIELDS: Array<p_2> = arrayOf(
      p_2.g_4.i("__typename", "__typename", null, false, null),
      p_2.g_4.h("content", "content", null, false, null),
      p_2.g_4.h("resource", "resource", null, false, null)
    )

    operator fun invoke(reader: o_2): CustomActivity {
      val __typename = reader.j(RESPONSE_FIELDS[0])!!
      val content = reader.d(RESPONSE_FIELDS[1]) { reader ->
        Content.invoke(reader)
      }!!
      val resource = reader.d(RESPONSE_FIELDS[2]) { reader ->
        Resource.invoke(reader)
      }!!
      return CustomActivity(__typename, content, resource)
    }

    /**
     * This is the fragment's query text. It must keep asking for every field read below, since a
     * field missing from the response fails the !! reads. It also spreads EventBasicInfo, whose
     * definition has to accompany it when sent.
     */
    val FRAGMENT_DEFINITION: String =
        "fragment CustomActivity on Core_CustomActivity {\n" +
            "  __typename\n" +
            "  content {\n" +
            "    __typename\n" +
            "    title\n" +
            "    message\n" +
            "  }\n" +
            "  resource {\n" +
            "    __typename\n" +
            "    ... on Core_Planning {\n" +
            "      id: _id\n" +
            "      title\n" +
            "      beginsAt(format: ISO8601)\n" +
            "      endsAt(format: ISO8601)\n" +
            "      event {\n" +
            "        __typename\n" +
            "        ...EventBasicInfo\n" +
            "      }\n" +
            "    }\n" +
            "    ... on Core_Exhibitor {\n" +
            "      id: _id\n" +
            "      name\n" +
            "      logoUrl\n" +
            "      description\n" +
            "      _event: event {\n" +
            "        __typename\n" +
            "        ...EventBasicInfo\n" +
            "      }\n" +
            "    }\n" +
            "    ... on Core_Event {\n" +
            "      ...EventBasicInfo\n" +
            "    }\n" +
            "    ... on Core_ActivityRedirectUrl {\n" +
            "      url\n" +
            "    }\n" +
            "  }\n" +
            "}"

    /**
     * Wraps invoke() as an m_2 so callers can map a reader without naming the companion.
     */
    fun Mapper(): m_2<CustomActivity> {
      m_2.a.run { return object : m_2<CustomActivity> {
        override fun map(responseReader: o_2) = CustomActivity(responseReader)
      }
    }
   }
  }

  /**
   * Shared by the four type-conditioned shapes a resource can take, so each can be written back
   * through its own marshaller.
   */
  interface ResourceCore_CustomActivityResource {
    fun marshaller(): n_2
  }

  /**
   * Polymorphic resource: the concrete type decides which single as* field is filled.
   */
  data class Resource(
    val __typename: String = "Core_CustomActivityResource",
    val asCore_Planning: AsCore_Planning?,
    val asCore_Exhibitor: AsCore_Exhibitor?,
    val asCore_Event: AsCore_Event?,
    val asCore_ActivityRedirectUrl: AsCore_ActivityRedirectUrl?
  ) {
    fun marshaller(): n_2 = n_2 { writer ->
      writer.f(RESPONSE_FIELDS[0], __typename)
      // The marshaller of each type condition that did not match is null here and is handed to g
      // as null. The shown code does not skip it first.
      writer.g(asCore_Planning?.marshaller())
      writer.g(asCore_Exhibitor?.marshaller())
      writer.g(asCore_Event?.marshaller())
      writer.g(asCore_ActivityRedirectUrl?.marshaller())
    }

    companion object {
      // One type-conditioned fragment field per concrete resource type
      private val RESPONSE_FIELDS: Array<p_2> = arrayOf(
        p_2.g_4.i("__typename", "__typename", null, false, null),
        p_2.g_4.e("__typename", "__typename", l.x.n_2.b(p_2.c.a.b(arrayOf("Core_Planning")))),
        p_2.g_4.e("__typename", "__typename", l.x.n_2.b(p_2.c.a.b(arrayOf("Core_Exhibitor")))),
        p_2.g_4.e("__typename", "__typename", l.x.n_2.b(p_2.c.a.b(arrayOf("Core_Event")))),
        p_2.g_4.e("__typename", "__typename", l.x.n_2.b(p_2.c.a.b(arrayOf("Core_ActivityRedirectUrl"))))
      )

      operator fun invoke(reader: o_2): CustomActivity.Resource {
        val __typename = reader.j(RESPONSE_FIELDS[0])!!

        // Each type condition yields null unless the response's __typename matches its listed
        // type, so normally at most one of the four conditioned values is non-null. A resource of
        // any other type keeps only __typename, with all four left null.
        val condition_asCore_Planning = reader.b(RESPONSE_FIELDS[1]) { reader ->
          CustomActivity.AsCore_Planning.invoke(reader)
        }

        val condition_asCore_Exhibitor = reader.b(RESPONSE_FIELDS[2]) { reader ->
          CustomActivity.AsCore_Exhibitor.invoke(reader)
        }

        val condition_asCore_Event = reader.b(RESPONSE_FIELDS[3]) { reader ->
          CustomActivity.AsCore_Event.invoke(reader)
        }

        val condition_asCore_ActivityRedirectUrl = reader.b(RESPONSE_FIELDS[4]) { reader ->
          CustomActivity.AsCore_ActivityRedirectUrl.invoke(reader)
        }

        return CustomActivity.Resource(__typename, condition_asCore_Planning,
            condition_asCore_Exhibitor, condition_asCore_Event,
            condition_asCore_ActivityRedirectUrl)
      }

      fun Mapper(): m_2<Resource> {
        m_2.a.run { return object : m_2<Resource> {
          override fun map(responseReader: o_2) = Resource(responseReader)
        }
      }
     }
    }
  }

  /**
   * Shape of a resource whose __typename is Core_Planning.
   */
  data class AsCore_Planning(
    val __typename: String = "Core_Planning",
    val id: String,
    val title: String,
    val beginsAt: String,
    val endsAt: String,
    val event: Event?
  ) : ResourceCore_CustomActivityResource {
    override fun marshaller(): n_2 = n_2 { writer ->
      writer.f(RESPONSE_FIELDS[0], __typename)
      writer.b(RESPONSE_FIELDS[1] as p_2.d, id)
      writer.f(RESPONSE_FIELDS[2], title)
      writer.b(RESPONSE_FIELDS[3] as p_2.d, beginsAt)
      writer.b(RESPONSE_FIELDS[4] as p_2.d, endsAt)
      writer.c(RESPONSE_FIELDS[5], event?.marshaller())
    }

    companion object {
      private val RESPONSE_FIELDS: Array<p_2> = arrayOf(
        p_2.g_4.i("__typename", "__typename", null, false, null),
        p_2.g_4.b("id", "_id", null, false, CustomType.ID, null),
        p_2.g_4.i("title", "title", null, false, null),
        p_2.g_4.b("beginsAt", "beginsAt", e0.c(s_2.a("format", "ISO8601")), false,
            CustomType.CORE_DATETIME, null),
        p_2.g_4.b("endsAt", "endsAt", e0.c(s_2.a("format", "ISO8601")), false,
            CustomType.CORE_DATETIME, null),
        p_2.g_4.h("event", "event", null, true, null)
      )

      operator fun invoke(reader: o_2): CustomActivity.AsCore_Planning {
        val __typename = reader.j(RESPONSE_FIELDS[0])!!
        // id is read through a custom scalar field, which is why it is cast to p_2.d. The response
        // key is "id" while the server field is "_id", matching "id: _id" in the fragment text.
        val id = reader.c<String>(RESPONSE_FIELDS[1] as p_2.d)!!
        val title = reader.j(RESPONSE_FIELDS[2])!!
        val beginsAt = reader.c<String>(RESPONSE_FIELDS[3] as p_2.d)!!
        val endsAt = reader.c<String>(RESPONSE_FIELDS[4] as p_2.d)!!
        // event is declared nullable, so unlike the other fields there is no !! and a missing
        // event becomes null.
        val event = reader.d(RESPONSE_FIELDS[5]) { reader ->
          CustomActivity.Event.invoke(reader)
        }

        return CustomActivity.AsCore_Planning(__typename, id, title, beginsAt, endsAt,
            event)
      }

      fun Mapper(): m_2<CustomActivity.AsCore_Planning> {
        m_2.a.run { return
            object : m_2<CustomActivity.AsCore_Planning> {
          override fun map(responseReader: o_2) =
              AsCore_Planning(responseReader)
        }
      }
     }
    }
  }

  data class Event(
    val __typename: String = "Core_Event",
    val fragments: Fragments
  ) {
    fun marshaller(): n_2 = n_2 { writer ->
      writer.f(RESPONSE_FIELDS[0], __typename)
      // The fragment writes into this same writer after __typename, so its fields come out flat
      // beside it and are not nested under a key.
      fragments.marshaller().marshal(writer)
    }

    companion object {
      /**
       * The second entry duplicates the first and is never read here. Fragments keeps its own
       * field list.
       */
      private val RESPONSE_FIELDS: Array<p_2> = arrayOf(
        p_2.g_4.i("__typename", "__typename", null, false, null),
        p_2.g_4.i("__typename", "__typename", null, false, null)
      )

      operator fun invoke(reader: o_2):
          CustomActivity.Event {
        val __typename = reader.j(RESPONSE_FIELDS[0])!!
        // Fragments reads from the same reader as this object, not from a nested field. The
        // fragment's fields sit at the same level as __typename.
        val fragments = CustomActivity.Event.Fragments.invoke(reader)
        return CustomActivity.Event(__typename, fragments)
      }

      fun Mapper(): m_2<CustomActivity.Event>
          {
        m_2.a.run {
          return object : m_2<CustomActivity.Event> {
            override fun map(responseReader: o_2) = Event(responseReader)
          }
        }
      }
    }

    /**
     * Holds the EventBasicInfo spread. Its entry uses a type condition of null, so it is not
     * limited to particular types.
     */
    data class Fragments(
      val eventBasicInfo: EventBasicInfo
    ) {
      fun marshaller(): n_2 = n_2 { writer ->
        writer.g(eventBasicInfo.marshaller())
      }

      companion object {
        private val RESPONSE_FIELDS: Array<p_2> = arrayOf(
          p_2.g_4.e("__typename", "__typename", null)
        )

        operator fun invoke(reader: o_2):
            CustomActivity.Event.Fragments {
          // The fragment read is forced non-null. If the condition yields null for this object's
          // type, the !! throws and parsing fails.
          val eventBasicInfo = reader.b(RESPONSE_FIELDS[0]) { reader ->
            EventBasicInfo.invoke(reader)
          }!!

          return CustomActivity.Event.Fragments(eventBasicInfo)
        }

        fun Mapper(): m_2<CustomActivity.Event.Fragments>
            {
          m_2.a.run {
            return object : m_2<CustomActivity.Event.Fragments> {
              override fun map(responseReader: o_2) = Fragments(responseReader)
            }
          }
        }
      }
    }
  }

  /**
   * Shape of a resource whose __typename is Core_Exhibitor. Unlike a planning, its event is
   * required.
   */
  data class AsCore_Exhibitor(
    val __typename: String = "Core_Exhibitor",
    val id: String,
    val name: String,
    val logoUrl: String?,
    val description: String?,
    val _event: _Event
  ) : ResourceCore_CustomActivityResource {
    override fun marshaller(): n_2 = n_2 { writer ->
      writer.f(RESPONSE_FIELDS[0], __typename)
      writer.b(RESPONSE_FIELDS[1] as p_2.d, id)
      writer.f(RESPONSE_FIELDS[2], name)
      writer.f(RESPONSE_FIELDS[3], logoUrl)
      writer.f(RESPONSE_FIELDS[4], description)
      // _event is non-null here, so its marshaller is always written.
      writer.c(RESPONSE_FIELDS[5], _event.marshaller())
    }

    companion object {
      private val RESPONSE_FIELDS: Array<p_2> = arrayOf(
        p_2.g_4.i("__typename", "__typename", null, false, null),
        p_2.g_4.b("id", "_id", null, false, CustomType.ID, null),
        p_2.g_4.i("name", "name", null, false, null),
        p_2.g_4.i("logoUrl", "logoUrl", null, true, null),
        p_2.g_4.i("description", "description", null, true, null),
        p_2.g_4.h("_event", "event", null, false, null)
      )

      operator fun invoke(reader: o_2): CustomActivity.AsCore_Exhibitor {
        val __typename = reader.j(RESPONSE_FIELDS[0])!!
        val id = reader.c<String>(RESPONSE_FIELDS[1] as p_2.d)!!
        val name = reader.j(RESPONSE_FIELDS[2])!!
        // logoUrl and description are marked nullable in RESPONSE_FIELDS, so they are read without
        // !!. The other fields fail fast with a NullPointerException when absent.
        val logoUrl = reader.j(RESPONSE_FIELDS[3])
        val description = reader.j(RESPONSE_FIELDS[4])
        // Here the response key is "_event" but the server field is "event". This mirrors the
        // "_event: event" alias in the fragment text.
        val _event = reader.d(RESPONSE_FIELDS[5]) { reader ->
          CustomActivity._Event.invoke(reader)
        }!!

        return CustomActivity.AsCore_Exhibitor(__typename, id, name, logoUrl, description,
            _event)
      }

      fun Mapper(): m_2<CustomActivity.AsCore_Exhibitor> {
        m_2.a.run { return
            object : m_2<CustomActivity.AsCore_Exhibitor> {
          override fun map(responseReader: o_2) =
              AsCore_Exhibitor(responseReader)
        }
      }
     }
    }
  }

  /**
   * Same layout as Event, kept apart because it is reached through the aliased "_event" key.
   */
  data class _Event(
    val __typename: String = "Core_Event",
    val fragments: Fragments
  ) {
    fun marshaller(): n_2 = n_2 { writer ->
      writer.f(RESPONSE_FIELDS[0], __typename)
      fragments.marshaller().marshal(writer)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<p_2> = arrayOf(
        p_2.g_4.i("__typename", "__typename", null, false, null),
        p_2.g_4.i("__typename", "__typename", null, false, null)
      )

      operator fun invoke(reader: o_2):
          CustomActivity._Event {
        val __typename = reader.j(RESPONSE_FIELDS[0])!!
        val fragments =
            CustomActivity._Event.Fragments.invoke(reader)
        return CustomActivity._Event(__typename, fragments)
      }

      fun Mapper(): m_2<CustomActivity._Event>
          {
        m_2.a.run {
          return object : m_2<CustomActivity._Event> {
            override fun map(responseReader: o_2) = _Event(responseReader)
          }
        }
      }
    }

    data class Fragments(
      val eventBasicInfo: EventBasicInfo
    ) {
      fun marshaller(): n_2 = n_2 { writer ->
        writer.g(eventBasicInfo.marshaller())
      }

      companion object {
        private val RESPONSE_FIELDS: Array<p_2> = arrayOf(
          p_2.g_4.e("__typename", "__typename", null)
        )

        operator fun invoke(reader: o_2):
            CustomActivity._Event.Fragments {
          val eventBasicInfo = reader.b(RESPONSE_FIELDS[0]) { reader ->
            EventBasicInfo.invoke(reader)
          }!!

          return CustomActivity._Event.Fragments(eventBasicInfo)
        }

        fun Mapper():
            m_2<CustomActivity._Event.Fragments> {
          m_2.a.run {
            return object :
                m_2<CustomActivity._Event.Fragments> {
              override fun map(responseReader: o_2) = Fragments(responseReader)
            }
          }
        }
      }
    }
  }

  /**
   * Shape of a resource that is itself an event. It holds only __typename and the EventBasicInfo
   * spread.
   */
  data class AsCore_Event(
    val __typename: String = "Core_Event",
    val fragments: Fragments
  ) : ResourceCore_CustomActivityResource {
    override fun marshaller(): n_2 = n_2 { writer ->
      writer.f(RESPONSE_FIELDS[0], __typename)
      fragments.marshaller().marshal(writer)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<p_2> = arrayOf(
        p_2.g_4.i("__typename", "__typename", null, false, null),
        p_2.g_4.i("__typename", "__typename", null, false, null)
      )

      operator fun invoke(reader: o_2): CustomActivity.AsCore_Event {
        val __typename = reader.j(RESPONSE_FIELDS[0])!!
        val fragments = CustomActivity.AsCore_Event.Fragments.invoke(reader)
        return CustomActivity.AsCore_Event(__typename, fragments)
      }

      fun Mapper(): m_2<CustomActivity.AsCore_Event> {
        m_2.a.run {
          return object : m_2<CustomActivity.AsCore_Event> {
            override fun map(responseReader: o_2) = AsCore_Event(responseReader)
          }
        }
      }
    }

    data class Fragments(
      val eventBasicInfo: EventBasicInfo
    ) {
      fun marshaller(): n_2 = n_2 { writer ->
        writer.g(eventBasicInfo.marshaller())
      }

      companion object {
        private val RESPONSE_FIELDS: Array<p_2> = arrayOf(
          p_2.g_4.e("__typename", "__typename", null)
        )

        operator fun invoke(reader: o_2): CustomActivity.AsCore_Event.Fragments {
          val eventBasicInfo = reader.b(RESPONSE_FIELDS[0]) { reader ->
            EventBasicInfo.invoke(reader)
          }!!

          return CustomActivity.AsCore_Event.Fragments(eventBasicInfo)
        }

        fun Mapper(): m_2<CustomActivity.AsCore_Event.Fragments> {
          m_2.a.run {
            return
                object : m_2<CustomActivity.AsCore_Event.Fragments> {
              override fun map(responseReader: o_2) = Fragments(responseReader)
            }
          }
        }
      }
    }
  }

  /**
   * Shape of a resource that only redirects. url is required.
   */
  data class AsCore_ActivityRedirectUrl(
    val __typename: String = "Core_ActivityRedirectUrl",
    val url: String
  ) : ResourceCore_CustomActivityResource {
    override fun marshaller(): n_2 = n_2 { writer ->
      writer.f(RESPONSE_FIELDS[0], __typename)
      writer.f(RESPONSE_FIELDS[1], url)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<p_2> = arrayOf(
        p_2.g_4.i("__typename", "__typename", null, false, null),
        p_2.g_4.i("url", "url", null, false, null)
      )

      operator fun invoke(reader: o_2):
          CustomActivity.AsCore_ActivityRedirectUrl {
        val __typename = reader.j(RESPONSE_FIELDS[0])!!
        val url = reader.j(RESPONSE_FIELDS[1])!!
        return CustomActivity.AsCore_ActivityRedirectUrl(__typename, url)
      }

      fun Mapper(): m_2<CustomActivity.AsCore_ActivityRedirectUrl>
          {
        m_2.a.run {
          return object : m_2<CustomActivity.AsCore_ActivityRedirectUrl> {
            override fun map(responseReader: o_2) = AsCore_ActivityRedirectUrl(responseReader)
          }
        }
      }
    }
  }

  /**
   * The activity's text. title and message are both required Strings.
   */
  data class Content(
    val __typename: String = "Core_ActivityContent",
    val title: String,
    val message: String
  ) {
    fun marshaller(): n_2 = n_2 { writer ->
      writer.f(RESPONSE_FIELDS[0], __typename)
      writer.f(RESPONSE_FIELDS[1], title)
      writer.f(RESPONSE_FIELDS[2], message)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<p_2> = arrayOf(
        p_2.g_4.i("__typename", "__typename", null, false, null),
        p_2.g_4.i("title", "title", null, false, null),
        p_2.g_4.i("message", "message", null, false, null)
      )

      operator fun invoke(reader: o_2): CustomActivity.Content {
        val __typename = reader.j(RESPONSE_FIELDS[0])!!
        val title = reader.j(RESPONSE_FIELDS[1])!!
        val message = reader.j(RESPONSE_FIELDS[2])!!
        return CustomActivity.Content(__typename, title, message)
      }

      fun Mapper(): m_2<CustomActivity.Content> {
        m_2.a.run { return object : m_2<CustomActivity.Content> {
          override fun map(responseReader: o_2) = Content(responseReader)
        }
      }
     }
    }
  }
}
