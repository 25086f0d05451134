/*
 * Converts a GraphQL event fragment between Apollo's response reader and writer and Kotlin data
 * classes. Each class keeps a RESPONSE_FIELDS array; its companion invoke reads values in that
 * array's order, and its marshaller writes them back using the same indexes. Nested selections
 * (contents, each view, the user status) are built by calling the child's invoke inside the
 * parent's readObject or readList callback. Mapper wraps invoke as a ResponseFieldMapper.
 * FRAGMENT_DEFINITION is the query text whose selections these arrays mirror, so both must change
 * together.
 */
package com.dravono.apps.android.coreapi.fragment

import com.dravono.apps.android.coreapi.type.Core_EventTypeEnum
import com.dravono.apps.android.coreapi.type.CustomType
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader

/**
 * GraphQL fragment holding the basic data of an event.
 */
data class EventBasicInfo (
    val __typename: String = "Core_Event",
    val id: String,
    val title: String,
    val beginsAt: String,
    val bannerUrl: String?,
    val endsAt: String,
    val type: Core_EventTypeEnum,
    val timezone: String?,
    val contents: Contents,
    val userStatus: UserStatus?,
    val canRegister: Boolean,
    val ticketUrl: String?
) {
  /**
   * Each property is written against the descriptor at the same index in RESPONSE_FIELDS. id,
   * beginsAt and endsAt go through writeCustom, so the adapters for CustomType.ID and
   * CORE_DATETIME format them. The enum is written as its rawValue, and a null userStatus passes a
   * null marshaller for that object.
   */
  fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
    writer.writeString(RESPONSE_FIELDS[0], __typename)
    writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, id)
    writer.writeString(RESPONSE_FIELDS[2], title)
    writer.writeCustom(RESPONSE_FIELDS[3] as ResponseField.CustomTypeField, beginsAt)
    writer.writeString(RESPONSE_FIELDS[4], bannerUrl)
    writer.writeCustom(RESPONSE_FIELDS[5] as ResponseField.CustomTypeField, endsAt)
    writer.writeString(RESPONSE_FIELDS[6], type.rawValue)
    writer.writeString(RESPONSE_FIELDS[7], timezone)
    writer.writeObject(RESPONSE_FIELDS[8], contents.marshaller())
    writer.writeObject(RESPONSE_FIELDS[9], userStatus?.marshaller())
    writer.writeBoolean(RESPONSE_FIELDS[10], canRegister)
    writer.writeString(RESPONSE_FIELDS[11], ticketUrl)
  }

  companion object {
    /**
     * invoke and marshaller use these entries by position, so inserting or reordering one shifts
     * every later index. The id entry has response name "id" and field name "_id", matching the
     * alias "id: _id" in the definition. The fourth argument marks the field optional: false
     * fields are forced non-null when read.
     */
    private val RESPONSE_FIELDS = arrayOf(
      ResponseField.forString("__typename", "__typename", null, false, null),
      ResponseField.forCustomType("id", "_id", null, false, CustomType.ID, null),
      ResponseField.forString("title", "title", null, false, null),
      ResponseField.forCustomType("beginsAt", "beginsAt", mapOf("format" to "ISO8601"), false,
          CustomType.CORE_DATETIME, null),
      ResponseField.forString("bannerUrl", "bannerUrl", null, true, null),
      ResponseField.forCustomType("endsAt", "endsAt", mapOf("format" to "ISO8601"), false, CustomType.CORE_DATETIME,
          null),
      ResponseField.forEnum("type", "type", null, false, null),
      ResponseField.forString("timezone", "timezone", null, true, null),
      ResponseField.forObject("contents", "contents", null, false, null),
      ResponseField.forObject("userStatus", "userStatus", null, true, null),
      ResponseField.forBoolean("canRegister", "canRegister", null, false, null),
      ResponseField.forString("ticketUrl", "ticketUrl", null, true, null)
    )

    /**
     * The ...MyVisitEventView spread inside contents.views is not a field of View; View.Fragments
     * reads it through a fragment descriptor.
     */
    val FRAGMENT_DEFINITION: String = "fragment EventBasicInfo on Core_Event {\n" +
        "  __typename\n" +
        "  id: _id\n" +
        "  title\n" +
        "  beginsAt(format: ISO8601)\n" +
        "  bannerUrl\n" +
        "  endsAt(format: ISO8601)\n" +
        "  type\n" +
        "  timezone\n" +
        "  contents {\n" +
        "    __typename\n" +
        "    views {\n" +
        "      __typename\n" +
        "      ...MyVisitEventView\n" +
        "    }\n" +
        "  }\n" +
        "  userStatus {\n" +
        "    __typename\n" +
        "    isAdmin\n" +
        "    isAttending\n" +
        "  }\n" +
        "  canRegister\n" +
        "  ticketUrl\n" +
        "}"

    /**
     * Required fields are unwrapped with !!, so a missing value throws NullPointerException while
     * the object is being built. Custom-typed values are read through their adapter and then cast
     * to String; an adapter returning another type fails the cast. type is read as a raw string
     * and turned into the enum only at construction, through safeValueOf.
     */
    operator fun invoke(reader: ResponseReader): EventBasicInfo {
      val __typename = reader.readString(RESPONSE_FIELDS[0])!!
      val id = reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!! as String
      val title = reader.readString(RESPONSE_FIELDS[2])!!
      val beginsAt = reader.readCustomType<String>(RESPONSE_FIELDS[3] as ResponseField.CustomTypeField)!! as String
      val bannerUrl = reader.readString(RESPONSE_FIELDS[4])
      val endsAt = reader.readCustomType<String>(RESPONSE_FIELDS[5] as ResponseField.CustomTypeField)!! as String
      val type = reader.readString(RESPONSE_FIELDS[6])!!
      val timezone = reader.readString(RESPONSE_FIELDS[7])
      // The lambda's reader is scoped to the nested contents object and shadows the outer reader.
      val contents = reader.readObject(RESPONSE_FIELDS[8]) { reader ->
        Contents(reader)
      }!!
      val userStatus = reader.readObject(RESPONSE_FIELDS[9]) { reader ->
        UserStatus(reader)
      }
      val canRegister = reader.readBoolean(RESPONSE_FIELDS[10])!!
      val ticketUrl = reader.readString(RESPONSE_FIELDS[11])
      return EventBasicInfo(
          __typename = __typename,
          id = id,
          title = title,
          beginsAt = beginsAt,
          bannerUrl = bannerUrl,
          endsAt = endsAt,
          type = Core_EventTypeEnum.safeValueOf(type),
          timezone = timezone,
          contents = contents,
          userStatus = userStatus,
          canRegister = canRegister,
          ticketUrl = ticketUrl
      )
    }

    /**
     * Lets Apollo build this fragment from a response without calling invoke directly.
     */
    fun Mapper(): ResponseFieldMapper<EventBasicInfo> = ResponseFieldMapper { responseReader ->
      EventBasicInfo(responseReader)
    }
  }

  /**
   * Holds the list of views for the event; the list and each element are required.
   */
  data class Contents(
    val __typename: String = "Core_EventContents",
    val views: List<View>
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      // The callback receives the list to write and passes each View's own marshaller to the item
      // writer, one object per element.
      writer.writeList(RESPONSE_FIELDS[1], views) { __item, listItemWriter ->
        __item?.forEach { it ->
          listItemWriter.writeObject(it.marshaller())
        }
      }
    }

    companion object {
      private val RESPONSE_FIELDS = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forList("views", "views", null, false, null)
      )

      operator fun invoke(reader: ResponseReader): Contents {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        // Each list element is read as a nested object and built by View's invoke. The list itself
        // is forced non-null here.
        val views = reader.readList(RESPONSE_FIELDS[1]) { reader ->
          reader.readObject { reader ->
            View(reader)
          }
        }!!
        // Every element is forced non-null. For a list of three views whose second is null, this
        // throws instead of returning two.
        return Contents(
            __typename = __typename,
            views = views.map { it!! }
        )
      }

      fun Mapper(): ResponseFieldMapper<Contents> = ResponseFieldMapper { responseReader ->
        Contents(responseReader)
      }
    }
  }

  /**
   * A view's fields are its __typename plus any fragment spread onto it, kept in fragments.
   */
  data class View(
    val __typename: String = "Core_EventView",
    val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      // Fragment fields are written into the same writer as __typename, so they merge into the
      // view object rather than nesting under a key.
      fragments.marshaller().marshal(writer)
    }

    companion object {
      private val RESPONSE_FIELDS = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("__typename", "__typename", null, false, null)
      )

      operator fun invoke(reader: ResponseReader): View {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        // Fragments reads from the same reader as the view, because spread fields sit at the
        // view's own level.
        val fragments = Fragments(reader)
        return View(
            __typename = __typename,
            fragments = fragments
        )
      }

      fun Mapper(): ResponseFieldMapper<View> = ResponseFieldMapper { responseReader ->
        View(responseReader)
      }
    }

    data class Fragments(
      val myVisitEventView: MyVisitEventView?
    ) {
      /**
       * When no fragment matched, a null marshaller is passed, so no fragment fields are written.
       */
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
        writer.writeFragment(myVisitEventView?.marshaller())
      }

      companion object {
        /**
         * The type condition limits the MyVisitEventView spread to views whose __typename is
         * Core_EventMyVisitView. For other view types, readFragment yields null.
         */
        private val RESPONSE_FIELDS = arrayOf(
          ResponseField.forFragment("__typename", "__typename",
              listOf(ResponseField.Condition.typeCondition(arrayOf("Core_EventMyVisitView"))))
        )

        operator fun invoke(reader: ResponseReader): Fragments {
          val myVisitEventView = reader.readFragment(RESPONSE_FIELDS[0]) { reader ->
            MyVisitEventView(reader)
          }
          return Fragments(
              myVisitEventView = myVisitEventView
          )
        }

        fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper { responseReader ->
          Fragments(responseReader)
        }
      }
    }
  }

  data class UserStatus(
    val __typename: String = "Core_UserStatus",
    val isAdmin: Boolean,
    val isAttending: Boolean
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeBoolean(RESPONSE_FIELDS[1], isAdmin)
      writer.writeBoolean(RESPONSE_FIELDS[2], isAttending)
    }

    companion object {
      private val RESPONSE_FIELDS = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forBoolean("isAdmin", "isAdmin", null, false, null),
        ResponseField.forBoolean("isAttending", "isAttending", null, false, null)
      )

      /**
       * All three fields are required, so any of them missing throws NullPointerException.
       */
      operator fun invoke(reader: ResponseReader): UserStatus {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val isAdmin = reader.readBoolean(RESPONSE_FIELDS[1])!!
        val isAttending = reader.readBoolean(RESPONSE_FIELDS[2])!!
        return UserStatus(
            __typename = __typename,
            isAdmin = isAdmin,
            isAttending = isAttending
        )
      }

      fun Mapper(): ResponseFieldMapper<UserStatus> = ResponseFieldMapper { responseReader ->
        UserStatus(responseReader)
      }
    }
  }
}
