/*
 * Maps a video call room to and from a GraphQL response, with the same pattern at every nested
 * level. A companion invoke reads fields from a ResponseReader by position in a private
 * RESPONSE_FIELDS array, and marshaller writes them back through a ResponseFieldMarshaller at the
 * same positions. The room holds its participants, the data for joining the call, and its creator.
 * Each participant's user and the creator's user are read through UserFragment. The join data
 * takes one of two shapes, chosen by the __typename the server returns. Required fields are
 * unwrapped with !!, so a response missing one throws while it is being read.
 */
package com.dravono.apps.android.chatapi.fragment

import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.dravono.apps.android.chatapi.type.CustomType
import org.threeten.bp.ZonedDateTime

/**
 * The room itself. url, joinVideoCall and createdBy may be null. participants is never null and
 * holds no null entries, as invoke enforces.
 */
data class VideoCallRoom(
  val __typename: String = "VideoCallRoom",
  val id: String,
  val url: String?,
  val participants: List<Participant>,
  val joinVideoCall: JoinVideoCall?,
  val hasEnded: Boolean,
  val createdAt: ZonedDateTime,
  val createdBy: CreatedBy?,
  val isParticipant: Boolean
) {
  /**
   * Writes the nine fields in RESPONSE_FIELDS order. The casts rely on indices 1 and 6 being
   * declared as custom types.
   */
  fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
    writer.writeString(RESPONSE_FIELDS[0], this@VideoCallRoom.__typename)
    writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, this@VideoCallRoom.id)
    writer.writeString(RESPONSE_FIELDS[2], this@VideoCallRoom.url)
    // Each participant is written as a nested object through its own marshaller, in list order.
    writer.writeList(RESPONSE_FIELDS[3], this@VideoCallRoom.participants) { value, listItemWriter ->
      value?.forEach { value -> listItemWriter.writeObject(value.marshaller()) }
    }
    // joinVideoCall and the createdBy field written below may be null. In that case a null
    // marshaller is passed for the field.
    writer.writeObject(RESPONSE_FIELDS[4], this@VideoCallRoom.joinVideoCall?.marshaller())
    writer.writeBoolean(RESPONSE_FIELDS[5], this@VideoCallRoom.hasEnded)
    // createdAt goes out as the DATETIME custom scalar, so how a ZonedDateTime is turned into a
    // value depends on the adapter for that scalar.
    writer.writeCustom(RESPONSE_FIELDS[6] as ResponseField.CustomTypeField, this@VideoCallRoom.createdAt)
    writer.writeObject(RESPONSE_FIELDS[7], this@VideoCallRoom.createdBy?.marshaller())
    writer.writeBoolean(RESPONSE_FIELDS[8], this@VideoCallRoom.isParticipant)
  }

  /**
   * One person in the call. Their user is required.
   */
  data class Participant(
    val __typename: String = "VideoCallParticipant",
    val user: User
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@Participant.__typename)
      writer.writeObject(RESPONSE_FIELDS[1], this@Participant.user.marshaller())
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forObject("user", "user", null, false, null)
      )

      /**
       * Reads __typename and then the nested user object. !! throws if either is missing.
       */
      operator fun invoke(reader: ResponseReader): Participant = reader.run {
        Participant(
          __typename = readString(RESPONSE_FIELDS[0])!!,
          user = readObject<User>(RESPONSE_FIELDS[1]) { reader -> User.invoke(reader) }!!
        )
      }
    }
  }

  /**
   * A participant's user. Its fields come from UserFragment, read off the same response object as
   * __typename.
   */
  data class User(
    val __typename: String = "User",
    val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@User.__typename)
      this@User.fragments.marshaller().marshal(writer)
    }

    /**
     * Holds the one fragment spread on the user. It has no type condition, so it is read for every
     * user.
     */
    data class Fragments(
      val userFragment: UserFragment
    ) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
        writer.writeFragment(this@Fragments.userFragment.marshaller())
      }

      companion object {
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
            ResponseField.forFragment("__typename", "__typename", null)
        )

        /**
         * The !! makes the fragment required: a user object that yields no UserFragment throws
         * here.
         */
        operator fun invoke(reader: ResponseReader): Fragments = reader.run {
          Fragments(
            userFragment = readFragment<UserFragment>(RESPONSE_FIELDS[0]) { reader -> UserFragment.invoke(reader) }!!
          )
        }
      }
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null)
      )

      /**
       * The user's fragment is read from the same reader as __typename, not from a nested object.
       */
      operator fun invoke(reader: ResponseReader): User = reader.run {
        User(
          __typename = readString(RESPONSE_FIELDS[0])!!,
          fragments = Fragments.invoke(reader)
        )
      }
    }
  }

  /**
   * Join data for the call, where __typename decides which As field is set. For
   * VideoCallJoinDataVonage only asVideoCallJoinDataVonage is filled, and for
   * VideoCallJoinDataWhereBy only asVideoCallJoinDataWhereBy. For any other type both stay null.
   */
  data class JoinVideoCall(
    val __typename: String = "VideoCallJoinData",
    val asVideoCallJoinDataVonage: AsVideoCallJoinDataVonage?,
    val asVideoCallJoinDataWhereBy: AsVideoCallJoinDataWhereBy?
  ) {
    /**
     * __typename goes first. Then the As field that is set adds its own fields to the same object,
     * while the null one passes a null marshaller.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@JoinVideoCall.__typename)
      writer.writeFragment(this@JoinVideoCall.asVideoCallJoinDataVonage?.marshaller())
      writer.writeFragment(this@JoinVideoCall.asVideoCallJoinDataWhereBy?.marshaller())
    }

    companion object {
      /**
       * Entries 1 and 2 read __typename under a type condition. They mark an inline fragment
       * rather than a field of their own.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forFragment("__typename", "__typename", listOf(ResponseField.Condition.typeCondition(arrayOf("VideoCallJoinDataVonage")))),
          ResponseField.forFragment("__typename", "__typename", listOf(ResponseField.Condition.typeCondition(arrayOf("VideoCallJoinDataWhereBy"))))
      )

      operator fun invoke(reader: ResponseReader): JoinVideoCall = reader.run {
        JoinVideoCall(
          __typename = readString(RESPONSE_FIELDS[0])!!,
          asVideoCallJoinDataVonage = readFragment<AsVideoCallJoinDataVonage>(RESPONSE_FIELDS[1]) { reader -> AsVideoCallJoinDataVonage.invoke(reader) },
          asVideoCallJoinDataWhereBy = readFragment<AsVideoCallJoinDataWhereBy>(RESPONSE_FIELDS[2]) { reader -> AsVideoCallJoinDataWhereBy.invoke(reader) }
        )
      }
    }
  }

  /**
   * Join data for the VideoCallJoinDataVonage type. A session id, a token and an API key are all
   * required.
   */
  data class AsVideoCallJoinDataVonage(
    val __typename: String = "VideoCallJoinDataVonage",
    val sessionId: String,
    val token: String,
    val apiKey: String
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@AsVideoCallJoinDataVonage.__typename)
      writer.writeString(RESPONSE_FIELDS[1], this@AsVideoCallJoinDataVonage.sessionId)
      writer.writeString(RESPONSE_FIELDS[2], this@AsVideoCallJoinDataVonage.token)
      writer.writeString(RESPONSE_FIELDS[3], this@AsVideoCallJoinDataVonage.apiKey)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forString("sessionId", "sessionId", null, false, null),
          ResponseField.forString("token", "token", null, false, null),
          ResponseField.forString("apiKey", "apiKey", null, false, null)
      )

      /**
       * Reads the four fields off the join data object itself, since this is an inline fragment. A
       * missing one throws at its !!.
       */
      operator fun invoke(reader: ResponseReader): AsVideoCallJoinDataVonage = reader.run {
        AsVideoCallJoinDataVonage(
          __typename = readString(RESPONSE_FIELDS[0])!!,
          sessionId = readString(RESPONSE_FIELDS[1])!!,
          token = readString(RESPONSE_FIELDS[2])!!,
          apiKey = readString(RESPONSE_FIELDS[3])!!
        )
      }
    }
  }

  /**
   * Join data that is only a url. Here the url is required, unlike the room's own nullable url.
   */
  data class AsVideoCallJoinDataWhereBy(
    val __typename: String = "VideoCallJoinDataWhereBy",
    val url: String
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@AsVideoCallJoinDataWhereBy.__typename)
      writer.writeString(RESPONSE_FIELDS[1], this@AsVideoCallJoinDataWhereBy.url)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forString("url", "url", null, false, null)
      )

      operator fun invoke(reader: ResponseReader): AsVideoCallJoinDataWhereBy = reader.run {
        AsVideoCallJoinDataWhereBy(
          __typename = readString(RESPONSE_FIELDS[0])!!,
          url = readString(RESPONSE_FIELDS[1])!!
        )
      }
    }
  }

  /**
   * The room's creator. userId is always present, while user may be null, so the creator's id can
   * be read even when no user object comes back.
   */
  data class CreatedBy(
    val __typename: String = "VideoCallParticipant",
    val userId: String,
    val user: User1?
  ) {
    /**
     * userId goes out as the ID custom scalar. A null user passes a null marshaller for its field.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@CreatedBy.__typename)
      writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, this@CreatedBy.userId)
      writer.writeObject(RESPONSE_FIELDS[2], this@CreatedBy.user?.marshaller())
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forCustomType("userId", "userId", null, false, CustomType.ID, null),
          ResponseField.forObject("user", "user", null, true, null)
      )

      /**
       * userId is read as the ID scalar and is required. user is built only when the response has
       * one and otherwise stays null.
       */
      operator fun invoke(reader: ResponseReader): CreatedBy = reader.run {
        CreatedBy(
          __typename = readString(RESPONSE_FIELDS[0])!!,
          userId = readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!,
          user = readObject<User1>(RESPONSE_FIELDS[2]) { reader -> User1.invoke(reader) }
        )
      }
    }
  }

  /**
   * Same shape as User, but a separate type used for the creator's user, so a change to one is not
   * carried over to the other.
   */
  data class User1(
    val __typename: String = "User",
    val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@User1.__typename)
      this@User1.fragments.marshaller().marshal(writer)
    }

    data class Fragments(
      val userFragment: UserFragment
    ) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
        writer.writeFragment(this@Fragments.userFragment.marshaller())
      }

      companion object {
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
            ResponseField.forFragment("__typename", "__typename", null)
        )

        operator fun invoke(reader: ResponseReader): Fragments = reader.run {
          Fragments(
            userFragment = readFragment<UserFragment>(RESPONSE_FIELDS[0]) { reader -> UserFragment.invoke(reader) }!!
          )
        }
      }
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null)
      )

      operator fun invoke(reader: ResponseReader): User1 = reader.run {
        User1(
          __typename = readString(RESPONSE_FIELDS[0])!!,
          fragments = Fragments.invoke(reader)
        )
      }
    }
  }

  companion object {
    /**
     * Positions 0 to 8 are shared by marshaller and invoke. Only url, joinVideoCall and createdBy
     * are marked nullable, matching the nullable properties. participants is a non-null list.
     */
    private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forCustomType("id", "id", null, false, CustomType.ID, null),
        ResponseField.forString("url", "url", null, true, null),
        ResponseField.forList("participants", "participants", null, false, null),
        ResponseField.forObject("joinVideoCall", "joinVideoCall", null, true, null),
        ResponseField.forBoolean("hasEnded", "hasEnded", null, false, null),
        ResponseField.forCustomType("createdAt", "createdAt", null, false, CustomType.DATETIME, null),
        ResponseField.forObject("createdBy", "createdBy", null, true, null),
        ResponseField.forBoolean("isParticipant", "isParticipant", null, false, null)
    )

    /**
     * A document that spreads ...VideoCallRoom needs this text along with the UserFragment
     * definition, which is spread here twice.
     */
    val FRAGMENT_DEFINITION: String = """
        |fragment VideoCallRoom on VideoCallRoom {
        |  __typename
        |  id
        |  url
        |  participants {
        |    __typename
        |    user {
        |      __typename
        |      ...UserFragment
        |    }
        |  }
        |  joinVideoCall {
        |    __typename
        |    ... on VideoCallJoinDataVonage {
        |      sessionId
        |      token
        |      apiKey
        |    }
        |    ... on VideoCallJoinDataWhereBy {
        |      url
        |    }
        |  }
        |  hasEnded
        |  createdAt
        |  createdBy {
        |    __typename
        |    userId
        |    user {
        |      __typename
        |      ...UserFragment
        |    }
        |  }
        |  isParticipant
        |}
        """.trimMargin()

    operator fun invoke(reader: ResponseReader): VideoCallRoom = reader.run {
      // A null participants list throws at its !!. Each entry is read as a Participant object, and
      // map { it!! } throws on any null entry, leaving a list without nulls. createdAt is read
      // with the DATETIME scalar and typed ZonedDateTime.
      VideoCallRoom(
        __typename = readString(RESPONSE_FIELDS[0])!!,
        id = readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!,
        url = readString(RESPONSE_FIELDS[2]),
        participants = readList<Participant>(RESPONSE_FIELDS[3]) { reader -> reader.readObject<Participant> { reader -> Participant.invoke(reader) } }!!.map { it!! },
        joinVideoCall = readObject<JoinVideoCall>(RESPONSE_FIELDS[4]) { reader -> JoinVideoCall.invoke(reader) },
        hasEnded = readBoolean(RESPONSE_FIELDS[5])!!,
        createdAt = readCustomType<ZonedDateTime>(RESPONSE_FIELDS[6] as ResponseField.CustomTypeField)!!,
        createdBy = readObject<CreatedBy>(RESPONSE_FIELDS[7]) { reader -> CreatedBy.invoke(reader) },
        isParticipant = readBoolean(RESPONSE_FIELDS[8])!!
      )
    }
  }
}
