/*
 * Builds the GraphQL query, which takes no inputs, that asks the server for the address of an
 * export of the user's contacts. composeRequestBody sends the minified one-line document with
 * empty variables. parse runs the answer through SimpleOperationResponseParser and
 * responseFieldMapper into Data. Data holds only the url string, read from the field aliased url.
 */
package com.dravono.apps.android.coreapi

import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.Query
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
 * The address of a file with all the user's connections and contacts, made by the server.
 */
class ExportContactsQuery : Query<ExportContactsQuery.Data, ExportContactsQuery.Data, Operation.Variables> {
  /**
   * The query has no parameters, so the shared empty-variables instance is sent.
   */
  override fun variables(): Operation.Variables = Operation.EMPTY_VARIABLES

  override fun operationId(): String = OPERATION_ID

  override fun queryDocument(): String = QUERY_DOCUMENT

  override fun wrapData(data: Data?): Data? = data

  override fun name(): OperationName = OPERATION_NAME

  /**
   * The parser calls this with a reader on the data object, and it delegates to Data.invoke.
   */
  override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper.invoke { responseReader ->
    Data.invoke(responseReader)
  }

  @Throws(IOException::class)
  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  @Throws(IOException::class)
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      parse(Buffer().write(byteString), scalarTypeAdapters)

  @Throws(IOException::class)
  override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

  @Throws(IOException::class)
  override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

  /**
   * This calls the composer directly with false, true: no automatic persisted-query data, and the
   * document text included.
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
    val url: String
  ) : Operation.Data {
    // Unlike the other operations here, this marshaller writes url back out under the same
    // response field. A Data instance can therefore be serialized again.
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@Data.url)
    }

    companion object {
      /**
       * The response name url aliases the server field Core_exportMyContacts, which takes no
       * arguments. The false marks it as required.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("url", "Core_exportMyContacts", null, false, null))

      /**
       * A null url in the answer makes the !! throw a NullPointerException instead of creating
       * Data.
       */
      operator fun invoke(reader: ResponseReader): Data = reader.run {
        Data(url = readString(RESPONSE_FIELDS[0])!!)
      }
    }
  }

  companion object {
    const val OPERATION_ID: String = "9c1e4a7b2d5f8e0a3c6b9d2e5f8a1b4c7d0e3f6a9b2c5d8e1f4a7b0c3d6e9f2a"

    /**
     * trimMargin strips everything up to each leading | before minifying, so the document starts
     * at the query keyword.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
      """
      |query ExportContactsQuery {
      |  url: Core_exportMyContacts
      |}
      """.trimMargin()
    )

    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "ExportContactsQuery"
    }
  }
}
