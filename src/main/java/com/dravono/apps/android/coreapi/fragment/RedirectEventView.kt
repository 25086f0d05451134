package com.dravono.apps.android.coreapi.fragment

import com.dravono.apps.android.coreapi.type.Core_RedirectUrlOpenAsEnum
import g.a.a.i.p_2
import g.a.a.i.u.m_2
import g.a.a.i.u.n_2
import g.a.a.i.u.o_2

data class RedirectEventView(
  val __typename: String = "Core_EventRedirectUrlView",
  val redirectUrl: String,
  val redirectUrlOpenAs: Core_RedirectUrlOpenAsEnum,
  val fragments: Fragments
) {
  fun marshaller(): n_2 = n_2 { writer ->
    writer.f(RESPONSE_FIELDS[0], __typename)
    writer.f(RESPONSE_FIELDS[1], redirectUrl)
    writer.f(RESPONSE_FIELDS[2], redirectUrlOpenAs.rawValue)
    // Fragment fields are written last, into the same writer as the own fields.
    fragments.marshaller().marshal(writer)
  }

  data class Fragments(
    val eventView: EventView?
  ) {
    fun marshaller(): n_2 = n_2 { writer ->
      writer.g(eventView?.marshaller())
    }

    companion object {
      private val RESPONSE_FIELDS: Array<p_2> = arrayOf(
        p_2.g_4.e("__typename", "__typename", listOf(p_2.c.a.b(arrayOf("Core_EventBadgeView", "Core_EventChatroomView", "Core_EventExhibitorListView", "Core_EventMapwizeView", "Core_EventMyVisitView", "Core_EventPeopleListView", "Core_EventPlanningListView", "Core_EventProductListViewV2", "Core_EventProductListView", "Core_EventRedirectUrlView"))))
      )

      fun Mapper(): m_2<Fragments> = m_2 { responseReader ->
        Fragments.invoke(responseReader)
      }

      operator fun invoke(reader: o_2): Fragments = reader.run {
        Fragments(
          eventView = b(RESPONSE_FIELDS[0]) { reader -> EventView.invoke(reader) }
        )
      }
    }
  }

  companion object {
    val FRAGMENT_DEFINITION: String = """
        |fragment RedirectEventView on Core_EventRedirectUrlView {
        |  __typename
        |  redirectUrl
        |  redirectUrlOpenAs
        |  ...EventView
        |}
        """.trimMargin()

    /**
     * Order matters: readers and writers index this array by position, so entries 0 to 2 must stay
     * in step with marshaller and invoke.
     */
    private val RESPONSE_FIELDS: Array<p_2> = arrayOf(
      p_2.g_4.i("__typename", "__typename", null, false, null),
      p_2.g_4.i("redirectUrl", "redirectUrl", null, false, null),
      p_2.g_4.d("redirectUrlOpenAs", "redirectUrlOpenAs", null, false, null),
      p_2.g_4.i("__typename", "__typename", null, false, null)
    )

    fun Mapper(): m_2<RedirectEventView> = m_2 { responseReader ->
      RedirectEventView.invoke(responseReader)
    }

    operator fun invoke(reader: o_2): RedirectEventView = reader.run {
      RedirectEventView(
        __typename = j(RESPONSE_FIELDS[0])!!,
        redirectUrl = j(RESPONSE_FIELDS[1])!!,
        redirectUrlOpenAs = Core_RedirectUrlOpenAsEnum.Companion.safeValueOf(j(RESPONSE_FIELDS[2])!!),
        fragments = Fragments.invoke(this)
      )
    }
  }
}
