/*
 * Describes one GraphQL mutation for an Apollo client. The constructor's exhibitorId becomes the
 * $exhibitorId variable, the composeRequestBody overloads turn the operation into a request body,
 * and the parse overloads turn the server's JSON back into a Response holding Data. Every overload
 * without adapters fills in ScalarTypeAdapters.DEFAULT, and the ByteString overloads copy their
 * bytes into a Buffer, so all parsing ends in SimpleOperationResponseParser, which calls
 * responseFieldMapper to build Data from the reader. Data declares its one Boolean field in
 * RESPONSE_FIELDS, and both reading and writing look that field up at index 0.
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
 * Bookmarks the exhibitor for the signed-in user, or removes the bookmark; the answer is whether it is
 * bookmarked now.
 */
data class ToggleBookmarkExhibitorMutation(
  val exhibitorId: String
) : Mutation<ToggleBookmarkExhibitorMutation.Data, ToggleBookmarkExhibitorMutation.Data, Operation.Variables> {
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    // Gives the variables by name. The key must equal the variable name in QUERY_DOCUMENT and the
    // variableName in the argument map of RESPONSE_FIELDS.
    override fun valueMap(): Map<String, Any?> {
      val result = mutableMapOf<String, Any?>()
      result["exhibitorId"] = exhibitorId
      return result
    }

    // Writes exhibitorId through the CustomType.ID adapter taken from the ScalarTypeAdapters
    // passed when the body is composed, matching the ID! type declared for $exhibitorId.
    override fun marshaller(): InputFieldMarshaller {
      return InputFieldMarshaller { writer ->
        writer.writeCustom("exhibitorId", com.dravono.apps.android.coreapi.type.CustomType.ID, exhibitorId)
      }
    }
  }

  /**
   * Both shorter overloads delegate to the three-argument form with automatic persisted queries
   * off and the query text included.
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
   * Copies the bytes into a fresh okio Buffer so that the BufferedSource overload does the
   * parsing; an IOException from unreadable input propagates to the caller.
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
   * Data is both the parsed and the wrapped type, so the value is passed through unchanged and
   * null stays null.
   */
  override fun wrapData(data: Data?): Data? = data

  /**
   * Holds the server's answer. core_toggleBookmarkExhibitor is null when the server returns null
   * for the field, because the field is declared optional.
   */
  data class Data(
    val core_toggleBookmarkExhibitor: Boolean?
  ) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller {
      return ResponseFieldMarshaller { writer ->
        writer.writeBoolean(RESPONSE_FIELDS[0], this.core_toggleBookmarkExhibitor)
      }
    }

    companion object {
      /**
       * The argument map marks exhibitorId as taken from the operation variable of that name, so
       * it is resolved against valueMap() rather than used as a literal. The true flag makes the
       * field optional.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forBoolean("Core_toggleBookmarkExhibitor", "Core_toggleBookmarkExhibitor", mapOf<String, Any>("exhibitorId" to mapOf<String, Any>("kind" to "Variable", "variableName" to "exhibitorId")), true, null))

      /**
       * Reads the single Boolean by its response name Core_toggleBookmarkExhibitor. For a reply
       * such as {"Core_toggleBookmarkExhibitor": true} the result is Data(true).
       */
      operator fun invoke(reader: ResponseReader): Data {
        val core_toggleBookmarkExhibitor = reader.readBoolean(RESPONSE_FIELDS[0])
        return Data(core_toggleBookmarkExhibitor)
      }

      /**
       * Offers the same mapping as responseFieldMapper() to callers that hold only the Data type.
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
        "68bbcd3fa03fba8487534d74bd49b3f4983d0e12adfa0abc3787c881f61ed365"

    /**
     * Minified once when the companion initialises. Its variable name and type must match the
     * variables marshaller and the argument map in Data.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
        "mutation ToggleBookmarkExhibitorMutation(\$exhibitorId: ID!) {\n" +
        "  Core_toggleBookmarkExhibitor(exhibitorId: \$exhibitorId)\n" +
        "}"
    )

    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "ToggleBookmarkExhibitorMutation"
    }
  }
}
