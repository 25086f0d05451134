/*
 * Converts the DateField GraphQL fragment between Apollo response readers and writers and
 * immutable Kotlin data classes. Each class pairs a companion invoke, which reads fields in the
 * order of its RESPONSE_FIELDS array, with a marshaller that writes them back using the same
 * indexes. A DateField holds an optional Value carrying the date and a required Definition. The
 * Definition's Fragments holder takes the FieldDefinition fragment from the same reader rather
 * than from a nested object. Missing required fields fail through null assertions during reading.
 */
package com.dravono.apps.android.coreapi.fragment

import com.dravono.apps.android.coreapi.type.CustomType
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader

data class DateField(
  val __typename: String = "Core_DateField",
  val id: String,
  val name: String,
  val value: Value?,
  val definition: Definition
) {
  /**
   * Writes fields in the same index order that invoke reads them, so editing RESPONSE_FIELDS means
   * keeping both sides aligned.
   */
  fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
    writer.writeString(RESPONSE_FIELDS[0], __typename)
    // Field 1 is declared with CustomType.ID, so this cast holds; redeclaring it with forString
    // would make the cast throw ClassCastException.
    writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, id)
    writer.writeString(RESPONSE_FIELDS[2], name)
    // Index 3 is declared optional, so a missing value is written as a null object instead of
    // failing.
    writer.writeObject(RESPONSE_FIELDS[3], value?.marshaller())
    writer.writeObject(RESPONSE_FIELDS[4], definition.marshaller())
  }

  data class Value(
    val __typename: String = "Core_DateFieldValue",
    val date: String
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      // The field is declared as CORE_DATETIME but the value stays a String here and in invoke,
      // which reads it with readCustomType<String>.
      writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, date)
    }

    companion object  {
      private val RESPONSE_FIELDS = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forCustomType("date", "date",
            null, false, CustomType.CORE_DATETIME, null)
          )

      operator fun invoke(reader: ResponseReader): Value {
        // Both reads use !!, so a response without __typename or date throws NullPointerException
        // rather than building a partial Value.
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val date = reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!
        return Value(
            __typename = __typename,
            date = date
        )
      }

      fun Mapper(): ResponseFieldMapper<Value> = ResponseFieldMapper { responseReader ->
        invoke(responseReader)
      }
    }
  }

  data class Definition(
    val __typename: String = "Core_DateFieldDefinition",
    val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      // Fragment fields are written into the same writer, flat beside __typename, which mirrors
      // how invoke reads them from the same reader.
      fragments.marshaller().marshal(writer)
    }

    data class Fragments(
      val fieldDefinition: FieldDefinition?
    ) {
      /**
       * When no fragment was read, null is handed to writeFragment.
       */
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
        writer.writeFragment(fieldDefinition?.marshaller())
      }

      companion object  {
        // The FieldDefinition fragment is only read for these concrete types
        private val RESPONSE_FIELDS = arrayOf(
            ResponseField.forFragment("__typename", "__typename", listOf(ResponseField.Condition.typeCondition(arrayOf(
                    "Core_DateFieldDefinition",
                    "Core_LongTextFieldDefinition",
                    "Core_MediaFieldDefinition",
                    "Core_MultipleSelectFieldDefinition",
                    "Core_MultipleTextFieldDefinition",
                    "Core_NumberFieldDefinition",
                    "Core_SelectFieldDefinition",
                    "Core_TextFieldDefinition",
                    "Core_TreeFieldDefinition",
                    "Core_UrlFieldDefinition"
                    ))))
            )

        operator fun invoke(reader: ResponseReader): Fragments {
          // The type condition above limits the fragment to the listed definition types, so
          // fieldDefinition is nullable.
          val fieldDefinition = reader.readFragment<FieldDefinition>(RESPONSE_FIELDS[0]) { responseReader -> FieldDefinition.invoke(responseReader) }
          return Fragments(
              fieldDefinition = fieldDefinition
          )
        }

        fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper { responseReader ->
          invoke(responseReader)
        }
      }
    }

    companion object  {
      private val RESPONSE_FIELDS = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forString("__typename", "__typename", null, false, null)
          )

      operator fun invoke(reader: ResponseReader): Definition {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        // The reader is passed straight through instead of using readObject, because fragment
        // fields sit at the same level as __typename.
        val fragments = Definition.Fragments.invoke(reader)
        return Definition(
            __typename = __typename,
            fragments = fragments
        )
      }

      fun Mapper(): ResponseFieldMapper<Definition> = ResponseFieldMapper { responseReader ->
        invoke(responseReader)
      }
    }
  }

  companion object  {
    private val RESPONSE_FIELDS = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forCustomType("id", "id",
          null, false, CustomType.ID, null),
        ResponseField.forString("name", "name", null, false, null),
        ResponseField.forObject("value", "value", null, true, null),
        ResponseField.forObject("definition", "definition", null, false, null)
        )

    /**
     * This selection mirrors the readers: the value block matches Value, and the definition block
     * matches Definition together with its FieldDefinition spread.
     */
    val FRAGMENT_DEFINITION: String = "fragment DateField on Core_DateField {\n"+
        "  __typename\n"+
        "  id\n"+
        "  name\n"+
        "  value {\n"+
        "    __typename\n"+
        "    date\n"+
        "  }\n"+
        "  definition {\n"+
        "    __typename\n"+
        "    ...FieldDefinition\n"+
        "  }\n"+
        "}"

    operator fun invoke(reader: ResponseReader): DateField {
      val __typename = reader.readString(RESPONSE_FIELDS[0])!!
      val id = reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!
      val name = reader.readString(RESPONSE_FIELDS[2])!!
      // Value is read without !! because field 3 is optional. Definition at the next line is
      // asserted, so a null definition throws.
      val value = reader.readObject<Value>(RESPONSE_FIELDS[3]) { responseReader -> Value.invoke(responseReader) }
      val definition = reader.readObject<Definition>(RESPONSE_FIELDS[4]) { responseReader -> Definition.invoke(responseReader) }!!
      return DateField(
          __typename = __typename,
          id = id,
          name = name,
          value = value,
          definition = definition
      )
    }

    /**
     * Wraps invoke for Apollo calls that expect a ResponseFieldMapper instead of a direct reader
     * function.
     */
    fun Mapper(): ResponseFieldMapper<DateField> = ResponseFieldMapper { responseReader ->
      invoke(responseReader)
    }
  }
}
