/*
 * Converts one meeting record between a GraphQL response and a Kotlin value, in both directions.
 * The companion's invoke reads the fields in the order of RESPONSE_FIELDS and hands the nested
 * place, event and participant objects to the nested classes' own invoke. marshaller walks the
 * same array in the same order to write the value back. Place and Participant read only __typename
 * themselves and pass the same reader to a Fragments class, which fills MeetingPlace or
 * MeetingParticipant. Reads and writes meet only through array indices, so the array, invoke and
 * marshaller must change together.
 */
package com.dravono.apps.android.coreapi.fragment

import com.apollographql.apollo.api.internal.ResponseWriter
import com.dravono.apps.android.coreapi.type.Core_MeetingStatus
import com.dravono.apps.android.coreapi.type.CustomType
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader

/**
 * The nullable properties, userRating and participants, match the two entries declared optional
 * (true) at indices 6 and 8. Every other property is required and must never be null.
 */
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
    /**
     * The text spreads MeetingPlace and MeetingParticipant by name, so any document that sends it
     * must also carry those fragment definitions. The ISO8601 arguments here must match the
     * argument maps at indices 2 and 3.
     */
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
     * invoke and marshaller refer to entries only by position, so reordering or inserting an entry
     * silently shifts every later read and write.
     */
    private val RESPONSE_FIELDS = arrayOf(
      ResponseField.forString("__typename", "__typename", null, false, null),
      ResponseField.forCustomType("id", "id", null, false, CustomType.ID, null),
      ResponseField.forCustomType("beginsAt", "beginsAt", mapOf("format" to "ISO8601"), false, CustomType.CORE_DATETIME, null),
      ResponseField.forCustomType("endsAt", "endsAt", mapOf("format" to "ISO8601"), false, CustomType.CORE_DATETIME, null),
      ResponseField.forObject("place", "place", null, false, null),
      ResponseField.forEnum("status", "status", null, false, null),
      ResponseField.forDouble("userRating", "userRating", null, true, null),
      ResponseField.forObject("event", "event", null, false, null),
      ResponseField.forList("participants", "participants", null, true, null)
    )

    /**
     * Wraps invoke in the ResponseFieldMapper interface for callers that need a mapper object
     * instead of the operator function.
     */
    fun Mapper(): ResponseFieldMapper<Meeting>
        = object : ResponseFieldMapper<Meeting> {
          override fun map(responseReader: ResponseReader) = invoke(responseReader)

        }


    operator fun invoke(reader: ResponseReader): Meeting = reader.run {
      // Each !! throws NullPointerException when the reader yields null for a required field, so a
      // response missing one fails here and no partial Meeting is built.
      val __typename = readString(RESPONSE_FIELDS[0])!!
      // The three string fields are custom scalars, so they are read through the typed call with a
      // cast to ResponseField.CustomTypeField; a plain string read would skip the scalar adapter.
      val id = readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!
      val beginsAt = readCustomType<String>(RESPONSE_FIELDS[2] as ResponseField.CustomTypeField)!!
      val endsAt = readCustomType<String>(RESPONSE_FIELDS[3] as ResponseField.CustomTypeField)!!
      val place = readObject(RESPONSE_FIELDS[4]) { reader1 ->
        Place.invoke(reader1)
      }!!
      // The enum arrives as a raw string and is converted after the null check. marshaller writes
      // it back through status.rawValue.
      val status = readString(RESPONSE_FIELDS[5])!!.let { Core_MeetingStatus.Companion.safeValueOf(it) }
      // No !! here because a missing rating is allowed and stays null.
      val userRating = readDouble(RESPONSE_FIELDS[6])
      val event = readObject(RESPONSE_FIELDS[7]) { reader1 ->
        Event.invoke(reader1)
      }!!
      // The outer list is null when the field is absent, and each item comes back as a nullable
      // object.
      val participants = readList(RESPONSE_FIELDS[8]) { reader1 ->
        reader1.readObject { reader2 ->
          Participant.invoke(reader2)
        }
      }
      // participants?.map keeps a null list as null but throws on any null item, so [p1, null]
      // fails while null passes.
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

  /**
   * Builds a new marshaller on each call that captures this instance's values, writing them in the
   * same index order that invoke reads them.
   */
  fun marshaller() = object : ResponseFieldMarshaller {
    override fun marshal(writer: ResponseWriter) = writer.run {
      writeString(RESPONSE_FIELDS[0], __typename)
      writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, id)
      writeCustom(RESPONSE_FIELDS[2] as ResponseField.CustomTypeField, beginsAt)
      writeCustom(RESPONSE_FIELDS[3] as ResponseField.CustomTypeField, endsAt)
      writeObject(RESPONSE_FIELDS[4], place.marshaller())
      writeString(RESPONSE_FIELDS[5], status.rawValue)
      writeDouble(RESPONSE_FIELDS[6], userRating)
      writeObject(RESPONSE_FIELDS[7], event.marshaller())
      // The lambda receives the possibly null list, and ?.forEach writes no items when it is null.
      writeList(RESPONSE_FIELDS[8], participants) { value, listItemWriter ->
        value?.forEach { listItemWriter.writeObject(it.marshaller()) }
      }
    }
  }

  /**
   * Holds only __typename plus the fragment data. The place's real fields live in MeetingPlace,
   * reached through fragments.meetingPlace.
   */
  data class Place(
    val __typename: String = "Core_MeetingPlace",
    val fragments: Fragments
  ) {
    companion object {
      private val RESPONSE_FIELDS = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("__typename", "__typename", null, false, null)
      )

      fun Mapper(): ResponseFieldMapper<Place>
        = object : ResponseFieldMapper<Place> {
          override fun map(responseReader: ResponseReader) = invoke(responseReader)

        }


      operator fun invoke(reader: ResponseReader): Place = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        // Passes this same reader, not a nested one, because the fragment's fields sit on the same
        // response object as __typename.
        val fragments = Fragments.invoke(this)
        Place(
          __typename = __typename,
          fragments = fragments
        )
      }
    }

    fun marshaller() = object : ResponseFieldMarshaller {
      override fun marshal(writer: ResponseWriter) = writer.run {
        writeString(RESPONSE_FIELDS[0], __typename)
        // The fragment writes into the same writer, so its fields land beside __typename instead
        // of under a nested key.
        fragments.marshaller().marshal(writer)
      }
    }

    data class Fragments(
      val meetingPlace: MeetingPlace
    ) {
      companion object {
        private val RESPONSE_FIELDS = arrayOf(
          ResponseField.forFragment("__typename", "__typename", null)
        )

        fun Mapper(): ResponseFieldMapper<Fragments>
          = object : ResponseFieldMapper<Fragments> {
            override fun map(responseReader: ResponseReader) =
        invoke(responseReader)

          }


        operator fun invoke(reader: ResponseReader): Fragments = reader.run {
      // readFragment is keyed on the __typename entry, and !! throws if it yields no fragment, so
      // every Place must carry a MeetingPlace.
      val meetingPlace = readFragment(RESPONSE_FIELDS[0]) { reader ->
      MeetingPlace.invoke(reader)
      }!!
      Fragments(
      meetingPlace = meetingPlace
      )
      }
      }

      fun marshaller() = object : ResponseFieldMarshaller {
        override fun marshal(writer: ResponseWriter) = writer.run {
      writeFragment(meetingPlace.marshaller())
      }
      }
    }
  }

  /**
   * A plain nested object with no fragment. Both strings are required and are read and written in
   * index order.
   */
  data class Event(
    val __typename: String = "Core_Event",
    val title: String
  ) {
    companion object {
      private val RESPONSE_FIELDS = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("title", "title", null, false, null)
      )

      fun Mapper(): ResponseFieldMapper<Event>
        = object : ResponseFieldMapper<Event> {
          override fun map(responseReader: ResponseReader) = invoke(responseReader)

        }


      operator fun invoke(reader: ResponseReader): Event = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val title = readString(RESPONSE_FIELDS[1])!!
        Event(
          __typename = __typename,
          title = title
        )
      }
    }

    fun marshaller() = object : ResponseFieldMarshaller {
      override fun marshal(writer: ResponseWriter) = writer.run {
        writeString(RESPONSE_FIELDS[0], __typename)
        writeString(RESPONSE_FIELDS[1], title)
      }
    }
  }

  /**
   * Follows the same layout as Place: __typename plus a Fragments holder that carries
   * MeetingParticipant.
   */
  data class Participant(
    val __typename: String = "Core_MeetingParticipant",
    val fragments: Fragments
  ) {
    companion object {
      private val RESPONSE_FIELDS = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("__typename", "__typename", null, false, null)
      )

      fun Mapper(): ResponseFieldMapper<Participant>
        = object : ResponseFieldMapper<Participant> {
          override fun map(responseReader: ResponseReader) = invoke(responseReader)

        }


      operator fun invoke(reader: ResponseReader): Participant = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        // Shares the participant's reader with the fragment for the same reason as in Place, since
        // both read one response object.
        val fragments = Fragments.invoke(this)
        Participant(
          __typename = __typename,
          fragments = fragments
        )
      }
    }

    fun marshaller() = object : ResponseFieldMarshaller {
      override fun marshal(writer: ResponseWriter) = writer.run {
        writeString(RESPONSE_FIELDS[0], __typename)
        // Writes the fragment into the enclosing writer right after __typename, which mirrors the
        // read order in invoke.
        fragments.marshaller().marshal(writer)
      }
    }

    data class Fragments(
      val meetingParticipant: MeetingParticipant
    ) {
      companion object {
        private val RESPONSE_FIELDS = arrayOf(
          ResponseField.forFragment("__typename", "__typename", null)
        )

        fun Mapper(): ResponseFieldMapper<Fragments>
          = object : ResponseFieldMapper<Fragments> {
            override fun map(responseReader: ResponseReader) =
        invoke(responseReader)

          }


        operator fun invoke(reader: ResponseReader): Fragments = reader.run {
      // A participant whose fragment read yields null throws here, which in turn aborts the list
      // read in Meeting.invoke.
      val meetingParticipant = readFragment(RESPONSE_FIELDS[0]) { reader ->
        MeetingParticipant.invoke(reader)
      }!!
      Fragments(
      meetingParticipant = meetingParticipant
      )
      }
      }

      fun marshaller() = object : ResponseFieldMarshaller {
        override fun marshal(writer: ResponseWriter) = writer.run {
      writeFragment(meetingParticipant.marshaller())
      }
      }
    }
  }
}
