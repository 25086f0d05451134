/*
 * Defines a GraphQL query that fetches one exhibitor by id and turns the response into Data. The
 * exhibitorId passed in is the only variable, and it goes into both the variable map and the
 * request body. Parsing hands the raw response to the library parser, which calls
 * responseFieldMapper and so Data.invoke. That reads the aliased exhibitor field and then the
 * BasicExhibitorInfo fragment on it. Request bodies are composed from the minified QUERY_DOCUMENT,
 * which carries the query followed by the fragment definitions appended to it.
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
import com.dravono.apps.android.coreapi.fragment.BasicExhibitorInfo
import com.dravono.apps.android.coreapi.fragment.EventBasicInfo
import com.dravono.apps.android.coreapi.fragment.MyVisitEventView
import java.io.IOException
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * An exhibitor's basic information, with the event it takes part in.
 */
data class BasicExhibitorQuery(
  val exhibitorId: String
) : Query<BasicExhibitorQuery.Data, BasicExhibitorQuery.Data, Operation.Variables> {
  /**
   * Rebuilt from the constructor properties, so it is kept out of serialization; an absent
   * Input leaves its key out, a defined null sends an explicit null.
   */
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    // The key must match $exhibitorId in QUERY_DOCUMENT and the variableName in Data's field
    // arguments.
    override fun valueMap(): Map<String, Any?> = mutableMapOf<String, Any?>().apply {
      put("exhibitorId", exhibitorId)
    }

    // Writes the variable into the request body under that same name.
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller.invoke { writer ->
      writer.writeString("exhibitorId", exhibitorId)
    }
  }

  override fun variables(): Operation.Variables = variables

  override fun operationId(): String = OPERATION_ID

  override fun queryDocument(): String = QUERY_DOCUMENT

  /**
   * Data is both the parsed and the wrapped type here, so it passes through unchanged.
   */
  override fun wrapData(data: Data?): Data? = data

  override fun name(): OperationName = OPERATION_NAME

  /**
   * The entry point for reading: the parser hands the response's data object to Data.invoke.
   */
  override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper.invoke { responseReader ->
    Data.invoke(responseReader)
  }

  /**
   * Every parse overload ends here. Those without adapters use ScalarTypeAdapters.DEFAULT, and the
   * ByteString ones first wrap the bytes in an okio Buffer.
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
   * The default body is not a persisted query and includes the document.
   */
  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
      OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters)

  override fun composeRequestBody(): ByteString = composeRequestBody(ScalarTypeAdapters.DEFAULT)

  /**
   * The two flags choose persisted-query mode and whether QUERY_DOCUMENT is included in the body.
   */
  override fun composeRequestBody(
    autoPersistQuery: Boolean,
    withQueryDocument: Boolean,
    scalarTypeAdapters: ScalarTypeAdapters
  ): ByteString = OperationRequestBodyComposer.compose(this, autoPersistQuery, withQueryDocument, scalarTypeAdapters)

  /**
   * The query's result. exhibitor is null when the server returns none for the id.
   */
  data class Data(
      val exhibitor: Exhibitor?
  ) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeObject(RESPONSE_FIELDS[0], this@Data.exhibitor?.marshaller())
    }
    companion object {
      /**
       * The field Core_exhibitor is aliased as exhibitor, so the response key is exhibitor. Its
       * _id argument is bound to the exhibitorId variable, and a null value is allowed.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forObject("exhibitor", "Core_exhibitor", mapOf("_id" to mapOf("kind" to "Variable", "variableName" to "exhibitorId")), true, null))

      operator fun invoke(reader: ResponseReader): Data = reader.run {
        Data(
          exhibitor = readObject<Exhibitor>(RESPONSE_FIELDS[0]) { reader -> Exhibitor.invoke(reader) }
        )
      }
    }
  }

  /**
   * An exhibitor whose fields come from BasicExhibitorInfo, read from the same object after
   * __typename.
   */
  data class Exhibitor(
      val __typename: String = "Core_Exhibitor",
      val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@Exhibitor.__typename)
      this@Exhibitor.fragments.marshaller().marshal(writer)
    }
    data class Fragments(
        val basicExhibitorInfo: BasicExhibitorInfo
    ) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
        writer.writeFragment(this@Fragments.basicExhibitorInfo.marshaller())
      }
      companion object {
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forFragment("__typename", "__typename", null))

        /**
         * BasicExhibitorInfo has no type condition and is required, so the !! throws if it cannot
         * be read.
         */
        operator fun invoke(reader: ResponseReader): Fragments = reader.run {
          Fragments(
            basicExhibitorInfo = readFragment<BasicExhibitorInfo>(RESPONSE_FIELDS[0]) { reader -> BasicExhibitorInfo.invoke(reader) }!!
          )
        }
      }
    }
    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null))

      /**
       * Fragments.invoke(this) passes the same reader, since inside run this is the reader.
       */
      operator fun invoke(reader: ResponseReader): Exhibitor = reader.run {
        Exhibitor(
          __typename = readString(RESPONSE_FIELDS[0])!!,
          fragments = Fragments.invoke(this)
        )
      }
    }
  }

  companion object {
    /**
     * Identifies this operation when requests are composed with autoPersistQuery. It is a
     * constant, not computed from QUERY_DOCUMENT at runtime.
     */
    const val OPERATION_ID: String =
        "153328f8a4c1b1064893c45bca3b10675df822ed8a05d2939a1ebe697cad9797"

    /**
     * The query text followed by three fragment definitions, minified into one string. GraphQL
     * requires a definition in the document for every fragment spread in it, whether directly or
     * inside another fragment.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
      """
      |query BasicExhibitorQuery(${'$'}exhibitorId: ID!) {
      |  exhibitor: Core_exhibitor(_id: ${'$'}exhibitorId) {
      |    __typename
      |    ...BasicExhibitorInfo
      |  }
      |}
      """.trimMargin() +
        BasicExhibitorInfo.FRAGMENT_DEFINITION +
        EventBasicInfo.FRAGMENT_DEFINITION +
        MyVisitEventView.FRAGMENT_DEFINITION
    )

    /**
     * Names the operation BasicExhibitorQuery, the same name the query text declares.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "BasicExhibitorQuery"
    }
  }
}
