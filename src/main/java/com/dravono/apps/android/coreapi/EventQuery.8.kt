/*
 * Defines a GraphQL query for one event and converts its response between Apollo's reader and
 * writer form and Kotlin data classes. Parsing starts at Data.Mapper() or Data(reader), which
 * reads the single top-level event and passes a nested reader to Core_event(reader). That method
 * reads each field by index from its own RESPONSE_FIELDS table and hands nested objects to their
 * own constructors. Each marshaller() does the reverse, writing the same fields under the same
 * indices. Reading, writing and each field table must therefore stay aligned index by index.
 */
package com.dravono.apps.android.coreapi

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.dravono.apps.android.coreapi.type.CustomType
import com.dravono.apps.android.coreapi.type.Core_EventTypeEnum
import com.dravono.apps.android.coreapi.type.Core_LanguageEnum

/**
 * Both arguments default to Input.absent(), so a caller may supply id, slug or both. The
 * Core_event field in Data binds its _id and slug arguments to variables with these names.
 */
class EventQuery(
    val id: Input<String> = Input.absent(),
    val slug: Input<String> = Input.absent()
) : Query<EventQuery.Data, EventQuery.Data, Operation.Variables> {

    /**
     * Root of the parsed response. It holds exactly one required event, so a response without that
     * event cannot produce a Data.
     */
    data class Data(
        val core_event: Core_event
    ) : Operation.Data {
        /**
         * Writes the event under the same ResponseField used for reading, so the written field
         * keeps the Core_event name and its variable arguments.
         */
        override fun marshaller() = ResponseFieldMarshaller {
            it.writeObject(
                RESPONSE_FIELDS[0],
                core_event.marshaller()
            )
        }

        companion object {
            /**
             * Response name and field name are both Core_event. The argument map feeds server
             * argument _id from variable id and slug from variable slug, and the false optional
             * flag matches the !! used when reading.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forObject("Core_event", "Core_event", mapOf("_id" to mapOf<String, Any>("kind" to "Variable", "variableName" to "id"), "slug" to mapOf<String, Any>("kind" to "Variable", "variableName" to "slug")), false, null)
            )

            /**
             * Wraps the invoke operator below so Apollo's runtime can build Data from whatever
             * ResponseReader it supplies.
             */
            fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper.invoke {
                Data(it)
            }

            operator fun invoke(reader: ResponseReader): Data = reader.run {
                // The lambda gets a reader scoped to the event object. The !! throws when the
                // object is null or omitted, so a missing event becomes an exception rather than a
                // Data with no event.
                val core_event = readObject<Core_event>(RESPONSE_FIELDS[0]) { reader ->
                    Core_event(reader)
                }!!
                Data(core_event)
            }
        }
    }

    /**
     * Required fields use non-null types and the rest are nullable, following the optional flags
     * in RESPONSE_FIELDS. sponsorsByCategory is a required list that may contain null items, while
     * translationLanguages and advertisements are optional lists whose items are non-null.
     */
    data class Core_event(
        val __typename: String,
        val id: String,
        val slug: String?,
        val title: String,
        val timezone: String?,
        val type: Core_EventTypeEnum,
        val bannerUrl: String?,
        val contents: Contents,
        val sponsorsByCategory: List<SponsorsByCategory?>,
        val canRegister: Boolean,
        val ticketUrl: String?,
        val userStatus: UserStatus?,
        val htmlDescription: String?,
        val twitterHashtag: String?,
        val beginsAt: String,
        val endsAt: String,
        val address: Address?,
        val longitude: Double?,
        val latitude: Double?,
        val configuration: Configuration,
        val translationLanguages: List<Core_LanguageEnum>?,
        val advertisements: List<Advertisement>?,
        val banner: Banner?,
        val eventPerson: EventPerson?
    ) {
        /**
         * Writes every field in RESPONSE_FIELDS index order. Null nested objects reach writeObject
         * as a null marshaller through the ?. calls.
         */
        fun marshaller() = ResponseFieldMarshaller {
            it.writeString(
                RESPONSE_FIELDS[0],
                __typename
            )
            // This cast succeeds only because index 1 was built with forCustomType. Moving entries
            // in RESPONSE_FIELDS without updating the casts here and in invoke would throw
            // ClassCastException.
            it.writeCustom(
                RESPONSE_FIELDS[1] as ResponseField.CustomTypeField,
                id
            )
            it.writeString(
                RESPONSE_FIELDS[2],
                slug
            )
            it.writeString(
                RESPONSE_FIELDS[3],
                title
            )
            it.writeString(
                RESPONSE_FIELDS[4],
                timezone
            )
            // The enum is written as its rawValue string, the same form that invoke passes back to
            // Core_EventTypeEnum.safeValueOf.
            it.writeString(
                RESPONSE_FIELDS[5],
                type.rawValue
            )
            it.writeString(
                RESPONSE_FIELDS[6],
                bannerUrl
            )
            it.writeObject(
                RESPONSE_FIELDS[7],
                contents.marshaller()
            )
            // Null items are still written, as writeObject(null), so list positions survive a
            // round trip.
            it.writeList(
                RESPONSE_FIELDS[8],
                sponsorsByCategory
            ) { values, listItemWriter ->
                values?.forEach { value ->
                    listItemWriter.writeObject(value?.marshaller())
                }
            }
            it.writeBoolean(
                RESPONSE_FIELDS[9],
                canRegister
            )
            it.writeString(
                RESPONSE_FIELDS[10],
                ticketUrl
            )
            it.writeObject(
                RESPONSE_FIELDS[11],
                userStatus?.marshaller()
            )
            it.writeString(
                RESPONSE_FIELDS[12],
                htmlDescription
            )
            it.writeString(
                RESPONSE_FIELDS[13],
                twitterHashtag
            )
            it.writeCustom(
                RESPONSE_FIELDS[14] as ResponseField.CustomTypeField,
                beginsAt
            )
            it.writeCustom(
                RESPONSE_FIELDS[15] as ResponseField.CustomTypeField,
                endsAt
            )
            it.writeObject(
                RESPONSE_FIELDS[16],
                address?.marshaller()
            )
            it.writeDouble(
                RESPONSE_FIELDS[17],
                longitude
            )
            it.writeDouble(
                RESPONSE_FIELDS[18],
                latitude
            )
            it.writeObject(
                RESPONSE_FIELDS[19],
                configuration.marshaller()
            )
            // Languages are written as raw strings. When translationLanguages is null, values is
            // null and the forEach is skipped.
            it.writeList(
                RESPONSE_FIELDS[20],
                translationLanguages
            ) { values, listItemWriter ->
                values?.forEach { value ->
                    listItemWriter.writeString(value?.rawValue)
                }
            }
            it.writeList(
                RESPONSE_FIELDS[21],
                advertisements
            ) { values, listItemWriter ->
                values?.forEach { value ->
                    listItemWriter.writeObject(value?.marshaller())
                }
            }
            it.writeObject(
                RESPONSE_FIELDS[22],
                banner?.marshaller()
            )
            it.writeObject(
                RESPONSE_FIELDS[23],
                eventPerson?.marshaller()
            )
        }

        companion object {
            /**
             * Entry order defines indices 0 to 23, which both marshaller and invoke depend on. The
             * fourth argument is the optional flag, and the false entries are exactly the fields
             * read with !!. The id entry reads server field _id under response name id.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, listOf()),
                ResponseField.forCustomType("id", "_id", null, false, CustomType.ID, listOf()),
                ResponseField.forString("slug", "slug", null, true, listOf()),
                ResponseField.forString("title", "title", null, false, listOf()),
                ResponseField.forString("timezone", "timezone", null, true, listOf()),
                ResponseField.forString("type", "type", null, false, listOf()),
                ResponseField.forString("bannerUrl", "bannerUrl", null, true, listOf()),
                ResponseField.forObject("contents", "contents", null, false, listOf()),
                ResponseField.forList("sponsorsByCategory", "sponsorsByCategory", null, false, listOf()),
                ResponseField.forBoolean("canRegister", "canRegister", null, false, listOf()),
                ResponseField.forString("ticketUrl", "ticketUrl", null, true, listOf()),
                ResponseField.forObject("userStatus", "userStatus", null, true, listOf()),
                ResponseField.forString("htmlDescription", "htmlDescription", null, true, listOf()),
                ResponseField.forString("twitterHashtag", "twitterHashtag", null, true, listOf()),
                ResponseField.forCustomType("beginsAt", "beginsAt", null, false, CustomType.DATETIME, listOf()),
                ResponseField.forCustomType("endsAt", "endsAt", null, false, CustomType.DATETIME, listOf()),
                ResponseField.forObject("address", "address", null, true, listOf()),
                ResponseField.forDouble("longitude", "longitude", null, true, listOf()),
                ResponseField.forDouble("latitude", "latitude", null, true, listOf()),
                ResponseField.forObject("configuration", "configuration", null, false, listOf()),
                ResponseField.forList("translationLanguages", "translationLanguages", null, true, listOf()),
                ResponseField.forList("advertisements", "advertisements", null, true, listOf()),
                ResponseField.forObject("banner", "banner", null, true, listOf()),
                ResponseField.forObject("eventPerson", "eventPerson", null, true, listOf())
            )

            /**
             * Lets Apollo map an event on its own, outside Data.
             */
            fun Mapper(): ResponseFieldMapper<Core_event> = ResponseFieldMapper.invoke {
                Core_event(it)
            }

            /**
             * Reads fields in index order and throws at the first required field that comes back
             * null. For example, a response with title null stops at the title read, and no
             * Core_event is built.
             */
            operator fun invoke(reader: ResponseReader): Core_event = reader.run {
                val __typename = readString(RESPONSE_FIELDS[0])!!
                // id, beginsAt and endsAt all use readCustomType<String>, so the class receives
                // these ID and DATETIME values as String.
                val id = readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!
                val slug = readString(RESPONSE_FIELDS[2])
                val title = readString(RESPONSE_FIELDS[3])!!
                val timezone = readString(RESPONSE_FIELDS[4])
                // The raw string must be present before safeValueOf converts it to
                // Core_EventTypeEnum.
                val type = Core_EventTypeEnum.safeValueOf(readString(RESPONSE_FIELDS[5])!!)
                val bannerUrl = readString(RESPONSE_FIELDS[6])
                val contents = readObject<Contents>(RESPONSE_FIELDS[7]) { reader ->
                    Contents(reader)
                }!!
                // The outer !! rejects only a null list. Items are read without !!, so a null item
                // stays null, which matches List<SponsorsByCategory?>.
                val sponsorsByCategory = readList<SponsorsByCategory>(RESPONSE_FIELDS[8]) { reader ->
                    reader.readObject<SponsorsByCategory> { reader ->
                        SponsorsByCategory(reader)
                    }
                }!!
                val canRegister = readBoolean(RESPONSE_FIELDS[9])!!
                val ticketUrl = readString(RESPONSE_FIELDS[10])
                val userStatus = readObject<UserStatus>(RESPONSE_FIELDS[11]) { reader ->
                    UserStatus(reader)
                }
                val htmlDescription = readString(RESPONSE_FIELDS[12])
                val twitterHashtag = readString(RESPONSE_FIELDS[13])
                val beginsAt = readCustomType<String>(RESPONSE_FIELDS[14] as ResponseField.CustomTypeField)!!
                val endsAt = readCustomType<String>(RESPONSE_FIELDS[15] as ResponseField.CustomTypeField)!!
                val address = readObject<Address>(RESPONSE_FIELDS[16]) { reader ->
                    Address(reader)
                }
                // Longitude and latitude are read independently, so one can be present while the
                // other is null.
                val longitude = readDouble(RESPONSE_FIELDS[17])
                val latitude = readDouble(RESPONSE_FIELDS[18])
                val configuration = readObject<Configuration>(RESPONSE_FIELDS[19]) { reader ->
                    Configuration(reader)
                }!!
                // Optional lists whose items must not be null
                val translationLanguages = readList<Core_LanguageEnum>(RESPONSE_FIELDS[20]) { reader ->
                    Core_LanguageEnum.safeValueOf(reader.readString())
                }?.map { it!! }
                // A null field leaves advertisements null through ?. on the result. A present list
                // with a null item throws at it!!; for example, [ad, null] fails on the second
                // item.
                val advertisements = readList<Advertisement>(RESPONSE_FIELDS[21]) { reader ->
                    reader.readObject<Advertisement> { reader ->
                        Advertisement(reader)
                    }
                }?.map { it!! }
                val banner = readObject<Banner>(RESPONSE_FIELDS[22]) { reader ->
                    Banner(reader)
                }
                val eventPerson = readObject<EventPerson>(RESPONSE_FIELDS[23]) { reader ->
                    EventPerson(reader)
                }
                // Arguments are positional, so reordering the constructor parameters would
                // silently swap values of the same type, such as slug and title.
                Core_event(
                    __typename, id, slug, title, timezone, type, bannerUrl, contents, sponsorsByCategory,
                    canRegister, ticketUrl, userStatus, htmlDescription, twitterHashtag, beginsAt, endsAt,
                    address, longitude, latitude, configuration, translationLanguages, advertisements,
                    banner, eventPerson
                )
            }
        }
    }

    companion object {
        /**
         * Fixed name for this operation; it does not vary with id or slug.
         */
        val OPERATION_NAME: OperationName = object : OperationName {
            override fun name() = "EventQuery"
        }
    }
}
