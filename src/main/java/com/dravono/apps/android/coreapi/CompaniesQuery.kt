/*
 * Describes a GraphQL query for Apollo that searches companies by a required string and pages
 * through them with an optional after cursor. The variables always carry search and carry after
 * only when it is defined; the request body is built from them, QUERY_DOCUMENT and OPERATION_ID.
 * On the way back, Data reads the nullable companies connection. Companies then reads its
 * typename, a list of Company fragments and a PageInfoBis fragment, all of them required. Each
 * marshaller writes the same fields through the same RESPONSE_FIELDS entries its reader uses.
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
import com.apollographql.apollo.api.Input
import com.dravono.apps.android.coreapi.fragment.Company
import com.dravono.apps.android.coreapi.fragment.PageInfoBis
import java.io.IOException
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * A page of the companies whose name holds the search, after the cursor (to find one to join).
 */
data class CompaniesQuery(
  val search: String,
  val after: Input<String> = Input.absent()
) : Query<CompaniesQuery.Data, CompaniesQuery.Data, Operation.Variables> {
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    // after is added only when defined. For example, CompaniesQuery("ab") sends {search=ab}, and a
    // defined null after sends {search=ab, after=null}.
    override fun valueMap(): Map<String, Any?> = mutableMapOf<String, Any?>("search" to search).apply { if (after.defined) put("after", after.value) }

    // Mirrors valueMap: search is always written, and after only under the same defined check.
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
      writer.writeString("search", search)
      if (after.defined) writer.writeString("after", after.value)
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
   * Wraps the bytes in an okio Buffer so that the BufferedSource overload, and through it
   * SimpleOperationResponseParser, does the reading.
   */
  @Throws(IOException::class)
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> {
    val buffer = Buffer()
    buffer.write(byteString)
    return parse(buffer, scalarTypeAdapters)
  }

  /**
   * Both short forms pass autoPersistQueries = false and withQueryDocument = true, so the full
   * query text goes in the body with no persisted-query hash.
   */
  override fun composeRequestBody(): ByteString = composeRequestBody(false, true, ScalarTypeAdapters.DEFAULT)

  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
      composeRequestBody(false, true, scalarTypeAdapters)

  override fun composeRequestBody(
    autoPersistQueries: Boolean,
    withQueryDocument: Boolean,
    scalarTypeAdapters: ScalarTypeAdapters
  ): ByteString = OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters)

  data class Companies(
    val __typename: String = "Core_CompanyConnection",
    val nodes: List<Company>,
    val pageInfo: PageInfoBis
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this.__typename)
      // Each Company writes itself through its own marshaller, in list order.
      writer.writeList(RESPONSE_FIELDS[1], this.nodes) { value, listItemWriter -> value?.forEach { listItemWriter.writeObject(it.marshaller()) } }
      writer.writeObject(RESPONSE_FIELDS[2], this.pageInfo.marshaller())
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forList("nodes", "nodes", null, false, null),
        ResponseField.forObject("pageInfo", "pageInfo", null, false, null))

      /**
       * All three fields are required. A null list, a null list item (caught by map { it!! }) or a
       * missing pageInfo throws NullPointerException instead of yielding a Companies.
       */
      operator fun invoke(reader: ResponseReader): Companies = Companies(
        __typename = reader.readString(RESPONSE_FIELDS[0])!!,
        nodes = reader.readList<Company>(RESPONSE_FIELDS[1]) { item -> item.readObject<Company> { Company(it) } }!!.map { it!! },
        pageInfo = reader.readObject<PageInfoBis>(RESPONSE_FIELDS[2]) { PageInfoBis(it) }!!
      )
    }
  }

  data class Data(
    val companies: Companies?
  ) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeObject(RESPONSE_FIELDS[0], this.companies?.marshaller())
    }

    companion object {
      /**
       * The cursor argument is an inline object whose after field points at the after variable,
       * matching cursor: {after: $after} in QUERY_DOCUMENT. The search argument points at the
       * search variable.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forObject("companies", "Core_companies", mapOf("search" to mapOf("kind" to "Variable", "variableName" to "search"),
            "cursor" to mapOf("after" to mapOf("kind" to "Variable", "variableName" to "after"))), true, null))

      /**
       * companies is nullable, so a null connection in the response gives Data(companies = null).
       */
      operator fun invoke(reader: ResponseReader): Data = Data(
        companies = reader.readObject(RESPONSE_FIELDS[0]) { reader -> Companies(reader) }
      )
    }
  }

  companion object {
    const val OPERATION_ID: String = "c6f902af729ed6130b03c385be7bb3e256a034ce75f9c64970cceba4fa13619c"

    /**
     * The fragment definitions are interpolated after the query so the ...Company and
     * ...PageInfoBis spreads resolve within one document. trimIndent and then minify shape the
     * text that is sent.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
      """
      query CompaniesQuery(${'$'}search: String!, ${'$'}after: String) {
        companies: Core_companies(search: ${'$'}search, cursor: {after: ${'$'}after}) {
          __typename
          nodes {
            __typename
            ...Company
          }
          pageInfo {
            __typename
            ...PageInfoBis
          }
        }
      }
      ${Company.FRAGMENT_DEFINITION}
      ${PageInfoBis.FRAGMENT_DEFINITION}
      """.trimIndent()
    )

    /**
     * Matches the operation name written in QUERY_DOCUMENT.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "CompaniesQuery"
    }
  }
}
