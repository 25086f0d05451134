package com.dravono.apps.android.chatapi.fragment

import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.dravono.apps.android.chatapi.type.CustomType
import org.threeten.bp.ZonedDateTime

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
  fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
    writer.writeString(RESPONSE_FIELDS[0], this@VideoCallRoom.__typename)
    writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, this@VideoCallRoom.id)
    writer.writeString(RESPONSE_FIELDS[2], this@VideoCallRoom.url)
    writer.writeList(RESPONSE_FIELDS[3], this@VideoCallRoom.participants) { value, listItemWriter ->
      value?.forEach { value ->
        listItemWriter.writeObject(value.marshaller())
      }
    }
    writer.writeObject(RESPONSE_FIELDS[4], this@VideoCallRoom.joinVideoCall?.marshaller())
    writer.writeBoolean(RESPONSE_FIELDS[5], this@VideoCallRoom.hasEnded)
    writer.writeCustom(RESPONSE_FIELDS[6] as ResponseField.CustomTypeField, this@VideoCallRoom.createdAt)
    writer.writeObject(RESPONSE_FIELDS[7], this@VideoCallRoom.createdBy?.marshaller())
    writer.writeBoolean(RESPONSE_FIELDS[8], this@VideoCallRoom.isParticipant)
  }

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

      operator fun invoke(reader: ResponseReader): Participant = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val user = readObject<User>(RESPONSE_FIELDS[1]) { reader ->
          User.invoke(reader)
        }!!
        Participant(
          __typename = __typename,
          user = user
        )
      }

      fun Mapper(): ResponseFieldMapper<Participant> = ResponseFieldMapper.invoke { invoke(it) }
    }
  }

  data class User(
    val __typename: String = "User",
    val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@User.__typename)
      this@User.fragments.marshaller().marshal(writer)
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
          val userFragment = readFragment<UserFragment>(RESPONSE_FIELDS[0]) { reader ->
            UserFragment.invoke(reader)
          }!!
          Fragments(
            userFragment = userFragment
          )
        }

        fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper.invoke { invoke(it) }
      }
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null)
      )

      operator fun invoke(reader: ResponseReader): User = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val fragments = Fragments.invoke(reader)
        User(
          __typename = __typename,
          fragments = fragments
        )
      }

      fun Mapper(): ResponseFieldMapper<User> = ResponseFieldMapper.invoke { invoke(it) }
    }
  }

  data class JoinVideoCall(
    val __typename: String = "VideoCallJoinData",
    val asVideoCallJoinDataVonage: AsVideoCallJoinDataVonage?,
    val asVideoCallJoinDataWhereBy: AsVideoCallJoinDataWhereBy?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@JoinVideoCall.__typename)
      writer.writeFragment(this@JoinVideoCall.asVideoCallJoinDataVonage?.marshaller())
      writer.writeFragment(this@JoinVideoCall.asVideoCallJoinDataWhereBy?.marshaller())
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forFragment("__typename", "__typename", listOf(ResponseField.Condition.typeCondition(arrayOf("VideoCallJoinDataVonage")))),
          ResponseField.forFragment("__typename", "__typename", listOf(ResponseField.Condition.typeCondition(arrayOf("VideoCallJoinDataWhereBy"))))
      )

      operator fun invoke(reader: ResponseReader): JoinVideoCall = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val asVideoCallJoinDataVonage = readFragment<AsVideoCallJoinDataVonage>(RESPONSE_FIELDS[1]) { reader ->
          AsVideoCallJoinDataVonage.invoke(reader)
        }
        val asVideoCallJoinDataWhereBy = readFragment<AsVideoCallJoinDataWhereBy>(RESPONSE_FIELDS[2]) { reader ->
          AsVideoCallJoinDataWhereBy.invoke(reader)
        }
        JoinVideoCall(
          __typename = __typename,
          asVideoCallJoinDataVonage = asVideoCallJoinDataVonage,
          asVideoCallJoinDataWhereBy = asVideoCallJoinDataWhereBy
        )
      }

      fun Mapper(): ResponseFieldMapper<JoinVideoCall> = ResponseFieldMapper.invoke { invoke(it) }
    }
  }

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

      operator fun invoke(reader: ResponseReader): AsVideoCallJoinDataVonage = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val sessionId = readString(RESPONSE_FIELDS[1])!!
        val token = readString(RESPONSE_FIELDS[2])!!
        val apiKey = readString(RESPONSE_FIELDS[3])!!
        AsVideoCallJoinDataVonage(
          __typename = __typename,
          sessionId = sessionId,
          token = token,
          apiKey = apiKey
        )
      }

      fun Mapper(): ResponseFieldMapper<AsVideoCallJoinDataVonage> = ResponseFieldMapper.invoke { invoke(it) }
    }
  }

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
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val url = readString(RESPONSE_FIELDS[1])!!
        AsVideoCallJoinDataWhereBy(
          __typename = __typename,
          url = url
        )
      }

      fun Mapper(): ResponseFieldMapper<AsVideoCallJoinDataWhereBy> = ResponseFieldMapper.invoke { invoke(it) }
    }
  }

  data class CreatedBy(
    val __typename: String = "VideoCallParticipant",
    val userId: String,
    val user: User1?
  ) {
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

      operator fun invoke(reader: ResponseReader): CreatedBy = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val userId = readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!
        val user = readObject<User1>(RESPONSE_FIELDS[2]) { reader ->
          User1.invoke(reader)
        }
        CreatedBy(
          __typename = __typename,
          userId = userId,
          user = user
        )
      }

      fun Mapper(): ResponseFieldMapper<CreatedBy> = ResponseFieldMapper.invoke { invoke(it) }
    }
  }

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
          val userFragment = readFragment<UserFragment>(RESPONSE_FIELDS[0]) { reader ->
            UserFragment.invoke(reader)
          }!!
          Fragments(
            userFragment = userFragment
          )
        }

        fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper.invoke { invoke(it) }
      }
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null)
      )

      operator fun invoke(reader: ResponseReader): User1 = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val fragments = Fragments.invoke(reader)
        User1(
          __typename = __typename,
          fragments = fragments
        )
      }

      fun Mapper(): ResponseFieldMapper<User1> = ResponseFieldMapper.invoke { invoke(it) }
    }
  }

  companion object {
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
      val __typename = readString(RESPONSE_FIELDS[0])!!
      val id = readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!
      val url = readString(RESPONSE_FIELDS[2])
      val participants = readList<Participant>(RESPONSE_FIELDS[3]) { reader ->
        reader.readObject<Participant> { reader ->
          Participant.invoke(reader)
        }
      }!!.map { it!! }
      val joinVideoCall = readObject<JoinVideoCall>(RESPONSE_FIELDS[4]) { reader ->
        JoinVideoCall.invoke(reader)
      }
      val hasEnded = readBoolean(RESPONSE_FIELDS[5])!!
      val createdAt = readCustomType<ZonedDateTime>(RESPONSE_FIELDS[6] as ResponseField.CustomTypeField)!!
      val createdBy = readObject<CreatedBy>(RESPONSE_FIELDS[7]) { reader ->
        CreatedBy.invoke(reader)
      }
      val isParticipant = readBoolean(RESPONSE_FIELDS[8])!!
      VideoCallRoom(
        __typename = __typename,
        id = id,
        url = url,
        participants = participants,
        joinVideoCall = joinVideoCall,
        hasEnded = hasEnded,
        createdAt = createdAt,
        createdBy = createdBy,
        isParticipant = isParticipant
      )
    }

    fun Mapper(): ResponseFieldMapper<VideoCallRoom> = ResponseFieldMapper.invoke { invoke(it) }
  }
}
