package com.dravono.apps.android.coreapi

import g.a.a.i.Operation
import g.a.a.i.OperationName
import g.a.a.i.Query
import g.a.a.i.Response
import g.a.a.i.ResponseField
import g.a.a.i.ScalarTypeAdapters
import g.a.a.i.u.QueryDocumentMinifier
import g.a.a.i.u.RequestBodyComposer
import g.a.a.i.u.ResponseFieldMapper
import g.a.a.i.u.ResponseFieldMarshaller
import g.a.a.i.u.ResponseParser
import g.a.a.i.u.ResponseReader
import java.io.IOException
import o.Buffer
import o.BufferedSource
import o.ByteString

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
   * Data is passed through unchanged; the query's data and wrapped types are the same class.
   */
  override fun wrapData(data: Data): Data {
    return data
  }
  
  override fun variables(): Operation.Variables {
    // The query takes no arguments, so the shared empty variables are returned.
    return Operation.EMPTY_VARIABLES
  }
  
  override fun responseFieldMapper(): ResponseFieldMapper<Data> {
    return ResponseFieldMapper { responseReader -> Data(responseReader) }
  }
  
  @Throws(IOException::class)
  fun parse(source: BufferedSource): Response<Data> {
    return parse(source, ScalarTypeAdapters.DEFAULT)
  }
  
  @Throws(IOException::class)
  fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> {
    return ResponseParser.parse(source, this, scalarTypeAdapters)
  }
  
  @Throws(IOException::class)
  fun parse(byteString: ByteString): Response<Data> {
    return parse(byteString, ScalarTypeAdapters.DEFAULT)
  }
  
  @Throws(IOException::class)
  fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> {
    // The bytes are copied into a Buffer so the BufferedSource overload does the actual parsing.
    val buffer = Buffer()
    buffer.write(byteString)
    return parse(buffer, scalarTypeAdapters)
  }
  
  fun composeRequestBody(): ByteString {
    // The two flags are passed straight to RequestBodyComposer; this overload always uses false
    // then true, the same as the scalarTypeAdapters overload below.
    return RequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT)
  }
  
  
  override fun composeRequestBody(z: Boolean, z1: Boolean, scalarTypeAdapters: ScalarTypeAdapters): ByteString {
    return RequestBodyComposer.compose(this, z, z1, scalarTypeAdapters)
  }
  
  fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString {
    return RequestBodyComposer.compose(this, false, true, scalarTypeAdapters)
  }
  
  data class Data (
    val core_suggestedEvents: Core_suggestedEvents?
    ) : Operation.Data {
    
    override fun marshaller(): ResponseFieldMarshaller {
      return ResponseFieldMarshaller { writer ->
      writer.writeObject(RESPONSE_FIELDS[0],this.core_suggestedEvents?.marshaller())      }
      
    }
    
    companion object {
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
  
  data class Core_suggestedEvents (
    val __typename: String = "Core_EventsConnection",
    
    val totalCount: Int
    ) {
    
    fun marshaller(): ResponseFieldMarshaller {
      return ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this.__typename)
      // Marshalling writes fields in the same order they are read, so the two arrays and both
      // functions must change together.
      writer.writeInt(RESPONSE_FIELDS[1], this.totalCount)
      }
      
    }
    
    companion object {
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
    /**
     * Hash identifying this operation; it must stay in step with QUERY_DOCUMENT, since changing
     * the query text without regenerating the id would send an id that no longer matches the
     * document.
     */
    const val OPERATION_ID = "19af2ca0c8a77c1c87477b9d971b593081ea7f23e6a02747fbd55808bc1602a1"
    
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
    
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String {
        return "CheckSuggestedEventsCountQuery"
      }
    }
    
  }
  
}
