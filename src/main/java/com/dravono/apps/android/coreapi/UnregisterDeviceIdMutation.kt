/*
 * Sends a GraphQL mutation that unregisters a device id and reads back a single nullable Boolean.
 * The deviceId given to the constructor feeds both valueMap() and the input marshaller. Request
 * bodies come from OperationRequestBodyComposer, and replies go through
 * SimpleOperationResponseParser, which calls responseFieldMapper to build Data. Parse overloads
 * without adapters use ScalarTypeAdapters.DEFAULT, and ByteString input is copied into a Buffer
 * first.
 */
package com.dravono.apps.android.coreapi

import com.apollographql.apollo.api.Mutation
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.ScalarTypeAdapters
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer
import com.apollographql.apollo.api.internal.QueryDocumentMinifier
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import java.io.IOException
import okio.Buffer
import okio.BufferedSource
import okio.ByteString


/**
 * Pairs the deviceId with the mutation's document, id and name. Two instances with the same
 * deviceId are equal as data classes.
 */
data class UnregisterDeviceIdMutation(
  val deviceId: String
) : Mutation<UnregisterDeviceIdMutation.Data, UnregisterDeviceIdMutation.Data, Operation.Variables> {
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    // The key deviceId must match $deviceId in QUERY_DOCUMENT and the variableName in Data's
    // argument map.
    override fun valueMap(): Map<String, Any?> {
      val result = mutableMapOf<String, Any?>()
      result["deviceId"] = deviceId
      return result
    }

    // Writes deviceId as a plain string, matching String! in the query, so no custom scalar
    // adapter is involved.
    override fun marshaller(): InputFieldMarshaller {
      return InputFieldMarshaller { writer ->
        writer.writeString("deviceId", deviceId)
      }
    }
  }

  /**
   * The defaults are automatic persisted queries off, the query text included and the default
   * scalar adapters.
   */
  override fun composeRequestBody(): ByteString = composeRequestBody(false, true, ScalarTypeAdapters.DEFAULT)

  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString = composeRequestBody(false, true,
      scalarTypeAdapters)

  override fun composeRequestBody(
    autoPersistQueries: Boolean,
    withQueryDocument: Boolean,
    scalarTypeAdapters: ScalarTypeAdapters
  ): ByteString = OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters)

  override fun name(): OperationName = OPERATION_NAME

  override fun operationId(): String = OPERATION_ID

  @Throws(IOException::class)
  override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

  @Throws(IOException::class)
  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> = SimpleOperationResponseParser.parse(source, this,
      scalarTypeAdapters)

  @Throws(IOException::class)
  override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

  /**
   * Copies the bytes into a new Buffer and delegates; an IOException from unreadable input reaches
   * the caller.
   */
  @Throws(IOException::class)
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> {
    val buffer = Buffer()
    buffer.write(byteString)
    return parse(buffer, scalarTypeAdapters)
  }

  override fun queryDocument(): String = QUERY_DOCUMENT

  override fun variables(): Operation.Variables = variables

  override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { response ->
    Data(response)
  }

  /**
   * The parsed and wrapped data are the same type, so the value passes through as it is.
   */
  override fun wrapData(data: Data?): Data? = data

  /**
   * core_unregisterDeviceId is null when the server sends null, since the field is declared
   * optional.
   */
  data class Data(
    val core_unregisterDeviceId: Boolean?
  ) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller {
      return ResponseFieldMarshaller { writer ->
        writer.writeBoolean(RESPONSE_FIELDS[0], this.core_unregisterDeviceId)
      }
    }

    companion object {
      /**
       * The response name and the server field are both Core_unregisterDeviceId. Its deviceId
       * argument is resolved from the operation variable of the same name.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forBoolean("Core_unregisterDeviceId", "Core_unregisterDeviceId", mapOf<String, Any>("deviceId" to mapOf<String, Any>("kind" to "Variable", "variableName" to "deviceId")), true, null))

      /**
       * A reply {"Core_unregisterDeviceId": false} gives Data(false), and null in the reply gives
       * Data(null).
       */
      operator fun invoke(reader: ResponseReader): Data {
        val core_unregisterDeviceId = reader.readBoolean(RESPONSE_FIELDS[0])
        return Data(core_unregisterDeviceId)
      }

      /**
       * Returns a mapper equivalent to the one from responseFieldMapper().
       */
      fun Mapper(): ResponseFieldMapper<Data> {
        return ResponseFieldMapper { responseReader ->
          invoke(responseReader)
        }
      }
    }
  }

  companion object {
    const val OPERATION_ID: String =
        "10106f450ebb9e6e17eb4cec1ae095cc5df09deb1c59f134a2837afb7840be59"

    /**
     * Minified once at companion initialisation. The escaped dollar signs keep $deviceId literal
     * in the string.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
        "mutation UnregisterDeviceIdMutation(\$deviceId: String!) {\n" +
        "  Core_unregisterDeviceId(deviceId: \$deviceId)\n" +
        "}"
    )

    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "UnregisterDeviceIdMutation"
    }
  }
}
