/*
 * Models the RedirectEventView GraphQL fragment, a redirect URL and its open-as mode together with
 * the EventView fragment it spreads. The companion invoke reads the three scalar fields in index
 * order, then hands the same reader to Fragments, so EventView is parsed from the same object.
 * Marshaller writes the fields back in that order, followed by the nested fragment.
 */
package com.dravono.apps.android.coreapi.fragment

import com.dravono.apps.android.coreapi.type.Core_RedirectUrlOpenAsEnum
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader

data class RedirectEventView(
  val __typename: String = "Core_EventRedirectUrlView",
  val redirectUrl: String,
  val redirectUrlOpenAs: Core_RedirectUrlOpenAsEnum,
  val fragments: Fragments
) {
  /**
   * Writes the three scalars against the same RESPONSE_FIELDS entries used for reading and stores
   * the enum as its raw string before appending the EventView fragment.
   */
  fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
    writer.writeString(RESPONSE_FIELDS[0], __typename)
    writer.writeString(RESPONSE_FIELDS[1], redirectUrl)
    writer.writeString(RESPONSE_FIELDS[2], redirectUrlOpenAs.rawValue)
    fragments.marshaller().marshal(writer)
  }

  data class Fragments(
    val eventView: EventView?
  ) {
    /**
     * A null eventView passes a null marshaller to writeFragment.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeFragment(eventView?.marshaller())
    }

    companion object {
      /**
       * The type condition names the concrete types that the EventView spread applies to, and
       * Core_EventRedirectUrlView is among them.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forFragment("__typename", "__typename", listOf(ResponseField.Condition.typeCondition(arrayOf("Core_EventBadgeView", "Core_EventChatroomView", "Core_EventExhibitorListView", "Core_EventMapwizeView", "Core_EventMyVisitView", "Core_EventPeopleListView", "Core_EventPlanningListView", "Core_EventProductListViewV2", "Core_EventProductListView", "Core_EventRedirectUrlView"))))
      )

      fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper { responseReader ->
        Fragments.invoke(responseReader)
      }

      /**
       * Reads EventView from the same reader that the outer invoke was given, not from a nested
       * field.
       */
      operator fun invoke(reader: ResponseReader): Fragments = reader.run {
        Fragments(
          eventView = readFragment(RESPONSE_FIELDS[0]) { reader -> EventView.invoke(reader) }
        )
      }
    }
  }

  companion object {
    val FRAGMENT_DEFINITION: String = """
        |fragment RedirectEventView on Core_EventRedirectUrlView {
        |  __typename
        |  redirectUrl
        |  redirectUrlOpenAs
        |  ...EventView
        |}
        """.trimMargin()

    /**
     * Entries 0 to 2 match the reads in invoke and the writes in marshaller, so reordering them
     * breaks both.
     */
    private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
      ResponseField.forString("__typename", "__typename", null, false, null),
      ResponseField.forString("redirectUrl", "redirectUrl", null, false, null),
      ResponseField.forEnum("redirectUrlOpenAs", "redirectUrlOpenAs", null, false, null),
      ResponseField.forString("__typename", "__typename", null, false, null)
    )

    fun Mapper(): ResponseFieldMapper<RedirectEventView> = ResponseFieldMapper { responseReader ->
      RedirectEventView.invoke(responseReader)
    }

    /**
     * Each !! throws if the response lacks a non-null field, and the enum string goes through
     * safeValueOf before Fragments reads the EventView data.
     */
    operator fun invoke(reader: ResponseReader): RedirectEventView = reader.run {
      RedirectEventView(
        __typename = readString(RESPONSE_FIELDS[0])!!,
        redirectUrl = readString(RESPONSE_FIELDS[1])!!,
        redirectUrlOpenAs = Core_RedirectUrlOpenAsEnum.Companion.safeValueOf(readString(RESPONSE_FIELDS[2])!!),
        fragments = Fragments.invoke(this)
      )
    }
  }
}
