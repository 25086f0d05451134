/*
 * Converts a meeting participant between a GraphQL response and Kotlin objects, in both
 * directions. Each companion `invoke` reads fields from a ResponseReader and builds its data
 * class. Each `marshaller` writes the same fields back in the same order, so the index positions
 * in every RESPONSE_FIELDS array tie reading and writing together. A participant may hold an
 * exhibitor, a person, both or neither. Each nested one reads its own __typename, then passes the
 * same reader to its Fragments holder, which calls BasicExhibitorInfo or BasicEventPersonInfo.
 */
package com.dravono.apps.android.coreapi.fragment

import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader

data class MeetingParticipant(
  val __typename: String = "Core_MeetingParticipant",
  val exhibitor: Exhibitor?,
  val person: Person?
) {
  fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
    writer.writeString(RESPONSE_FIELDS[0], __typename)
    // A null exhibitor or person passes a null marshaller to writeObject, matching the nullable
    // fields declared at indexes 1 and 2.
    writer.writeObject(RESPONSE_FIELDS[1], exhibitor?.marshaller())
    writer.writeObject(RESPONSE_FIELDS[2], person?.marshaller())
  }

  data class Exhibitor(
    val __typename: String = "Core_Exhibitor",
    val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      // Fragment fields are written through this same writer, with no nested object, mirroring how
      // invoke hands the unchanged reader to Fragments.
      fragments.marshaller().marshal(writer)
    }

    data class Fragments(
      val basicExhibitorInfo: BasicExhibitorInfo
    ) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
        val __basicExhibitorInfo = basicExhibitorInfo.marshaller()
        writer.writeFragment(__basicExhibitorInfo)
      }

      companion object {
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forFragment("__typename", "__typename", null)
        )

        operator fun invoke(responseReader: ResponseReader): Fragments {
          val basicExhibitorInfo = responseReader.readFragment(RESPONSE_FIELDS[0]) { reader ->
            BasicExhibitorInfo.invoke(reader)
          }

          // The fragment is required: if readFragment yields null, `!!` throws a
          // NullPointerException and no Fragments is built.
          return Fragments(basicExhibitorInfo = basicExhibitorInfo!!)
        }

        /**
         * Wraps invoke so code that takes a ResponseFieldMapper can parse a Fragments on its own.
         */
        fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper {
          Fragments.invoke(it)
        }
      }
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("__typename", "__typename", null, false, null)
      )

      operator fun invoke(responseReader: ResponseReader): Exhibitor {
        // A missing __typename throws at `!!` instead of falling back to the constructor default.
        val __typename = responseReader.readString(RESPONSE_FIELDS[0])!!
        // The fragment is read from the exhibitor's own reader, so its fields sit beside
        // __typename and not in a child object.
        val fragments = Fragments.invoke(responseReader)

        return Exhibitor(
          __typename = __typename,
          fragments = fragments
        )
      }

      fun Mapper(): ResponseFieldMapper<Exhibitor> = ResponseFieldMapper {
        Exhibitor.invoke(it)
      }
    }
  }

  data class Person(
    val __typename: String = "Core_EventPerson",
    val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      fragments.marshaller().marshal(writer)
    }

    data class Fragments(
      val basicEventPersonInfo: BasicEventPersonInfo
    ) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
        val __basicEventPersonInfo = basicEventPersonInfo.marshaller()
        writer.writeFragment(__basicEventPersonInfo)
      }

      companion object {
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forFragment("__typename", "__typename", null)
        )

        operator fun invoke(responseReader: ResponseReader): Fragments {
          val basicEventPersonInfo = responseReader.readFragment(RESPONSE_FIELDS[0]) { reader ->
            BasicEventPersonInfo.invoke(reader)
          }

          // As with exhibitors, a null BasicEventPersonInfo throws here.
          return Fragments(basicEventPersonInfo = basicEventPersonInfo!!)
        }

        fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper {
          Fragments.invoke(it)
        }
      }
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("__typename", "__typename", null, false, null)
      )

      operator fun invoke(responseReader: ResponseReader): Person {
        val __typename = responseReader.readString(RESPONSE_FIELDS[0])!!
        val fragments = Fragments.invoke(responseReader)

        return Person(
          __typename = __typename,
          fragments = fragments
        )
      }

      fun Mapper(): ResponseFieldMapper<Person> = ResponseFieldMapper {
        Person.invoke(it)
      }
    }
  }

  companion object {
    /**
     * Query text for this fragment. Its selections are the ones the reader and the marshaller
     * walk, so a change here needs matching changes to RESPONSE_FIELDS and to both code paths.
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
     * The index order is shared with marshaller and invoke: 0 is __typename, 1 is exhibitor and 2
     * is person. The last two are passed true, which declares them optional.
     */
    private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
      ResponseField.forString("__typename", "__typename", null, false, null),
      ResponseField.forObject("exhibitor", "exhibitor", null, true, null),
      ResponseField.forObject("person", "person", null, true, null)
    )

    operator fun invoke(responseReader: ResponseReader): MeetingParticipant {
      val __typename = responseReader.readString(RESPONSE_FIELDS[0])!!
      // When readObject returns null, exhibitor stays null, which the constructor accepts. The
      // same holds for person below.
      val exhibitor = responseReader.readObject<Exhibitor>(RESPONSE_FIELDS[1]) { reader ->
        Exhibitor.invoke(reader)
      }

      val person = responseReader.readObject<Person>(RESPONSE_FIELDS[2]) { reader ->
        Person.invoke(reader)
      }

      return MeetingParticipant(
        __typename = __typename,
        exhibitor = exhibitor,
        person = person
      )
    }

    /**
     * Entry point for parsing a whole MeetingParticipant through a ResponseFieldMapper.
     */
    fun Mapper(): ResponseFieldMapper<MeetingParticipant> = ResponseFieldMapper {
      MeetingParticipant.invoke(it)
    }
  }
}
