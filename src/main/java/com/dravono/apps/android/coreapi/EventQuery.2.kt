/*
 * Defines one GraphQL operation that fetches the current event's permissions, id, global-search
 * flag and a polymorphic view, and implements n_2 for it. The companion builds the query text,
 * with its ten fragment definitions, and the operation name once; the overriding methods return
 * them unchanged. A response becomes Data through responseFieldMapper. The nested View reads its
 * __typename and then, from the same reader, each fragment in a fixed order, leaving unmatched
 * ones null. The marshaller methods go the other way, writing __typename first and then every
 * fragment in that same order.
 */
package com.dravono.apps.android.coreapi

import com.dravono.apps.android.coreapi.fragment.BadgeEventView
import com.dravono.apps.android.coreapi.fragment.ChatroomEventView
import com.dravono.apps.android.coreapi.fragment.EventView
import com.dravono.apps.android.coreapi.fragment.ExhibitorsEventView
import com.dravono.apps.android.coreapi.fragment.MapwizeEventView
import com.dravono.apps.android.coreapi.fragment.MyVisitEventView
import com.dravono.apps.android.coreapi.fragment.PeopleListEventView
import com.dravono.apps.android.coreapi.fragment.ProductsEventView
import com.dravono.apps.android.coreapi.fragment.ProgramEventView
import com.dravono.apps.android.coreapi.fragment.RedirectEventView
import g.a.a.i.l_2
import g.a.a.i.m_2
import g.a.a.i.n_2
import g.a.a.i.p_2
import g.a.a.i.u.k_2

/**
 * Data is both the first and the second type argument of n_2, which lets wrapData return its
 * argument as it is.
 */
class EventQuery : n_2<EventQuery.Data, EventQuery.Data, l_2.b> {
  /**
   * Built once and shared by every EventQuery instance.
   */
  companion object {
    /**
     * The GraphQL query, represented as a String.
     */
    val QUERY_DOCUMENT: String = """
    |query event {
    |  event {
    |    __typename
    |    currentUserPermissions
    |    eventId
    |    allowGlobalSearch
    |    view {
    |      __typename
    |      ... EventView
    |      ... BadgeEventView
    |      ... ChatroomEventView
    |      ... ExhibitorsEventView
    |      ... MapwizeEventView
    |      ... MyVisitEventView
    |      ... PeopleListEventView
    |      ... ProgramEventView
    |      ... RedirectEventView
    |      ... ProductsEventView
    |    }
    |  }
    |}
    |fragment EventView on Core_EventView {
    |  __typename
    |  redirectUrl
    |}
    |fragment BadgeEventView on Core_EventBadgeView {
    |  __typename
    |  badge {
    |    __typename
    |    url
    |  }
    |}
    |fragment ChatroomEventView on Core_EventChatroomView {
    |  __typename
    |  chatrooms {
    |    __typename
    |    description
    |    isPrivate
    |    roomId
    |    title
    |  }
    |}
    |fragment ExhibitorsEventView on Core_EventExhibitorListView {
    |  __typename
    |  accessibleExhibitorCategories {
    |    __typename
    |    id
    |    name
    |  }
    |}
    |fragment MapwizeEventView on Core_EventMapwizeView {
    |  __typename
    |  mapwizeApiKey
    |  mapwizeVenues {
    |    __typename
    |    mapId
    |    venueId
    |    venueName
    |  }
    |}
    |fragment MyVisitEventView on Core_EventMyVisitView {
    |  __typename
    |  accessibleCalendars {
    |    __typename
    |    id
    |  }
    |  accessibleResources {
    |    __typename
    |    id
    |  }
    |}
    |fragment PeopleListEventView on Core_EventPeopleListView {
    |  __typename
    |  displayRegistrationDate
    |  enableSmartFilters
    |}
    |fragment ProgramEventView on Core_EventPlanningListView {
    |  __typename
    |  calendars {
    |    __typename
    |    id
    |  }
    |  defaultDate
    |  displayContentAt
    |  displayFavorite
    |  displayLanguage
    |  displayLifeCycleWarningMessage
    |  displayLocation
    |  displayPlanner
    |  displayRoom
    |  displaySpeaker
    |  displaySpeakerOrganization
    |  displayTimeAt
    |  isPlannerEnabled
    |}
    |fragment RedirectEventView on Core_EventRedirectUrlView {
    |  __typename
    |  url
    |}
    |fragment ProductsEventView on Core_EventProductListView {
    |  __typename
    |  categories {
    |    __typename
    |    emoji
    |    id
    |    title
    |  }
    |  showArchivedNotice
    |}
    """.trimMargin()

    /**
     * The name used to identify this query on the client and server.
     */
    val OPERATION_NAME: m_2 = object : m_2 {
      // Returns "event", the same name the query text gives after the query keyword.
      override fun name(): String {
        return "event"
      }
    }
  }

