/*
 * Maps a GraphQL Message, with its reactions, mentions, files, links, user, channel user and
 * video-call room, to a tree of Kotlin data classes and back. Each class pairs a private
 * RESPONSE_FIELDS table with a companion invoke that reads those fields from a ResponseReader and
 * a marshaller that writes them by the same indexes. Nested objects are read through readObject or
 * readList, which give the child's invoke a sub-reader; classes with a Fragments holder pass their
 * own reader on instead, so the shared fragment's fields come from the same JSON object. Enums are
 * parsed from raw strings, and custom scalars go through the adapters registered for their
 * CustomType.
 */
package com.dravono.apps.android.chatapi.fragment

import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.dravono.apps.android.chatapi.type.CustomType
import com.dravono.apps.android.chatapi.type.MessageType
import com.dravono.apps.android.chatapi.type.VoteState
import org.threeten.bp.ZonedDateTime

/**
 * Non-null properties match fields marked non-optional in RESPONSE_FIELDS, and invoke enforces
 * that with !!; the four lists are non-null but may be empty. ChannelUser backs the entries of
 * Reaction.channelUsers while ChannelUser1 backs this message's own channelUser, and User serves a
 * mention while User1 serves the top-level user field.
 */
data class MessageFragment(
  val __typename: String = "Message",
  val id: String,
  val channelId: String,
  val content: String?,
  val deleted: Boolean,
  val createdAt: ZonedDateTime,
  val updatedAt: ZonedDateTime,
  val type: MessageType,
  val score: Int?,
  val ownVote: VoteState?,
  val reactions: List<Reaction>,
  val mentions: List<Mention>,
  val files: List<File>,
  val user: User1?,
  val links: List<Link>,
  val channelUser: ChannelUser1?,
  val videoCallRoom: VideoCallRoom?
) {
  /**
   * Writes the fields in RESPONSE_FIELDS order. Optional fields hand null straight to the writer,
   * and nested objects and list items write through their own marshaller, so the output mirrors
   * the nesting of FRAGMENT_DEFINITION.
   */
  fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
    writer.writeString(RESPONSE_FIELDS[0], this@MessageFragment.__typename)
    writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, this@MessageFragment.id)
    writer.writeCustom(RESPONSE_FIELDS[2] as ResponseField.CustomTypeField, this@MessageFragment.channelId)
    writer.writeString(RESPONSE_FIELDS[3], this@MessageFragment.content)
    writer.writeBoolean(RESPONSE_FIELDS[4], this@MessageFragment.deleted)
    writer.writeCustom(RESPONSE_FIELDS[5] as ResponseField.CustomTypeField, this@MessageFragment.createdAt)
    writer.writeCustom(RESPONSE_FIELDS[6] as ResponseField.CustomTypeField, this@MessageFragment.updatedAt)
    // Enums are written as their rawValue string, the same form invoke matches against when
    // reading back.
    writer.writeString(RESPONSE_FIELDS[7], this@MessageFragment.type.rawValue)
    writer.writeInt(RESPONSE_FIELDS[8], this@MessageFragment.score)
    // A null ownVote writes null rather than throwing, because the safe call skips rawValue.
    writer.writeString(RESPONSE_FIELDS[9], this@MessageFragment.ownVote?.rawValue)
    // writeList hands the list back to the lambda as value together with an item writer, and each
    // Reaction writes itself as a nested object through its own marshaller; mentions, files and
    // links repeat this pattern.
    writer.writeList(RESPONSE_FIELDS[10], this@MessageFragment.reactions) { value, listItemWriter ->
      value?.forEach { value -> listItemWriter.writeObject(value.marshaller()) }
    }
    writer.writeList(RESPONSE_FIELDS[11], this@MessageFragment.mentions) { value, listItemWriter ->
      value?.forEach { value -> listItemWriter.writeObject(value.marshaller()) }
    }
    writer.writeList(RESPONSE_FIELDS[12], this@MessageFragment.files) { value, listItemWriter ->
      value?.forEach { value -> listItemWriter.writeObject(value.marshaller()) }
    }
    // user, channelUser and videoCallRoom are optional, so a null property passes a null
    // marshaller to writeObject for that field.
    writer.writeObject(RESPONSE_FIELDS[13], this@MessageFragment.user?.marshaller())
    writer.writeList(RESPONSE_FIELDS[14], this@MessageFragment.links) { value, listItemWriter ->
      value?.forEach { value -> listItemWriter.writeObject(value.marshaller()) }
    }
    writer.writeObject(RESPONSE_FIELDS[15], this@MessageFragment.channelUser?.marshaller())
    writer.writeObject(RESPONSE_FIELDS[16], this@MessageFragment.videoCallRoom?.marshaller())
  }

  /**
   * One entry of the message's reactions list: a reaction name, its count and the channel users
   * listed for it. count and channelUsers arrive as separate fields, and neither path compares
   * count with channelUsers.size.
   */
  data class Reaction(
    val __typename: String = "Reaction",
    val name: String,
    val count: Int,
    val channelUsers: List<ChannelUser>
  ) {
    /**
     * count is written as the stored int, and channelUsers item by item through ChannelUser's
     * marshaller.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@Reaction.__typename)
      writer.writeString(RESPONSE_FIELDS[1], this@Reaction.name)
      writer.writeInt(RESPONSE_FIELDS[2], this@Reaction.count)
      writer.writeList(RESPONSE_FIELDS[3], this@Reaction.channelUsers) { value, listItemWriter ->
        value?.forEach { value -> listItemWriter.writeObject(value.marshaller()) }
      }
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forString("name", "name", null, false, null),
          ResponseField.forInt("count", "count", null, false, null),
          ResponseField.forList("channelUsers", "channelUsers", null, false, null)
      )

      /**
       * channelUsers is read with a per-item lambda that opens each element as an object and
       * builds a ChannelUser; !! rejects a null list and map { it!! } rejects any null element, so
       * a list such as [user, null] throws NullPointerException.
       */
      operator fun invoke(reader: ResponseReader): Reaction = reader.run {
        Reaction(
          __typename = readString(RESPONSE_FIELDS[0])!!,
          name = readString(RESPONSE_FIELDS[1])!!,
          count = readInt(RESPONSE_FIELDS[2])!!,
          channelUsers = readList<ChannelUser>(RESPONSE_FIELDS[3]) { reader -> reader.readObject<ChannelUser> { reader -> ChannelUser.invoke(reader) } }!!.map { it!! }
        )
      }
    }
  }

  /**
   * Carries only userId, read through the adapter for the ID scalar; ChannelUser1 has the same
   * shape but reads a field named id.
   */
  data class ChannelUser(
    val __typename: String = "ChannelUser",
    val userId: String
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@ChannelUser.__typename)
      writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, this@ChannelUser.userId)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forCustomType("userId", "userId", null, false, CustomType.ID, null)
      )

      operator fun invoke(reader: ResponseReader): ChannelUser = reader.run {
        ChannelUser(
          __typename = readString(RESPONSE_FIELDS[0])!!,
          userId = readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!
        )
      }
    }
  }

  /**
   * A mention pairs a user with a Position span; both are non-optional objects, so invoke throws
   * if either is absent.
   */
  data class Mention(
    val __typename: String = "Mention",
    val user: User,
    val position: Position
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@Mention.__typename)
      // user and position are non-null properties, so unlike the message's optional objects their
      // marshallers are called directly.
      writer.writeObject(RESPONSE_FIELDS[1], this@Mention.user.marshaller())
      writer.writeObject(RESPONSE_FIELDS[2], this@Mention.position.marshaller())
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forObject("user", "user", null, false, null),
          ResponseField.forObject("position", "position", null, false, null)
      )

      /**
       * readObject gives each nested object its own sub-reader; the outer !! turns an absent or
       * null user or position into a NullPointerException.
       */
      operator fun invoke(reader: ResponseReader): Mention = reader.run {
        Mention(
          __typename = readString(RESPONSE_FIELDS[0])!!,
          user = readObject<User>(RESPONSE_FIELDS[1]) { reader -> User.invoke(reader) }!!,
          position = readObject<Position>(RESPONSE_FIELDS[2]) { reader -> Position.invoke(reader) }!!
        )
      }
    }
  }

  /**
   * Holds only __typename itself; its other fields live in UserFragment, reached through the
   * Fragments holder.
   */
  data class User(
    val __typename: String = "User",
    val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@User.__typename)
      // The fragment marshaller writes through this same writer, so UserFragment's fields land
      // next to __typename instead of in a nested object, matching how invoke read them.
      this@User.fragments.marshaller().marshal(writer)
    }

    /**
     * Wraps the reused UserFragment; its single RESPONSE_FIELDS entry is a fragment field keyed on
     * __typename, which readFragment takes before handing the current reader to
     * UserFragment.invoke.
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
         * !! makes a null result from readFragment a NullPointerException, so a User always
         * carries a UserFragment.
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
       * Fragments.invoke receives the same reader, not a nested one, because the fragment's fields
       * sit beside __typename in one JSON object.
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
   * start and end are read as non-optional ints and stored as given; neither path checks their
   * order or range.
   */
  data class Position(
    val __typename: String = "MentionPosition",
    val start: Int,
    val end: Int
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@Position.__typename)
      writer.writeInt(RESPONSE_FIELDS[1], this@Position.start)
      writer.writeInt(RESPONSE_FIELDS[2], this@Position.end)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forInt("start", "start", null, false, null),
          ResponseField.forInt("end", "end", null, false, null)
      )

      operator fun invoke(reader: ResponseReader): Position = reader.run {
        Position(
          __typename = readString(RESPONSE_FIELDS[0])!!,
          start = readInt(RESPONSE_FIELDS[1])!!,
          end = readInt(RESPONSE_FIELDS[2])!!
        )
      }
    }
  }

  /**
   * Entry of the message's files list: an optional comment plus the File1 object it wraps. This
   * level has __typename MessageFile and adds only the comment; the file details are in
   * FileFragment.
   */
  data class File(
    val __typename: String = "MessageFile",
    val comment: String?,
    val file: File1
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@File.__typename)
      writer.writeString(RESPONSE_FIELDS[1], this@File.comment)
      writer.writeObject(RESPONSE_FIELDS[2], this@File.file.marshaller())
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forString("comment", "comment", null, true, null),
          ResponseField.forObject("file", "file", null, false, null)
      )

      /**
       * comment may be null, but the file object must be present; a missing one throws through !!.
       */
      operator fun invoke(reader: ResponseReader): File = reader.run {
        File(
          __typename = readString(RESPONSE_FIELDS[0])!!,
          comment = readString(RESPONSE_FIELDS[1]),
          file = readObject<File1>(RESPONSE_FIELDS[2]) { reader -> File1.invoke(reader) }!!
        )
      }
    }
  }

  /**
   * Same holder pattern as User, but over FileFragment: __typename is read here and the remaining
   * file fields come from FileFragment through the shared reader.
   */
  data class File1(
    val __typename: String = "File",
    val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@File1.__typename)
      this@File1.fragments.marshaller().marshal(writer)
    }

    data class Fragments(
      val fileFragment: FileFragment
    ) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
        writer.writeFragment(this@Fragments.fileFragment.marshaller())
      }

      companion object {
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
            ResponseField.forFragment("__typename", "__typename", null)
        )

        operator fun invoke(reader: ResponseReader): Fragments = reader.run {
          Fragments(
            fileFragment = readFragment<FileFragment>(RESPONSE_FIELDS[0]) { reader -> FileFragment.invoke(reader) }!!
          )
        }
      }
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null)
      )

      operator fun invoke(reader: ResponseReader): File1 = reader.run {
        File1(
          __typename = readString(RESPONSE_FIELDS[0])!!,
          fragments = Fragments.invoke(reader)
        )
      }
    }
  }

  /**
   * Same shape as User, but backs the message's optional top-level user field, which may be null,
   * whereas a mention's user is required.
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

  /**
   * Element of links; apart from __typename all its data comes from MessageLinkFragment through
   * the shared reader.
   */
  data class Link(
    val __typename: String = "MessageLink",
    val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@Link.__typename)
      this@Link.fragments.marshaller().marshal(writer)
    }

    data class Fragments(
      val messageLinkFragment: MessageLinkFragment
    ) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
        writer.writeFragment(this@Fragments.messageLinkFragment.marshaller())
      }

      companion object {
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
            ResponseField.forFragment("__typename", "__typename", null)
        )

        operator fun invoke(reader: ResponseReader): Fragments = reader.run {
          Fragments(
            messageLinkFragment = readFragment<MessageLinkFragment>(RESPONSE_FIELDS[0]) { reader -> MessageLinkFragment.invoke(reader) }!!
          )
        }
      }
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null)
      )

      operator fun invoke(reader: ResponseReader): Link = reader.run {
        Link(
          __typename = readString(RESPONSE_FIELDS[0])!!,
          fragments = Fragments.invoke(reader)
        )
      }
    }
  }

  /**
   * Backs the optional channelUser field and reads id, where ChannelUser reads userId.
   */
  data class ChannelUser1(
    val __typename: String = "ChannelUser",
    val id: String
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@ChannelUser1.__typename)
      writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, this@ChannelUser1.id)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forCustomType("id", "id", null, false, CustomType.ID, null)
      )

      operator fun invoke(reader: ResponseReader): ChannelUser1 = reader.run {
        ChannelUser1(
          __typename = readString(RESPONSE_FIELDS[0])!!,
          id = readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!
        )
      }
    }
  }

  /**
   * Holder whose simple name is the same as the reused VideoCallRoom fragment class in this
   * package.
   */
  data class VideoCallRoom(
    val __typename: String = "VideoCallRoom",
    val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@VideoCallRoom.__typename)
      this@VideoCallRoom.fragments.marshaller().marshal(writer)
    }

    /**
     * Inside MessageFragment the simple name VideoCallRoom resolves to this nested holder, so the
     * fragment class has to be written with its full package name here and in the reader below.
     */
    data class Fragments(
      val videoCallRoom: com.dravono.apps.android.chatapi.fragment.VideoCallRoom
    ) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
        writer.writeFragment(this@Fragments.videoCallRoom.marshaller())
      }

      companion object {
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
            ResponseField.forFragment("__typename", "__typename", null)
        )

        operator fun invoke(reader: ResponseReader): Fragments = reader.run {
          Fragments(
            videoCallRoom = readFragment<com.dravono.apps.android.chatapi.fragment.VideoCallRoom>(RESPONSE_FIELDS[0]) { reader -> com.dravono.apps.android.chatapi.fragment.VideoCallRoom.invoke(reader) }!!
          )
        }
      }
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null)
      )

      operator fun invoke(reader: ResponseReader): VideoCallRoom = reader.run {
        VideoCallRoom(
          __typename = readString(RESPONSE_FIELDS[0])!!,
          fragments = Fragments.invoke(reader)
        )
      }
    }
  }

  companion object {
    /**
     * Top-level field table; indexes 0 to 16 are the ones marshaller and invoke use, so inserting
     * or reordering an entry means updating both. channelId is tagged CustomType.UUID and
     * createdAt and updatedAt CustomType.DATETIME, which selects the scalar adapter used on each
     * path.
     */
    private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forCustomType("id", "id", null, false, CustomType.ID, null),
        ResponseField.forCustomType("channelId", "channelId", null, false, CustomType.UUID, null),
        ResponseField.forString("content", "content", null, true, null),
        ResponseField.forBoolean("deleted", "deleted", null, false, null),
        ResponseField.forCustomType("createdAt", "createdAt", null, false, CustomType.DATETIME, null),
        ResponseField.forCustomType("updatedAt", "updatedAt", null, false, CustomType.DATETIME, null),
        ResponseField.forEnum("type", "type", null, false, null),
        ResponseField.forInt("score", "score", null, true, null),
        ResponseField.forEnum("ownVote", "ownVote", null, true, null),
        ResponseField.forList("reactions", "reactions", null, false, null),
        ResponseField.forList("mentions", "mentions", null, false, null),
        ResponseField.forList("files", "files", null, false, null),
        ResponseField.forObject("user", "user", null, true, null),
        ResponseField.forList("links", "links", null, false, null),
        ResponseField.forObject("channelUser", "channelUser", null, true, null),
        ResponseField.forObject("videoCallRoom", "videoCallRoom", null, true, null)
    )

    /**
     * The nested selections must stay in step with the nested classes' RESPONSE_FIELDS. The
     * spreads of UserFragment, FileFragment, MessageLinkFragment and VideoCallRoom need those
     * fragments' definitions in the same GraphQL document, since GraphQL rejects a spread of an
     * undefined fragment.
     */
    val FRAGMENT_DEFINITION: String = """
        |fragment MessageFragment on Message {
        |  __typename
        |  id
        |  channelId
        |  content
        |  deleted
        |  createdAt
        |  updatedAt
        |  type
        |  score
        |  ownVote
        |  reactions {
        |    __typename
        |    name
        |    count
        |    channelUsers {
        |      __typename
        |      userId
        |    }
        |  }
        |  mentions {
        |    __typename
        |    user {
        |      __typename
        |      ...UserFragment
        |    }
        |    position {
        |      __typename
        |      start
        |      end
        |    }
        |  }
        |  files {
        |    __typename
        |    comment
        |    file {
        |      __typename
        |      ...FileFragment
        |    }
        |  }
        |  user {
        |    __typename
        |    ...UserFragment
        |  }
        |  links {
        |    __typename
        |    ...MessageLinkFragment
        |  }
        |  channelUser {
        |    __typename
        |    id
        |  }
        |  videoCallRoom {
        |    __typename
        |    ...VideoCallRoom
        |  }
        |}
        """.trimMargin()

    /**
     * Builds the message from one reader in field order. type falls back to MessageType.UNKNOWN__
     * when the raw string matches no constant's rawValue, while a null type throws through !!;
     * ownVote keeps null as null and maps an unmatched string to VoteState.UNKNOWN__. Each list is
     * read element by element through readObject, and !! with map { it!! } rejects a null list or
     * any null element.
     */
    operator fun invoke(reader: ResponseReader): MessageFragment = reader.run {
      // channelId is read as a String and createdAt and updatedAt as ZonedDateTime, so the
      // adapters registered for UUID and DATETIME must produce those types; the optional objects
      // user, channelUser and videoCallRoom stay null when absent.
      MessageFragment(
        __typename = readString(RESPONSE_FIELDS[0])!!,
        id = readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!,
        channelId = readCustomType<String>(RESPONSE_FIELDS[2] as ResponseField.CustomTypeField)!!,
        content = readString(RESPONSE_FIELDS[3]),
        deleted = readBoolean(RESPONSE_FIELDS[4])!!,
        createdAt = readCustomType<ZonedDateTime>(RESPONSE_FIELDS[5] as ResponseField.CustomTypeField)!!,
        updatedAt = readCustomType<ZonedDateTime>(RESPONSE_FIELDS[6] as ResponseField.CustomTypeField)!!,
        type = readString(RESPONSE_FIELDS[7])!!.let { rawValue -> MessageType.values().find { it.rawValue == rawValue } ?: MessageType.UNKNOWN__ },
        score = readInt(RESPONSE_FIELDS[8]),
        ownVote = readString(RESPONSE_FIELDS[9])?.let { rawValue -> VoteState.values().find { it.rawValue == rawValue } ?: VoteState.UNKNOWN__ },
        reactions = readList<Reaction>(RESPONSE_FIELDS[10]) { reader -> reader.readObject<Reaction> { reader -> Reaction.invoke(reader) } }!!.map { it!! },
        mentions = readList<Mention>(RESPONSE_FIELDS[11]) { reader -> reader.readObject<Mention> { reader -> Mention.invoke(reader) } }!!.map { it!! },
        files = readList<File>(RESPONSE_FIELDS[12]) { reader -> reader.readObject<File> { reader -> File.invoke(reader) } }!!.map { it!! },
        user = readObject<User1>(RESPONSE_FIELDS[13]) { reader -> User1.invoke(reader) },
        links = readList<Link>(RESPONSE_FIELDS[14]) { reader -> reader.readObject<Link> { reader -> Link.invoke(reader) } }!!.map { it!! },
        channelUser = readObject<ChannelUser1>(RESPONSE_FIELDS[15]) { reader -> ChannelUser1.invoke(reader) },
        videoCallRoom = readObject<VideoCallRoom>(RESPONSE_FIELDS[16]) { reader -> VideoCallRoom.invoke(reader) }
      )
    }
  }
}
