package com.dravono.apps.android.coreapi.fragment

import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.dravono.apps.android.coreapi.type.Core_ExhibitorMeetingAssignedActivityKind

data class ExhibitorMeetingAssignedActivity(
  val __typename: String = "Core_ExhibitorMeetingAssignedActivity",
  val meeting: Meeting,
  val exhibitor: Exhibitor,
  val withPerson: WithPerson,
  val meetingAssignedKind: Core_ExhibitorMeetingAssignedActivityKind
) {
  fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
    writer.writeString(RESPONSE_FIELDS[0], this@ExhibitorMeetingAssignedActivity.__typename)
    writer.writeObject(RESPONSE_FIELDS[1], this@ExhibitorMeetingAssignedActivity.meeting.marshaller())
    writer.writeObject(RESPONSE_FIELDS[2], this@ExhibitorMeetingAssignedActivity.exhibitor.marshaller())
    writer.writeObject(RESPONSE_FIELDS[3], this@ExhibitorMeetingAssignedActivity.withPerson.marshaller())
    writer.writeString(RESPONSE_FIELDS[4], this@ExhibitorMeetingAssignedActivity.meetingAssignedKind.rawValue)
  }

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

        operator fun invoke(reader: ResponseReader): Fragments = reader.run {
          val meeting = readFragment<com.dravono.apps.android.coreapi.fragment.Meeting>(RESPONSE_FIELDS[0]) { reader ->
            com.dravono.apps.android.coreapi.fragment.Meeting.invoke(reader)
          }!!
          Fragments(
            meeting = meeting
          )
        }

        fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper.invoke { invoke(it) }
      }
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null)
      )

      operator fun invoke(reader: ResponseReader): Meeting = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val fragments = Fragments.invoke(reader)
        Meeting(
          __typename = __typename,
          fragments = fragments
        )
      }

      fun Mapper(): ResponseFieldMapper<Meeting> = ResponseFieldMapper.invoke { invoke(it) }
    }
  }

  data class Exhibitor(
    val __typename: String = "Core_Exhibitor",
    val htmlDescription: String?,
    val event: Event,
    val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@Exhibitor.__typename)
      writer.writeString(RESPONSE_FIELDS[1], this@Exhibitor.htmlDescription)
      writer.writeObject(RESPONSE_FIELDS[2], this@Exhibitor.event.marshaller())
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
          val basicExhibitorInfo = readFragment<BasicExhibitorInfo>(RESPONSE_FIELDS[0]) { reader ->
            BasicExhibitorInfo.invoke(reader)
          }!!
          Fragments(
            basicExhibitorInfo = basicExhibitorInfo
          )
        }

        fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper.invoke { invoke(it) }
      }
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forString("htmlDescription", "htmlDescription", null, true, null),
          ResponseField.forObject("event", "event", null, false, null)
      )

      operator fun invoke(reader: ResponseReader): Exhibitor = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val htmlDescription = readString(RESPONSE_FIELDS[1])
        val event = readObject<Event>(RESPONSE_FIELDS[2]) { reader ->
          Event.invoke(reader)
        }!!
        val fragments = Fragments.invoke(reader)
        Exhibitor(
          __typename = __typename,
          htmlDescription = htmlDescription,
          event = event,
          fragments = fragments
        )
      }

      fun Mapper(): ResponseFieldMapper<Exhibitor> = ResponseFieldMapper.invoke { invoke(it) }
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
          val eventBasicInfo = readFragment<EventBasicInfo>(RESPONSE_FIELDS[0]) { reader ->
            EventBasicInfo.invoke(reader)
          }!!
          Fragments(
            eventBasicInfo = eventBasicInfo
          )
        }

        fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper.invoke { invoke(it) }
      }
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null)
      )

      operator fun invoke(reader: ResponseReader): Event = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val fragments = Fragments.invoke(reader)
        Event(
          __typename = __typename,
          fragments = fragments
        )
      }

      fun Mapper(): ResponseFieldMapper<Event> = ResponseFieldMapper.invoke { invoke(it) }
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
          val basicEventPersonInfo = readFragment<BasicEventPersonInfo>(RESPONSE_FIELDS[0]) { reader ->
            BasicEventPersonInfo.invoke(reader)
          }!!
          Fragments(
            basicEventPersonInfo = basicEventPersonInfo
          )
        }

        fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper.invoke { invoke(it) }
      }
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null)
      )

      operator fun invoke(reader: ResponseReader): WithPerson = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val fragments = Fragments.invoke(reader)
        WithPerson(
          __typename = __typename,
          fragments = fragments
        )
      }

      fun Mapper(): ResponseFieldMapper<WithPerson> = ResponseFieldMapper.invoke { invoke(it) }
    }
  }

  companion object {
    private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forObject("meeting", "meetingV2", null, false, null),
        ResponseField.forObject("exhibitor", "exhibitor", null, false, null),
        ResponseField.forObject("withPerson", "withPerson", null, false, null),
        ResponseField.forEnum("meetingAssignedKind", "kind", null, false, null)
    )

    val FRAGMENT_DEFINITION: String = """
        |fragment ExhibitorMeetingAssignedActivity on Core_ExhibitorMeetingAssignedActivity {
        |  __typename
        |  meeting: meetingV2 {
        |    __typename
        |    ...Meeting
        |  }
        |  exhibitor {
        |    __typename
        |    ...BasicExhibitorInfo
        |    htmlDescription
        |    event {
        |      __typename
        |      ...EventBasicInfo
        |    }
        |  }
        |  withPerson {
        |    __typename
        |    ...BasicEventPersonInfo
        |  }
        |  meetingAssignedKind: kind
        |}
        """.trimMargin()

    operator fun invoke(reader: ResponseReader): ExhibitorMeetingAssignedActivity = reader.run {
      val __typename = readString(RESPONSE_FIELDS[0])!!
      val meeting = readObject<Meeting>(RESPONSE_FIELDS[1]) { reader ->
        Meeting.invoke(reader)
      }!!
      val exhibitor = readObject<Exhibitor>(RESPONSE_FIELDS[2]) { reader ->
        Exhibitor.invoke(reader)
      }!!
      val withPerson = readObject<WithPerson>(RESPONSE_FIELDS[3]) { reader ->
        WithPerson.invoke(reader)
      }!!
      val meetingAssignedKind = Core_ExhibitorMeetingAssignedActivityKind.safeValueOf(readString(RESPONSE_FIELDS[4])!!)
      ExhibitorMeetingAssignedActivity(
        __typename = __typename,
        meeting = meeting,
        exhibitor = exhibitor,
        withPerson = withPerson,
        meetingAssignedKind = meetingAssignedKind
      )
    }

    fun Mapper(): ResponseFieldMapper<ExhibitorMeetingAssignedActivity> = ResponseFieldMapper.invoke { invoke(it) }
  }
}
