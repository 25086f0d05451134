/*
 * Maps the ScannedConnectionActivity fragment, an activity record holding a required scan and a
 * required kind enum. invoke reads __typename, then the scan object, then kind. Scan in turn reads
 * a required User and an optional EventPerson, and each of those reads __typename before passing
 * the same reader to its Fragments for BasicUserInfo or BasicEventPersonInfo. marshaller writes in
 * the same order, using the positions in each RESPONSE_FIELDS array.
 */
package com.dravono.apps.android.coreapi.fragment

import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.dravono.apps.android.coreapi.type.Core_ConnectionScanActivityKind

/**
 * kind is never null: when read, an unmatched raw value falls back to UNKNOWN__ rather than
 * failing.
 */
data class ScannedConnectionActivity(
  val __typename: String = "Core_ConnectionScanActivity",
  val scan: Scan,
  val kind: Core_ConnectionScanActivityKind
) {
  fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
    writer.writeString(RESPONSE_FIELDS[0], this@ScannedConnectionActivity.__typename)
    writer.writeObject(RESPONSE_FIELDS[1], this@ScannedConnectionActivity.scan.marshaller())
    // Only the enum constant is stored, so an unrecognised string read as UNKNOWN__ is written
    // back as UNKNOWN__'s rawValue, not as the original string.
    writer.writeString(RESPONSE_FIELDS[2], this@ScannedConnectionActivity.kind.rawValue)
  }

  /**
   * user is required and eventPerson optional, so a scan may name a user with no event person.
   */
  data class Scan(
    val __typename: String = "Core_ConnectionScan",
    val user: User,
    val eventPerson: EventPerson?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@Scan.__typename)
      writer.writeObject(RESPONSE_FIELDS[1], this@Scan.user.marshaller())
      // A null eventPerson is written as a null object.
      writer.writeObject(RESPONSE_FIELDS[2], this@Scan.eventPerson?.marshaller())
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forObject("user", "user", null, false, null),
          ResponseField.forObject("eventPerson", "eventPerson", null, true, null)
      )

      /**
       * A missing user throws at !!, while a missing eventPerson just stays null.
       */
      operator fun invoke(reader: ResponseReader): Scan = reader.run {
        Scan(
          __typename = readString(RESPONSE_FIELDS[0])!!,
          user = readObject<User>(RESPONSE_FIELDS[1]) { reader -> User.invoke(reader) }!!,
          eventPerson = readObject<EventPerson>(RESPONSE_FIELDS[2]) { reader -> EventPerson.invoke(reader) }
        )
      }
    }
  }

  data class User(
    val __typename: String = "Core_PublicUserInterface",
    val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@User.__typename)
      this@User.fragments.marshaller().marshal(writer)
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

      operator fun invoke(reader: ResponseReader): User = reader.run {
        User(
          __typename = readString(RESPONSE_FIELDS[0])!!,
          fragments = Fragments.invoke(reader)
        )
      }
    }
  }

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
         * The !! makes a record without BasicEventPersonInfo data fail instead of yielding empty
         * Fragments.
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

  companion object {
    /**
     * kind is declared with forEnum but is read and written as a plain string and converted by
     * hand in invoke.
     */
    private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forObject("scan", "scan", null, false, null),
        ResponseField.forEnum("kind", "kind", null, false, null)
    )

    /**
     * scan nests user and eventPerson one level further down, matching Scan's RESPONSE_FIELDS and
     * the inner User and EventPerson readers.
     */
    val FRAGMENT_DEFINITION: String = """
        |fragment ScannedConnectionActivity on Core_ConnectionScanActivity {
        |  __typename
        |  scan {
        |    __typename
        |    user {
        |      __typename
        |      ...BasicUserInfo
        |    }
        |    eventPerson {
        |      __typename
        |      ...BasicEventPersonInfo
        |    }
        |  }
        |  kind
        |}
        """.trimMargin()

    /**
     * For kind, the raw string must be present (!!) and is then matched against each constant's
     * rawValue; a string that no constant has becomes UNKNOWN__ instead of throwing.
     */
    operator fun invoke(reader: ResponseReader): ScannedConnectionActivity = reader.run {
      ScannedConnectionActivity(
        __typename = readString(RESPONSE_FIELDS[0])!!,
        scan = readObject<Scan>(RESPONSE_FIELDS[1]) { reader -> Scan.invoke(reader) }!!,
        kind = readString(RESPONSE_FIELDS[2])!!.let { rawValue -> Core_ConnectionScanActivityKind.values().find { it.rawValue == rawValue } ?: Core_ConnectionScanActivityKind.UNKNOWN__ }
      )
    }
  }
}
