/*
 * Describes one GraphQL query that fetches a single event by identifier or slug, and turns the
 * JSON answer into a tree of immutable data classes. EventQuery holds the two optional inputs and
 * exposes the query text, operation id and name. It hands parsing to the Apollo response parser,
 * which enters through responseFieldMapper and Data(reader). Each nested class pairs a
 * RESPONSE_FIELDS table with an invoke(reader) that reads fields by table position and a
 * marshaller() that writes them back by the same positions. Union and fragment members go through
 * readFragment, so only branches whose type condition matches the object's __typename are filled.
 */
package com.dravono.apps.android.coreapi

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.ScalarTypeAdapters
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer
import com.apollographql.apollo.api.internal.QueryDocumentMinifier
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.apollographql.apollo.api.internal.ResponseWriter
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import com.dravono.apps.android.coreapi.fragment.BadgeEventView
import com.dravono.apps.android.coreapi.fragment.BasicExhibitorInfo
import com.dravono.apps.android.coreapi.fragment.ChatroomEventView
import com.dravono.apps.android.coreapi.fragment.EventView
import com.dravono.apps.android.coreapi.fragment.ExhibitorSponsor
import com.dravono.apps.android.coreapi.fragment.ExhibitorsEventView
import com.dravono.apps.android.coreapi.fragment.MapwizeEventView
import com.dravono.apps.android.coreapi.fragment.MyVisitEventView
import com.dravono.apps.android.coreapi.fragment.PeopleListEventView
import com.dravono.apps.android.coreapi.fragment.ProductsEventView
import com.dravono.apps.android.coreapi.fragment.ProgramEventView
import com.dravono.apps.android.coreapi.fragment.RedirectEventView
import com.dravono.apps.android.coreapi.fragment.UrlSponsor
import com.dravono.apps.android.coreapi.type.Core_EventTypeEnum
import com.dravono.apps.android.coreapi.type.Core_EventViewsLayout
import com.dravono.apps.android.coreapi.type.Core_LanguageEnum
import com.dravono.apps.android.coreapi.type.CustomType
import java.io.IOException
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * Both inputs default to Input.absent(). An input built with a value, even null, counts as defined
 * and is sent as that value, while an absent one is left out of the variables altogether. Being a
 * data class, two queries with equal inputs compare equal.
 */
