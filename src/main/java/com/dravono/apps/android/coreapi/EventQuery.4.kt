/*
 * Defines a GraphQL query named "event" that takes one required ID and fetches an event through
 * three fragments, plus nested data classes that map parts of the response to Kotlin objects and
 * back. Each nested class keeps a private RESPONSE_FIELDS array. Its companion invoke reads values
 * from a reader by index, and its marshaller passes the same values to a writer with the same
 * entries, so reading and writing line up. Mapper wraps invoke so callers can pass it as a mapping
 * object. Address delegates its fragment part to a nested Fragments holder that shares the
 * parent's reader and writer.
 */
package com.dravono.apps.android.coreapi

import g.a.a.i.l_2
import g.a.a.i.m_2
import g.a.a.i.n_2
import g.a.a.i.p_2
import g.a.a.i.u.o_2

class EventQuery : n_2<EventQuery.Data, EventQuery.Data, l_2.b> {
  /**
   * Holds the two flags from the status block of EventMedium. __typename defaults to
   * "Core_UserStatus", but invoke always passes the value it read from the response.
   */
  data class UserStatus(
    val __typename: String = "Core_UserStatus",
    val isAdmin: Boolean,
    val isAttending: Boolean
  ) {
    /**
     * Fields are written in RESPONSE_FIELDS order: index 0 is __typename, 1 is isAdmin and 2 is
     * isAttending. Reordering either the array or these calls would pair a value with the wrong
     * entry.
     */
    fun marshaller(): g.a.a.i.u.n_2 = object : g.a.a.i.u.n_2 {
        override fun marshal(writer: g.a.a.i.u.p_2) {
          writer.f(RESPONSE_FIELDS[0], __typename)
          writer.e(RESPONSE_FIELDS[1], isAdmin)
          writer.e(RESPONSE_FIELDS[2], isAttending)
        }
      }

    companion object {
      /**
       * Each entry gives the response name twice and passes false, one entry per selected field,
       * in the index order that invoke and marshal rely on.
       */
      private val RESPONSE_FIELDS: Array<p_2> = arrayOf(
        p_2.g_4.i("__typename", "__typename", null, false, null),
        p_2.g_4.a("isAdmin", "isAdmin", null, false, null),
        p_2.g_4.a("isAttending", "isAttending", null, false, null)
      )

      fun Mapper(): g.a.a.i.u.m_2<UserStatus> = g.a.a.i.u.m_2.invoke { invoke(it) }

      /**
       * Every read ends in !!, so a null value for any of the three fields throws
       * NullPointerException instead of building a partial UserStatus.
       */
      operator fun invoke(reader: o_2): UserStatus {
        val __typename = reader.j(RESPONSE_FIELDS[0])!!
        val isAdmin = reader.h(RESPONSE_FIELDS[1])!!
        val isAttending = reader.h(RESPONSE_FIELDS[2])!!
        return UserStatus(__typename, isAdmin, isAttending)
      }
    }
  }

