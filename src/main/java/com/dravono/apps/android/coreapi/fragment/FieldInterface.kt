/*
 * Parses and re-serializes the FieldInterface fragment: a required id and name, an optional
 * isEditable flag and an optional nested section. The companion invoke reads the fields in
 * RESPONSE_FIELDS order and delegates the section object to Section.invoke. marshaller writes them
 * back in the same order, using the same array positions.
 */
package com.dravono.apps.android.coreapi.fragment

import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.dravono.apps.android.coreapi.type.CustomType

data class FieldInterface(
  val __typename: String = "Core_FieldInterface",
  val id: String,
  val name: String,
  val isEditable: Boolean?,
  val section: Section?
) {
  fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
    writer.writeString(RESPONSE_FIELDS[0], this@FieldInterface.__typename)
    // The cast to CustomTypeField relies on entry 1 being built with forCustomType; reordering the
    // array would make this cast fail at runtime.
    writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, this@FieldInterface.id)
    writer.writeString(RESPONSE_FIELDS[2], this@FieldInterface.name)
    // isEditable stays a nullable Boolean, so a null from the response is kept distinct from
    // false.
    writer.writeBoolean(RESPONSE_FIELDS[3], this@FieldInterface.isEditable)
    // A missing section is written as null; a present one supplies its own two-field marshaller.
    writer.writeObject(RESPONSE_FIELDS[4], this@FieldInterface.section?.marshaller())
  }

  data class Section(
    val __typename: String = "Core_FieldSection",
    val name: String?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@Section.__typename)
      writer.writeString(RESPONSE_FIELDS[1], this@Section.name)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forString("name", "name", null, true, null)
      )

      operator fun invoke(reader: ResponseReader): Section = reader.run {
        Section(
          __typename = readString(RESPONSE_FIELDS[0])!!,
          name = readString(RESPONSE_FIELDS[1])
        )
      }
    }
  }

  companion object {
    private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forCustomType("id", "id", null, false, CustomType.ID, null),
        ResponseField.forString("name", "name", null, false, null),
        ResponseField.forBoolean("isEditable", "isEditable", null, true, null),
        ResponseField.forObject("section", "section", null, true, null)
    )

    val FRAGMENT_DEFINITION: String = """
        |fragment FieldInterface on Core_FieldInterface {
        |  __typename
        |  id
        |  name
        |  isEditable
        |  section {
        |    __typename
        |    name
        |  }
        |}
        """.trimMargin()

    /**
     * __typename, id and name are marked non-nullable in their entries, so each read is forced
     * with !!. A null in any of them throws a NullPointerException and aborts the whole parse,
     * while isEditable and section simply stay null.
     */
    operator fun invoke(reader: ResponseReader): FieldInterface = reader.run {
      FieldInterface(
        __typename = readString(RESPONSE_FIELDS[0])!!,
        id = readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!,
        name = readString(RESPONSE_FIELDS[2])!!,
        isEditable = readBoolean(RESPONSE_FIELDS[3]),
        section = readObject<Section>(RESPONSE_FIELDS[4]) { reader -> Section.invoke(reader) }
      )
    }
  }
}
