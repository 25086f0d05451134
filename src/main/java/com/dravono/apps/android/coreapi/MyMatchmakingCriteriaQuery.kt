/*
 * Requests the user's matchmaking tags with a query that takes no variables, and reads them back
 * as an optional list of optional strings. The class holds no state and variables() returns
 * Operation.EMPTY_VARIABLES, so every instance composes the same body. Parsing goes through
 * SimpleOperationResponseParser into Data.invoke.
 */
package com.dravono.apps.android.coreapi

import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.ScalarTypeAdapters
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
 * The user's own matchmaking criteria.
 */
class MyMatchmakingCriteriaQuery : Query<MyMatchmakingCriteriaQuery.Data, MyMatchmakingCriteriaQuery.Data, Operation.Variables> {
  override fun operationId(): String = OPERATION_ID

  override fun queryDocument(): String = QUERY_DOCUMENT

  override fun name(): OperationName = OPERATION_NAME

  override fun wrapData(data: Data?): Data? = data

  /**
   * QUERY_DOCUMENT declares no variables, so the shared empty set is all the request needs.
   */
  override fun variables(): Operation.Variables = Operation.EMPTY_VARIABLES

  override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { responseReader ->
    Data(responseReader)
  }

  @Throws(IOException::class)
  override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

  @Throws(IOException::class)
  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  @Throws(IOException::class)
  override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

  /**
   * Copies the bytes into a new Buffer and parses it like any other BufferedSource.
   */
  @Throws(IOException::class)
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> {
    val buffer = Buffer()
    buffer.write(byteString)
    return parse(buffer, scalarTypeAdapters)
  }

  /**
   * Uses the same defaults as the one-argument overload: the full document is sent and no
   * automatic persisted query is requested.
   */
  override fun composeRequestBody(): ByteString = composeRequestBody(false, true, ScalarTypeAdapters.DEFAULT)

  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
      composeRequestBody(false, true, scalarTypeAdapters)

  override fun composeRequestBody(
    autoPersistQueries: Boolean,
    withQueryDocument: Boolean,
    scalarTypeAdapters: ScalarTypeAdapters
  ): ByteString = OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters)

  /**
   * `tags` is null when the response has null for the field, and single items may be null too, so
   * callers must handle both cases.
   */
  data class Data(
    val tags: List<String?>?
  ) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeList(RESPONSE_FIELDS[0], this.tags) { value, listItemWriter -> value?.forEach { listItemWriter.writeString(it) } }
    }

    companion object {
      /**
       * The response key `tags` is an alias for the Core_myMatchmakingCriteria field, matching
       * QUERY_DOCUMENT. The `true` marks the field optional, which is why tags is nullable.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forList("tags", "Core_myMatchmakingCriteria", null, true, null))

      /**
       * Reads each list item as a plain string with no `!!`, so nulls pass through unchanged.
       */
      operator fun invoke(reader: ResponseReader): Data = Data(
        tags = reader.readList<String>(RESPONSE_FIELDS[0]) { reader -> reader.readString() }
      )
    }
  }

  companion object {
    /**
     * A fixed string. Nothing here keeps it in step with QUERY_DOCUMENT.
     */
    const val OPERATION_ID: String = "8e2a4c6e8f0b1d3f5a7c9e1b3d5f7a9c0e2b4d6f8a1c3e5b7d9f0a2c4e6b8d0f"

    /**
     * trimIndent strips the literal's shared indentation before minifying. The alias `tags` must
     * stay in step with RESPONSE_FIELDS.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
      """
      query MyMatchmakingCriteriaQuery {
        tags: Core_myMatchmakingCriteria
      }
      """.trimIndent()
    )

    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "MyMatchmakingCriteriaQuery"
    }
  }
}