  data class Address(
    val __typename: String = "Core_Address",
    val fragments: Fragments
  ) {
    /**
     * The parent writes only its own __typename, then hands the same writer to Fragments, which
     * writes the fragment's fields.
     */
    fun marshaller(): g.a.a.i.u.n_2 = object : g.a.a.i.u.n_2 {
        override fun marshal(writer: g.a.a.i.u.p_2) {
          writer.f(RESPONSE_FIELDS[0], __typename)
          fragments.marshaller().marshal(writer)
        }
      }

    /**
     * Wraps the Address_core fragment class from the fragment package, which is a different type
     * from the enclosing Address even though the names match.
     */
    data class Fragments(
      val address: com.dravono.apps.android.coreapi.fragment.Address
    ) {
      fun marshaller(): g.a.a.i.u.n_2 = object : g.a.a.i.u.n_2 {
          override fun marshal(writer: g.a.a.i.u.p_2) {
            writer.g(address.marshaller())
          }
        }

      companion object {
        /**
         * The single entry is keyed "__typename". reader.b receives it together with a lambda that
         * builds the fragment from the reader it is given.
         */
        private val RESPONSE_FIELDS: Array<p_2> = arrayOf(
          p_2.g_4.e("__typename", "__typename",
              null)
        )

        fun Mapper(): g.a.a.i.u.m_2<Fragments> = g.a.a.i.u.m_2.invoke { invoke(it) }

        /**
         * The lambda builds the fragment Address from fragmentReader. The trailing !! turns a null
         * result into NullPointerException, so a Fragments never holds a null address.
         */
        operator fun invoke(reader: o_2): Fragments {
          val address1 = reader.b<com.dravono.apps.android.coreapi.fragment.Address>(RESPONSE_FIELDS[0]) { fragmentReader ->
            com.dravono.apps.android.coreapi.fragment.Address(fragmentReader)
          }!!
          return Fragments(address1)
        }
      }
    }

    companion object {
      // The second entry stands for the fragment spread, which Fragments reads itself.
      private val RESPONSE_FIELDS: Array<p_2> = arrayOf(
        p_2.g_4.i("__typename", "__typename", null,
            false, null),
        p_2.g_4.i("__typename", "__typename", null,
            false, null)
      )

      fun Mapper(): g.a.a.i.u.m_2<Address> = g.a.a.i.u.m_2.invoke { invoke(it) }

      /**
       * Reads __typename at index 0, then passes the same reader to Fragments. The fragment's
       * fields are therefore taken from the same response object as the type name, not from a
       * nested one.
       */
      operator fun invoke(reader: o_2): Address {
        val __typename = reader.j(RESPONSE_FIELDS[0])!!
        val fragments = Fragments(reader)
        return Address(__typename, fragments)
      }
    }
  }

  /**
   * Maps the configuration block of EventLarge. The three colours stay as the raw strings from the
   * response and are not parsed.
   */
  data class Configuration(
    val __typename: String = "Core_EventConfiguration",
    val primaryColor: String,
    val buttonsColor: String,
    val textColor: String
  ) {
    /**
     * Writes in the same order as RESPONSE_FIELDS: __typename, then primaryColor, buttonsColor and
     * textColor at indices 1 to 3.
     */
    fun marshaller(): g.a.a.i.u.n_2 = object : g.a.a.i.u.n_2 {
        override fun marshal(writer: g.a.a.i.u.p_2) {
          writer.f(RESPONSE_FIELDS[0], __typename)
          writer.f(RESPONSE_FIELDS[1], primaryColor)
          writer.f(RESPONSE_FIELDS[2], buttonsColor)
          writer.f(RESPONSE_FIELDS[3], textColor)
        }
      }

    companion object {
      private val RESPONSE_FIELDS: Array<p_2> = arrayOf(
        p_2.g_4.i("__typename", "__typename", null, false, null),
        p_2.g_4.i("primaryColor", "primaryColor", null, false, null),
        p_2.g_4.i("buttonsColor", "buttonsColor", null, false, null),
        p_2.g_4.i("textColor", "textColor", null, false, null)
      )

      fun Mapper(): g.a.a.i.u.m_2<Configuration> = g.a.a.i.u.m_2.invoke { invoke(it) }

      /**
       * Each colour read ends in !!, so a missing colour throws NullPointerException instead of
       * leaving an empty field.
       */
      operator fun invoke(reader: o_2): Configuration {
        val __typename = reader.j(RESPONSE_FIELDS[0])!!
        val primaryColor = reader.j(RESPONSE_FIELDS[1])!!
        val buttonsColor = reader.j(RESPONSE_FIELDS[2])!!
        val textColor = reader.j(RESPONSE_FIELDS[3])!!
        return Configuration(__typename, primaryColor, buttonsColor, textColor)
      }
    }
  }

