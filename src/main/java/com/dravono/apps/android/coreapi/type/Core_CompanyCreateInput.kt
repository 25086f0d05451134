/*
 * Serializes the fields for creating a company into a GraphQL input object. The name is required
 * and always written; each optional field is written only when its Input is defined. An absent
 * Input leaves its key out entirely, while a defined Input holding null still passes null to the
 * writer.
 */
package com.dravono.apps.android.coreapi.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter

/**
 * A company the user creates (and then belongs to, as its admin).
 */
data class Core_CompanyCreateInput(
  val name: String,
  val description: Input<String> = Input.absent(),
  val industry: Input<String> = Input.absent(),
  val logoUrl: Input<String> = Input.absent(),
  val size: Input<String> = Input.absent(),
  val tags: Input<List<String>> = Input.absent(),
  val website: Input<String> = Input.absent()
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller.invoke { writer ->
    writer.writeString("name", this@Core_CompanyCreateInput.name)
    if (this@Core_CompanyCreateInput.description.defined) writer.writeString("description", this@Core_CompanyCreateInput.description.value)
    if (this@Core_CompanyCreateInput.industry.defined) writer.writeString("industry", this@Core_CompanyCreateInput.industry.value)
    if (this@Core_CompanyCreateInput.logoUrl.defined) writer.writeString("logoUrl", this@Core_CompanyCreateInput.logoUrl.value)
    if (this@Core_CompanyCreateInput.size.defined) writer.writeString("size", this@Core_CompanyCreateInput.size.value)
    if (this@Core_CompanyCreateInput.tags.defined) {
      // A null tags list produces a null ListWriter rather than an empty list; otherwise each
      // string is written in list order, so ["b2b", "retail"] becomes two entries.
      writer.writeList("tags", this@Core_CompanyCreateInput.tags.value?.let { value ->
        InputFieldWriter.ListWriter { listItemWriter -> value.forEach { listItemWriter.writeString(it) } }
      })
    }
    // The website property is sent under the key "websiteUrl", not "website".
    if (this@Core_CompanyCreateInput.website.defined) writer.writeString("websiteUrl", this@Core_CompanyCreateInput.website.value)
  }
}
