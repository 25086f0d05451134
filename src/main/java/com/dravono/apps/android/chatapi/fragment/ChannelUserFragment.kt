package com.dravono.apps.android.chatapi.fragment

import com.dravono.apps.android.chatapi.type.CustomType

import g.a.a.i.p_2
import g.a.a.i.u.m_2
import g.a.a.i.u.n_2
import g.a.a.i.u.o_2

import p.c.a.t_2

/**
 * Typed model of the ChannelUserFragment selection; properties mirror FRAGMENT_DEFINITION, and
 * __typename defaults to the GraphQL type name.
 */
data class ChannelUserFragment(
  val __typename: String = "ChannelUser",
  val id: String,
  val channelId: String,
  val createdAt: t_2,
  val updatedAt: t_2,
  val hasLeaved: Boolean,
  val isChannelAdmin: Boolean,
  val isTyping: Boolean,
  val notSeenMessageCount: Int,
  val channelDisplayName: String,
  val latestActivityAt: t_2?,
  val latestMessageSeen: LatestMessageSeen?,
  val channel: Channel,
  val user: User
) {
  /**
   * Writes fields in RESPONSE_FIELDS order so the written object has the same shape invoke expects
   * to read back.
   */
  fun marshaller(): n_2 = n_2 { writer ->
    writer.f(ChannelUserFragment.RESPONSE_FIELDS[0], this@ChannelUserFragment.__typename)
    // Custom scalars (ID, UUID, DATETIME) must be cast to p_2.d so the writer can pick the
    // CustomType adapter declared in RESPONSE_FIELDS.
    writer.b(ChannelUserFragment.RESPONSE_FIELDS[1] as p_2.d,
        this@ChannelUserFragment.id)
    writer.b(ChannelUserFragment.RESPONSE_FIELDS[2] as p_2.d,
        this@ChannelUserFragment.channelId)
    writer.b(ChannelUserFragment.RESPONSE_FIELDS[3] as p_2.d,
        this@ChannelUserFragment.createdAt)
    writer.b(ChannelUserFragment.RESPONSE_FIELDS[4] as p_2.d,
        this@ChannelUserFragment.updatedAt)
    writer.e(ChannelUserFragment.RESPONSE_FIELDS[5], this@ChannelUserFragment.hasLeaved)
    writer.e(ChannelUserFragment.RESPONSE_FIELDS[6], this@ChannelUserFragment.isChannelAdmin)
    writer.e(ChannelUserFragment.RESPONSE_FIELDS[7], this@ChannelUserFragment.isTyping)
    writer.a(ChannelUserFragment.RESPONSE_FIELDS[8],
        this@ChannelUserFragment.notSeenMessageCount)
    writer.f(ChannelUserFragment.RESPONSE_FIELDS[9], this@ChannelUserFragment.channelDisplayName)
    writer.b(ChannelUserFragment.RESPONSE_FIELDS[10] as p_2.d,
        this@ChannelUserFragment.latestActivityAt)
    // latestMessageSeen is optional, so a null marshaller is passed through rather than
    // dereferenced; channel and user below are non-null by type.
    writer.c(ChannelUserFragment.RESPONSE_FIELDS[11], this@ChannelUserFragment.latestMessageSeen?.marshaller())
    writer.c(ChannelUserFragment.RESPONSE_FIELDS[12], this@ChannelUserFragment.channel.marshaller())
    writer.c(ChannelUserFragment.RESPONSE_FIELDS[13], this@ChannelUserFragment.user.marshaller())
  }

  data class LatestMessageSeen(
    val __typename: String = "Message",
    val fragments: Fragments
  ) {
    fun marshaller(): n_2 = n_2 { writer ->
      writer.f(ChannelUserFragment.LatestMessageSeen.RESPONSE_FIELDS[0], this@LatestMessageSeen.__typename)
      // Fragment fields are written into the same object as __typename, not as a nested object,
      // matching the spread in FRAGMENT_DEFINITION.
      fragments.marshaller().marshal(writer)
    }

    data class Fragments(
      val messageFragment: MessageFragment
    ) {
      fun marshaller(): n_2 = n_2 { writer ->
        writer.g(this@Fragments.messageFragment.marshaller())
      }

      companion object {
        private val RESPONSE_FIELDS = arrayOf<p_2>(
            p_2.e("__typename", "__typename", null))

        operator fun invoke(reader: o_2): Fragments {
          // The fragment is read from the same object the enclosing type is reading; !! means a
          // response without the MessageFragment fields fails here with a NullPointerException.
          val messageFragment = reader.b(RESPONSE_FIELDS[0]) { r -> MessageFragment.invoke(r) }!!
          return Fragments(messageFragment)
        }
        fun Mapper(): m_2<Fragments> {

          return m_2 { responseReader ->
            Fragments.invoke(responseReader)
          }
        }

      }
    }

    companion object {
      /**
       * The second entry duplicates the first; invoke only reads index 0, and the fragment fields
       * are read through Fragments instead.
       */
      private val RESPONSE_FIELDS = arrayOf<p_2>(
          p_2.i("__typename", "__typename", null, false, null),
        p_2.i("__typename", "__typename", null, false, null)
      )

      operator fun invoke(reader: o_2): LatestMessageSeen {
        val __typename = reader.j(RESPONSE_FIELDS[0])!!
        // Reads from the same reader after __typename, because fragment fields live at the same
        // nesting level as __typename.
        val fragments = Fragments.invoke(reader)
        return LatestMessageSeen(__typename, fragments)
      }
      fun Mapper(): m_2<LatestMessageSeen> {

        return m_2 { responseReader ->
          LatestMessageSeen.invoke(responseReader)
        }
      }

    }
  }

  data class Channel(
    val __typename: String = "Channel",
    val fragments: Fragments
  ) {
    fun marshaller(): n_2 = n_2 { writer ->
      writer.f(ChannelUserFragment.Channel.RESPONSE_FIELDS[0], this@Channel.__typename)
      fragments.marshaller().marshal(writer)
    }

    data class Fragments(
      val channelFragment: ChannelFragment
    ) {
      fun marshaller(): n_2 = n_2 { writer ->
        writer.g(this@Fragments.channelFragment.marshaller())
      }

      companion object {
        private val RESPONSE_FIELDS = arrayOf<p_2>(
            p_2.e("__typename", "__typename", null))

        operator fun invoke(reader: o_2): Fragments {
          val channelFragment = reader.b(RESPONSE_FIELDS[0]) { r -> ChannelFragment.invoke(r) }!!
          return Fragments(channelFragment)
        }
        fun Mapper(): m_2<Fragments> {

          return m_2 { responseReader ->
            Fragments.invoke(responseReader)
          }
        }

      }
    }

    companion object {
      private val RESPONSE_FIELDS = arrayOf<p_2>(
          p_2.i("__typename", "__typename", null, false, null),
        p_2.i("__typename", "__typename", null, false, null)
      )

      operator fun invoke(reader: o_2): Channel {
        val __typename = reader.j(RESPONSE_FIELDS[0])!!
        val fragments = Fragments.invoke(reader)
        return Channel(__typename, fragments)
      }
      fun Mapper(): m_2<Channel> {

        return m_2 { responseReader ->
          Channel.invoke(responseReader)
        }
      }

    }
  }

  data class User(
    val __typename: String = "User",
    val fragments: Fragments
  ) {
    fun marshaller(): n_2 = n_2 { writer ->
      writer.f(ChannelUserFragment.User.RESPONSE_FIELDS[0], this@User.__typename)
      fragments.marshaller().marshal(writer)
    }

    data class Fragments(
      val userFragment: UserFragment
    ) {
      fun marshaller(): n_2 = n_2 { writer ->
        writer.g(this@Fragments.userFragment.marshaller())
      }

      companion object {
        private val RESPONSE_FIELDS = arrayOf<p_2>(
            p_2.e("__typename", "__typename", null))

        operator fun invoke(reader: o_2): Fragments {
          val userFragment = reader.b(RESPONSE_FIELDS[0]) { r -> UserFragment.invoke(r) }!!
          return Fragments(userFragment)
        }
        fun Mapper(): m_2<Fragments> {

          return m_2 { responseReader ->
            Fragments.invoke(responseReader)
          }
        }

      }
    }

    companion object {
      private val RESPONSE_FIELDS = arrayOf<p_2>(
          p_2.i("__typename", "__typename", null, false, null),
        p_2.i("__typename", "__typename", null, false, null)
      )

      operator fun invoke(reader: o_2): User {
        val __typename = reader.j(RESPONSE_FIELDS[0])!!
        val fragments = Fragments.invoke(reader)
        return User(__typename, fragments)
      }
      fun Mapper(): m_2<User> {

        return m_2 { responseReader ->
          User.invoke(responseReader)
        }
      }

    }
  }

  companion object {
    /**
     * Array positions are the contract between invoke and marshaller: both read and write by
     * index, so inserting or reordering an entry shifts every later field; fields 11
     * (latestMessageSeen) and 10 (latestActivityAt) are the only nullable ones.
     */
    private val RESPONSE_FIELDS = arrayOf<p_2>(
        p_2.i("__typename", "__typename", null, false, null),
      p_2.b("id", "id", null, false, CustomType.ID, null),
      p_2.b("channelId", "channelId", null, false,
          CustomType.UUID, null), p_2.b("createdAt", "createdAt", null, false,
        CustomType.DATETIME, null), p_2.b("updatedAt", "updatedAt", null, false,
        CustomType.DATETIME, null), p_2.a("hasLeaved", "hasLeaved", null, false, null),
        p_2.a("isChannelAdmin", "isChannelAdmin", null, false, null),
        p_2.a("isTyping", "isTyping", null, false, null), p_2.f("notSeenMessageCount",
        "notSeenMessageCount", null, false, null), p_2.i("channelDisplayName",
        "channelDisplayName", null, false, null), p_2.b("latestActivityAt", "latestActivityAt",
        null, true, CustomType.DATETIME, null), p_2.h("latestMessageSeen",
        "latestMessageSeen", null, true, null),
        p_2.h("channel", "channel", null, false, null),
        p_2.h("user", "user", null, false, null))

    /**
     * Query text sent to the server; its selections must stay in step with RESPONSE_FIELDS and the
     * property list, or parsing will miss or reject fields.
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
     * Every field except latestActivityAt and latestMessageSeen is forced with !!, so a missing or
     * null non-optional field throws instead of producing a partial object.
     */
    operator fun invoke(reader: o_2): ChannelUserFragment {
      val __typename = reader.j(RESPONSE_FIELDS[0])!!
      val id = reader.c<String>(RESPONSE_FIELDS[1] as p_2.d)!!
      val channelId = reader.c<String>(RESPONSE_FIELDS[2] as p_2.d)!!
      val createdAt = reader.c<t_2>(RESPONSE_FIELDS[3] as p_2.d)!!
      val updatedAt = reader.c<t_2>(RESPONSE_FIELDS[4] as p_2.d)!!
      val hasLeaved = reader.h(RESPONSE_FIELDS[5])!!
      val isChannelAdmin = reader.h(RESPONSE_FIELDS[6])!!
      val isTyping = reader.h(RESPONSE_FIELDS[7])!!
      // The response count is read as Int; a value of 0 is valid and distinct from absent, which
      // would throw.
      val notSeenMessageCount = reader.e(RESPONSE_FIELDS[8])!!
      val channelDisplayName = reader.j(RESPONSE_FIELDS[9])!!
      val latestActivityAt = reader.c<t_2>(RESPONSE_FIELDS[10] as p_2.d)
      // No !! here: a null latestMessageSeen yields a null property, unlike channel and user.
      val latestMessageSeen = reader.d(RESPONSE_FIELDS[11]) { reader ->
        LatestMessageSeen.invoke(reader)
      }
      val channel = reader.d(RESPONSE_FIELDS[12]) { reader ->
        Channel.invoke(reader)
      }!!
      val user = reader.d(RESPONSE_FIELDS[13]) { reader ->
        User.invoke(reader)
      }!!
      return ChannelUserFragment(__typename, id, channelId, createdAt, updatedAt, hasLeaved,
          isChannelAdmin, isTyping, notSeenMessageCount, channelDisplayName, latestActivityAt,
          latestMessageSeen, channel, user)
    }
    /**
     * Wraps invoke so the fragment can be handed to code expecting an m_2 mapper.
     */
    fun Mapper(): m_2<ChannelUserFragment> {

      return m_2 { responseReader ->
        ChannelUserFragment.invoke(responseReader)
      }
    }

  }
}
