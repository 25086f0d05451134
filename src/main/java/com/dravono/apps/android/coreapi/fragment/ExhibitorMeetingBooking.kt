/*
 * Converts the ExhibitorMeetingBooking fragment, which holds a booking's status, its place, its
 * exhibitor, and the user and event person it is assigned to. Every field except __typename is
 * optional, so invoke yields null for each absent value and marshaller writes null back through ?.
 * calls. Each nested type holds only a typename and one fragment (MeetingPlace,
 * BasicExhibitorInfo, BasicUserInfo or BasicEventPersonInfo), read from and written into the same
 * object as that typename. Status strings become Core_BookedMeetingStatus values on read and go
 * back out as rawValue on write.
 */
package com.dravono.apps.android.coreapi.fragment

import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.dravono.apps.android.coreapi.type.Core_BookedMeetingStatus

data class ExhibitorMeetingBooking(
  val __typename: String = "Core_ExhibitorMeetingBooking",
  val status: Core_BookedMeetingStatus?,
  val place: Place?,
  val exhibitor: Exhibitor?,
  val assignedUser: AssignedUser?,
  val assignedPerson: AssignedPerson?
) {
  /**
   * Null fields still produce writes: a null status writes null through status?.rawValue, and a
   * null object writes a null object, so every key stays in the output.
   */
  fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
    writer.writeString(RESPONSE_FIELDS[0], this@ExhibitorMeetingBooking.__typename)
    writer.writeString(RESPONSE_FIELDS[1], this@ExhibitorMeetingBooking.status?.rawValue)
    writer.writeObject(RESPONSE_FIELDS[2], this@ExhibitorMeetingBooking.place?.marshaller())
    writer.writeObject(RESPONSE_FIELDS[3], this@ExhibitorMeetingBooking.exhibitor?.marshaller())
    writer.writeObject(RESPONSE_FIELDS[4], this@ExhibitorMeetingBooking.assignedUser?.marshaller())
    writer.writeObject(RESPONSE_FIELDS[5], this@ExhibitorMeetingBooking.assignedPerson?.marshaller())
  }

  /**
   * The booking's place, carried as the MeetingPlace fragment. It has the same shape as
   * ExhibitorMeeting.Place but is a separate type.
   */
  data class Place(
    val __typename: String = "Core_MeetingPlace",
    val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@Place.__typename)
      this@Place.fragments.marshaller().marshal(writer)
    }

    data class Fragments(
      val meetingPlace: MeetingPlace
    ) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
        writer.writeFragment(this@Fragments.meetingPlace.marshaller())
      }

      companion object {
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
            ResponseField.forFragment("__typename", "__typename", null)
        )

        /**
         * Once a place object is present, its MeetingPlace fragment is required and a null throws
         * at the !!.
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

      operator fun invoke(reader: ResponseReader): Place = reader.run {
        Place(
          __typename = readString(RESPONSE_FIELDS[0])!!,
          fragments = Fragments.invoke(reader)
        )
      }
    }
  }

  /**
   * Unlike the exhibitor in the activity fragments, this one selects no event, only its typename
   * and BasicExhibitorInfo.
   */
  data class Exhibitor(
    val __typename: String = "Core_Exhibitor",
    val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@Exhibitor.__typename)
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
          ResponseField.forString("__typename", "__typename", null, false, null)
      )

      operator fun invoke(reader: ResponseReader): Exhibitor = reader.run {
        Exhibitor(
          __typename = readString(RESPONSE_FIELDS[0])!!,
          fragments = Fragments.invoke(reader)
        )
      }
    }
  }

  /**
   * The default typename names the interface Core_PublicUserInterface. On read the response's
   * value replaces it, and GraphQL reports the concrete object type in __typename.
   */
  data class AssignedUser(
    val __typename: String = "Core_PublicUserInterface",
    val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@AssignedUser.__typename)
      this@AssignedUser.fragments.marshaller().marshal(writer)
    }

    data class Fragments(
      val basicUserInfo: BasicUserInfo
    ) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
        writer.writeFragment(this@Fragments.basicUserInfo.marshaller())
      }

      companion object {
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
            ResponseField.forFragment("__typename", "__typename", null)
        )

        /**
         * Reads BasicUserInfo from the same object as the typename; it is required once
         * assignedUser itself is present.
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

      operator fun invoke(reader: ResponseReader): AssignedUser = reader.run {
        AssignedUser(
          __typename = readString(RESPONSE_FIELDS[0])!!,
          fragments = Fragments.invoke(reader)
        )
      }
    }
  }

  /**
   * Read from the response key assignedPerson, which aliases withPerson, and carried as
   * BasicEventPersonInfo.
   */
  data class AssignedPerson(
    val __typename: String = "Core_EventPerson",
    val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@AssignedPerson.__typename)
      this@AssignedPerson.fragments.marshaller().marshal(writer)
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

      operator fun invoke(reader: ResponseReader): AssignedPerson = reader.run {
        AssignedPerson(
          __typename = readString(RESPONSE_FIELDS[0])!!,
          fragments = Fragments.invoke(reader)
        )
      }
    }
  }

  companion object {
    /**
     * Index contract: 0 typename, 1 status, 2 place, 3 exhibitor, 4 assignedUser, 5
     * assignedPerson. Keys 4 and 5 alias withUser and withPerson, and status is an enum field read
     * as a plain string.
     */
    private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forEnum("status", "status", null, true, null),
        ResponseField.forObject("place", "place", null, true, null),
        ResponseField.forObject("exhibitor", "exhibitor", null, true, null),
        ResponseField.forObject("assignedUser", "withUser", null, true, null),
        ResponseField.forObject("assignedPerson", "withPerson", null, true, null)
    )

    /**
     * Spreads four other fragments, whose definitions must accompany this one. The aliases
     * assignedUser and assignedPerson give the response keys used above.
     */
    val FRAGMENT_DEFINITION: String = """
        |fragment ExhibitorMeetingBooking on Core_ExhibitorMeetingBooking {
        |  __typename
        |  status
        |  place {
        |    __typename
        |    ...MeetingPlace
        |  }
        |  exhibitor {
        |    __typename
        |    ...BasicExhibitorInfo
        |  }
        |  assignedUser: withUser {
        |    __typename
        |    ...BasicUserInfo
        |  }
        |  assignedPerson: withPerson {
        |    __typename
        |    ...BasicEventPersonInfo
        |  }
        |}
        """.trimMargin()

    /**
     * A null status stays null. A string matching no constant's rawValue maps to UNKNOWN__ instead
     * of failing, so status is never null when the key holds text. Absent objects become null, but
     * a present object still needs its typename and fragment.
     */
    operator fun invoke(reader: ResponseReader): ExhibitorMeetingBooking = reader.run {
      ExhibitorMeetingBooking(
        __typename = readString(RESPONSE_FIELDS[0])!!,
        status = readString(RESPONSE_FIELDS[1])?.let { rawValue -> Core_BookedMeetingStatus.values().find { it.rawValue == rawValue } ?: Core_BookedMeetingStatus.UNKNOWN__ },
        place = readObject<Place>(RESPONSE_FIELDS[2]) { reader -> Place.invoke(reader) },
        exhibitor = readObject<Exhibitor>(RESPONSE_FIELDS[3]) { reader -> Exhibitor.invoke(reader) },
        assignedUser = readObject<AssignedUser>(RESPONSE_FIELDS[4]) { reader -> AssignedUser.invoke(reader) },
        assignedPerson = readObject<AssignedPerson>(RESPONSE_FIELDS[5]) { reader -> AssignedPerson.invoke(reader) }
      )
    }
  }
}
