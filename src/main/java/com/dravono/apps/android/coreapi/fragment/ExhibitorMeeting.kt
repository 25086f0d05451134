/*
 * Converts the ExhibitorMeeting GraphQL fragment between Apollo's ResponseReader and
 * ResponseFieldMarshaller and Kotlin data classes. The companion invoke reads the typename, id,
 * start and end times, the list of places and the optional booking. It hands each place to
 * Place.invoke and the booking to Booking.invoke, and those read the MeetingPlace and
 * ExhibitorMeetingBooking fragments from the same object as their typename. marshaller walks the
 * same tree back out in the same field order. Each RESPONSE_FIELDS array is used by position, so
 * its entries and the indexed reads and writes must stay aligned.
 */
package com.dravono.apps.android.coreapi.fragment

import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.dravono.apps.android.coreapi.type.CustomType

/**
 * A meeting slot of an exhibitor, with its places and its booking if it is booked.
 */
data class ExhibitorMeeting(
  val __typename: String = "Core_ExhibitorMeeting",
  val id: String,
  val starts: String,
  val ends: String,
  val places: List<Place>,
  val booking: Booking?
) {
  /**
   * Fields are written by index into RESPONSE_FIELDS. Indexes 1 to 3 are cast with "as" to
   * CustomTypeField, so those slots must hold forCustomType entries or the cast throws
   * ClassCastException.
   */
  fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
    writer.writeString(RESPONSE_FIELDS[0], this@ExhibitorMeeting.__typename)
    writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, this@ExhibitorMeeting.id)
    writer.writeCustom(RESPONSE_FIELDS[2] as ResponseField.CustomTypeField, this@ExhibitorMeeting.starts)
    writer.writeCustom(RESPONSE_FIELDS[3] as ResponseField.CustomTypeField, this@ExhibitorMeeting.ends)
    // Each place goes out as its own object through its own marshaller. The ?. only guards the
    // list value handed back to the lambda, since places itself is non-null.
    writer.writeList(RESPONSE_FIELDS[4], this@ExhibitorMeeting.places) { value, listItemWriter ->
      value?.forEach { value -> listItemWriter.writeObject(value.marshaller()) }
    }
    // A null booking still writes the "booking" key, with a null object, instead of skipping it.
    writer.writeObject(RESPONSE_FIELDS[5], this@ExhibitorMeeting.booking?.marshaller())
  }

  /**
   * One element of places, holding its typename plus the MeetingPlace fragment wrapped in
   * Fragments.
   */
  data class Place(
    val __typename: String = "Core_MeetingPlace",
    val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@Place.__typename)
      // The fragment's fields go into the same writer as __typename, so they sit flat beside it
      // rather than in a nested object.
      this@Place.fragments.marshaller().marshal(writer)
    }

    data class Fragments(
      val meetingPlace: MeetingPlace
    ) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
        writer.writeFragment(this@Fragments.meetingPlace.marshaller())
      }

      companion object {
        /**
         * The single entry is a fragment marker keyed on __typename with no conditions, and
         * readFragment uses it to read MeetingPlace from the enclosing object.
         */
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
            ResponseField.forFragment("__typename", "__typename", null)
        )

        /**
         * The !! makes a missing fragment throw NullPointerException rather than build a Place
         * without its fields.
         */
        operator fun invoke(reader: ResponseReader): Fragments = reader.run {
          Fragments(
            meetingPlace = readFragment<MeetingPlace>(RESPONSE_FIELDS[0]) { reader -> MeetingPlace.invoke(reader) }!!
          )
        }
      }
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null)
      )

      /**
       * __typename is declared non-optional and a null read throws at the !!; Fragments.invoke
       * gets this same reader, not a child reader.
       */
      operator fun invoke(reader: ResponseReader): Place = reader.run {
        Place(
          __typename = readString(RESPONSE_FIELDS[0])!!,
          fragments = Fragments.invoke(reader)
        )
      }
    }
  }

  /**
   * Present only when the meeting has a booking; wraps the ExhibitorMeetingBooking fragment the
   * same way Place wraps MeetingPlace.
   */
  data class Booking(
    val __typename: String = "Core_ExhibitorMeetingBooking",
    val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@Booking.__typename)
      this@Booking.fragments.marshaller().marshal(writer)
    }

    data class Fragments(
      val exhibitorMeetingBooking: ExhibitorMeetingBooking
    ) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
        writer.writeFragment(this@Fragments.exhibitorMeetingBooking.marshaller())
      }

      companion object {
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
            ResponseField.forFragment("__typename", "__typename", null)
        )

        operator fun invoke(reader: ResponseReader): Fragments = reader.run {
          Fragments(
            exhibitorMeetingBooking = readFragment<ExhibitorMeetingBooking>(RESPONSE_FIELDS[0]) { reader -> ExhibitorMeetingBooking.invoke(reader) }!!
          )
        }
      }
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null)
      )

      operator fun invoke(reader: ResponseReader): Booking = reader.run {
        Booking(
          __typename = readString(RESPONSE_FIELDS[0])!!,
          fragments = Fragments.invoke(reader)
        )
      }
    }
  }

  companion object {
    /**
     * Index contract for invoke and marshaller: 0 typename, 1 id, 2 starts, 3 ends, 4 places, 5
     * booking. Only booking is optional, and starts and ends carry the format ISO8601 argument
     * that FRAGMENT_DEFINITION also passes.
     */
    private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forCustomType("id", "id", null, false, CustomType.ID, null),
        ResponseField.forCustomType("starts", "starts", mapOf("format" to "ISO8601"), false, CustomType.CORE_DATETIME, null),
        ResponseField.forCustomType("ends", "ends", mapOf("format" to "ISO8601"), false, CustomType.CORE_DATETIME, null),
        ResponseField.forList("places", "places", null, false, null),
        ResponseField.forObject("booking", "booking", null, true, null)
    )

    /**
     * Query text of the fragment. trimMargin strips each line up to and including its leading "|".
     * The spreads of MeetingPlace and ExhibitorMeetingBooking are only valid if those fragment
     * definitions travel with it.
     */
    val FRAGMENT_DEFINITION: String = """
        |fragment ExhibitorMeeting on Core_ExhibitorMeeting {
        |  __typename
        |  id
        |  starts(format: ISO8601)
        |  ends(format: ISO8601)
        |  places {
        |    __typename
        |    ...MeetingPlace
        |  }
        |  booking {
        |    __typename
        |    ...ExhibitorMeetingBooking
        |  }
        |}
        """.trimMargin()

    /**
     * A null places list, or any null element, throws at the !!, so a meeting with no places must
     * arrive as an empty list. For example [p1, null] fails in map { it!! }. An absent booking
     * simply becomes null.
     */
    operator fun invoke(reader: ResponseReader): ExhibitorMeeting = reader.run {
      ExhibitorMeeting(
        __typename = readString(RESPONSE_FIELDS[0])!!,
        id = readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!,
        starts = readCustomType<String>(RESPONSE_FIELDS[2] as ResponseField.CustomTypeField)!!,
        ends = readCustomType<String>(RESPONSE_FIELDS[3] as ResponseField.CustomTypeField)!!,
        places = readList<Place>(RESPONSE_FIELDS[4]) { reader -> reader.readObject<Place> { reader -> Place.invoke(reader) } }!!.map { it!! },
        booking = readObject<Booking>(RESPONSE_FIELDS[5]) { reader -> Booking.invoke(reader) }
      )
    }
  }
}
