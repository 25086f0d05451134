/*
 * Maps the PublicUserInfo GraphQL fragment onto a tree of data classes: lists of social networks,
 * phone numbers and exhibitors, plus three optional nested objects that each read and write their
 * own fields. Reading starts at the companion invoke, which hands each sub-object to the matching
 * nested invoke. Writing starts at marshaller, which delegates to each child's marshaller.
 * Selections that spread another fragment keep it in a Fragments holder that reads from and writes
 * to the same object level as its parent. Every class indexes its own private RESPONSE_FIELDS, so
 * field order must match between read and write.
 */
package com.dravono.apps.android.coreapi.fragment

import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.dravono.apps.android.coreapi.type.Core_SocialNetworkEnum

/**
 * A user's public profile details: social networks, phone numbers, exhibitor teams, whether meetings
 * can be booked, and the team member and common connection counts.
 */
data class PublicUserInfo(
  val __typename: String = "Core_PublicUserInterface",
  val socialNetworks: List<SocialNetwork>,
  val phoneNumbers: List<PhoneNumber>,
  val exhibitorList: List<ExhibitorList?>?,
  val meetingFeatureAvailable: MeetingFeatureAvailable?,
  val teamMembers: TeamMembers?,
  val commonConnections: CommonConnections?
) {
  /**
   * Fields are written in the order declared in RESPONSE_FIELDS. Lists go through the named list
   * writer objects, and nested objects through their own marshallers.
   */
  fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
    writer.writeString(RESPONSE_FIELDS[0], this@PublicUserInfo.__typename)
    writer.writeList(RESPONSE_FIELDS[1], this@PublicUserInfo.socialNetworks, SocialNetworksListWriter)
    writer.writeList(RESPONSE_FIELDS[2], this@PublicUserInfo.phoneNumbers, PhoneNumbersListWriter)
    writer.writeList(RESPONSE_FIELDS[3], this@PublicUserInfo.exhibitorList, ExhibitorListsListWriter)
    // For the three nullable objects, a null property gives a null marshaller, which is passed on
    // so the field is written as null.
    writer.writeObject(RESPONSE_FIELDS[4], this@PublicUserInfo.meetingFeatureAvailable?.marshaller())
    writer.writeObject(RESPONSE_FIELDS[5], this@PublicUserInfo.teamMembers?.marshaller())
    writer.writeObject(RESPONSE_FIELDS[6], this@PublicUserInfo.commonConnections?.marshaller())
  }

  data class SocialNetwork(
    val __typename: String = "Core_SocialNetwork",
    val type: Core_SocialNetworkEnum?,
    val profile: String?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@SocialNetwork.__typename)
      // A null type is written as null; otherwise the enum goes out as its rawValue string.
      writer.writeString(RESPONSE_FIELDS[1], this@SocialNetwork.type?.rawValue)
      writer.writeString(RESPONSE_FIELDS[2], this@SocialNetwork.profile)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forEnum("type", "type", null, true, null),
          ResponseField.forString("profile", "profile", null, true, null)
      )

      /**
       * The type string goes to safeValueOf only when it is present, so a missing type stays null
       * and never reaches the enum lookup.
       */
      operator fun invoke(reader: ResponseReader): SocialNetwork = reader.run {
        SocialNetwork(
          __typename = readString(RESPONSE_FIELDS[0])!!,
          type = readString(RESPONSE_FIELDS[1])?.let { Core_SocialNetworkEnum.safeValueOf(it) },
          profile = readString(RESPONSE_FIELDS[2])
        )
      }
    }
  }

  /**
   * One entry of the phoneNumbers list; only formattedNumber is selected, and it may be null.
   */
  data class PhoneNumber(
    val __typename: String = "Core_PhoneNumber",
    val formattedNumber: String?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@PhoneNumber.__typename)
      writer.writeString(RESPONSE_FIELDS[1], this@PhoneNumber.formattedNumber)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forString("formattedNumber", "formattedNumber", null, true, null)
      )

      operator fun invoke(reader: ResponseReader): PhoneNumber = reader.run {
        PhoneNumber(
          __typename = readString(RESPONSE_FIELDS[0])!!,
          formattedNumber = readString(RESPONSE_FIELDS[1])
        )
      }
    }
  }

  /**
   * One exhibitor entry. Apart from __typename, its data lives entirely in the BasicExhibitorInfo
   * fragment held by Fragments.
   */
  data class ExhibitorList(
    val __typename: String = "Core_Exhibitor",
    val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@ExhibitorList.__typename)
      // The fragment's marshaller runs on the same writer rather than under a separate field, so
      // its fields land beside __typename in the one exhibitor object.
      this@ExhibitorList.fragments.marshaller().marshal(writer)
    }

    data class Fragments(
      val basicExhibitorInfo: BasicExhibitorInfo
    ) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
        writer.writeFragment(this@Fragments.basicExhibitorInfo.marshaller())
      }

      companion object {
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
            ResponseField.forFragment("__typename", "__typename", null)
        )

        /**
         * readFragment builds BasicExhibitorInfo from the current reader. The !! throws
         * NullPointerException if no fragment comes back, so a holder never exists without it.
         */
        operator fun invoke(reader: ResponseReader): Fragments = reader.run {
          Fragments(
            basicExhibitorInfo = readFragment<BasicExhibitorInfo>(RESPONSE_FIELDS[0]) { reader -> BasicExhibitorInfo.invoke(reader) }!!
          )
        }
      }
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null)
      )

      /**
       * Fragments.invoke gets the same reader, not a child reader, because the fragment's fields
       * sit at the same level as __typename in the response object.
       */
      operator fun invoke(reader: ResponseReader): ExhibitorList = reader.run {
        ExhibitorList(
          __typename = readString(RESPONSE_FIELDS[0])!!,
          fragments = Fragments.invoke(reader)
        )
      }
    }
  }

  data class MeetingFeatureAvailable(
    val __typename: String = "Core_MeetingFeatureAvailable",
    val available: Boolean
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@MeetingFeatureAvailable.__typename)
      writer.writeBoolean(RESPONSE_FIELDS[1], this@MeetingFeatureAvailable.available)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forBoolean("available", "available", null, false, null)
      )

      /**
       * available is a non-null Boolean, so a null value from the response fails at !! with
       * NullPointerException rather than becoming false.
       */
      operator fun invoke(reader: ResponseReader): MeetingFeatureAvailable = reader.run {
        MeetingFeatureAvailable(
          __typename = readString(RESPONSE_FIELDS[0])!!,
          available = readBoolean(RESPONSE_FIELDS[1])!!
        )
      }
    }
  }

  /**
   * Connection object for team members; only its pageInfo is selected, and pageInfo is required.
   */
  data class TeamMembers(
    val __typename: String = "Core_UserConnection",
    val pageInfo: PageInfo
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@TeamMembers.__typename)
      // pageInfo is non-null here, so a marshaller is always supplied and the field is never
      // written as null.
      writer.writeObject(RESPONSE_FIELDS[1], this@TeamMembers.pageInfo.marshaller())
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forObject("pageInfo", "pageInfo", null, false, null)
      )

      /**
       * A missing pageInfo throws at !!, in line with the non-optional flag on its field entry.
       */
      operator fun invoke(reader: ResponseReader): TeamMembers = reader.run {
        TeamMembers(
          __typename = readString(RESPONSE_FIELDS[0])!!,
          pageInfo = readObject<PageInfo>(RESPONSE_FIELDS[1]) { reader -> PageInfo.invoke(reader) }!!
        )
      }
    }
  }

  /**
   * This nested PageInfo shadows the top-level PageInfo fragment class inside PublicUserInfo. That
   * is why Fragments below names the fragment by its full package path; without the qualifier, the
   * property would refer to this wrapper instead.
   */
  data class PageInfo(
    val __typename: String = "Core_PageInfoType",
    val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@PageInfo.__typename)
      this@PageInfo.fragments.marshaller().marshal(writer)
    }

    data class Fragments(
      val pageInfo: com.dravono.apps.android.coreapi.fragment.PageInfo
    ) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
        writer.writeFragment(this@Fragments.pageInfo.marshaller())
      }

      companion object {
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
            ResponseField.forFragment("__typename", "__typename", null)
        )

        operator fun invoke(reader: ResponseReader): Fragments = reader.run {
          Fragments(
            pageInfo = readFragment<com.dravono.apps.android.coreapi.fragment.PageInfo>(RESPONSE_FIELDS[0]) { reader -> com.dravono.apps.android.coreapi.fragment.PageInfo.invoke(reader) }!!
          )
        }
      }
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null)
      )

      operator fun invoke(reader: ResponseReader): PageInfo = reader.run {
        PageInfo(
          __typename = readString(RESPONSE_FIELDS[0])!!,
          fragments = Fragments.invoke(reader)
        )
      }
    }
  }

  /**
   * Same shape as TeamMembers, but its pageInfo is typed as the separate PageInfo1 class.
   */
  data class CommonConnections(
    val __typename: String = "Core_UserConnection",
    val pageInfo: PageInfo1
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@CommonConnections.__typename)
      writer.writeObject(RESPONSE_FIELDS[1], this@CommonConnections.pageInfo.marshaller())
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forObject("pageInfo", "pageInfo", null, false, null)
      )

      /**
       * Unlike TeamMembers, pageInfo is built through the PageInfo1Reader object passed to
       * readObject instead of an inline lambda. A null result still throws at !!.
       */
      operator fun invoke(reader: ResponseReader): CommonConnections = reader.run {
        CommonConnections(
          __typename = readString(RESPONSE_FIELDS[0])!!,
          pageInfo = readObject(RESPONSE_FIELDS[1], PageInfo1Reader)!!
        )
      }
    }
  }

  /**
   * Repeats the nested PageInfo layout for commonConnections. Its Fragments also uses the fully
   * qualified fragment name, because the nested PageInfo would otherwise shadow it.
   */
  data class PageInfo1(
    val __typename: String = "Core_PageInfoType",
    val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@PageInfo1.__typename)
      this@PageInfo1.fragments.marshaller().marshal(writer)
    }

    data class Fragments(
      val pageInfo: com.dravono.apps.android.coreapi.fragment.PageInfo
    ) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
        writer.writeFragment(this@Fragments.pageInfo.marshaller())
      }

      companion object {
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
            ResponseField.forFragment("__typename", "__typename", null)
        )

        operator fun invoke(reader: ResponseReader): Fragments = reader.run {
          Fragments(
            pageInfo = readFragment<com.dravono.apps.android.coreapi.fragment.PageInfo>(RESPONSE_FIELDS[0]) { reader -> com.dravono.apps.android.coreapi.fragment.PageInfo.invoke(reader) }!!
          )
        }
      }
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null)
      )

      operator fun invoke(reader: ResponseReader): PageInfo1 = reader.run {
        PageInfo1(
          __typename = readString(RESPONSE_FIELDS[0])!!,
          fragments = Fragments.invoke(reader)
        )
      }
    }
  }

  companion object {
    /**
     * The fourth argument marks a field optional. __typename, socialNetworks and phoneNumbers are
     * required, while exhibitorList and the three objects may be null, matching the nullability of
     * the constructor properties.
     */
    private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forList("socialNetworks", "socialNetworks", null, false, null),
        ResponseField.forList("phoneNumbers", "phoneNumbers", null, false, null),
        ResponseField.forList("exhibitorList", "exhibitorList", null, true, null),
        ResponseField.forObject("meetingFeatureAvailable", "meetingFeatureAvailable", null, true, null),
        ResponseField.forObject("teamMembers", "teamMembers", null, true, null),
        ResponseField.forObject("commonConnections", "commonConnections", null, true, null)
    )

    /**
     * trimMargin strips everything up to each leading '|', leaving the query text. The spreads
     * ...BasicExhibitorInfo and ...PageInfo name other fragments and are read here through the
     * Fragments holders.
     */
    val FRAGMENT_DEFINITION: String = """
        |fragment PublicUserInfo on Core_PublicUserInterface {
        |  __typename
        |  socialNetworks {
        |    __typename
        |    type
        |    profile
        |  }
        |  phoneNumbers {
        |    __typename
        |    formattedNumber
        |  }
        |  exhibitorList {
        |    __typename
        |    ...BasicExhibitorInfo
        |  }
        |  meetingFeatureAvailable {
        |    __typename
        |    available
        |  }
        |  teamMembers {
        |    __typename
        |    pageInfo {
        |      __typename
        |      ...PageInfo
        |    }
        |  }
        |  commonConnections {
        |    __typename
        |    pageInfo {
        |      __typename
        |      ...PageInfo
        |    }
        |  }
        |}
        """.trimMargin()

    /**
     * socialNetworks and phoneNumbers go through !! and map { it!! }, so a null list or any null
     * item throws NullPointerException. exhibitorList skips both checks and keeps a null list and
     * null entries. For example, phoneNumbers [ {..}, null ] fails here, while the same shape
     * under exhibitorList gives a two-item list whose second item is null.
     */
    operator fun invoke(reader: ResponseReader): PublicUserInfo = reader.run {
      PublicUserInfo(
        __typename = readString(RESPONSE_FIELDS[0])!!,
        socialNetworks = readList<SocialNetwork>(RESPONSE_FIELDS[1]) { item -> item.readObject<SocialNetwork> { reader -> SocialNetwork.invoke(reader) } }!!.map { it!! },
        phoneNumbers = readList<PhoneNumber>(RESPONSE_FIELDS[2]) { item -> item.readObject<PhoneNumber> { reader -> PhoneNumber.invoke(reader) } }!!.map { it!! },
        exhibitorList = readList<ExhibitorList>(RESPONSE_FIELDS[3]) { item -> item.readObject<ExhibitorList> { reader -> ExhibitorList.invoke(reader) } },
        meetingFeatureAvailable = readObject<MeetingFeatureAvailable>(RESPONSE_FIELDS[4]) { reader -> MeetingFeatureAvailable.invoke(reader) },
        teamMembers = readObject<TeamMembers>(RESPONSE_FIELDS[5]) { reader -> TeamMembers.invoke(reader) },
        commonConnections = readObject<CommonConnections>(RESPONSE_FIELDS[6]) { reader -> CommonConnections.invoke(reader) }
      )
    }
  }
}
