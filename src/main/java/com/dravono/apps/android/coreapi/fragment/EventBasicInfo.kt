package com.dravono.apps.android.coreapi.fragment

import com.dravono.apps.android.coreapi.type.Core_EventTypeEnum
import com.dravono.apps.android.coreapi.type.CustomType
import g.a.a.i.p_2
import g.a.a.i.u.m_2
import g.a.a.i.u.n_2
import g.a.a.i.u.o_2

/**
 * GraphQL fragment holding the basic data of an event.
 */
data class EventBasicInfo (
    val __typename: String = "Core_Event",
    val id: String,
    val title: String,
    val beginsAt: String,
    val bannerUrl: String?,
    val endsAt: String,
    val type: Core_EventTypeEnum,
    val timezone: String?,
    val contents: Contents,
    val userStatus: UserStatus?,
    val canRegister: Boolean,
    val ticketUrl: String?
) {
  /**
   * Writes fields in the same order as RESPONSE_FIELDS. Index and value must stay paired; each
   * writer call has to match the field's kind (custom scalar, object, boolean or plain string).
   */
  fun marshaller(): n_2 = n_2 { writer ->
    writer.f(RESPONSE_FIELDS[0], __typename)
    writer.b(RESPONSE_FIELDS[1] as p_2.d, id)
    writer.f(RESPONSE_FIELDS[2], title)
    writer.b(RESPONSE_FIELDS[3] as p_2.d, beginsAt)
    writer.f(RESPONSE_FIELDS[4], bannerUrl)
    writer.b(RESPONSE_FIELDS[5] as p_2.d, endsAt)
    writer.f(RESPONSE_FIELDS[6], type.rawValue)
    writer.f(RESPONSE_FIELDS[7], timezone)
    writer.c(RESPONSE_FIELDS[8], contents.marshaller())
    writer.c(RESPONSE_FIELDS[9], userStatus?.marshaller())
    writer.e(RESPONSE_FIELDS[10], canRegister)
    writer.f(RESPONSE_FIELDS[11], ticketUrl)
  }

  companion object {
    /**
     * Order here defines the indices used by marshaller() and invoke(). Inserting or reordering
     * entries requires updating both.
     */
    private val RESPONSE_FIELDS = arrayOf(
      p_2.g_4.i("__typename", "__typename", null, false, null),
      p_2.g_4.b("id", "_id", null, false, CustomType.ID, null),
      p_2.g_4.i("title", "title", null, false, null),
      p_2.g_4.b("beginsAt", "beginsAt", mapOf("format" to "ISO8601"), false,
          CustomType.CORE_DATETIME, null),
      p_2.g_4.i("bannerUrl", "bannerUrl", null, true, null),
      p_2.g_4.b("endsAt", "endsAt", mapOf("format" to "ISO8601"), false, CustomType.CORE_DATETIME,
          null),
      p_2.g_4.d("type", "type", null, false, null),
      p_2.g_4.i("timezone", "timezone", null, true, null),
      p_2.g_4.h("contents", "contents", null, false, null),
      p_2.g_4.h("userStatus", "userStatus", null, true, null),
      p_2.g_4.a("canRegister", "canRegister", null, false, null),
      p_2.g_4.i("ticketUrl", "ticketUrl", null, true, null)
    )

    /**
     * Must stay in step with RESPONSE_FIELDS. A field added to one but not the other will be
     * requested but never parsed, or parsed but never requested.
     */
    val FRAGMENT_DEFINITION: String = "fragment EventBasicInfo on Core_Event {\n" +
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
        "}"

    /**
     * Parses a response into this fragment. Every field declared non-nullable is forced with !!,
     * so a missing id, title, dates, type, contents or canRegister throws rather than producing a
     * partial object. bannerUrl, timezone, userStatus and ticketUrl may be null.
     */
    operator fun invoke(reader: o_2): EventBasicInfo {
      val __typename = reader.j(RESPONSE_FIELDS[0])!!
      // id is read as a custom ID scalar because the query aliases _id to id. The cast to String
      // assumes that scalar maps to a String.
      val id = reader.c(RESPONSE_FIELDS[1] as p_2.d)!! as String
      val title = reader.j(RESPONSE_FIELDS[2])!!
      val beginsAt = reader.c(RESPONSE_FIELDS[3] as p_2.d)!! as String
      val bannerUrl = reader.j(RESPONSE_FIELDS[4])
      val endsAt = reader.c(RESPONSE_FIELDS[5] as p_2.d)!! as String
      // The raw string goes through safeValueOf, not a plain enum lookup, so the value coming back
      // is what gets stored.
      val type = reader.j(RESPONSE_FIELDS[6])!!
      val timezone = reader.j(RESPONSE_FIELDS[7])
      val contents = reader.d(RESPONSE_FIELDS[8]) { reader ->
        Contents(reader)
      }!!
      val userStatus = reader.d(RESPONSE_FIELDS[9]) { reader ->
        UserStatus(reader)
      }
      val canRegister = reader.h(RESPONSE_FIELDS[10])!!
      val ticketUrl = reader.j(RESPONSE_FIELDS[11])
      return EventBasicInfo(
          __typename = __typename,
          id = id,
          title = title,
          beginsAt = beginsAt,
          bannerUrl = bannerUrl,
          endsAt = endsAt,
          type = Core_EventTypeEnum.safeValueOf(type),
          timezone = timezone,
          contents = contents,
          userStatus = userStatus,
          canRegister = canRegister,
          ticketUrl = ticketUrl
      )
    }

    fun Mapper(): m_2<EventBasicInfo> = m_2 { responseReader ->
      EventBasicInfo(responseReader)
    }
  }

  data class Contents(
    val __typename: String = "Core_EventContents",
    val views: List<View>
  ) {
    fun marshaller(): n_2 = n_2 { writer ->
      writer.f(RESPONSE_FIELDS[0], __typename)
      // A null list writes no items.
      writer.d(RESPONSE_FIELDS[1], views) { __item, listItemWriter ->
        __item?.forEach { it ->
          listItemWriter.c(it.marshaller())
        }
      }
    }

    companion object {
      private val RESPONSE_FIELDS = arrayOf(
        p_2.g_4.i("__typename", "__typename", null, false, null),
        p_2.g_4.g("views", "views", null, false, null)
      )

      operator fun invoke(reader: o_2): Contents {
        val __typename = reader.j(RESPONSE_FIELDS[0])!!
        // Both the list and each element are forced non-null, so a null element in views throws
        // instead of being dropped.
        val views = reader.k(RESPONSE_FIELDS[1]) { reader ->
          reader.c { reader ->
            View(reader)
          }
        }!!
        return Contents(
            __typename = __typename,
            views = views.map { it!! }
        )
      }

      fun Mapper(): m_2<Contents> = m_2 { responseReader ->
        Contents(responseReader)
      }
    }
  }

  data class View(
    val __typename: String = "Core_EventView",
    val fragments: Fragments
  ) {
    /**
     * Fragment fields are written straight into this writer rather than as a nested object,
     * matching how invoke() reads them.
     */
    fun marshaller(): n_2 = n_2 { writer ->
      writer.f(RESPONSE_FIELDS[0], __typename)
      fragments.marshaller().marshal(writer)
    }

    companion object {
      /**
       * Both entries are __typename. The second is unused by invoke(), which reads only index 0
       * before handing the same reader to Fragments.
       */
      private val RESPONSE_FIELDS = arrayOf(
        p_2.g_4.i("__typename", "__typename", null, false, null),
        p_2.g_4.i("__typename", "__typename", null, false, null)
      )

      operator fun invoke(reader: o_2): View {
        val __typename = reader.j(RESPONSE_FIELDS[0])!!
        // Fragments reads from the same reader as View, so the fragment's fields come from this
        // view's object, not a nested one.
        val fragments = Fragments(reader)
        return View(
            __typename = __typename,
            fragments = fragments
        )
      }

      fun Mapper(): m_2<View> = m_2 { responseReader ->
        View(responseReader)
      }
    }

    data class Fragments(
      val myVisitEventView: MyVisitEventView?
    ) {
      /**
       * When myVisitEventView is null, a null marshaller is passed and no fragment fields are
       * written.
       */
      fun marshaller(): n_2 = n_2 { writer ->
        writer.g(myVisitEventView?.marshaller())
      }

      companion object {
        /**
         * The condition limits MyVisitEventView to objects whose type is Core_EventMyVisitView.
         * For any other view type, myVisitEventView stays null.
         */
        private val RESPONSE_FIELDS = arrayOf(
          p_2.g_4.e("__typename", "__typename",
              l.x.n_2.b(p_2.c.a.b("Core_EventMyVisitView")))
        )

        operator fun invoke(reader: o_2): Fragments {
          val myVisitEventView = reader.b(RESPONSE_FIELDS[0]) { reader ->
            MyVisitEventView(reader)
          }
          return Fragments(
              myVisitEventView = myVisitEventView
          )
        }

        fun Mapper(): m_2<Fragments> = m_2 { responseReader ->
          Fragments(responseReader)
        }
      }
    }
  }

  data class UserStatus(
    val __typename: String = "Core_UserStatus",
    val isAdmin: Boolean,
    val isAttending: Boolean
  ) {
    fun marshaller(): n_2 = n_2 { writer ->
      writer.f(RESPONSE_FIELDS[0], __typename)
      writer.e(RESPONSE_FIELDS[1], isAdmin)
      writer.e(RESPONSE_FIELDS[2], isAttending)
    }

    companion object {
      private val RESPONSE_FIELDS = arrayOf(
        p_2.g_4.i("__typename", "__typename", null, false, null),
        p_2.g_4.a("isAdmin", "isAdmin", null, false, null),
        p_2.g_4.a("isAttending", "isAttending", null, false, null)
      )

      /**
       * Both flags are required; a missing one throws.
       */
      operator fun invoke(reader: o_2): UserStatus {
        val __typename = reader.j(RESPONSE_FIELDS[0])!!
        val isAdmin = reader.h(RESPONSE_FIELDS[1])!!
        val isAttending = reader.h(RESPONSE_FIELDS[2])!!
        return UserStatus(
            __typename = __typename,
            isAdmin = isAdmin,
            isAttending = isAttending
        )
      }

      fun Mapper(): m_2<UserStatus> = m_2 { responseReader ->
        UserStatus(responseReader)
      }
    }
  }
}
