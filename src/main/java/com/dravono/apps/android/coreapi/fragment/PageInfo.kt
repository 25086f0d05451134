package com.dravono.apps.android.coreapi.fragment

import g.a.a.i.p_2
import g.a.a.i.u.m_2
import g.a.a.i.u.n_2
import g.a.a.i.u.o_2

/**
 * Field order in RESPONSE_FIELDS, marshaller and invoke must match the fragment text; reordering
 * one without the others reads or writes the wrong field.
 */
data class PageInfo(
  val __typename: String = "Core_PageInfoType",
  val totalEdges: Int,
  val nextCursor: String?,
  val hasNextPage: Boolean?,
  val hasPreviousPage: Boolean?
) {
  fun marshaller(): n_2 {
    return n_2.invoke { writer ->
      writer.f(RESPONSE_FIELDS[0], this@PageInfo.__typename)
      writer.a(RESPONSE_FIELDS[1], this@PageInfo.totalEdges)
      writer.f(RESPONSE_FIELDS[2], this@PageInfo.nextCursor)
      writer.e(RESPONSE_FIELDS[3], this@PageInfo.hasNextPage)
      writer.e(RESPONSE_FIELDS[4], this@PageInfo.hasPreviousPage)
    }
  }

  companion object {
    /**
     * Index positions are shared with marshaller and invoke; nullability here mirrors the
     * constructor, so totalEdges and __typename are non-null while cursor and page flags may be
     * absent.
     */
    private val RESPONSE_FIELDS: Array<p_2> = arrayOf(p_2.g_4
        .i("__typename", "__typename", null, false, null),
        p_2.g_4.f("totalEdges", "totalEdges", null, false, null),
        p_2.g_4.i("nextCursor", "nextCursor", null, true, null),
        p_2.g_4.a("hasNextPage", "hasNextPage", null, true, null),
        p_2.g_4.a("hasPreviousPage", "hasPreviousPage", null, true, null))

    fun Mapper(): m_2<PageInfo> = m_2.invoke { reader ->
      PageInfo.invoke(reader)
    }

    operator fun invoke(reader: o_2): PageInfo {
      return PageInfo(
             __typename = reader.j(RESPONSE_FIELDS[0])!!,
             totalEdges =  reader.e(RESPONSE_FIELDS[1])!!,
             nextCursor = reader.j(RESPONSE_FIELDS[2]),
             hasNextPage = reader.h(RESPONSE_FIELDS[3]),
             hasPreviousPage = reader.h(RESPONSE_FIELDS[4]))
    }

    val FRAGMENT_DEFINITION: String = "fragment PageInfo on Core_PageInfoType {\n" +
            "  __typename\n" +
            "  totalEdges\n" +
            "  nextCursor\n" +
            "  hasNextPage\n" +
            "  hasPreviousPage\n" +
            "}"
  }
}
