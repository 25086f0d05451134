/*
 * Describes an argument-free GraphQL mutation whose single Boolean result, Core_leaveCompany, is
 * returned in Data. The Apollo runtime asks it for the minified query document, name, ID and empty
 * variables to build the request body. SimpleOperationResponseParser then hands a ResponseReader
 * to Data's invoke through responseFieldMapper. Every parse and composeRequestBody overload ends
 * in one full form, filling in ScalarTypeAdapters.DEFAULT, automatic persisted queries off and the
 * query document included.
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
 * Takes the user out of their company.
 */
class LeaveCompanyMutation : Mutation<LeaveCompanyMutation.Data, LeaveCompanyMutation.Data, Operation.Variables> {
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    override fun valueMap(): Map<String, Any?> = emptyMap()

    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    }
  }

  override fun operationId(): String = OPERATION_ID

  override fun queryDocument(): String = QUERY_DOCUMENT

  override fun name(): OperationName = OPERATION_NAME

  /**
   * Returns the data unchanged, because the wrapped and the exposed data type are the same Data
   * class.
   */
  override fun wrapData(data: Data?): Data? = data

  override fun variables(): Operation.Variables = variables

  /**
   * The parser calls this mapper with a reader on the response's data object, and Data's companion
   * invoke reads the one field from it.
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
   * Copies the bytes into an okio Buffer, which is a BufferedSource, so ByteString input takes the
   * same parsing path as streamed input.
   */
  @Throws(IOException::class)
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> {
    val buffer = Buffer()
    buffer.write(byteString)
    return parse(buffer, scalarTypeAdapters)
  }

  /**
   * Defaults to autoPersistQueries false and withQueryDocument true, so the body carries the query
   * text; the three-argument overload lets callers change both flags.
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
   * Core_leaveCompany is nullable, so a null in the reply gives a Data holding null rather than
   * false.
   */
  data class Data(
    val Core_leaveCompany: Boolean?
  ) : Operation.Data {
    // Writes the value back under the same ResponseField used for reading, so a marshalled Data
    // reads back the same through invoke.
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeBoolean(RESPONSE_FIELDS[0], this.Core_leaveCompany)
    }

    companion object {
      /**
       * Response name and server field name are both Core_leaveCompany, with no alias, no
       * arguments and nullable true; index 0 is shared by invoke and the marshaller.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forBoolean("Core_leaveCompany", "Core_leaveCompany", null, true, null))

      operator fun invoke(reader: ResponseReader): Data = Data(
        Core_leaveCompany = reader.readBoolean(RESPONSE_FIELDS[0])
      )
    }
  }

  companion object {
    /**
     * Identifier returned by operationId(); as a constant it is the same for every instance.
     */
    const val OPERATION_ID: String = "5bcccbd35a6a16789bdd14ff8a01de6aeb44acb0eb1c6df3cb2ea38dc7d10103"

    /**
     * trimIndent strips the raw string's shared indentation, then the text is minified once, when
     * the companion object loads.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
      """
      mutation LeaveCompanyMutation {
        Core_leaveCompany
      }
      """.trimIndent()
    )

    /**
     * Name returned by name(); it matches the operation name inside the query document.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "LeaveCompanyMutation"
    }
  }
}
