/*
 * Converts a Core_MeetingRequestReceived object, together with its nested user, event person and
 * meeting, between a GraphQL response and Kotlin data classes. Each nested class has its own
 * companion RESPONSE_FIELDS, an invoke that reads it and a marshaller that writes it, and the
 * parent delegates to these through readObject and writeObject. User, EventPerson and Event have
 * no fields of their own besides __typename; their data comes from a spread fragment held in a
 * Fragments wrapper, which reads and writes on the same reader and writer as its parent. Array
 * indices link each reader and writer to its descriptor, so they must stay in step.
 */
package com.dravono.apps.android.coreapi.fragment

import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.dravono.apps.android.coreapi.type.Core_MeetingStatus
import com.dravono.apps.android.coreapi.type.CustomType

data class MeetingRequest(
  val __typename: String = "Core_MeetingRequestReceived",
  val id: String,
  val user: User?,
  val eventPerson: EventPerson?,
  val message: String?,
  val date: String?,
  val seen: Boolean?,
  val status: String?,
  val meeting: Meeting?
) {
  /**
   * Fields are written in the same index order that invoke reads them.
   */
  fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
    writer.writeString(RESPONSE_FIELDS[0], this@MeetingRequest.__typename)
    writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, this@MeetingRequest.id)
    // A null user gives writeObject a null marshaller, so the response records the field as null
    // and writes no nested object.
    writer.writeObject(RESPONSE_FIELDS[2], this@MeetingRequest.user?.marshaller())
    writer.writeObject(RESPONSE_FIELDS[3], this@MeetingRequest.eventPerson?.marshaller())
    writer.writeString(RESPONSE_FIELDS[4], this@MeetingRequest.message)
    // The writer looks this value up under the response name date, not under sentAt, because index
    // 5 is an aliased descriptor.
    writer.writeCustom(RESPONSE_FIELDS[5] as ResponseField.CustomTypeField, this@MeetingRequest.date)
    writer.writeBoolean(RESPONSE_FIELDS[6], this@MeetingRequest.seen)
    writer.writeString(RESPONSE_FIELDS[7], this@MeetingRequest.status)
    writer.writeObject(RESPONSE_FIELDS[8], this@MeetingRequest.meeting?.marshaller())
  }

  /**
   * The user object carries only its __typename directly. All other user data is read through the
   * BasicUserInfo fragment.
   */
  data class User(
    val __typename: String = "Core_PublicUserInterface",
    val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@User.__typename)
      // The fragment's fields are marshalled into this same writer, so they land beside __typename
      // in the one user object and are not nested under a key.
      this@User.fragments.marshaller().marshal(writer)
    }

    /**
     * Holds the fragment spread on user. The BasicUserInfo field is non-null because the spread
     * has no type condition.
     */
    data class Fragments(
      val basicUserInfo: BasicUserInfo
    ) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
        writer.writeFragment(this@Fragments.basicUserInfo.marshaller())
      }

      companion object {
        /**
         * The forFragment descriptor reuses __typename as its key and has no conditions. The
         * reader therefore applies the fragment to every user object.
         */
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
            ResponseField.forFragment("__typename", "__typename", null)
        )

        /**
         * Passes the same reader to BasicUserInfo.invoke, so the fragment reads its fields from
         * the user object itself. If the reader returns no fragment, the !! throws.
         */
        operator fun invoke(reader: ResponseReader): Fragments = reader.run {
          Fragments(
            basicUserInfo = readFragment<BasicUserInfo>(RESPONSE_FIELDS[0]) { reader -> BasicUserInfo.invoke(reader) }!!
          )
        }
      }
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null)
      )

      /**
       * Reads __typename first, then hands the whole reader to Fragments.invoke to fill the
       * fragment data.
       */
      operator fun invoke(reader: ResponseReader): User = reader.run {
        User(
          __typename = readString(RESPONSE_FIELDS[0])!!,
          fragments = Fragments.invoke(reader)
        )
      }
    }
  }

  /**
   * Has the same shape as User, but the fragment spread is BasicEventPersonInfo.
   */
  data class EventPerson(
    val __typename: String = "Core_EventPerson",
    val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@EventPerson.__typename)
      this@EventPerson.fragments.marshaller().marshal(writer)
    }

    data class Fragments(
      val basicEventPersonInfo: BasicEventPersonInfo
    ) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
        writer.writeFragment(this@Fragments.basicEventPersonInfo.marshaller())
      }

      companion object {
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
            ResponseField.forFragment("__typename", "__typename", null)
        )

        /**
         * With no type condition, the fragment is expected on every event person, and the !!
         * throws if it is missing.
         */
        operator fun invoke(reader: ResponseReader): Fragments = reader.run {
          Fragments(
            basicEventPersonInfo = readFragment<BasicEventPersonInfo>(RESPONSE_FIELDS[0]) { reader -> BasicEventPersonInfo.invoke(reader) }!!
          )
        }
      }
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null)
      )

      operator fun invoke(reader: ResponseReader): EventPerson = reader.run {
        EventPerson(
          __typename = readString(RESPONSE_FIELDS[0])!!,
          fragments = Fragments.invoke(reader)
        )
      }
    }
  }

  /**
   * Only __typename and id are required. Every other meeting property can be null, including the
   * three nested objects.
   */
  data class Meeting(
    val __typename: String = "Core_Meeting",
    val id: String,
    val beginsAt: String?,
    val endsAt: String?,
    val status: Core_MeetingStatus?,
    val place: Place?,
    val event: Event?,
    val exhibitor: Exhibitor?
  ) {
    /**
     * status is written back as its rawValue string, because the wire format for an enum is its
     * name as a string.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@Meeting.__typename)
      writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, this@Meeting.id)
      writer.writeCustom(RESPONSE_FIELDS[2] as ResponseField.CustomTypeField, this@Meeting.beginsAt)
      writer.writeCustom(RESPONSE_FIELDS[3] as ResponseField.CustomTypeField, this@Meeting.endsAt)
      // A null status writes null, and rawValue is not evaluated.
      writer.writeString(RESPONSE_FIELDS[4], this@Meeting.status?.rawValue)
      writer.writeObject(RESPONSE_FIELDS[5], this@Meeting.place?.marshaller())
      writer.writeObject(RESPONSE_FIELDS[6], this@Meeting.event?.marshaller())
      writer.writeObject(RESPONSE_FIELDS[7], this@Meeting.exhibitor?.marshaller())
    }

    companion object {
      /**
       * The two date fields carry the argument format ISO8601, which matches beginsAt(format:
       * ISO8601) in FRAGMENT_DEFINITION. They are read as CORE_DATETIME custom values typed as
       * String.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forCustomType("id", "id", null, false, CustomType.ID, null),
          ResponseField.forCustomType("beginsAt", "beginsAt", mapOf("format" to "ISO8601"), true, CustomType.CORE_DATETIME, null),
          ResponseField.forCustomType("endsAt", "endsAt", mapOf("format" to "ISO8601"), true, CustomType.CORE_DATETIME, null),
          ResponseField.forEnum("status", "status", null, true, null),
          ResponseField.forObject("place", "place", null, true, null),
          ResponseField.forObject("event", "event", null, true, null),
          ResponseField.forObject("exhibitor", "exhibitor", null, true, null)
      )

      /**
       * Only __typename and id use !!. A missing place, event or exhibitor becomes null, and the
       * reader does not call that class's invoke for it.
       */
      operator fun invoke(reader: ResponseReader): Meeting = reader.run {
        Meeting(
          __typename = readString(RESPONSE_FIELDS[0])!!,
          id = readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!,
          beginsAt = readCustomType<String>(RESPONSE_FIELDS[2] as ResponseField.CustomTypeField),
          endsAt = readCustomType<String>(RESPONSE_FIELDS[3] as ResponseField.CustomTypeField),
          status = readString(RESPONSE_FIELDS[4])?.let { Core_MeetingStatus.safeValueOf(it) },
          place = readObject<Place>(RESPONSE_FIELDS[5]) { reader -> Place.invoke(reader) },
          event = readObject<Event>(RESPONSE_FIELDS[6]) { reader -> Event.invoke(reader) },
          exhibitor = readObject<Exhibitor>(RESPONSE_FIELDS[7]) { reader -> Exhibitor.invoke(reader) }
        )
      }
    }
  }

  /**
   * Has the same type name as the top-level MeetingPlace fragment but selects fewer fields, and
   * even id is optional here. An object from one cannot be passed where the other is expected.
   */
  data class Place(
    val __typename: String = "Core_MeetingPlace",
    val id: String?,
    val name: String?,
    val group: String?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@Place.__typename)
      writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, this@Place.id)
      writer.writeString(RESPONSE_FIELDS[2], this@Place.name)
      writer.writeString(RESPONSE_FIELDS[3], this@Place.group)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forCustomType("id", "id", null, true, CustomType.ID, null),
          ResponseField.forString("name", "name", null, true, null),
          ResponseField.forString("group", "group", null, true, null)
      )

      operator fun invoke(reader: ResponseReader): Place = reader.run {
        Place(
          __typename = readString(RESPONSE_FIELDS[0])!!,
          id = readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField),
          name = readString(RESPONSE_FIELDS[2]),
          group = readString(RESPONSE_FIELDS[3])
        )
      }
    }
  }

  /**
   * Works like User: its data comes entirely from the EventBasicInfo fragment spread.
   */
  data class Event(
    val __typename: String = "Core_Event",
    val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@Event.__typename)
      // The EventBasicInfo fields are written into the event object itself, next to __typename.
      this@Event.fragments.marshaller().marshal(writer)
    }

    data class Fragments(
      val eventBasicInfo: EventBasicInfo
    ) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
        writer.writeFragment(this@Fragments.eventBasicInfo.marshaller())
      }

      companion object {
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
            ResponseField.forFragment("__typename", "__typename", null)
        )

        operator fun invoke(reader: ResponseReader): Fragments = reader.run {
          Fragments(
            eventBasicInfo = readFragment<EventBasicInfo>(RESPONSE_FIELDS[0]) { reader -> EventBasicInfo.invoke(reader) }!!
          )
        }
      }
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null)
      )

      operator fun invoke(reader: ResponseReader): Event = reader.run {
        Event(
          __typename = readString(RESPONSE_FIELDS[0])!!,
          fragments = Fragments.invoke(reader)
        )
      }
    }
  }

  /**
   * Reads only the exhibitor's name, which may be null.
   */
  data class Exhibitor(
    val __typename: String = "Core_Exhibitor",
    val name: String?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@Exhibitor.__typename)
      writer.writeString(RESPONSE_FIELDS[1], this@Exhibitor.name)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forString("name", "name", null, true, null)
      )

      operator fun invoke(reader: ResponseReader): Exhibitor = reader.run {
        Exhibitor(
          __typename = readString(RESPONSE_FIELDS[0])!!,
          name = readString(RESPONSE_FIELDS[1])
        )
      }
    }
  }

  companion object {
    /**
     * The order here defines the indices used by both marshaller and invoke. For example, index 8
     * is meeting in both directions.
     */
    private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forCustomType("id", "id", null, false, CustomType.ID, null),
        ResponseField.forObject("user", "user", null, true, null),
        ResponseField.forObject("eventPerson", "eventPerson", null, true, null),
        ResponseField.forString("message", "message", null, true, null),
        ResponseField.forCustomType("date", "sentAt", mapOf("format" to "ISO8601"), true, CustomType.CORE_DATETIME, null),
        ResponseField.forBoolean("seen", "seen", null, true, null),
        ResponseField.forString("status", "status", null, true, null),
        ResponseField.forObject("meeting", "meeting", null, true, null)
    )

    /**
     * The spreads BasicUserInfo, BasicEventPersonInfo and EventBasicInfo refer to fragments by
     * name. GraphQL requires their definitions to be sent in the same document as this one.
     * trimMargin removes everything up to and including each leading pipe.
     */
    val FRAGMENT_DEFINITION: String = """
        |fragment MeetingRequest on Core_MeetingRequestReceived {
        |  __typename
        |  id
        |  user {
        |    __typename
        |    ...BasicUserInfo
        |  }
        |  eventPerson {
        |    __typename
        |    ...BasicEventPersonInfo
        |  }
        |  message
        |  date: sentAt(format: ISO8601)
        |  seen
        |  status
        |  meeting {
        |    __typename
        |    id
        |    beginsAt(format: ISO8601)
        |    endsAt(format: ISO8601)
        |    status
        |    place {
        |      __typename
        |      id
        |      name
        |      group
        |    }
        |    event {
        |      __typename
        |      ...EventBasicInfo
        |    }
        |    exhibitor {
        |      __typename
        |      name
        |    }
        |  }
        |}
        """.trimMargin()

    /**
     * Builds the tree top-down. Each readObject lambda receives a reader scoped to that nested
     * object and calls the matching companion invoke. Only __typename and id are required at this
     * level.
     */
    operator fun invoke(reader: ResponseReader): MeetingRequest = reader.run {
      MeetingRequest(
        __typename = readString(RESPONSE_FIELDS[0])!!,
        id = readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!,
        user = readObject<User>(RESPONSE_FIELDS[2]) { reader -> User.invoke(reader) },
        eventPerson = readObject<EventPerson>(RESPONSE_FIELDS[3]) { reader -> EventPerson.invoke(reader) },
        message = readString(RESPONSE_FIELDS[4]),
        date = readCustomType<String>(RESPONSE_FIELDS[5] as ResponseField.CustomTypeField),
        seen = readBoolean(RESPONSE_FIELDS[6]),
        status = readString(RESPONSE_FIELDS[7]),
        meeting = readObject<Meeting>(RESPONSE_FIELDS[8]) { reader -> Meeting.invoke(reader) }
      )
    }
  }
}
