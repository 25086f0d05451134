/*
 * Serializes product filters as two optional id lists, categories and rootCategories. Each is
 * written only when its Input is defined, independently of the other.
 */
package com.dravono.apps.android.coreapi.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter

/**
 * Products in one of the categories, or under one of the root categories.
 */
data class Core_ProductsFilterInput(
  val categories: Input<List<String>> = Input.absent(),
  val rootCategories: Input<List<String>> = Input.absent()
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller.invoke { writer ->
    if (this@Core_ProductsFilterInput.categories.defined) {
      // Each id goes through writeCustom with CustomType.ID. A defined null list gives a null
      // ListWriter, while an empty list writes an empty array.
      writer.writeList("categories", this@Core_ProductsFilterInput.categories.value?.let { value ->
        InputFieldWriter.ListWriter { listItemWriter -> value.forEach { listItemWriter.writeCustom(CustomType.ID, it) } }
      })
    }
    if (this@Core_ProductsFilterInput.rootCategories.defined) {
      writer.writeList("rootCategories", this@Core_ProductsFilterInput.rootCategories.value?.let { value ->
        InputFieldWriter.ListWriter { listItemWriter -> value.forEach { listItemWriter.writeCustom(CustomType.ID, it) } }
      })
    }
  }
}
