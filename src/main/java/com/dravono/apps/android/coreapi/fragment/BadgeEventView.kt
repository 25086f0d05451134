/*
 * Reads and writes the Core_EventBadgeView fragment. invoke decodes __typename, badgeUrl and
 * badgeType from a ResponseReader, and marshaller writes them back in the same RESPONSE_FIELDS
 * order.
 */
package com.dravono.apps.android.coreapi.fragment

import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.dravono.apps.android.coreapi.type.Core_BadgeTypeEnum

data class BadgeEventView(
  val __typename: String = "Core_EventBadgeView",
  val badgeUrl: String?,
  val badgeType: Core_BadgeTypeEnum?
) {
  fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
    writer.writeString(RESPONSE_FIELDS[0], this@BadgeEventView.__typename)
    writer.writeString(RESPONSE_FIELDS[1], this@BadgeEventView.badgeUrl)
    // badgeType is written as its rawValue string, or as null when unset.
    writer.writeString(RESPONSE_FIELDS[2], this@BadgeEventView.badgeType?.rawValue)
  }

  companion object {
    private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("badgeUrl", "badgeUrl", null, true, null),
        ResponseField.forEnum("badgeType", "badgeType", null, true, null)
    )

    val FRAGMENT_DEFINITION: String = """
        |fragment BadgeEventView on Core_EventBadgeView {
        |  __typename
        |  badgeUrl
        |  badgeType
        |}
        """.trimMargin()

    /**
     * A badgeType string that matches no constant maps to Core_BadgeTypeEnum.UNKNOWN__, and a null
     * one stays null. A null __typename throws through the !!.
     */
    operator fun invoke(reader: ResponseReader): BadgeEventView = reader.run {
      BadgeEventView(
        __typename = readString(RESPONSE_FIELDS[0])!!,
        badgeUrl = readString(RESPONSE_FIELDS[1]),
        badgeType = readString(RESPONSE_FIELDS[2])?.let { rawValue -> Core_BadgeTypeEnum.values().find { it.rawValue == rawValue } ?: Core_BadgeTypeEnum.UNKNOWN__ }
      )
    }
  }
}
