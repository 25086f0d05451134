/*
 * Fetches, for one event, the sessions whose ids are given, each read through the ProgramBasicInfo
 * fragment, and maps the JSON answer to Data, Core_plannings and Node. The query object supplies
 * the document, the variables and the mapper to Apollo's client. Parsing goes from Data.invoke
 * down through each type's RESPONSE_FIELDS, and each marshaller writes the same fields back in the
 * same order. A missing core_plannings gives a Data with a null field rather than a parse failure.
 */
package com.dravono.apps.android.coreapi

import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.ScalarTypeAdapters
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer
import com.apollographql.apollo.api.internal.QueryDocumentMinifier
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import com.dravono.apps.android.coreapi.fragment.ProgramBasicInfo
import com.dravono.apps.android.coreapi.fragment.PageInfo
import com.dravono.apps.android.coreapi.fragment.PlanningStream
import java.io.IOException
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * The sessions of an event with the given ids (the ones a chat channel is linked to).
 */
data class ChannelPlanningsQuery(
  val ids: List<String>,
  val eventId: String
) : Query<ChannelPlanningsQuery.Data, ChannelPlanningsQuery.Data, Operation.Variables> {
  /**
   * Rebuilt from the constructor properties, so it is kept out of serialization; an absent
   * Input leaves its key out, a defined null sends an explicit null.
   */
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    // ids and eventId, keyed as the document declares them; both are required there, so both are
    // always put.
    override fun valueMap(): Map<String, Any?> = mutableMapOf<String, Any?>().apply {
      put("ids", ids)
      put("eventId", eventId)
    }

    // ids goes out as a JSON array of strings, since the document's ID values are written as
    // strings here; an empty list sends [].
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller.invoke { writer ->
      writer.writeList("ids", ids.let { list -> InputFieldWriter.ListWriter { listItemWriter ->
          list.forEach { listItemWriter.writeString(it) } } })
      writer.writeString("eventId", eventId)
    }
  }

  override fun variables(): Operation.Variables = variables

  override fun operationId(): String = OPERATION_ID

  override fun queryDocument(): String = QUERY_DOCUMENT

  /**
   * Data is both the parsed and the exposed type, so nothing is wrapped.
   */
  override fun wrapData(data: Data?): Data? = data

  override fun name(): OperationName = OPERATION_NAME

  /**
   * Parsing starts at Data.invoke.
   */
  override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper.invoke { responseReader ->
    Data.invoke(responseReader)
  }

  @Throws(IOException::class)
  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  /**
   * The ByteString is copied into an okio Buffer and parsed as a stream.
   */
  @Throws(IOException::class)
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      parse(Buffer().write(byteString), scalarTypeAdapters)

  /**
   * The default adapters are enough because the document uses only built-in scalars and ID.
   */
  @Throws(IOException::class)
  override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

  @Throws(IOException::class)
  override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

  /**
   * Sends the full document and no persisted-query hash.
   */
  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
      OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters)

  override fun composeRequestBody(): ByteString = composeRequestBody(ScalarTypeAdapters.DEFAULT)

  override fun composeRequestBody(
    autoPersistQuery: Boolean,
    withQueryDocument: Boolean,
    scalarTypeAdapters: ScalarTypeAdapters
  ): ByteString = OperationRequestBodyComposer.compose(this, autoPersistQuery, withQueryDocument, scalarTypeAdapters)

  /**
   * core_plannings may be null: its field is declared nullable, and no !! is applied when it is
   * read.
   */
  data class Data(
      val core_plannings: Core_plannings?
  ) : Operation.Data {
    // A null core_plannings is written back as null.
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeObject(RESPONSE_FIELDS[0], this@Data.core_plannings?.marshaller())
    }
    companion object {
      /**
       * The response key is the alias core_plannings, while the schema field is Core_plannings.
       * eventId and filters.ids are bound to the variables, with the nested filters input object
       * written as a map of maps.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forObject("core_plannings", "Core_plannings", mapOf("eventId" to mapOf("kind" to "Variable", "variableName" to "eventId"), "filters" to mapOf("ids" to mapOf("kind" to "Variable", "variableName" to "ids"))), true, null))

      operator fun invoke(reader: ResponseReader): Data = reader.run {
        Data(
          core_plannings = readObject<Core_plannings>(RESPONSE_FIELDS[0]) { reader -> Core_plannings.invoke(reader) }
        )
      }
    }
  }

  /**
   * A connection of sessions; only its nodes are requested, with no paging info.
   */
  data class Core_plannings(
      val __typename: String = "Core_PlanningsConnection",
      val nodes: List<Node>
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@Core_plannings.__typename)
      writer.writeList(RESPONSE_FIELDS[1], this@Core_plannings.nodes) { value, listItemWriter ->
          value?.forEach { listItemWriter.writeObject(it.marshaller()) }
        }
    }
    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forList("nodes", "nodes", null, false, null))

      /**
       * nodes must be a non-null list of non-null items, so a null list or item fails parsing with
       * a NullPointerException; an empty list gives no sessions.
       */
      operator fun invoke(reader: ResponseReader): Core_plannings = reader.run {
        Core_plannings(
          __typename = readString(RESPONSE_FIELDS[0])!!,
          nodes = readList<Node>(RESPONSE_FIELDS[1]) { item -> item.readObject<Node> { reader -> Node.invoke(reader) } }!!.map { it!! }
        )
      }
    }
  }

  /**
   * One session; everything except __typename comes from ProgramBasicInfo.
   */
  data class Node(
      val __typename: String = "Core_Planning",
      val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@Node.__typename)
      // The fragment's fields are written flat into the node's own object.
      this@Node.fragments.marshaller().marshal(writer)
    }
    data class Fragments(
        val programBasicInfo: ProgramBasicInfo
    ) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
        writer.writeFragment(this@Fragments.programBasicInfo.marshaller())
      }
      companion object {
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forFragment("__typename", "__typename", null))

        /**
         * There is no type condition, so the fragment is always read, from the same reader as the
         * node; a null result fails at the !!.
         */
        operator fun invoke(reader: ResponseReader): Fragments = reader.run {
          Fragments(
            programBasicInfo = readFragment<ProgramBasicInfo>(RESPONSE_FIELDS[0]) { reader -> ProgramBasicInfo.invoke(reader) }!!
          )
        }
      }
    }
    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null))

      operator fun invoke(reader: ResponseReader): Node = reader.run {
        Node(
          __typename = readString(RESPONSE_FIELDS[0])!!,
          fragments = Fragments.invoke(this)
        )
      }
    }
  }

  companion object {
    /**
     * Returned by operationId().
     */
    const val OPERATION_ID: String =
        "76254c2bbd95ad23329da101503cd4de110fa9b390b587b1a243cb22735e16ae"

    /**
     * The margin bars are stripped, ${'$'} gives literal dollar signs, and the alias maps the
     * capitalised field to a lower-case key. PageInfo and PlanningStream are appended alongside
     * ProgramBasicInfo. GraphQL needs each fragment the query reaches to be defined once and
     * rejects unused ones, so this list has to follow ProgramBasicInfo's own spreads.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
      """
      |query ChannelPlanningsQuery(${'$'}ids: [ID!]!, ${'$'}eventId: ID!) {
      |  core_plannings: Core_plannings(eventId: ${'$'}eventId, filters: {ids: ${'$'}ids}) {
      |    __typename
      |    nodes {
      |      __typename
      |      ...ProgramBasicInfo
      |    }
      |  }
      |}
      """.trimMargin() +
        ProgramBasicInfo.FRAGMENT_DEFINITION +
        PageInfo.FRAGMENT_DEFINITION +
        PlanningStream.FRAGMENT_DEFINITION
    )

    /**
     * Matches the name after the query keyword in the document.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "ChannelPlanningsQuery"
    }
  }
}
