package com.dravono.apps.android.coreapi.fragment

import g.a.a.i.p_2
import g.a.a.i.u.m_2
import g.a.a.i.u.n_2
import g.a.a.i.u.o_2

/**
 * Only __typename is selected, so this type carries no data beyond confirming the view type.
 */
data class PeopleListEventView(
  val __typename: String = "Core_EventPeopleListView"
) {
  fun marshaller(): n_2 {
    return n_2.invoke { writer ->
      writer.f(RESPONSE_FIELDS[0], this@PeopleListEventView.__typename)
    }
  }

  companion object {
    private val RESPONSE_FIELDS: Array<p_2> = arrayOf(p_2.g_4
        .i("__typename", "__typename", null, false, null))

    fun Mapper(): m_2<PeopleListEventView> = m_2.invoke { reader ->
      PeopleListEventView.invoke(reader)
    }

    operator fun invoke(reader: o_2): PeopleListEventView {
      // Throws if the response lacks __typename, which the single field declares non-nullable.
      return PeopleListEventView(__typename = reader.j(RESPONSE_FIELDS[0])!!)
    }

    val FRAGMENT_DEFINITION: String = "fragment PeopleListEventView on Core_EventPeopleListView {\n" +
            "  __typename\n" +
            "}"
  }
}
