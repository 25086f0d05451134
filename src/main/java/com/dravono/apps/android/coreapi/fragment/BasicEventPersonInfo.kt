/*
 * Decodes and re-encodes the Core_EventPerson fragment, including three nested objects. invoke
 * reads scalar fields directly and hands each nested object to its own class's invoke through
 * readObject; marshaller mirrors this with writeObject and each nested marshaller. Event and
 * UserInfo hold only __typename as a direct field: their Fragments companions read EventBasicInfo
 * and the shared UserInfo fragment from the same reader, so those fragments' fields sit flat
 * inside the nested object. In every class, the RESPONSE_FIELDS indexes must match its reads and
 * writes.
 */
package com.dravono.apps.android.coreapi.fragment

import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.dravono.apps.android.coreapi.type.CustomType

data class BasicEventPersonInfo(
  val __typename: String = "Core_EventPerson",
  val id: String,
  val userId: String?,
  val firstName: String?,
  val lastName: String?,
  val jobTitle: String?,
  val organization: String?,
  val event: Event?,
  val photoUrl: String?,
  val userInfo: UserInfo?,
  val type: Type?
) {
  fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
    writer.writeString(RESPONSE_FIELDS[0], this@BasicEventPersonInfo.__typename)
    // The cast is needed because writeCustom takes a CustomTypeField while RESPONSE_FIELDS is
    // typed as plain ResponseField. Index 1 was built with forCustomType, so the cast holds.
    writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, this@BasicEventPersonInfo.id)
    writer.writeCustom(RESPONSE_FIELDS[2] as ResponseField.CustomTypeField, this@BasicEventPersonInfo.userId)
    writer.writeString(RESPONSE_FIELDS[3], this@BasicEventPersonInfo.firstName)
    writer.writeString(RESPONSE_FIELDS[4], this@BasicEventPersonInfo.lastName)
    writer.writeString(RESPONSE_FIELDS[5], this@BasicEventPersonInfo.jobTitle)
    writer.writeString(RESPONSE_FIELDS[6], this@BasicEventPersonInfo.organization)
    // A null event, userInfo or type writes null for that key instead of a nested object.
    writer.writeObject(RESPONSE_FIELDS[7], this@BasicEventPersonInfo.event?.marshaller())
    writer.writeString(RESPONSE_FIELDS[8], this@BasicEventPersonInfo.photoUrl)
    writer.writeObject(RESPONSE_FIELDS[9], this@BasicEventPersonInfo.userInfo?.marshaller())
    writer.writeObject(RESPONSE_FIELDS[10], this@BasicEventPersonInfo.type?.marshaller())
  }

  /**
   * Wraps the event object: its only direct field is __typename, and everything else comes from
   * the EventBasicInfo fragment.
   */
  data class Event(
    val __typename: String = "Core_Event",
    val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@Event.__typename)
      // The fragment's fields are written into the same writer as __typename rather than as a
      // child object, matching how they are read.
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

        /**
         * readFragment runs EventBasicInfo.invoke over the current reader. The !! turns a null
         * result into a NullPointerException, so an Event never exists without its fragment.
         */
        operator fun invoke(reader: ResponseReader): Fragments = reader.run {
          Fragments(
            eventBasicInfo = readFragment<EventBasicInfo>(RESPONSE_FIELDS[0]) { reader -> EventBasicInfo.invoke(reader) }!!
          )
        }
      }
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null)
      )

      /**
       * Fragments.invoke receives the same reader, so the fragment's fields are read from this
       * event object itself.
       */
      operator fun invoke(reader: ResponseReader): Event = reader.run {
        Event(
          __typename = readString(RESPONSE_FIELDS[0])!!,
          fragments = Fragments.invoke(reader)
        )
      }
    }
  }

  data class UserInfo(
    val __typename: String = "Core_UserInfo",
    val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@UserInfo.__typename)
      this@UserInfo.fragments.marshaller().marshal(writer)
    }

    /**
     * The fully qualified name is needed because this nested UserInfo class shadows the top-level
     * UserInfo fragment class inside this file.
     */
    data class Fragments(
      val userInfo: com.dravono.apps.android.coreapi.fragment.UserInfo
    ) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
        writer.writeFragment(this@Fragments.userInfo.marshaller())
      }

      companion object {
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
            ResponseField.forFragment("__typename", "__typename", null)
        )

        operator fun invoke(reader: ResponseReader): Fragments = reader.run {
          Fragments(
            userInfo = readFragment<com.dravono.apps.android.coreapi.fragment.UserInfo>(RESPONSE_FIELDS[0]) { reader -> com.dravono.apps.android.coreapi.fragment.UserInfo.invoke(reader) }!!
          )
        }
      }
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null)
      )

      operator fun invoke(reader: ResponseReader): UserInfo = reader.run {
        UserInfo(
          __typename = readString(RESPONSE_FIELDS[0])!!,
          fragments = Fragments.invoke(reader)
        )
      }
    }
  }

  /**
   * An inline selection rather than a fragment: __typename plus a nullable value string.
   */
  data class Type(
    val __typename: String = "Core_EventPersonType",
    val value: String?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@Type.__typename)
      writer.writeString(RESPONSE_FIELDS[1], this@Type.value)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forString("value", "value", null, true, null)
      )

      operator fun invoke(reader: ResponseReader): Type = reader.run {
        Type(
          __typename = readString(RESPONSE_FIELDS[0])!!,
          value = readString(RESPONSE_FIELDS[1])
        )
      }
    }
  }

  companion object {
    /**
     * id and userId are ID custom types read as String; id is required and userId is optional.
     * event, userInfo and type are forObject entries whose contents are defined by the nested
     * classes.
     */
    private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forCustomType("id", "id", null, false, CustomType.ID, null),
        ResponseField.forCustomType("userId", "userId", null, true, CustomType.ID, null),
        ResponseField.forString("firstName", "firstName", null, true, null),
        ResponseField.forString("lastName", "lastName", null, true, null),
        ResponseField.forString("jobTitle", "jobTitle", null, true, null),
        ResponseField.forString("organization", "organization", null, true, null),
        ResponseField.forObject("event", "event", null, true, null),
        ResponseField.forString("photoUrl", "photoUrl", null, true, null),
        ResponseField.forObject("userInfo", "userInfo", null, true, null),
        ResponseField.forObject("type", "type", null, true, null)
    )

    val FRAGMENT_DEFINITION: String = """
        |fragment BasicEventPersonInfo on Core_EventPerson {
        |  __typename
        |  id
        |  userId
        |  firstName
        |  lastName
        |  jobTitle
        |  organization
        |  event {
        |    __typename
        |    ...EventBasicInfo
        |  }
        |  photoUrl
        |  userInfo {
        |    __typename
        |    ...UserInfo
        |  }
        |  type {
        |    __typename
        |    value
        |  }
        |}
        """.trimMargin()

    /**
     * Only __typename and id are forced non-null with !!, so a missing one throws. Each nested
     * object is built by its class's invoke through readObject, and an absent object yields null.
     */
    operator fun invoke(reader: ResponseReader): BasicEventPersonInfo = reader.run {
      BasicEventPersonInfo(
        __typename = readString(RESPONSE_FIELDS[0])!!,
        id = readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!,
        userId = readCustomType<String>(RESPONSE_FIELDS[2] as ResponseField.CustomTypeField),
        firstName = readString(RESPONSE_FIELDS[3]),
        lastName = readString(RESPONSE_FIELDS[4]),
        jobTitle = readString(RESPONSE_FIELDS[5]),
        organization = readString(RESPONSE_FIELDS[6]),
        event = readObject<Event>(RESPONSE_FIELDS[7]) { reader -> Event.invoke(reader) },
        photoUrl = readString(RESPONSE_FIELDS[8]),
        userInfo = readObject<UserInfo>(RESPONSE_FIELDS[9]) { reader -> UserInfo.invoke(reader) },
        type = readObject<Type>(RESPONSE_FIELDS[10]) { reader -> Type.invoke(reader) }
      )
    }
  }
}
