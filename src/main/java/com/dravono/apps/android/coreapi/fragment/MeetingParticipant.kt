package com.dravono.apps.android.coreapi.fragment

import g.a.a.i.p_2
import g.a.a.i.u.m_2
import g.a.a.i.u.n_2
import g.a.a.i.u.o_2

/**
 * Holds one meeting participant, where exhibitor and person are both nullable and either can be
 * absent.
 */
data class MeetingParticipant(
  val __typename: String = "Core_MeetingParticipant",
  val exhibitor: Exhibitor?,
  val person: Person?
) {
  fun marshaller(): n_2 = n_2 { writer ->
    writer.f(RESPONSE_FIELDS[0], __typename)
    // A null exhibitor is passed on as null instead of being skipped, so the field still appears
    // in the output.
    writer.c(RESPONSE_FIELDS[1], exhibitor?.marshaller())
    writer.c(RESPONSE_FIELDS[2], person?.marshaller())
  }

  data class Exhibitor(
    val __typename: String = "Core_Exhibitor",
    val fragments: Fragments
  ) {
    fun marshaller(): n_2 = n_2 { writer ->
      writer.f(RESPONSE_FIELDS[0], __typename)
      // The fragment output goes into the same writer right after __typename, because the
      // fragment's fields sit on this object rather than in a nested one.
      fragments.marshaller().marshal(writer)
    }

    data class Fragments(
      val basicExhibitorInfo: BasicExhibitorInfo
    ) {
      fun marshaller(): n_2 = n_2 { writer ->
        val __basicExhibitorInfo = basicExhibitorInfo.marshaller()
        writer.g(__basicExhibitorInfo)
      }

      companion object {
        private val RESPONSE_FIELDS: Array<p_2> = arrayOf(
          p_2.e("__typename", "__typename", null)
        )

        operator fun invoke(responseReader: o_2): Fragments {
          val basicExhibitorInfo = responseReader.b(RESPONSE_FIELDS[0]) { reader ->
            BasicExhibitorInfo.invoke(reader)
          }

          // The fragment is required here, so a null result from the reader throws a
          // NullPointerException.
          return Fragments(basicExhibitorInfo = basicExhibitorInfo!!)
        }

        fun Mapper(): m_2<Fragments> = m_2 {
          Fragments.invoke(it)
        }
      }
    }

    companion object {
      /**
       * Only index 0 is read by invoke and only index 0 is written by the marshaller.
       */
      private val RESPONSE_FIELDS: Array<p_2> = arrayOf(
        p_2.i("__typename", "__typename", null, false, null),
        p_2.i("__typename", "__typename", null, false, null)
      )

      operator fun invoke(responseReader: o_2): Exhibitor {
        // A missing type name throws here instead of falling back to the constructor default.
        val __typename = responseReader.j(RESPONSE_FIELDS[0])!!
        // The fragment is read from this same reader, not a child reader, because its fields are
        // spread into this object in the query text.
        val fragments = Fragments.invoke(responseReader)

        return Exhibitor(
          __typename = __typename,
          fragments = fragments
        )
      }

      fun Mapper(): m_2<Exhibitor> = m_2 {
        Exhibitor.invoke(it)
      }
    }
  }

  data class Person(
    val __typename: String = "Core_EventPerson",
    val fragments: Fragments
  ) {
    fun marshaller(): n_2 = n_2 { writer ->
      writer.f(RESPONSE_FIELDS[0], __typename)
      fragments.marshaller().marshal(writer)
    }

    data class Fragments(
      val basicEventPersonInfo: BasicEventPersonInfo
    ) {
      fun marshaller(): n_2 = n_2 { writer ->
        val __basicEventPersonInfo = basicEventPersonInfo.marshaller()
        writer.g(__basicEventPersonInfo)
      }

      companion object {
        private val RESPONSE_FIELDS: Array<p_2> = arrayOf(
          p_2.e("__typename", "__typename", null)
        )

        operator fun invoke(responseReader: o_2): Fragments {
          val basicEventPersonInfo = responseReader.b(RESPONSE_FIELDS[0]) { reader ->
            BasicEventPersonInfo.invoke(reader)
          }

          return Fragments(basicEventPersonInfo = basicEventPersonInfo!!)
        }

        fun Mapper(): m_2<Fragments> = m_2 {
          Fragments.invoke(it)
        }
      }
    }

    companion object {
      private val RESPONSE_FIELDS: Array<p_2> = arrayOf(
        p_2.i("__typename", "__typename", null, false, null),
        p_2.i("__typename", "__typename", null, false, null)
      )

      operator fun invoke(responseReader: o_2): Person {
        val __typename = responseReader.j(RESPONSE_FIELDS[0])!!
        val fragments = Fragments.invoke(responseReader)

        return Person(
          __typename = __typename,
          fragments = fragments
        )
      }

      fun Mapper(): m_2<Person> = m_2 {
        Person.invoke(it)
      }
    }
  }

  companion object {
    /**
     * The selections follow the same order as RESPONSE_FIELDS, so a field added here also needs an
     * entry there.
     */
    val FRAGMENT_DEFINITION: String =
        """fragment MeetingParticipant on Core_MeetingParticipant {
        |  __typename
        |  exhibitor {
        |    __typename
        |    ...BasicExhibitorInfo
        |  }
        |  person {
        |    __typename
        |    ...BasicEventPersonInfo
        |  }
        |}""".trimMargin()

    /**
     * Both invoke and the marshaller use these entries by position (0 type name, 1 exhibitor, 2
     * person), so reordering them breaks both.
     */
    private val RESPONSE_FIELDS: Array<p_2> = arrayOf(
      p_2.i("__typename", "__typename", null, false, null),
      p_2.h("exhibitor", "exhibitor", null, true, null),
      p_2.h("person", "person", null, true, null)
    )

    operator fun invoke(responseReader: o_2): MeetingParticipant {
      val __typename = responseReader.j(RESPONSE_FIELDS[0])!!
      // Exhibitor and person are read independently, and each yields null when its field is
      // absent.
      val exhibitor = responseReader.d<Exhibitor>(RESPONSE_FIELDS[1]) { reader ->
        Exhibitor.invoke(reader)
      }

      val person = responseReader.d<Person>(RESPONSE_FIELDS[2]) { reader ->
        Person.invoke(reader)
      }

      return MeetingParticipant(
        __typename = __typename,
        exhibitor = exhibitor,
        person = person
      )
    }

    fun Mapper(): m_2<MeetingParticipant> = m_2 {
      MeetingParticipant.invoke(it)
    }
  }
}
