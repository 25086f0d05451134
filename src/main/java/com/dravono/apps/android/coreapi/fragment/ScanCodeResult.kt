/*
 * Maps the ScanCodeResult fragment, where the concrete __typename picks one of four shapes: event
 * person, failure, me or user. The top-level invoke reads __typename and then tries each AsCore_
 * variant through a fragment field carrying a type condition. The reader checks that condition
 * against __typename, fills the matching variant and leaves the others null. Each variant with a
 * nested object (Person, Me or User) reads it, and that object passes the same reader to its
 * Fragments for the shared fragment fields. marshaller reverses this, writing __typename and then
 * every variant's fragment, with unset variants passed as null.
 */
package com.dravono.apps.android.coreapi.fragment

import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.dravono.apps.android.coreapi.type.Core_ScanCodeError

/**
 * What a scanned code leads to: the variant of its own type is set.
 */
data class ScanCodeResult(
  val __typename: String = "Core_ScanCodeResult",
  val asCore_ScanCodeEventPerson: AsCore_ScanCodeEventPerson?,
  val asCore_ScanCodeFailure: AsCore_ScanCodeFailure?,
  val asCore_ScanCodeMe: AsCore_ScanCodeMe?,
  val asCore_ScanCodeUser: AsCore_ScanCodeUser?
) {
  /**
   * Calls writeFragment for all four variants in the same order as RESPONSE_FIELDS; unset variants
   * hand it a null marshaller.
   */
  fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
    writer.writeString(RESPONSE_FIELDS[0], this@ScanCodeResult.__typename)
    writer.writeFragment(this@ScanCodeResult.asCore_ScanCodeEventPerson?.marshaller())
    writer.writeFragment(this@ScanCodeResult.asCore_ScanCodeFailure?.marshaller())
    writer.writeFragment(this@ScanCodeResult.asCore_ScanCodeMe?.marshaller())
    writer.writeFragment(this@ScanCodeResult.asCore_ScanCodeUser?.marshaller())
  }

  /**
   * Variant for Core_ScanCodeEventPerson; person is non-nullable, so the variant can only be built
   * when the nested object is present.
   */
  data class AsCore_ScanCodeEventPerson(
    val __typename: String = "Core_ScanCodeEventPerson",
    val person: Person
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@AsCore_ScanCodeEventPerson.__typename)
      // person is non-null, so its marshaller is passed directly, without the ?. used for optional
      // objects.
      writer.writeObject(RESPONSE_FIELDS[1], this@AsCore_ScanCodeEventPerson.person.marshaller())
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forObject("person", "person", null, false, null)
      )

      /**
       * readObject yields null for a missing person, and !! turns that into a NullPointerException
       * rather than a variant without a person.
       */
      operator fun invoke(reader: ResponseReader): AsCore_ScanCodeEventPerson = reader.run {
        AsCore_ScanCodeEventPerson(
          __typename = readString(RESPONSE_FIELDS[0])!!,
          person = readObject<Person>(RESPONSE_FIELDS[1]) { reader -> Person.invoke(reader) }!!
        )
      }
    }
  }

  /**
   * Holds the event person's __typename plus the BasicEventPersonInfo fields, which are read from
   * the same record level as __typename.
   */
  data class Person(
    val __typename: String = "Core_EventPerson",
    val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@Person.__typename)
      // Fragments writes into the same writer, keeping the BasicEventPersonInfo fields beside
      // __typename.
      this@Person.fragments.marshaller().marshal(writer)
    }

    data class Fragments(
      val basicEventPersonInfo: BasicEventPersonInfo
    ) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
        writer.writeFragment(this@Fragments.basicEventPersonInfo.marshaller())
      }

      companion object {
        /**
         * No condition is attached, so BasicEventPersonInfo is read for any person type.
         */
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

      operator fun invoke(reader: ResponseReader): Person = reader.run {
        Person(
          __typename = readString(RESPONSE_FIELDS[0])!!,
          fragments = Fragments.invoke(reader)
        )
      }
    }
  }

  /**
   * The only variant that carries its data directly instead of through a nested object; both
   * fields are nullable.
   */
  data class AsCore_ScanCodeFailure(
    val __typename: String = "Core_ScanCodeFailure",
    val errorRedirectUrl: String?,
    val errorCode: Core_ScanCodeError?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@AsCore_ScanCodeFailure.__typename)
      writer.writeString(RESPONSE_FIELDS[1], this@AsCore_ScanCodeFailure.errorRedirectUrl)
      // The enum is written back as its rawValue string, or as null when errorCode is null.
      writer.writeString(RESPONSE_FIELDS[2], this@AsCore_ScanCodeFailure.errorCode?.rawValue)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forString("errorRedirectUrl", "errorRedirectUrl", null, true, null),
          ResponseField.forEnum("errorCode", "errorCode", null, true, null)
      )

      /**
       * errorCode is read as a string and converted only when present, so a null string stays
       * null; the conversion itself is left to Core_ScanCodeError.safeValueOf.
       */
      operator fun invoke(reader: ResponseReader): AsCore_ScanCodeFailure = reader.run {
        AsCore_ScanCodeFailure(
          __typename = readString(RESPONSE_FIELDS[0])!!,
          errorRedirectUrl = readString(RESPONSE_FIELDS[1]),
          errorCode = readString(RESPONSE_FIELDS[2])?.let { Core_ScanCodeError.safeValueOf(it) }
        )
      }
    }
  }

  /**
   * Variant for Core_ScanCodeMe; its single nested object me is required.
   */
  data class AsCore_ScanCodeMe(
    val __typename: String = "Core_ScanCodeMe",
    val me: Me
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@AsCore_ScanCodeMe.__typename)
      writer.writeObject(RESPONSE_FIELDS[1], this@AsCore_ScanCodeMe.me.marshaller())
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forObject("me", "me", null, false, null)
      )

      /**
       * An absent me object throws at !! instead of producing an empty variant.
       */
      operator fun invoke(reader: ResponseReader): AsCore_ScanCodeMe = reader.run {
        AsCore_ScanCodeMe(
          __typename = readString(RESPONSE_FIELDS[0])!!,
          me = readObject<Me>(RESPONSE_FIELDS[1]) { reader -> Me.invoke(reader) }!!
        )
      }
    }
  }

  /**
   * Follows the same pattern as Person, but its fields come from the SelfUser fragment.
   */
  data class Me(
    val __typename: String = "Core_SelfUser",
    val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@Me.__typename)
      this@Me.fragments.marshaller().marshal(writer)
    }

    data class Fragments(
      val selfUser: SelfUser
    ) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
        writer.writeFragment(this@Fragments.selfUser.marshaller())
      }

      companion object {
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
            ResponseField.forFragment("__typename", "__typename", null)
        )

        /**
         * The !! means a record for which the SelfUser fragment yields nothing fails rather than
         * producing Fragments without it.
         */
        operator fun invoke(reader: ResponseReader): Fragments = reader.run {
          Fragments(
            selfUser = readFragment<SelfUser>(RESPONSE_FIELDS[0]) { reader -> SelfUser.invoke(reader) }!!
          )
        }
      }
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null)
      )

      operator fun invoke(reader: ResponseReader): Me = reader.run {
        Me(
          __typename = readString(RESPONSE_FIELDS[0])!!,
          fragments = Fragments.invoke(reader)
        )
      }
    }
  }

  /**
   * Variant for Core_ScanCodeUser; user is required, like person and me in the other variants.
   */
  data class AsCore_ScanCodeUser(
    val __typename: String = "Core_ScanCodeUser",
    val user: User
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@AsCore_ScanCodeUser.__typename)
      writer.writeObject(RESPONSE_FIELDS[1], this@AsCore_ScanCodeUser.user.marshaller())
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forObject("user", "user", null, false, null)
      )

      /**
       * A missing user object throws at !!.
       */
      operator fun invoke(reader: ResponseReader): AsCore_ScanCodeUser = reader.run {
        AsCore_ScanCodeUser(
          __typename = readString(RESPONSE_FIELDS[0])!!,
          user = readObject<User>(RESPONSE_FIELDS[1]) { reader -> User.invoke(reader) }!!
        )
      }
    }
  }

  /**
   * Unlike the User classes in RequestInterface and ScannedConnectionActivity, this one's
   * Fragments hold PublicUser, not BasicUserInfo.
   */
  data class User(
    val __typename: String = "Core_PublicUserInterface",
    val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@User.__typename)
      this@User.fragments.marshaller().marshal(writer)
    }

    data class Fragments(
      val publicUser: PublicUser
    ) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
        writer.writeFragment(this@Fragments.publicUser.marshaller())
      }

      companion object {
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
            ResponseField.forFragment("__typename", "__typename", null)
        )

        operator fun invoke(reader: ResponseReader): Fragments = reader.run {
          Fragments(
            publicUser = readFragment<PublicUser>(RESPONSE_FIELDS[0]) { reader -> PublicUser.invoke(reader) }!!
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

  companion object {
    /**
     * Entries 1 to 4 all use the name __typename and differ only in their type condition. Each
     * index must line up with the variant read at that index in invoke.
     */
    private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forFragment("__typename", "__typename", listOf(ResponseField.Condition.typeCondition(arrayOf("Core_ScanCodeEventPerson")))),
        ResponseField.forFragment("__typename", "__typename", listOf(ResponseField.Condition.typeCondition(arrayOf("Core_ScanCodeFailure")))),
        ResponseField.forFragment("__typename", "__typename", listOf(ResponseField.Condition.typeCondition(arrayOf("Core_ScanCodeMe")))),
        ResponseField.forFragment("__typename", "__typename", listOf(ResponseField.Condition.typeCondition(arrayOf("Core_ScanCodeUser"))))
    )

    /**
     * Each "... on" block corresponds to one AsCore_ class. The spread fragments
     * BasicEventPersonInfo, SelfUser and PublicUser must be defined alongside this text in a
     * request.
     */
    val FRAGMENT_DEFINITION: String = """
        |fragment ScanCodeResult on Core_ScanCodeResult {
        |  __typename
        |  ... on Core_ScanCodeEventPerson {
        |    person {
        |      __typename
        |      ...BasicEventPersonInfo
        |    }
        |  }
        |  ... on Core_ScanCodeFailure {
        |    errorRedirectUrl
        |    errorCode
        |  }
        |  ... on Core_ScanCodeMe {
        |    me {
        |      __typename
        |      ...SelfUser
        |    }
        |  }
        |  ... on Core_ScanCodeUser {
        |    user {
        |      __typename
        |      ...PublicUser
        |    }
        |  }
        |}
        """.trimMargin()

    /**
     * Example: a record with __typename Core_ScanCodeFailure gets asCore_ScanCodeFailure set and
     * the other three variants null. None of the variant reads uses !!, so a type matching no
     * condition leaves all four null.
     */
    operator fun invoke(reader: ResponseReader): ScanCodeResult = reader.run {
      ScanCodeResult(
        __typename = readString(RESPONSE_FIELDS[0])!!,
        asCore_ScanCodeEventPerson = readFragment<AsCore_ScanCodeEventPerson>(RESPONSE_FIELDS[1]) { reader -> AsCore_ScanCodeEventPerson.invoke(reader) },
        asCore_ScanCodeFailure = readFragment<AsCore_ScanCodeFailure>(RESPONSE_FIELDS[2]) { reader -> AsCore_ScanCodeFailure.invoke(reader) },
        asCore_ScanCodeMe = readFragment<AsCore_ScanCodeMe>(RESPONSE_FIELDS[3]) { reader -> AsCore_ScanCodeMe.invoke(reader) },
        asCore_ScanCodeUser = readFragment<AsCore_ScanCodeUser>(RESPONSE_FIELDS[4]) { reader -> AsCore_ScanCodeUser.invoke(reader) }
      )
    }
  }
}
