/*
 * Fetches one page of an event's bookmarked products. The constructor's eventId and optional
 * cursor become variables, and the cursor is left out entirely when absent. The response is read
 * as a non-null products object whose bookmarks page is parsed by ProductViewQuery.Products, so
 * that type's reader and the bookmarks selection here must agree. All parse overloads end in
 * SimpleOperationResponseParser, which builds Data through responseFieldMapper.
 */
package com.dravono.apps.android.coreapi.meetings

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.Query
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
import com.dravono.apps.android.coreapi.ProductViewQuery
import com.dravono.apps.android.coreapi.fragment.PageInfoBis
import com.dravono.apps.android.coreapi.fragment.ProductBasicInfo
import com.dravono.apps.android.coreapi.type.Core_CursorPaginationInput
import com.dravono.apps.android.coreapi.type.CustomType
import java.io.IOException
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * A page of the products of an event the user bookmarked (My Visit), after the cursor.
 */
data class BookmarkedProductsQuery(
  val eventId: String,
  val cursor: Input<Core_CursorPaginationInput> = Input.absent()
) : Query<BookmarkedProductsQuery.Data, BookmarkedProductsQuery.Data, Operation.Variables> {
  /**
   * Kept out of Java serialization; both methods read the constructor properties each time they
   * run.
   */
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    override fun valueMap(): Map<String, Any?> =
        if (cursor.defined) mapOf("eventId" to eventId, "cursor" to cursor.value) else mapOf("eventId" to eventId)

    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller.invoke { writer ->
      writer.writeCustom("eventId", CustomType.ID, eventId)
      // Writes the cursor object through its own marshaller, or null when the cursor is defined
      // without a value.
      if (cursor.defined) writer.writeObject("cursor", cursor.value?.marshaller())
    }
  }

  override fun variables(): Operation.Variables = variables

  override fun operationId(): String = OPERATION_ID

  override fun queryDocument(): String = QUERY_DOCUMENT

  override fun wrapData(data: Data?): Data? = data

  override fun name(): OperationName = OPERATION_NAME

  /**
   * The parser calls this with a reader positioned on the data object, and Data's invoke reads
   * products from it.
   */
  override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper.invoke { reader -> Data(reader) }

  @Throws(IOException::class)
  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  @Throws(IOException::class)
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      parse(Buffer().write(byteString), scalarTypeAdapters)

  /**
   * Like the overloads around it, this falls back to the default adapters for the ID custom
   * scalar.
   */
  @Throws(IOException::class)
  override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

  @Throws(IOException::class)
  override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

  /**
   * Auto-persisting off and the query text included; the no-argument form below uses the default
   * adapters.
   */
  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
      OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters)

  override fun composeRequestBody(): ByteString = composeRequestBody(ScalarTypeAdapters.DEFAULT)

  override fun composeRequestBody(
    autoPersistQuery: Boolean,
    withQueryDocument: Boolean,
    scalarTypeAdapters: ScalarTypeAdapters
  ): ByteString = OperationRequestBodyComposer.compose(this, autoPersistQuery, withQueryDocument, scalarTypeAdapters)

  data class Data(
    val products: Products
  ) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeObject(RESPONSE_FIELDS[0], products.marshaller())
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forObject("products", "Core_myProducts", mapOf(
          "eventId" to mapOf("kind" to "Variable", "variableName" to "eventId")), false, null))

      /**
       * Throws through !! if products is null, since the field is declared non-null.
       */
      operator fun invoke(reader: ResponseReader): Data =
          Data(reader.readObject(RESPONSE_FIELDS[0]) { Products(it) }!!)
    }
  }

  /** The user's products at the event: the bookmarked ones, as a product list's page. */
  data class Products(
    val __typename: String = "Core_MyProducts",
    val bookmarks: ProductViewQuery.Products
  ) {
    /**
     * Writes __typename and then the bookmarks page with ProductViewQuery.Products' own
     * marshaller.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeObject(RESPONSE_FIELDS[1], bookmarks.marshaller())
    }

    companion object {
      /**
       * Index 0 is __typename and index 1 is bookmarks, whose cursor argument refers to the
       * query's cursor variable.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forObject("bookmarks", "bookmarks", mapOf(
          "cursor" to mapOf("kind" to "Variable", "variableName" to "cursor")), false, null))

      /**
       * Both fields are required: a missing __typename or bookmarks throws through !!.
       */
      operator fun invoke(reader: ResponseReader): Products = Products(
        reader.readString(RESPONSE_FIELDS[0])!!,
        reader.readObject(RESPONSE_FIELDS[1]) { ProductViewQuery.Products(it) }!!)
    }
  }

  companion object {
    const val OPERATION_ID: String = "8a4c2e6f0b1d3a5c7e9f2b4d6a8c0e1f3b5d7a9c2e4f6b8d0a1c3e5f7b9d2a4c"

    /**
     * The ${'$'} sequences put literal dollar signs into the raw string, and trimMargin strips the
     * bar prefixes. The two fragment definitions are appended because the selection spreads
     * ProductBasicInfo and PageInfoBis. minify then collapses the whitespace.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
      """
      |query BookmarkedProductsQuery(${'$'}eventId: ID!, ${'$'}cursor: Core_CursorPaginationInput) {
      |  products: Core_myProducts(eventId: ${'$'}eventId) {
      |    __typename
      |    bookmarks(cursor: ${'$'}cursor) {
      |      __typename
      |      nodes {
      |        __typename
      |        id
      |        ...ProductBasicInfo
      |      }
      |      totalCount
      |      pageInfo {
      |        __typename
      |        ...PageInfoBis
      |      }
      |    }
      |  }
      |}
      """.trimMargin() +
        ProductBasicInfo.FRAGMENT_DEFINITION + PageInfoBis.FRAGMENT_DEFINITION
    )

    /**
     * Must match the operation name in QUERY_DOCUMENT.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "BookmarkedProductsQuery"
    }
  }
}
