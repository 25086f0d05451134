/*
 * Decodes and re-encodes the Core_Exhibitor fragment. invoke reads each field in RESPONSE_FIELDS
 * order, delegating event to Event and groupBy to GroupBy, and marshaller writes the same fields
 * back in the same order. Here event is required: both its field definition and the !! in invoke
 * reject a null event. Event has no direct fields beyond __typename and pulls the EventBasicInfo
 * fragment's fields from the same reader.
 */
package com.dravono.apps.android.coreapi.fragment

import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.dravono.apps.android.coreapi.type.CustomType

data class BasicExhibitorInfo(
  val __typename: String = "Core_Exhibitor",
  val id: String,
  val name: String,
  val description: String?,
  val logoUrl: String?,
  val booth: String?,
  val type: String?,
  val event: Event,
  val isBookmarked: Boolean?,
  val groupBy: GroupBy?
) {
  fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
    writer.writeString(RESPONSE_FIELDS[0], this@BasicExhibitorInfo.__typename)
    // id is written under the response name id, while the schema field is _id, as RESPONSE_FIELDS
    // defines.
    writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, this@BasicExhibitorInfo.id)
    writer.writeString(RESPONSE_FIELDS[2], this@BasicExhibitorInfo.name)
    writer.writeString(RESPONSE_FIELDS[3], this@BasicExhibitorInfo.description)
    writer.writeString(RESPONSE_FIELDS[4], this@BasicExhibitorInfo.logoUrl)
    writer.writeString(RESPONSE_FIELDS[5], this@BasicExhibitorInfo.booth)
    writer.writeString(RESPONSE_FIELDS[6], this@BasicExhibitorInfo.type)
    // No safe call is needed because event is non-null by construction.
    writer.writeObject(RESPONSE_FIELDS[7], this@BasicExhibitorInfo.event.marshaller())
    // isBookmarked is a nullable Boolean, so null is written when the value is absent.
    writer.writeBoolean(RESPONSE_FIELDS[8], this@BasicExhibitorInfo.isBookmarked)
    writer.writeObject(RESPONSE_FIELDS[9], this@BasicExhibitorInfo.groupBy?.marshaller())
  }

  data class Event(
    val __typename: String = "Core_Event",
    val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@Event.__typename)
      // The fragment's fields go into the same writer as this object's __typename.
      this@Event.fragments.marshaller().marshal(writer)
    }

    data class Fragments(
      val eventBasicInfo: EventBasicInfo
    ) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
        writer.writeFragment(this@Fragments.eventBasicInfo.marshaller())
      }

      companion object {
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
            ResponseField.forFragment("__typename", "__typename", null)
        )

        /**
         * The !! makes a missing EventBasicInfo result throw instead of producing an Event without
         * it.
         */
        operator fun invoke(reader: ResponseReader): Fragments = reader.run {
          Fragments(
            eventBasicInfo = readFragment<EventBasicInfo>(RESPONSE_FIELDS[0]) { reader -> EventBasicInfo.invoke(reader) }!!
          )
        }
      }
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null)
      )

      operator fun invoke(reader: ResponseReader): Event = reader.run {
        Event(
          __typename = readString(RESPONSE_FIELDS[0])!!,
          fragments = Fragments.invoke(reader)
        )
      }
    }
  }

  /**
   * An inline selection holding only the grouping's name, which may be null.
   */
  data class GroupBy(
    val __typename: String = "Core_GroupByField",
    val name: String?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@GroupBy.__typename)
      writer.writeString(RESPONSE_FIELDS[1], this@GroupBy.name)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forString("name", "name", null, true, null)
      )

      operator fun invoke(reader: ResponseReader): GroupBy = reader.run {
        GroupBy(
          __typename = readString(RESPONSE_FIELDS[0])!!,
          name = readString(RESPONSE_FIELDS[1])
        )
      }
    }
  }

  companion object {
    /**
     * The id entry aliases the schema's _id to the response key id, matching "id: _id" in
     * FRAGMENT_DEFINITION. event is the only non-optional object field.
     */
    private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forCustomType("id", "_id", null, false, CustomType.ID, null),
        ResponseField.forString("name", "name", null, false, null),
        ResponseField.forString("description", "description", null, true, null),
        ResponseField.forString("logoUrl", "logoUrl", null, true, null),
        ResponseField.forString("booth", "booth", null, true, null),
        ResponseField.forString("type", "type", null, true, null),
        ResponseField.forObject("event", "event", null, false, null),
        ResponseField.forBoolean("isBookmarked", "isBookmarked", null, true, null),
        ResponseField.forObject("groupBy", "groupBy", null, true, null)
    )

    val FRAGMENT_DEFINITION: String = """
        |fragment BasicExhibitorInfo on Core_Exhibitor {
        |  __typename
        |  id: _id
        |  name
        |  description
        |  logoUrl
        |  booth
        |  type
        |  event {
        |    __typename
        |    ...EventBasicInfo
        |  }
        |  isBookmarked
        |  groupBy {
        |    __typename
        |    name
        |  }
        |}
        """.trimMargin()

    /**
     * __typename, id, name and event are the non-null fields, and a null for any of them throws
     * through !!. Every other field, including groupBy, passes null through.
     */
    operator fun invoke(reader: ResponseReader): BasicExhibitorInfo = reader.run {
      BasicExhibitorInfo(
        __typename = readString(RESPONSE_FIELDS[0])!!,
        id = readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!,
        name = readString(RESPONSE_FIELDS[2])!!,
        description = readString(RESPONSE_FIELDS[3]),
        logoUrl = readString(RESPONSE_FIELDS[4]),
        booth = readString(RESPONSE_FIELDS[5]),
        type = readString(RESPONSE_FIELDS[6]),
        event = readObject<Event>(RESPONSE_FIELDS[7]) { reader -> Event.invoke(reader) }!!,
        isBookmarked = readBoolean(RESPONSE_FIELDS[8]),
        groupBy = readObject<GroupBy>(RESPONSE_FIELDS[9]) { reader -> GroupBy.invoke(reader) }
      )
    }
  }
}
