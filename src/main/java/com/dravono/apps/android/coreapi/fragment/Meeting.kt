package com.dravono.apps.android.coreapi.fragment

import com.dravono.apps.android.coreapi.type.Core_MeetingStatus
import com.dravono.apps.android.coreapi.type.CustomType
import g.a.a.i.p_2
import g.a.a.i.u.m_2
import g.a.a.i.u.n_2
import g.a.a.i.u.o_2

data class Meeting(
  val __typename: String = "Core_Meeting",
  val id: String,
  val beginsAt: String,
  val endsAt: String,
  val place: Place,
  val status: Core_MeetingStatus,
  val userRating: Double?,
  val event: Event,
  val participants: List<Participant>?
) {
  companion object {
    val FRAGMENT_DEFINITION: String =
        """
        |fragment Meeting on Core_Meeting {
        |  __typename
        |  id
        |  beginsAt(format: ISO8601)
        |  endsAt(format: ISO8601)
        |  place {
        |    __typename
        |    ...MeetingPlace
        |  }
        |  status
        |  userRating
        |  event {
        |    __typename
        |    title
        |  }
        |  participants {
        |    __typename
        |    ...MeetingParticipant
        |  }
        |}
        """.trimMargin()

    /**
     * Order is fixed: invoke reads and marshaller writes by these indexes, so inserting or
     * reordering an entry shifts every later index and both sides must change together. The
     * boolean is nullability; only userRating and participants are optional.
     */
    private val RESPONSE_FIELDS = arrayOf(
      p_2.g_4.i("__typename", "__typename", null, false, null),
      p_2.g_4.b("id", "id", null, false, CustomType.ID, null),
      p_2.g_4.b("beginsAt", "beginsAt", mapOf("format" to "ISO8601"), false, CustomType.CORE_DATETIME, null),
      p_2.g_4.b("endsAt", "endsAt", mapOf("format" to "ISO8601"), false, CustomType.CORE_DATETIME, null),
      p_2.g_4.h("place", "place", null, false, null),
      p_2.g_4.d("status", "status", null, false, null),
      p_2.g_4.c("userRating", "userRating", null, true, null),
      p_2.g_4.h("event", "event", null, false, null),
      p_2.g_4.g("participants", "participants", null, true, null)
    )

    fun Mapper(): m_2<Meeting>
        = object : m_2<Meeting> {
          override fun map(responseReader: o_2) = invoke(responseReader)

        }


    operator fun invoke(reader: o_2): Meeting = reader.run {
      val __typename = j(RESPONSE_FIELDS[0])!!
      // The three string fields are custom scalars, so they are read through the typed call with a
      // cast to p_2.d; a plain string read would skip the scalar adapter.
      val id = c<String>(RESPONSE_FIELDS[1] as p_2.d)!!
      val beginsAt = c<String>(RESPONSE_FIELDS[2] as p_2.d)!!
      val endsAt = c<String>(RESPONSE_FIELDS[3] as p_2.d)!!
      val place = d(RESPONSE_FIELDS[4]) { reader1 ->
        Place.invoke(reader1)
      }!!
      // The raw enum string goes through safeValueOf, so an unrecognised status still produces a
      // value instead of throwing when the server adds a new one.
      val status = j(RESPONSE_FIELDS[5])!!.let { Core_MeetingStatus.Companion.safeValueOf(it) }
      val userRating = i(RESPONSE_FIELDS[6])
      val event = d(RESPONSE_FIELDS[7]) { reader1 ->
        Event.invoke(reader1)
      }!!
      // The list itself may be null, which leaves participants null; a null entry inside a present
      // list fails later in the it!! mapping.
      val participants = k(RESPONSE_FIELDS[8]) { reader1 ->
        reader1.c { reader2 ->
          Participant.invoke(reader2)
        }
      }
      Meeting(
        __typename = __typename,
        id = id,
        beginsAt = beginsAt,
        endsAt = endsAt,
        place = place,
        status = status,
        userRating = userRating,
        event = event,
        participants = participants?.map { it!! }
      )
    }
  }

  fun marshaller() = object : n_2 {
    override fun marshal(writer: g.a.a.i.u.p_2) = writer.run {
      f(RESPONSE_FIELDS[0], __typename)
      b(RESPONSE_FIELDS[1] as p_2.d, id)
      b(RESPONSE_FIELDS[2] as p_2.d, beginsAt)
      b(RESPONSE_FIELDS[3] as p_2.d, endsAt)
      c(RESPONSE_FIELDS[4], place.marshaller())
      f(RESPONSE_FIELDS[5], status.rawValue)
      h(RESPONSE_FIELDS[6], userRating)
      c(RESPONSE_FIELDS[7], event.marshaller())
      // A null participants list is passed through as null; the lambda only walks items when the
      // list exists.
      d(RESPONSE_FIELDS[8], participants) { value, listItemWriter ->
        value?.forEach { listItemWriter.c(it.marshaller()) }
      }
    }
  }

  data class Place(
    val __typename: String = "Core_MeetingPlace",
    val fragments: Fragments
  ) {
    companion object {
      /**
       * Both entries are __typename: the second only pads the array, and Fragments reads through
       * its own fields on the same reader.
       */
      private val RESPONSE_FIELDS = arrayOf(
        p_2.g_4.i("__typename", "__typename", null, false, null),
        p_2.g_4.i("__typename", "__typename", null, false, null)
      )

      fun Mapper(): m_2<Place>
        = object : m_2<Place> {
          override fun map(responseReader: o_2) = invoke(responseReader)

        }


      operator fun invoke(reader: o_2): Place = reader.run {
        val __typename = j(RESPONSE_FIELDS[0])!!
        // The same reader is passed on, since the MeetingPlace fragment's fields sit at the place
        // object's level rather than under a nested key.
        val fragments = Fragments.invoke(this)
        Place(
          __typename = __typename,
          fragments = fragments
        )
      }
    }

    fun marshaller() = object : n_2 {
      override fun marshal(writer: g.a.a.i.u.p_2) = writer.run {
        f(RESPONSE_FIELDS[0], __typename)
        // The fragment writes into the same writer right after __typename, matching the flat
        // layout invoke reads.
        fragments.marshaller().marshal(writer)
      }
    }

    data class Fragments(
      val meetingPlace: MeetingPlace
    ) {
      companion object {
        private val RESPONSE_FIELDS = arrayOf(
          p_2.g_4.e("__typename", "__typename", null)
        )

        fun Mapper(): m_2<Fragments>
          = object : m_2<Fragments> {
            override fun map(responseReader: o_2) =
        invoke(responseReader)

          }


        operator fun invoke(reader: o_2): Fragments = reader.run {
      // This conditional field uses __typename to decide whether the fragment applies; it is
      // expected to always apply, so a null result throws.
      val meetingPlace = b(RESPONSE_FIELDS[0]) { reader ->
      MeetingPlace.invoke(reader)
      }!!
      Fragments(
      meetingPlace = meetingPlace
      )
      }
      }

      fun marshaller() = object : n_2 {
        override fun marshal(writer: g.a.a.i.u.p_2) = writer.run {
      // Writes the fragment's fields inline, with no wrapping object, mirroring the shared-reader
      // read.
      g(meetingPlace.marshaller())
      }
      }
    }
  }

  data class Event(
    val __typename: String = "Core_Event",
    val title: String
  ) {
    companion object {
      private val RESPONSE_FIELDS = arrayOf(
        p_2.g_4.i("__typename", "__typename", null, false, null),
        p_2.g_4.i("title", "title", null, false, null)
      )

      fun Mapper(): m_2<Event>
        = object : m_2<Event> {
          override fun map(responseReader: o_2) = invoke(responseReader)

        }


      operator fun invoke(reader: o_2): Event = reader.run {
        val __typename = j(RESPONSE_FIELDS[0])!!
        val title = j(RESPONSE_FIELDS[1])!!
        Event(
          __typename = __typename,
          title = title
        )
      }
    }

    fun marshaller() = object : n_2 {
      override fun marshal(writer: g.a.a.i.u.p_2) = writer.run {
        f(RESPONSE_FIELDS[0], __typename)
        f(RESPONSE_FIELDS[1], title)
      }
    }
  }

  data class Participant(
    val __typename: String = "Core_MeetingParticipant",
    val fragments: Fragments
  ) {
    companion object {
      /**
       * Same duplicate __typename layout as in Place; only index 0 is read or written here.
       */
      private val RESPONSE_FIELDS = arrayOf(
        p_2.g_4.i("__typename", "__typename", null, false, null),
        p_2.g_4.i("__typename", "__typename", null, false, null)
      )

      fun Mapper(): m_2<Participant>
        = object : m_2<Participant> {
          override fun map(responseReader: o_2) = invoke(responseReader)

        }


      operator fun invoke(reader: o_2): Participant = reader.run {
        val __typename = j(RESPONSE_FIELDS[0])!!
        // Reads MeetingParticipant fields from the participant object itself, not a nested key,
        // just as Place does.
        val fragments = Fragments.invoke(this)
        Participant(
          __typename = __typename,
          fragments = fragments
        )
      }
    }

    fun marshaller() = object : n_2 {
      override fun marshal(writer: g.a.a.i.u.p_2) = writer.run {
        f(RESPONSE_FIELDS[0], __typename)
        fragments.marshaller().marshal(writer)
      }
    }

    data class Fragments(
      val meetingParticipant: MeetingParticipant
    ) {
      companion object {
        private val RESPONSE_FIELDS = arrayOf(
          p_2.g_4.e("__typename", "__typename", null)
        )

        fun Mapper(): m_2<Fragments>
          = object : m_2<Fragments> {
            override fun map(responseReader: o_2) =
        invoke(responseReader)

          }


        operator fun invoke(reader: o_2): Fragments = reader.run {
      // The fragment is assumed to always match a meeting participant; a missing match throws at
      // the !! below.
      val meetingParticipant = b(RESPONSE_FIELDS[0]) { reader ->
        MeetingParticipant.invoke(reader)
      }!!
      Fragments(
      meetingParticipant = meetingParticipant
      )
      }
      }

      fun marshaller() = object : n_2 {
        override fun marshal(writer: g.a.a.i.u.p_2) = writer.run {
      g(meetingParticipant.marshaller())
      }
      }
    }
  }
}
