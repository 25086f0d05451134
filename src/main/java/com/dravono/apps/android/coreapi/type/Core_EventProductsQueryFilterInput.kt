/*
 * Serializes the product-list filter as up to three nested objects. Each is present only when its
 * Input is defined and is built by the nested type's own marshaller. categoryFilter and
 * productCategory share the type Core_EventProductCategoryFilterInput but go out under separate
 * keys, so setting one leaves the other untouched.
 */
package com.dravono.apps.android.coreapi.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

/**
 * Filters of a product list: a category (with or without its subcategories) and filter
 * expressions.
 */
data class Core_EventProductsQueryFilterInput(
  val categoryFilter: Input<Core_EventProductCategoryFilterInput> = Input.absent(),
  val expressionFilters: Input<Core_EventProductExpressionFiltersInput> = Input.absent(),
  val productCategory: Input<Core_EventProductCategoryFilterInput> = Input.absent()
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller.invoke { writer ->
    if (this@Core_EventProductsQueryFilterInput.categoryFilter.defined) {
      // Through the safe call, a defined Input holding null passes a null marshaller rather than
      // an object with no keys.
      writer.writeObject("categoryFilter", this@Core_EventProductsQueryFilterInput.categoryFilter.value?.marshaller())
    }
    if (this@Core_EventProductsQueryFilterInput.expressionFilters.defined) {
      writer.writeObject("expressionFilters", this@Core_EventProductsQueryFilterInput.expressionFilters.value?.marshaller())
    }
    if (this@Core_EventProductsQueryFilterInput.productCategory.defined) {
      writer.writeObject("productCategory", this@Core_EventProductsQueryFilterInput.productCategory.value?.marshaller())
    }
  }
}
