/*
 * Converts one exhibitor object of a GraphQL response between Apollo's
 * ResponseReader/ResponseWriter and immutable Kotlin data classes. ExhibitorData.invoke reads the
 * exhibitor's fields in the order of its RESPONSE_FIELDS table and hands each nested object to the
 * invoke of a nested class; marshaller writes the same fields back in that same index order. Every
 * nested class repeats one pattern: a private RESPONSE_FIELDS table, an invoke that reads it, a
 * Mapper that delegates to invoke, and a marshaller that writes it. Named fragments such as
 * EventBasicInfo, FieldUnion and ProductBasicInfo are kept in Fragments holders and are read from
 * the same reader as their parent object. Union-typed values (View, EmbeddedVideo, Advertisement)
 * keep one nullable property per concrete type, and each of these is filled by a type-conditioned
 * fragment read.
 */
package com.dravono.apps.android.coreapi.fragment

import com.apollographql.apollo.api.internal.ResponseWriter
import com.dravono.apps.android.coreapi.type.Core_SocialNetworkEnum
import com.dravono.apps.android.coreapi.type.CustomType

import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader

/**
 * One exhibitor, built by invoke from a response or directly by callers. Each non-null property
 * matches a RESPONSE_FIELDS entry built with optional false and forced with !! in invoke, and each
 * nullable property matches an entry built with optional true. The default __typename applies only
 * to direct construction, because invoke always passes the value it read.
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
   * Writes the properties at RESPONSE_FIELDS indices 0 through 20, in the same order invoke reads
   * them. If the table is reordered, an index here can point at another entry, and the value is
   * then written under the wrong field name. Each call returns a new anonymous marshaller that
   * captures this instance.
   */
  fun marshaller(): ResponseFieldMarshaller = object: ResponseFieldMarshaller {
    override fun marshal(writer: ResponseWriter) {
      writer.writeString(ExhibitorData.RESPONSE_FIELDS[0], __typename)
      // event is non-null, so a marshaller is always supplied. The Event marshaller writes its own
      // __typename and contents, then writes the EventBasicInfo fragment into that same nested
      // writer.
      writer.writeObject(ExhibitorData.RESPONSE_FIELDS[1], event.marshaller())
      // The cast holds only because entry 2 is built with forCustomType and CustomType.ID. Building that
      // entry any other way makes this cast, and the read in invoke, fail with ClassCastException.
      writer.writeCustom(ExhibitorData.RESPONSE_FIELDS[2] as ResponseField.CustomTypeField, _id)
      writer.writeString(ExhibitorData.RESPONSE_FIELDS[3], name)
      writer.writeString(ExhibitorData.RESPONSE_FIELDS[4], type)
      writer.writeString(ExhibitorData.RESPONSE_FIELDS[5], booth)
      writer.writeString(ExhibitorData.RESPONSE_FIELDS[6], logoUrl)
      // isBookmarked is passed on as it is, including null, because entry 7 is declared optional.
      // canTalkTo on the next line is always non-null.
      writer.writeBoolean(ExhibitorData.RESPONSE_FIELDS[7], isBookmarked)
      writer.writeBoolean(ExhibitorData.RESPONSE_FIELDS[8], canTalkTo)
      // value is the categories list passed in the same call, so the safe call never skips here.
      // Each string is written in list order, and an empty list writes an empty list, not null.
      writer.writeList(ExhibitorData.RESPONSE_FIELDS[9], categories, { value, listItem ->
        value?.forEach { item ->
          listItem.writeString(item)
        }
      })
      writer.writeString(ExhibitorData.RESPONSE_FIELDS[10], htmlDescription)
      // Each social network element supplies its own marshaller, and the list writer nests one
      // object per element. fields, phoneNumbers, documents, linkedExhibitors and advertisements
      // below follow the same shape.
      writer.writeList(ExhibitorData.RESPONSE_FIELDS[11], socialNetworks, { value, listItem ->
        value?.forEach { item ->
          listItem.writeObject(item.marshaller())
        }
      })
      // A field element writes only its __typename itself. Everything else comes from the
      // FieldUnion fragment marshaller it delegates to.
      writer.writeList(ExhibitorData.RESPONSE_FIELDS[12], fields, { value, listItem ->
        value?.forEach { item ->
          listItem.writeObject(item.marshaller())
        }
      })
      writer.writeList(ExhibitorData.RESPONSE_FIELDS[13], phoneNumbers, { value, listItem ->
        value?.forEach { item ->
          listItem.writeObject(item.marshaller())
        }
      })
      // When address is null, the safe call passes a null marshaller for entry 14, which is
      // declared optional. groupBy and banner below are handled the same way.
      writer.writeObject(ExhibitorData.RESPONSE_FIELDS[14], address?.marshaller())
      writer.writeString(ExhibitorData.RESPONSE_FIELDS[15], websiteUrl)
      writer.writeList(ExhibitorData.RESPONSE_FIELDS[16], documents, { value, listItem ->
        value?.forEach { item ->
          listItem.writeObject(item.marshaller())
        }
      })
      // Each linked exhibitor writes its __typename and then the BasicExhibitorInfo fragment. The
      // nested objects carry none of the fields of this exhibitor.
      writer.writeList(ExhibitorData.RESPONSE_FIELDS[17], linkedExhibitors, { value, listItem ->
        value?.forEach { item ->
          listItem.writeObject(item.marshaller())
        }
      })
      writer.writeObject(ExhibitorData.RESPONSE_FIELDS[18], groupBy?.marshaller())
      writer.writeObject(ExhibitorData.RESPONSE_FIELDS[19], banner?.marshaller())
      // Each advertisement writes its __typename and then whichever of its two concrete-type
      // branches is non-null.
      writer.writeList(ExhibitorData.RESPONSE_FIELDS[20], advertisements, { value, listItem ->
        value?.forEach { item ->
          listItem.writeObject(item.marshaller())
        }
      })
    }
  }

  /**
   * Shared marshaller signature for the concrete view types. Within this file only
   * AsCore_EventMapwizeView implements it.
   */
  interface ViewCore_EventView {
    fun marshaller(): ResponseFieldMarshaller
  }

  /**
   * One element of contents.views. asCore_EventMapwizeView is set only when the object's type
   * condition matched during reading; otherwise only __typename is kept.
   */
  data class View(
    val __typename: String = "Core_EventView",
    val asCore_EventMapwizeView: AsCore_EventMapwizeView?
  ) {
    fun marshaller(): ResponseFieldMarshaller = object: ResponseFieldMarshaller {
      override fun marshal(writer: ResponseWriter) {
        writer.writeString(ExhibitorData.View.RESPONSE_FIELDS[0], __typename)
        // A null branch passes a null marshaller. A present branch writes its own __typename and
        // venueId into the same writer, so __typename is written both here and by the branch.
        writer.writeFragment(asCore_EventMapwizeView?.marshaller())
      }
    }

    companion object {
      /**
       * Entry 1 reads no field of its own, so it reuses the name __typename. Its type condition
       * names the single concrete type whose extra data is read.
       */
      private val RESPONSE_FIELDS =
          arrayOf<ResponseField>(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forFragment("__typename", "__typename", listOf(ResponseField.Condition.typeCondition(
            arrayOf("Core_EventMapwizeView")))))

      /**
       * __typename is required and read first. The fragment read is then guarded by the
       * Core_EventMapwizeView condition: an object with that __typename produces a branch that
       * holds its venueId, and an object with any other __typename leaves the branch null.
       */
      fun invoke(reader: ResponseReader): View {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val asCore_EventMapwizeView = reader.readFragment<AsCore_EventMapwizeView>(RESPONSE_FIELDS[1],
            { reader: ResponseReader ->
          AsCore_EventMapwizeView.invoke(reader)
        })
        return ExhibitorData.View(__typename, asCore_EventMapwizeView)
      }

      /**
       * Returns a new ResponseFieldMapper on every call, and it only delegates to invoke. Every
       * nested class below uses the same pattern.
       */
      fun Mapper(): ResponseFieldMapper<View> = object: ResponseFieldMapper<ExhibitorData.View> {
        override fun map(reader: ResponseReader): View = ExhibitorData.View.invoke(reader)

      }
    }
  }

  /**
   * Holds the event's views. Both the contents object and its views list are required.
   */
  data class Contents(
    val __typename: String = "Core_EventContents",
    val views: List<View>
  ) {
    fun marshaller(): ResponseFieldMarshaller = object: ResponseFieldMarshaller {
      override fun marshal(writer: ResponseWriter) {
        writer.writeString(ExhibitorData.Contents.RESPONSE_FIELDS[0], __typename)
        // Each view writes a nested object holding its __typename and, when present, the Mapwize
        // branch.
        writer.writeList(ExhibitorData.Contents.RESPONSE_FIELDS[1], views, { value, listItem ->
          value?.forEach { item ->
            listItem.writeObject(item.marshaller())
          }
        })
      }
    }

    companion object {
      private val RESPONSE_FIELDS =
          arrayOf<ResponseField>(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forList("views", "views", null, false, null))

      fun invoke(reader: ResponseReader): Contents {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        // The !! rejects a missing list, and map { it!! } rejects any null element. A response
        // with views [v1, null] therefore throws NullPointerException instead of returning a list
        // with a gap, while an empty list gives an empty views list.
        val views = reader.readList(RESPONSE_FIELDS[1], { reader ->
          reader.readObject { reader: ResponseReader ->
            View.invoke(reader = reader)
          }
        })!!.map { it!! }
        return ExhibitorData.Contents(__typename, views)
      }

      fun Mapper(): ResponseFieldMapper<Contents> = object: ResponseFieldMapper<ExhibitorData.Contents> {
        override fun map(reader: ResponseReader): ExhibitorData.Contents = ExhibitorData.Contents.invoke(reader)

      }
    }
  }

  /**
   * Combines the event's own fields, __typename and contents, with the EventBasicInfo fragment
   * that Fragments holds.
   */
  data class Event(
    val __typename: String = "Core_Event",
    val contents: Contents,
    val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller = object: ResponseFieldMarshaller {
      override fun marshal(writer: ResponseWriter) {
        writer.writeString(ExhibitorData.Event.RESPONSE_FIELDS[0], __typename)
        writer.writeObject(ExhibitorData.Event.RESPONSE_FIELDS[1], contents.marshaller())
        // The fragment is written straight into this event's writer rather than as a nested
        // object, so EventBasicInfo's fields sit next to __typename and contents at the event
        // level.
        fragments.marshaller().marshal(writer)
      }
    }

    /**
     * Holder for the named fragment read on the event object. Its invoke and marshaller work on
     * the same reader and writer as Event itself.
     */
    data class Fragments(
      val eventBasicInfo: EventBasicInfo
    ) {
      fun marshaller(): ResponseFieldMarshaller = object: ResponseFieldMarshaller {
        override fun marshal(writer: ResponseWriter) {
          writer.writeFragment(eventBasicInfo.marshaller())
        }
      }

      companion object {
        /**
         * forFragment gets null conditions, so no type condition guards this read. The !! in
         * invoke then requires a non-null EventBasicInfo.
         */
        private val RESPONSE_FIELDS =
            arrayOf<ResponseField>(
          ResponseField.forFragment("__typename", "__typename", null))

        fun invoke(reader: ResponseReader): Fragments {
          // The block receives a reader for the same event object, so EventBasicInfo reads its
          // fields from the event and not from a nested object.
          val eventBasicInfo = reader.readFragment<EventBasicInfo>(RESPONSE_FIELDS[0]) { reader: ResponseReader ->
            EventBasicInfo.invoke(reader)
          }!!
          return ExhibitorData.Event.Fragments(eventBasicInfo)
        }

        fun Mapper(): ResponseFieldMapper<Fragments> = object: ResponseFieldMapper<ExhibitorData.Event.Fragments> {
          override fun map(reader: ResponseReader): ExhibitorData.Event.Fragments = ExhibitorData.Event.Fragments.invoke(reader)

        }
      }
    }

    companion object {
      private val RESPONSE_FIELDS =
          arrayOf<ResponseField>(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forObject("contents", "contents", null, false, null),
        ResponseField.forString("__typename", "__typename", null, false, null))

      /**
       * Reads __typename and then the required contents object, forced with !!. It then passes
       * this same reader to Fragments.invoke, which fills EventBasicInfo from the event object.
       * The Event is built from these three values.
       */
      fun invoke(reader: ResponseReader): Event {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val contents = reader.readObject<Contents>(RESPONSE_FIELDS[1]) { reader:ResponseReader ->
          Contents.invoke(reader = reader)
        }!!
        val fragments = Fragments.invoke(reader)
        return ExhibitorData.Event(__typename, contents, fragments)
      }

      fun Mapper(): ResponseFieldMapper<Event> = object: ResponseFieldMapper<ExhibitorData.Event> {
        override fun map(reader: ResponseReader): ExhibitorData.Event = ExhibitorData.Event.invoke(reader)

      }
    }
  }

  /**
   * Element of socialNetworks. type and profile may both be null, matching their optional entries.
   */
  data class SocialNetwork(
    val __typename: String = "Core_SocialNetwork",
    val type: Core_SocialNetworkEnum?,
    val profile: String?
  ) {
    fun marshaller(): ResponseFieldMarshaller = object: ResponseFieldMarshaller {
      override fun marshal(writer: ResponseWriter) {
        writer.writeString(ExhibitorData.SocialNetwork.RESPONSE_FIELDS[0], __typename)
        // The enum is written as its rawValue string. A null type writes null.
        writer.writeString(ExhibitorData.SocialNetwork.RESPONSE_FIELDS[1], type?.rawValue)
        writer.writeString(ExhibitorData.SocialNetwork.RESPONSE_FIELDS[2], profile)
      }
    }

    companion object {
      private val RESPONSE_FIELDS =
          arrayOf<ResponseField>(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forEnum("type", "type", null, true, null),
        ResponseField.forString("profile", "profile", null, true, null))

      fun invoke(reader: ResponseReader): SocialNetwork {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        // Entry 1 is declared with forEnum but is read as a string. A non-null string is converted
        // with Core_SocialNetworkEnum.safeValueOf; a null string stays null, and the conversion is
        // not called.
        val type = reader.readString(RESPONSE_FIELDS[1])?.let { Core_SocialNetworkEnum.safeValueOf(it) }
        val profile = reader.readString(RESPONSE_FIELDS[2])
        return ExhibitorData.SocialNetwork(__typename, type, profile)
      }

      fun Mapper(): ResponseFieldMapper<SocialNetwork> = object: ResponseFieldMapper<ExhibitorData.SocialNetwork> {
        override fun map(reader: ResponseReader): ExhibitorData.SocialNetwork = ExhibitorData.SocialNetwork.invoke(reader)

      }
    }
  }

  /**
   * Element of the fields list. Apart from __typename, all of its content comes from the
   * FieldUnion named fragment.
   */
  data class Field(
    val __typename: String = "Core_FieldUnion",
    val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller = object: ResponseFieldMarshaller {
      override fun marshal(writer: ResponseWriter) {
        writer.writeString(ExhibitorData.Field.RESPONSE_FIELDS[0], __typename)
        fragments.marshaller().marshal(writer)
      }
    }

    /**
     * Holds the FieldUnion fragment. invoke forces it non-null with !!, so a field element without
     * it fails to read.
     */
    data class Fragments(
      val fieldUnion: FieldUnion
    ) {
      fun marshaller(): ResponseFieldMarshaller = object: ResponseFieldMarshaller {
        override fun marshal(writer: ResponseWriter) {
          writer.writeFragment(fieldUnion.marshaller())
        }
      }

      companion object {
        private val RESPONSE_FIELDS =
            arrayOf<ResponseField>(
          ResponseField.forFragment("__typename", "__typename", null))

        fun invoke(reader: ResponseReader): Fragments {
          val fieldUnion = reader.readFragment<FieldUnion>(RESPONSE_FIELDS[0]) { reader: ResponseReader ->
            FieldUnion.invoke(reader)
          }!!
          return ExhibitorData.Field.Fragments(fieldUnion)
        }

        fun Mapper(): ResponseFieldMapper<Fragments> = object: ResponseFieldMapper<ExhibitorData.Field.Fragments> {
          override fun map(reader: ResponseReader): ExhibitorData.Field.Fragments = ExhibitorData.Field.Fragments.invoke(reader)

        }
      }
    }

    companion object {
      private val RESPONSE_FIELDS =
          arrayOf<ResponseField>(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("__typename", "__typename", null, false, null))

      /**
       * Reads __typename, then gives this same reader to Fragments.invoke so FieldUnion is read
       * from the same element object.
       */
      fun invoke(reader: ResponseReader): Field {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val fragments = Fragments.invoke(reader)
        return ExhibitorData.Field(__typename, fragments)
      }

      fun Mapper(): ResponseFieldMapper<Field> = object: ResponseFieldMapper<ExhibitorData.Field> {
        override fun map(reader: ResponseReader): ExhibitorData.Field = ExhibitorData.Field.invoke(reader)

      }
    }
  }

  /**
   * Element of phoneNumbers. formattedNumber is optional, so a phone entry may carry only its
   * __typename.
   */
  data class PhoneNumber(
    val __typename: String = "Core_PhoneNumber",
    val formattedNumber: String?
  ) {
    fun marshaller(): ResponseFieldMarshaller = object: ResponseFieldMarshaller {
      override fun marshal(writer: ResponseWriter) {
        writer.writeString(ExhibitorData.PhoneNumber.RESPONSE_FIELDS[0], __typename)
        writer.writeString(ExhibitorData.PhoneNumber.RESPONSE_FIELDS[1], formattedNumber)
      }
    }

    companion object {
      private val RESPONSE_FIELDS =
          arrayOf<ResponseField>(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("formattedNumber", "formattedNumber", null, true, null))

      /**
       * __typename is forced with !!. formattedNumber is returned as read, which may be null.
       */
      fun invoke(reader: ResponseReader): PhoneNumber {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val formattedNumber = reader.readString(RESPONSE_FIELDS[1])
        return ExhibitorData.PhoneNumber(__typename, formattedNumber)
      }

      fun Mapper(): ResponseFieldMapper<PhoneNumber> = object: ResponseFieldMapper<ExhibitorData.PhoneNumber> {
        override fun map(reader: ResponseReader): ExhibitorData.PhoneNumber = ExhibitorData.PhoneNumber.invoke(reader)

      }
    }
  }

  /**
   * Wraps the top-level Address fragment for the optional address field. The fragment holder below
   * names that fragment with its full package path.
   */
  data class Address(
    val __typename: String = "Core_Address",
    val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller = object: ResponseFieldMarshaller {
      override fun marshal(writer: ResponseWriter) {
        writer.writeString(ExhibitorData.Address.RESPONSE_FIELDS[0], __typename)
        fragments.marshaller().marshal(writer)
      }
    }

    /**
     * The property type is fully qualified because inside ExhibitorData the simple name Address
     * resolves to this nested class, not to the fragment class of the same name.
     */
    data class Fragments(
      val address: com.dravono.apps.android.coreapi.fragment.Address
    ) {
      fun marshaller(): ResponseFieldMarshaller = object: ResponseFieldMarshaller {
        override fun marshal(writer: ResponseWriter) {
          writer.writeFragment(address.marshaller())
        }
      }

      companion object {
        private val RESPONSE_FIELDS =
            arrayOf<ResponseField>(
          ResponseField.forFragment("__typename", "__typename", null))

        fun invoke(reader: ResponseReader): Fragments {
          // readFragment and the call inside the block use the fully qualified fragment class for
          // the same reason. The simple name Address would resolve to ExhibitorData.Address.
          val address = reader.readFragment<com.dravono.apps.android.coreapi.fragment.Address>(RESPONSE_FIELDS[0]) { reader: ResponseReader ->
            com.dravono.apps.android.coreapi.fragment.Address.invoke(reader)
          }!!
          return ExhibitorData.Address.Fragments(address)
        }

        fun Mapper(): ResponseFieldMapper<Fragments> = object: ResponseFieldMapper<ExhibitorData.Address.Fragments> {
          override fun map(reader: ResponseReader): ExhibitorData.Address.Fragments = ExhibitorData.Address.Fragments.invoke(reader)

        }
      }
    }

    companion object {
      private val RESPONSE_FIELDS =
          arrayOf<ResponseField>(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("__typename", "__typename", null, false, null))

      /**
       * Only reached when the exhibitor's address is non-null, since the parent readObject calls
       * this block for a present object only. The fragment inside is then required.
       */
      fun invoke(reader: ResponseReader): Address {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val fragments = Fragments.invoke(reader)
        return ExhibitorData.Address(__typename, fragments)
      }

      fun Mapper(): ResponseFieldMapper<Address> = object: ResponseFieldMapper<ExhibitorData.Address> {
        override fun map(reader: ResponseReader): ExhibitorData.Address = ExhibitorData.Address.invoke(reader)

      }
    }
  }

  /**
   * Element of documents. Its content comes from the top-level Document fragment, which is named
   * with its full package path for the same reason as Address.
   */
  data class Document(
    val __typename: String = "Core_Document",
    val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller = object: ResponseFieldMarshaller {
      override fun marshal(writer: ResponseWriter) {
        writer.writeString(ExhibitorData.Document.RESPONSE_FIELDS[0], __typename)
        fragments.marshaller().marshal(writer)
      }
    }

    /**
     * Fully qualified because the simple name Document resolves to this nested
     * ExhibitorData.Document inside the class.
     */
    data class Fragments(
      val document: com.dravono.apps.android.coreapi.fragment.Document
    ) {
      fun marshaller(): ResponseFieldMarshaller = object: ResponseFieldMarshaller {
        override fun marshal(writer: ResponseWriter) {
          writer.writeFragment(document.marshaller())
        }
      }

      companion object {
        private val RESPONSE_FIELDS =
            arrayOf<ResponseField>(
          ResponseField.forFragment("__typename", "__typename", null))

        fun invoke(reader: ResponseReader): Fragments {
          val document = reader.readFragment<com.dravono.apps.android.coreapi.fragment.Document>(RESPONSE_FIELDS[0]) { reader: ResponseReader ->
            com.dravono.apps.android.coreapi.fragment.Document.invoke(reader)
          }!!
          return ExhibitorData.Document.Fragments(document)
        }

        fun Mapper(): ResponseFieldMapper<Fragments> = object: ResponseFieldMapper<ExhibitorData.Document.Fragments> {
          override fun map(reader: ResponseReader): ExhibitorData.Document.Fragments = ExhibitorData.Document.Fragments.invoke(reader)

        }
      }
    }

    companion object {
      private val RESPONSE_FIELDS =
          arrayOf<ResponseField>(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("__typename", "__typename", null, false, null))

      /**
       * Reads __typename, then the Document fragment from the same reader. A missing fragment
       * fails at the !! in Fragments.invoke.
       */
      fun invoke(reader: ResponseReader): Document {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val fragments = Fragments.invoke(reader)
        return ExhibitorData.Document(__typename, fragments)
      }

      fun Mapper(): ResponseFieldMapper<Document> = object: ResponseFieldMapper<ExhibitorData.Document> {
        override fun map(reader: ResponseReader): ExhibitorData.Document = ExhibitorData.Document.invoke(reader)

      }
    }
  }

  /**
   * Element of linkedExhibitors. Its only content besides __typename is the BasicExhibitorInfo
   * fragment, so it holds none of the fields of the outer ExhibitorData.
   */
  data class LinkedExhibitor(
    val __typename: String = "Core_Exhibitor",
    val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller = object: ResponseFieldMarshaller {
      override fun marshal(writer: ResponseWriter) {
        writer.writeString(ExhibitorData.LinkedExhibitor.RESPONSE_FIELDS[0], __typename)
        fragments.marshaller().marshal(writer)
      }
    }

    data class Fragments(
      val basicExhibitorInfo: BasicExhibitorInfo
    ) {
      fun marshaller(): ResponseFieldMarshaller = object: ResponseFieldMarshaller {
        override fun marshal(writer: ResponseWriter) {
          writer.writeFragment(basicExhibitorInfo.marshaller())
        }
      }

      companion object {
        private val RESPONSE_FIELDS =
            arrayOf<ResponseField>(
          ResponseField.forFragment("__typename", "__typename", null))

        /**
         * No type condition guards this read, so BasicExhibitorInfo is read for every linked
         * exhibitor and must be non-null.
         */
        fun invoke(reader: ResponseReader): Fragments {
          val basicExhibitorInfo = reader.readFragment<BasicExhibitorInfo>(RESPONSE_FIELDS[0]) { reader: ResponseReader ->
            BasicExhibitorInfo.invoke(reader)
          }!!
          return ExhibitorData.LinkedExhibitor.Fragments(basicExhibitorInfo)
        }

        fun Mapper(): ResponseFieldMapper<Fragments> = object: ResponseFieldMapper<ExhibitorData.LinkedExhibitor.Fragments> {
          override fun map(reader: ResponseReader): ExhibitorData.LinkedExhibitor.Fragments = ExhibitorData.LinkedExhibitor.Fragments.invoke(reader)

        }
      }
    }

    companion object {
      private val RESPONSE_FIELDS =
          arrayOf<ResponseField>(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("__typename", "__typename", null, false, null))

      fun invoke(reader: ResponseReader): LinkedExhibitor {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val fragments = Fragments.invoke(reader)
        return ExhibitorData.LinkedExhibitor(__typename, fragments)
      }

      fun Mapper(): ResponseFieldMapper<LinkedExhibitor> = object: ResponseFieldMapper<ExhibitorData.LinkedExhibitor> {
        override fun map(reader: ResponseReader): ExhibitorData.LinkedExhibitor = ExhibitorData.LinkedExhibitor.invoke(reader)

      }
    }
  }

  /**
   * The optional groupBy object of the exhibitor. Once the object is present, its name is
   * required.
   */
  data class GroupBy(
    val __typename: String = "Core_GroupByField",
    val name: String
  ) {
    fun marshaller(): ResponseFieldMarshaller = object: ResponseFieldMarshaller {
      override fun marshal(writer: ResponseWriter) {
        writer.writeString(ExhibitorData.GroupBy.RESPONSE_FIELDS[0], __typename)
        writer.writeString(ExhibitorData.GroupBy.RESPONSE_FIELDS[1], name)
      }
    }

    companion object {
      private val RESPONSE_FIELDS =
          arrayOf<ResponseField>(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("name", "name", null, false, null))

      /**
       * Both reads are forced with !!. A groupBy object that has a null name therefore fails the
       * whole exhibitor read.
       */
      fun invoke(reader: ResponseReader): GroupBy {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val name = reader.readString(RESPONSE_FIELDS[1])!!
        return ExhibitorData.GroupBy(__typename, name)
      }

      fun Mapper(): ResponseFieldMapper<GroupBy> = object: ResponseFieldMapper<ExhibitorData.GroupBy> {
        override fun map(reader: ResponseReader): ExhibitorData.GroupBy = ExhibitorData.GroupBy.invoke(reader)

      }
    }
  }

  /**
   * Shared marshaller signature for the embedded video branches. Within this file three classes
   * implement it: the Youtube, Vimeo and Iframe variants.
   */
  interface EmbeddedVideoCore_EmbeddedVideoUnion {
    fun marshaller(): ResponseFieldMarshaller
  }

  /**
   * The optional banner. imageUrl and embeddedVideo are both optional, so a banner may hold only
   * its __typename.
   */
  data class Banner(
    val __typename: String = "Core_Banner",
    val imageUrl: String?,
    val embeddedVideo: EmbeddedVideo?
  ) {
    fun marshaller(): ResponseFieldMarshaller = object: ResponseFieldMarshaller {
      override fun marshal(writer: ResponseWriter) {
        writer.writeString(ExhibitorData.Banner.RESPONSE_FIELDS[0], __typename)
        writer.writeString(ExhibitorData.Banner.RESPONSE_FIELDS[1], imageUrl)
        // A null embeddedVideo passes a null marshaller for entry 2, which is declared optional.
        writer.writeObject(ExhibitorData.Banner.RESPONSE_FIELDS[2], embeddedVideo?.marshaller())
      }
    }

    companion object {
      private val RESPONSE_FIELDS =
          arrayOf<ResponseField>(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("imageUrl", "imageUrl", null, true, null),
        ResponseField.forObject("embeddedVideo", "embeddedVideo", null, true, null))

      /**
       * embeddedVideo is read with readObject and no !!, so an absent video leaves the property
       * null instead of failing.
       */
      fun invoke(reader: ResponseReader): Banner {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val imageUrl = reader.readString(RESPONSE_FIELDS[1])
        val embeddedVideo = reader.readObject<EmbeddedVideo>(RESPONSE_FIELDS[2]) { reader:ResponseReader ->
          EmbeddedVideo.invoke(reader = reader)
        }
        return ExhibitorData.Banner(__typename, imageUrl, embeddedVideo)
      }

      fun Mapper(): ResponseFieldMapper<Banner> = object: ResponseFieldMapper<ExhibitorData.Banner> {
        override fun map(reader: ResponseReader): ExhibitorData.Banner = ExhibitorData.Banner.invoke(reader)

      }
    }
  }

  /**
   * Shared marshaller signature for the advertisement branches. In this file the RedirectProduct
   * and RedirectUrl classes implement it.
   */
  interface AdvertisementCore_AdvertisementExhibitorUnion {
    fun marshaller(): ResponseFieldMarshaller
  }

  /**
   * One advertisement from the exhibitor's list. Each nullable property holds the data of one
   * concrete type and is set only when that type's condition matched during reading.
   */
  data class Advertisement(
    val __typename: String = "Core_AdvertisementExhibitorUnion",
    val asCore_AdvertisementExhibitorRedirectProduct: AsCore_AdvertisementExhibitorRedirectProduct?,
    val asCore_AdvertisementExhibitorRedirectUrl: AsCore_AdvertisementExhibitorRedirectUrl?
  ) {
    fun marshaller(): ResponseFieldMarshaller = object: ResponseFieldMarshaller {
      override fun marshal(writer: ResponseWriter) {
        writer.writeString(ExhibitorData.Advertisement.RESPONSE_FIELDS[0], __typename)
        // Both branches are always passed to writeFragment. A null branch contributes a null
        // marshaller, and a present branch writes its own __typename and fields into this writer.
        writer.writeFragment(asCore_AdvertisementExhibitorRedirectProduct?.marshaller())
        writer.writeFragment(asCore_AdvertisementExhibitorRedirectUrl?.marshaller())
      }
    }

    companion object {
      /**
       * Entries 1 and 2 are both fragment entries named __typename and differ only in their type
       * conditions. Each one selects which concrete advertisement type fills its branch.
       */
      private val RESPONSE_FIELDS =
          arrayOf<ResponseField>(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forFragment("__typename", "__typename", listOf(ResponseField.Condition.typeCondition(
            arrayOf("Core_AdvertisementExhibitorRedirectProduct")))),
        ResponseField.forFragment("__typename", "__typename", listOf(ResponseField.Condition.typeCondition(
            arrayOf("Core_AdvertisementExhibitorRedirectUrl")))))

      /**
       * Example: for an object with __typename Core_AdvertisementExhibitorRedirectUrl, the entry 1
       * condition does not match, so the product branch stays null, while entry 2 matches and
       * yields id, imageUrl and redirectUrl.
       */
      fun invoke(reader: ResponseReader): Advertisement {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val asCore_AdvertisementExhibitorRedirectProduct =
            reader.readFragment<AsCore_AdvertisementExhibitorRedirectProduct>(RESPONSE_FIELDS[1],
            { reader: ResponseReader ->
          AsCore_AdvertisementExhibitorRedirectProduct.invoke(reader)
        })
        val asCore_AdvertisementExhibitorRedirectUrl =
            reader.readFragment<AsCore_AdvertisementExhibitorRedirectUrl>(RESPONSE_FIELDS[2],
            { reader: ResponseReader ->
          AsCore_AdvertisementExhibitorRedirectUrl.invoke(reader)
        })
        return ExhibitorData.Advertisement(__typename, asCore_AdvertisementExhibitorRedirectProduct, asCore_AdvertisementExhibitorRedirectUrl)
      }

      fun Mapper(): ResponseFieldMapper<Advertisement> = object: ResponseFieldMapper<ExhibitorData.Advertisement> {
        override fun map(reader: ResponseReader): ExhibitorData.Advertisement = ExhibitorData.Advertisement.invoke(reader)

      }
    }
  }

  /**
   * Holds the fragment text, the top-level field table, and the entry points that read an
   * ExhibitorData from a reader.
   */
  companion object {
    /**
     * GraphQL text of this fragment. Each field it selects is read by one of the invoke methods in
     * this class, so adding or removing a selection here needs a matching change in
     * RESPONSE_FIELDS and in the nested classes.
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
     * 21 entries, indices 0 to 20, in the same order as the constructor parameters. The fourth
     * argument is the optional flag: index 5, booth, is true and is read without !!, while index
     * 3, name, is false and is forced with !!.
     */
    private val RESPONSE_FIELDS =
        arrayOf<ResponseField>(
      ResponseField.forString("__typename", "__typename", null, false,
          null),
      ResponseField.forObject("event", "event", null, false, null),
      ResponseField.forCustomType("_id", "_id", null, false, CustomType.ID,
          null),
      ResponseField.forString("name", "name", null, false, null),
      ResponseField.forString("type", "type", null, true, null),
      ResponseField.forString("booth", "booth", null, true, null),
      ResponseField.forString("logoUrl", "logoUrl", null, true, null),
      ResponseField.forBoolean("isBookmarked", "isBookmarked", null, true, null),
      ResponseField.forBoolean("canTalkTo", "canTalkTo", null, false, null),
      ResponseField.forList("categories", "categories", null, false, null),
      ResponseField.forString("htmlDescription", "htmlDescription", null, true,
          null),
      ResponseField.forList("socialNetworks", "socialNetworks", null, false, null),
      ResponseField.forList("fields", "fields", null, false, null),
      ResponseField.forList("phoneNumbers", "phoneNumbers", null, false, null),
      ResponseField.forObject("address", "address", null, true, null),
      ResponseField.forString("websiteUrl", "websiteUrl", null, true, null),
      ResponseField.forList("documents", "documents", null, false, null),
      ResponseField.forList("linkedExhibitors", "linkedExhibitors", null, false,
          null),
      ResponseField.forObject("groupBy", "groupBy", null, true, null),
      ResponseField.forObject("banner", "banner", null, true, null),
      ResponseField.forList("advertisements", "advertisements", null, false, null)
        )

    /**
     * Reads every field in index order and forces the required ones with !!. Any required value
     * that comes back null throws NullPointerException, and no partial exhibitor is returned.
     */
    fun invoke(reader: ResponseReader): ExhibitorData {
      val __typename = reader.readString(RESPONSE_FIELDS[0])!!
      // The event object is required, so a response without it fails here before any later field
      // is read.
      val event = reader.readObject<Event>(RESPONSE_FIELDS[1]) { reader:ResponseReader ->
        Event.invoke(reader = reader)
      }!!
      // The String type argument fixes the Kotlin type of _id. The !! rejects a null id.
      val _id = reader.readCustomType<String>(RESPONSE_FIELDS[2] as ResponseField.CustomTypeField)!!
      val name = reader.readString(RESPONSE_FIELDS[3])!!
      val type = reader.readString(RESPONSE_FIELDS[4])
      val booth = reader.readString(RESPONSE_FIELDS[5])
      val logoUrl = reader.readString(RESPONSE_FIELDS[6])
      val isBookmarked = reader.readBoolean(RESPONSE_FIELDS[7])
      // canTalkTo is required and forced, unlike isBookmarked above, which may stay null.
      val canTalkTo = reader.readBoolean(RESPONSE_FIELDS[8])!!
      // Each item is read as a plain string. map { it!! } turns a list such as ["Food", null] into
      // a NullPointerException, while an empty list stays empty.
      val categories =
          reader.readList(RESPONSE_FIELDS[9], { reader ->
        reader.readString()
          })!!.map { it!! }
      val htmlDescription = reader.readString(RESPONSE_FIELDS[10])
      // Each element object is read by SocialNetwork.invoke. The list and every element must be
      // non-null.
      val socialNetworks = reader.readList(RESPONSE_FIELDS[11], { reader ->
        reader.readObject { reader: ResponseReader ->
          SocialNetwork.invoke(reader = reader)
        }
          })!!.map { it!! }
      // Each element is read by Field.invoke, which gets its content from the FieldUnion fragment.
      val fields = reader.readList(RESPONSE_FIELDS[12], { reader ->
        reader.readObject { reader: ResponseReader ->
          Field.invoke(reader = reader)
        }
          })!!.map { it!! }
      val phoneNumbers = reader.readList(RESPONSE_FIELDS[13], { reader ->
        reader.readObject { reader: ResponseReader ->
          PhoneNumber.invoke(reader = reader)
        }
          })!!.map { it!! }
      // This block names its parameter reader1 rather than shadowing reader; it reads from the
      // object that readObject hands it. address stays null when the response has none.
      val address = reader.readObject<Address>(RESPONSE_FIELDS[14]) { reader1 :ResponseReader ->
        Address.invoke(reader = reader1)
      }
      val websiteUrl = reader.readString(RESPONSE_FIELDS[15])
      // documents and linkedExhibitors below use the same required-list pattern, with elements
      // read by Document.invoke and LinkedExhibitor.invoke.
      val documents = reader.readList(RESPONSE_FIELDS[16], { reader ->
        reader.readObject { reader: ResponseReader ->
          Document.invoke(reader = reader)
        }
          })!!.map { it!! }
      val linkedExhibitors = reader.readList(RESPONSE_FIELDS[17], { reader ->
        reader.readObject { reader: ResponseReader ->
          LinkedExhibitor.invoke(reader = reader)
        }
          })!!.map { it!! }
      // groupBy and banner below are optional objects read without !!. Their nested invoke runs
      // only when the object is present.
      val groupBy =
          reader.readObject<GroupBy>(RESPONSE_FIELDS[18]) { reader1:ResponseReader ->
        GroupBy.invoke(reader = reader1)
      }
      val banner =
          reader.readObject<Banner>(RESPONSE_FIELDS[19]) { reader1:ResponseReader -> Banner.invoke(reader = reader1) }
      // Each advertisement is read by Advertisement.invoke, which fills at most the branch whose
      // type condition matches that element.
      val advertisements = reader.readList(RESPONSE_FIELDS[20], { reader ->
        reader.readObject { reader: ResponseReader ->
          Advertisement.invoke(reader = reader)
        }
          })!!.map { it!! }
      // The arguments are positional and must follow the constructor order. Swapping two values of
      // the same type, such as type and booth, would compile but store them in the wrong
      // properties.
      return ExhibitorData(__typename, event, _id, name, type, booth, logoUrl,
          isBookmarked, canTalkTo, categories, htmlDescription, socialNetworks, fields, phoneNumbers,
          address, websiteUrl, documents, linkedExhibitors, groupBy, banner, advertisements)
    }

    /**
     * Returns a new mapper on every call, and it delegates to invoke.
     */
    fun Mapper(): ResponseFieldMapper<ExhibitorData> = object: ResponseFieldMapper<ExhibitorData> {
      override fun map(reader: ResponseReader):
          ExhibitorData = ExhibitorData.invoke(reader)

    }
  }

  /**
   * venueId uses CustomType.ID, which is why marshal and invoke cast RESPONSE_FIELDS[1] to ResponseField.CustomTypeField.
   */
  data class AsCore_EventMapwizeView(
    val __typename: String = "Core_EventMapwizeView",
    val venueId: String
  ): ViewCore_EventView {
    /**
     * Writes __typename and then venueId through the custom-type entry, in the same order invoke
     * reads them.
     */
    override fun marshaller(): ResponseFieldMarshaller = object: ResponseFieldMarshaller {
      override fun marshal(writer: ResponseWriter) {
        writer.writeString(ExhibitorData.AsCore_EventMapwizeView.RESPONSE_FIELDS[0], __typename)
        writer.writeCustom(ExhibitorData.AsCore_EventMapwizeView.RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, venueId)
      }
    }

    companion object {
      private val RESPONSE_FIELDS =
          arrayOf<ResponseField>(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forCustomType("venueId", "venueId", null, false, CustomType.ID,
            null))

      /**
       * venueId is required. A Mapwize view without it throws at the !!, and that failure aborts
       * the whole views list.
       */
      fun invoke(reader: ResponseReader): AsCore_EventMapwizeView {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val venueId = reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!
        return ExhibitorData.AsCore_EventMapwizeView(__typename, venueId)
      }

      fun Mapper(): ResponseFieldMapper<AsCore_EventMapwizeView> = object: ResponseFieldMapper<ExhibitorData.AsCore_EventMapwizeView> {
        override fun map(reader: ResponseReader): ExhibitorData.AsCore_EventMapwizeView = ExhibitorData.AsCore_EventMapwizeView.invoke(reader)

      }
    }
  }

  /**
   * The Youtube branch of EmbeddedVideo. videoId is a required value declared with CustomType.ID,
   * so both marshal and invoke cast entry 1.
   */
  data class AsCore_YoutubeEmbeddedVideo(
    val __typename: String = "Core_YoutubeEmbeddedVideo",
    val videoId: String
  ): EmbeddedVideoCore_EmbeddedVideoUnion {
    override fun marshaller(): ResponseFieldMarshaller = object: ResponseFieldMarshaller {
      override fun marshal(writer: ResponseWriter) {
        writer.writeString(ExhibitorData.AsCore_YoutubeEmbeddedVideo.RESPONSE_FIELDS[0], __typename)
        writer.writeCustom(ExhibitorData.AsCore_YoutubeEmbeddedVideo.RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, videoId)
      }
    }

    companion object {
      private val RESPONSE_FIELDS =
          arrayOf<ResponseField>(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forCustomType("videoId", "videoId", null, false, CustomType.ID,
            null))

      /**
       * Called only for an embedded video whose type condition selected this branch. Both values
       * are forced non-null.
       */
      fun invoke(reader: ResponseReader): AsCore_YoutubeEmbeddedVideo {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val videoId = reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!
        return ExhibitorData.AsCore_YoutubeEmbeddedVideo(__typename, videoId)
      }

      fun Mapper(): ResponseFieldMapper<AsCore_YoutubeEmbeddedVideo> = object: ResponseFieldMapper<ExhibitorData.AsCore_YoutubeEmbeddedVideo> {
        override fun map(reader: ResponseReader): ExhibitorData.AsCore_YoutubeEmbeddedVideo = ExhibitorData.AsCore_YoutubeEmbeddedVideo.invoke(reader)

      }
    }
  }

  /**
   * Same shape as the Youtube branch, differing only in its type name. videoId is a required
   * CustomType.ID value that both marshal and invoke cast.
   */
  data class AsCore_VimeoEmbeddedVideo(
    val __typename: String = "Core_VimeoEmbeddedVideo",
    val videoId: String
  ): EmbeddedVideoCore_EmbeddedVideoUnion {
    override fun marshaller(): ResponseFieldMarshaller = object: ResponseFieldMarshaller {
      override fun marshal(writer: ResponseWriter) {
        writer.writeString(ExhibitorData.AsCore_VimeoEmbeddedVideo.RESPONSE_FIELDS[0], __typename)
        writer.writeCustom(ExhibitorData.AsCore_VimeoEmbeddedVideo.RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, videoId)
      }
    }

    companion object {
      private val RESPONSE_FIELDS =
          arrayOf<ResponseField>(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forCustomType("videoId", "videoId", null, false, CustomType.ID,
            null))

      /**
       * Reads __typename and then the custom-type videoId, forcing both non-null.
       */
      fun invoke(reader: ResponseReader): AsCore_VimeoEmbeddedVideo {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val videoId = reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!
        return ExhibitorData.AsCore_VimeoEmbeddedVideo(__typename, videoId)
      }

      fun Mapper(): ResponseFieldMapper<AsCore_VimeoEmbeddedVideo> = object: ResponseFieldMapper<ExhibitorData.AsCore_VimeoEmbeddedVideo> {
        override fun map(reader: ResponseReader): ExhibitorData.AsCore_VimeoEmbeddedVideo = ExhibitorData.AsCore_VimeoEmbeddedVideo.invoke(reader)

      }
    }
  }

  /**
   * iframeSource is a plain required string, so no ResponseField.CustomTypeField cast is needed here.
   */
  data class AsCore_IframeEmbeddedVideo(
    val __typename: String = "Core_IframeEmbeddedVideo",
    val iframeSource: String
  ): EmbeddedVideoCore_EmbeddedVideoUnion {
    /**
     * Writes __typename and iframeSource as plain strings, in the same order invoke reads them.
     */
    override fun marshaller(): ResponseFieldMarshaller = object: ResponseFieldMarshaller {
      override fun marshal(writer: ResponseWriter) {
        writer.writeString(ExhibitorData.AsCore_IframeEmbeddedVideo.RESPONSE_FIELDS[0], __typename)
        writer.writeString(ExhibitorData.AsCore_IframeEmbeddedVideo.RESPONSE_FIELDS[1], iframeSource)
      }
    }

    companion object {
      private val RESPONSE_FIELDS =
          arrayOf<ResponseField>(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("iframeSource", "iframeSource", null, false, null))

      /**
       * Both values are required and forced with !!.
       */
      fun invoke(reader: ResponseReader): AsCore_IframeEmbeddedVideo {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val iframeSource = reader.readString(RESPONSE_FIELDS[1])!!
        return ExhibitorData.AsCore_IframeEmbeddedVideo(__typename, iframeSource)
      }

      fun Mapper(): ResponseFieldMapper<AsCore_IframeEmbeddedVideo> = object: ResponseFieldMapper<ExhibitorData.AsCore_IframeEmbeddedVideo> {
        override fun map(reader: ResponseReader): ExhibitorData.AsCore_IframeEmbeddedVideo = ExhibitorData.AsCore_IframeEmbeddedVideo.invoke(reader)

      }
    }
  }

  /**
   * The embedded video of a banner. Each of the three nullable properties is set only when its
   * concrete type's condition matched during reading.
   */
  data class EmbeddedVideo(
    val __typename: String = "Core_EmbeddedVideoUnion",
    val asCore_YoutubeEmbeddedVideo: AsCore_YoutubeEmbeddedVideo?,
    val asCore_VimeoEmbeddedVideo: AsCore_VimeoEmbeddedVideo?,
    val asCore_IframeEmbeddedVideo: AsCore_IframeEmbeddedVideo?
  ) {
    fun marshaller(): ResponseFieldMarshaller = object: ResponseFieldMarshaller {
      override fun marshal(writer: ResponseWriter) {
        writer.writeString(ExhibitorData.EmbeddedVideo.RESPONSE_FIELDS[0], __typename)
        // All three branches are passed to writeFragment in a fixed order. Null ones contribute a
        // null marshaller.
        writer.writeFragment(asCore_YoutubeEmbeddedVideo?.marshaller())
        writer.writeFragment(asCore_VimeoEmbeddedVideo?.marshaller())
        writer.writeFragment(asCore_IframeEmbeddedVideo?.marshaller())
      }
    }

    companion object {
      private val RESPONSE_FIELDS =
          arrayOf<ResponseField>(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forFragment("__typename", "__typename", listOf(ResponseField.Condition.typeCondition(
            arrayOf("Core_YoutubeEmbeddedVideo")))),
        ResponseField.forFragment("__typename", "__typename", listOf(ResponseField.Condition.typeCondition(
            arrayOf("Core_VimeoEmbeddedVideo")))),
        ResponseField.forFragment("__typename", "__typename", listOf(ResponseField.Condition.typeCondition(
            arrayOf("Core_IframeEmbeddedVideo")))))

      /**
       * Example: for __typename Core_VimeoEmbeddedVideo, only the entry 2 condition matches, so
       * asCore_VimeoEmbeddedVideo is set and the Youtube and Iframe branches stay null.
       */
      fun invoke(reader: ResponseReader): EmbeddedVideo {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val asCore_YoutubeEmbeddedVideo =
            reader.readFragment<AsCore_YoutubeEmbeddedVideo>(RESPONSE_FIELDS[1],
            { reader: ResponseReader ->
          AsCore_YoutubeEmbeddedVideo.invoke(reader)
        })
        val asCore_VimeoEmbeddedVideo =
            reader.readFragment<AsCore_VimeoEmbeddedVideo>(RESPONSE_FIELDS[2],
            { reader: ResponseReader ->
          AsCore_VimeoEmbeddedVideo.invoke(reader)
        })
        val asCore_IframeEmbeddedVideo =
            reader.readFragment<AsCore_IframeEmbeddedVideo>(RESPONSE_FIELDS[3],
            { reader: ResponseReader ->
          AsCore_IframeEmbeddedVideo.invoke(reader)
        })
        return ExhibitorData.EmbeddedVideo(__typename, asCore_YoutubeEmbeddedVideo,
            asCore_VimeoEmbeddedVideo, asCore_IframeEmbeddedVideo)
      }

      fun Mapper(): ResponseFieldMapper<EmbeddedVideo> = object: ResponseFieldMapper<ExhibitorData.EmbeddedVideo> {
        override fun map(reader: ResponseReader): ExhibitorData.EmbeddedVideo = ExhibitorData.EmbeddedVideo.invoke(reader)

      }
    }
  }

  /**
   * The product of a product advertisement. Besides __typename, its content comes only from the
   * ProductBasicInfo fragment.
   */
  data class Product(
    val __typename: String = "Core_Product",
    val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller = object: ResponseFieldMarshaller {
      override fun marshal(writer: ResponseWriter) {
        writer.writeString(ExhibitorData.Product.RESPONSE_FIELDS[0], __typename)
        fragments.marshaller().marshal(writer)
      }
    }

    data class Fragments(
      val productBasicInfo: ProductBasicInfo
    ) {
      fun marshaller(): ResponseFieldMarshaller = object: ResponseFieldMarshaller {
        override fun marshal(writer: ResponseWriter) {
          writer.writeFragment(productBasicInfo.marshaller())
        }
      }

      companion object {
        private val RESPONSE_FIELDS =
            arrayOf<ResponseField>(
          ResponseField.forFragment("__typename", "__typename", null))

        /**
         * No type condition guards this read. The !! requires ProductBasicInfo to be present for
         * every product.
         */
        fun invoke(reader: ResponseReader): Fragments {
          val productBasicInfo = reader.readFragment<ProductBasicInfo>(RESPONSE_FIELDS[0]) { reader: ResponseReader ->
            ProductBasicInfo.invoke(reader)
          }!!
          return ExhibitorData.Product.Fragments(productBasicInfo)
        }

        fun Mapper(): ResponseFieldMapper<Fragments> = object: ResponseFieldMapper<ExhibitorData.Product.Fragments> {
          override fun map(reader: ResponseReader): ExhibitorData.Product.Fragments = ExhibitorData.Product.Fragments.invoke(reader)

        }
      }
    }

    companion object {
      private val RESPONSE_FIELDS =
          arrayOf<ResponseField>(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("__typename", "__typename", null, false, null))

      /**
       * Reads __typename, then the ProductBasicInfo fragment from the same reader, through
       * Fragments.invoke.
       */
      fun invoke(reader: ResponseReader): Product {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val fragments = Fragments.invoke(reader)
        return ExhibitorData.Product(__typename, fragments)
      }

      fun Mapper(): ResponseFieldMapper<Product> = object: ResponseFieldMapper<ExhibitorData.Product> {
        override fun map(reader: ResponseReader): ExhibitorData.Product = ExhibitorData.Product.invoke(reader)

      }
    }
  }

  /**
   * An advertisement that points to a product. All four values are required, and product is a
   * nested object that holds the ProductBasicInfo fragment.
   */
  data class AsCore_AdvertisementExhibitorRedirectProduct(
    val __typename: String = "Core_AdvertisementExhibitorRedirectProduct",
    val id: String,
    val imageUrl: String,
    val product: Product
  ): AdvertisementCore_AdvertisementExhibitorUnion {
    override fun marshaller(): ResponseFieldMarshaller = object: ResponseFieldMarshaller {
      override fun marshal(writer: ResponseWriter) {
        writer.writeString(ExhibitorData.AsCore_AdvertisementExhibitorRedirectProduct.RESPONSE_FIELDS[0], __typename)
        // id is declared with CustomType.ID at entry 1, so it is written through the custom-type
        // cast. imageUrl is a plain string.
        writer.writeCustom(ExhibitorData.AsCore_AdvertisementExhibitorRedirectProduct.RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, id)
        writer.writeString(ExhibitorData.AsCore_AdvertisementExhibitorRedirectProduct.RESPONSE_FIELDS[2], imageUrl)
        writer.writeObject(ExhibitorData.AsCore_AdvertisementExhibitorRedirectProduct.RESPONSE_FIELDS[3], product.marshaller())
      }
    }

    companion object {
      private val RESPONSE_FIELDS =
          arrayOf<ResponseField>(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forCustomType("id", "id", null, false, CustomType.ID,
            null),
        ResponseField.forString("imageUrl", "imageUrl", null, false, null),
        ResponseField.forObject("product", "product", null, false, null))

      /**
       * Reads the four values in table order and forces each one with !!. A missing product object
       * fails here.
       */
      fun invoke(reader: ResponseReader): AsCore_AdvertisementExhibitorRedirectProduct {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val id = reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!
        val imageUrl = reader.readString(RESPONSE_FIELDS[2])!!
        val product = reader.readObject<Product>(RESPONSE_FIELDS[3]) { reader:ResponseReader ->
          Product.invoke(reader = reader)
        }!!
        return ExhibitorData.AsCore_AdvertisementExhibitorRedirectProduct(__typename, id,
            imageUrl, product)
      }

      fun Mapper(): ResponseFieldMapper<AsCore_AdvertisementExhibitorRedirectProduct> = object: ResponseFieldMapper<ExhibitorData.AsCore_AdvertisementExhibitorRedirectProduct> {
        override fun map(reader: ResponseReader): ExhibitorData.AsCore_AdvertisementExhibitorRedirectProduct = ExhibitorData.AsCore_AdvertisementExhibitorRedirectProduct.invoke(reader)

      }
    }
  }

  /**
   * An advertisement that points to a URL. All four values are required, with id declared as
   * CustomType.ID and redirectUrl as a plain string.
   */
  data class AsCore_AdvertisementExhibitorRedirectUrl(
    val __typename: String = "Core_AdvertisementExhibitorRedirectUrl",
    val id: String,
    val imageUrl: String,
    val redirectUrl: String
  ): AdvertisementCore_AdvertisementExhibitorUnion {
    override fun marshaller(): ResponseFieldMarshaller = object: ResponseFieldMarshaller {
      override fun marshal(writer: ResponseWriter) {
        writer.writeString(ExhibitorData.AsCore_AdvertisementExhibitorRedirectUrl.RESPONSE_FIELDS[0], __typename)
        writer.writeCustom(ExhibitorData.AsCore_AdvertisementExhibitorRedirectUrl.RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, id)
        writer.writeString(ExhibitorData.AsCore_AdvertisementExhibitorRedirectUrl.RESPONSE_FIELDS[2], imageUrl)
        writer.writeString(ExhibitorData.AsCore_AdvertisementExhibitorRedirectUrl.RESPONSE_FIELDS[3], redirectUrl)
      }
    }

    companion object {
      private val RESPONSE_FIELDS =
          arrayOf<ResponseField>(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forCustomType("id", "id", null, false, CustomType.ID,
            null),
        ResponseField.forString("imageUrl", "imageUrl", null, false, null),
        ResponseField.forString("redirectUrl", "redirectUrl", null, false, null))

      /**
       * Reads the four values in table order. Any null value among them throws at its !!, and that
       * failure aborts the whole advertisements list.
       */
      fun invoke(reader: ResponseReader): AsCore_AdvertisementExhibitorRedirectUrl {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val id = reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!
        val imageUrl = reader.readString(RESPONSE_FIELDS[2])!!
        val redirectUrl = reader.readString(RESPONSE_FIELDS[3])!!
        return ExhibitorData.AsCore_AdvertisementExhibitorRedirectUrl(__typename, id, imageUrl,
            redirectUrl)
      }

      fun Mapper(): ResponseFieldMapper<AsCore_AdvertisementExhibitorRedirectUrl> = object: ResponseFieldMapper<ExhibitorData.AsCore_AdvertisementExhibitorRedirectUrl> {
        override fun map(reader: ResponseReader): ExhibitorData.AsCore_AdvertisementExhibitorRedirectUrl = ExhibitorData.AsCore_AdvertisementExhibitorRedirectUrl.invoke(reader)

      }
    }
  }
}
