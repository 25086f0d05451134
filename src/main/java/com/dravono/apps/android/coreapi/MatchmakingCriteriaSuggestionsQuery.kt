/*
 * Sends one required search string to Core_matchmakingCriteriaSuggestions and reads the result,
 * under the alias tags, as a nullable list of nullable strings. The search property feeds both the
 * variables map and the input marshaller. The runtime composes the body from these and the
 * minified document, and SimpleOperationResponseParser hands a reader to Data's invoke. Data can
 * also write itself back through a marshaller that uses the same response field.
 */
package com.dravono.apps.android.coreapi

import com.apollographql.apollo.api.Query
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
 * Matchmaking criteria used at the events that start with the search, as suggestions.
 */
data class MatchmakingCriteriaSuggestionsQuery(
  val search: String
) : Query<MatchmakingCriteriaSuggestionsQuery.Data, MatchmakingCriteriaSuggestionsQuery.Data, Operation.Variables> {
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    // search is non-null and the document declares it String!, so every request carries it; an
    // empty string is sent as given.
    override fun valueMap(): Map<String, Any?> = mapOf("search" to search)

    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
      writer.writeString("search", search)
    }
  }

  override fun operationId(): String = OPERATION_ID

  override fun queryDocument(): String = QUERY_DOCUMENT

  override fun name(): OperationName = OPERATION_NAME

  override fun wrapData(data: Data?): Data? = data

  override fun variables(): Operation.Variables = variables

  /**
   * The parser passes a reader on the data object, and Data's invoke reads the tags list from it.
   */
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
   * Wraps the bytes in an okio Buffer so ByteString input shares the BufferedSource parsing path.
   */
  @Throws(IOException::class)
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> {
    val buffer = Buffer()
    buffer.write(byteString)
    return parse(buffer, scalarTypeAdapters)
  }

  /**
   * Asks for a body with automatic persisted queries off and the query document included.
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
   * tags keeps both levels of nullability: the whole list may be null, and so may any entry.
   */
  data class Data(
    val tags: List<String?>?
  ) : Operation.Data {
    // value?.forEach writes no items when tags is null, and a null entry inside the list is
    // written as a null string.
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeList(RESPONSE_FIELDS[0], this.tags) { value, listItemWriter -> value?.forEach { listItemWriter.writeString(it) } }
    }

    companion object {
      /**
       * A nullable list field aliased to tags; its argument is written as a variable-reference
       * map, with kind Variable and variableName search, rather than as a literal value.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forList("tags", "Core_matchmakingCriteriaSuggestions", mapOf("search" to mapOf("kind" to "Variable", "variableName" to "search")), true, null))

      /**
       * readList yields null when the whole field is null, and each item's readString may also
       * give null; no entry is filtered out.
       */
      operator fun invoke(reader: ResponseReader): Data = Data(
        tags = reader.readList<String>(RESPONSE_FIELDS[0]) { reader -> reader.readString() }
      )
    }
  }

  companion object {
    /**
     * Identifier returned by operationId().
     */
    const val OPERATION_ID: String = "3c1e5a7b9d2f4608a1c3e5f7092b4d6f8a0c2e4f6183a5c7e9b1d3f5a7c9e0b2"

    /**
     * Each ${'$'} template yields a literal dollar sign, so $search stays GraphQL text and not a
     * Kotlin template; trimIndent and minify run once, when the companion loads.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
      """
      query MatchmakingCriteriaSuggestionsQuery(${'$'}search: String!) {
        tags: Core_matchmakingCriteriaSuggestions(search: ${'$'}search)
      }
      """.trimIndent()
    )

    /**
     * Name returned by name(); it matches the operation name in the document.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "MatchmakingCriteriaSuggestionsQuery"
    }
  }
}
