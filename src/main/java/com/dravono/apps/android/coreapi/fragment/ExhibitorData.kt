package com.dravono.apps.android.coreapi.fragment

import com.dravono.apps.android.coreapi.type.Core_SocialNetworkEnum
import com.dravono.apps.android.coreapi.type.CustomType

import g.a.a.i.p_2
import g.a.a.i.u.m_2
import g.a.a.i.u.n_2
import g.a.a.i.u.o_2

/**
 * Mirrors FRAGMENT_DEFINITION field for field. Non-nullable properties are read with !!, so a null
 * for any of them in the response throws NullPointerException during parsing rather than producing
 * a partial object.
 */
data class ExhibitorData(
  val __typename: String = "Core_Exhibitor",
  val event: Event,
  val _id: String,
  val name: String,
  val type: String?,
  val booth: String?,
  val logoUrl: String?,
  val isBookmarked: Boolean?,
  val canTalkTo: Boolean,
  val categories: List<String>,
  val htmlDescription: String?,
  val socialNetworks: List<SocialNetwork>,
  val fields: List<Field>,
  val phoneNumbers: List<PhoneNumber>,
  val address: Address?,
  val websiteUrl: String?,
  val documents: List<Document>,
  val linkedExhibitors: List<LinkedExhibitor>,
  val groupBy: GroupBy?,
  val banner: Banner?,
  val advertisements: List<Advertisement>
) {
  /**
   * Writes fields in the same index order as RESPONSE_FIELDS. Each index here must name the same
   * field as the entry at that position in the companion array, so adding or removing a field
   * means shifting both places together.
   */
  fun marshaller(): n_2 = object: n_2 {
    override fun marshal(writer: g.a.a.i.u.p_2) {
      writer.f(ExhibitorData.RESPONSE_FIELDS[0], __typename)
      writer.c(ExhibitorData.RESPONSE_FIELDS[1], event.marshaller())
      // The cast holds only because entry 2 is built with g_4.b and CustomType.ID. Building that
      // entry any other way makes this cast, and the read in invoke, fail with ClassCastException.
      writer.b(ExhibitorData.RESPONSE_FIELDS[2] as p_2.d, _id)
      writer.f(ExhibitorData.RESPONSE_FIELDS[3], name)
      writer.f(ExhibitorData.RESPONSE_FIELDS[4], type)
      writer.f(ExhibitorData.RESPONSE_FIELDS[5], booth)
      writer.f(ExhibitorData.RESPONSE_FIELDS[6], logoUrl)
      writer.e(ExhibitorData.RESPONSE_FIELDS[7], isBookmarked)
      writer.e(ExhibitorData.RESPONSE_FIELDS[8], canTalkTo)
      // The null-safe forEach never skips anything here because categories is non-nullable. An
      // empty list gives an empty list, not a null one.
      writer.d(ExhibitorData.RESPONSE_FIELDS[9], categories, { value, listItem ->
        value?.forEach { item ->
          listItem.a(item)
        }
      })
      writer.f(ExhibitorData.RESPONSE_FIELDS[10], htmlDescription)
      writer.d(ExhibitorData.RESPONSE_FIELDS[11], socialNetworks, { value, listItem ->
        value?.forEach { item ->
          listItem.a(item.marshaller())
        }
      })
      writer.d(ExhibitorData.RESPONSE_FIELDS[12], fields, { value, listItem ->
        value?.forEach { item ->
          listItem.a(item.marshaller())
        }
      })
      writer.d(ExhibitorData.RESPONSE_FIELDS[13], phoneNumbers, { value, listItem ->
        value?.forEach { item ->
          listItem.a(item.marshaller())
        }
      })
      // address, groupBy and banner are nullable, so a null marshaller is passed straight through
      // when the value is absent.
      writer.c(ExhibitorData.RESPONSE_FIELDS[14], address?.marshaller())
      writer.f(ExhibitorData.RESPONSE_FIELDS[15], websiteUrl)
      writer.d(ExhibitorData.RESPONSE_FIELDS[16], documents, { value, listItem ->
        value?.forEach { item ->
          listItem.a(item.marshaller())
        }
      })
      writer.d(ExhibitorData.RESPONSE_FIELDS[17], linkedExhibitors, { value, listItem ->
        value?.forEach { item ->
          listItem.a(item.marshaller())
        }
      })
      writer.c(ExhibitorData.RESPONSE_FIELDS[18], groupBy?.marshaller())
      writer.c(ExhibitorData.RESPONSE_FIELDS[19], banner?.marshaller())
      writer.d(ExhibitorData.RESPONSE_FIELDS[20], advertisements, { value, listItem ->
        value?.forEach { item ->
          listItem.a(item.marshaller())
        }
      })
    }
  }

  /**
   * Implemented by AsCore_EventMapwizeView, the only type condition that View reads.
   */
  interface ViewCore_EventView {
    fun marshaller(): n_2
  }

  /**
   * asCore_EventMapwizeView is null whenever the view's __typename is not Core_EventMapwizeView.
   * __typename is still kept, so other view types survive parsing with no further data.
   */
  data class View(
    val __typename: String = "Core_EventView",
    val asCore_EventMapwizeView: AsCore_EventMapwizeView?
  ) {
    fun marshaller(): n_2 = object: n_2 {
      override fun marshal(writer: g.a.a.i.u.p_2) {
        writer.f(ExhibitorData.View.RESPONSE_FIELDS[0], __typename)
        // Writes into the same writer with no field of its own, so venueId sits next to __typename
        // rather than under a nested key.
        writer.g(asCore_EventMapwizeView?.marshaller())
      }
    }

    companion object {
      private val RESPONSE_FIELDS =
          arrayOf<p_2>(
        p_2.g_4.i("__typename", "__typename", null, false, null),
        p_2.g_4.e("__typename", "__typename", listOf(p_2.c.a.b(
            arrayOf("Core_EventMapwizeView")))))

      fun invoke(reader: o_2): View {
        // The __typename read here is required. A view without it throws before the inline part is
        // read.
        val __typename = reader.j(RESPONSE_FIELDS[0])!!
        val asCore_EventMapwizeView = reader.b<AsCore_EventMapwizeView>(RESPONSE_FIELDS[1],
            { reader: o_2 ->
          AsCore_EventMapwizeView.invoke(reader)
        })
        return ExhibitorData.View(__typename, asCore_EventMapwizeView)
      }

      fun Mapper(): m_2<View> = object: m_2<ExhibitorData.View> {
        override fun map(reader: o_2): View = ExhibitorData.View.invoke(reader)

      }
    }
  }

  data class Contents(
    val __typename: String = "Core_EventContents",
    val views: List<View>
  ) {
    fun marshaller(): n_2 = object: n_2 {
      override fun marshal(writer: g.a.a.i.u.p_2) {
        writer.f(ExhibitorData.Contents.RESPONSE_FIELDS[0], __typename)
        writer.d(ExhibitorData.Contents.RESPONSE_FIELDS[1], views, { value, listItem ->
          value?.forEach { item ->
            listItem.a(item.marshaller())
          }
        })
      }
    }

    companion object {
      private val RESPONSE_FIELDS =
          arrayOf<p_2>(
        p_2.g_4.i("__typename", "__typename", null, false, null),
        p_2.g_4.g("views", "views", null, false, null))

      fun invoke(reader: o_2): Contents {
        val __typename = reader.j(RESPONSE_FIELDS[0])!!
        // Both the list and every element must be non-null. A single null view throws inside map {
        // it!! }.
        val views = reader.k(RESPONSE_FIELDS[1], { reader ->
          reader.a { reader: o_2 ->
            View.invoke(reader = reader)
          }
        })!!.map { it!! }
        return ExhibitorData.Contents(__typename, views)
      }

      fun Mapper(): m_2<Contents> = object: m_2<ExhibitorData.Contents> {
        override fun map(reader: o_2): ExhibitorData.Contents = ExhibitorData.Contents.invoke(reader)

      }
    }
  }

  /**
   * The EventBasicInfo fragment fields are read from the same reader as contents and stored in
   * Fragments, not in a nested object.
   */
  data class Event(
    val __typename: String = "Core_Event",
    val contents: Contents,
    val fragments: Fragments
  ) {
    fun marshaller(): n_2 = object: n_2 {
      override fun marshal(writer: g.a.a.i.u.p_2) {
        writer.f(ExhibitorData.Event.RESPONSE_FIELDS[0], __typename)
        writer.c(ExhibitorData.Event.RESPONSE_FIELDS[1], contents.marshaller())
        // Fragment fields go into the same writer after contents, matching the flat
        // ...EventBasicInfo spread in FRAGMENT_DEFINITION.
        fragments.marshaller().marshal(writer)
      }
    }

    data class Fragments(
      val eventBasicInfo: EventBasicInfo
    ) {
      fun marshaller(): n_2 = object: n_2 {
        override fun marshal(writer: g.a.a.i.u.p_2) {
          writer.g(eventBasicInfo.marshaller())
        }
      }

      companion object {
        private val RESPONSE_FIELDS =
            arrayOf<p_2>(
          p_2.g_4.e("__typename", "__typename", null))

        fun invoke(reader: o_2): Fragments {
          // The !! makes the EventBasicInfo fragment mandatory. If the reader returns null for it,
          // Event parsing throws.
          val eventBasicInfo = reader.b<EventBasicInfo>(RESPONSE_FIELDS[0]) { reader: o_2 ->
            EventBasicInfo.invoke(reader)
          }!!
          return ExhibitorData.Event.Fragments(eventBasicInfo)
        }

        fun Mapper(): m_2<Fragments> = object: m_2<ExhibitorData.Event.Fragments> {
          override fun map(reader: o_2): ExhibitorData.Event.Fragments = ExhibitorData.Event.Fragments.invoke(reader)

        }
      }
    }

    companion object {
      private val RESPONSE_FIELDS =
          arrayOf<p_2>(
        p_2.g_4.i("__typename", "__typename", null, false, null),
        p_2.g_4.h("contents", "contents", null, false, null),
        p_2.g_4.i("__typename", "__typename", null, false, null))

      fun invoke(reader: o_2): Event {
        val __typename = reader.j(RESPONSE_FIELDS[0])!!
        // contents is declared non-nullable (false in RESPONSE_FIELDS[1]), so a null value throws
        // here.
        val contents = reader.d<Contents>(RESPONSE_FIELDS[1]) { reader:o_2 ->
          Contents.invoke(reader = reader)
        }!!
        // Reads the fragment from the same reader, after contents, instead of through a nested
        // field.
        val fragments = Fragments.invoke(reader)
        return ExhibitorData.Event(__typename, contents, fragments)
      }

      fun Mapper(): m_2<Event> = object: m_2<ExhibitorData.Event> {
        override fun map(reader: o_2): ExhibitorData.Event = ExhibitorData.Event.invoke(reader)

      }
    }
  }

  /**
   * type stays null both when the response has no type and when it is null. Unrecognised strings
   * are handled by Core_SocialNetworkEnum.safeValueOf, not by this class.
   */
  data class SocialNetwork(
    val __typename: String = "Core_SocialNetwork",
    val type: Core_SocialNetworkEnum?,
    val profile: String?
  ) {
    fun marshaller(): n_2 = object: n_2 {
      override fun marshal(writer: g.a.a.i.u.p_2) {
        writer.f(ExhibitorData.SocialNetwork.RESPONSE_FIELDS[0], __typename)
        // rawValue writes the enum back as its string form, the same form that invoke passes to
        // safeValueOf.
        writer.f(ExhibitorData.SocialNetwork.RESPONSE_FIELDS[1], type?.rawValue)
        writer.f(ExhibitorData.SocialNetwork.RESPONSE_FIELDS[2], profile)
      }
    }

    companion object {
      private val RESPONSE_FIELDS =
          arrayOf<p_2>(
        p_2.g_4.i("__typename", "__typename", null, false, null),
        p_2.g_4.d("type", "type", null, true, null),
        p_2.g_4.i("profile", "profile", null, true, null))

      fun invoke(reader: o_2): SocialNetwork {
        val __typename = reader.j(RESPONSE_FIELDS[0])!!
        // The ?.let skips safeValueOf for a null value, so a missing type never reaches the enum
        // lookup.
        val type = reader.j(RESPONSE_FIELDS[1])?.let { Core_SocialNetworkEnum.safeValueOf(it) }
        val profile = reader.j(RESPONSE_FIELDS[2])
        return ExhibitorData.SocialNetwork(__typename, type, profile)
      }

      fun Mapper(): m_2<SocialNetwork> = object: m_2<ExhibitorData.SocialNetwork> {
        override fun map(reader: o_2): ExhibitorData.SocialNetwork = ExhibitorData.SocialNetwork.invoke(reader)

      }
    }
  }

  /**
   * Holds only __typename plus the FieldUnion fragment. Concrete field data lives inside
   * FieldUnion.
   */
  data class Field(
    val __typename: String = "Core_FieldUnion",
    val fragments: Fragments
  ) {
    fun marshaller(): n_2 = object: n_2 {
      override fun marshal(writer: g.a.a.i.u.p_2) {
        writer.f(ExhibitorData.Field.RESPONSE_FIELDS[0], __typename)
        fragments.marshaller().marshal(writer)
      }
    }

    data class Fragments(
      val fieldUnion: FieldUnion
    ) {
      fun marshaller(): n_2 = object: n_2 {
        override fun marshal(writer: g.a.a.i.u.p_2) {
          writer.g(fieldUnion.marshaller())
        }
      }

      companion object {
        private val RESPONSE_FIELDS =
            arrayOf<p_2>(
          p_2.g_4.e("__typename", "__typename", null))

        fun invoke(reader: o_2): Fragments {
          // The !! makes FieldUnion mandatory for every entry in fields. One entry where it is
          // absent fails the whole ExhibitorData parse.
          val fieldUnion = reader.b<FieldUnion>(RESPONSE_FIELDS[0]) { reader: o_2 ->
            FieldUnion.invoke(reader)
          }!!
          return ExhibitorData.Field.Fragments(fieldUnion)
        }

        fun Mapper(): m_2<Fragments> = object: m_2<ExhibitorData.Field.Fragments> {
          override fun map(reader: o_2): ExhibitorData.Field.Fragments = ExhibitorData.Field.Fragments.invoke(reader)

        }
      }
    }

    companion object {
      private val RESPONSE_FIELDS =
          arrayOf<p_2>(
        p_2.g_4.i("__typename", "__typename", null, false, null),
        p_2.g_4.i("__typename", "__typename", null, false, null))

      fun invoke(reader: o_2): Field {
        val __typename = reader.j(RESPONSE_FIELDS[0])!!
        val fragments = Fragments.invoke(reader)
        return ExhibitorData.Field(__typename, fragments)
      }

      fun Mapper(): m_2<Field> = object: m_2<ExhibitorData.Field> {
        override fun map(reader: o_2): ExhibitorData.Field = ExhibitorData.Field.invoke(reader)

      }
    }
  }

  /**
   * formattedNumber is nullable (true in RESPONSE_FIELDS[1]), so a phone entry can carry only its
   * __typename.
   */
  data class PhoneNumber(
    val __typename: String = "Core_PhoneNumber",
    val formattedNumber: String?
  ) {
    fun marshaller(): n_2 = object: n_2 {
      override fun marshal(writer: g.a.a.i.u.p_2) {
        writer.f(ExhibitorData.PhoneNumber.RESPONSE_FIELDS[0], __typename)
        writer.f(ExhibitorData.PhoneNumber.RESPONSE_FIELDS[1], formattedNumber)
      }
    }

    companion object {
      private val RESPONSE_FIELDS =
          arrayOf<p_2>(
        p_2.g_4.i("__typename", "__typename", null, false, null),
        p_2.g_4.i("formattedNumber", "formattedNumber", null, true, null))

      fun invoke(reader: o_2): PhoneNumber {
        val __typename = reader.j(RESPONSE_FIELDS[0])!!
        val formattedNumber = reader.j(RESPONSE_FIELDS[1])
        return ExhibitorData.PhoneNumber(__typename, formattedNumber)
      }

      fun Mapper(): m_2<PhoneNumber> = object: m_2<ExhibitorData.PhoneNumber> {
        override fun map(reader: o_2): ExhibitorData.PhoneNumber = ExhibitorData.PhoneNumber.invoke(reader)

      }
    }
  }

  /**
   * Nested Address shares its simple name with the top-level fragment class. The Fragments holder
   * therefore uses the fully qualified name to reach the fragment and not itself.
   */
  data class Address(
    val __typename: String = "Core_Address",
    val fragments: Fragments
  ) {
    fun marshaller(): n_2 = object: n_2 {
      override fun marshal(writer: g.a.a.i.u.p_2) {
        writer.f(ExhibitorData.Address.RESPONSE_FIELDS[0], __typename)
        fragments.marshaller().marshal(writer)
      }
    }

    data class Fragments(
      val address: com.dravono.apps.android.coreapi.fragment.Address
    ) {
      fun marshaller(): n_2 = object: n_2 {
        override fun marshal(writer: g.a.a.i.u.p_2) {
          writer.g(address.marshaller())
        }
      }

      companion object {
        private val RESPONSE_FIELDS =
            arrayOf<p_2>(
          p_2.g_4.e("__typename", "__typename", null))

        fun invoke(reader: o_2): Fragments {
          // Fully qualified so it resolves to the top-level Address fragment, not
          // ExhibitorData.Address.
          val address = reader.b<com.dravono.apps.android.coreapi.fragment.Address>(RESPONSE_FIELDS[0]) { reader: o_2 ->
            com.dravono.apps.android.coreapi.fragment.Address.invoke(reader)
          }!!
          return ExhibitorData.Address.Fragments(address)
        }

        fun Mapper(): m_2<Fragments> = object: m_2<ExhibitorData.Address.Fragments> {
          override fun map(reader: o_2): ExhibitorData.Address.Fragments = ExhibitorData.Address.Fragments.invoke(reader)

        }
      }
    }

    companion object {
      private val RESPONSE_FIELDS =
          arrayOf<p_2>(
        p_2.g_4.i("__typename", "__typename", null, false, null),
        p_2.g_4.i("__typename", "__typename", null, false, null))

      fun invoke(reader: o_2): Address {
        val __typename = reader.j(RESPONSE_FIELDS[0])!!
        val fragments = Fragments.invoke(reader)
        return ExhibitorData.Address(__typename, fragments)
      }

      fun Mapper(): m_2<Address> = object: m_2<ExhibitorData.Address> {
        override fun map(reader: o_2): ExhibitorData.Address = ExhibitorData.Address.invoke(reader)

      }
    }
  }

  /**
   * Same pattern as Address. The full package name separates the fragment Document from this
   * wrapper.
   */
  data class Document(
    val __typename: String = "Core_Document",
    val fragments: Fragments
  ) {
    fun marshaller(): n_2 = object: n_2 {
      override fun marshal(writer: g.a.a.i.u.p_2) {
        writer.f(ExhibitorData.Document.RESPONSE_FIELDS[0], __typename)
        fragments.marshaller().marshal(writer)
      }
    }

    data class Fragments(
      val document: com.dravono.apps.android.coreapi.fragment.Document
    ) {
      fun marshaller(): n_2 = object: n_2 {
        override fun marshal(writer: g.a.a.i.u.p_2) {
          writer.g(document.marshaller())
        }
      }

      companion object {
        private val RESPONSE_FIELDS =
            arrayOf<p_2>(
          p_2.g_4.e("__typename", "__typename", null))

        fun invoke(reader: o_2): Fragments {
          val document = reader.b<com.dravono.apps.android.coreapi.fragment.Document>(RESPONSE_FIELDS[0]) { reader: o_2 ->
            com.dravono.apps.android.coreapi.fragment.Document.invoke(reader)
          }!!
          return ExhibitorData.Document.Fragments(document)
        }

        fun Mapper(): m_2<Fragments> = object: m_2<ExhibitorData.Document.Fragments> {
          override fun map(reader: o_2): ExhibitorData.Document.Fragments = ExhibitorData.Document.Fragments.invoke(reader)

        }
      }
    }

    companion object {
      private val RESPONSE_FIELDS =
          arrayOf<p_2>(
        p_2.g_4.i("__typename", "__typename", null, false, null),
        p_2.g_4.i("__typename", "__typename", null, false, null))

      fun invoke(reader: o_2): Document {
        val __typename = reader.j(RESPONSE_FIELDS[0])!!
        val fragments = Fragments.invoke(reader)
        return ExhibitorData.Document(__typename, fragments)
      }

      fun Mapper(): m_2<Document> = object: m_2<ExhibitorData.Document> {
        override fun map(reader: o_2): ExhibitorData.Document = ExhibitorData.Document.invoke(reader)

      }
    }
  }

  /**
   * Default typename is Core_Exhibitor, like the outer class, because linked exhibitors are
   * exhibitors read through the BasicExhibitorInfo fragment.
   */
  data class LinkedExhibitor(
    val __typename: String = "Core_Exhibitor",
    val fragments: Fragments
  ) {
    fun marshaller(): n_2 = object: n_2 {
      override fun marshal(writer: g.a.a.i.u.p_2) {
        writer.f(ExhibitorData.LinkedExhibitor.RESPONSE_FIELDS[0], __typename)
        fragments.marshaller().marshal(writer)
      }
    }

    data class Fragments(
      val basicExhibitorInfo: BasicExhibitorInfo
    ) {
      fun marshaller(): n_2 = object: n_2 {
        override fun marshal(writer: g.a.a.i.u.p_2) {
          writer.g(basicExhibitorInfo.marshaller())
        }
      }

      companion object {
        private val RESPONSE_FIELDS =
            arrayOf<p_2>(
          p_2.g_4.e("__typename", "__typename", null))

        fun invoke(reader: o_2): Fragments {
          val basicExhibitorInfo = reader.b<BasicExhibitorInfo>(RESPONSE_FIELDS[0]) { reader: o_2 ->
            BasicExhibitorInfo.invoke(reader)
          }!!
          return ExhibitorData.LinkedExhibitor.Fragments(basicExhibitorInfo)
        }

        fun Mapper(): m_2<Fragments> = object: m_2<ExhibitorData.LinkedExhibitor.Fragments> {
          override fun map(reader: o_2): ExhibitorData.LinkedExhibitor.Fragments = ExhibitorData.LinkedExhibitor.Fragments.invoke(reader)

        }
      }
    }

    companion object {
      private val RESPONSE_FIELDS =
          arrayOf<p_2>(
        p_2.g_4.i("__typename", "__typename", null, false, null),
        p_2.g_4.i("__typename", "__typename", null, false, null))

      fun invoke(reader: o_2): LinkedExhibitor {
        val __typename = reader.j(RESPONSE_FIELDS[0])!!
        val fragments = Fragments.invoke(reader)
        return ExhibitorData.LinkedExhibitor(__typename, fragments)
      }

      fun Mapper(): m_2<LinkedExhibitor> = object: m_2<ExhibitorData.LinkedExhibitor> {
        override fun map(reader: o_2): ExhibitorData.LinkedExhibitor = ExhibitorData.LinkedExhibitor.invoke(reader)

      }
    }
  }

  /**
   * name is required here (false in RESPONSE_FIELDS[1]) even though groupBy itself may be null.
   */
  data class GroupBy(
    val __typename: String = "Core_GroupByField",
    val name: String
  ) {
    fun marshaller(): n_2 = object: n_2 {
      override fun marshal(writer: g.a.a.i.u.p_2) {
        writer.f(ExhibitorData.GroupBy.RESPONSE_FIELDS[0], __typename)
        writer.f(ExhibitorData.GroupBy.RESPONSE_FIELDS[1], name)
      }
    }

    companion object {
      private val RESPONSE_FIELDS =
          arrayOf<p_2>(
        p_2.g_4.i("__typename", "__typename", null, false, null),
        p_2.g_4.i("name", "name", null, false, null))

      fun invoke(reader: o_2): GroupBy {
        val __typename = reader.j(RESPONSE_FIELDS[0])!!
        // A groupBy object without a name throws, although the whole groupBy may be absent.
        val name = reader.j(RESPONSE_FIELDS[1])!!
        return ExhibitorData.GroupBy(__typename, name)
      }

      fun Mapper(): m_2<GroupBy> = object: m_2<ExhibitorData.GroupBy> {
        override fun map(reader: o_2): ExhibitorData.GroupBy = ExhibitorData.GroupBy.invoke(reader)

      }
    }
  }

  /**
   * Implemented by the three As*EmbeddedVideo classes that EmbeddedVideo can hold.
   */
  interface EmbeddedVideoCore_EmbeddedVideoUnion {
    fun marshaller(): n_2
  }

  /**
   * imageUrl and embeddedVideo are both optional, so a banner may hold only its __typename.
   */
  data class Banner(
    val __typename: String = "Core_Banner",
    val imageUrl: String?,
    val embeddedVideo: EmbeddedVideo?
  ) {
    fun marshaller(): n_2 = object: n_2 {
      override fun marshal(writer: g.a.a.i.u.p_2) {
        writer.f(ExhibitorData.Banner.RESPONSE_FIELDS[0], __typename)
        writer.f(ExhibitorData.Banner.RESPONSE_FIELDS[1], imageUrl)
        writer.c(ExhibitorData.Banner.RESPONSE_FIELDS[2], embeddedVideo?.marshaller())
      }
    }

    companion object {
      private val RESPONSE_FIELDS =
          arrayOf<p_2>(
        p_2.g_4.i("__typename", "__typename", null, false, null),
        p_2.g_4.i("imageUrl", "imageUrl", null, true, null),
        p_2.g_4.h("embeddedVideo", "embeddedVideo", null, true, null))

      fun invoke(reader: o_2): Banner {
        val __typename = reader.j(RESPONSE_FIELDS[0])!!
        val imageUrl = reader.j(RESPONSE_FIELDS[1])
        // No !! here. A missing embeddedVideo stays null instead of throwing.
        val embeddedVideo = reader.d<EmbeddedVideo>(RESPONSE_FIELDS[2]) { reader:o_2 ->
          EmbeddedVideo.invoke(reader = reader)
        }
        return ExhibitorData.Banner(__typename, imageUrl, embeddedVideo)
      }

      fun Mapper(): m_2<Banner> = object: m_2<ExhibitorData.Banner> {
        override fun map(reader: o_2): ExhibitorData.Banner = ExhibitorData.Banner.invoke(reader)

      }
    }
  }

  /**
   * Implemented by the two As*Redirect* classes that Advertisement can hold.
   */
  interface AdvertisementCore_AdvertisementExhibitorUnion {
    fun marshaller(): n_2
  }

  /**
   * Each as-property is read against its own type-name condition. An advertisement of another type
   * keeps its __typename with both properties null.
   */
  data class Advertisement(
    val __typename: String = "Core_AdvertisementExhibitorUnion",
    val asCore_AdvertisementExhibitorRedirectProduct: AsCore_AdvertisementExhibitorRedirectProduct?,
    val asCore_AdvertisementExhibitorRedirectUrl: AsCore_AdvertisementExhibitorRedirectUrl?
  ) {
    fun marshaller(): n_2 = object: n_2 {
      override fun marshal(writer: g.a.a.i.u.p_2) {
        writer.f(ExhibitorData.Advertisement.RESPONSE_FIELDS[0], __typename)
        // Both inline parts are written. A null one is passed through as null.
        writer.g(asCore_AdvertisementExhibitorRedirectProduct?.marshaller())
        writer.g(asCore_AdvertisementExhibitorRedirectUrl?.marshaller())
      }
    }

    companion object {
      private val RESPONSE_FIELDS =
          arrayOf<p_2>(
        p_2.g_4.i("__typename", "__typename", null, false, null),
        p_2.g_4.e("__typename", "__typename", listOf(p_2.c.a.b(
            arrayOf("Core_AdvertisementExhibitorRedirectProduct")))),
        p_2.g_4.e("__typename", "__typename", listOf(p_2.c.a.b(
            arrayOf("Core_AdvertisementExhibitorRedirectUrl")))))

      fun invoke(reader: o_2): Advertisement {
        val __typename = reader.j(RESPONSE_FIELDS[0])!!
        val asCore_AdvertisementExhibitorRedirectProduct =
            reader.b<AsCore_AdvertisementExhibitorRedirectProduct>(RESPONSE_FIELDS[1],
            { reader: o_2 ->
          AsCore_AdvertisementExhibitorRedirectProduct.invoke(reader)
        })
        val asCore_AdvertisementExhibitorRedirectUrl =
            reader.b<AsCore_AdvertisementExhibitorRedirectUrl>(RESPONSE_FIELDS[2],
            { reader: o_2 ->
          AsCore_AdvertisementExhibitorRedirectUrl.invoke(reader)
        })
        return ExhibitorData.Advertisement(__typename, asCore_AdvertisementExhibitorRedirectProduct, asCore_AdvertisementExhibitorRedirectUrl)
      }

      fun Mapper(): m_2<Advertisement> = object: m_2<ExhibitorData.Advertisement> {
        override fun map(reader: o_2): ExhibitorData.Advertisement = ExhibitorData.Advertisement.invoke(reader)

      }
    }
  }

  companion object {
    /**
     * Query text sent for this fragment. Every selection here must have a matching entry in a
     * RESPONSE_FIELDS array and a property in a data class, or reads will look up fields the
     * response does not contain. The spreads ...EventBasicInfo, ...FieldUnion, ...Address,
     * ...Document, ...BasicExhibitorInfo and ...ProductBasicInfo correspond to the Fragments
     * holders that read them.
     */
    val FRAGMENT_DEFINITION: String = 
      "fragment ExhibitorData on Core_Exhibitor {\n" + 
      "  __typename\n" + 
      "  event {\n" + 
      "    __typename\n" + 
      "    ...EventBasicInfo\n" + 
      "    contents {\n" + 
      "      __typename\n" + 
      "      views {\n" + 
      "        __typename\n" + 
      "        ... on Core_EventMapwizeView {\n" + 
      "          venueId\n" + 
      "        }\n" + 
      "      }\n" + 
      "    }\n" + 
      "  }\n" + 
      "  _id\n" + 
      "  name\n" + 
      "  type\n" + 
      "  booth\n" + 
      "  logoUrl\n" + 
      "  isBookmarked\n" + 
      "  canTalkTo\n" + 
      "  categories\n" + 
      "  htmlDescription\n" + 
      "  socialNetworks {\n" + 
      "    __typename\n" + 
      "    type\n" + 
      "    profile\n" + 
      "  }\n" + 
      "  fields {\n" + 
      "    __typename\n" + 
      "    ...FieldUnion\n" + 
      "  }\n" + 
      "  phoneNumbers {\n" + 
      "    __typename\n" + 
      "    formattedNumber\n" + 
      "  }\n" + 
      "  address {\n" + 
      "    __typename\n" + 
      "    ...Address\n" + 
      "  }\n" + 
      "  websiteUrl\n" + 
      "  documents {\n" + 
      "    __typename\n" + 
      "    ...Document\n" + 
      "  }\n" + 
      "  linkedExhibitors {\n" + 
      "    __typename\n" + 
      "    ... BasicExhibitorInfo\n" + 
      "  }\n" + 
      "  groupBy {\n" + 
      "    __typename\n" + 
      "    name\n" + 
      "  }\n" + 
      "  banner {\n" + 
      "    __typename\n" + 
      "    imageUrl\n" + 
      "    embeddedVideo {\n" + 
      "      __typename\n" + 
      "      ... on Core_YoutubeEmbeddedVideo {\n" + 
      "        videoId\n" + 
      "      }\n" + 
      "      ... on Core_VimeoEmbeddedVideo {\n" + 
      "        videoId\n" + 
      "      }\n" + 
      "      ... on Core_IframeEmbeddedVideo {\n" + 
      "        iframeSource\n" + 
      "      }\n" + 
      "    }\n" + 
      "  }\n" + 
      "  advertisements {\n" + 
      "    __typename\n" + 
      "    ... on Core_AdvertisementExhibitorRedirectProduct {\n" + 
      "      id\n" + 
      "      imageUrl\n" + 
      "      product {\n" + 
      "        __typename\n" + 
      "        ...ProductBasicInfo\n" + 
      "      }\n" + 
      "    }\n" + 
      "    ... on Core_AdvertisementExhibitorRedirectUrl {\n" + 
      "      id\n" + 
      "      imageUrl\n" + 
      "      redirectUrl\n" + 
      "    }\n" + 
      "  }\n" + 
      "}"

    /**
     * Index order is relied on by marshaller and invoke, from 0 for __typename to 20 for
     * advertisements. The boolean argument marks nullability: false entries are read with !! in
     * invoke.
     */
    private val RESPONSE_FIELDS =
        arrayOf<p_2>(
      p_2.g_4.i("__typename", "__typename", null, false,
          null),
      p_2.g_4.h("event", "event", null, false, null),
      p_2.g_4.b("_id", "_id", null, false, CustomType.ID,
          null),
      p_2.g_4.i("name", "name", null, false, null),
      p_2.g_4.i("type", "type", null, true, null),
      p_2.g_4.i("booth", "booth", null, true, null),
      p_2.g_4.i("logoUrl", "logoUrl", null, true, null),
      p_2.g_4.a("isBookmarked", "isBookmarked", null, true, null),
      p_2.g_4.a("canTalkTo", "canTalkTo", null, false, null),
      p_2.g_4.g("categories", "categories", null, false, null),
      p_2.g_4.i("htmlDescription", "htmlDescription", null, true,
          null),
      p_2.g_4.g("socialNetworks", "socialNetworks", null, false, null),
      p_2.g_4.g("fields", "fields", null, false, null),
      p_2.g_4.g("phoneNumbers", "phoneNumbers", null, false, null),
      p_2.g_4.h("address", "address", null, true, null),
      p_2.g_4.i("websiteUrl", "websiteUrl", null, true, null),
      p_2.g_4.g("documents", "documents", null, false, null),
      p_2.g_4.g("linkedExhibitors", "linkedExhibitors", null, false,
          null),
      p_2.g_4.h("groupBy", "groupBy", null, true, null),
      p_2.g_4.h("banner", "banner", null, true, null),
      p_2.g_4.g("advertisements", "advertisements", null, false, null)
        )

    /**
     * Reads fields in RESPONSE_FIELDS order. Any non-null field or list element that comes back
     * null throws NullPointerException, so the call yields either a full ExhibitorData or an
     * exception.
     */
    fun invoke(reader: o_2): ExhibitorData {
      val __typename = reader.j(RESPONSE_FIELDS[0])!!
      val event = reader.d<Event>(RESPONSE_FIELDS[1]) { reader:o_2 ->
        Event.invoke(reader = reader)
      }!!
      // Same cast as in marshaller. It relies on entry 2 being the CustomType.ID field.
      val _id = reader.c<String>(RESPONSE_FIELDS[2] as p_2.d)!!
      val name = reader.j(RESPONSE_FIELDS[3])!!
      val type = reader.j(RESPONSE_FIELDS[4])
      val booth = reader.j(RESPONSE_FIELDS[5])
      val logoUrl = reader.j(RESPONSE_FIELDS[6])
      // isBookmarked is nullable and kept as null. canTalkTo on the next line is not.
      val isBookmarked = reader.h(RESPONSE_FIELDS[7])
      val canTalkTo = reader.h(RESPONSE_FIELDS[8])!!
      // An empty categories list is accepted. A null list or a null string inside it throws.
      val categories =
          reader.k(RESPONSE_FIELDS[9], { reader ->
        reader.a()
          })!!.map { it!! }
      val htmlDescription = reader.j(RESPONSE_FIELDS[10])
      val socialNetworks = reader.k(RESPONSE_FIELDS[11], { reader ->
        reader.a { reader: o_2 ->
          SocialNetwork.invoke(reader = reader)
        }
          })!!.map { it!! }
      val fields = reader.k(RESPONSE_FIELDS[12], { reader ->
        reader.a { reader: o_2 ->
          Field.invoke(reader = reader)
        }
          })!!.map { it!! }
      val phoneNumbers = reader.k(RESPONSE_FIELDS[13], { reader ->
        reader.a { reader: o_2 ->
          PhoneNumber.invoke(reader = reader)
        }
          })!!.map { it!! }
      // address, groupBy and banner are optional. Each stays null when absent rather than failing
      // the parse.
      val address = reader.d<Address>(RESPONSE_FIELDS[14]) { reader1 :o_2 ->
        Address.invoke(reader = reader1)
      }
      val websiteUrl = reader.j(RESPONSE_FIELDS[15])
      val documents = reader.k(RESPONSE_FIELDS[16], { reader ->
        reader.a { reader: o_2 ->
          Document.invoke(reader = reader)
        }
          })!!.map { it!! }
      val linkedExhibitors = reader.k(RESPONSE_FIELDS[17], { reader ->
        reader.a { reader: o_2 ->
          LinkedExhibitor.invoke(reader = reader)
        }
          })!!.map { it!! }
      val groupBy =
          reader.d<GroupBy>(RESPONSE_FIELDS[18]) { reader1:o_2 ->
        GroupBy.invoke(reader = reader1)
      }
      val banner =
          reader.d<Banner>(RESPONSE_FIELDS[19]) { reader1:o_2 -> Banner.invoke(reader = reader1) }
      val advertisements = reader.k(RESPONSE_FIELDS[20], { reader ->
        reader.a { reader: o_2 ->
          Advertisement.invoke(reader = reader)
        }
          })!!.map { it!! }
      return ExhibitorData(__typename, event, _id, name, type, booth, logoUrl,
          isBookmarked, canTalkTo, categories, htmlDescription, socialNetworks, fields, phoneNumbers,
          address, websiteUrl, documents, linkedExhibitors, groupBy, banner, advertisements)
    }

    fun Mapper(): m_2<ExhibitorData> = object: m_2<ExhibitorData> {
      override fun map(reader: o_2):
          ExhibitorData = ExhibitorData.invoke(reader)

    }
  }

  /**
   * venueId uses CustomType.ID, which is why marshal and invoke cast RESPONSE_FIELDS[1] to p_2.d.
   */
  data class AsCore_EventMapwizeView(
    val __typename: String = "Core_EventMapwizeView",
    val venueId: String
  ): ViewCore_EventView {
    override fun marshaller(): n_2 = object: n_2 {
      override fun marshal(writer: g.a.a.i.u.p_2) {
        writer.f(ExhibitorData.AsCore_EventMapwizeView.RESPONSE_FIELDS[0], __typename)
        writer.b(ExhibitorData.AsCore_EventMapwizeView.RESPONSE_FIELDS[1] as p_2.d, venueId)
      }
    }

    companion object {
      private val RESPONSE_FIELDS =
          arrayOf<p_2>(
        p_2.g_4.i("__typename", "__typename", null, false, null),
        p_2.g_4.b("venueId", "venueId", null, false, CustomType.ID,
            null))

      fun invoke(reader: o_2): AsCore_EventMapwizeView {
        val __typename = reader.j(RESPONSE_FIELDS[0])!!
        val venueId = reader.c<String>(RESPONSE_FIELDS[1] as p_2.d)!!
        return ExhibitorData.AsCore_EventMapwizeView(__typename, venueId)
      }

      fun Mapper(): m_2<AsCore_EventMapwizeView> = object: m_2<ExhibitorData.AsCore_EventMapwizeView> {
        override fun map(reader: o_2): ExhibitorData.AsCore_EventMapwizeView = ExhibitorData.AsCore_EventMapwizeView.invoke(reader)

      }
    }
  }

  /**
   * videoId is read as CustomType.ID and is required once the Youtube type condition matches.
   */
  data class AsCore_YoutubeEmbeddedVideo(
    val __typename: String = "Core_YoutubeEmbeddedVideo",
    val videoId: String
  ): EmbeddedVideoCore_EmbeddedVideoUnion {
    override fun marshaller(): n_2 = object: n_2 {
      override fun marshal(writer: g.a.a.i.u.p_2) {
        writer.f(ExhibitorData.AsCore_YoutubeEmbeddedVideo.RESPONSE_FIELDS[0], __typename)
        writer.b(ExhibitorData.AsCore_YoutubeEmbeddedVideo.RESPONSE_FIELDS[1] as p_2.d, videoId)
      }
    }

    companion object {
      private val RESPONSE_FIELDS =
          arrayOf<p_2>(
        p_2.g_4.i("__typename", "__typename", null, false, null),
        p_2.g_4.b("videoId", "videoId", null, false, CustomType.ID,
            null))

      fun invoke(reader: o_2): AsCore_YoutubeEmbeddedVideo {
        val __typename = reader.j(RESPONSE_FIELDS[0])!!
        val videoId = reader.c<String>(RESPONSE_FIELDS[1] as p_2.d)!!
        return ExhibitorData.AsCore_YoutubeEmbeddedVideo(__typename, videoId)
      }

      fun Mapper(): m_2<AsCore_YoutubeEmbeddedVideo> = object: m_2<ExhibitorData.AsCore_YoutubeEmbeddedVideo> {
        override fun map(reader: o_2): ExhibitorData.AsCore_YoutubeEmbeddedVideo = ExhibitorData.AsCore_YoutubeEmbeddedVideo.invoke(reader)

      }
    }
  }

  /**
   * Same shape as the Youtube case. Only the type name in EmbeddedVideo's condition tells them
   * apart.
   */
  data class AsCore_VimeoEmbeddedVideo(
    val __typename: String = "Core_VimeoEmbeddedVideo",
    val videoId: String
  ): EmbeddedVideoCore_EmbeddedVideoUnion {
    override fun marshaller(): n_2 = object: n_2 {
      override fun marshal(writer: g.a.a.i.u.p_2) {
        writer.f(ExhibitorData.AsCore_VimeoEmbeddedVideo.RESPONSE_FIELDS[0], __typename)
        writer.b(ExhibitorData.AsCore_VimeoEmbeddedVideo.RESPONSE_FIELDS[1] as p_2.d, videoId)
      }
    }

    companion object {
      private val RESPONSE_FIELDS =
          arrayOf<p_2>(
        p_2.g_4.i("__typename", "__typename", null, false, null),
        p_2.g_4.b("videoId", "videoId", null, false, CustomType.ID,
            null))

      fun invoke(reader: o_2): AsCore_VimeoEmbeddedVideo {
        val __typename = reader.j(RESPONSE_FIELDS[0])!!
        val videoId = reader.c<String>(RESPONSE_FIELDS[1] as p_2.d)!!
        return ExhibitorData.AsCore_VimeoEmbeddedVideo(__typename, videoId)
      }

      fun Mapper(): m_2<AsCore_VimeoEmbeddedVideo> = object: m_2<ExhibitorData.AsCore_VimeoEmbeddedVideo> {
        override fun map(reader: o_2): ExhibitorData.AsCore_VimeoEmbeddedVideo = ExhibitorData.AsCore_VimeoEmbeddedVideo.invoke(reader)

      }
    }
  }

  /**
   * iframeSource is a plain required string, so no p_2.d cast is needed here.
   */
  data class AsCore_IframeEmbeddedVideo(
    val __typename: String = "Core_IframeEmbeddedVideo",
    val iframeSource: String
  ): EmbeddedVideoCore_EmbeddedVideoUnion {
    override fun marshaller(): n_2 = object: n_2 {
      override fun marshal(writer: g.a.a.i.u.p_2) {
        writer.f(ExhibitorData.AsCore_IframeEmbeddedVideo.RESPONSE_FIELDS[0], __typename)
        writer.f(ExhibitorData.AsCore_IframeEmbeddedVideo.RESPONSE_FIELDS[1], iframeSource)
      }
    }

    companion object {
      private val RESPONSE_FIELDS =
          arrayOf<p_2>(
        p_2.g_4.i("__typename", "__typename", null, false, null),
        p_2.g_4.i("iframeSource", "iframeSource", null, false, null))

      fun invoke(reader: o_2): AsCore_IframeEmbeddedVideo {
        val __typename = reader.j(RESPONSE_FIELDS[0])!!
        val iframeSource = reader.j(RESPONSE_FIELDS[1])!!
        return ExhibitorData.AsCore_IframeEmbeddedVideo(__typename, iframeSource)
      }

      fun Mapper(): m_2<AsCore_IframeEmbeddedVideo> = object: m_2<ExhibitorData.AsCore_IframeEmbeddedVideo> {
        override fun map(reader: o_2): ExhibitorData.AsCore_IframeEmbeddedVideo = ExhibitorData.AsCore_IframeEmbeddedVideo.invoke(reader)

      }
    }
  }

  /**
   * The three as-properties are read against separate type conditions. For any single response, a
   * type outside the three leaves all of them null.
   */
  data class EmbeddedVideo(
    val __typename: String = "Core_EmbeddedVideoUnion",
    val asCore_YoutubeEmbeddedVideo: AsCore_YoutubeEmbeddedVideo?,
    val asCore_VimeoEmbeddedVideo: AsCore_VimeoEmbeddedVideo?,
    val asCore_IframeEmbeddedVideo: AsCore_IframeEmbeddedVideo?
  ) {
    fun marshaller(): n_2 = object: n_2 {
      override fun marshal(writer: g.a.a.i.u.p_2) {
        writer.f(ExhibitorData.EmbeddedVideo.RESPONSE_FIELDS[0], __typename)
        writer.g(asCore_YoutubeEmbeddedVideo?.marshaller())
        writer.g(asCore_VimeoEmbeddedVideo?.marshaller())
        writer.g(asCore_IframeEmbeddedVideo?.marshaller())
      }
    }

    companion object {
      private val RESPONSE_FIELDS =
          arrayOf<p_2>(
        p_2.g_4.i("__typename", "__typename", null, false, null),
        p_2.g_4.e("__typename", "__typename", listOf(p_2.c.a.b(
            arrayOf("Core_YoutubeEmbeddedVideo")))),
        p_2.g_4.e("__typename", "__typename", listOf(p_2.c.a.b(
            arrayOf("Core_VimeoEmbeddedVideo")))),
        p_2.g_4.e("__typename", "__typename", listOf(p_2.c.a.b(
            arrayOf("Core_IframeEmbeddedVideo")))))

      fun invoke(reader: o_2): EmbeddedVideo {
        val __typename = reader.j(RESPONSE_FIELDS[0])!!
        val asCore_YoutubeEmbeddedVideo =
            reader.b<AsCore_YoutubeEmbeddedVideo>(RESPONSE_FIELDS[1],
            { reader: o_2 ->
          AsCore_YoutubeEmbeddedVideo.invoke(reader)
        })
        val asCore_VimeoEmbeddedVideo =
            reader.b<AsCore_VimeoEmbeddedVideo>(RESPONSE_FIELDS[2],
            { reader: o_2 ->
          AsCore_VimeoEmbeddedVideo.invoke(reader)
        })
        val asCore_IframeEmbeddedVideo =
            reader.b<AsCore_IframeEmbeddedVideo>(RESPONSE_FIELDS[3],
            { reader: o_2 ->
          AsCore_IframeEmbeddedVideo.invoke(reader)
        })
        return ExhibitorData.EmbeddedVideo(__typename, asCore_YoutubeEmbeddedVideo,
            asCore_VimeoEmbeddedVideo, asCore_IframeEmbeddedVideo)
      }

      fun Mapper(): m_2<EmbeddedVideo> = object: m_2<ExhibitorData.EmbeddedVideo> {
        override fun map(reader: o_2): ExhibitorData.EmbeddedVideo = ExhibitorData.EmbeddedVideo.invoke(reader)

      }
    }
  }

  /**
   * Only used as the product of AsCore_AdvertisementExhibitorRedirectProduct. Its data comes
   * entirely from ProductBasicInfo.
   */
  data class Product(
    val __typename: String = "Core_Product",
    val fragments: Fragments
  ) {
    fun marshaller(): n_2 = object: n_2 {
      override fun marshal(writer: g.a.a.i.u.p_2) {
        writer.f(ExhibitorData.Product.RESPONSE_FIELDS[0], __typename)
        fragments.marshaller().marshal(writer)
      }
    }

    data class Fragments(
      val productBasicInfo: ProductBasicInfo
    ) {
      fun marshaller(): n_2 = object: n_2 {
        override fun marshal(writer: g.a.a.i.u.p_2) {
          writer.g(productBasicInfo.marshaller())
        }
      }

      companion object {
        private val RESPONSE_FIELDS =
            arrayOf<p_2>(
          p_2.g_4.e("__typename", "__typename", null))

        fun invoke(reader: o_2): Fragments {
          // The !! makes ProductBasicInfo mandatory for every redirect-product advertisement.
          val productBasicInfo = reader.b<ProductBasicInfo>(RESPONSE_FIELDS[0]) { reader: o_2 ->
            ProductBasicInfo.invoke(reader)
          }!!
          return ExhibitorData.Product.Fragments(productBasicInfo)
        }

        fun Mapper(): m_2<Fragments> = object: m_2<ExhibitorData.Product.Fragments> {
          override fun map(reader: o_2): ExhibitorData.Product.Fragments = ExhibitorData.Product.Fragments.invoke(reader)

        }
      }
    }

    companion object {
      private val RESPONSE_FIELDS =
          arrayOf<p_2>(
        p_2.g_4.i("__typename", "__typename", null, false, null),
        p_2.g_4.i("__typename", "__typename", null, false, null))

      fun invoke(reader: o_2): Product {
        val __typename = reader.j(RESPONSE_FIELDS[0])!!
        val fragments = Fragments.invoke(reader)
        return ExhibitorData.Product(__typename, fragments)
      }

      fun Mapper(): m_2<Product> = object: m_2<ExhibitorData.Product> {
        override fun map(reader: o_2): ExhibitorData.Product = ExhibitorData.Product.invoke(reader)

      }
    }
  }

  /**
   * All four properties are required. A matching advertisement missing id, imageUrl or product
   * throws and fails the whole ExhibitorData parse.
   */
  data class AsCore_AdvertisementExhibitorRedirectProduct(
    val __typename: String = "Core_AdvertisementExhibitorRedirectProduct",
    val id: String,
    val imageUrl: String,
    val product: Product
  ): AdvertisementCore_AdvertisementExhibitorUnion {
    override fun marshaller(): n_2 = object: n_2 {
      override fun marshal(writer: g.a.a.i.u.p_2) {
        writer.f(ExhibitorData.AsCore_AdvertisementExhibitorRedirectProduct.RESPONSE_FIELDS[0], __typename)
        writer.b(ExhibitorData.AsCore_AdvertisementExhibitorRedirectProduct.RESPONSE_FIELDS[1] as p_2.d, id)
        writer.f(ExhibitorData.AsCore_AdvertisementExhibitorRedirectProduct.RESPONSE_FIELDS[2], imageUrl)
        writer.c(ExhibitorData.AsCore_AdvertisementExhibitorRedirectProduct.RESPONSE_FIELDS[3], product.marshaller())
      }
    }

    companion object {
      private val RESPONSE_FIELDS =
          arrayOf<p_2>(
        p_2.g_4.i("__typename", "__typename", null, false, null),
        p_2.g_4.b("id", "id", null, false, CustomType.ID,
            null),
        p_2.g_4.i("imageUrl", "imageUrl", null, false, null),
        p_2.g_4.h("product", "product", null, false, null))

      fun invoke(reader: o_2): AsCore_AdvertisementExhibitorRedirectProduct {
        val __typename = reader.j(RESPONSE_FIELDS[0])!!
        val id = reader.c<String>(RESPONSE_FIELDS[1] as p_2.d)!!
        val imageUrl = reader.j(RESPONSE_FIELDS[2])!!
        // product is non-nullable (false in RESPONSE_FIELDS[3]), so a null value throws here.
        val product = reader.d<Product>(RESPONSE_FIELDS[3]) { reader:o_2 ->
          Product.invoke(reader = reader)
        }!!
        return ExhibitorData.AsCore_AdvertisementExhibitorRedirectProduct(__typename, id,
            imageUrl, product)
      }

      fun Mapper(): m_2<AsCore_AdvertisementExhibitorRedirectProduct> = object: m_2<ExhibitorData.AsCore_AdvertisementExhibitorRedirectProduct> {
        override fun map(reader: o_2): ExhibitorData.AsCore_AdvertisementExhibitorRedirectProduct = ExhibitorData.AsCore_AdvertisementExhibitorRedirectProduct.invoke(reader)

      }
    }
  }

  /**
   * All properties are required, including redirectUrl. A null anywhere throws during invoke.
   */
  data class AsCore_AdvertisementExhibitorRedirectUrl(
    val __typename: String = "Core_AdvertisementExhibitorRedirectUrl",
    val id: String,
    val imageUrl: String,
    val redirectUrl: String
  ): AdvertisementCore_AdvertisementExhibitorUnion {
    override fun marshaller(): n_2 = object: n_2 {
      override fun marshal(writer: g.a.a.i.u.p_2) {
        writer.f(ExhibitorData.AsCore_AdvertisementExhibitorRedirectUrl.RESPONSE_FIELDS[0], __typename)
        writer.b(ExhibitorData.AsCore_AdvertisementExhibitorRedirectUrl.RESPONSE_FIELDS[1] as p_2.d, id)
        writer.f(ExhibitorData.AsCore_AdvertisementExhibitorRedirectUrl.RESPONSE_FIELDS[2], imageUrl)
        writer.f(ExhibitorData.AsCore_AdvertisementExhibitorRedirectUrl.RESPONSE_FIELDS[3], redirectUrl)
      }
    }

    companion object {
      private val RESPONSE_FIELDS =
          arrayOf<p_2>(
        p_2.g_4.i("__typename", "__typename", null, false, null),
        p_2.g_4.b("id", "id", null, false, CustomType.ID,
            null),
        p_2.g_4.i("imageUrl", "imageUrl", null, false, null),
        p_2.g_4.i("redirectUrl", "redirectUrl", null, false, null))

      fun invoke(reader: o_2): AsCore_AdvertisementExhibitorRedirectUrl {
        val __typename = reader.j(RESPONSE_FIELDS[0])!!
        val id = reader.c<String>(RESPONSE_FIELDS[1] as p_2.d)!!
        val imageUrl = reader.j(RESPONSE_FIELDS[2])!!
        val redirectUrl = reader.j(RESPONSE_FIELDS[3])!!
        return ExhibitorData.AsCore_AdvertisementExhibitorRedirectUrl(__typename, id, imageUrl,
            redirectUrl)
      }

      fun Mapper(): m_2<AsCore_AdvertisementExhibitorRedirectUrl> = object: m_2<ExhibitorData.AsCore_AdvertisementExhibitorRedirectUrl> {
        override fun map(reader: o_2): ExhibitorData.AsCore_AdvertisementExhibitorRedirectUrl = ExhibitorData.AsCore_AdvertisementExhibitorRedirectUrl.invoke(reader)

      }
    }
  }
}
