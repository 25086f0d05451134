/*
 * Maps the ProgramEventView GraphQL fragment onto a data class holding its typename and display
 * mode. The companion's invoke reads a response into the class, and marshaller writes it back out.
 * Both index the same RESPONSE_FIELDS array, so the order of that array and of the read and write
 * calls must stay aligned.
 */
package com.dravono.apps.android.coreapi.fragment

import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.dravono.apps.android.coreapi.type.Core_EventPlanningListViewDisplayMode

data class ProgramEventView(
  val __typename: String = "Core_EventPlanningListView",
  val displayMode: Core_EventPlanningListViewDisplayMode
) {
  fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
    writer.writeString(RESPONSE_FIELDS[0], this@ProgramEventView.__typename)
    // The enum is written as its rawValue string; invoke turns the read string back into the enum
    // through safeValueOf.
    writer.writeString(RESPONSE_FIELDS[1], this@ProgramEventView.displayMode.rawValue)
  }

  companion object {
    private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forEnum("displayMode", "displayMode", null, false, null)
    )

    val FRAGMENT_DEFINITION: String = """
        |fragment ProgramEventView on Core_EventPlanningListView {
        |  __typename
        |  displayMode
        |}
        """.trimMargin()

    operator fun invoke(reader: ResponseReader): ProgramEventView = reader.run {
      ProgramEventView(
        __typename = readString(RESPONSE_FIELDS[0])!!,
        displayMode = Core_EventPlanningListViewDisplayMode.safeValueOf(readString(RESPONSE_FIELDS[1])!!)
      )
    }
  }
}
