/*
 * Converts one Core_MeetingPlace object between a GraphQL response and a Kotlin value, in both
 * directions. The companion's RESPONSE_FIELDS array is the schema both directions share. invoke
 * reads each entry from a ResponseReader into the constructor, and marshaller writes the same
 * entries back at the same indices, so a field added or moved must change in both places.
 * FRAGMENT_DEFINITION is the query text that requests exactly these seven fields.
 */
package com.dravono.apps.android.coreapi.fragment

import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.dravono.apps.android.coreapi.type.CustomType

data class MeetingPlace(
  val __typename: String = "Core_MeetingPlace",
  val id: String,
  val name: String,
  val group: String?,
  val capacity: Int?,
  val remainingPlaces: Int?,
  val isVirtual: Boolean?
) {
  /**
   * Writes the fields in array order. id goes through writeCustom because its descriptor is a
   * CustomTypeField for CustomType.ID, and the nullable properties are passed on as null when
   * absent.
   */
  fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
    writer.writeString(RESPONSE_FIELDS[0], this@MeetingPlace.__typename)
    writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, this@MeetingPlace.id)
    writer.writeString(RESPONSE_FIELDS[2], this@MeetingPlace.name)
    writer.writeString(RESPONSE_FIELDS[3], this@MeetingPlace.group)
    writer.writeInt(RESPONSE_FIELDS[4], this@MeetingPlace.capacity)
    writer.writeInt(RESPONSE_FIELDS[5], this@MeetingPlace.remainingPlaces)
    writer.writeBoolean(RESPONSE_FIELDS[6], this@MeetingPlace.isVirtual)
  }

  companion object {
    /**
     * The fourth argument marks a field as optional. Only the first three entries pass false,
     * which matches the non-null properties and the !! checks in invoke.
     */
    private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forCustomType("id", "id", null, false, CustomType.ID, null),
        ResponseField.forString("name", "name", null, false, null),
        ResponseField.forString("group", "group", null, true, null),
        ResponseField.forInt("capacity", "capacity", null, true, null),
        ResponseField.forInt("remainingPlaces", "remainingPlaces", null, true, null),
        ResponseField.forBoolean("isVirtual", "isVirtual", null, true, null)
    )

    val FRAGMENT_DEFINITION: String = """
        |fragment MeetingPlace on Core_MeetingPlace {
        |  __typename
        |  id
        |  name
        |  group
        |  capacity
        |  remainingPlaces
        |  isVirtual
        |}
        """.trimMargin()

    /**
     * The value read from the response always replaces the default __typename. If __typename, id
     * or name comes back null, the !! throws NullPointerException, so no partly filled object is
     * built.
     */
    operator fun invoke(reader: ResponseReader): MeetingPlace = reader.run {
      MeetingPlace(
        __typename = readString(RESPONSE_FIELDS[0])!!,
        id = readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!,
        name = readString(RESPONSE_FIELDS[2])!!,
        group = readString(RESPONSE_FIELDS[3]),
        capacity = readInt(RESPONSE_FIELDS[4]),
        remainingPlaces = readInt(RESPONSE_FIELDS[5]),
        isVirtual = readBoolean(RESPONSE_FIELDS[6])
      )
    }
  }
}
