/*
 * Holds an error fragment with a code and a message. The companion's invoke reads it from an
 * Apollo response and marshaller writes it back, both through RESPONSE_FIELDS indexes. Every field
 * is required, so the array, the constructor and FRAGMENT_DEFINITION must stay in step.
 */
package com.dravono.apps.android.coreapi.fragment

import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader

data class PayloadError(
  val __typename: String = "Core_PayloadError",
  val code: String,
  val message: String
) {
  fun marshaller(): ResponseFieldMarshaller {
    return ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@PayloadError.__typename)
      writer.writeString(RESPONSE_FIELDS[1], this@PayloadError.code)
      writer.writeString(RESPONSE_FIELDS[2], this@PayloadError.message)
    }
  }

  companion object {
    /**
     * All three entries pass false as the optional flag, matching the non-null String properties.
     */
    private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(ResponseField
        .forString("__typename", "__typename", null, false, null),
        ResponseField.forString("code", "code", null, false, null),
        ResponseField.forString("message", "message", null, false, null))

    fun Mapper(): ResponseFieldMapper<PayloadError> = ResponseFieldMapper.invoke { reader ->
      PayloadError.invoke(reader)
    }

    operator fun invoke(reader: ResponseReader): PayloadError {
      // Each !! throws if the response has null for that field, so a partly filled error object is
      // never built.
      return PayloadError(__typename = reader.readString(RESPONSE_FIELDS[0])!!,
           code = reader.readString(RESPONSE_FIELDS[1])!!,
           message = reader.readString(RESPONSE_FIELDS[2])!!)
    }

    val FRAGMENT_DEFINITION: String = "fragment PayloadError on Core_PayloadError {\n" +
            "  __typename\n" +
            "  code\n" +
            "  message\n" +
            "}"
  }
}
