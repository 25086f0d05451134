/*
 * Builds a GraphQL mutation that asks the server for file upload slots from an acting user id, a
 * byte size, a content type and a file name, and turns the JSON reply into typed objects. The four
 * constructor values go out through the variables object, and composeRequestBody pairs them with
 * QUERY_DOCUMENT. Every parse overload ends in SimpleOperationResponseParser, which uses
 * responseFieldMapper to reach Data.invoke. Data.invoke reads a list of RequestFileUpload, each
 * holding a PostUploadUrl, which holds a list of Field. Each level reads keys by index into its
 * own RESPONSE_FIELDS array, and its marshaller writes them back in that same order.
 */
package com.dravono.apps.android.chatapi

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
 * Asks where to upload a file: a pre-signed form POST (url, fields, size limit) and the upload id.
 */
data class RequestFileUploadMutation(
  val asUserId: String,
  val size: Int,
  val contentType: String,
  val name: String
) : Mutation<RequestFileUploadMutation.Data, RequestFileUploadMutation.Data, Operation.Variables> {
  /**
   * Rebuilt from the constructor properties, so it is kept out of serialization; an absent
   * Input leaves its key out, a defined null sends an explicit null.
   */
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    // The keys must be the names the document declares, $asUserId, $size, $contentType and $name,
    // because the request pairs the document with these values by name.
    override fun valueMap(): Map<String, Any?> = mutableMapOf<String, Any?>().apply {
      put("asUserId", asUserId)
      put("size", size)
      put("contentType", contentType)
      put("name", name)
    }

    // Writes the same four values as valueMap in the same order; size goes through writeInt, so it
    // is sent as a JSON number rather than as text.
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller.invoke { writer ->
      writer.writeString("asUserId", asUserId)
      writer.writeInt("size", size)
      writer.writeString("contentType", contentType)
      writer.writeString("name", name)
    }
  }

  override fun variables(): Operation.Variables = variables

  override fun operationId(): String = OPERATION_ID

  override fun queryDocument(): String = QUERY_DOCUMENT

  /**
   * Data is both the parsed type and the wrapped type, so the value is returned as it came in.
   */
  override fun wrapData(data: Data?): Data? = data

  override fun name(): OperationName = OPERATION_NAME

  /**
   * SimpleOperationResponseParser calls this while parsing to turn the reply's data object into
   * Data.
   */
  override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper.invoke { responseReader ->
    Data.invoke(responseReader)
  }

  /**
   * This is the main parse path. The ByteString overloads copy their bytes into a Buffer before
   * reaching it, and the one-argument overloads add ScalarTypeAdapters.DEFAULT. Read errors come
   * out as IOException.
   */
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
   * The default body carries the full query text and no persisted-query form: autoPersistQuery is
   * false and withQueryDocument is true.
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
      val requestFileUpload: List<RequestFileUpload>
  ) : Operation.Data {
    // Each upload is written through its own marshaller. The null check on value handles the
    // nullable list the writer lambda receives.
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeList(RESPONSE_FIELDS[0], this@Data.requestFileUpload) { value, listItemWriter ->
          value?.forEach { listItemWriter.writeObject(it.marshaller()) }
        }
    }
    companion object {
      /**
       * The argument map mirrors the call in QUERY_DOCUMENT. asUserId is a reference to the
       * $asUserId variable, and files is the list text with its $ placeholders.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forList("requestFileUpload", "requestFileUpload", mapOf("asUserId" to mapOf("kind" to "Variable", "variableName" to "asUserId"), "files" to "[{size: ${'$'}size, contentType: ${'$'}contentType, name: ${'$'}name}]"), false, null))

      /**
       * Both the list and each element are required. A null list or a null item makes a !! throw
       * NullPointerException, so no partial Data is returned. An empty list parses to an empty
       * List.
       */
      operator fun invoke(reader: ResponseReader): Data = reader.run {
        Data(
          requestFileUpload = readList<RequestFileUpload>(RESPONSE_FIELDS[0]) { item -> item.readObject<RequestFileUpload> { reader -> RequestFileUpload.invoke(reader) } }!!.map { it!! }
        )
      }
    }
  }

  /**
   * One upload slot. __typename defaults to "FileUpload" only for objects built in code; parsed
   * objects take the server's value.
   */
  data class RequestFileUpload(
      val __typename: String = "FileUpload",
      val id: String,
      val postUploadUrl: PostUploadUrl
  ) {
    /**
     * Indices 0 to 2 must stay aligned with RESPONSE_FIELDS below. If one is reordered without the
     * other, values are written under the wrong keys.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@RequestFileUpload.__typename)
      writer.writeString(RESPONSE_FIELDS[1], this@RequestFileUpload.id)
      writer.writeObject(RESPONSE_FIELDS[2], this@RequestFileUpload.postUploadUrl.marshaller())
    }
    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("id", "id", null, false, null),
        ResponseField.forObject("postUploadUrl", "postUploadUrl", null, false, null))

      /**
       * All three fields are required, so a null for any of them in the reply throws at its !!.
       */
      operator fun invoke(reader: ResponseReader): RequestFileUpload = reader.run {
        RequestFileUpload(
          __typename = readString(RESPONSE_FIELDS[0])!!,
          id = readString(RESPONSE_FIELDS[1])!!,
          postUploadUrl = readObject<PostUploadUrl>(RESPONSE_FIELDS[2]) { reader -> PostUploadUrl.invoke(reader) }!!
        )
      }
    }
  }

  data class PostUploadUrl(
      val __typename: String = "PostUploadUrl",
      val url: String,
      val fields: List<Field>,
      val maxSizeInBytes: Int
  ) {
    /**
     * The fields list is written item by item in its stored order, so a parse followed by a
     * marshal keeps the server's order.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@PostUploadUrl.__typename)
      writer.writeString(RESPONSE_FIELDS[1], this@PostUploadUrl.url)
      writer.writeList(RESPONSE_FIELDS[2], this@PostUploadUrl.fields) { value, listItemWriter ->
          value?.forEach { listItemWriter.writeObject(it.marshaller()) }
        }
      // maxSizeInBytes is a Kotlin Int, so it cannot hold a value above 2,147,483,647.
      writer.writeInt(RESPONSE_FIELDS[3], this@PostUploadUrl.maxSizeInBytes)
    }
    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("url", "url", null, false, null),
        ResponseField.forList("fields", "fields", null, false, null),
        ResponseField.forInt("maxSizeInBytes", "maxSizeInBytes", null, false, null))

      /**
       * The same rules apply as for the upload list: a null fields list or a null item throws, and
       * an empty list is kept as empty.
       */
      operator fun invoke(reader: ResponseReader): PostUploadUrl = reader.run {
        PostUploadUrl(
          __typename = readString(RESPONSE_FIELDS[0])!!,
          url = readString(RESPONSE_FIELDS[1])!!,
          fields = readList<Field>(RESPONSE_FIELDS[2]) { item -> item.readObject<Field> { reader -> Field.invoke(reader) } }!!.map { it!! },
          maxSizeInBytes = readInt(RESPONSE_FIELDS[3])!!
        )
      }
    }
  }

  /**
   * value is the only nullable field in this file, which matches the true flag on its
   * ResponseField.
   */
  data class Field(
      val __typename: String = "PostUploadField",
      val name: String,
      val value: String?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@Field.__typename)
      writer.writeString(RESPONSE_FIELDS[1], this@Field.name)
      writer.writeString(RESPONSE_FIELDS[2], this@Field.value)
    }
    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("name", "name", null, false, null),
        ResponseField.forString("value", "value", null, true, null))

      /**
       * value has no !!, so a missing or null value reads as null, while __typename and name must
       * still be present.
       */
      operator fun invoke(reader: ResponseReader): Field = reader.run {
        Field(
          __typename = readString(RESPONSE_FIELDS[0])!!,
          name = readString(RESPONSE_FIELDS[1])!!,
          value = readString(RESPONSE_FIELDS[2])
        )
      }
    }
  }

  companion object {
    /**
     * operationId() returns this fixed id, and OperationRequestBodyComposer includes it when
     * autoPersistQuery is true.
     */
    const val OPERATION_ID: String =
        "c3ec25a6dd71daabed45755831a19b8235ff46436321a4e4fa53eccd5d123348"

    /**
     * trimMargin strips the | margins, then the text is minified once. The selection must contain
     * every key that the RESPONSE_FIELDS arrays read.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
      """
      |mutation RequestFileUploadMutation(${'$'}asUserId: String!, ${'$'}size: Int!, ${'$'}contentType: String!, ${'$'}name: String!) {
      |  requestFileUpload(asUserId: ${'$'}asUserId, files: [{size: ${'$'}size, contentType: ${'$'}contentType, name: ${'$'}name}]) {
      |    __typename
      |    id
      |    postUploadUrl {
      |      __typename
      |      url
      |      fields {
      |        __typename
      |        name
      |        value
      |      }
      |      maxSizeInBytes
      |    }
      |  }
      |}
      """.trimMargin()
    )

    /**
     * name() returns this, and it matches the operation name written in QUERY_DOCUMENT.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "RequestFileUploadMutation"
    }
  }
}
