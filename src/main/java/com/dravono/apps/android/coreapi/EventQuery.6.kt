/*
 * Maps the response of an event query between a response reader/writer and Kotlin data classes.
 * Each nested type keeps a private RESPONSE_FIELDS array in its companion object. invoke reads
 * values in that array's order, and marshaller writes them back using the same entries, so the two
 * must stay aligned. Advertisement holds a type name plus two fragment slots, each tied to one
 * concrete type condition. The three video classes share one interface, so any of them can be
 * marshalled without knowing which kind it is.
 */
package com.dravono.apps.android.coreapi

import com.dravono.apps.android.coreapi.type.CustomType
import g.a.a.i.Operation
import g.a.a.i.Query
import g.a.a.i.ResponseField
import g.a.a.i.u.ResponseFieldMapper
import g.a.a.i.u.ResponseFieldMarshaller
import g.a.a.i.u.ResponseReader

/**
 * Query type arguments use Data for both the raw and final result, with the plain
 * Operation.Variables type as the variables.
 */
class EventQuery : Query<EventQuery.Data, EventQuery.Data, Operation.Variables> {

    data class Advertisement(
        val __typename: String = "Core_AdvertisementUnion",
        val asCore_ExhibitorAdvertisement: AsCore_ExhibitorAdvertisement?,
        val asCore_RedirectUrlAdvertisement: AsCore_RedirectUrlAdvertisement?
    ) {
        /**
         * Writes the type name first, then hands each fragment's marshaller to the writer; a null
         * fragment passes null through the safe call.
         */
        fun marshaller() = ResponseFieldMarshaller { writer ->
            writer.writeString(RESPONSE_FIELDS[0], __typename)
            writer.writeFragment(asCore_ExhibitorAdvertisement?.marshaller())
            writer.writeFragment(asCore_RedirectUrlAdvertisement?.marshaller())
        }

        companion object {
            /**
             * Index 0 is a required string, while indexes 1 and 2 are fragments distinguished only
             * by their type condition. Reordering these breaks the index lookups in invoke and
             * marshaller.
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
             * A missing __typename throws on the !! assertion; the two fragment results stay
             * nullable and are built by their own invoke from the same reader.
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
             * Wraps invoke as a ResponseFieldMapper so the reader library can build this type.
             */
            fun Mapper() = ResponseFieldMapper { reader -> invoke(reader) }
        }
    }

    /**
     * Common contract for the video variants; only marshalling is exposed.
     */
    interface EmbeddedVideoCore_EmbeddedVideoUnion {
        fun marshaller(): ResponseFieldMarshaller
    }

    data class AsCore_VimeoEmbeddedVideo(
        val __typename: String = "Core_VimeoEmbeddedVideo",
        val videoId: String
    ) : EmbeddedVideoCore_EmbeddedVideoUnion {
        override fun marshaller() = ResponseFieldMarshaller { writer ->
            writer.writeString(RESPONSE_FIELDS[0], this@AsCore_VimeoEmbeddedVideo.__typename)
            // The cast is needed because writeCustom takes a CustomTypeField, and RESPONSE_FIELDS
            // is typed as plain ResponseField.
            writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, this@AsCore_VimeoEmbeddedVideo.videoId)
        }

        companion object {
            /**
             * videoId is declared as a required CustomType.ID field and is held in Kotlin as a
             * String.
             */
            private val RESPONSE_FIELDS = arrayOf(ResponseField.forString("__typename", "__typename", null, false, null), ResponseField.forCustomType(
                    "videoId",
                    "videoId",
                    null,
                    false,
                    CustomType.ID,
                    null
            ))

            operator fun invoke(reader: ResponseReader) = AsCore_VimeoEmbeddedVideo(
                    reader.readString(RESPONSE_FIELDS[0])!!,
                    reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!
            )

            fun Mapper() = ResponseFieldMapper { reader -> invoke(reader) }
        }
    }

    data class AsCore_YoutubeEmbeddedVideo(
        val __typename: String = "Core_YoutubeEmbeddedVideo",
        val videoId: String
    ) : EmbeddedVideoCore_EmbeddedVideoUnion {
        /**
         * Mirrors the Vimeo marshaller, with the same cast and field order.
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
             * Same read order and null handling as the Vimeo variant.
             */
            operator fun invoke(reader: ResponseReader) = AsCore_YoutubeEmbeddedVideo(
                    reader.readString(RESPONSE_FIELDS[0])!!,
                    reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!
            )

            fun Mapper() = ResponseFieldMapper { reader -> invoke(reader) }
        }
    }

    data class AsCore_IframeEmbeddedVideo(
        val __typename: String = "Core_IframeEmbeddedVideo",
        val iframeSource: String
    ) : EmbeddedVideoCore_EmbeddedVideoUnion {
        override fun marshaller() = ResponseFieldMarshaller { writer ->
            writer.writeString(RESPONSE_FIELDS[0], this@AsCore_IframeEmbeddedVideo.__typename)
            writer.writeString(RESPONSE_FIELDS[1], this@AsCore_IframeEmbeddedVideo.iframeSource)
        }

        companion object {
            /**
             * Unlike the other two variants, the second field here is a plain required string
             * rather than an ID custom type.
             */
            private val RESPONSE_FIELDS = arrayOf(ResponseField.forString("__typename", "__typename", null, false, null), ResponseField.forString("iframeSource", "iframeSource", null, false, null))

            /**
             * Both strings are asserted non-null, so a response missing iframeSource fails here.
             */
            operator fun invoke(reader: ResponseReader) = AsCore_IframeEmbeddedVideo(
                    reader.readString(RESPONSE_FIELDS[0])!!,
                    reader.readString(RESPONSE_FIELDS[1])!!
            )

            fun Mapper() = ResponseFieldMapper { reader -> invoke(reader) }
        }
    }
}