data class EventQuery(
  val id: Input<String> = Input.absent(),
  val slug: Input<String> = Input.absent()
) : Query<EventQuery.Data, EventQuery.Data, Operation.Variables> {
  // Only defined inputs are sent as query variables
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    // Builds the variables as a map keyed by the names the query document declares ($id and
    // $slug). For example, with id defined as "42" and slug absent, the result is {"id": "42"} and
    // contains no slug key.
    override fun valueMap(): Map<String, Any?> = mutableMapOf<String, Any?>().apply {
      // defined is false only for Input.absent(), so this test is what separates an omitted input
      // from one explicitly set to null.
      if (this@EventQuery.id.defined) {
        // The stored value may be null when the input was defined with null; the key is still
        // added, giving an explicit null variable.
        this["id"] = this@EventQuery.id.value
      }
      // Checked independently of id, so both, one or neither key may end up in the map.
      if (this@EventQuery.slug.defined) {
        this["slug"] = this@EventQuery.slug.value
      }
    }

    // Writes the same variables into the request body's variables object; it follows the same
    // defined checks as valueMap, so both views carry the same keys.
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller.invoke { writer ->
      if (this@EventQuery.id.defined) {
        // writeString is used for id even though the document declares it as ID, because the ID
        // value is carried as a String here.
        writer.writeString("id", this@EventQuery.id.value)
      }
      if (this@EventQuery.slug.defined) {
        writer.writeString("slug", this@EventQuery.slug.value)
      }
    }
  }

  /**
   * Returns the fixed identifier kept in the companion, used to name this query when a request
   * carries the id instead of, or next to, the text.
   */
  override fun operationId(): String = OPERATION_ID

  /**
   * Returns the minified query text built once when the companion is initialised, not a fresh
   * string per call.
   */
  override fun queryDocument(): String = QUERY_DOCUMENT

  /**
   * Returns the same variables object on every call; it reads the current inputs each time
   * valueMap or marshaller runs.
   */
  override fun variables(): Operation.Variables = variables

  /**
   * Parsing entry point: the parser hands over a reader on the response's data object, and
   * Data(reader) reads Core_event from it, which in turn reads every nested object.
   */
  override fun responseFieldMapper(): ResponseFieldMapper<Data> =
      ResponseFieldMapper.invoke ({ reader -> Data(reader) })

  /**
   * The name comes from the companion and matches the operation name written in the query text.
   */
  override fun name(): OperationName = OPERATION_NAME

  /**
   * Data already is the result type, so wrapping returns its argument unchanged, a null included.
   */
  override fun wrapData(data: Data?): Data? = data

  /**
   * Parses a whole JSON response from the source; the given adapters convert custom scalars such
   * as ID and CORE_DATETIME into the String values the readers expect.
   */
  @Throws(IOException::class)
  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  /**
   * Wraps the bytes in an okio Buffer so the source-based overload does the actual parsing.
   */
  @Throws(IOException::class)
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      parse(Buffer().write(byteString), scalarTypeAdapters)

  /**
   * Shortcut that parses with ScalarTypeAdapters.DEFAULT instead of caller-supplied adapters.
   */
  @Throws(IOException::class)
  override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

  /**
   * Same default adapters, for input held as a ByteString.
   */
  @Throws(IOException::class)
  override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

  /**
   * autoPersistQueries adds the operation id as a persisted-query extension and withQueryDocument
   * decides whether the full query text goes into the body, so a caller can send just the id or
   * the id together with the text.
   */
  override fun composeRequestBody(
    autoPersistQueries: Boolean,
    withQueryDocument: Boolean,
    scalarTypeAdapters: ScalarTypeAdapters
  ): ByteString = OperationRequestBodyComposer.compose(
    operation = this,
    autoPersistQueries = autoPersistQueries,
    withQueryDocument = withQueryDocument,
    scalarTypeAdapters = scalarTypeAdapters
  )

  /**
   * Sends the full document without persisted-query data, using the given scalar adapters.
   */
  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
      OperationRequestBodyComposer.compose(
    operation = this,
    autoPersistQueries = false,
    withQueryDocument = true,
    scalarTypeAdapters = scalarTypeAdapters
  )

  /**
   * Same body as the previous overload, but with the default scalar adapters.
   */
  override fun composeRequestBody(): ByteString = OperationRequestBodyComposer.compose(
    operation = this,
    autoPersistQueries = false,
    withQueryDocument = true,
    scalarTypeAdapters = ScalarTypeAdapters.DEFAULT
  )

  /**
   * Root of the parsed result; it holds the single Core_event object the query selects.
   */
  data class Data(
      val core_event: Core_event
  ) : Operation.Data {
      // Writes core_event back under the same field entry reading uses, so a written result can be
      // read again by invoke.
      override fun marshaller() = ResponseFieldMarshaller {
          it.writeObject(
              RESPONSE_FIELDS[0],
              core_event.marshaller()
          )
      }

      companion object {
          /**
           * The arguments map binds the field's _id argument to the $id variable and its slug
           * argument to $slug, mirroring Core_event(_id: $id, slug: $slug) in the document; the
           * false flag marks the field as non-optional.
           */
          private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
              ResponseField.forObject("Core_event", "Core_event", mapOf("_id" to mapOf<String, Any>("kind" to "Variable", "variableName" to "id"), "slug" to mapOf<String, Any>("kind" to "Variable", "variableName" to "slug")), false, null)
          )

          /**
           * Mapper and invoke are two routes to the same reader-based construction.
           */
          fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper.invoke {
              Data(it)
          }

          /**
           * If the data holds null for Core_event, the !! throws a NullPointerException instead of
           * building a Data.
           */
          operator fun invoke(reader: ResponseReader): Data = reader.run {
              val core_event = readObject<Core_event>(RESPONSE_FIELDS[0]) { reader ->
                  Core_event(reader)
              }!!
              Data(core_event)
          }
      }
  }

  /**
   * Event fetched by its ID or slug
   */
  data class Core_event(
    val __typename: String = "Core_Event",
    /**
     * Event identifier
     */
    val id: String,
    /**
     * Event slug, if any
     */
    val slug: String?,
    /**
     * Event title
     */
    val title: String,
    /**
     * Timezone name of the event
     */
    val timezone: String?,
    /**
     * Event type
     */
    val type: Core_EventTypeEnum,
    /**
     * Return the URL of the banner picture
     */
    val bannerUrl: String?,
    val contents: Contents,
    /**
     * Sponsors grouped by category
     */
    val sponsorsByCategory: List<SponsorsByCategory?>,
    val canRegister: Boolean,
    val ticketUrl: String?,
    val userStatus: UserStatus?,
    /**
     * Event description in HTML
     */
    val htmlDescription: String?,
    /**
     * Event hashtag, if any
     */
    val twitterHashtag: String?,
    /**
     * Start date and time of the event (ISO 8601)
     */
    val beginsAt: String,
    /**
     * End date and time of the event (ISO 8601)
     */
    val endsAt: String,
    val address: Address?,
    val longitude: Double?,
    val latitude: Double?,
    /**
     * Event configuration
     */
    val configuration: Configuration,
    val translationLanguages: List<Core_LanguageEnum?>?,
    val advertisements: List<Advertisement?>?,
    val banner: Banner?,
    val eventPerson: EventPerson?
  ) {
    /**
     * Writes every field in RESPONSE_FIELDS order; nullable objects pass a null marshaller so the
     * field is written as null. Enum values are written as their rawValue strings.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@Core_event.__typename)
      // id and the two dates are custom scalars, so they go through writeCustom with the
      // CustomTypeField cast, letting the registered adapter turn the String back into JSON.
      writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, this@Core_event.id)
      writer.writeString(RESPONSE_FIELDS[2], this@Core_event.slug)
      writer.writeString(RESPONSE_FIELDS[3], this@Core_event.title)
      writer.writeString(RESPONSE_FIELDS[4], this@Core_event.timezone)
      // type is stored as an enum, so its rawValue string is what reaches the writer.
      writer.writeString(RESPONSE_FIELDS[5], this@Core_event.type.rawValue)
      writer.writeString(RESPONSE_FIELDS[6], this@Core_event.bannerUrl)
      writer.writeObject(RESPONSE_FIELDS[7], this@Core_event.contents.marshaller())
      // The list itself is non-null here; a null item makes item?.marshaller() null, which writes
      // null in that list position.
      writer.writeList(RESPONSE_FIELDS[8], this@Core_event.sponsorsByCategory) { values, listItemWriter -> values?.forEach { item -> listItemWriter.writeObject(item?.marshaller()) } }
      writer.writeBoolean(RESPONSE_FIELDS[9], this@Core_event.canRegister)
      writer.writeString(RESPONSE_FIELDS[10], this@Core_event.ticketUrl)
      // userStatus may be null; the safe call then passes null and the field is written as null.
      writer.writeObject(RESPONSE_FIELDS[11], this@Core_event.userStatus?.marshaller())
      writer.writeString(RESPONSE_FIELDS[12], this@Core_event.htmlDescription)
      writer.writeString(RESPONSE_FIELDS[13], this@Core_event.twitterHashtag)
      writer.writeCustom(RESPONSE_FIELDS[14] as ResponseField.CustomTypeField, this@Core_event.beginsAt)
      writer.writeCustom(RESPONSE_FIELDS[15] as ResponseField.CustomTypeField, this@Core_event.endsAt)
      writer.writeObject(RESPONSE_FIELDS[16], this@Core_event.address?.marshaller())
      writer.writeDouble(RESPONSE_FIELDS[17], this@Core_event.longitude)
      writer.writeDouble(RESPONSE_FIELDS[18], this@Core_event.latitude)
      writer.writeObject(RESPONSE_FIELDS[19], this@Core_event.configuration.marshaller())
      // translationLanguages may be null; then values is null in the lambda and no items are
      // iterated. Each language is written as its rawValue.
      writer.writeList(RESPONSE_FIELDS[20], this@Core_event.translationLanguages) { values, listItemWriter -> values?.forEach { item -> listItemWriter.writeString(item?.rawValue) } }
      writer.writeList(RESPONSE_FIELDS[21], this@Core_event.advertisements) { values, listItemWriter -> values?.forEach { item -> listItemWriter.writeObject(item?.marshaller()) } }
      writer.writeObject(RESPONSE_FIELDS[22], this@Core_event.banner?.marshaller())
      writer.writeObject(RESPONSE_FIELDS[23], this@Core_event.eventPerson?.marshaller())
    }

    companion object {
      /**
       * invoke and marshaller address these entries by position, so adding or moving a field means
       * shifting every later index in both. The first name is the response name and the second the
       * schema field, so "id" reads the aliased _id, and the boolean flag marks the field as
       * optional.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forCustomType("id", "_id", null, false, CustomType.ID, null),
          ResponseField.forString("slug", "slug", null, true, null),
          ResponseField.forString("title", "title", null, false, null),
          ResponseField.forString("timezone", "timezone", null, true, null),
          ResponseField.forEnum("type", "type", null, false, null),
          ResponseField.forString("bannerUrl", "bannerUrl", null, true, null),
          ResponseField.forObject("contents", "contents", null, false, null),
          ResponseField.forList("sponsorsByCategory", "sponsorsByCategory", null, false, null),
          ResponseField.forBoolean("canRegister", "canRegister", null, false, null),
          ResponseField.forString("ticketUrl", "ticketUrl", null, true, null),
          ResponseField.forObject("userStatus", "userStatus", null, true, null),
          ResponseField.forString("htmlDescription", "htmlDescription", null, true, null),
          ResponseField.forString("twitterHashtag", "twitterHashtag", null, true, null),
          ResponseField.forCustomType("beginsAt", "beginsAt", mapOf("format" to "ISO8601"), false, CustomType.CORE_DATETIME, null),
          ResponseField.forCustomType("endsAt", "endsAt", mapOf("format" to "ISO8601"), false, CustomType.CORE_DATETIME, null),
          ResponseField.forObject("address", "address", null, true, null),
          ResponseField.forDouble("longitude", "longitude", null, true, null),
          ResponseField.forDouble("latitude", "latitude", null, true, null),
          ResponseField.forObject("configuration", "configuration", null, false, null),
          ResponseField.forList("translationLanguages", "translationLanguages", null, true, null),
          ResponseField.forList("advertisements", "advertisements", null, true, null),
          ResponseField.forObject("banner", "banner", null, true, null),
          ResponseField.forObject("eventPerson", "eventPerson", null, true, null)
      )


      /**
       * Wraps the reader-based invoke for callers that need a ResponseFieldMapper.
       */
      fun Mapper(): ResponseFieldMapper<Core_event> = ResponseFieldMapper.invoke {
          Core_event(it)
      }

      /**
       * Reads each field by table position and applies !! to every field the table marks
       * non-optional, so a null in any of them throws a NullPointerException from this call.
       */
      operator fun invoke(reader: ResponseReader): Core_event = reader.run {
          val __typename = readString(RESPONSE_FIELDS[0])!!
          // The alias id carries the _id value; the ID adapter must yield a String for this typed
          // read to succeed.
          val id = readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!
          val slug = readString(RESPONSE_FIELDS[2])
          val title = readString(RESPONSE_FIELDS[3])!!
          val timezone = readString(RESPONSE_FIELDS[4])
          // type is required, so the raw string is asserted non-null before safeValueOf turns it
          // into Core_EventTypeEnum.
          val type = Core_EventTypeEnum.safeValueOf(readString(RESPONSE_FIELDS[5])!!)
          val bannerUrl = readString(RESPONSE_FIELDS[6])
          // contents is required, so a missing object throws here rather than producing a partial
          // event.
          val contents = readObject<Contents>(RESPONSE_FIELDS[7]) { reader ->
              Contents(reader)
          }!!
          // Each list item is read as an object; the outer !! requires the list, while items stay
          // nullable to match List<SponsorsByCategory?>.
          val sponsorsByCategory = readList<SponsorsByCategory>(RESPONSE_FIELDS[8]) { reader ->
              reader.readObject<SponsorsByCategory> { reader ->
                  SponsorsByCategory(reader)
              }
          }!!
          // canRegister is required, so a null boolean throws.
          val canRegister = readBoolean(RESPONSE_FIELDS[9])!!
          val ticketUrl = readString(RESPONSE_FIELDS[10])
          // userStatus is optional, so a null object is kept, unlike contents and configuration.
          val userStatus = readObject<UserStatus>(RESPONSE_FIELDS[11]) { reader ->
              UserStatus(reader)
          }
          val htmlDescription = readString(RESPONSE_FIELDS[12])
          val twitterHashtag = readString(RESPONSE_FIELDS[13])
          // Dates stay as String; readCustomType<String> relies on the CORE_DATETIME adapter
          // giving back a String, and any other type would fail at runtime.
          val beginsAt = readCustomType<String>(RESPONSE_FIELDS[14] as ResponseField.CustomTypeField)!!
          // Read the same way as beginsAt, through the CORE_DATETIME field entry.
          val endsAt = readCustomType<String>(RESPONSE_FIELDS[15] as ResponseField.CustomTypeField)!!
          // address is optional; when present, its fields come from the shared Address fragment
          // through Address(reader).
          val address = readObject<Address>(RESPONSE_FIELDS[16]) { reader ->
              Address(reader)
          }
          // Coordinates are nullable; readDouble gives null when the server sends null, and each
          // coordinate is kept independently of the other.
          val longitude = readDouble(RESPONSE_FIELDS[17])
          val latitude = readDouble(RESPONSE_FIELDS[18])
          // configuration is required, so a null object throws.
          val configuration = readObject<Configuration>(RESPONSE_FIELDS[19]) { reader ->
              Configuration(reader)
          }!!
          // Optional lists whose items must not be null
          val translationLanguages = readList<Core_LanguageEnum>(RESPONSE_FIELDS[20]) { reader ->
              Core_LanguageEnum.safeValueOf(reader.readString())
          }?.map { it!! }
          // Each item's Advertisement(reader) works out which variant to fill from that item's
          // __typename.
          val advertisements = readList<Advertisement>(RESPONSE_FIELDS[21]) { reader ->
              reader.readObject<Advertisement> { reader ->
                  Advertisement(reader)
              }
          }?.map { it!! }
          // banner is optional and keeps a null as is.
          val banner = readObject<Banner>(RESPONSE_FIELDS[22]) { reader ->
              Banner(reader)
          }
          // eventPerson is optional; when present, its fields come from the shared EventPerson
          // fragment.
          val eventPerson = readObject<EventPerson>(RESPONSE_FIELDS[23]) { reader ->
              EventPerson(reader)
          }
          // Arguments are positional and must follow the constructor's parameter order, with the
          // read __typename first in place of the default.
          Core_event(
              __typename, id, slug, title, timezone, type, bannerUrl, contents, sponsorsByCategory,
              canRegister, ticketUrl, userStatus, htmlDescription, twitterHashtag, beginsAt, endsAt,
              address, longitude, latitude, configuration, translationLanguages, advertisements,
              banner, eventPerson
          )
      }
    }
  }

  /**
   * Layout enum plus the ordered list of views for the event; both are required.
   */
  data class Contents(
    val __typename: String = "Core_EventContents",
    val viewsLayout: Core_EventViewsLayout,
    val views: List<View>
  ) {
    /**
     * Writes __typename, the layout's rawValue and then each view through its own marshaller.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@Contents.__typename)
      writer.writeString(RESPONSE_FIELDS[1], this@Contents.viewsLayout.rawValue)
      // views and its items are non-null, so each item's marshaller is called directly without a
      // safe call.
      writer.writeList(RESPONSE_FIELDS[2], this@Contents.views) { value, listItemWriter ->
        value?.forEach { value ->
          listItemWriter.writeObject(value.marshaller())
        }
      }
    }

    companion object {
      /**
       * Three entries addressed by position in both invoke and marshaller.
       */
      private val RESPONSE_FIELDS = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forEnum("viewsLayout", "viewsLayout", null, false, null),
          ResponseField.forList("views", "views", null, false, null)
      )

      /**
       * Wraps invoke for callers that need a ResponseFieldMapper.
       */
      fun Mapper(): ResponseFieldMapper<Contents> = ResponseFieldMapper { invoke(it) }

      /**
       * Uses named arguments in table order; the views list and every item in it must be present,
       * so a null at either level throws.
       */
      operator fun invoke(reader: ResponseReader): Contents = Contents(
          __typename = reader.readString(RESPONSE_FIELDS[0])!!,
          viewsLayout = Core_EventViewsLayout.safeValueOf(reader.readString(RESPONSE_FIELDS[1])!!),
          views = reader.readList<View>(RESPONSE_FIELDS[2]) { reader ->
            reader.readObject<View> { reader -> View(reader) }
          }!!.map { it!! }
      )
    }
  }

  /**
   * One sponsor category with its name and the sponsors in it.
   */
  data class SponsorsByCategory(
    val __typename: String = "Core_SponsorCategory",
    /**
     * Name of the category
     */
    val name: String,
    /**
     * Sponsors within this category
     */
    val sponsors: List<Sponsor?>
  ) {
    /**
     * Writes __typename, the name and then the sponsors, a null sponsor being written as null in
     * the list.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@SponsorsByCategory.__typename)
      writer.writeString(RESPONSE_FIELDS[1], this@SponsorsByCategory.name)
      writer.writeList(RESPONSE_FIELDS[2], this@SponsorsByCategory.sponsors) { value, listItemWriter ->
        value?.forEach { value ->
          listItemWriter.writeObject(value?.marshaller())
        }
      }
    }

    companion object {
      private val RESPONSE_FIELDS = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forString("name", "name", null, false, null),
          ResponseField.forList("sponsors", "sponsors", null, false, null)
      )

      fun Mapper(): ResponseFieldMapper<SponsorsByCategory> = ResponseFieldMapper { invoke(it) }

      /**
       * The sponsors list must be present, but items may be null and are kept as null.
       */
      operator fun invoke(reader: ResponseReader): SponsorsByCategory = SponsorsByCategory(
          __typename = reader.readString(RESPONSE_FIELDS[0])!!,
          name = reader.readString(RESPONSE_FIELDS[1])!!,
          sponsors = reader.readList<Sponsor>(RESPONSE_FIELDS[2]) { reader ->
            reader.readObject<Sponsor> { reader -> Sponsor(reader) }
          }!!
      )
    }
  }

  /**
   * One member of the sponsor union: its __typename plus Fragments, which holds the sponsor
   * fragment that matched.
   */
  data class Sponsor(
    val __typename: String = "Core_SponsorUnion",
    val fragments: Fragments
  ) {
    /**
     * Fragments write into the same writer as the sponsor itself, so their fields sit beside
     * __typename rather than in a nested object.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@Sponsor.__typename)
      this@Sponsor.fragments.marshaller().marshal(writer)
    }

    companion object {
      private val RESPONSE_FIELDS = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forString("__typename", "__typename", null, false, null)
      )

      fun Mapper(): ResponseFieldMapper<Sponsor> = ResponseFieldMapper { invoke(it) }

      /**
       * Fragments is built from the same reader, not a nested one, because fragment fields live on
       * the sponsor object itself.
       */
      operator fun invoke(reader: ResponseReader): Sponsor = Sponsor(
          __typename = reader.readString(RESPONSE_FIELDS[0])!!,
          fragments = Fragments(reader)
      )
    }

    /**
     * Each fragment is read only when the sponsor's type matches its condition.
     */
    data class Fragments(
      val exhibitorSponsor: ExhibitorSponsor?,
      val urlSponsor: UrlSponsor?
    ) {
      /**
       * A null fragment passes a null marshaller to writeFragment, so only the fragment that was
       * read writes any fields.
       */
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
        writer.writeFragment(this@Fragments.exhibitorSponsor?.marshaller())
        writer.writeFragment(this@Fragments.urlSponsor?.marshaller())
      }

      companion object {
        /**
         * Core_SponsorExhibitor selects ExhibitorSponsor and Core_Sponsor selects UrlSponsor; a
         * sponsor typed Core_SponsorExhibitor fills only exhibitorSponsor.
         */
        private val RESPONSE_FIELDS = arrayOf(
            ResponseField.forFragment("__typename", "__typename", listOf(ResponseField.Condition.typeCondition(arrayOf("Core_SponsorExhibitor")))),
            ResponseField.forFragment("__typename", "__typename", listOf(ResponseField.Condition.typeCondition(arrayOf("Core_Sponsor"))))
        )

        fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper { invoke(it) }

        /**
         * readFragment returns null when the condition does not match __typename; since the two
         * conditions name different types, a concrete sponsor fills at most one field.
         */
        operator fun invoke(reader: ResponseReader): Fragments = Fragments(
            exhibitorSponsor = reader.readFragment<ExhibitorSponsor>(RESPONSE_FIELDS[0]) { reader -> ExhibitorSponsor(reader) },
            urlSponsor = reader.readFragment<UrlSponsor>(RESPONSE_FIELDS[1]) { reader -> UrlSponsor(reader) }
        )
      }
    }
  }

  /**
   * One event view: its __typename plus every view fragment that applies to its type.
   */
  data class View (
    val __typename: String = "Core_EventView",
    val fragments: Fragments
  ) {
    /**
     * Writes __typename and then lets each set fragment write onto the same object.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      fragments.marshaller().marshal(writer)
    }

    /**
     * One nullable slot per view fragment. Several can be set together, because eventView's
     * condition lists every view type and so overlaps with the type-specific slot.
     */
    data class Fragments (
      val eventView: EventView?,
      val badgeEventView: BadgeEventView?,
      val chatroomEventView: ChatroomEventView?,
      val exhibitorsEventView: ExhibitorsEventView?,
      val mapwizeEventView: MapwizeEventView?,
      val myVisitEventView: MyVisitEventView?,
      val peopleListEventView: PeopleListEventView?,
      val programEventView: ProgramEventView?,
      val redirectEventView: RedirectEventView?,
      val productsEventView: ProductsEventView?
    ) {
      /**
       * Each non-null fragment writes its own fields onto the same view object; null ones write
       * nothing.
       */
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
        writer.writeFragment(eventView?.marshaller())
        writer.writeFragment(badgeEventView?.marshaller())
        writer.writeFragment(chatroomEventView?.marshaller())
        writer.writeFragment(exhibitorsEventView?.marshaller())
        writer.writeFragment(mapwizeEventView?.marshaller())
        writer.writeFragment(myVisitEventView?.marshaller())
        writer.writeFragment(peopleListEventView?.marshaller())
        writer.writeFragment(programEventView?.marshaller())
        writer.writeFragment(redirectEventView?.marshaller())
        writer.writeFragment(productsEventView?.marshaller())
      }

      companion object {
        /**
         * Entry 0 lists every concrete view type, so the shared EventView fragment is read for
         * each of them, while entries 1 to 9 each name one type. Entry i must line up with the
         * i-th readFragment in invoke.
         */
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forFragment("__typename", "__typename", listOf(ResponseField.Condition.typeCondition(arrayOf("Core_EventBadgeView", "Core_EventChatroomView", "Core_EventExhibitorListView", "Core_EventMapwizeView", "Core_EventMyVisitView", "Core_EventPeopleListView", "Core_EventPlanningListView", "Core_EventProductListViewV2", "Core_EventProductListView", "Core_EventRedirectUrlView")))),
          ResponseField.forFragment("__typename", "__typename", listOf(ResponseField.Condition.typeCondition(arrayOf("Core_EventBadgeView")))),
          ResponseField.forFragment("__typename", "__typename", listOf(ResponseField.Condition.typeCondition(arrayOf("Core_EventChatroomView")))),
          ResponseField.forFragment("__typename", "__typename", listOf(ResponseField.Condition.typeCondition(arrayOf("Core_EventExhibitorListView")))),
          ResponseField.forFragment("__typename", "__typename", listOf(ResponseField.Condition.typeCondition(arrayOf("Core_EventMapwizeView")))),
          ResponseField.forFragment("__typename", "__typename", listOf(ResponseField.Condition.typeCondition(arrayOf("Core_EventMyVisitView")))),
          ResponseField.forFragment("__typename", "__typename", listOf(ResponseField.Condition.typeCondition(arrayOf("Core_EventPeopleListView")))),
          ResponseField.forFragment("__typename", "__typename", listOf(ResponseField.Condition.typeCondition(arrayOf("Core_EventPlanningListView")))),
          ResponseField.forFragment("__typename", "__typename", listOf(ResponseField.Condition.typeCondition(arrayOf("Core_EventRedirectUrlView")))),
          ResponseField.forFragment("__typename", "__typename", listOf(ResponseField.Condition.typeCondition(arrayOf("Core_EventProductListView"))))
        )

        /**
         * Wraps invoke for callers that need a ResponseFieldMapper.
         */
        fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper { reader -> invoke(reader) }

        /**
         * For a view typed Core_EventRedirectUrlView, entries 0 and 8 match, so eventView and
         * redirectEventView are set and the other eight stay null.
         */
        operator fun invoke(reader: ResponseReader): Fragments = Fragments(
          eventView = reader.readFragment(RESPONSE_FIELDS[0]) { EventView(it) },
          badgeEventView = reader.readFragment(RESPONSE_FIELDS[1]) { BadgeEventView(it) },
          chatroomEventView = reader.readFragment(RESPONSE_FIELDS[2]) { ChatroomEventView(it) },
          exhibitorsEventView = reader.readFragment(RESPONSE_FIELDS[3]) { ExhibitorsEventView(it) },
          mapwizeEventView = reader.readFragment(RESPONSE_FIELDS[4]) { MapwizeEventView(it) },
          myVisitEventView = reader.readFragment(RESPONSE_FIELDS[5]) { MyVisitEventView(it) },
          peopleListEventView = reader.readFragment(RESPONSE_FIELDS[6]) { PeopleListEventView(it) },
          programEventView = reader.readFragment(RESPONSE_FIELDS[7]) { ProgramEventView(it) },
          redirectEventView = reader.readFragment(RESPONSE_FIELDS[8]) { RedirectEventView(it) },
          productsEventView = reader.readFragment(RESPONSE_FIELDS[9]) { ProductsEventView(it) }
        )
      }
    }

    companion object {
      /**
       * Only entry 0 is read by invoke; the fragment fields are read through Fragments' own table.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("__typename", "__typename", null, false, null)
      )

      /**
       * Wraps invoke for callers that need a ResponseFieldMapper.
       */
      fun Mapper(): ResponseFieldMapper<View> = ResponseFieldMapper { reader -> invoke(reader) }

      /**
       * Reads __typename first and then builds Fragments from the same reader.
       */
      operator fun invoke(reader: ResponseReader): View = View(
        __typename = reader.readString(RESPONSE_FIELDS[0])!!,
        fragments = Fragments(reader)
      )
    }
  }

  /**
   * Two required flags read from the event's userStatus object.
   */
  data class UserStatus(
    val __typename: String = "Core_UserStatus",
    val isAdmin: Boolean,
    val isAttending: Boolean
  ) {
    /**
     * Implements marshal directly; the effect matches the lambda form used by the other classes.
     */
    fun marshaller(): ResponseFieldMarshaller = object : ResponseFieldMarshaller {
        override fun marshal(writer: ResponseWriter) {
          writer.writeString(RESPONSE_FIELDS[0], __typename)
          writer.writeBoolean(RESPONSE_FIELDS[1], isAdmin)
          writer.writeBoolean(RESPONSE_FIELDS[2], isAttending)
        }
      }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forBoolean("isAdmin", "isAdmin", null, false, null),
        ResponseField.forBoolean("isAttending", "isAttending", null, false, null)
      )

      /**
       * Wraps invoke for callers that need a ResponseFieldMapper.
       */
      fun Mapper(): ResponseFieldMapper<UserStatus> = ResponseFieldMapper.invoke { invoke(it) }

      /**
       * Both flags must be present; a null flag throws on !!.
       */
      operator fun invoke(reader: ResponseReader): UserStatus {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val isAdmin = reader.readBoolean(RESPONSE_FIELDS[1])!!
        val isAttending = reader.readBoolean(RESPONSE_FIELDS[2])!!
        return UserStatus(__typename, isAdmin, isAttending)
      }
    }
  }

  /**
   * Wrapper that keeps only __typename and leaves the address fields to the shared Address
   * fragment held in Fragments.
   */
  data class Address(
    val __typename: String = "Core_Address",
    val fragments: Fragments
  ) {
    /**
     * Writes __typename and then the fragment's fields onto the same object.
     */
    fun marshaller(): ResponseFieldMarshaller = object : ResponseFieldMarshaller {
        override fun marshal(writer: ResponseWriter) {
          writer.writeString(RESPONSE_FIELDS[0], __typename)
          fragments.marshaller().marshal(writer)
        }
      }

    /**
     * The fragment type is spelled with its full package because this outer class is also named
     * Address and would shadow it.
     */
    data class Fragments(
      val address: com.dravono.apps.android.coreapi.fragment.Address
    ) {
      fun marshaller(): ResponseFieldMarshaller = object : ResponseFieldMarshaller {
          override fun marshal(writer: ResponseWriter) {
            // The fragment is non-null, so its marshaller always writes.
            writer.writeFragment(address.marshaller())
          }
        }

      companion object {
        /**
         * A fragment entry with no type conditions applies to every object, so the Address
         * fragment is read for each address.
         */
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forFragment("__typename", "__typename",
              null)
        )

        fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper.invoke { invoke(it) }

        /**
         * The fragment is required here, so a null result throws on !!.
         */
        operator fun invoke(reader: ResponseReader): Fragments {
          val address1 = reader.readFragment<com.dravono.apps.android.coreapi.fragment.Address>(RESPONSE_FIELDS[0]) { fragmentReader ->
            com.dravono.apps.android.coreapi.fragment.Address(fragmentReader)
          }!!
          return Fragments(address1)
        }
      }
    }

    companion object {
      // The second entry stands for the fragment spread, which Fragments reads itself.
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null,
            false, null),
        ResponseField.forString("__typename", "__typename", null,
            false, null)
      )

      /**
       * Wraps invoke for callers that need a ResponseFieldMapper.
       */
      fun Mapper(): ResponseFieldMapper<Address> = ResponseFieldMapper.invoke { invoke(it) }

      /**
       * __typename is read first, and Fragments then reads street, city and the other fragment
       * fields from the same reader.
       */
      operator fun invoke(reader: ResponseReader): Address {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val fragments = Fragments(reader)
        return Address(__typename, fragments)
      }
    }
  }

  /**
   * Event colours held as raw strings; no format is checked when reading them.
   */
  data class Configuration(
    val __typename: String = "Core_EventConfiguration",
    val primaryColor: String,
    val buttonsColor: String,
    val textColor: String
  ) {
    /**
     * Writes the four strings in table order.
     */
    fun marshaller(): ResponseFieldMarshaller = object : ResponseFieldMarshaller {
        override fun marshal(writer: ResponseWriter) {
          writer.writeString(RESPONSE_FIELDS[0], __typename)
          writer.writeString(RESPONSE_FIELDS[1], primaryColor)
          writer.writeString(RESPONSE_FIELDS[2], buttonsColor)
          writer.writeString(RESPONSE_FIELDS[3], textColor)
        }
      }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("primaryColor", "primaryColor", null, false, null),
        ResponseField.forString("buttonsColor", "buttonsColor", null, false, null),
        ResponseField.forString("textColor", "textColor", null, false, null)
      )

      fun Mapper(): ResponseFieldMapper<Configuration> = ResponseFieldMapper.invoke { invoke(it) }

      /**
       * All four fields are required; any null throws on !!.
       */
      operator fun invoke(reader: ResponseReader): Configuration {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val primaryColor = reader.readString(RESPONSE_FIELDS[1])!!
        val buttonsColor = reader.readString(RESPONSE_FIELDS[2])!!
        val textColor = reader.readString(RESPONSE_FIELDS[3])!!
        return Configuration(__typename, primaryColor, buttonsColor, textColor)
      }
    }
  }

  /**
   * Common supertype for the advertisement variants, so each can be written through one marshaller
   * signature.
   */
  interface AdvertisementCore_AdvertisementUnion {
    fun marshaller(): ResponseFieldMarshaller
  }

  /**
   * The exhibitor attached to an exhibitor advertisement; its fields come from the
   * BasicExhibitorInfo fragment.
   */
  data class Exhibitor(
    val __typename: String = "Core_Exhibitor",
    val fragments: Fragments
  ) {
    companion object {
      /**
       * Only entry 0 is read by invoke; the fragment has its own table in Fragments.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("__typename", "__typename", null, false, null)
      )

      /**
       * Wraps invoke for callers that need a ResponseFieldMapper.
       */
      fun Mapper(): ResponseFieldMapper<Exhibitor> {
        return ResponseFieldMapper.invoke { reader -> invoke(reader) }
      }

      /**
       * Reads __typename and then the fragment from the same reader.
       */
      operator fun invoke(reader: ResponseReader): Exhibitor = Exhibitor(
        __typename = reader.readString(RESPONSE_FIELDS[0])!!,
        fragments = Fragments.invoke(reader)
      )    }

    /**
     * Writes __typename and then the fragment's fields onto the same exhibitor object.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      fragments.marshaller().marshal(writer)
    }
    /**
     * Holds the single required BasicExhibitorInfo fragment.
     */
    data class Fragments(
      val basicExhibitorInfo: BasicExhibitorInfo
    ) {
      companion object {
        /**
         * No type condition, so BasicExhibitorInfo is read for every exhibitor.
         */
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forFragment("__typename", "__typename", null)
        )

        fun Mapper(): ResponseFieldMapper<Fragments> {
          return ResponseFieldMapper.invoke { reader -> invoke(reader) }
        }

        /**
         * The fragment must be present; a null result throws on !!.
         */
        operator fun invoke(reader: ResponseReader): Fragments = Fragments(
          basicExhibitorInfo = reader.readFragment<BasicExhibitorInfo>(RESPONSE_FIELDS[0]) { fragmentReader ->
            BasicExhibitorInfo(fragmentReader)
          }!!
        )      }

      /**
       * Delegates to the fragment's own marshaller through writeFragment.
       */
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
        writer.writeFragment(basicExhibitorInfo.marshaller())
      }
    }
  }

  /**
   * Variant filled when an advertisement's __typename is Core_ExhibitorAdvertisement.
   */
  data class AsCore_ExhibitorAdvertisement(
    val __typename: String = "Core_ExhibitorAdvertisement",
    val id: String,
    val imageUrl: String,
    val exhibitor: Exhibitor
  ) : AdvertisementCore_AdvertisementUnion {
    companion object {
      /**
       * Here id maps from the id field directly, with no alias, unlike the event's id, which maps
       * from _id.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forCustomType("id", "id", null, false, CustomType.ID, null),
        ResponseField.forString("imageUrl", "imageUrl", null, false, null),
        ResponseField.forObject("exhibitor", "exhibitor", null, false, null)
      )

      /**
       * Wraps invoke for callers that need a ResponseFieldMapper.
       */
      fun Mapper(): ResponseFieldMapper<AsCore_ExhibitorAdvertisement> {
        return ResponseFieldMapper.invoke { reader -> invoke(reader) }
      }

      /**
       * All four fields are required; the exhibitor is read as a nested object with its own
       * reader.
       */
      operator fun invoke(reader: ResponseReader): AsCore_ExhibitorAdvertisement = AsCore_ExhibitorAdvertisement(
        __typename = reader.readString(RESPONSE_FIELDS[0])!!,
        id = reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!,
        imageUrl = reader.readString(RESPONSE_FIELDS[2])!!,
        exhibitor = reader.readObject<Exhibitor>(RESPONSE_FIELDS[3]) { objectReader ->
          Exhibitor(objectReader)
        }!!
      )    }

    /**
     * Writes the variant's fields in table order, with id going through the ID adapter.
     */
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, id)
      writer.writeString(RESPONSE_FIELDS[2], imageUrl)
      writer.writeObject(RESPONSE_FIELDS[3], exhibitor.marshaller())
    }
  }

  /**
   * Variant filled when an advertisement's __typename is Core_RedirectUrlAdvertisement; it carries
   * a target URL instead of an exhibitor.
   */
  data class AsCore_RedirectUrlAdvertisement(
    val __typename: String = "Core_RedirectUrlAdvertisement",
    val id: String,
    val imageUrl: String,
    val redirectUrl: String
  ) : AdvertisementCore_AdvertisementUnion {
    companion object {
      /**
       * Same layout as the exhibitor variant, with a plain string redirectUrl in the last
       * position.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forCustomType("id", "id", null, false, CustomType.ID, null),
        ResponseField.forString("imageUrl", "imageUrl", null, false, null),
        ResponseField.forString("redirectUrl", "redirectUrl", null, false, null)
      )

      /**
       * Wraps invoke for callers that need a ResponseFieldMapper.
       */
      fun Mapper(): ResponseFieldMapper<AsCore_RedirectUrlAdvertisement> {
        return ResponseFieldMapper.invoke { reader -> invoke(reader) }
      }

      /**
       * All four fields are required; any null throws on !!.
       */
      operator fun invoke(reader: ResponseReader): AsCore_RedirectUrlAdvertisement = AsCore_RedirectUrlAdvertisement(
        __typename = reader.readString(RESPONSE_FIELDS[0])!!,
        id = reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!,
        imageUrl = reader.readString(RESPONSE_FIELDS[2])!!,
        redirectUrl = reader.readString(RESPONSE_FIELDS[3])!!
      )    }

    /**
     * Writes the variant's fields in table order, with id going through the ID adapter.
     */
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, id)
      writer.writeString(RESPONSE_FIELDS[2], imageUrl)
      writer.writeString(RESPONSE_FIELDS[3], redirectUrl)
    }
  }

  /**
   * The advertisement union: __typename plus at most one variant, chosen by type condition.
   */
  data class Advertisement(
      val __typename: String = "Core_AdvertisementUnion",
      val asCore_ExhibitorAdvertisement: AsCore_ExhibitorAdvertisement?,
      val asCore_RedirectUrlAdvertisement: AsCore_RedirectUrlAdvertisement?
  ) {
      /**
       * Writes __typename and then the variant that was read; the null one passes a null
       * marshaller and writes nothing.
       */
      fun marshaller() = ResponseFieldMarshaller { writer ->
          writer.writeString(RESPONSE_FIELDS[0], __typename)
          writer.writeFragment(asCore_ExhibitorAdvertisement?.marshaller())
          writer.writeFragment(asCore_RedirectUrlAdvertisement?.marshaller())
      }

      companion object {
          /**
           * Entry 1 matches Core_ExhibitorAdvertisement and entry 2 Core_RedirectUrlAdvertisement;
           * invoke reads them by position.
           */
          private val RESPONSE_FIELDS = arrayOf(ResponseField.forString("__typename", "__typename", null, false, null), ResponseField.forFragment(
                  "__typename",
                  "__typename",
                  listOf(ResponseField.Condition.typeCondition(arrayOf("Core_ExhibitorAdvertisement")))
          ), ResponseField.forFragment(
                  "__typename",
                  "__typename",
                  listOf(ResponseField.Condition.typeCondition(arrayOf("Core_RedirectUrlAdvertisement")))
          ))

          /**
           * Positional arguments are __typename, the exhibitor variant and then the redirect
           * variant. For __typename "Core_RedirectUrlAdvertisement" only the third is non-null,
           * and for a type neither condition names both stay null.
           */
          operator fun invoke(reader: ResponseReader) = Advertisement(
                  reader.readString(RESPONSE_FIELDS[0])!!,
                  reader.readFragment<AsCore_ExhibitorAdvertisement>(RESPONSE_FIELDS[1]) { reader ->
                      AsCore_ExhibitorAdvertisement(reader)
                  },
                  reader.readFragment<AsCore_RedirectUrlAdvertisement>(RESPONSE_FIELDS[2]) { reader ->
                      AsCore_RedirectUrlAdvertisement(reader)
                  }
          )

          /**
           * Wraps invoke for callers that need a ResponseFieldMapper.
           */
          fun Mapper() = ResponseFieldMapper { reader -> invoke(reader) }
      }
  }

  /**
   * Common supertype for the embedded video variants, so each can be written through one
   * marshaller signature.
   */
  interface EmbeddedVideoCore_EmbeddedVideoUnion {
      fun marshaller(): ResponseFieldMarshaller
  }

  /**
   * Vimeo variant; videoId is declared as an ID custom scalar, so it is read and written through
   * the ID adapter.
   */
  data class AsCore_VimeoEmbeddedVideo(
      val __typename: String = "Core_VimeoEmbeddedVideo",
      val videoId: String
  ) : EmbeddedVideoCore_EmbeddedVideoUnion {
      /**
       * Writes __typename and then videoId through writeCustom.
       */
      override fun marshaller() = ResponseFieldMarshaller { writer ->
          writer.writeString(RESPONSE_FIELDS[0], this@AsCore_VimeoEmbeddedVideo.__typename)
          writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, this@AsCore_VimeoEmbeddedVideo.videoId)
      }

      companion object {
          private val RESPONSE_FIELDS = arrayOf(ResponseField.forString("__typename", "__typename", null, false, null), ResponseField.forCustomType(
                  "videoId",
                  "videoId",
                  null,
                  false,
                  CustomType.ID,
                  null
          ))

          /**
           * Both fields are required; any null throws on !!.
           */
          operator fun invoke(reader: ResponseReader) = AsCore_VimeoEmbeddedVideo(
                  reader.readString(RESPONSE_FIELDS[0])!!,
                  reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!
          )

          fun Mapper() = ResponseFieldMapper { reader -> invoke(reader) }
      }
  }

  /**
   * YouTube variant, with the same ID-typed videoId handling as the Vimeo one.
   */
  data class AsCore_YoutubeEmbeddedVideo(
      val __typename: String = "Core_YoutubeEmbeddedVideo",
      val videoId: String
  ) : EmbeddedVideoCore_EmbeddedVideoUnion {
      /**
       * Writes __typename and then videoId through writeCustom.
       */
      override fun marshaller() = ResponseFieldMarshaller { writer ->
          writer.writeString(RESPONSE_FIELDS[0], this@AsCore_YoutubeEmbeddedVideo.__typename)
          writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, this@AsCore_YoutubeEmbeddedVideo.videoId)
      }

      companion object {
          private val RESPONSE_FIELDS = arrayOf(ResponseField.forString("__typename", "__typename", null, false, null), ResponseField.forCustomType(
                  "videoId",
                  "videoId",
                  null,
                  false,
                  CustomType.ID,
                  null
          ))

          /**
           * Both fields are required; any null throws on !!.
           */
          operator fun invoke(reader: ResponseReader) = AsCore_YoutubeEmbeddedVideo(
                  reader.readString(RESPONSE_FIELDS[0])!!,
                  reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!
          )

          fun Mapper() = ResponseFieldMapper { reader -> invoke(reader) }
      }
  }

  /**
   * Iframe variant; unlike the other two, iframeSource is a plain string, so no scalar adapter is
   * involved.
   */
  data class AsCore_IframeEmbeddedVideo(
      val __typename: String = "Core_IframeEmbeddedVideo",
      val iframeSource: String
  ) : EmbeddedVideoCore_EmbeddedVideoUnion {
      /**
       * Writes __typename and then iframeSource as a plain string.
       */
      override fun marshaller() = ResponseFieldMarshaller { writer ->
          writer.writeString(RESPONSE_FIELDS[0], this@AsCore_IframeEmbeddedVideo.__typename)
          writer.writeString(RESPONSE_FIELDS[1], this@AsCore_IframeEmbeddedVideo.iframeSource)
      }

      companion object {
          private val RESPONSE_FIELDS = arrayOf(ResponseField.forString("__typename", "__typename", null, false, null), ResponseField.forString("iframeSource", "iframeSource", null, false, null))

          /**
           * Both fields are required; any null throws on !!.
           */
          operator fun invoke(reader: ResponseReader) = AsCore_IframeEmbeddedVideo(
                  reader.readString(RESPONSE_FIELDS[0])!!,
                  reader.readString(RESPONSE_FIELDS[1])!!
          )

          fun Mapper() = ResponseFieldMapper { reader -> invoke(reader) }
      }
  }

  /**
   * Banner image URL and optional embedded video; both may be null.
   */
  data class Banner(
    val __typename: String = "Core_Banner",
    val imageUrl: String?,
    val embeddedVideo: EmbeddedVideo?
  ) {
    /**
     * A null embeddedVideo passes a null marshaller, so the field is written as null.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@Banner.__typename)
      writer.writeString(RESPONSE_FIELDS[1], this@Banner.imageUrl)
      writer.writeObject(RESPONSE_FIELDS[2], this@Banner.embeddedVideo?.marshaller())
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forString("imageUrl", "imageUrl", null, true, null),
          ResponseField.forObject("embeddedVideo", "embeddedVideo", null, true, null)
      )

      /**
       * Only __typename is required; imageUrl and embeddedVideo keep nulls as read.
       */
      operator fun invoke(reader: ResponseReader): Banner = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val imageUrl = readString(RESPONSE_FIELDS[1])
        val embeddedVideo = readObject<EmbeddedVideo>(RESPONSE_FIELDS[2]) { reader ->
          EmbeddedVideo(reader)
        }
        Banner(
          __typename = __typename,
          imageUrl = imageUrl,
          embeddedVideo = embeddedVideo
        )
      }

      /**
       * Wraps invoke for callers that need a ResponseFieldMapper.
       */
      fun Mapper(): ResponseFieldMapper<Banner> = ResponseFieldMapper.invoke { invoke(it) }
    }
  }

  /**
   * At most one variant is set: the one whose type matches the video's __typename.
   */
  data class EmbeddedVideo(
    val __typename: String = "Core_EmbeddedVideoUnion",
    val asCore_VimeoEmbeddedVideo: AsCore_VimeoEmbeddedVideo?,
    val asCore_YoutubeEmbeddedVideo: AsCore_YoutubeEmbeddedVideo?,
    val asCore_IframeEmbeddedVideo: AsCore_IframeEmbeddedVideo?
  ) {
    /**
     * Writes __typename and then whichever variant was read; null variants write nothing.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@EmbeddedVideo.__typename)
      writer.writeFragment(this@EmbeddedVideo.asCore_VimeoEmbeddedVideo?.marshaller())
      writer.writeFragment(this@EmbeddedVideo.asCore_YoutubeEmbeddedVideo?.marshaller())
      writer.writeFragment(this@EmbeddedVideo.asCore_IframeEmbeddedVideo?.marshaller())
    }

    companion object {
      /**
       * Entries 1 to 3 match Vimeo, YouTube and iframe videos in that order and line up with the
       * three readFragment calls.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forFragment("__typename", "__typename", listOf(ResponseField.Condition.typeCondition(arrayOf("Core_VimeoEmbeddedVideo")))),
          ResponseField.forFragment("__typename", "__typename", listOf(ResponseField.Condition.typeCondition(arrayOf("Core_YoutubeEmbeddedVideo")))),
          ResponseField.forFragment("__typename", "__typename", listOf(ResponseField.Condition.typeCondition(arrayOf("Core_IframeEmbeddedVideo"))))
      )

      /**
       * Tries each variant in turn; for __typename "Core_YoutubeEmbeddedVideo" only the second
       * readFragment returns a value and the other two give null.
       */
      operator fun invoke(reader: ResponseReader): EmbeddedVideo = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val asCore_VimeoEmbeddedVideo = readFragment<AsCore_VimeoEmbeddedVideo>(RESPONSE_FIELDS[1]) { reader ->
          AsCore_VimeoEmbeddedVideo(reader)
        }
        val asCore_YoutubeEmbeddedVideo = readFragment<AsCore_YoutubeEmbeddedVideo>(RESPONSE_FIELDS[2]) { reader ->
          AsCore_YoutubeEmbeddedVideo(reader)
        }
        val asCore_IframeEmbeddedVideo = readFragment<AsCore_IframeEmbeddedVideo>(RESPONSE_FIELDS[3]) { reader ->
          AsCore_IframeEmbeddedVideo(reader)
        }
        EmbeddedVideo(
          __typename = __typename,
          asCore_VimeoEmbeddedVideo = asCore_VimeoEmbeddedVideo,
          asCore_YoutubeEmbeddedVideo = asCore_YoutubeEmbeddedVideo,
          asCore_IframeEmbeddedVideo = asCore_IframeEmbeddedVideo
        )
      }

      /**
       * Wraps invoke for callers that need a ResponseFieldMapper.
       */
      fun Mapper(): ResponseFieldMapper<EmbeddedVideo> = ResponseFieldMapper.invoke { invoke(it) }
    }
  }

  /**
   * Wrapper around the shared EventPerson fragment, which itself nests the Address fragment for
   * the person's address.
   */
  data class EventPerson(
    val __typename: String = "Core_EventPerson",
    val fragments: Fragments
  ) {
    /**
     * Writes __typename and then the fragment's fields onto the same object.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@EventPerson.__typename)
      this@EventPerson.fragments.marshaller().marshal(writer)
    }

    /**
     * The fragment type is spelled with its full package because this outer class is also named
     * EventPerson.
     */
    data class Fragments(
      val eventPerson: com.dravono.apps.android.coreapi.fragment.EventPerson
    ) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
        writer.writeFragment(this@Fragments.eventPerson.marshaller())
      }

      companion object {
        /**
         * No type condition, so the fragment is read for every eventPerson object.
         */
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
            ResponseField.forFragment("__typename", "__typename", null)
        )

        /**
         * The fragment is required; a null result throws on !!.
         */
        operator fun invoke(reader: ResponseReader): Fragments = reader.run {
          val eventPerson = readFragment<com.dravono.apps.android.coreapi.fragment.EventPerson>(RESPONSE_FIELDS[0]) { reader ->
            com.dravono.apps.android.coreapi.fragment.EventPerson(reader)
          }!!
          Fragments(
            eventPerson = eventPerson
          )
        }

        fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper.invoke { invoke(it) }
      }
    }

    companion object {
      /**
       * Only __typename is listed; the fragment is read through Fragments' own table.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null)
      )

      /**
       * Reads __typename first and then builds Fragments from the same reader.
       */
      operator fun invoke(reader: ResponseReader): EventPerson = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val fragments = Fragments(reader)
        EventPerson(
          __typename = __typename,
          fragments = fragments
        )
      }

      fun Mapper(): ResponseFieldMapper<EventPerson> = ResponseFieldMapper.invoke { invoke(it) }
    }
  }

  /**
   * Constants shared by every EventQuery instance, whatever its inputs.
   */
  companion object {
    /**
     * Returned by operationId; it names this query when a request carries the id.
     */
    const val OPERATION_ID: String =
        "06fae137a09bd29c496e7e2de2c98d39dc34658d03487b95339480b4f446740f"

    /**
     * Holds the main query followed by every fragment it spreads, directly or through other
     * fragments; the \$ escapes keep Kotlin from treating $id and $slug as string templates. The
     * requested fields must stay in step with the RESPONSE_FIELDS tables, since readers look
     * fields up by the names asked for here.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
          "query EventQuery(\$id: ID, \$slug: String) {\n  Core_event(_id: \$id, slug: \$slug) {\n    __typename\n    id: _id\n    slug\n    title\n    timezone\n    type\n    bannerUrl\n    contents {\n      __typename\n      viewsLayout\n      views {\n        __typename\n        ...EventView\n        ...BadgeEventView\n        ...ChatroomEventView\n        ...ExhibitorsEventView\n        ...MapwizeEventView\n        ...MyVisitEventView\n        ...PeopleListEventView\n        ...ProgramEventView\n        ...RedirectEventView\n        ...ProductsEventView\n      }\n    }\n    sponsorsByCategory {\n      __typename\n      name\n      sponsors {\n        __typename\n        ...ExhibitorSponsor\n        ...UrlSponsor\n      }\n    }\n    canRegister\n    ticketUrl\n    userStatus {\n      __typename\n      isAdmin\n      isAttending\n    }\n    htmlDescription\n    twitterHashtag\n    beginsAt(format: ISO8601)\n    endsAt(format: ISO8601)\n    address {\n      __typename\n      ...Address\n    }\n    longitude\n    latitude\n    configuration {\n      __typename\n      primaryColor\n      buttonsColor\n      textColor\n    }\n    translationLanguages\n    advertisements {\n      __typename\n      ... on Core_ExhibitorAdvertisement {\n        id\n        imageUrl\n        exhibitor {\n          __typename\n          ...BasicExhibitorInfo\n        }\n      }\n      ... on Core_RedirectUrlAdvertisement {\n        id\n        imageUrl\n        redirectUrl\n      }\n    }\n    banner {\n      __typename\n      imageUrl\n      embeddedVideo {\n        __typename\n        ... on Core_VimeoEmbeddedVideo {\n          videoId\n        }\n        ... on Core_YoutubeEmbeddedVideo {\n          videoId\n        }\n        ... on Core_IframeEmbeddedVideo {\n          iframeSource\n        }\n      }\n    }\n    eventPerson {\n      __typename\n      ...EventPerson\n    }\n  }\n}\nfragment Address on Core_Address {\n  __typename\n  street\n  city\n  type\n  zipCode\n  state\n  country\n  place\n}\nfragment EventPerson on Core_EventPerson {\n  __typename\n  address {\n    __typename\n    ...Address\n  }\n  biography\n  email\n  firstName\n  jobTitle\n  lastName\n  organization\n  mobilePhone {\n    __typename\n    formattedNumber\n  }\n  landlinePhone {\n    __typename\n    formattedNumber\n  }\n  photoUrl\n  websiteUrl\n  hasPendingChanges\n}\nfragment EventView on Core_EventViewInterface {\n  __typename\n  id\n  name\n  color\n  iconUrl\n  backgroundImageUrl\n}\nfragment BadgeEventView on Core_EventBadgeView {\n  __typename\n  badgeUrl\n  badgeType\n}\nfragment ChatroomEventView on Core_EventChatroomView {\n  __typename\n  channels\n}\nfragment ExhibitorsEventView on Core_EventExhibitorListView {\n  __typename\n}\nfragment MapwizeEventView on Core_EventMapwizeView {\n  __typename\n  venueId\n}\nfragment MyVisitEventView on Core_EventMyVisitView {\n  __typename\n  tabs\n}\nfragment PeopleListEventView on Core_EventPeopleListView {\n  __typename\n}\nfragment ProgramEventView on Core_EventPlanningListView {\n  __typename\n  displayMode\n}\nfragment RedirectEventView on Core_EventRedirectUrlView {\n  __typename\n  redirectUrl\n  redirectUrlOpenAs\n  ...EventView\n}\nfragment ProductsEventView on Core_EventProductListView {\n  __typename\n  category {\n    __typename\n    ... on Core_ProductCategory {\n      ...ProductCategory\n    }\n  }\n  viewMode\n}\nfragment ProductCategory on Core_ProductCategory {\n  __typename\n  id\n  name\n  color\n  imageUrl\n}\nfragment ExhibitorSponsor on Core_SponsorExhibitor {\n  __typename\n  ...Sponsor\n  redirect {\n    __typename\n    resourceId\n  }\n}\nfragment UrlSponsor on Core_Sponsor {\n  __typename\n  ...Sponsor\n  externalUrl\n}\nfragment Sponsor on Core_SponsorInterface {\n  __typename\n  id: _id\n  name\n  logoUrl\n  mode\n}\nfragment BasicExhibitorInfo on Core_Exhibitor {\n  __typename\n  id: _id\n  name\n  description\n  logoUrl\n  booth\n  type\n  event {\n    __typename\n    ...EventBasicInfo\n  }\n  isBookmarked\n  groupBy {\n    __typename\n    name\n  }\n}\nfragment EventBasicInfo on Core_Event {\n  __typename\n  id: _id\n  title\n  beginsAt(format: ISO8601)\n  bannerUrl\n  endsAt(format: ISO8601)\n  type\n  timezone\n  contents {\n    __typename\n    views {\n      __typename\n      ...MyVisitEventView\n    }\n  }\n  userStatus {\n    __typename\n    isAdmin\n    isAttending\n  }\n  canRegister\n  ticketUrl\n}"
        )

    /**
     * The name returned by name(); it matches the operation name in the query text.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "EventQuery"
    }
  }
}
