/*
 * Turns one channel object from a GraphQL response into an immutable Kotlin value, and writes that
 * value back out in the same shape. The companion `invoke` reads the fields in the order of
 * `RESPONSE_FIELDS`. It hands the image file, last message and users to nested wrapper types,
 * which pass their bodies on to `FileFragment`, `MessageFragment` and `UserFragment`. `marshaller`
 * does the reverse and indexes the same private field table, so reading and writing stay in step
 * only while each index keeps its meaning. `FRAGMENT_DEFINITION` is the query text whose selection
 * that table mirrors.
 */
package com.dravono.apps.android.chatapi.fragment

import com.dravono.apps.android.chatapi.type.ChannelType
import com.dravono.apps.android.chatapi.type.CustomType
import com.dravono.apps.android.chatapi.type.ExternalLinkType
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import org.threeten.bp.ZonedDateTime

/**
 * Non-null properties match fields declared with the optional flag `false` in `RESPONSE_FIELDS`.
 * The four nullable ones (`name`, `description`, `imageFile`, `imageUrl`) match the fields flagged
 * `true`. `__typename` only falls back to "Channel" when an instance is built by hand; `invoke`
 * always passes the value read from the response.
 */
data class ChannelFragment(
  val __typename: String = "Channel",
  val id: String,
  val name: String?,
  val description: String?,
  val channelUserCount: Int,
  val createdAt: ZonedDateTime,
  val updatedAt: ZonedDateTime,
  val isClosed: Boolean,
  val messageCount: Int,
  val type: ChannelType,
  val imageFile: ImageFile?,
  val lastMessage: List<LastMessage>,
  val users: List<User>,
  val externalLinks: List<ExternalLink>,
  val isPrivate: Boolean,
  val imageUrl: String?
) {
  /**
   * Each property is written to the field at the same index `invoke` reads it from. Reordering the
   * table without updating both methods would pair values with the wrong field names.
   */
  fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
    writer.writeString(RESPONSE_FIELDS[0], __typename)
    // The cast holds because index 1, like indices 5 and 6, is built with `forCustomType`. The
    // value is converted by whatever adapter the writer has for that custom type.
    writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, id)
    writer.writeString(RESPONSE_FIELDS[2], name)
    writer.writeString(RESPONSE_FIELDS[3], description)
    writer.writeInt(RESPONSE_FIELDS[4], channelUserCount)
    writer.writeCustom(RESPONSE_FIELDS[5] as ResponseField.CustomTypeField, createdAt)
    writer.writeCustom(RESPONSE_FIELDS[6] as ResponseField.CustomTypeField, updatedAt)
    writer.writeBoolean(RESPONSE_FIELDS[7], isClosed)
    writer.writeInt(RESPONSE_FIELDS[8], messageCount)
    // The enum goes out as its `rawValue`, which is the same string `invoke` matches when reading
    // it back.
    writer.writeString(RESPONSE_FIELDS[9], type.rawValue)
    // A null `imageFile` passes a null marshaller, so the nullable field is written as null rather
    // than skipped.
    writer.writeObject(RESPONSE_FIELDS[10], imageFile?.marshaller())
    // The callback's list parameter is nullable, hence `value?.`. Each element writes itself
    // through its own nested `marshaller`.
    writer.writeList(RESPONSE_FIELDS[11], lastMessage) { value, listItemWriter ->
      value?.forEach { listItemWriter.writeObject(it.marshaller()) }
    }
    writer.writeList(RESPONSE_FIELDS[12], users) { value, listItemWriter ->
      value?.forEach { listItemWriter.writeObject(it.marshaller()) }
    }
    writer.writeList(RESPONSE_FIELDS[13], externalLinks) { value, listItemWriter ->
      value?.forEach { listItemWriter.writeObject(it.marshaller()) }
    }
    writer.writeBoolean(RESPONSE_FIELDS[14], isPrivate)
    writer.writeString(RESPONSE_FIELDS[15], imageUrl)
  }

  /**
   * Holds the image's `__typename` plus the file data that `FileFragment` reads. Both come from
   * the same reader level, not from a further nested object.
   */
  data class ImageFile(
    val __typename: String = "File",
    val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      // The fragment's fields are written into this same writer after `__typename`, so they appear
      // flat inside the `imageFile` object.
      fragments.marshaller().marshal(writer)
    }

    data class Fragments(
      val fileFragment: FileFragment
    ) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
        writer.writeFragment(fileFragment.marshaller())
      }

      companion object {
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forFragment("__typename", "__typename", null)
        )

        /**
         * `readFragment` runs the block on a reader for the same object. The `as FileFragment`
         * cast throws if the reader yields null instead of a fragment.
         */
        operator fun invoke(reader: ResponseReader): Fragments = Fragments(
          fileFragment = reader.readFragment(RESPONSE_FIELDS[0]) { reader2 ->
            FileFragment.invoke(reader2)
          } as FileFragment
        )

        fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper { responseReader ->
          Fragments.invoke(responseReader)
        }
      }
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forString("__typename", "__typename", null, false, null)
          )

      /**
       * `__typename` must be present or `!!` throws. `Fragments.invoke` then reads the file data
       * from this same reader.
       */
      operator fun invoke(reader: ResponseReader): ImageFile = ImageFile(
          __typename = reader.readString(RESPONSE_FIELDS[0])!!,
          fragments = Fragments.invoke(reader)
      )

      fun Mapper(): ResponseFieldMapper<ImageFile> = ResponseFieldMapper { responseReader ->
        ImageFile.invoke(responseReader)
      }
    }
  }

  /**
   * Same layout as `ImageFile`, with the body supplied by `MessageFragment`. It is built once for
   * each element of the `lastMessage` list.
   */
  data class LastMessage(
    val __typename: String = "Message",
    val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      fragments.marshaller().marshal(writer)
    }

    data class Fragments(
      val messageFragment: MessageFragment
    ) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
        writer.writeFragment(messageFragment.marshaller())
      }

      companion object {
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forFragment("__typename", "__typename", null)
        )

        /**
         * Reads the message body through `MessageFragment` from the current object's reader. A
         * null result fails the cast.
         */
        operator fun invoke(reader: ResponseReader): Fragments = Fragments(
          messageFragment = reader.readFragment(RESPONSE_FIELDS[0]) { reader2 ->
            MessageFragment.invoke(reader2)
          } as MessageFragment
        )

        fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper { responseReader ->
          Fragments.invoke(responseReader)
        }
      }
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forString("__typename", "__typename", null, false, null)
          )

      /**
       * A missing `__typename` throws through `!!` before any message data is read.
       */
      operator fun invoke(reader: ResponseReader): LastMessage = LastMessage(
          __typename = reader.readString(RESPONSE_FIELDS[0])!!,
          fragments = Fragments.invoke(reader)
      )

      fun Mapper(): ResponseFieldMapper<LastMessage> = ResponseFieldMapper { responseReader ->
        LastMessage.invoke(responseReader)
      }
    }
  }

  /**
   * Same layout as `ImageFile`, with the body supplied by `UserFragment`. It is built once for
   * each element of the `users` list.
   */
  data class User(
    val __typename: String = "User",
    val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      fragments.marshaller().marshal(writer)
    }

    data class Fragments(
      val userFragment: UserFragment
    ) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
        writer.writeFragment(userFragment.marshaller())
      }

      companion object {
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forFragment("__typename", "__typename", null)
        )

        operator fun invoke(reader: ResponseReader): Fragments = Fragments(
          userFragment = reader.readFragment(RESPONSE_FIELDS[0]) { reader2 ->
            UserFragment.invoke(reader2)
          } as UserFragment
        )

        fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper { responseReader ->
          Fragments.invoke(responseReader)
        }
      }
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forString("__typename", "__typename", null, false, null)
          )

      /**
       * Reads the required `__typename`, then the user body from the same reader.
       */
      operator fun invoke(reader: ResponseReader): User = User(
          __typename = reader.readString(RESPONSE_FIELDS[0])!!,
          fragments = Fragments.invoke(reader)
      )

      fun Mapper(): ResponseFieldMapper<User> = ResponseFieldMapper { responseReader ->
        User.invoke(responseReader)
      }
    }
  }

  /**
   * Unlike the other nested types, its fields are read directly rather than through a separate
   * fragment.
   */
  data class ExternalLink(
    val __typename: String = "ExternalLink",
    val id: String,
    val type: ExternalLinkType
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeString(RESPONSE_FIELDS[1], id)
      writer.writeString(RESPONSE_FIELDS[2], type.rawValue)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forString("id", "id", null, false, null),
          ResponseField.forEnum("type", "type", null, false, null)
          )

      /**
       * An unrecognised `type` string does not throw; for example, a value matching no
       * `ExternalLinkType.rawValue` becomes `UNKNOWN__`. A missing `__typename`, `id` or `type`
       * throws through `!!`.
       */
      operator fun invoke(reader: ResponseReader): ExternalLink = ExternalLink(
          __typename = reader.readString(RESPONSE_FIELDS[0])!!,
          id = reader.readString(RESPONSE_FIELDS[1])!!,
          type = reader.readString(RESPONSE_FIELDS[2])!!.let { rawValue -> ExternalLinkType.values().find { it.rawValue == rawValue } ?: ExternalLinkType.UNKNOWN__ }
      )

      fun Mapper(): ResponseFieldMapper<ExternalLink> = ResponseFieldMapper { responseReader ->
        ExternalLink.invoke(responseReader)
      }
    }
  }

  companion object {
    /**
     * Array position is the contract shared by `invoke` and `marshaller`. The fourth argument is
     * the optional flag. The `lastMessage` entry uses the response name `lastMessage` for the
     * schema field `messages` and passes `pagination: {limit: 1}`.
     */
    private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forCustomType("id", "id", null, false, CustomType.UUID, null),
        ResponseField.forString("name", "name", null, true, null),
        ResponseField.forString("description", "description", null, true, null),
        ResponseField.forInt("channelUserCount", "channelUserCount", null, false, null),
        ResponseField.forCustomType("createdAt", "createdAt", null, false, CustomType.DATETIME, null),
        ResponseField.forCustomType("updatedAt", "updatedAt", null, false, CustomType.DATETIME, null),
        ResponseField.forBoolean("isClosed", "isClosed", null, false, null),
        ResponseField.forInt("messageCount", "messageCount", null, false, null),
        ResponseField.forEnum("type", "type", null, false, null),
        ResponseField.forObject("imageFile", "imageFile", null, true, null),
        ResponseField.forList("lastMessage", "messages", mapOf("pagination" to mapOf("limit" to "1")), false, null),
        ResponseField.forList("users", "users", null, false, null),
        ResponseField.forList("externalLinks", "externalLinks", null, false, null),
        ResponseField.forBoolean("isPrivate", "isPrivate", null, false, null),
        ResponseField.forString("imageUrl", "imageUrl", null, true, null)
        )

    /**
     * Must request the same fields, aliases and arguments as `RESPONSE_FIELDS`. Because of the
     * alias, `lastMessage: messages(pagination: {limit: 1})` asks for at most one message under
     * the `lastMessage` key.
     */
    val FRAGMENT_DEFINITION: String =
        "fragment ChannelFragment on Channel {\n" +
            "  __typename\n" +
            "  id\n" +
            "  name\n" +
            "  description\n" +
            "  channelUserCount\n" +
            "  createdAt\n" +
            "  updatedAt\n" +
            "  isClosed\n" +
            "  messageCount\n" +
            "  type\n" +
            "  imageFile {\n" +
            "    __typename\n" +
            "    ...FileFragment\n" +
            "  }\n" +
            "  lastMessage: messages(pagination: {limit: 1}) {\n" +
            "    __typename\n" +
            "    ...MessageFragment\n" +
            "  }\n" +
            "  users {\n" +
            "    __typename\n" +
            "    ...UserFragment\n" +
            "  }\n" +
            "  externalLinks {\n" +
            "    __typename\n" +
            "    id\n" +
            "    type\n" +
            "  }\n" +
            "  isPrivate\n" +
            "  imageUrl\n" +
            "}"

    /**
     * Wraps `invoke` for APIs that take a `ResponseFieldMapper` rather than a function.
     */
    fun Mapper(): ResponseFieldMapper<ChannelFragment> = ResponseFieldMapper { responseReader ->
      ChannelFragment.invoke(responseReader)
    }

    /**
     * Each required field is unwrapped with `!!` or a non-null `as` cast, so a missing value
     * throws instead of producing a partial object. The id and both timestamps go through the
     * reader's custom-type adapters for `UUID` and `DATETIME`. `type` is found by a linear scan of
     * `ChannelType.values()` and falls back to `UNKNOWN__` when nothing matches. Each list must be
     * present (`!!` on `readList`) and must contain no null items (`it!!`).
     */
    operator fun invoke(reader: ResponseReader): ChannelFragment = ChannelFragment(
      __typename = reader.readString(RESPONSE_FIELDS[0])!!,
      id = reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField) as String,
      name = reader.readString(RESPONSE_FIELDS[2]),
      description = reader.readString(RESPONSE_FIELDS[3]),
      channelUserCount = reader.readInt(RESPONSE_FIELDS[4])!!,
      createdAt = reader.readCustomType<ZonedDateTime>(RESPONSE_FIELDS[5] as ResponseField.CustomTypeField) as ZonedDateTime,
      updatedAt = reader.readCustomType<ZonedDateTime>(RESPONSE_FIELDS[6] as ResponseField.CustomTypeField) as ZonedDateTime,
      isClosed = reader.readBoolean(RESPONSE_FIELDS[7])!!,
      messageCount = reader.readInt(RESPONSE_FIELDS[8])!!,
      type = reader.readString(RESPONSE_FIELDS[9])!!.let { rawValue -> ChannelType.values().find { it.rawValue == rawValue } ?: ChannelType.UNKNOWN__ },
      imageFile = reader.readObject(RESPONSE_FIELDS[10]) { reader2 ->
        ImageFile.invoke(reader2)
      },
      lastMessage = reader.readList(RESPONSE_FIELDS[11]) { reader2 ->
        reader2.readObject(LastMessage.Companion::invoke) as LastMessage
      }!!.map { it!! },
      users = reader.readList(RESPONSE_FIELDS[12]) { reader2 ->
        reader2.readObject(User.Companion::invoke) as User
      }!!.map { it!! },
      externalLinks = reader.readList(RESPONSE_FIELDS[13]) { reader2 ->
        reader2.readObject(ExternalLink.Companion::invoke) as ExternalLink
      }!!.map { it!! },
      isPrivate = reader.readBoolean(RESPONSE_FIELDS[14])!!,
      imageUrl = reader.readString(RESPONSE_FIELDS[15])
    )
  }
}
