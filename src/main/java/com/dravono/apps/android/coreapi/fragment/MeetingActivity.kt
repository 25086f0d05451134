/*
 * Parses a Core_MeetingActivity response into a MeetingActivity that holds a required meeting and
 * its kind, and writes it back. The companion invoke reads __typename, the meeting object and the
 * kind enum. Meeting.invoke in turn reads the id, the other person, the event, two
 * ISO8601-formatted times and an optional place, delegating each child object to its own class.
 * WithPerson and Event add only __typename and read their spread fragments from the same reader.
 * Every class indexes its own private RESPONSE_FIELDS by position in both invoke and marshaller,
 * so the array, the reads and the writes must change together.
 */
package com.dravono.apps.android.coreapi.fragment

import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.dravono.apps.android.coreapi.type.Core_MeetingActivityKind
import com.dravono.apps.android.coreapi.type.CustomType

data class MeetingActivity(
  val __typename: String = "Core_MeetingActivity",
  val meeting: Meeting,
  val meetingKind: Core_MeetingActivityKind
) {
  fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
    writer.writeString(RESPONSE_FIELDS[0], this@MeetingActivity.__typename)
    // meeting is non-nullable, so its marshaller is always written, unlike place further down.
    writer.writeObject(RESPONSE_FIELDS[1], this@MeetingActivity.meeting.marshaller())
    // The enum is written as its rawValue string, under the response name meetingKind.
    writer.writeString(RESPONSE_FIELDS[2], this@MeetingActivity.meetingKind.rawValue)
  }

  /**
   * Only place is nullable here; id, withPerson, event, beginsAt and endsAt are all forced when
   * read.
   */
  data class Meeting(
    val __typename: String = "Core_Meeting",
    val id: String,
    val withPerson: WithPerson,
    val event: Event,
    val beginsAt: String,
    val endsAt: String,
    val place: Place?
  ) {
    /**
     * Writes in the same order that invoke reads: scalars and custom types directly, child objects
     * through their own marshallers, and place as null when absent.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@Meeting.__typename)
      writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, this@Meeting.id)
      writer.writeObject(RESPONSE_FIELDS[2], this@Meeting.withPerson.marshaller())
      writer.writeObject(RESPONSE_FIELDS[3], this@Meeting.event.marshaller())
      // beginsAt and endsAt are CORE_DATETIME custom types kept as String; the cast to
      // CustomTypeField holds only while entries 4 and 5 are built with forCustomType.
      writer.writeCustom(RESPONSE_FIELDS[4] as ResponseField.CustomTypeField, this@Meeting.beginsAt)
      writer.writeCustom(RESPONSE_FIELDS[5] as ResponseField.CustomTypeField, this@Meeting.endsAt)
      writer.writeObject(RESPONSE_FIELDS[6], this@Meeting.place?.marshaller())
    }

    companion object {
      /**
       * Entries 4 and 5 carry the same format argument, ISO8601, as beginsAt and endsAt in
       * FRAGMENT_DEFINITION, so each entry and its query line must be changed together.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forCustomType("id", "id", null, false, CustomType.ID, null),
          ResponseField.forObject("withPerson", "withPerson", null, false, null),
          ResponseField.forObject("event", "event", null, false, null),
          ResponseField.forCustomType("beginsAt", "beginsAt", mapOf("format" to "ISO8601"), false, CustomType.CORE_DATETIME, null),
          ResponseField.forCustomType("endsAt", "endsAt", mapOf("format" to "ISO8601"), false, CustomType.CORE_DATETIME, null),
          ResponseField.forObject("place", "place", null, true, null)
      )

      /**
       * Reads follow the array order. A null in any of the five forced fields throws a
       * NullPointerException, while a missing place leaves place null. For example, a meeting
       * without a place parses with place = null, but a meeting without endsAt fails.
       */
      operator fun invoke(reader: ResponseReader): Meeting = reader.run {
        Meeting(
          __typename = readString(RESPONSE_FIELDS[0])!!,
          id = readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!,
          withPerson = readObject<WithPerson>(RESPONSE_FIELDS[2]) { reader -> WithPerson.invoke(reader) }!!,
          event = readObject<Event>(RESPONSE_FIELDS[3]) { reader -> Event.invoke(reader) }!!,
          beginsAt = readCustomType<String>(RESPONSE_FIELDS[4] as ResponseField.CustomTypeField)!!,
          endsAt = readCustomType<String>(RESPONSE_FIELDS[5] as ResponseField.CustomTypeField)!!,
          place = readObject<Place>(RESPONSE_FIELDS[6]) { reader -> Place.invoke(reader) }
        )
      }
    }
  }

  data class WithPerson(
    val __typename: String = "Core_EventPerson",
    val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@WithPerson.__typename)
      this@WithPerson.fragments.marshaller().marshal(writer)
    }

    /**
     * The fragment entry has no type condition, so BasicEventPersonInfo is always read from the
     * withPerson object itself and forced with !!.
     */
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

      operator fun invoke(reader: ResponseReader): WithPerson = reader.run {
        WithPerson(
          __typename = readString(RESPONSE_FIELDS[0])!!,
          fragments = Fragments.invoke(reader)
        )
      }
    }
  }

  data class Event(
    val __typename: String = "Core_Event",
    val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@Event.__typename)
      this@Event.fragments.marshaller().marshal(writer)
    }

    /**
     * As in WithPerson.Fragments, eventBasicInfo is unconditional and required, and its fields are
     * read from the event object itself.
     */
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
   * name is required; group and isVirtual may be null, and a null isVirtual stays distinct from
   * false.
   */
  data class Place(
    val __typename: String = "Core_MeetingPlace",
    val name: String,
    val group: String?,
    val isVirtual: Boolean?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@Place.__typename)
      writer.writeString(RESPONSE_FIELDS[1], this@Place.name)
      writer.writeString(RESPONSE_FIELDS[2], this@Place.group)
      writer.writeBoolean(RESPONSE_FIELDS[3], this@Place.isVirtual)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forString("name", "name", null, false, null),
          ResponseField.forString("group", "group", null, true, null),
          ResponseField.forBoolean("isVirtual", "isVirtual", null, true, null)
      )

      /**
       * Only __typename and name are forced. A place without a name throws here, and because
       * Meeting.invoke reads place through this method, the whole meeting parse fails.
       */
      operator fun invoke(reader: ResponseReader): Place = reader.run {
        Place(
          __typename = readString(RESPONSE_FIELDS[0])!!,
          name = readString(RESPONSE_FIELDS[1])!!,
          group = readString(RESPONSE_FIELDS[2]),
          isVirtual = readBoolean(RESPONSE_FIELDS[3])
        )
      }
    }
  }

  companion object {
    /**
     * Entry 2 has response name meetingKind and schema field name kind, matching the alias
     * meetingKind: kind in the query text; reads and writes use meetingKind.
     */
    private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forObject("meeting", "meeting", null, false, null),
        ResponseField.forEnum("meetingKind", "kind", null, false, null)
    )

    /**
     * When this text is sent, the spread fragments BasicEventPersonInfo and EventBasicInfo must be
     * defined in the same document.
     */
    val FRAGMENT_DEFINITION: String = """
        |fragment MeetingActivity on Core_MeetingActivity {
        |  __typename
        |  meeting {
        |    __typename
        |    id
        |    withPerson {
        |      __typename
        |      ...BasicEventPersonInfo
        |    }
        |    event {
        |      __typename
        |      ...EventBasicInfo
        |    }
        |    beginsAt(format: ISO8601)
        |    endsAt(format: ISO8601)
        |    place {
        |      __typename
        |      name
        |      group
        |      isVirtual
        |    }
        |  }
        |  meetingKind: kind
        |}
        """.trimMargin()

    /**
     * kind is read as a plain string, forced with !!, then converted through
     * Core_MeetingActivityKind.safeValueOf; a missing kind throws before any conversion.
     */
    operator fun invoke(reader: ResponseReader): MeetingActivity = reader.run {
      MeetingActivity(
        __typename = readString(RESPONSE_FIELDS[0])!!,
        meeting = readObject<Meeting>(RESPONSE_FIELDS[1]) { reader -> Meeting.invoke(reader) }!!,
        meetingKind = Core_MeetingActivityKind.safeValueOf(readString(RESPONSE_FIELDS[2])!!)
      )
    }
  }
}
