/*
 * Turns a Core_FieldUnion response object into a FieldUnion that holds up to eleven typed fragment
 * views, and writes it back. invoke reads __typename, then Fragments.invoke reads each spread
 * fragment from the same reader. Every fragment entry carries a type condition, so a fragment is
 * built only when the object's __typename appears in that condition's list. marshaller writes
 * __typename, then each fragment's marshaller in declaration order, passing null for absent ones.
 */
package com.dravono.apps.android.coreapi.fragment

import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader

/**
 * A custom field: the fragment of its own type is set, the others are null.
 */
data class FieldUnion(
  val __typename: String = "Core_FieldUnion",
  val fragments: Fragments
) {
  fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
    writer.writeString(RESPONSE_FIELDS[0], this@FieldUnion.__typename)
    // The fragments write into this same writer, so their fields land flat in this object beside
    // __typename.
    this@FieldUnion.fragments.marshaller().marshal(writer)
  }

  /**
   * FieldInterface's condition lists all ten concrete field types. An object typed Core_TextField
   * therefore yields both fieldInterface and textField non-null, with the other nine null. A
   * __typename outside the ten leaves all eleven null.
   */
  data class Fragments(
    val fieldInterface: FieldInterface?,
    val numberField: NumberField?,
    val dateField: DateField?,
    val urlField: UrlField?,
    val textField: TextField?,
    val longTextField: LongTextField?,
    val selectField: SelectField?,
    val multipleSelectField: MultipleSelectField?,
    val multipleTextField: MultipleTextField?,
    val mediaField: MediaField?,
    val treeField: TreeField?
  ) {
    /**
     * Each null-safe call hands writeFragment null for an absent fragment, so only the fragments
     * that were read add fields to the output.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeFragment(this@Fragments.fieldInterface?.marshaller())
      writer.writeFragment(this@Fragments.numberField?.marshaller())
      writer.writeFragment(this@Fragments.dateField?.marshaller())
      writer.writeFragment(this@Fragments.urlField?.marshaller())
      writer.writeFragment(this@Fragments.textField?.marshaller())
      writer.writeFragment(this@Fragments.longTextField?.marshaller())
      writer.writeFragment(this@Fragments.selectField?.marshaller())
      writer.writeFragment(this@Fragments.multipleSelectField?.marshaller())
      writer.writeFragment(this@Fragments.multipleTextField?.marshaller())
      writer.writeFragment(this@Fragments.mediaField?.marshaller())
      writer.writeFragment(this@Fragments.treeField?.marshaller())
    }

    companion object {
      /**
       * Index 0 belongs to FieldInterface, and indexes 1 to 10 each match one concrete type, in
       * the same order as the Fragments properties and the reads in invoke. Adding a field type
       * means updating this array, the property list, invoke, marshaller and the index-0 type list
       * together.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forFragment("__typename", "__typename", listOf(ResponseField.Condition.typeCondition(arrayOf("Core_NumberField", "Core_DateField", "Core_UrlField", "Core_TextField", "Core_LongTextField", "Core_SelectField", "Core_MultipleSelectField", "Core_MultipleTextField", "Core_MediaField", "Core_TreeField")))),
          ResponseField.forFragment("__typename", "__typename", listOf(ResponseField.Condition.typeCondition(arrayOf("Core_NumberField")))),
          ResponseField.forFragment("__typename", "__typename", listOf(ResponseField.Condition.typeCondition(arrayOf("Core_DateField")))),
          ResponseField.forFragment("__typename", "__typename", listOf(ResponseField.Condition.typeCondition(arrayOf("Core_UrlField")))),
          ResponseField.forFragment("__typename", "__typename", listOf(ResponseField.Condition.typeCondition(arrayOf("Core_TextField")))),
          ResponseField.forFragment("__typename", "__typename", listOf(ResponseField.Condition.typeCondition(arrayOf("Core_LongTextField")))),
          ResponseField.forFragment("__typename", "__typename", listOf(ResponseField.Condition.typeCondition(arrayOf("Core_SelectField")))),
          ResponseField.forFragment("__typename", "__typename", listOf(ResponseField.Condition.typeCondition(arrayOf("Core_MultipleSelectField")))),
          ResponseField.forFragment("__typename", "__typename", listOf(ResponseField.Condition.typeCondition(arrayOf("Core_MultipleTextField")))),
          ResponseField.forFragment("__typename", "__typename", listOf(ResponseField.Condition.typeCondition(arrayOf("Core_MediaField")))),
          ResponseField.forFragment("__typename", "__typename", listOf(ResponseField.Condition.typeCondition(arrayOf("Core_TreeField"))))
      )

      /**
       * No read here is forced with !!, since each fragment is optional under its type condition.
       * For a Core_DateField, only entries 0 and 2 match, so only fieldInterface and dateField are
       * built.
       */
      operator fun invoke(reader: ResponseReader): Fragments = reader.run {
        Fragments(
          fieldInterface = readFragment<FieldInterface>(RESPONSE_FIELDS[0]) { reader -> FieldInterface.invoke(reader) },
          numberField = readFragment<NumberField>(RESPONSE_FIELDS[1]) { reader -> NumberField.invoke(reader) },
          dateField = readFragment<DateField>(RESPONSE_FIELDS[2]) { reader -> DateField.invoke(reader) },
          urlField = readFragment<UrlField>(RESPONSE_FIELDS[3]) { reader -> UrlField.invoke(reader) },
          textField = readFragment<TextField>(RESPONSE_FIELDS[4]) { reader -> TextField.invoke(reader) },
          longTextField = readFragment<LongTextField>(RESPONSE_FIELDS[5]) { reader -> LongTextField.invoke(reader) },
          selectField = readFragment<SelectField>(RESPONSE_FIELDS[6]) { reader -> SelectField.invoke(reader) },
          multipleSelectField = readFragment<MultipleSelectField>(RESPONSE_FIELDS[7]) { reader -> MultipleSelectField.invoke(reader) },
          multipleTextField = readFragment<MultipleTextField>(RESPONSE_FIELDS[8]) { reader -> MultipleTextField.invoke(reader) },
          mediaField = readFragment<MediaField>(RESPONSE_FIELDS[9]) { reader -> MediaField.invoke(reader) },
          treeField = readFragment<TreeField>(RESPONSE_FIELDS[10]) { reader -> TreeField.invoke(reader) }
        )
      }
    }
  }

  companion object {
    private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null)
    )

    /**
     * When this text is sent, the eleven spread fragments' own definitions must be in the same
     * query document.
     */
    val FRAGMENT_DEFINITION: String = """
        |fragment FieldUnion on Core_FieldUnion {
        |  __typename
        |  ...FieldInterface
        |  ...NumberField
        |  ...DateField
        |  ...UrlField
        |  ...TextField
        |  ...LongTextField
        |  ...SelectField
        |  ...MultipleSelectField
        |  ...MultipleTextField
        |  ...MediaField
        |  ...TreeField
        |}
        """.trimMargin()

    /**
     * __typename is read before the fragments; if it is missing, the !! throws a
     * NullPointerException before any fragment is parsed.
     */
    operator fun invoke(reader: ResponseReader): FieldUnion = reader.run {
      FieldUnion(
        __typename = readString(RESPONSE_FIELDS[0])!!,
        fragments = Fragments.invoke(reader)
      )
    }
  }
}
