/*
 * Serializes a product-category filter with two optional keys, id and includeDescendants, each
 * written only when its Input is defined.
 */
package com.dravono.apps.android.coreapi.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

data class Core_EventProductCategoryFilterInput(
  val id: Input<String> = Input.absent(),
  val includeDescendants: Input<Boolean> = Input.absent()
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller.invoke { writer ->
    if (this@Core_EventProductCategoryFilterInput.id.defined) {
      // The id goes through writeCustom with CustomType.ID, not writeString.
      writer.writeCustom("id", CustomType.ID, this@Core_EventProductCategoryFilterInput.id.value)
    }
    if (this@Core_EventProductCategoryFilterInput.includeDescendants.defined) {
      // A defined false is sent; an absent value is left out.
      writer.writeBoolean("includeDescendants", this@Core_EventProductCategoryFilterInput.includeDescendants.value)
    }
  }
}
