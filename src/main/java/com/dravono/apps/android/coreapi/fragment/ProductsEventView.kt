/*
 * Reads a Core_EventProductListView and its optional category, which is a union. Category keeps
 * the actual __typename and, only when that is Core_ProductCategory, an AsCore_ProductCategory
 * whose Fragments holds a full ProductCategory. Reading runs from invoke to Category.invoke, then
 * AsCore_ProductCategory.invoke, Fragments.invoke and ProductCategory.invoke. Every step below the
 * top reads from the same category object, and each marshaller() mirrors that path when writing.
 */
package com.dravono.apps.android.coreapi.fragment

import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader

/**
 * A product list view, opened on its category when it has one.
 */
data class ProductsEventView(
  val __typename: String = "Core_EventProductListView",
  val category: Category?
) {
  fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
    writer.writeString(RESPONSE_FIELDS[0], this@ProductsEventView.__typename)
    // A missing category is written as a null object, as its entry is optional.
    writer.writeObject(RESPONSE_FIELDS[1], this@ProductsEventView.category?.marshaller())
  }

  data class Category(
    val __typename: String = "Core_ProductCategoryUnion",
    val asCore_ProductCategory: AsCore_ProductCategory?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@Category.__typename)
      // For any category type other than Core_ProductCategory, asCore_ProductCategory is null and
      // only __typename is written.
      writer.writeFragment(this@Category.asCore_ProductCategory?.marshaller())
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forFragment("__typename", "__typename", listOf(ResponseField.Condition.typeCondition(arrayOf("Core_ProductCategory"))))
      )

      operator fun invoke(reader: ResponseReader): Category = reader.run {
        Category(
          __typename = readString(RESPONSE_FIELDS[0])!!,
          asCore_ProductCategory = readFragment<AsCore_ProductCategory>(RESPONSE_FIELDS[1]) { reader -> AsCore_ProductCategory.invoke(reader) }
        )
      }
    }
  }

  data class AsCore_ProductCategory(
    val __typename: String = "Core_ProductCategory",
    val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@AsCore_ProductCategory.__typename)
      // The ProductCategory fields are written into this writer directly, beside __typename, since
      // the spread adds them to the category object itself.
      this@AsCore_ProductCategory.fragments.marshaller().marshal(writer)
    }

    data class Fragments(
      val productCategory: ProductCategory
    ) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
        writer.writeFragment(this@Fragments.productCategory.marshaller())
      }

      companion object {
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
            ResponseField.forFragment("__typename", "__typename", null)
        )

        operator fun invoke(reader: ResponseReader): Fragments = reader.run {
          Fragments(
            productCategory = readFragment<ProductCategory>(RESPONSE_FIELDS[0]) { reader -> ProductCategory.invoke(reader) }!!
          )
        }
      }
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null)
      )

      /**
       * Fragments.invoke gets the same reader, so the ProductCategory fields are read from the
       * same JSON object as __typename.
       */
      operator fun invoke(reader: ResponseReader): AsCore_ProductCategory = reader.run {
        AsCore_ProductCategory(
          __typename = readString(RESPONSE_FIELDS[0])!!,
          fragments = Fragments.invoke(reader)
        )
      }
    }
  }

  companion object {
    private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forObject("category", "category", null, true, null)
    )

    /**
     * ...ProductCategory refers to the text in ProductCategory.FRAGMENT_DEFINITION, which a
     * document sending this fragment has to include as well.
     */
    val FRAGMENT_DEFINITION: String = """
        |fragment ProductsEventView on Core_EventProductListView {
        |  __typename
        |  category {
        |    __typename
        |    ... on Core_ProductCategory {
        |      ...ProductCategory
        |    }
        |  }
        |}
        """.trimMargin()

    /**
     * A null category object is kept as null; __typename alone is forced with !!.
     */
    operator fun invoke(reader: ResponseReader): ProductsEventView = reader.run {
      ProductsEventView(
        __typename = readString(RESPONSE_FIELDS[0])!!,
        category = readObject<Category>(RESPONSE_FIELDS[1]) { reader -> Category.invoke(reader) }
      )
    }
  }
}
