/*
 * Defines an Apollo GraphQL query that takes no variables and asks for the total count of
 * Core_suggestedEvents, along with how to send that query and read its reply. The request body is
 * built from this operation's document and name through OperationRequestBodyComposer. Every parse
 * overload ends in SimpleOperationResponseParser. The parser uses responseFieldMapper to build
 * Data, and Data builds the nested Core_suggestedEvents. Each nested class keeps a RESPONSE_FIELDS
 * array in its companion object. Both its reader and its marshaller index that array by position.
 */
package com.dravono.apps.android.coreapi

import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.ScalarTypeAdapters
import com.apollographql.apollo.api.internal.QueryDocumentMinifier
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import com.apollographql.apollo.api.internal.ResponseReader
import java.io.IOException
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

class CheckSuggestedEventsCountQuery : Query<CheckSuggestedEventsCountQuery.Data, CheckSuggestedEventsCountQuery.Data, Operation.Variables> {
  
  override fun operationId(): String {
    return OPERATION_ID
  }
  
  override fun queryDocument(): String {
    return QUERY_DOCUMENT
  }
  
  override fun name(): OperationName {
    return OPERATION_NAME
  }
  
  /**
   * The query's Data and wrapped type are the same class, so the parsed data is passed through
   * unchanged.
   */
  override fun wrapData(data: Data?): Data? {
    return data
  }
  
  /**
   * The query declares no variables, so the request carries the empty variables object.
   */
  override fun variables(): Operation.Variables {
    return Operation.EMPTY_VARIABLES
  }
  
  /**
   * This builds the same mapper that Data.Mapper() returns, and it goes through Data's companion
   * invoke.
   */
  override fun responseFieldMapper(): ResponseFieldMapper<Data> {
    return ResponseFieldMapper { responseReader -> Data(responseReader) }
  }
  
  @Throws(IOException::class)
  override fun parse(source: BufferedSource): Response<Data> {
    // Overloads without adapters fill in ScalarTypeAdapters.DEFAULT and then delegate, so every
    // parse path ends at the adapter-taking BufferedSource overload.
    return parse(source, ScalarTypeAdapters.DEFAULT)
  }
  
  @Throws(IOException::class)
  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> {
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)
  }
  
  @Throws(IOException::class)
  override fun parse(byteString: ByteString): Response<Data> {
    return parse(byteString, ScalarTypeAdapters.DEFAULT)
  }
  
  @Throws(IOException::class)
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> {
    // The bytes are copied into an okio Buffer, which is itself a BufferedSource, so parsing
    // happens in one place only.
    val buffer = Buffer()
    buffer.write(byteString)
    return parse(buffer, scalarTypeAdapters)
  }
  
  override fun composeRequestBody(): ByteString {
    // The two flags are passed straight to OperationRequestBodyComposer; this overload always uses false
    // then true, the same as the scalarTypeAdapters overload below.
    return OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT)
  }
  
  
  override fun composeRequestBody(z: Boolean, z1: Boolean, scalarTypeAdapters: ScalarTypeAdapters): ByteString {
    return OperationRequestBodyComposer.compose(this, z, z1, scalarTypeAdapters)
  }
  
  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString {
    return OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters)
  }
  
  /**
   * The field is nullable because its ResponseField is marked optional, so a null or missing
   * Core_suggestedEvents gives Data with null rather than an error.
   */
  data class Data (
    val core_suggestedEvents: Core_suggestedEvents?
    ) : Operation.Data {
    
    override fun marshaller(): ResponseFieldMarshaller {
      // The safe call writes null for the object when core_suggestedEvents is absent.
      return ResponseFieldMarshaller { writer ->
      writer.writeObject(RESPONSE_FIELDS[0],this.core_suggestedEvents?.marshaller())      }
      
    }
    
    companion object {
      /**
       * Index 0 is shared by the marshaller and invoke, so the order here must match both.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        
        ResponseField.forObject("Core_suggestedEvents", "Core_suggestedEvents", null, true, null)
        
        )
      
      operator fun  invoke(reader: ResponseReader): Data {
        return Data (
          core_suggestedEvents = reader.readObject<Core_suggestedEvents>(RESPONSE_FIELDS[0]) { reader -> Core_suggestedEvents(reader) }
        )
      }
      
      fun Mapper(): ResponseFieldMapper<Data> {
        return ResponseFieldMapper { responseReader -> Data(responseReader) }
        }
    }
  }
  
  /**
   * __typename defaults to the connection type name, so callers building this by hand only need
   * totalCount.
   */
  data class Core_suggestedEvents (
    val __typename: String = "Core_EventsConnection",
    
    val totalCount: Int
    ) {
    
    fun marshaller(): ResponseFieldMarshaller {
      return ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this.__typename)
      writer.writeInt(RESPONSE_FIELDS[1], this.totalCount)
      }
      
    }
    
    companion object {
      /**
       * Both fields are marked non-optional, and invoke backs this up with !!, so a reply missing
       * either value makes parsing throw instead of yielding null.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        
        ResponseField.forString("__typename", "__typename", null, false, null),
        
        ResponseField.forInt("totalCount", "totalCount", null, false, null)
        
        )
      
      operator fun  invoke(reader: ResponseReader): Core_suggestedEvents {
        return Core_suggestedEvents (
          __typename = reader.readString(RESPONSE_FIELDS[0])!!,
          totalCount = reader.readInt(RESPONSE_FIELDS[1])!!
        )
      }
      
      fun Mapper(): ResponseFieldMapper<Core_suggestedEvents> {
        return ResponseFieldMapper { responseReader -> Core_suggestedEvents(responseReader) }
        }
    }
  }
  
  companion object {
    const val OPERATION_ID = "19af2ca0c8a77c1c87477b9d971b593081ea7f23e6a02747fbd55808bc1602a1"
    
    /**
     * The document is minified once, when the companion is initialised; its field names must match
     * the RESPONSE_FIELDS entries used to read the reply.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
      """
      query CheckSuggestedEventsCountQuery {
        Core_suggestedEvents {
          __typename
          totalCount
        }
      }
      """.trimIndent()
    )
    
    /**
     * The name returned here matches the operation name written in QUERY_DOCUMENT.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String {
        return "CheckSuggestedEventsCountQuery"
      }
    }
    
  }
  
}
