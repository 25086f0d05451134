/*
 * Parses a Core_PlanningStream object whose concrete type is one of three variants. The companion
 * invoke reads __typename, then tries three type-conditioned fragment entries; the variant whose
 * condition names the actual __typename is parsed by that variant's invoke. Each condition lists a
 * single, distinct type, so at most one of the three variant fields is non-null. A __typename
 * naming none of them leaves all three null. marshaller() writes __typename and then the fields of
 * whichever variant is set, flat into the same writer.
 */
package com.dravono.apps.android.coreapi.fragment

import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.dravono.apps.android.coreapi.type.CustomType

/**
 * A video stream of a session: the variant of its own type is set.
 */
data class PlanningStream(
  val __typename: String = "Core_PlanningStream",
  val asCore_YoutubePlanningStream: AsCore_YoutubePlanningStream?,
  val asCore_VimeoPlanningStream: AsCore_VimeoPlanningStream?,
  val asCore_IframePlanningStream: AsCore_IframePlanningStream?
) {
  fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
    writer.writeString(RESPONSE_FIELDS[0], this@PlanningStream.__typename)
    // writeFragment puts a variant's fields beside __typename in this object, not under a key of
    // their own; for the variants that are null here, the marshaller passed is null.
    writer.writeFragment(this@PlanningStream.asCore_YoutubePlanningStream?.marshaller())
    writer.writeFragment(this@PlanningStream.asCore_VimeoPlanningStream?.marshaller())
    writer.writeFragment(this@PlanningStream.asCore_IframePlanningStream?.marshaller())
  }

  /**
   * All five fields are required, and startsAt is requested with the format argument ISO8601.
   */
  data class AsCore_YoutubePlanningStream(
    val __typename: String = "Core_YoutubePlanningStream",
    val id: String,
    val videoId: String,
    val startsAt: String,
    val isLiveStream: Boolean
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@AsCore_YoutubePlanningStream.__typename)
      // id is a custom scalar of CustomType.ID held as a String, so it goes through writeCustom.
      // The cast to CustomTypeField holds because index 1 was built with forCustomType; the same
      // applies to startsAt at index 3.
      writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, this@AsCore_YoutubePlanningStream.id)
      writer.writeString(RESPONSE_FIELDS[2], this@AsCore_YoutubePlanningStream.videoId)
      writer.writeCustom(RESPONSE_FIELDS[3] as ResponseField.CustomTypeField, this@AsCore_YoutubePlanningStream.startsAt)
      writer.writeBoolean(RESPONSE_FIELDS[4], this@AsCore_YoutubePlanningStream.isLiveStream)
    }

    companion object {
      /**
       * Only this variant passes mapOf("format" to "ISO8601") for startsAt, matching
       * startsAt(format: ISO8601) in FRAGMENT_DEFINITION. The entries of
       * AsCore_VimeoPlanningStream and AsCore_IframePlanningStream carry no arguments for it.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forCustomType("id", "id", null, false, CustomType.ID, null),
          ResponseField.forString("videoId", "videoId", null, false, null),
          ResponseField.forCustomType("startsAt", "startsAt", mapOf("format" to "ISO8601"), false, CustomType.CORE_DATETIME, null),
          ResponseField.forBoolean("isLiveStream", "isLiveStream", null, false, null)
      )

      /**
       * Every field goes through !!, so a null in any of them throws NullPointerException and
       * fails the read of the whole stream.
       */
      operator fun invoke(reader: ResponseReader): AsCore_YoutubePlanningStream = reader.run {
        AsCore_YoutubePlanningStream(
          __typename = readString(RESPONSE_FIELDS[0])!!,
          id = readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!,
          videoId = readString(RESPONSE_FIELDS[2])!!,
          startsAt = readCustomType<String>(RESPONSE_FIELDS[3] as ResponseField.CustomTypeField)!!,
          isLiveStream = readBoolean(RESPONSE_FIELDS[4])!!
        )
      }
    }
  }

  /**
   * Same fields and nullability as AsCore_YoutubePlanningStream, but startsAt is requested without
   * a format argument.
   */
  data class AsCore_VimeoPlanningStream(
    val __typename: String = "Core_VimeoPlanningStream",
    val id: String,
    val videoId: String,
    val startsAt: String,
    val isLiveStream: Boolean
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@AsCore_VimeoPlanningStream.__typename)
      writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, this@AsCore_VimeoPlanningStream.id)
      writer.writeString(RESPONSE_FIELDS[2], this@AsCore_VimeoPlanningStream.videoId)
      writer.writeCustom(RESPONSE_FIELDS[3] as ResponseField.CustomTypeField, this@AsCore_VimeoPlanningStream.startsAt)
      writer.writeBoolean(RESPONSE_FIELDS[4], this@AsCore_VimeoPlanningStream.isLiveStream)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forCustomType("id", "id", null, false, CustomType.ID, null),
          ResponseField.forString("videoId", "videoId", null, false, null),
          ResponseField.forCustomType("startsAt", "startsAt", null, false, CustomType.CORE_DATETIME, null),
          ResponseField.forBoolean("isLiveStream", "isLiveStream", null, false, null)
      )

      /**
       * As in the other variants, a null in any field makes its !! throw NullPointerException.
       */
      operator fun invoke(reader: ResponseReader): AsCore_VimeoPlanningStream = reader.run {
        AsCore_VimeoPlanningStream(
          __typename = readString(RESPONSE_FIELDS[0])!!,
          id = readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!,
          videoId = readString(RESPONSE_FIELDS[2])!!,
          startsAt = readCustomType<String>(RESPONSE_FIELDS[3] as ResponseField.CustomTypeField)!!,
          isLiveStream = readBoolean(RESPONSE_FIELDS[4])!!
        )
      }
    }
  }

  /**
   * Carries source in place of videoId; otherwise it has the same required fields as the other two
   * variants.
   */
  data class AsCore_IframePlanningStream(
    val __typename: String = "Core_IframePlanningStream",
    val id: String,
    val source: String,
    val startsAt: String,
    val isLiveStream: Boolean
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@AsCore_IframePlanningStream.__typename)
      writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, this@AsCore_IframePlanningStream.id)
      writer.writeString(RESPONSE_FIELDS[2], this@AsCore_IframePlanningStream.source)
      writer.writeCustom(RESPONSE_FIELDS[3] as ResponseField.CustomTypeField, this@AsCore_IframePlanningStream.startsAt)
      writer.writeBoolean(RESPONSE_FIELDS[4], this@AsCore_IframePlanningStream.isLiveStream)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forCustomType("id", "id", null, false, CustomType.ID, null),
          ResponseField.forString("source", "source", null, false, null),
          ResponseField.forCustomType("startsAt", "startsAt", null, false, CustomType.CORE_DATETIME, null),
          ResponseField.forBoolean("isLiveStream", "isLiveStream", null, false, null)
      )

      /**
       * source is required like the rest, so a null source throws through !! as well.
       */
      operator fun invoke(reader: ResponseReader): AsCore_IframePlanningStream = reader.run {
        AsCore_IframePlanningStream(
          __typename = readString(RESPONSE_FIELDS[0])!!,
          id = readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!,
          source = readString(RESPONSE_FIELDS[2])!!,
          startsAt = readCustomType<String>(RESPONSE_FIELDS[3] as ResponseField.CustomTypeField)!!,
          isLiveStream = readBoolean(RESPONSE_FIELDS[4])!!
        )
      }
    }
  }

  companion object {
    /**
     * Entries 1 to 3 all use the __typename key, because a fragment entry reads from the current
     * object; only the typeCondition list tells them apart. For example, with __typename
     * Core_VimeoPlanningStream only entry 2 matches, so asCore_VimeoPlanningStream is filled and
     * the other two are null.
     */
    private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forFragment("__typename", "__typename", listOf(ResponseField.Condition.typeCondition(arrayOf("Core_YoutubePlanningStream")))),
        ResponseField.forFragment("__typename", "__typename", listOf(ResponseField.Condition.typeCondition(arrayOf("Core_VimeoPlanningStream")))),
        ResponseField.forFragment("__typename", "__typename", listOf(ResponseField.Condition.typeCondition(arrayOf("Core_IframePlanningStream"))))
    )

    /**
     * Each inline fragment block matches one variant class, and the fields under it are the fields
     * that variant's RESPONSE_FIELDS reads. Only the first block passes an argument to startsAt.
     */
    val FRAGMENT_DEFINITION: String = """
        |fragment PlanningStream on Core_PlanningStream {
        |  __typename
        |  ... on Core_YoutubePlanningStream {
        |    id
        |    videoId
        |    startsAt(format: ISO8601)
        |    isLiveStream
        |  }
        |  ... on Core_VimeoPlanningStream {
        |    id
        |    videoId
        |    startsAt
        |    isLiveStream
        |  }
        |  ... on Core_IframePlanningStream {
        |    id
        |    source
        |    startsAt
        |    isLiveStream
        |  }
        |}
        """.trimMargin()

    /**
     * __typename is read first and is required. The three readFragment calls then run against the
     * same reader, each returning null when its condition does not match.
     */
    operator fun invoke(reader: ResponseReader): PlanningStream = reader.run {
      PlanningStream(
        __typename = readString(RESPONSE_FIELDS[0])!!,
        asCore_YoutubePlanningStream = readFragment<AsCore_YoutubePlanningStream>(RESPONSE_FIELDS[1]) { reader -> AsCore_YoutubePlanningStream.invoke(reader) },
        asCore_VimeoPlanningStream = readFragment<AsCore_VimeoPlanningStream>(RESPONSE_FIELDS[2]) { reader -> AsCore_VimeoPlanningStream.invoke(reader) },
        asCore_IframePlanningStream = readFragment<AsCore_IframePlanningStream>(RESPONSE_FIELDS[3]) { reader -> AsCore_IframePlanningStream.invoke(reader) }
      )
    }
  }
}
