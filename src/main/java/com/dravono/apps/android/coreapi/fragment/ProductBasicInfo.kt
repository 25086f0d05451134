/*
 * Reads and writes a Core_Product summary. The companion invoke reads the scalar fields, the
 * required exhibitors list and the optional category, passing each nested object to Exhibitor's or
 * Category's invoke. marshaller() writes everything back in RESPONSE_FIELDS order. The
 * custom-scalar id is held as a String and needs the CustomTypeField cast on both paths.
 */
package com.dravono.apps.android.coreapi.fragment

import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.dravono.apps.android.coreapi.type.CustomType

data class ProductBasicInfo(
  val __typename: String = "Core_Product",
  val id: String,
  val name: String,
  val imageUrl: String?,
  val description: String?,
  val isBookmarked: Boolean?,
  val exhibitors: List<Exhibitor>,
  val category: Category?
) {
  fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
    writer.writeString(RESPONSE_FIELDS[0], this@ProductBasicInfo.__typename)
    // Index 1 was built with forCustomType for CustomType.ID, which is what makes the cast to
    // CustomTypeField hold.
    writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, this@ProductBasicInfo.id)
    writer.writeString(RESPONSE_FIELDS[2], this@ProductBasicInfo.name)
    writer.writeString(RESPONSE_FIELDS[3], this@ProductBasicInfo.imageUrl)
    writer.writeString(RESPONSE_FIELDS[4], this@ProductBasicInfo.description)
    writer.writeBoolean(RESPONSE_FIELDS[5], this@ProductBasicInfo.isBookmarked)
    // writeList hands the list to the lambda, which writes each exhibitor as an object through its
    // own marshaller, in list order.
    writer.writeList(RESPONSE_FIELDS[6], this@ProductBasicInfo.exhibitors) { value, listItemWriter ->
      value?.forEach { value -> listItemWriter.writeObject(value.marshaller()) }
    }
    writer.writeObject(RESPONSE_FIELDS[7], this@ProductBasicInfo.category?.marshaller())
  }

  data class Exhibitor(
    val __typename: String = "Core_Exhibitor",
    val name: String
  ) {
    /**
     * Both name and __typename are required for an exhibitor here, as optional is false in both
     * entries below.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@Exhibitor.__typename)
      writer.writeString(RESPONSE_FIELDS[1], this@Exhibitor.name)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forString("name", "name", null, false, null)
      )

      operator fun invoke(reader: ResponseReader): Exhibitor = reader.run {
        Exhibitor(
          __typename = readString(RESPONSE_FIELDS[0])!!,
          name = readString(RESPONSE_FIELDS[1])!!
        )
      }
    }
  }

  data class Category(
    val __typename: String = "Core_ProductCategory",
    val name: String
  ) {
    /**
     * Category has the same shape as Exhibitor: a required name beside __typename.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@Category.__typename)
      writer.writeString(RESPONSE_FIELDS[1], this@Category.name)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forString("name", "name", null, false, null)
      )

      operator fun invoke(reader: ResponseReader): Category = reader.run {
        Category(
          __typename = readString(RESPONSE_FIELDS[0])!!,
          name = readString(RESPONSE_FIELDS[1])!!
        )
      }
    }
  }

  companion object {
    /**
     * Index 6 is a list entry. forList describes only the field, while the element objects are
     * read with Exhibitor's own RESPONSE_FIELDS. The optional flags match the constructor's
     * nullability: false for id, name and exhibitors, true for imageUrl, description, isBookmarked
     * and category.
     */
    private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forCustomType("id", "id", null, false, CustomType.ID, null),
        ResponseField.forString("name", "name", null, false, null),
        ResponseField.forString("imageUrl", "imageUrl", null, true, null),
        ResponseField.forString("description", "description", null, true, null),
        ResponseField.forBoolean("isBookmarked", "isBookmarked", null, true, null),
        ResponseField.forList("exhibitors", "exhibitors", null, false, null),
        ResponseField.forObject("category", "category", null, true, null)
    )

    val FRAGMENT_DEFINITION: String = """
        |fragment ProductBasicInfo on Core_Product {
        |  __typename
        |  id
        |  name
        |  imageUrl
        |  description
        |  isBookmarked
        |  exhibitors {
        |    __typename
        |    name
        |  }
        |  category {
        |    __typename
        |    name
        |  }
        |}
        """.trimMargin()

    /**
     * The exhibitors chain reads each element with readObject. Then !! rejects a null list and map
     * { it!! } rejects a null element, both by throwing NullPointerException. For example, an
     * exhibitors array of one object and one null fails the whole read instead of giving a
     * one-element list. An empty array gives an empty List.
     */
    operator fun invoke(reader: ResponseReader): ProductBasicInfo = reader.run {
      ProductBasicInfo(
        __typename = readString(RESPONSE_FIELDS[0])!!,
        id = readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!,
        name = readString(RESPONSE_FIELDS[2])!!,
        imageUrl = readString(RESPONSE_FIELDS[3]),
        description = readString(RESPONSE_FIELDS[4]),
        isBookmarked = readBoolean(RESPONSE_FIELDS[5]),
        exhibitors = readList<Exhibitor>(RESPONSE_FIELDS[6]) { reader -> reader.readObject<Exhibitor> { reader -> Exhibitor.invoke(reader) } }!!.map { it!! },
        category = readObject<Category>(RESPONSE_FIELDS[7]) { reader -> Category.invoke(reader) }
      )
    }
  }
}
