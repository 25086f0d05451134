/*
 * Converts the ExhibitorMeetingUnassignedActivity fragment, which links a meeting, an exhibitor
 * with its event, the requesterEventPerson object, an optional meetingUrl and a kind enum. It
 * follows the same read and write path as ExhibitorMeetingAssignedActivity. The companion invoke
 * reads each required object through its nested type's invoke, and each nested holder forwards to
 * a fragment read from the same object. marshaller writes the fields back in RESPONSE_FIELDS
 * order. meetingUrl is the only optional field, and any other null throws NullPointerException at
 * a !! while reading.
 */
package com.dravono.apps.android.coreapi.fragment

import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.dravono.apps.android.coreapi.type.Core_ExhibitorMeetingUnassignedActivityKind

data class ExhibitorMeetingUnassignedActivity(
  val __typename: String = "Core_ExhibitorMeetingUnassignedActivity",
  val meeting: Meeting,
  val exhibitor: Exhibitor,
  val requesterEventPerson: RequesterEventPerson,
  val meetingUrl: String?,
  val meetingUnassignedKind: Core_ExhibitorMeetingUnassignedActivityKind
) {
  /**
   * Writes six entries in index order. The four objects are never null here, so their marshallers
   * are called directly.
   */
  fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
    writer.writeString(RESPONSE_FIELDS[0], this@ExhibitorMeetingUnassignedActivity.__typename)
    writer.writeObject(RESPONSE_FIELDS[1], this@ExhibitorMeetingUnassignedActivity.meeting.marshaller())
    writer.writeObject(RESPONSE_FIELDS[2], this@ExhibitorMeetingUnassignedActivity.exhibitor.marshaller())
    writer.writeObject(RESPONSE_FIELDS[3], this@ExhibitorMeetingUnassignedActivity.requesterEventPerson.marshaller())
    // meetingUrl may be null and is then written as a null string under its key.
    writer.writeString(RESPONSE_FIELDS[4], this@ExhibitorMeetingUnassignedActivity.meetingUrl)
    // The kind goes out as rawValue, which invoke hands back to safeValueOf on the next read.
    writer.writeString(RESPONSE_FIELDS[5], this@ExhibitorMeetingUnassignedActivity.meetingUnassignedKind.rawValue)
  }

  /**
   * Holder for the meeting object; the fragment type of the same name is spelled out with its full
   * package to avoid clashing with this class.
   */
  data class Meeting(
    val __typename: String = "Core_Meeting",
    val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@Meeting.__typename)
      this@Meeting.fragments.marshaller().marshal(writer)
    }

    data class Fragments(
      val meeting: com.dravono.apps.android.coreapi.fragment.Meeting
    ) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
        writer.writeFragment(this@Fragments.meeting.marshaller())
      }

      companion object {
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
            ResponseField.forFragment("__typename", "__typename", null)
        )

        /**
         * The qualified name is needed because a bare Meeting would resolve to the enclosing
         * holder. A missing fragment throws at the !!.
         */
        operator fun invoke(reader: ResponseReader): Fragments = reader.run {
          Fragments(
            meeting = readFragment<com.dravono.apps.android.coreapi.fragment.Meeting>(RESPONSE_FIELDS[0]) { reader -> com.dravono.apps.android.coreapi.fragment.Meeting.invoke(reader) }!!
          )
        }
      }
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null)
      )

      operator fun invoke(reader: ResponseReader): Meeting = reader.run {
        Meeting(
          __typename = readString(RESPONSE_FIELDS[0])!!,
          fragments = Fragments.invoke(reader)
        )
      }
    }
  }

  /**
   * The exhibitor carries its own event object alongside BasicExhibitorInfo, and the two are read
   * and written separately.
   */
  data class Exhibitor(
    val __typename: String = "Core_Exhibitor",
    val event: Event,
    val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@Exhibitor.__typename)
      // The order typename, then event, then fragment fields mirrors this type's RESPONSE_FIELDS,
      // where event has index 1.
      writer.writeObject(RESPONSE_FIELDS[1], this@Exhibitor.event.marshaller())
      this@Exhibitor.fragments.marshaller().marshal(writer)
    }

    data class Fragments(
      val basicExhibitorInfo: BasicExhibitorInfo
    ) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
        writer.writeFragment(this@Fragments.basicExhibitorInfo.marshaller())
      }

      companion object {
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
            ResponseField.forFragment("__typename", "__typename", null)
        )

        operator fun invoke(reader: ResponseReader): Fragments = reader.run {
          Fragments(
            basicExhibitorInfo = readFragment<BasicExhibitorInfo>(RESPONSE_FIELDS[0]) { reader -> BasicExhibitorInfo.invoke(reader) }!!
          )
        }
      }
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forObject("event", "event", null, false, null)
      )

      /**
       * A null event throws at the !! before the fragment is read from the same reader.
       */
      operator fun invoke(reader: ResponseReader): Exhibitor = reader.run {
        Exhibitor(
          __typename = readString(RESPONSE_FIELDS[0])!!,
          event = readObject<Event>(RESPONSE_FIELDS[1]) { reader -> Event.invoke(reader) }!!,
          fragments = Fragments.invoke(reader)
        )
      }
    }
  }

  /**
   * The exhibitor's event, holding only its typename and the EventBasicInfo fragment.
   */
  data class Event(
    val __typename: String = "Core_Event",
    val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@Event.__typename)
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

        /**
         * EventBasicInfo is required; a missing fragment surfaces as a NullPointerException.
         */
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
   * The requesterEventPerson object, carried as the BasicEventPersonInfo fragment.
   */
  data class RequesterEventPerson(
    val __typename: String = "Core_EventPerson",
    val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@RequesterEventPerson.__typename)
      this@RequesterEventPerson.fragments.marshaller().marshal(writer)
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
         * Reads BasicEventPersonInfo from the same object as this holder's typename.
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

      operator fun invoke(reader: ResponseReader): RequesterEventPerson = reader.run {
        RequesterEventPerson(
          __typename = readString(RESPONSE_FIELDS[0])!!,
          fragments = Fragments.invoke(reader)
        )
      }
    }
  }

  companion object {
    /**
     * Index contract: 0 typename, 1 meeting (alias of meetingV2), 2 exhibitor, 3
     * requesterEventPerson, 4 meetingUrl, 5 meetingUnassignedKind (alias of kind). Only index 4 is
     * marked optional.
     */
    private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forObject("meeting", "meetingV2", null, false, null),
        ResponseField.forObject("exhibitor", "exhibitor", null, false, null),
        ResponseField.forObject("requesterEventPerson", "requesterEventPerson", null, false, null),
        ResponseField.forString("meetingUrl", "meetingUrl", null, true, null),
        ResponseField.forEnum("meetingUnassignedKind", "kind", null, false, null)
    )

    /**
     * The aliases meeting and meetingUnassignedKind here must match the response keys in
     * RESPONSE_FIELDS, and the four spread fragments must be defined alongside this one.
     */
    val FRAGMENT_DEFINITION: String = """
        |fragment ExhibitorMeetingUnassignedActivity on Core_ExhibitorMeetingUnassignedActivity {
        |  __typename
        |  meeting: meetingV2 {
        |    __typename
        |    ...Meeting
        |  }
        |  exhibitor {
        |    __typename
        |    ...BasicExhibitorInfo
        |    event {
        |      __typename
        |      ...EventBasicInfo
        |    }
        |  }
        |  requesterEventPerson {
        |    __typename
        |    ...BasicEventPersonInfo
        |  }
        |  meetingUrl
        |  meetingUnassignedKind: kind
        |}
        """.trimMargin()

    /**
     * Fields are read in index order 0 to 5. meetingUrl is kept as read, null included, while the
     * kind string must be present and is converted by safeValueOf.
     */
    operator fun invoke(reader: ResponseReader): ExhibitorMeetingUnassignedActivity = reader.run {
      ExhibitorMeetingUnassignedActivity(
        __typename = readString(RESPONSE_FIELDS[0])!!,
        meeting = readObject<Meeting>(RESPONSE_FIELDS[1]) { reader -> Meeting.invoke(reader) }!!,
        exhibitor = readObject<Exhibitor>(RESPONSE_FIELDS[2]) { reader -> Exhibitor.invoke(reader) }!!,
        requesterEventPerson = readObject<RequesterEventPerson>(RESPONSE_FIELDS[3]) { reader -> RequesterEventPerson.invoke(reader) }!!,
        meetingUrl = readString(RESPONSE_FIELDS[4]),
        meetingUnassignedKind = Core_ExhibitorMeetingUnassignedActivityKind.safeValueOf(readString(RESPONSE_FIELDS[5])!!)
      )
    }
  }
}
