/*
 * Holds a GraphQL page-info fragment and converts it between an Apollo response and a Kotlin
 * value. The companion's invoke reads each RESPONSE_FIELDS entry from a ResponseReader, Mapper
 * hands that call to Apollo, and marshaller writes the same entries back at the same indexes.
 * RESPONSE_FIELDS, invoke, marshaller and FRAGMENT_DEFINITION must name the same fields in step,
 * so a new field means editing all four.
 */
package com.dravono.apps.android.coreapi.fragment

import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader

data class PageInfo(
  val __typename: String = "Core_PageInfoType",
  val totalEdges: Int,
  val nextCursor: String?,
  val hasNextPage: Boolean?,
  val hasPreviousPage: Boolean?
) {
  fun marshaller(): ResponseFieldMarshaller {
    return ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@PageInfo.__typename)
      writer.writeInt(RESPONSE_FIELDS[1], this@PageInfo.totalEdges)
      writer.writeString(RESPONSE_FIELDS[2], this@PageInfo.nextCursor)
      writer.writeBoolean(RESPONSE_FIELDS[3], this@PageInfo.hasNextPage)
      writer.writeBoolean(RESPONSE_FIELDS[4], this@PageInfo.hasPreviousPage)
    }
  }

  companion object {
    /**
     * The indexes here are shared by marshaller and invoke. The fourth argument marks a field
     * optional, so only __typename and totalEdges are required.
     */
    private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(ResponseField
        .forString("__typename", "__typename", null, false, null),
        ResponseField.forInt("totalEdges", "totalEdges", null, false, null),
        ResponseField.forString("nextCursor", "nextCursor", null, true, null),
        ResponseField.forBoolean("hasNextPage", "hasNextPage", null, true, null),
        ResponseField.forBoolean("hasPreviousPage", "hasPreviousPage", null, true, null))

    fun Mapper(): ResponseFieldMapper<PageInfo> = ResponseFieldMapper.invoke { reader ->
      PageInfo.invoke(reader)
    }

    operator fun invoke(reader: ResponseReader): PageInfo {
      // The !! on __typename and totalEdges throws if the response holds null there, while the
      // other three fields keep null as read.
      return PageInfo(
             __typename = reader.readString(RESPONSE_FIELDS[0])!!,
             totalEdges =  reader.readInt(RESPONSE_FIELDS[1])!!,
             nextCursor = reader.readString(RESPONSE_FIELDS[2]),
             hasNextPage = reader.readBoolean(RESPONSE_FIELDS[3]),
             hasPreviousPage = reader.readBoolean(RESPONSE_FIELDS[4]))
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
