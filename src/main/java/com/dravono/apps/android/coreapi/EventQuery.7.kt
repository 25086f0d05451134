/*
 * Models an Apollo GraphQL query that takes two Input arguments, and the event object it returns.
 * Core_event holds the event's plain, enum, custom-scalar and nested fields. Its marshaller writes
 * each property by pairing it with the ResponseField at the same index in the companion's
 * RESPONSE_FIELDS array. Because the pairing is by position, any added, removed or reordered field
 * must change the property, its writer call and its array entry together. Nested objects and list
 * items are written through their own marshaller() methods.
 */
package com.dravono.apps.android.coreapi

import com.dravono.apps.android.coreapi.type.Core_EventTypeEnum
import com.dravono.apps.android.coreapi.type.Core_LanguageEnum
import com.dravono.apps.android.coreapi.type.CustomType
import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller

/**
 * Input wraps each argument so that a value left out can be told apart from one sent as null.
 */
class EventQuery(
  val id: Input<String>,
  val slug: Input<String>
) : Query<EventQuery.Data, EventQuery.Data, Operation.Variables> {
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
     * Only builds the writing lambda; nothing is written until the returned marshaller is invoked
     * with a writer. Calls run in array order, index 0 through 23.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@Core_event.__typename)
      // The cast works only because entry 1 is built with forCustomType; changing that entry to
      // another factory would make this line throw ClassCastException. The entry maps the response
      // name id to the server field _id.
      writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, this@Core_event.id)
      writer.writeString(RESPONSE_FIELDS[2], this@Core_event.slug)
      writer.writeString(RESPONSE_FIELDS[3], this@Core_event.title)
      writer.writeString(RESPONSE_FIELDS[4], this@Core_event.timezone)
      // Entry 5 is declared with forEnum, but the value goes out as the enum's rawValue string.
      writer.writeString(RESPONSE_FIELDS[5], this@Core_event.type.rawValue)
      writer.writeString(RESPONSE_FIELDS[6], this@Core_event.bannerUrl)
      // contents is non-null, so its marshaller is called directly. Nullable objects such as
      // userStatus use ?. and write a null object instead.
      writer.writeObject(RESPONSE_FIELDS[7], this@Core_event.contents.marshaller())
      // The lambda's values parameter is nullable, so a null list writes no items. A null category
      // in the list is written as a null object.
      writer.writeList(RESPONSE_FIELDS[8], this@Core_event.sponsorsByCategory) { values, listItemWriter -> values?.forEach { item -> listItemWriter.writeObject(item?.marshaller()) } }
      writer.writeBoolean(RESPONSE_FIELDS[9], this@Core_event.canRegister)
      writer.writeString(RESPONSE_FIELDS[10], this@Core_event.ticketUrl)
      writer.writeObject(RESPONSE_FIELDS[11], this@Core_event.userStatus?.marshaller())
      writer.writeString(RESPONSE_FIELDS[12], this@Core_event.htmlDescription)
      writer.writeString(RESPONSE_FIELDS[13], this@Core_event.twitterHashtag)
      // Entries 14 and 15 carry a format argument of ISO8601 and the CORE_DATETIME custom type, so
      // the writer maps the plain strings through that custom type.
      writer.writeCustom(RESPONSE_FIELDS[14] as ResponseField.CustomTypeField, this@Core_event.beginsAt)
      writer.writeCustom(RESPONSE_FIELDS[15] as ResponseField.CustomTypeField, this@Core_event.endsAt)
      writer.writeObject(RESPONSE_FIELDS[16], this@Core_event.address?.marshaller())
      // longitude and latitude are nullable and may be written as null; their entries mark them
      // optional.
      writer.writeDouble(RESPONSE_FIELDS[17], this@Core_event.longitude)
      writer.writeDouble(RESPONSE_FIELDS[18], this@Core_event.latitude)
      writer.writeObject(RESPONSE_FIELDS[19], this@Core_event.configuration.marshaller())
      // Languages are written as rawValue strings, and a null entry stays null.
      writer.writeList(RESPONSE_FIELDS[20], this@Core_event.translationLanguages) { values, listItemWriter -> values?.forEach { item -> listItemWriter.writeString(item?.rawValue) } }
      writer.writeList(RESPONSE_FIELDS[21], this@Core_event.advertisements) { values, listItemWriter -> values?.forEach { item -> listItemWriter.writeObject(item?.marshaller()) } }
      writer.writeObject(RESPONSE_FIELDS[22], this@Core_event.banner?.marshaller())
      writer.writeObject(RESPONSE_FIELDS[23], this@Core_event.eventPerson?.marshaller())
    }

    companion object {
      /**
       * Each entry gives the response name, server field name, arguments, an optional flag and
       * conditions. The optional flag mirrors the property's nullability: for example, slug is
       * String? and its entry passes true, while title is String and passes false. The 24 entries
       * line up with indices 0–23 used above.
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
    }
  }
}
