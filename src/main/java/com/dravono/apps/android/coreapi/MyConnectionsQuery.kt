/*
 * Fetches, in one request, a cursor-paged list of the user's connection nodes from
 * Core_myConnections and the full list of the user's tags from Core_myConnectionTags. The after
 * cursor is an Apollo Input, so the variables object includes it only when it is defined, while
 * count is always sent as the page size. Parsing descends from Data into Connections, Node, Tag,
 * PageInfo and Tag1, each reading its own RESPONSE_FIELDS by position and asserting every
 * non-nullable field with !!. Each class also has a marshaller that writes the same fields back in
 * the same order.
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
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import java.io.IOException
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * A page of the user's connections (`Core_ConnectionUser`) and contacts (`Core_Contact`), each with
 * the tags the user gave it, and all the user's tags.
 */
data class MyConnectionsQuery(
  val after: Input<String> = Input.absent(),
  val count: Int
) : Query<MyConnectionsQuery.Data, MyConnectionsQuery.Data, Operation.Variables> {
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    // Builds a new map on each call. With the default Input.absent() only count is present, for
    // example {count=20}; a defined Input holding null still adds after mapped to null.
    override fun valueMap(): Map<String, Any?> = mutableMapOf<String, Any?>().apply {
      if (after.defined) put("after", after.value)
      put("count", count)
    }

    // Mirrors valueMap: after is written only when defined, so an absent cursor is left out of the
    // variables the request body carries, while count is always written.
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller.invoke { writer ->
      if (after.defined) writer.writeString("after", after.value)
      writer.writeInt("count", count)
    }
  }

  override fun variables(): Operation.Variables = variables

  override fun operationId(): String = OPERATION_ID

  override fun queryDocument(): String = QUERY_DOCUMENT

  override fun wrapData(data: Data?): Data? = data

  override fun name(): OperationName = OPERATION_NAME

  /**
   * The parser passes a reader on the data object, and Data.invoke reads both root fields from it.
   */
  override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper.invoke { responseReader ->
    Data.invoke(responseReader)
  }

  @Throws(IOException::class)
  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  /**
   * Buffer().write returns the buffer itself, so the bytes become a BufferedSource for the
   * overload above.
   */
  @Throws(IOException::class)
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      parse(Buffer().write(byteString), scalarTypeAdapters)

  @Throws(IOException::class)
  override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

  @Throws(IOException::class)
  override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

  /**
   * Calls the composer directly with persisted queries off and the document included; the
   * no-argument overload reaches the same call by passing ScalarTypeAdapters.DEFAULT.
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
   * Both fields are non-null: a null connections object, a null tags list or a null tag inside it
   * makes invoke throw.
   */
  data class Data(
    val connections: Connections,
    val tags: List<Tag1>
  ) : Operation.Data {
    // Writes connections through its own marshaller and tags item by item; the value in the list
    // lambda is the list passed in, which is why it takes a safe call.
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeObject(RESPONSE_FIELDS[0], this@Data.connections.marshaller())
      writer.writeList(RESPONSE_FIELDS[1], this@Data.tags) { value, listItemWriter ->
        value?.forEach { listItemWriter.writeObject(it.marshaller()) }
      }
    }

    companion object {
      /**
       * Reads Core_myConnections as connections, with a cursor argument whose after and first
       * refer to the variables after and count, matching cursor: {after: $after, first: $count} in
       * the document. Reads Core_myConnectionTags as tags, with no arguments.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forObject("connections", "Core_myConnections", mapOf("cursor" to mapOf(
          "after" to mapOf("kind" to "Variable", "variableName" to "after"),
          "first" to mapOf("kind" to "Variable", "variableName" to "count"))), false, null),
        ResponseField.forList("tags", "Core_myConnectionTags", null, false, null))

      /**
       * reader.run lets the reads below call readObject and readList on the reader without naming
       * it; the trailing map { it!! } rejects any null tag.
       */
      operator fun invoke(reader: ResponseReader): Data = reader.run {
        Data(
          connections = readObject<Connections>(RESPONSE_FIELDS[0]) { reader -> Connections.invoke(reader) }!!,
          tags = readList<Tag1>(RESPONSE_FIELDS[1]) { item -> item.readObject<Tag1> { reader -> Tag1.invoke(reader) } }!!.map { it!! }
        )
      }
    }
  }

  /**
   * One page: the nodes in reply order, plus the PageInfo that describes whether more follow.
   */
  data class Connections(
    val __typename: String = "Core_MyConnectionsConnection",
    val nodes: List<Node>,
    val pageInfo: PageInfo
  ) {
    /**
     * Writes __typename, the nodes through each Node's marshaller, and pageInfo, at the indexes
     * invoke reads them from.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@Connections.__typename)
      writer.writeList(RESPONSE_FIELDS[1], this@Connections.nodes) { value, listItemWriter ->
        value?.forEach { listItemWriter.writeObject(it.marshaller()) }
      }
      writer.writeObject(RESPONSE_FIELDS[2], this@Connections.pageInfo.marshaller())
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forList("nodes", "nodes", null, false, null),
        ResponseField.forObject("pageInfo", "pageInfo", null, false, null))

      /**
       * Reads the three fields by index; a null list, a null node inside it or a null pageInfo
       * throws a NullPointerException.
       */
      operator fun invoke(reader: ResponseReader): Connections = reader.run {
        Connections(
          __typename = readString(RESPONSE_FIELDS[0])!!,
          nodes = readList<Node>(RESPONSE_FIELDS[1]) { item -> item.readObject<Node> { reader -> Node.invoke(reader) } }!!.map { it!! },
          pageInfo = readObject<PageInfo>(RESPONSE_FIELDS[2]) { reader -> PageInfo.invoke(reader) }!!
        )
      }
    }
  }

  /** A connection (`Core_ConnectionUser`, id = the user's id) or a contact (`Core_Contact`). */
  data class Node(
    val __typename: String,
    val id: String,
    val firstName: String?,
    val lastName: String?,
    val jobTitle: String?,
    val organization: String?,
    val phoneNumbers: List<String>,
    val websiteUrl: String?,
    val updatedAt: String?,
    val tags: List<Tag>
  ) {
    /**
     * Writes the ten fields back in RESPONSE_FIELDS order, phoneNumbers as strings and tags as
     * objects through Tag's marshaller.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@Node.__typename)
      writer.writeString(RESPONSE_FIELDS[1], this@Node.id)
      writer.writeString(RESPONSE_FIELDS[2], this@Node.firstName)
      writer.writeString(RESPONSE_FIELDS[3], this@Node.lastName)
      writer.writeString(RESPONSE_FIELDS[4], this@Node.jobTitle)
      writer.writeString(RESPONSE_FIELDS[5], this@Node.organization)
      writer.writeList(RESPONSE_FIELDS[6], this@Node.phoneNumbers) { value, listItemWriter ->
        value?.forEach { listItemWriter.writeString(it) }
      }
      writer.writeString(RESPONSE_FIELDS[7], this@Node.websiteUrl)
      writer.writeString(RESPONSE_FIELDS[8], this@Node.updatedAt)
      writer.writeList(RESPONSE_FIELDS[9], this@Node.tags) { value, listItemWriter ->
        value?.forEach { listItemWriter.writeObject(it.marshaller()) }
      }
    }

    companion object {
      /**
       * updatedAt carries the argument format ISO8601, matching updatedAt(format: ISO8601) in the
       * document; phoneNumbers and tags are declared non-nullable lists.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("id", "id", null, false, null),
        ResponseField.forString("firstName", "firstName", null, true, null),
        ResponseField.forString("lastName", "lastName", null, true, null),
        ResponseField.forString("jobTitle", "jobTitle", null, true, null),
        ResponseField.forString("organization", "organization", null, true, null),
        ResponseField.forList("phoneNumbers", "phoneNumbers", null, false, null),
        ResponseField.forString("websiteUrl", "websiteUrl", null, true, null),
        ResponseField.forString("updatedAt", "updatedAt", mapOf("format" to "ISO8601"), true, null),
        ResponseField.forList("tags", "tags", null, false, null))

      /**
       * __typename has no default here and is always taken from the reply, and id is required.
       * firstName to organization, websiteUrl and updatedAt pass null through. A null list, or a
       * null phone number or tag inside one, throws through !!.
       */
      operator fun invoke(reader: ResponseReader): Node = reader.run {
        Node(
          __typename = readString(RESPONSE_FIELDS[0])!!,
          id = readString(RESPONSE_FIELDS[1])!!,
          firstName = readString(RESPONSE_FIELDS[2]),
          lastName = readString(RESPONSE_FIELDS[3]),
          jobTitle = readString(RESPONSE_FIELDS[4]),
          organization = readString(RESPONSE_FIELDS[5]),
          phoneNumbers = readList<String>(RESPONSE_FIELDS[6]) { item -> item.readString() }!!.map { it!! },
          websiteUrl = readString(RESPONSE_FIELDS[7]),
          updatedAt = readString(RESPONSE_FIELDS[8]),
          tags = readList<Tag>(RESPONSE_FIELDS[9]) { item -> item.readObject<Tag> { reader -> Tag.invoke(reader) } }!!.map { it!! }
        )
      }
    }
  }

  /** A tag of one connection. */
  data class Tag(
    val __typename: String = "Core_ConnectionTag",
    val name: String
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@Tag.__typename)
      writer.writeString(RESPONSE_FIELDS[1], this@Tag.name)
    }

    companion object {
      /**
       * Two required entries, __typename and name, with no arguments.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("name", "name", null, false, null))

      /**
       * Both fields are required, so a null name in the reply throws.
       */
      operator fun invoke(reader: ResponseReader): Tag = reader.run {
        Tag(__typename = readString(RESPONSE_FIELDS[0])!!, name = readString(RESPONSE_FIELDS[1])!!)
      }
    }
  }

  /** One of all the user's tags. */
  data class Tag1(
    val __typename: String = "Core_ConnectionTag",
    val name: String
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@Tag1.__typename)
      writer.writeString(RESPONSE_FIELDS[1], this@Tag1.name)
    }

    companion object {
      /**
       * Same field layout as Tag's, read from the top-level Core_myConnectionTags list.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("name", "name", null, false, null))

      /**
       * Reads the same two fields as Tag.invoke. Tag1 is still a separate type, so a node's tags
       * and the top-level tag list need mapping before they can be mixed.
       */
      operator fun invoke(reader: ResponseReader): Tag1 = reader.run {
        Tag1(__typename = readString(RESPONSE_FIELDS[0])!!, name = readString(RESPONSE_FIELDS[1])!!)
      }
    }
  }

  data class PageInfo(
    val __typename: String = "Core_PageInfo",
    val hasNextPage: Boolean,
    val endCursor: String?
  ) {
    /**
     * Writes hasNextPage and endCursor back at the indexes invoke reads them from; endCursor may
     * be written as null.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@PageInfo.__typename)
      writer.writeBoolean(RESPONSE_FIELDS[1], this@PageInfo.hasNextPage)
      writer.writeString(RESPONSE_FIELDS[2], this@PageInfo.endCursor)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forBoolean("hasNextPage", "hasNextPage", null, false, null),
        ResponseField.forString("endCursor", "endCursor", null, true, null))

      /**
       * hasNextPage is required and asserted, while endCursor stays null when the reply has null.
       * To pass it on as the next request's after, it must be wrapped in an Input, since that
       * constructor parameter is Input<String>.
       */
      operator fun invoke(reader: ResponseReader): PageInfo = reader.run {
        PageInfo(
          __typename = readString(RESPONSE_FIELDS[0])!!,
          hasNextPage = readBoolean(RESPONSE_FIELDS[1])!!,
          endCursor = readString(RESPONSE_FIELDS[2])
        )
      }
    }
  }

  companion object {
    /**
     * Identifier returned by operationId().
     */
    const val OPERATION_ID: String = "5d0b6cb1f0a3c2e7a8e14f3c9b1d2e6f7a8b9c0d1e2f3a4b5c6d7e8f9a0b1c2d"

    /**
     * trimMargin strips each line up to and including its leading bar, the ${'$'} templates
     * produce the literal variable names, and minify runs once, when the companion loads.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
      """
      |query MyConnectionsQuery(${'$'}after: String, ${'$'}count: Int!) {
      |  connections: Core_myConnections(cursor: {after: ${'$'}after, first: ${'$'}count}) {
      |    __typename
      |    nodes {
      |      __typename
      |      id
      |      firstName
      |      lastName
      |      jobTitle
      |      organization
      |      phoneNumbers
      |      websiteUrl
      |      updatedAt(format: ISO8601)
      |      tags {
      |        __typename
      |        name
      |      }
      |    }
      |    pageInfo {
      |      __typename
      |      hasNextPage
      |      endCursor
      |    }
      |  }
      |  tags: Core_myConnectionTags {
      |    __typename
      |    name
      |  }
      |}
      """.trimMargin()
    )

    /**
     * Name returned by name(); it matches the operation name in the document.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "MyConnectionsQuery"
    }
  }
}