  /**
   * Returns the shared companion object, so every instance reports the same name.
   */
  override fun name(): m_2 = OPERATION_NAME

  /**
   * A string representation of the query body.
   */
  override fun queryDocument(): String = QUERY_DOCUMENT

  /**
   * A fixed string that this code does not compute from QUERY_DOCUMENT, so editing the query text
   * leaves it unchanged.
   */
  override fun operationId(): String = "99b56b7529020f7621935bfd98f741e984bf44b1bf06c41391b57a7b3de343b9"

  /**
   * Returns its argument untouched; a null input gives null.
   */
  override fun wrapData(data: Data?): Data? = data

  /**
   * Each call builds a new k_2 whose lambda constructs Data from whatever reader it is handed.
   */
  override fun responseFieldMapper(): k_2<Data> = k_2.invoke { reader -> Data(reader) }

  /**
   * The event's polymorphic view: the concrete __typename plus whichever fragments were read for
   * it. The default __typename applies only when a caller builds a View without one, because
   * invoke always passes the value it read.
   */
  data class View (
    val __typename: String = "Core_EventView",
    val fragments: Fragments
  ) {
    /**
     * Writes __typename with the first RESPONSE_FIELDS entry, then lets Fragments append its own
     * output, in the same order that invoke reads them.
     */
    fun marshaller(): g.a.a.i.u.n_2 = g.a.a.i.u.n_2 { writer ->
      writer.f(RESPONSE_FIELDS[0], __typename)
      fragments.marshaller().marshal(writer)
    }

    /**
     * Every field is nullable because each one holds what reader.b produced for its entry. For
     * example, entry 1 of RESPONSE_FIELDS lists only Core_EventBadgeView, for badgeEventView.
     */
    data class Fragments (
      val eventView: EventView?,
      val badgeEventView: BadgeEventView?,
      val chatroomEventView: ChatroomEventView?,
      val exhibitorsEventView: ExhibitorsEventView?,
      val mapwizeEventView: MapwizeEventView?,
      val myVisitEventView: MyVisitEventView?,
      val peopleListEventView: PeopleListEventView?,
      val programEventView: ProgramEventView?,
      val redirectEventView: RedirectEventView?,
      val productsEventView: ProductsEventView?
    ) {
      /**
       * Passes each fragment's marshaller to writer.g, or null when that fragment is absent. The
       * ten calls follow the constructor's parameter order.
       */
      fun marshaller(): g.a.a.i.u.n_2 = g.a.a.i.u.n_2 { writer ->
        writer.g(eventView?.marshaller())
        writer.g(badgeEventView?.marshaller())
        writer.g(chatroomEventView?.marshaller())
        writer.g(exhibitorsEventView?.marshaller())
        writer.g(mapwizeEventView?.marshaller())
        writer.g(myVisitEventView?.marshaller())
        writer.g(peopleListEventView?.marshaller())
        writer.g(programEventView?.marshaller())
        writer.g(redirectEventView?.marshaller())
        writer.g(productsEventView?.marshaller())
      }

      companion object {
        /**
         * Ten entries, one per constructor parameter in the same order. Each names __typename and
         * lists type names: entry 0 lists ten of them, every other entry lists one. invoke reads
         * entry i into the i-th fragment, so reordering these without reordering invoke pairs
         * fragments with the wrong entries.
         */
        private val RESPONSE_FIELDS: Array<p_2> = arrayOf(
          p_2.e("__typename", "__typename", listOf(p_2.c.b(arrayOf("Core_EventBadgeView", "Core_EventChatroomView", "Core_EventExhibitorListView", "Core_EventMapwizeView", "Core_EventMyVisitView", "Core_EventPeopleListView", "Core_EventPlanningListView", "Core_EventProductListViewV2", "Core_EventProductListView", "Core_EventRedirectUrlView")))),
          p_2.e("__typename", "__typename", listOf(p_2.c.b(arrayOf("Core_EventBadgeView")))),
          p_2.e("__typename", "__typename", listOf(p_2.c.b(arrayOf("Core_EventChatroomView")))),
          p_2.e("__typename", "__typename", listOf(p_2.c.b(arrayOf("Core_EventExhibitorListView")))),
          p_2.e("__typename", "__typename", listOf(p_2.c.b(arrayOf("Core_EventMapwizeView")))),
          p_2.e("__typename", "__typename", listOf(p_2.c.b(arrayOf("Core_EventMyVisitView")))),
          p_2.e("__typename", "__typename", listOf(p_2.c.b(arrayOf("Core_EventPeopleListView")))),
          p_2.e("__typename", "__typename", listOf(p_2.c.b(arrayOf("Core_EventPlanningListView")))),
          p_2.e("__typename", "__typename", listOf(p_2.c.b(arrayOf("Core_EventRedirectUrlView")))),
          p_2.e("__typename", "__typename", listOf(p_2.c.b(arrayOf("Core_EventProductListView"))))
        )

        /**
         * Wraps invoke in a g.a.a.i.u.m_2 so the companion's reading logic can be passed as a
         * value.
         */
        fun Mapper(): g.a.a.i.u.m_2<Fragments> = g.a.a.i.u.m_2 { reader -> invoke(reader) }

        /**
         * Calls reader.b once per fragment with the matching entry and a lambda that builds that
         * fragment type. Whatever reader.b returns, including null, is stored in that field.
         */
        operator fun invoke(reader: g.a.a.i.u.o_2): Fragments = Fragments(
          eventView = reader.b(RESPONSE_FIELDS[0]) { EventView(it) },
          badgeEventView = reader.b(RESPONSE_FIELDS[1]) { BadgeEventView(it) },
          chatroomEventView = reader.b(RESPONSE_FIELDS[2]) { ChatroomEventView(it) },
          exhibitorsEventView = reader.b(RESPONSE_FIELDS[3]) { ExhibitorsEventView(it) },
          mapwizeEventView = reader.b(RESPONSE_FIELDS[4]) { MapwizeEventView(it) },
          myVisitEventView = reader.b(RESPONSE_FIELDS[5]) { MyVisitEventView(it) },
          peopleListEventView = reader.b(RESPONSE_FIELDS[6]) { PeopleListEventView(it) },
          programEventView = reader.b(RESPONSE_FIELDS[7]) { ProgramEventView(it) },
          redirectEventView = reader.b(RESPONSE_FIELDS[8]) { RedirectEventView(it) },
          productsEventView = reader.b(RESPONSE_FIELDS[9]) { ProductsEventView(it) }
        )
      }
    }

    companion object {
      /**
       * Index 0 is the entry that both invoke and marshaller use for __typename.
       */
      private val RESPONSE_FIELDS: Array<p_2> = arrayOf(
        p_2.i("__typename", "__typename", null, false, null),
        p_2.i("__typename", "__typename", null, false, null)
      )

      /**
       * Each call returns a new g.a.a.i.u.m_2 that forwards to invoke.
       */
      fun Mapper(): g.a.a.i.u.m_2<View> = g.a.a.i.u.m_2 { reader -> invoke(reader) }

      /**
       * The !! makes a missing __typename throw a NullPointerException instead of yielding a View.
       * The fragments are then read from the same reader through the Fragments invoke operator.
       */
      operator fun invoke(reader: g.a.a.i.u.o_2): View = View(
        __typename = reader.j(RESPONSE_FIELDS[0])!!,
        fragments = Fragments(reader)
      )
    }
  }

}
