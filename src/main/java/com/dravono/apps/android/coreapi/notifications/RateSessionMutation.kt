/*
 * Rates one session with an integer grade and reads back that session as a Planning carrying the
 * ProgramBasicInfo fragment. planningId and grade reach the request through valueMap and the
 * marshaller. The answer goes from parse through SimpleOperationResponseParser and
 * responseFieldMapper into Data, and then into Planning, which fills ProgramBasicInfo from the
 * same reader as its __typename. The document text carries the ProgramBasicInfo, PageInfo and
 * PlanningStream definitions after the mutation.
 */
package com.dravono.apps.android.coreapi.notifications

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
import com.dravono.apps.android.coreapi.fragment.PageInfo
import com.dravono.apps.android.coreapi.fragment.PlanningStream
import com.dravono.apps.android.coreapi.fragment.ProgramBasicInfo
import com.dravono.apps.android.coreapi.type.CustomType
import java.io.IOException
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * Rates a session (planning) with a grade of 1 to 5 stars and answers the session as it is now,
 * its evaluation included.
 */
data class RateSessionMutation(
  val planningId: String,
  val grade: Int
) : Mutation<RateSessionMutation.Data, RateSessionMutation.Data, Operation.Variables> {
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    override fun valueMap(): Map<String, Any?> = mapOf("planningId" to planningId, "grade" to grade)

    // grade goes out as given, with no range check here. For example, RateSessionMutation("p1", 4)
    // writes p1 as the ID scalar and 4 as an Int.
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
      writer.writeCustom("planningId", CustomType.ID, planningId)
      writer.writeInt("grade", grade)
    }
  }

  /**
   * The default body uses no auto-persist, includes the query text and uses the default scalar
   * adapters.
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
   * Copies the bytes into a new okio Buffer and parses that buffer as the source.
   */
  @Throws(IOException::class)
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> {
    val buffer = Buffer()
    buffer.write(byteString)
    return parse(buffer, scalarTypeAdapters)
  }

  override fun queryDocument(): String = QUERY_DOCUMENT

  override fun variables(): Operation.Variables = variables

  /**
   * The entry point SimpleOperationResponseParser uses to turn the data object into Data.
   */
  override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { response ->
    Data(response)
  }

  override fun wrapData(data: Data?): Data? = data

  /**
   * planning is null when the server answers the field with null, since the field is declared
   * optional.
   */
  data class Data(
    val planning: Planning?
  ) : Operation.Data {
    /**
     * A null planning writes a null object; otherwise the Planning marshaller fills the object.
     */
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeObject(RESPONSE_FIELDS[0], this.planning?.marshaller())
    }

    companion object {
      /**
       * One root field, aliased as planning, whose two arguments are taken from the planningId and
       * grade variables.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forObject("planning", "Core_evaluatePlanning", mapOf<String, Any>(
          "planningId" to mapOf<String, Any>("kind" to "Variable", "variableName" to "planningId"),
          "grade" to mapOf<String, Any>("kind" to "Variable", "variableName" to "grade")), true, null))

      /**
       * readObject hands Planning.invoke a reader scoped to the planning object.
       */
      operator fun invoke(reader: ResponseReader): Data =
        Data(reader.readObject<Planning>(RESPONSE_FIELDS[0]) { Planning(it) })
    }
  }

  /**
   * The fragment's fields sit in the same JSON object as __typename, so Planning has no nested key
   * for them.
   */
  data class Planning(
    val __typename: String = "Core_Planning",
    val programBasicInfo: ProgramBasicInfo
  ) {
    /**
     * Writes __typename, then lets the fragment marshaller write its fields into the same writer,
     * beside __typename.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this.__typename)
      programBasicInfo.marshaller().marshal(writer)
    }

    companion object {
      /**
       * Only __typename is listed here; ProgramBasicInfo reads the fragment's fields itself.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null))

      /**
       * Reads __typename first, where a null throws through !!, then builds ProgramBasicInfo from
       * the same reader, so both come from the one planning object.
       */
      operator fun invoke(reader: ResponseReader): Planning =
        Planning(reader.readString(RESPONSE_FIELDS[0])!!, ProgramBasicInfo(reader))
    }
  }

  companion object {
    /**
     * The identifier returned by operationId().
     */
    const val OPERATION_ID: String =
        "4a395c22b7a594a30304e5db772001f8778fa6ba2d24bbe21805c5f1775a56c0"

    /**
     * Appends the three fragment definitions after the mutation text, separated by newlines,
     * because GraphQL rejects a document that spreads a fragment it does not define; minify then
     * collapses the whitespace.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
        "mutation RateSessionMutation(\$planningId: ID!, \$grade: Int!) {\n" +
        "  planning: Core_evaluatePlanning(planningId: \$planningId, grade: \$grade) {\n" +
        "    __typename\n" +
        "    ...ProgramBasicInfo\n" +
        "  }\n" +
        "}\n" + ProgramBasicInfo.FRAGMENT_DEFINITION + "\n" + PageInfo.FRAGMENT_DEFINITION + "\n" + PlanningStream.FRAGMENT_DEFINITION
    )

    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "RateSessionMutation"
    }
  }
}
