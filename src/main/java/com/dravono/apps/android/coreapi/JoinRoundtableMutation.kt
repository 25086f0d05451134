/*
 * Sends a GraphQL mutation through the Apollo runtime that joins a roundtable room by id, and
 * reads back whether the join happened along with optional room connection data. The outer class
 * supplies the operation name, id, minified query document and a variables object that carries
 * roundtableId as an ID scalar. OperationRequestBodyComposer builds request bodies from these
 * members, and SimpleOperationResponseParser parses replies by handing a ResponseReader to Data.
 * Data reads one required payload object, which reads __typename, didJoin and a nullable roomData.
 * roomData in turn reads its __typename and then a type-conditioned fragment. Each nested class
 * pairs a reader-based invoke with a marshaller that uses the same RESPONSE_FIELDS indices.
 */
package com.dravono.apps.android.coreapi

import com.dravono.apps.android.coreapi.type.CustomType
import com.apollographql.apollo.api.Mutation
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.ScalarTypeAdapters
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import com.apollographql.apollo.api.internal.ResponseReader
import com.apollographql.apollo.api.internal.QueryDocumentMinifier
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

data class JoinRoundtableMutation(val roundtableId: String) :
    Mutation<JoinRoundtableMutation.Data, JoinRoundtableMutation.Data, Operation.Variables> {
    /**
     * The field is marked transient for Java serialization, and because it is declared in the body
     * rather than the constructor, it is left out of the data class's equals, hashCode and copy.
     */
    @Transient
    private val variables: Operation.Variables = object : Operation.Variables() {
        override fun valueMap(): Map<String, Any> {
          // Builds a new map on each call with the single key "roundtableId", read from the
          // constructor property.
          val result: MutableMap<String, Any> = mutableMapOf()
          result["roundtableId"] = roundtableId
          return result
        }

        override fun marshaller(): InputFieldMarshaller {
          // Writes the id through writeCustom with CustomType.ID so the scalar adapters pick its
          // encoding, matching the ID! type of $roundtableId in QUERY_DOCUMENT.
          return InputFieldMarshaller { writer ->
            writer.writeCustom("roundtableId", CustomType.ID, roundtableId)
          }
        }
      }

    override fun name(): OperationName = OPERATION_NAME

    override fun operationId(): String = OPERATION_ID

    override fun queryDocument(): String = QUERY_DOCUMENT

    /**
     * The wrapped type parameter is Data itself, so the parsed value is returned unchanged.
     */
    override fun wrapData(data: Data?): Data? = data

    override fun variables(): Operation.Variables = variables

    override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { responseReader ->
      Data(responseReader)
    }

    /**
     * With these flags, autoPersistQueries is off and withQueryDocument is on, so the full query
     * text goes into the body.
     */
    override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString {
      return composeRequestBody(false, true, scalarTypeAdapters)
    }

    /**
     * Uses the default scalar adapters; callers with registered custom adapters should use the
     * overload that takes them.
     */
    override fun composeRequestBody(): ByteString {
      return composeRequestBody(ScalarTypeAdapters.DEFAULT)
    }

    override fun composeRequestBody(
      autoPersistQueries: Boolean,
      withQueryDocument: Boolean,
      scalarTypeAdapters: ScalarTypeAdapters
    ): ByteString {
      // Passes this operation, so the name, operationId, document and variables all come from the
      // overrides above.
      return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters)
    }

    override fun parse(source: BufferedSource): Response<Data> {
      return parse(source, ScalarTypeAdapters.DEFAULT)
    }

    override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> {
      // The parser builds Data through responseFieldMapper, which calls the Data reader
      // constructor.
      return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)
    }

    override fun parse(byteString: ByteString): Response<Data> {
      return parse(byteString, ScalarTypeAdapters.DEFAULT)
    }

    override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> {
      // Copies the bytes into a new okio Buffer so the BufferedSource overload does the actual
      // parsing.
      val buffer = Buffer().write(byteString)
      return parse(buffer, scalarTypeAdapters)
    }

    data class Data(val core_joinRoundtableRoom: Core_joinRoundtableRoom) : Operation.Data {
        override fun marshaller(): ResponseFieldMarshaller {
          return ResponseFieldMarshaller { writer ->
          writer.writeObject(RESPONSE_FIELDS[0], core_joinRoundtableRoom.marshaller())
          }
        }

        companion object {
          /**
           * The field is required (false) and has no conditions. Its arguments map input.entityId
           * to a Variable reference named roundtableId, so the value comes from the operation's
           * variables.
           */
          private val RESPONSE_FIELDS: Array<ResponseField> =
              arrayOf(
                  ResponseField.forObject("Core_joinRoundtableRoom", "Core_joinRoundtableRoom", mapOf(
                  "input" to
                      mapOf("entityId" to mapOf(
                        "kind" to "Variable",
                        "variableName" to "roundtableId"))
                  ), false, null)
              )

          /**
           * checkNotNull throws IllegalStateException when the payload is null, so parsing fails
           * instead of producing a Data with a missing payload.
           */
          operator fun invoke(reader: ResponseReader) = Data(
              core_joinRoundtableRoom = reader.readObject(RESPONSE_FIELDS[0]){ reader ->
                Core_joinRoundtableRoom.invoke(reader)
              }.let { checkNotNull(it) })

          fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { responseReader ->
            invoke(responseReader)
          }
        }
      }

    /**
     * The __typename default applies only when the object is built by hand; invoke always passes
     * the value it read.
     */
    data class Core_joinRoundtableRoom(
        val __typename: String = "Core_JoinRoundtableRoomPayload",
        val didJoin: Boolean,
        val roomData: RoomData?
    ) {
        fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller { writer ->
            writer.writeString(RESPONSE_FIELDS[0], this.__typename)
            writer.writeBoolean(RESPONSE_FIELDS[1], this.didJoin)
            // Passes null when roomData is absent; the field is declared optional (true) to allow
            // this.
            writer.writeObject(RESPONSE_FIELDS[2], roomData?.marshaller())
            }
        }

        companion object {
            /**
             * Both marshaller and invoke use indices 0 to 2 of this array, so reordering it would
             * misalign reads and writes.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> =
                arrayOf(
                    ResponseField.forString("__typename", "__typename", null, false, null),
                    ResponseField.forBoolean("didJoin", "didJoin", null, false, null),
                    ResponseField.forObject("roomData", "roomData", null, true,
                        null))

            operator fun invoke(reader: ResponseReader) = Core_joinRoundtableRoom(
                __typename = reader.readString(RESPONSE_FIELDS[0]).let { checkNotNull(it) },
                didJoin = reader.readBoolean(RESPONSE_FIELDS[1]).let { checkNotNull(it) },
                roomData = reader.readObject(RESPONSE_FIELDS[2]){ reader ->
                  RoomData.invoke(reader)
                }
            )

            fun Mapper(): ResponseFieldMapper<Core_joinRoundtableRoom> = ResponseFieldMapper { responseReader ->
              invoke(responseReader)
            }
        }
    }

    data class RoomData(
        val __typename: String = "Core_RoundtableRoomData",
        val asCore_VonageRoundtableRoomData: AsCore_VonageRoundtableRoomData?
    ) {
        fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller { writer ->
            writer.writeString(RESPONSE_FIELDS[0], this.__typename)
            // Writes no fragment fields when the fragment is null.
            writer.writeFragment(asCore_VonageRoundtableRoomData?.marshaller())
            }
        }

        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> =
                arrayOf(
                    ResponseField.forString("__typename", "__typename", null, false, null),
                    ResponseField.forFragment("__typename", "__typename",
                        listOf(ResponseField.Condition.typeCondition(arrayOf("Core_VonageRoundtableRoomData"
                        )))))

            operator fun invoke(reader: ResponseReader): RoomData {
              // A null __typename here throws IllegalStateException before the fragment is read.
              val __typename = reader.readString(RESPONSE_FIELDS[0]).let { checkNotNull(it) }
              val asCore_VonageRoundtableRoomData: AsCore_VonageRoundtableRoomData? =
                  reader.readFragment(RESPONSE_FIELDS[1]) { reader ->
                    AsCore_VonageRoundtableRoomData.invoke(reader)
                  }
              return RoomData(
                  __typename = __typename,
                  asCore_VonageRoundtableRoomData = asCore_VonageRoundtableRoomData
              )
            }

            fun Mapper(): ResponseFieldMapper<RoomData> = ResponseFieldMapper { responseReader ->
              invoke(responseReader)
            }
        }
    }

    /**
     * Holds the three required strings from the fragment selection and implements
     * RoomDatumCore_RoundtableRoomDatum.
     */
    data class AsCore_VonageRoundtableRoomData(
        val __typename: String = "Core_VonageRoundtableRoomData",
        val apiKey: String,
        val sessionId: String,
        val token: String
    ) : RoomDatumCore_RoundtableRoomDatum {
        override fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller { writer ->
            writer.writeString(RESPONSE_FIELDS[0], this.__typename)
            writer.writeString(RESPONSE_FIELDS[1], this.apiKey)
            writer.writeString(RESPONSE_FIELDS[2], this.sessionId)
            writer.writeString(RESPONSE_FIELDS[3], this.token)
            }
        }

        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> =
                arrayOf(
                    ResponseField.forString("__typename", "__typename", null, false, null),
                    ResponseField.forString("apiKey", "apiKey", null, false, null),
                    ResponseField.forString("sessionId", "sessionId", null, false, null),
                    ResponseField.forString("token", "token", null, false, null))

            /**
             * Every string is null-checked, so a reply missing any one of them makes the whole
             * parse fail.
             */
            operator fun invoke(reader: ResponseReader) = AsCore_VonageRoundtableRoomData(
                __typename = reader.readString(RESPONSE_FIELDS[0]).let { checkNotNull(it) },
                apiKey = reader.readString(RESPONSE_FIELDS[1]).let { checkNotNull(it) },
                sessionId = reader.readString(RESPONSE_FIELDS[2]).let { checkNotNull(it) },
                token = reader.readString(RESPONSE_FIELDS[3]).let { checkNotNull(it) }
            )

            fun Mapper(): ResponseFieldMapper<AsCore_VonageRoundtableRoomData> = ResponseFieldMapper { responseReader ->
              invoke(responseReader)
            }
        }
    }

    /**
     * Declares only marshaller; AsCore_VonageRoundtableRoomData is the one type here that
     * implements it.
     */
    interface RoomDatumCore_RoundtableRoomDatum {
        fun marshaller(): ResponseFieldMarshaller
    }

    companion object {
        /**
         * Returned by operationId() and composed into the request body alongside the query text.
         */
        const val OPERATION_ID: String =
            "f7b621b9f5f807b27a600f610ee0465a41c156895da3513967043304f2abbc96"

        /**
         * trimMargin strips the leading bars and minify compacts the whitespace. ${'$'} yields a
         * literal dollar sign because a bare $ would start a Kotlin string template.
         */
        val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify("""
        |mutation JoinRoundtableMutation(${'$'}roundtableId: ID!) {
        |  Core_joinRoundtableRoom(input: {entityId: ${'$'}roundtableId}) {
        |    __typename
        |    didJoin
        |    roomData {
        |      __typename
        |      ... on Core_VonageRoundtableRoomData {
        |        apiKey
        |        sessionId
        |        token
        |      }
        |    }
        |  }
        |}
        """.trimMargin())

        /**
         * Returns the fixed name "JoinRoundtableMutation", which matches the mutation name inside
         * QUERY_DOCUMENT.
         */
        val OPERATION_NAME: OperationName = object : OperationName {
          override fun name(): String {
            return "JoinRoundtableMutation"
          }
        }
    }
}