  /**
   * An implementer supplies its own marshaller, in the same shape as the nested data classes. Code
   * holding this interface type can then write any member without knowing its concrete class.
   */
  interface AdvertisementCore_AdvertisementUnion {
    fun marshaller(): g.a.a.i.u.n_2
  }

  companion object {
    /**
     * Returns "event", the name declared after the query keyword in QUERY_DOCUMENT, so the two
     * must change together.
     */
    val OPERATION_NAME: m_2 = object : m_2 {
        override fun name(): String = "event"
      }

    /**
     * In this raw string, ${'$'} yields a literal dollar sign, so $id reaches the document as a
     * GraphQL variable rather than a Kotlin template. trimMargin then strips each line up to and
     * including its leading bar. Every fragment the query spreads is defined in this one string:
     * EventSmall, EventMedium and EventLarge, plus Core_AdvertisementCore, Address_core and
     * Core_LinkCore, which they spread in turn.
     */
    val QUERY_DOCUMENT: String =
        """
        |query event(${'$'}id: ID!) {
        |  event(id: ${'$'}id) {
        |    __typename
        |    ...EventSmall
        |    ...EventMedium
        |    ...EventLarge
        |  }
        |}
        |fragment EventSmall on Core_Event {
        |  __typename
        |  id
        |  name
        |  isMain
        |  isTeamOnly
        |  pictures {
        |    __typename
        |    extraSmall
        |    small
        |  }
        |}
        |fragment EventMedium on Core_Event {
        |  __typename
        |  id
        |  name
        |  description
        |  location
        |  startsAt
        |  endsAt
        |  customId
        |  feedsTime
        |  isMain
        |  isTeamOnly
        |  isAccessLocked
        |  lockDate
        |  pictures {
        |    __typename
        |    regular
        |    large
        |  }
        |  status {
        |    __typename
        |    isAdmin
        |    isAttending
        |  }
        |  dataJson
        |  twitterUrl
        |  facebookUrl
        |}
        |fragment EventLarge on Core_Event {
        |  __typename
        |  id
        |  participantManagerId
        |  featuredExhibitors {
        |    __typename
        |    id
        |    name
        |    categories
        |    shortDescription
        |    employees {
        |      __typename
        |      picture
        |      id
        |      firstName
        |      lastName
        |      positionTitle
        |    }
        |    pictures {
        |      __typename
        |      large
        |      extraSmall
        |    }
        |    address {
        |      __typename
        |      ...Address_core
        |    }
        |    myAgendas {
        |      __typename
        |      hasGroup
        |    }
        |    stand
        |  }
        |  advertisements {
        |    __typename
        |    backgroundLarge
        |    backgroundSmall
        |    position
        |    content {
        |      __typename
        |      ...Core_AdvertisementCore
        |    }
        |  }
        |  showAdvertisement
        |  configuration {
        |    __typename
        |    primaryColor
        |    buttonsColor
        |    textColor
        |  }
        |  participantPickupServiceUrl
        |}
        |fragment Core_AdvertisementCore on Core_Advertisement {
        |  __typename
        |  ... on Core_Banner {
        |    id
        |    title
        |    description
        |    type
        |    pictures {
        |      __typename
        |      small
        |    }
        |    link {
        |      __typename
        |      ...Core_LinkCore
        |    }
        |  }
        |  ... on Core_AdvertisementText {
        |    id
        |    title
        |    description
        |    type
        |  }
        |}
        |fragment Address_core on Core_Address {
        |  __typename
        |  address
        |  lat
        |  lng
        |}
        |fragment Core_LinkCore on Core_Link {
        |  __typename
        |  id
        |  type
        |  uri
        |  ... on Core_EventLink {
        |    id
        |  }
        |  ... on Core_ExhibitorLink {
        |    id
        |  }
        |  ... on Core_ProductLink {
        |    id
        |  }
        |  ... on Core_AgendaLink {
        |    id
        |  }
        |  ... on Core_ParticipantLink {
        |    id
        |  }
        |}
        """.trimMargin()
  }
}
