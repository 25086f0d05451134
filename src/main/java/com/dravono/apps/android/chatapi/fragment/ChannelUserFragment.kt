/*
 * Converts one ChannelUser GraphQL object between Apollo's ResponseReader/ResponseFieldMarshaller
 * and an immutable Kotlin value. The companion invoke reads the fields listed in RESPONSE_FIELDS
 * by index. The marshaller writes them back through the same indexes, so both directions and
 * FRAGMENT_DEFINITION must keep one field order. The nested LatestMessageSeen, Channel and User
 * types each read their own __typename and then pass the same reader to a Fragments holder, which
 * delegates to MessageFragment, ChannelFragment or UserFragment.
 */
package com.dravono.apps.android.chatapi.fragment

import com.dravono.apps.android.chatapi.type.CustomType

import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader

import org.threeten.bp.ZonedDateTime

/**
 * The constructor defaults __typename to "ChannelUser", but invoke always passes the value read
 * from the response. Only latestActivityAt and latestMessageSeen are nullable, matching the two
 * entries flagged optional in RESPONSE_FIELDS.
 */
data class ChannelUserFragment(
  val __typename: String = "ChannelUser",
  val id: String,
  val channelId: String,
  val createdAt: ZonedDateTime,
  val updatedAt: ZonedDateTime,
  val hasLeaved: Boolean,
  val isChannelAdmin: Boolean,
  val isTyping: Boolean,
  val notSeenMessageCount: Int,
  val channelDisplayName: String,
  val latestActivityAt: ZonedDateTime?,
  val latestMessageSeen: LatestMessageSeen?,
  val channel: Channel,
  val user: User
) {
  /**
   * Writes the properties at RESPONSE_FIELDS indexes 0 through 13 in order. Each call must use the
   * same index that invoke reads that property from, or the value is written under another field's
   * name and type.
   */
  fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
    writer.writeString(ChannelUserFragment.RESPONSE_FIELDS[0], this@ChannelUserFragment.__typename)
    // Custom scalars (ID, UUID, DATETIME) must be cast to ResponseField.CustomTypeField so the writer can pick the
    // CustomType adapter declared in RESPONSE_FIELDS.
    writer.writeCustom(ChannelUserFragment.RESPONSE_FIELDS[1] as ResponseField.CustomTypeField,
        this@ChannelUserFragment.id)
    writer.writeCustom(ChannelUserFragment.RESPONSE_FIELDS[2] as ResponseField.CustomTypeField,
        this@ChannelUserFragment.channelId)
    // createdAt and updatedAt go through the field declared with CustomType.DATETIME, so the
    // ZonedDateTime is serialized by the adapter configured for that custom type.
    writer.writeCustom(ChannelUserFragment.RESPONSE_FIELDS[3] as ResponseField.CustomTypeField,
        this@ChannelUserFragment.createdAt)
    writer.writeCustom(ChannelUserFragment.RESPONSE_FIELDS[4] as ResponseField.CustomTypeField,
        this@ChannelUserFragment.updatedAt)
    writer.writeBoolean(ChannelUserFragment.RESPONSE_FIELDS[5], this@ChannelUserFragment.hasLeaved)
    writer.writeBoolean(ChannelUserFragment.RESPONSE_FIELDS[6], this@ChannelUserFragment.isChannelAdmin)
    writer.writeBoolean(ChannelUserFragment.RESPONSE_FIELDS[7], this@ChannelUserFragment.isTyping)
    writer.writeInt(ChannelUserFragment.RESPONSE_FIELDS[8],
        this@ChannelUserFragment.notSeenMessageCount)
    writer.writeString(ChannelUserFragment.RESPONSE_FIELDS[9], this@ChannelUserFragment.channelDisplayName)
    // latestActivityAt may be null here; index 10 is the optional DATETIME field, so null is
    // passed straight through.
    writer.writeCustom(ChannelUserFragment.RESPONSE_FIELDS[10] as ResponseField.CustomTypeField,
        this@ChannelUserFragment.latestActivityAt)
    // When latestMessageSeen is null, the safe call passes a null marshaller for optional index
    // 11. channel and user are non-null properties, so they are always marshalled.
    writer.writeObject(ChannelUserFragment.RESPONSE_FIELDS[11], this@ChannelUserFragment.latestMessageSeen?.marshaller())
    writer.writeObject(ChannelUserFragment.RESPONSE_FIELDS[12], this@ChannelUserFragment.channel.marshaller())
    writer.writeObject(ChannelUserFragment.RESPONSE_FIELDS[13], this@ChannelUserFragment.user.marshaller())
  }

  /**
   * Wraps the latestMessageSeen selection, holding its own __typename plus the MessageFragment
   * spread kept in Fragments.
   */
  data class LatestMessageSeen(
    val __typename: String = "Message",
    val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(ChannelUserFragment.LatestMessageSeen.RESPONSE_FIELDS[0], this@LatestMessageSeen.__typename)
      // The fragment writes into this same writer rather than into a nested object, mirroring how
      // invoke reads the spread from the parent's reader.
      fragments.marshaller().marshal(writer)
    }

    data class Fragments(
      val messageFragment: MessageFragment
    ) {
      /**
       * Delegates all field output to MessageFragment's own marshaller via writeFragment.
       */
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
        writer.writeFragment(this@Fragments.messageFragment.marshaller())
      }

      companion object {
        private val RESPONSE_FIELDS = arrayOf<ResponseField>(
            ResponseField.forFragment("__typename", "__typename", null))

        operator fun invoke(reader: ResponseReader): Fragments {
          // readFragment with the __typename fragment field hands the current reader to
          // MessageFragment.invoke. The !! throws NullPointerException if no fragment is returned.
          val messageFragment = reader.readFragment(RESPONSE_FIELDS[0]) { r -> MessageFragment.invoke(r) }!!
          return Fragments(messageFragment)
        }
        fun Mapper(): ResponseFieldMapper<Fragments> {

          return ResponseFieldMapper { responseReader ->
            Fragments.invoke(responseReader)
          }
        }

      }
    }

    companion object {
      /**
       * Only index 0 is used by invoke and marshaller. It is declared non-optional, so a missing
       * __typename fails at the !! in invoke.
       */
      private val RESPONSE_FIELDS = arrayOf<ResponseField>(
          ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("__typename", "__typename", null, false, null)
      )

      /**
       * Order matters here. __typename is read first, then Fragments.invoke reads the
       * MessageFragment fields from the same reader, at the same object level.
       */
      operator fun invoke(reader: ResponseReader): LatestMessageSeen {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val fragments = Fragments.invoke(reader)
        return LatestMessageSeen(__typename, fragments)
      }
      fun Mapper(): ResponseFieldMapper<LatestMessageSeen> {

        return ResponseFieldMapper { responseReader ->
          LatestMessageSeen.invoke(responseReader)
        }
      }

    }
  }

  /**
   * Same shape as LatestMessageSeen, but for the required channel selection, which delegates to
   * ChannelFragment.
   */
  data class Channel(
    val __typename: String = "Channel",
    val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(ChannelUserFragment.Channel.RESPONSE_FIELDS[0], this@Channel.__typename)
      // Writes the ChannelFragment fields into the same writer, after __typename.
      fragments.marshaller().marshal(writer)
    }

    data class Fragments(
      val channelFragment: ChannelFragment
    ) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
        writer.writeFragment(this@Fragments.channelFragment.marshaller())
      }

      companion object {
        private val RESPONSE_FIELDS = arrayOf<ResponseField>(
            ResponseField.forFragment("__typename", "__typename", null))

        operator fun invoke(reader: ResponseReader): Fragments {
          // The !! makes a missing ChannelFragment throw instead of producing a Channel without
          // data.
          val channelFragment = reader.readFragment(RESPONSE_FIELDS[0]) { r -> ChannelFragment.invoke(r) }!!
          return Fragments(channelFragment)
        }
        fun Mapper(): ResponseFieldMapper<Fragments> {

          return ResponseFieldMapper { responseReader ->
            Fragments.invoke(responseReader)
          }
        }

      }
    }

    companion object {
      private val RESPONSE_FIELDS = arrayOf<ResponseField>(
          ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("__typename", "__typename", null, false, null)
      )

      operator fun invoke(reader: ResponseReader): Channel {
        // A null __typename throws here before any fragment field is read.
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val fragments = Fragments.invoke(reader)
        return Channel(__typename, fragments)
      }
      fun Mapper(): ResponseFieldMapper<Channel> {

        return ResponseFieldMapper { responseReader ->
          Channel.invoke(responseReader)
        }
      }

    }
  }

  /**
   * Same shape again for the required user selection, delegating to UserFragment.
   */
  data class User(
    val __typename: String = "User",
    val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(ChannelUserFragment.User.RESPONSE_FIELDS[0], this@User.__typename)
      fragments.marshaller().marshal(writer)
    }

    data class Fragments(
      val userFragment: UserFragment
    ) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
        writer.writeFragment(this@Fragments.userFragment.marshaller())
      }

      companion object {
        private val RESPONSE_FIELDS = arrayOf<ResponseField>(
            ResponseField.forFragment("__typename", "__typename", null))

        operator fun invoke(reader: ResponseReader): Fragments {
          // Reads the UserFragment fields from the reader already positioned on the user object.
          val userFragment = reader.readFragment(RESPONSE_FIELDS[0]) { r -> UserFragment.invoke(r) }!!
          return Fragments(userFragment)
        }
        fun Mapper(): ResponseFieldMapper<Fragments> {

          return ResponseFieldMapper { responseReader ->
            Fragments.invoke(responseReader)
          }
        }

      }
    }

    companion object {
      private val RESPONSE_FIELDS = arrayOf<ResponseField>(
          ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("__typename", "__typename", null, false, null)
      )

      operator fun invoke(reader: ResponseReader): User {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        // Uses the same reader that just produced __typename, so UserFragment sees the user
        // object's fields.
        val fragments = Fragments.invoke(reader)
        return User(__typename, fragments)
      }
      fun Mapper(): ResponseFieldMapper<User> {

        return ResponseFieldMapper { responseReader ->
          User.invoke(responseReader)
        }
      }

    }
  }

  companion object {
    /**
     * Each entry's position is its index: 0 __typename, 1 id, 2 channelId, 3 createdAt, 4
     * updatedAt, 5 to 7 the booleans, 8 notSeenMessageCount, 9 channelDisplayName, 10
     * latestActivityAt, 11 latestMessageSeen, 12 channel, 13 user. Only indexes 10 and 11 pass
     * true as the optional flag.
     */
    private val RESPONSE_FIELDS = arrayOf<ResponseField>(
        ResponseField.forString("__typename", "__typename", null, false, null),
      ResponseField.forCustomType("id", "id", null, false, CustomType.ID, null),
      ResponseField.forCustomType("channelId", "channelId", null, false,
          CustomType.UUID, null), ResponseField.forCustomType("createdAt", "createdAt", null, false,
        CustomType.DATETIME, null), ResponseField.forCustomType("updatedAt", "updatedAt", null, false,
        CustomType.DATETIME, null), ResponseField.forBoolean("hasLeaved", "hasLeaved", null, false, null),
        ResponseField.forBoolean("isChannelAdmin", "isChannelAdmin", null, false, null),
        ResponseField.forBoolean("isTyping", "isTyping", null, false, null), ResponseField.forInt("notSeenMessageCount",
        "notSeenMessageCount", null, false, null), ResponseField.forString("channelDisplayName",
        "channelDisplayName", null, false, null), ResponseField.forCustomType("latestActivityAt", "latestActivityAt",
        null, true, CustomType.DATETIME, null), ResponseField.forObject("latestMessageSeen",
        "latestMessageSeen", null, true, null),
        ResponseField.forObject("channel", "channel", null, false, null),
        ResponseField.forObject("user", "user", null, false, null))

    /**
     * trimMargin drops each line's leading whitespace up to and including the '|' marker, so "
     * |  id" becomes "  id". The selections name the same fields as RESPONSE_FIELDS, with the
     * three spreads resolved by the nested types.
     */
    val FRAGMENT_DEFINITION: String = """fragment ChannelUserFragment on ChannelUser {
        |  __typename
        |  id
        |  channelId
        |  createdAt
        |  updatedAt
        |  hasLeaved
        |  isChannelAdmin
        |  isTyping
        |  notSeenMessageCount
        |  channelDisplayName
        |  latestActivityAt
        |  latestMessageSeen {
        |    __typename
        |    ...MessageFragment
        |  }
        |  channel {
        |    __typename
        |    ...ChannelFragment
        |  }
        |  user {
        |    __typename
        |    ...UserFragment
        |  }
        |}""".trimMargin()

    /**
     * Builds the fragment by reading each field in index order. Every !! turns a null for a
     * required field into a NullPointerException, so an incomplete response fails here rather than
     * yielding a half-filled object.
     */
    operator fun invoke(reader: ResponseReader): ChannelUserFragment {
      val __typename = reader.readString(RESPONSE_FIELDS[0])!!
      // id (CustomType.ID) and channelId (CustomType.UUID) are both read as String, so the
      // adapters configured for those custom types must yield a String.
      val id = reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!
      val channelId = reader.readCustomType<String>(RESPONSE_FIELDS[2] as ResponseField.CustomTypeField)!!
      // The ZonedDateTime type argument relies on the DATETIME adapter producing that class, for
      // both timestamps.
      val createdAt = reader.readCustomType<ZonedDateTime>(RESPONSE_FIELDS[3] as ResponseField.CustomTypeField)!!
      val updatedAt = reader.readCustomType<ZonedDateTime>(RESPONSE_FIELDS[4] as ResponseField.CustomTypeField)!!
      val hasLeaved = reader.readBoolean(RESPONSE_FIELDS[5])!!
      val isChannelAdmin = reader.readBoolean(RESPONSE_FIELDS[6])!!
      val isTyping = reader.readBoolean(RESPONSE_FIELDS[7])!!
      // notSeenMessageCount is taken as read, with no range check. A negative count from the
      // response would be kept.
      val notSeenMessageCount = reader.readInt(RESPONSE_FIELDS[8])!!
      val channelDisplayName = reader.readString(RESPONSE_FIELDS[9])!!
      // There is no !! here because latestActivityAt is optional; a null value stays null.
      val latestActivityAt = reader.readCustomType<ZonedDateTime>(RESPONSE_FIELDS[10] as ResponseField.CustomTypeField)
      // The lambda's reader shadows the outer one and is scoped to the nested latestMessageSeen
      // object. Without !!, a null object stays null.
      val latestMessageSeen = reader.readObject(RESPONSE_FIELDS[11]) { reader ->
        LatestMessageSeen.invoke(reader)
      }
      // channel and user are required, so their results carry !!.
      val channel = reader.readObject(RESPONSE_FIELDS[12]) { reader ->
        Channel.invoke(reader)
      }!!
      val user = reader.readObject(RESPONSE_FIELDS[13]) { reader ->
        User.invoke(reader)
      }!!
      // Arguments are positional and must follow the constructor's parameter order. Swapping two
      // String or two ZonedDateTime arguments would still compile but silently mix up values.
      return ChannelUserFragment(__typename, id, channelId, createdAt, updatedAt, hasLeaved,
          isChannelAdmin, isTyping, notSeenMessageCount, channelDisplayName, latestActivityAt,
          latestMessageSeen, channel, user)
    }
    /**
     * Wraps invoke so the fragment can be handed to code expecting an ResponseFieldMapper mapper.
     */
    fun Mapper(): ResponseFieldMapper<ChannelUserFragment> {

      return ResponseFieldMapper { responseReader ->
        ChannelUserFragment.invoke(responseReader)
      }
    }

  }
}
