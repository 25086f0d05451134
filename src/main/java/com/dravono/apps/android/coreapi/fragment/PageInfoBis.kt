package com.dravono.apps.android.coreapi.fragment

import g.a.a.i.p_2
import g.a.a.i.u.m_2
import g.a.a.i.u.n_2
import g.a.a.i.u.o_2

/**
 * Unlike PageInfo, this maps Core_PageInfo with start and end cursors and non-null page flags, so
 * the two fragments are not interchangeable.
 */
data class PageInfoBis(
  val __typename: String = "Core_PageInfo",
  val startCursor: String?,
  val endCursor: String?,
  val hasNextPage: Boolean,
  val hasPreviousPage: Boolean
) {
  fun marshaller(): n_2 {
    return n_2.invoke { writer ->
      writer.f(RESPONSE_FIELDS[0], this@PageInfoBis.__typename)
      writer.f(RESPONSE_FIELDS[1], this@PageInfoBis.startCursor)
      writer.f(RESPONSE_FIELDS[2], this@PageInfoBis.endCursor)
      writer.e(RESPONSE_FIELDS[3], this@PageInfoBis.hasNextPage)
      writer.e(RESPONSE_FIELDS[4], this@PageInfoBis.hasPreviousPage)
    }
  }

  companion object {
    /**
     * The false flags on hasNextPage and hasPreviousPage pair with the !! in invoke; a missing
     * flag throws rather than defaulting to false.
     */
    private val RESPONSE_FIELDS: Array<p_2> = arrayOf(p_2.g_4
        .i("__typename", "__typename", null, false, null),
        p_2.g_4.i("startCursor", "startCursor", null, true, null),
        p_2.g_4.i("endCursor", "endCursor", null, true, null),
        p_2.g_4.a("hasNextPage", "hasNextPage", null, false, null),
        p_2.g_4.a("hasPreviousPage", "hasPreviousPage", null, false, null))

    fun Mapper(): m_2<PageInfoBis> = m_2.invoke { reader ->
      PageInfoBis.invoke(reader)
    }

    operator fun invoke(reader: o_2): PageInfoBis {
      // Each index must line up with RESPONSE_FIELDS; cursors stay nullable, so an empty page can
      // have no start or end cursor.
      return PageInfoBis(__typename = reader.j(RESPONSE_FIELDS[0])!!,
           startCursor = reader.j(RESPONSE_FIELDS[1]),
           endCursor = reader.j(RESPONSE_FIELDS[2]),
           hasNextPage = reader.h(RESPONSE_FIELDS[3])!!,
           hasPreviousPage = reader.h(RESPONSE_FIELDS[4])!!)
    }

    val FRAGMENT_DEFINITION: String = "fragment PageInfoBis on Core_PageInfo {\n" +
            "  __typename\n" +
            "  startCursor\n" +
            "  endCursor\n" +
            "  hasNextPage\n" +
            "  hasPreviousPage\n" +
            "}"
  }
}
