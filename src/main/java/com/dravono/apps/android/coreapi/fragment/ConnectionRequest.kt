/*
 * Converts a received connection request: its id, optional user and event person, message, send
 * date, seen flag and status. user and eventPerson are wrappers that each read __typename and then
 * pass the same reader to a Fragments holder, which always reads BasicUserInfo or
 * BasicEventPersonInfo. id and date are custom scalars, so reading and writing both cast their
 * RESPONSE_FIELDS entries to ResponseField.CustomTypeField. Inside this class, the nested
 * EventPerson shadows the top-level EventPerson fragment.
 */
package com.dravono.apps.android.coreapi.fragment

import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.dravono.apps.android.coreapi.type.CustomType

/**
 * __typename defaults to Core_ConnectionRequestReceived, the type named in FRAGMENT_DEFINITION,
 * but invoke always passes the value it read.
 */
data class ConnectionRequest(
  val __typename: String = "Core_ConnectionRequestReceived",
  val id: String,
  val user: User?,
  val eventPerson: EventPerson?,
  val message: String?,
  val date: String?,
  val seen: Boolean?,
  val status: String?
) {
  fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
    writer.writeString(RESPONSE_FIELDS[0], this@ConnectionRequest.__typename)
    // The cast holds because index 1 was built with forCustomType; building that entry with
    // another factory would make the cast throw ClassCastException.
    writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, this@ConnectionRequest.id)
    // The safe call passes null for a missing user, and the next line does the same for a missing
    // event person.
    writer.writeObject(RESPONSE_FIELDS[2], this@ConnectionRequest.user?.marshaller())
    writer.writeObject(RESPONSE_FIELDS[3], this@ConnectionRequest.eventPerson?.marshaller())
    writer.writeString(RESPONSE_FIELDS[4], this@ConnectionRequest.message)
    writer.writeCustom(RESPONSE_FIELDS[5] as ResponseField.CustomTypeField, this@ConnectionRequest.date)
    writer.writeBoolean(RESPONSE_FIELDS[6], this@ConnectionRequest.seen)
    writer.writeString(RESPONSE_FIELDS[7], this@ConnectionRequest.status)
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
      /**
       * BasicUserInfo is written as a fragment, so its fields merge into the user object's writer.
       */
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
        writer.writeFragment(this@Fragments.basicUserInfo.marshaller())
      }

      companion object {
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
            ResponseField.forFragment("__typename", "__typename", null)
        )

        /**
         * The fragment field has no type condition, so BasicUserInfo is always read, and !! throws
         * if the result is null.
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

      /**
       * Reads __typename, then Fragments.invoke continues on this same reader rather than on a
       * child reader.
       */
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
         * Like the user fragment, BasicEventPersonInfo is read without a condition and must be
         * present or !! throws.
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
     * date uses the response name date for the schema field sentAt with the argument format
     * ISO8601, matching the alias in FRAGMENT_DEFINITION. It is a CORE_DATETIME custom type that
     * invoke reads as a String.
     */
    private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forCustomType("id", "id", null, false, CustomType.ID, null),
        ResponseField.forObject("user", "user", null, true, null),
        ResponseField.forObject("eventPerson", "eventPerson", null, true, null),
        ResponseField.forString("message", "message", null, true, null),
        ResponseField.forCustomType("date", "sentAt", mapOf("format" to "ISO8601"), true, CustomType.CORE_DATETIME, null),
        ResponseField.forBoolean("seen", "seen", null, true, null),
        ResponseField.forString("status", "status", null, true, null)
    )

    val FRAGMENT_DEFINITION: String = """
        |fragment ConnectionRequest on Core_ConnectionRequestReceived {
        |  __typename
        |  id
        |  user {
        |    __typename
        |    ...BasicUserInfo
        |  }
        |  eventPerson {
        |    __typename
        |    ...BasicEventPersonInfo
        |  }
        |  message
        |  date: sentAt(format: ISO8601)
        |  seen
        |  status
        |}
        """.trimMargin()

    /**
     * Only __typename and id are forced with !!. user, eventPerson, message, date, seen and status
     * stay null when absent, and readObject runs the nested invoke only for a present object.
     */
    operator fun invoke(reader: ResponseReader): ConnectionRequest = reader.run {
      ConnectionRequest(
        __typename = readString(RESPONSE_FIELDS[0])!!,
        id = readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!,
        user = readObject<User>(RESPONSE_FIELDS[2]) { reader -> User.invoke(reader) },
        eventPerson = readObject<EventPerson>(RESPONSE_FIELDS[3]) { reader -> EventPerson.invoke(reader) },
        message = readString(RESPONSE_FIELDS[4]),
        date = readCustomType<String>(RESPONSE_FIELDS[5] as ResponseField.CustomTypeField),
        seen = readBoolean(RESPONSE_FIELDS[6]),
        status = readString(RESPONSE_FIELDS[7])
      )
    }
  }
}
