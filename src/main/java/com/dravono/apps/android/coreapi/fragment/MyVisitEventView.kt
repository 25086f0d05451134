/*
 * Converts a Core_EventMyVisitView object between a GraphQL response and a Kotlin value; the
 * object holds a required list of tab strings. invoke reads the list, and marshaller writes it
 * back, using the shared RESPONSE_FIELDS indices.
 */
package com.dravono.apps.android.coreapi.fragment

import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader

/**
 * The tabs shown on the my visit page of an event.
 */
data class MyVisitEventView(
  val __typename: String = "Core_EventMyVisitView",
  val tabs: List<String>
) {
  fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
    writer.writeString(RESPONSE_FIELDS[0], this@MyVisitEventView.__typename)
    // Each tab is written as a bare string list item, not as a nested object.
    writer.writeList(RESPONSE_FIELDS[1], this@MyVisitEventView.tabs) { value, listItemWriter ->
      value?.forEach { value -> listItemWriter.writeString(value) }
    }
  }

  companion object {
    private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forList("tabs", "tabs", null, false, null)
    )

    val FRAGMENT_DEFINITION: String = """
        |fragment MyVisitEventView on Core_EventMyVisitView {
        |  __typename
        |  tabs
        |}
        """.trimMargin()

    operator fun invoke(reader: ResponseReader): MyVisitEventView = reader.run {
      MyVisitEventView(
        __typename = readString(RESPONSE_FIELDS[0])!!,
        tabs = readList<String>(RESPONSE_FIELDS[1]) { reader -> reader.readString() }!!.map { it!! }
      )
    }
  }
}
