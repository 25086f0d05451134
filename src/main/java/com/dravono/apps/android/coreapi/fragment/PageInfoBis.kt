/*
 * Holds a second page-info fragment, keyed by start and end cursors, and converts it between an
 * Apollo response and a Kotlin value. The companion's invoke reads RESPONSE_FIELDS by index,
 * Mapper hands that call to Apollo, and marshaller writes the fields back at the same indexes, so
 * the array order binds both directions. Unlike PageInfo, both page flags here are required while
 * the cursors may be null.
 */
package com.dravono.apps.android.coreapi.fragment

import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader

data class PageInfoBis(
  val __typename: String = "Core_PageInfo",
  val startCursor: String?,
  val endCursor: String?,
  val hasNextPage: Boolean,
  val hasPreviousPage: Boolean
) {
  fun marshaller(): ResponseFieldMarshaller {
    return ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@PageInfoBis.__typename)
      writer.writeString(RESPONSE_FIELDS[1], this@PageInfoBis.startCursor)
      writer.writeString(RESPONSE_FIELDS[2], this@PageInfoBis.endCursor)
      writer.writeBoolean(RESPONSE_FIELDS[3], this@PageInfoBis.hasNextPage)
      writer.writeBoolean(RESPONSE_FIELDS[4], this@PageInfoBis.hasPreviousPage)
    }
  }

  companion object {
    /**
     * The fourth argument marks optional fields. Here only startCursor and endCursor are optional,
     * so the two Boolean properties stay non-null.
     */
    private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(ResponseField
        .forString("__typename", "__typename", null, false, null),
        ResponseField.forString("startCursor", "startCursor", null, true, null),
        ResponseField.forString("endCursor", "endCursor", null, true, null),
        ResponseField.forBoolean("hasNextPage", "hasNextPage", null, false, null),
        ResponseField.forBoolean("hasPreviousPage", "hasPreviousPage", null, false, null))

    fun Mapper(): ResponseFieldMapper<PageInfoBis> = ResponseFieldMapper.invoke { reader ->
      PageInfoBis.invoke(reader)
    }

    operator fun invoke(reader: ResponseReader): PageInfoBis {
      // A null hasNextPage or hasPreviousPage makes the !! throw rather than fall back to false.
      return PageInfoBis(__typename = reader.readString(RESPONSE_FIELDS[0])!!,
           startCursor = reader.readString(RESPONSE_FIELDS[1]),
           endCursor = reader.readString(RESPONSE_FIELDS[2]),
           hasNextPage = reader.readBoolean(RESPONSE_FIELDS[3])!!,
           hasPreviousPage = reader.readBoolean(RESPONSE_FIELDS[4])!!)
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
