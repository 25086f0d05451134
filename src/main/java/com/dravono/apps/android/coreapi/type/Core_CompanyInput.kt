/*
 * Serializes a partial update of a company, where every field, including name, is optional. Only
 * defined Inputs are written and absent ones leave their key out. A defined Input holding null
 * still writes null, which sends a different object than omitting the field.
 */
package com.dravono.apps.android.coreapi.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter

/**
 * The changes to the user's company (its admin's).
 */
data class Core_CompanyInput(
  val name: Input<String> = Input.absent(),
  val description: Input<String> = Input.absent(),
  val industry: Input<String> = Input.absent(),
  val logoUrl: Input<String> = Input.absent(),
  val size: Input<String> = Input.absent(),
  val tags: Input<List<String>> = Input.absent(),
  val website: Input<String> = Input.absent()
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller.invoke { writer ->
    if (this@Core_CompanyInput.name.defined) writer.writeString("name", this@Core_CompanyInput.name.value)
    if (this@Core_CompanyInput.description.defined) writer.writeString("description", this@Core_CompanyInput.description.value)
    if (this@Core_CompanyInput.industry.defined) writer.writeString("industry", this@Core_CompanyInput.industry.value)
    if (this@Core_CompanyInput.logoUrl.defined) writer.writeString("logoUrl", this@Core_CompanyInput.logoUrl.value)
    if (this@Core_CompanyInput.size.defined) writer.writeString("size", this@Core_CompanyInput.size.value)
    if (this@Core_CompanyInput.tags.defined) {
      // A defined but null list gives a null ListWriter, while a non-null list writes its strings
      // in order.
      writer.writeList("tags", this@Core_CompanyInput.tags.value?.let { value ->
        InputFieldWriter.ListWriter { listItemWriter -> value.forEach { listItemWriter.writeString(it) } }
      })
    }
    // As in the create input, the website property maps to the "websiteUrl" key.
    if (this@Core_CompanyInput.website.defined) writer.writeString("websiteUrl", this@Core_CompanyInput.website.value)
  }
}
