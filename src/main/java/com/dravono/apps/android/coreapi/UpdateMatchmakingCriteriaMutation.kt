/*
 * Runs a GraphQL mutation that sends a list of criteria strings and reads back a list of strings
 * under the alias tags. criteria feeds both valueMap() and the input marshaller, and
 * OperationRequestBodyComposer joins these with QUERY_DOCUMENT into the request body.
 * SimpleOperationResponseParser parses replies through responseFieldMapper into Data, whose single
 * list field is read and written through RESPONSE_FIELDS[0].
 */
package com.dravono.apps.android.coreapi

import com.apollographql.apollo.api.Mutation
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.ScalarTypeAdapters
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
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
 * Replaces the user's matchmaking criteria with the given list; answers the criteria stored.
 */
data class UpdateMatchmakingCriteriaMutation(
  val criteria: List<String>
) : Mutation<UpdateMatchmakingCriteriaMutation.Data, UpdateMatchmakingCriteriaMutation.Data, Operation.Variables> {
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    override fun valueMap(): Map<String, Any?> = mapOf("criteria" to criteria)

    // Writes each criterion as a string in list order, and an empty list writes no items. criteria
    // itself is never null, matching [String!]!.
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
      writer.writeList("criteria", InputFieldWriter.ListWriter { item -> criteria.forEach { item.writeString(it) } })
    }
  }

  override fun operationId(): String = OPERATION_ID

  override fun queryDocument(): String = QUERY_DOCUMENT

  override fun name(): OperationName = OPERATION_NAME

  override fun wrapData(data: Data?): Data? = data

  override fun variables(): Operation.Variables = variables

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
   * Copies the bytes into a Buffer and delegates; an IOException propagates to the caller.
   */
  @Throws(IOException::class)
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> {
    val buffer = Buffer()
    buffer.write(byteString)
    return parse(buffer, scalarTypeAdapters)
  }

  /**
   * The defaults are automatic persisted queries off and the query text included.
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
   * tags is null when the server sends null for the whole list, and single items may also be null,
   * since both the list and its items are nullable here.
   */
  data class Data(
    val tags: List<String?>?
  ) : Operation.Data {
    // Writes the list through RESPONSE_FIELDS[0]. A null list skips the loop, and null items are
    // passed to writeString as they are.
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeList(RESPONSE_FIELDS[0], this.tags) { value, listItemWriter -> value?.forEach { listItemWriter.writeString(it) } }
    }

    companion object {
      /**
       * The response name is tags and the server field is Core_updateMatchmakingCriteria, matching
       * the alias in QUERY_DOCUMENT, so the JSON key read is tags.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forList("tags", "Core_updateMatchmakingCriteria", mapOf("criteria" to mapOf("kind" to "Variable", "variableName" to "criteria")), true, null))

      /**
       * Each item is read as a string, so a reply {"tags": ["x", "y"]} gives Data(listOf("x",
       * "y")).
       */
      operator fun invoke(reader: ResponseReader): Data = Data(
        tags = reader.readList<String>(RESPONSE_FIELDS[0]) { reader -> reader.readString() }
      )
    }
  }

  companion object {
    const val OPERATION_ID: String = "d4f6a8c0e2b4d6f8a0c2e4b6d8f0a2c4e6b8d0f2a4c6e8b0d2f4a6c8e0b2d4f6"

    /**
     * The alias tags: in the query is what makes the reply use tags as its key.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
      """
      mutation UpdateMatchmakingCriteriaMutation(${'$'}criteria: [String!]!) {
        tags: Core_updateMatchmakingCriteria(criteria: ${'$'}criteria)
      }
      """.trimIndent()
    )

    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "UpdateMatchmakingCriteriaMutation"
    }
  }
}
