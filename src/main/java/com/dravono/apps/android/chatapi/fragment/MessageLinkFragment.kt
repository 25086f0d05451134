/*
 * Maps a GraphQL MessageLink fragment between response data and a Kotlin data class, in both
 * directions. The companion's RESPONSE_FIELDS array describes each field, and both invoke
 * (reading) and marshaller (writing) address fields by their index in it. A nested Position class
 * carries the link's start and end values, and it follows the same read and write pattern with its
 * own field array. The date field is a custom scalar, held as a ZonedDateTime through the DateTime
 * alias.
 */
package com.dravono.apps.android.chatapi.fragment

import org.threeten.bp.ZonedDateTime
import com.dravono.apps.android.chatapi.type.CustomType
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import org.threeten.bp.ZonedDateTime as DateTime

data class MessageLinkFragment(
  val __typename: String = "MessageLink",
  val author: String?,
  val date: DateTime?,
  val description: String?,
  val imageUrl: String?,
  val lang: String?,
  val logoUrl: String?,
  val position: Position,
  val publisher: String?,
  val title: String?,
  val url: String
) {
  /**
   * Each property is written under the RESPONSE_FIELDS index that invoke reads it from. If the
   * array is reordered, this method and invoke must both be updated.
   */
  fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
    writer.writeString(RESPONSE_FIELDS[0], this.__typename)
    writer.writeString(RESPONSE_FIELDS[1], this.author)
    // The cast is needed because writeCustom takes a CustomTypeField, and index 2 is the only
    // entry built with forCustomType.
    writer.writeCustom(RESPONSE_FIELDS[2] as ResponseField.CustomTypeField, this.date)
    writer.writeString(RESPONSE_FIELDS[3], this.description)
    writer.writeString(RESPONSE_FIELDS[4], this.imageUrl)
    writer.writeString(RESPONSE_FIELDS[5], this.lang)
    writer.writeString(RESPONSE_FIELDS[6], this.logoUrl)
    // The nested object is written by Position's own marshaller, which uses Position's own field
    // array.
    writer.writeObject(RESPONSE_FIELDS[7], this.position.marshaller())
    writer.writeString(RESPONSE_FIELDS[8], this.publisher)
    writer.writeString(RESPONSE_FIELDS[9], this.title)
    writer.writeString(RESPONSE_FIELDS[10], this.url)
  }
  data class Position(
    val __typename: String = "MessageMetaPosition",
    val end: Int,
    val start: Int
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this.__typename)
      writer.writeInt(RESPONSE_FIELDS[1], this.end)
      writer.writeInt(RESPONSE_FIELDS[2], this.start)
    }
    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forInt("end", "end", null, false, null),
        ResponseField.forInt("start", "start", null, false, null)
      )
      /**
       * All three fields are declared non-nullable, so the !! throws a NullPointerException if the
       * reader returns null for any of them.
       */
      operator fun invoke(reader: ResponseReader): Position {
        return Position(
           __typename  = reader.readString(RESPONSE_FIELDS[0])!!,
           end  = reader.readInt(RESPONSE_FIELDS[1])!!,
           start  = reader.readInt(RESPONSE_FIELDS[2])!!
        )
      }
      /**
       * This wraps invoke so that it can be passed where a ResponseFieldMapper is expected.
       */
      fun Mapper(): ResponseFieldMapper<Position> = ResponseFieldMapper { responseReader ->
        invoke(responseReader)
      }
    }
  }
  companion object {
    /**
     * The fourth argument marks a field as nullable. It is false only for __typename, position and
     * url, which matches the !! assertions in invoke.
     */
    private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
      ResponseField.forString("__typename", "__typename", null, false, null),
      ResponseField.forString("author", "author", null, true, null),
      ResponseField.forCustomType("date", "date", null, true, CustomType.DATETIME, null),
      ResponseField.forString("description", "description", null, true, null),
      ResponseField.forString("imageUrl", "imageUrl", null, true, null),
      ResponseField.forString("lang", "lang", null, true, null),
      ResponseField.forString("logoUrl", "logoUrl", null, true, null),
      ResponseField.forObject("position", "position", null, false, null),
      ResponseField.forString("publisher", "publisher", null, true, null),
      ResponseField.forString("title", "title", null, true, null),
      ResponseField.forString("url", "url", null, false, null)
    )
    /**
     * The fragment selects the same fields in the same order as RESPONSE_FIELDS, and its position
     * selection mirrors Position's fields.
     */
    val FRAGMENT_DEFINITION: String = "fragment MessageLinkFragment on MessageLink {\n  __typename\n  author\n  date\n  description\n  imageUrl\n  lang\n  logoUrl\n  position {\n    __typename\n    end\n    start\n  }\n  publisher\n  title\n  url\n}"
    operator fun invoke(reader: ResponseReader): MessageLinkFragment {
      return MessageLinkFragment(
         __typename  = reader.readString(RESPONSE_FIELDS[0])!!,
         author  = reader.readString(RESPONSE_FIELDS[1]),
         date  = reader.readCustomType<DateTime>(RESPONSE_FIELDS[2] as ResponseField.CustomTypeField),
         description  = reader.readString(RESPONSE_FIELDS[3]),
         imageUrl  = reader.readString(RESPONSE_FIELDS[4]),
         lang  = reader.readString(RESPONSE_FIELDS[5]),
         logoUrl  = reader.readString(RESPONSE_FIELDS[6]),
         position  = reader.readObject<MessageLinkFragment.Position>(RESPONSE_FIELDS[7]) { reader -> MessageLinkFragment.Position.invoke(reader) }!!,
         publisher  = reader.readString(RESPONSE_FIELDS[8]),
         title  = reader.readString(RESPONSE_FIELDS[9]),
         url  = reader.readString(RESPONSE_FIELDS[10])!!
      )
    }
    fun Mapper(): ResponseFieldMapper<MessageLinkFragment> = ResponseFieldMapper { responseReader ->
      invoke(responseReader)
    }
  }
}
