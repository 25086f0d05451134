/*
 * Reads and writes the RoundableComponent fragment, a flat set of roundtable fields with no nested
 * objects. invoke pulls each value from a ResponseReader by its position in RESPONSE_FIELDS, and
 * marshaller writes them back in the same order. The array, the constructor arguments and the
 * writer calls must therefore stay aligned index by index.
 */
package com.dravono.apps.android.coreapi.fragment

import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader

/**
 * A session's roundtable (video room): when it can be joined and its background picture.
 */
data class RoundableComponent(
  val __typename: String = "Core_Roundtable",
  val id: String,
  val availableAt: String?,
  val availableUntil: String?,
  val canJoin: Boolean?,
  val videoBackgroundImageUrl: String?
) {
  fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
    writer.writeString(RESPONSE_FIELDS[0], this@RoundableComponent.__typename)
    writer.writeString(RESPONSE_FIELDS[1], this@RoundableComponent.id)
    writer.writeString(RESPONSE_FIELDS[2], this@RoundableComponent.availableAt)
    writer.writeString(RESPONSE_FIELDS[3], this@RoundableComponent.availableUntil)
    writer.writeBoolean(RESPONSE_FIELDS[4], this@RoundableComponent.canJoin)
    writer.writeString(RESPONSE_FIELDS[5], this@RoundableComponent.videoBackgroundImageUrl)
  }

  companion object {
    /**
     * id is exposed under the response name id while the server field is _id, matching the alias
     * in FRAGMENT_DEFINITION. availableAt and availableUntil pass format ISO8601 as an argument,
     * and their values stay plain strings; nothing here parses them into dates.
     */
    private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("id", "_id", null, false, null),
        ResponseField.forString("availableAt", "availableAt", mapOf("format" to "ISO8601"), true, null),
        ResponseField.forString("availableUntil", "availableUntil", mapOf("format" to "ISO8601"), true, null),
        ResponseField.forBoolean("canJoin", "canJoin", null, true, null),
        ResponseField.forString("videoBackgroundImageUrl", "videoBackgroundImageUrl", null, true, null)
    )

    val FRAGMENT_DEFINITION: String = """
        |fragment RoundableComponent on Core_Roundtable {
        |  __typename
        |  id: _id
        |  availableAt(format: ISO8601)
        |  availableUntil(format: ISO8601)
        |  canJoin
        |  videoBackgroundImageUrl
        |}
        """.trimMargin()

    /**
     * Only __typename and id are forced with !!, so a record missing either throws; the other four
     * fields may come back null and stay null.
     */
    operator fun invoke(reader: ResponseReader): RoundableComponent = reader.run {
      RoundableComponent(
        __typename = readString(RESPONSE_FIELDS[0])!!,
        id = readString(RESPONSE_FIELDS[1])!!,
        availableAt = readString(RESPONSE_FIELDS[2]),
        availableUntil = readString(RESPONSE_FIELDS[3]),
        canJoin = readBoolean(RESPONSE_FIELDS[4]),
        videoBackgroundImageUrl = readString(RESPONSE_FIELDS[5])
      )
    }
  }
}
