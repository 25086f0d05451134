/*
 * Maps the UrlSponsor GraphQL fragment to and from Apollo's response reader and writer. invoke
 * reads the type name and externalUrl, then hands the same reader to Fragments to read the
 * embedded Sponsor fragment; marshaller writes them back in that order. The RESPONSE_FIELDS
 * indices tie each read to its matching write.
 */
package com.dravono.apps.android.coreapi.fragment

import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader

/**
 * A sponsor that leads to a web page.
 */
data class UrlSponsor(
  val __typename: String = "Core_Sponsor",
  val externalUrl: String?,
  val fragments: Fragments
) {
  fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
    writer.writeString(RESPONSE_FIELDS[0], this@UrlSponsor.__typename)
    writer.writeString(RESPONSE_FIELDS[1], this@UrlSponsor.externalUrl)
    // Sponsor's own fields are written through its marshaller onto the same writer, so they sit
    // beside externalUrl rather than nested under it.
    this@UrlSponsor.fragments.marshaller().marshal(writer)
  }

  data class Fragments(
    val sponsor: Sponsor
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeFragment(this@Fragments.sponsor.marshaller())
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forFragment("__typename", "__typename", null)
      )

      /**
       * Throws through !! if the Sponsor fragment comes back null, since sponsor is non-null.
       */
      operator fun invoke(reader: ResponseReader): Fragments = reader.run {
        Fragments(
          sponsor = readFragment<Sponsor>(RESPONSE_FIELDS[0]) { reader -> Sponsor.invoke(reader) }!!
        )
      }
    }
  }

  companion object {
    private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("externalUrl", "externalUrl", null, true, null)
    )

    /**
     * Spreads ...Sponsor, so any document that includes this text must also include Sponsor's
     * definition.
     */
    val FRAGMENT_DEFINITION: String = """
        |fragment UrlSponsor on Core_Sponsor {
        |  __typename
        |  ...Sponsor
        |  externalUrl
        |}
        """.trimMargin()

    operator fun invoke(reader: ResponseReader): UrlSponsor = reader.run {
      UrlSponsor(
        __typename = readString(RESPONSE_FIELDS[0])!!,
        externalUrl = readString(RESPONSE_FIELDS[1]),
        fragments = Fragments.invoke(reader)
      )
    }
  }
}
