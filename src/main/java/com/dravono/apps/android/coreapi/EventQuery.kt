package com.dravono.apps.android.coreapi

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.api.ScalarTypeAdapters
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer
import com.apollographql.apollo.api.internal.QueryDocumentMinifier
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import java.io.IOException
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

data class EventQuery(
  val id: Input<String> = Input.absent(),
  val slug: Input<String> = Input.absent()
) : Query<EventQuery.Data, EventQuery.Data, Operation.Variables> {
  // Only defined inputs are sent as query variables
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    // Only defined inputs become keys. An absent input leaves its key out of the map, while a
    // defined input holding null is sent as an explicit null. If both inputs are absent, the map
    // is empty and Core_event gets neither argument.
    override fun valueMap(): Map<String, Any?> = mutableMapOf<String, Any?>().apply {
      if (this@EventQuery.id.defined) {
        this["id"] = this@EventQuery.id.value
      }
      if (this@EventQuery.slug.defined) {
        this["slug"] = this@EventQuery.slug.value
      }
    }

    // This must write exactly the keys that valueMap adds. If the two drift apart, the variables
    // used for the request body and for caching will disagree.
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller.invoke { writer ->
      if (this@EventQuery.id.defined) {
        writer.writeString("id", this@EventQuery.id.value)
      }
      if (this@EventQuery.slug.defined) {
        writer.writeString("slug", this@EventQuery.slug.value)
      }
    }
  }

  override fun operationId(): String = OPERATION_ID

  override fun queryDocument(): String = QUERY_DOCUMENT

  override fun variables(): Operation.Variables = variables

  /**
   * Builds Data from the response reader each time a response is mapped.
   */
  override fun responseFieldMapper(): ResponseFieldMapper<Data> =
      ResponseFieldMapper.invoke ({ reader -> Data(reader) })

  override fun name(): OperationName = OPERATION_NAME

  /**
   * Data is also the wrapped type, so the parsed data is returned unchanged, and null stays null.
   */
  override fun wrapData(data: Data?): Data? = data

  @Throws(IOException::class)
  fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  /**
   * Copies the bytes into a fresh Buffer so the stream-based parse can read them.
   */
  @Throws(IOException::class)
  fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      parse(Buffer().write(byteString), scalarTypeAdapters)

  /**
   * Without adapters, custom scalars are handled only by the default adapters.
   */
  @Throws(IOException::class)
  fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

  @Throws(IOException::class)
  fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

  /**
   * The flags decide whether the persisted-query id and the query text go into the body.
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
   * Always sends the full query text and never relies on a persisted id.
   */
  fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
      OperationRequestBodyComposer.compose(
    operation = this,
    autoPersistQueries = false,
    withQueryDocument = true,
    scalarTypeAdapters = scalarTypeAdapters
  )

  /**
   * Same as the adapter overload, using ScalarTypeAdapters.DEFAULT.
   */
  fun composeRequestBody(): ByteString = OperationRequestBodyComposer.compose(
    operation = this,
    autoPersistQueries = false,
    withQueryDocument = true,
    scalarTypeAdapters = ScalarTypeAdapters.DEFAULT
  )

  companion object {
    // Identifies this exact document to the server when persisted queries are used. It must change
    // whenever QUERY_DOCUMENT changes, or the server may run a different query under this id.
    const val OPERATION_ID: String =
        "06fae137a09bd29c496e7e2de2c98d39dc34658d03487b95339480b4f446740f"

    // Minified once when the companion object loads, so every instance shares the same string. Any
    // edit here must be matched in OPERATION_ID and in the Data mappers, or the response fields
    // will not line up.
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
          "query EventQuery(\$id: ID, \$slug: String) {\n  Core_event(_id: \$id, slug: \$slug) {\n    __typename\n    id: _id\n    slug\n    title\n    timezone\n    type\n    bannerUrl\n    contents {\n      __typename\n      viewsLayout\n      views {\n        __typename\n        ...EventView\n        ...BadgeEventView\n        ...ChatroomEventView\n        ...ExhibitorsEventView\n        ...MapwizeEventView\n        ...MyVisitEventView\n        ...PeopleListEventView\n        ...ProgramEventView\n        ...RedirectEventView\n        ...ProductsEventView\n      }\n    }\n    sponsorsByCategory {\n      __typename\n      name\n      sponsors {\n        __typename\n        ...ExhibitorSponsor\n        ...UrlSponsor\n      }\n    }\n    canRegister\n    ticketUrl\n    userStatus {\n      __typename\n      isAdmin\n      isAttending\n    }\n    htmlDescription\n    twitterHashtag\n    beginsAt(format: ISO8601)\n    endsAt(format: ISO8601)\n    address {\n      __typename\n      ...Address\n    }\n    longitude\n    latitude\n    configuration {\n      __typename\n      primaryColor\n      buttonsColor\n      textColor\n    }\n    translationLanguages\n    advertisements {\n      __typename\n      ... on Core_ExhibitorAdvertisement {\n        id\n        imageUrl\n        exhibitor {\n          __typename\n          ...BasicExhibitorInfo\n        }\n      }\n      ... on Core_RedirectUrlAdvertisement {\n        id\n        imageUrl\n        redirectUrl\n      }\n    }\n    banner {\n      __typename\n      imageUrl\n      embeddedVideo {\n        __typename\n        ... on Core_VimeoEmbeddedVideo {\n          videoId\n        }\n        ... on Core_YoutubeEmbeddedVideo {\n          videoId\n        }\n        ... on Core_IframeEmbeddedVideo {\n          iframeSource\n        }\n      }\n    }\n    eventPerson {\n      __typename\n      ...EventPerson\n    }\n  }\n}\nfragment Address on Core_Address {\n  __typename\n  street\n  city\n  type\n  zipCode\n  state\n  country\n  place\n}\nfragment EventPerson on Core_EventPerson {\n  __typename\n  address {\n    __typename\n    ...Address\n  }\n  biography\n  email\n  firstName\n  jobTitle\n  lastName\n  organization\n  mobilePhone {\n    __typename\n    formattedNumber\n  }\n  landlinePhone {\n    __typename\n    formattedNumber\n  }\n  photoUrl\n  websiteUrl\n  hasPendingChanges\n}\nfragment EventView on Core_EventViewInterface {\n  __typename\n  id\n  name\n  color\n  iconUrl\n  backgroundImageUrl\n}\nfragment BadgeEventView on Core_EventBadgeView {\n  __typename\n  badgeUrl\n  badgeType\n}\nfragment ChatroomEventView on Core_EventChatroomView {\n  __typename\n  channels\n}\nfragment ExhibitorsEventView on Core_EventExhibitorListView {\n  __typename\n}\nfragment MapwizeEventView on Core_EventMapwizeView {\n  __typename\n  venueId\n}\nfragment MyVisitEventView on Core_EventMyVisitView {\n  __typename\n  tabs\n}\nfragment PeopleListEventView on Core_EventPeopleListView {\n  __typename\n}\nfragment ProgramEventView on Core_EventPlanningListView {\n  __typename\n  displayMode\n}\nfragment RedirectEventView on Core_EventRedirectUrlView {\n  __typename\n  redirectUrl\n  redirectUrlOpenAs\n  ...EventView\n}\nfragment ProductsEventView on Core_EventProductListView {\n  __typename\n  category {\n    __typename\n    ... on Core_ProductCategory {\n      ...ProductCategory\n    }\n  }\n  viewMode\n}\nfragment ProductCategory on Core_ProductCategory {\n  __typename\n  id\n  name\n  color\n  imageUrl\n}\nfragment ExhibitorSponsor on Core_SponsorExhibitor {\n  __typename\n  ...Sponsor\n  redirect {\n    __typename\n    resourceId\n  }\n}\nfragment UrlSponsor on Core_Sponsor {\n  __typename\n  ...Sponsor\n  externalUrl\n}\nfragment Sponsor on Core_SponsorInterface {\n  __typename\n  id: _id\n  name\n  logoUrl\n  mode\n}\nfragment BasicExhibitorInfo on Core_Exhibitor {\n  __typename\n  id: _id\n  name\n  description\n  logoUrl\n  booth\n  type\n  event {\n    __typename\n    ...EventBasicInfo\n  }\n  isBookmarked\n  groupBy {\n    __typename\n    name\n  }\n}\nfragment EventBasicInfo on Core_Event {\n  __typename\n  id: _id\n  title\n  beginsAt(format: ISO8601)\n  bannerUrl\n  endsAt(format: ISO8601)\n  type\n  timezone\n  contents {\n    __typename\n    views {\n      __typename\n      ...MyVisitEventView\n    }\n  }\n  userStatus {\n    __typename\n    isAdmin\n    isAttending\n  }\n  canRegister\n  ticketUrl\n}"
        )

    val OPERATION_NAME: OperationName = object : OperationName {
      // Must match the operation name inside QUERY_DOCUMENT.
      override fun name(): String = "EventQuery"
    }
  }
}
