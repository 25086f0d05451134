package com.dravono.apps.android.chatapi.fragment

import com.dravono.apps.android.chatapi.type.ChannelType
import com.dravono.apps.android.chatapi.type.CustomType
import com.dravono.apps.android.chatapi.type.ExternalLinkType
import g.a.a.i.p_2
import g.a.a.i.u.m_2
import g.a.a.i.u.n_2
import g.a.a.i.u.o_2
import p.c.a.t_2

/**
 * __typename defaults to "Channel" only for objects built in code; parsed instances always take
 * the value from the response.
 */
data class ChannelFragment(
  val __typename: String = "Channel",
  val id: String,
  val name: String?,
  val description: String?,
  val channelUserCount: Int,
  val createdAt: t_2,
  val updatedAt: t_2,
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
   * Writes fields in the same order and with the same keys as RESPONSE_FIELDS, so a value written
   * here can be read back by invoke(). Enum fields are written as their raw string value.
   */
  fun marshaller(): n_2 = n_2 { writer ->
    writer.f(RESPONSE_FIELDS[0], __typename)
    writer.b(RESPONSE_FIELDS[1] as p_2.d, id)
    writer.f(RESPONSE_FIELDS[2], name)
    writer.f(RESPONSE_FIELDS[3], description)
    writer.a(RESPONSE_FIELDS[4], channelUserCount)
    writer.b(RESPONSE_FIELDS[5] as p_2.d, createdAt)
    writer.b(RESPONSE_FIELDS[6] as p_2.d, updatedAt)
    writer.e(RESPONSE_FIELDS[7], isClosed)
    writer.a(RESPONSE_FIELDS[8], messageCount)
    writer.f(RESPONSE_FIELDS[9], type.rawValue)
    writer.c(RESPONSE_FIELDS[10], imageFile?.marshaller())
    // The null guard only matters to the writer's callback contract; the property itself is
    // non-null, so an empty list writes an empty array.
    writer.d(RESPONSE_FIELDS[11], lastMessage) { value, listItemWriter ->
      value?.forEach { listItemWriter.c(it.marshaller()) }
    }
    writer.d(RESPONSE_FIELDS[12], users) { value, listItemWriter ->
      value?.forEach { listItemWriter.c(it.marshaller()) }
    }
    writer.d(RESPONSE_FIELDS[13], externalLinks) { value, listItemWriter ->
      value?.forEach { listItemWriter.c(it.marshaller()) }
    }
    writer.e(RESPONSE_FIELDS[14], isPrivate)
    writer.f(RESPONSE_FIELDS[15], imageUrl)
  }

  data class ImageFile(
    val __typename: String = "File",
    val fragments: Fragments
  ) {
    fun marshaller(): n_2 = n_2 { writer ->
      writer.f(RESPONSE_FIELDS[0], __typename)
      // The nested fragment writes into the same writer as __typename, so its fields sit flat on
      // this object rather than under a child key.
      fragments.marshaller().marshal(writer)
    }

    data class Fragments(
      val fileFragment: FileFragment
    ) {
      fun marshaller(): n_2 = n_2 { writer ->
        writer.g(fileFragment.marshaller())
      }

      companion object {
        private val RESPONSE_FIELDS: Array<p_2> = arrayOf(
        p_2.g_4.e("__typename", "__typename", null)
        )

        /**
         * The whole FileFragment is read from the same object as this wrapper, keyed by the
         * __typename field; the cast throws if that read yields null.
         */
        operator fun invoke(reader: o_2): Fragments = Fragments(
          fileFragment = reader.b(RESPONSE_FIELDS[0]) { reader2 ->
            FileFragment.invoke(reader2)
          } as FileFragment
        )

        fun Mapper(): g.a.a.i.u.m_2<Fragments> = m_2 { responseReader ->
          Fragments.invoke(responseReader)
        }
      }
    }

    companion object {
      private val RESPONSE_FIELDS: Array<p_2> = arrayOf(
          p_2.g_4.i("__typename", "__typename", null, false, null),
          p_2.g_4.i("__typename", "__typename", null, false, null)
          )

      /**
       * __typename is read first and the same reader is then passed on for the fragment fields,
       * since both live on one response object.
       */
      operator fun invoke(reader: o_2): ImageFile = ImageFile(
          __typename = reader.j(RESPONSE_FIELDS[0])!!,
          fragments = Fragments.invoke(reader)
      )

      fun Mapper(): g.a.a.i.u.m_2<ImageFile> = m_2 { responseReader ->
        ImageFile.invoke(responseReader)
      }
    }
  }

  data class LastMessage(
    val __typename: String = "Message",
    val fragments: Fragments
  ) {
    fun marshaller(): n_2 = n_2 { writer ->
      writer.f(RESPONSE_FIELDS[0], __typename)
      fragments.marshaller().marshal(writer)
    }

    data class Fragments(
      val messageFragment: MessageFragment
    ) {
      fun marshaller(): n_2 = n_2 { writer ->
        writer.g(messageFragment.marshaller())
      }

      companion object {
        private val RESPONSE_FIELDS: Array<p_2> = arrayOf(
        p_2.g_4.e("__typename", "__typename", null)
        )

        /**
         * MessageFragment is read from the same object as the wrapper; a null result fails the
         * cast.
         */
        operator fun invoke(reader: o_2): Fragments = Fragments(
          messageFragment = reader.b(RESPONSE_FIELDS[0]) { reader2 ->
            MessageFragment.invoke(reader2)
          } as MessageFragment
        )

        fun Mapper(): g.a.a.i.u.m_2<Fragments> = m_2 { responseReader ->
          Fragments.invoke(responseReader)
        }
      }
    }

    companion object {
      private val RESPONSE_FIELDS: Array<p_2> = arrayOf(
          p_2.g_4.i("__typename", "__typename", null, false, null),
          p_2.g_4.i("__typename", "__typename", null, false, null)
          )

      operator fun invoke(reader: o_2): LastMessage = LastMessage(
          __typename = reader.j(RESPONSE_FIELDS[0])!!,
          fragments = Fragments.invoke(reader)
      )

      fun Mapper(): g.a.a.i.u.m_2<LastMessage> = m_2 { responseReader ->
        LastMessage.invoke(responseReader)
      }
    }
  }

  data class User(
    val __typename: String = "User",
    val fragments: Fragments
  ) {
    fun marshaller(): n_2 = n_2 { writer ->
      writer.f(RESPONSE_FIELDS[0], __typename)
      fragments.marshaller().marshal(writer)
    }

    data class Fragments(
      val userFragment: UserFragment
    ) {
      fun marshaller(): n_2 = n_2 { writer ->
        writer.g(userFragment.marshaller())
      }

      companion object {
        private val RESPONSE_FIELDS: Array<p_2> = arrayOf(
        p_2.g_4.e("__typename", "__typename", null)
        )

        /**
         * UserFragment is read from the same object as the wrapper; a null result fails the cast.
         */
        operator fun invoke(reader: o_2): Fragments = Fragments(
          userFragment = reader.b(RESPONSE_FIELDS[0]) { reader2 ->
            UserFragment.invoke(reader2)
          } as UserFragment
        )

        fun Mapper(): g.a.a.i.u.m_2<Fragments> = m_2 { responseReader ->
          Fragments.invoke(responseReader)
        }
      }
    }

    companion object {
      private val RESPONSE_FIELDS: Array<p_2> = arrayOf(
          p_2.g_4.i("__typename", "__typename", null, false, null),
          p_2.g_4.i("__typename", "__typename", null, false, null)
          )

      operator fun invoke(reader: o_2): User = User(
          __typename = reader.j(RESPONSE_FIELDS[0])!!,
          fragments = Fragments.invoke(reader)
      )

      fun Mapper(): g.a.a.i.u.m_2<User> = m_2 { responseReader ->
        User.invoke(responseReader)
      }
    }
  }

  data class ExternalLink(
    val __typename: String = "ExternalLink",
    val id: String,
    val type: ExternalLinkType
  ) {
    fun marshaller(): n_2 = n_2 { writer ->
      writer.f(RESPONSE_FIELDS[0], __typename)
      writer.f(RESPONSE_FIELDS[1], id)
      writer.f(RESPONSE_FIELDS[2], type.rawValue)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<p_2> = arrayOf(
          p_2.g_4.i("__typename", "__typename", null, false, null),
          p_2.g_4.i("id", "id", null, false, null),
          p_2.g_4.d("type", "type", null, false, null)
          )

      /**
       * id and type are required; a null for either throws. The type string is mapped through
       * ExternalLinkType.safeValueOf.
       */
      operator fun invoke(reader: o_2): ExternalLink = ExternalLink(
          __typename = reader.j(RESPONSE_FIELDS[0])!!,
          id = reader.j(RESPONSE_FIELDS[1])!!,
          type = ExternalLinkType.safeValueOf(reader.j(RESPONSE_FIELDS[2])!!)
      )

      fun Mapper(): g.a.a.i.u.m_2<ExternalLink> = m_2 { responseReader ->
        ExternalLink.invoke(responseReader)
      }
    }
  }

  companion object {
    /**
     * The index order here is shared by marshaller() and invoke(), which both address fields by
     * position; inserting or reordering an entry means updating both in step. Nullable flags must
     * agree with the Kotlin property types.
     */
    private val RESPONSE_FIELDS: Array<p_2> = arrayOf(
        p_2.g_4.i("__typename", "__typename", null, false, null),
        p_2.g_4.b("id", "id", null, false, CustomType.UUID, null),
        p_2.g_4.i("name", "name", null, true, null),
        p_2.g_4.i("description", "description", null, true, null),
        p_2.g_4.f("channelUserCount", "channelUserCount", null, false, null),
        p_2.g_4.b("createdAt", "createdAt", null, false, CustomType.DATETIME, null),
        p_2.g_4.b("updatedAt", "updatedAt", null, false, CustomType.DATETIME, null),
        p_2.g_4.a("isClosed", "isClosed", null, false, null),
        p_2.g_4.f("messageCount", "messageCount", null, false, null),
        p_2.g_4.d("type", "type", null, false, null),
        p_2.g_4.h("imageFile", "imageFile", null, true, null),
        p_2.g_4.g("lastMessage", "messages", mapOf("pagination" to mapOf("limit" to "1")), false, null),
        p_2.g_4.g("users", "users", null, false, null),
        p_2.g_4.g("externalLinks", "externalLinks", null, false, null),
        p_2.g_4.a("isPrivate", "isPrivate", null, false, null),
        p_2.g_4.i("imageUrl", "imageUrl", null, true, null)
        )

    /**
     * Query text sent for this fragment; its field order, aliases and arguments must match
     * RESPONSE_FIELDS, or parsed responses will not line up with the requested selection.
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

    fun Mapper(): g.a.a.i.u.m_2<ChannelFragment> = m_2 { responseReader ->
      ChannelFragment.invoke(responseReader)
    }

    /**
     * Each non-null field is forced with !! or a cast, so a missing or null value for a required
     * field throws instead of producing a partial object; only name, description, imageFile and
     * imageUrl may be null.
     */
    operator fun invoke(reader: o_2): ChannelFragment = ChannelFragment(
      __typename = reader.j(RESPONSE_FIELDS[0])!!,
      id = reader.c(RESPONSE_FIELDS[1] as p_2.d) as String,
      name = reader.j(RESPONSE_FIELDS[2]),
      description = reader.j(RESPONSE_FIELDS[3]),
      channelUserCount = reader.e(RESPONSE_FIELDS[4])!!,
      createdAt = reader.c(RESPONSE_FIELDS[5] as p_2.d) as t_2,
      updatedAt = reader.c(RESPONSE_FIELDS[6] as p_2.d) as t_2,
      isClosed = reader.h(RESPONSE_FIELDS[7])!!,
      messageCount = reader.e(RESPONSE_FIELDS[8])!!,
      type = ChannelType.safeValueOf(reader.j(RESPONSE_FIELDS[9])!!),
      imageFile = reader.d(RESPONSE_FIELDS[10]) { reader2 ->
        ImageFile.invoke(reader2)
      },
      lastMessage = reader.k(RESPONSE_FIELDS[11]) { reader2 ->
        reader2.c(LastMessage.Companion::invoke) as LastMessage
      }!!.map { it!! },
      users = reader.k(RESPONSE_FIELDS[12]) { reader2 ->
        reader2.c(User.Companion::invoke) as User
      }!!.map { it!! },
      externalLinks = reader.k(RESPONSE_FIELDS[13]) { reader2 ->
        reader2.c(ExternalLink.Companion::invoke) as ExternalLink
      }!!.map { it!! },
      isPrivate = reader.h(RESPONSE_FIELDS[14])!!,
      imageUrl = reader.j(RESPONSE_FIELDS[15])
    )
  }
}
