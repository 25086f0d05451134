/*
 * Builds an Apollo GraphQL query that asks the server for a visit PDF for one event, with an
 * optional timezone. The server returns a single nullable string, read under the alias url. The
 * shared variables object supplies both the value map and the wire marshaller for eventId and
 * timezone. The composeRequestBody overloads serialize the request. Every parse overload ends in
 * SimpleOperationResponseParser, which maps the response through responseFieldMapper into
 * Data.invoke.
 */
package com.dravono.apps.android.coreapi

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
import com.apollographql.apollo.api.internal.ResponseWriter
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import com.dravono.apps.android.coreapi.type.CustomType
import java.io.IOException
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * Leaving timezone as Input.absent() keeps its key out of the variables entirely. A defined Input
 * is always written, even when its value is null.
 */
data class ExportMyVisitPdfQuery(
  val eventId: String,
  val timezone: Input<String> = Input.absent()
) : Query<ExportMyVisitPdfQuery.Data, ExportMyVisitPdfQuery.Data,
    Operation.Variables> {
  public override fun operationId(): String = OPERATION_ID

  public override fun queryDocument(): String = QUERY_DOCUMENT

  public override fun name(): OperationName = OPERATION_NAME

  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {

    public override fun valueMap(): Map<String, Any?> = mutableMapOf<String, Any?>().apply {
      put("eventId", eventId)
      // This check must match the one in marshaller, or the value map and the request body would
      // disagree about timezone.
      if (timezone.defined) {
        put("timezone", timezone.value)
      }
    }

    public override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
      writer.writeCustom("eventId", CustomType.ID, eventId)
      if (timezone.defined) {
        writer.writeString("timezone", timezone.value)
      }
    }
  }

  public override fun variables(): Operation.Variables = variables

  @Throws(IOException::class)
  public override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> {
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)
  }

  @Throws(IOException::class)
  public override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

  @Throws(IOException::class)
  public override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> {
    // Copies the bytes into an okio Buffer so this overload reuses the BufferedSource parser.
    val buffer = Buffer()
    buffer.write(byteString)
    return parse(buffer, scalarTypeAdapters)
  }

  @Throws(IOException::class)
  public override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

  /**
   * Passes autoPersistQueries false and withQueryDocument true, so these default bodies carry the
   * full query text.
   */
  public override fun composeRequestBody(): ByteString =
      OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT)

  public override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
      OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters)

  public override fun composeRequestBody(
    autoPersistQueries: Boolean,
    withQueryDocument: Boolean,
    scalarTypeAdapters: ScalarTypeAdapters
  ): ByteString = OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument,
      scalarTypeAdapters)

  /**
   * Data is both the raw and the wrapped result type, so it is returned unchanged.
   */
  public override fun wrapData(`data`: Data?): Data? = `data`

  public override fun responseFieldMapper(): ResponseFieldMapper<Data> =
      object : ResponseFieldMapper<Data> {
    public override fun map(responseReader: ResponseReader): Data = Data.invoke(responseReader)
  }

  public data class Data(
    public val url: String?
  ) : Operation.Data {
    public override fun marshaller(): ResponseFieldMarshaller = object : ResponseFieldMarshaller {
      public override fun marshal(writer: ResponseWriter) {
        writer.writeString(RESPONSE_FIELDS[0], url)
      }
    }

    public companion object {
      /**
       * Index 0 is shared by marshal and invoke. It maps the alias url to the server field
       * Core_myVisitAsPDF and passes both arguments by variable name. The true flag marks the
       * field as nullable.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString(
              "url", "Core_myVisitAsPDF",
          mapOf<String, Any?>(
          "eventId" to mapOf<String, Any?>(
            "kind" to "Variable",
        "variableName" to "eventId"), 
          "timezone" to mapOf<String, Any?>(
          "kind" to "Variable",
        "variableName" to "timezone")),
          true, null)
          )

      public operator fun invoke(reader: ResponseReader): Data {
        // Reads by the alias url, so a null from the server yields Data(url = null).
        return Data(reader.readString(RESPONSE_FIELDS[0])
            )
      }

      public fun Mapper(): ResponseFieldMapper<Data> = object : ResponseFieldMapper<Data> {
        public override fun map(responseReader: ResponseReader): Data = invoke(responseReader)
      }
    }
  }

  public companion object {
    public const val OPERATION_ID: String =
        "2eea5a06abcdf4ac67f1434b70d95b90a61e8bc74c42eed5e043444ef5d1cfce"

    /**
     * ${'$'} puts a literal dollar sign inside the raw string. trimMargin strips the | prefixes
     * before minify compacts the text. The url alias here must match RESPONSE_FIELDS.
     */
    public val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify("""
        |query ExportMyVisitPdfQuery(${'$'}eventId: ID!, ${'$'}timezone: String) {
        |  url:Core_myVisitAsPDF(eventId: ${'$'}eventId, timezone: ${'$'}timezone)
        |}
        """.trimMargin())

    public val OPERATION_NAME: OperationName = object : OperationName {
      public override fun name(): String = "ExportMyVisitPdfQuery"
    }
  }
}
