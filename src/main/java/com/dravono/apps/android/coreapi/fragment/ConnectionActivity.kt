/*
 * Converts a Core_ConnectionRequestActivity selection made of a required request object and a
 * required kind enum. The request body is read through a conditional RequestInterface fragment.
 * Reading goes ConnectionActivity.invoke, then Request.invoke, then Fragments.invoke, each on the
 * reader for its own object level. Each marshaller mirrors this chain by delegating to the nested
 * marshaller below it.
 */
package com.dravono.apps.android.coreapi.fragment

import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.dravono.apps.android.coreapi.type.Core_ConnectionRequestActivityKind

data class ConnectionActivity(
  val __typename: String = "Core_ConnectionRequestActivity",
  val request: Request,
  val connectionKind: Core_ConnectionRequestActivityKind
) {
  fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
    writer.writeString(RESPONSE_FIELDS[0], this@ConnectionActivity.__typename)
    writer.writeObject(RESPONSE_FIELDS[1], this@ConnectionActivity.request.marshaller())
    // Writes the enum as its rawValue string under the response name connectionKind, which is an
    // alias of the schema field kind.
    writer.writeString(RESPONSE_FIELDS[2], this@ConnectionActivity.connectionKind.rawValue)
  }

  data class Request(
    val __typename: String = "Core_Request",
    val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@Request.__typename)
      // The fragment writes into this same writer rather than into a nested object, because its
      // fields belong to the request object itself.
      this@Request.fragments.marshaller().marshal(writer)
    }

    data class Fragments(
      val requestInterface: RequestInterface?
    ) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
        writer.writeFragment(this@Fragments.requestInterface?.marshaller())
      }

      companion object {
        /**
         * The type condition lists four types. When the request's __typename is none of them,
         * readFragment does not read the fragment and requestInterface stays null.
         */
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
            ResponseField.forFragment("__typename", "__typename", listOf(ResponseField.Condition.typeCondition(arrayOf("Core_ConnectionRequestReceived", "Core_ConnectionRequestSent", "Core_MeetingRequestReceived", "Core_MeetingRequestSent"))))
        )

        operator fun invoke(reader: ResponseReader): Fragments = reader.run {
          Fragments(
            requestInterface = readFragment<RequestInterface>(RESPONSE_FIELDS[0]) { reader -> RequestInterface.invoke(reader) }
          )
        }
      }
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null)
      )

      /**
       * Reads __typename, then hands the same reader to Fragments.invoke, so the fragment reads
       * the request's own fields.
       */
      operator fun invoke(reader: ResponseReader): Request = reader.run {
        Request(
          __typename = readString(RESPONSE_FIELDS[0])!!,
          fragments = Fragments.invoke(reader)
        )
      }
    }
  }

  companion object {
    private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forObject("request", "request", null, false, null),
        ResponseField.forEnum("connectionKind", "kind", null, false, null)
    )

    val FRAGMENT_DEFINITION: String = """
        |fragment ConnectionActivity on Core_ConnectionRequestActivity {
        |  __typename
        |  request {
        |    __typename
        |    ...RequestInterface
        |  }
        |  connectionKind: kind
        |}
        """.trimMargin()

    /**
     * request and connectionKind throw NullPointerException through !! when missing. A kind string
     * that matches no rawValue becomes UNKNOWN__ instead of failing.
     */
    operator fun invoke(reader: ResponseReader): ConnectionActivity = reader.run {
      ConnectionActivity(
        __typename = readString(RESPONSE_FIELDS[0])!!,
        request = readObject<Request>(RESPONSE_FIELDS[1]) { reader -> Request.invoke(reader) }!!,
        connectionKind = readString(RESPONSE_FIELDS[2])!!.let { rawValue -> Core_ConnectionRequestActivityKind.values().find { it.rawValue == rawValue } ?: Core_ConnectionRequestActivityKind.UNKNOWN__ }
      )
    }
  }
}
