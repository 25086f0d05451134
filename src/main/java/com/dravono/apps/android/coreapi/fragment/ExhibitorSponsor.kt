/*
 * Maps the ExhibitorSponsor GraphQL fragment from a response reader into Kotlin objects and writes
 * it back through a marshaller. The companion invoke reads __typename, then the optional redirect
 * object. It then hands the same reader to Fragments, so the spread Sponsor fragment's fields are
 * read from this object rather than from a nested one. marshaller writes in the same order, and
 * both sides index RESPONSE_FIELDS by position, so the array order, the read order and the write
 * order must change together.
 */
package com.dravono.apps.android.coreapi.fragment

import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.dravono.apps.android.coreapi.type.CustomType

/**
 * A sponsor that leads to an exhibitor page.
 */
data class ExhibitorSponsor(
  val __typename: String = "Core_SponsorExhibitor",
  val redirect: Redirect?,
  val fragments: Fragments
) {
  fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
    writer.writeString(RESPONSE_FIELDS[0], this@ExhibitorSponsor.__typename)
    // A null redirect is written as a null value for the redirect key instead of being skipped.
    writer.writeObject(RESPONSE_FIELDS[1], this@ExhibitorSponsor.redirect?.marshaller())
    // Sponsor's fields go into this same writer, so they sit flat in this object beside __typename
    // and redirect.
    this@ExhibitorSponsor.fragments.marshaller().marshal(writer)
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
       * The fragment entry has no type condition, so Sponsor is always read; if the reader still
       * yields null, the !! throws a NullPointerException.
       */
      operator fun invoke(reader: ResponseReader): Fragments = reader.run {
        Fragments(
          sponsor = readFragment<Sponsor>(RESPONSE_FIELDS[0]) { reader -> Sponsor.invoke(reader) }!!
        )
      }
    }
  }

  data class Redirect(
    val __typename: String = "Core_SponsorRedirect",
    val resourceId: String?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@Redirect.__typename)
      // resourceId is an ID custom type held as a String and may be null; the cast works only
      // while entry 1 is built with forCustomType.
      writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, this@Redirect.resourceId)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forCustomType("resourceId", "resourceId", null, true, CustomType.ID, null)
      )

      operator fun invoke(reader: ResponseReader): Redirect = reader.run {
        Redirect(
          __typename = readString(RESPONSE_FIELDS[0])!!,
          resourceId = readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)
        )
      }
    }
  }

  companion object {
    private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forObject("redirect", "redirect", null, true, null)
    )

    /**
     * When this text is sent, the Sponsor fragment's own definition must be in the same document,
     * since it is spread here.
     */
    val FRAGMENT_DEFINITION: String = """
        |fragment ExhibitorSponsor on Core_SponsorExhibitor {
        |  __typename
        |  ...Sponsor
        |  redirect {
        |    __typename
        |    resourceId
        |  }
        |}
        """.trimMargin()

    operator fun invoke(reader: ResponseReader): ExhibitorSponsor = reader.run {
      ExhibitorSponsor(
        __typename = readString(RESPONSE_FIELDS[0])!!,
        redirect = readObject<Redirect>(RESPONSE_FIELDS[1]) { reader -> Redirect.invoke(reader) },
        fragments = Fragments.invoke(reader)
      )
    }
  }
}
