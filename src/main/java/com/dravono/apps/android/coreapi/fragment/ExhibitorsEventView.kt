/*
 * Reads and writes the ExhibitorsEventView fragment, whose only selected field is __typename, so
 * an instance records just which concrete type the server returned.
 */
package com.dravono.apps.android.coreapi.fragment

import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader

data class ExhibitorsEventView(
  val __typename: String = "Core_EventExhibitorListView"
) {
  fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
    writer.writeString(RESPONSE_FIELDS[0], this@ExhibitorsEventView.__typename)
  }

  companion object {
    private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null)
    )

    val FRAGMENT_DEFINITION: String = """
        |fragment ExhibitorsEventView on Core_EventExhibitorListView {
        |  __typename
        |}
        """.trimMargin()

    /**
     * readString yields null when __typename is missing, and the !! then throws a
     * NullPointerException; the constructor's default value is never used on this path.
     */
    operator fun invoke(reader: ResponseReader): ExhibitorsEventView = reader.run {
      ExhibitorsEventView(
        __typename = readString(RESPONSE_FIELDS[0])!!
      )
    }
  }
}
