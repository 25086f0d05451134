/*
 * Reads the signed-in user's settings in one query that takes no variables: the viewer's language,
 * the user's teams and the events the user organizes. The reply is parsed through
 * responseFieldMapper into Data. Data reads three aliased root fields in order, and each nested
 * type reads its own RESPONSE_FIELDS with its invoke operator. Every type here also has a
 * marshaller that writes the same fields back in the same order. Node is used both for the teams
 * list and for the event nodes.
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
import com.dravono.apps.android.coreapi.type.Core_LanguageEnum
import java.io.IOException
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * The signed-in user's account settings as the Me tab reads them: the account's language, the
 * exhibitor teams the user belongs to and the events the user organizes.
 */
class SettingsQuery : Query<SettingsQuery.Data, SettingsQuery.Data, Operation.Variables> {

  override fun operationId(): String = OPERATION_ID

  override fun queryDocument(): String = QUERY_DOCUMENT

  override fun name(): OperationName = OPERATION_NAME

  override fun wrapData(data: Data?): Data? = data

  /**
   * The operation declares no variables, so the shared empty instance is returned.
   */
  override fun variables(): Operation.Variables = Operation.EMPTY_VARIABLES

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

  @Throws(IOException::class)
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> {
    val buffer = Buffer()
    buffer.write(byteString)
    return parse(buffer, scalarTypeAdapters)
  }

  /**
   * autoPersistQueries is false and withQueryDocument is true, so the full query text is sent.
   */
  override fun composeRequestBody(): ByteString = composeRequestBody(false, true, ScalarTypeAdapters.DEFAULT)

  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
      composeRequestBody(false, true, scalarTypeAdapters)

  override fun composeRequestBody(
    autoPersistQueries: Boolean,
    withQueryDocument: Boolean,
    scalarTypeAdapters: ScalarTypeAdapters
  ): ByteString = OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters)

  data class AsCore_SelfUser(
    val __typename: String = "Core_SelfUser",
    val language: Core_LanguageEnum?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this.__typename)
      // Writes the enum's raw value, or null when language is absent.
      writer.writeString(RESPONSE_FIELDS[1], this.language?.rawValue)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forEnum("language", "language", null, true, null))

      operator fun invoke(reader: ResponseReader): AsCore_SelfUser = AsCore_SelfUser(
        __typename = reader.readString(RESPONSE_FIELDS[0])!!,
        language = reader.readString(RESPONSE_FIELDS[1])?.let { Core_LanguageEnum.safeValueOf(it) }
      )
    }
  }

  data class User(
    val __typename: String,
    val asCore_SelfUser: AsCore_SelfUser?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this.__typename)
      // When the user is not a Core_SelfUser, only __typename is written.
      this.asCore_SelfUser?.marshaller()?.marshal(writer)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forFragment("__typename", "__typename", listOf(
          ResponseField.Condition.typeCondition(arrayOf("Core_SelfUser")))))

      operator fun invoke(reader: ResponseReader): User = User(
        __typename = reader.readString(RESPONSE_FIELDS[0])!!,
        asCore_SelfUser = reader.readFragment(RESPONSE_FIELDS[1]) { reader -> AsCore_SelfUser(reader) }
      )
    }
  }

  /**
   * Holds the object returned by Core_viewer, which the query aliases as "language".
   */
  data class Language(
    val __typename: String = "Core_Viewer",
    val user: User?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this.__typename)
      // A null user is written as a null object.
      writer.writeObject(RESPONSE_FIELDS[1], this.user?.marshaller())
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forObject("user", "user", null, true, null))

      operator fun invoke(reader: ResponseReader): Language = Language(
        __typename = reader.readString(RESPONSE_FIELDS[0])!!,
        user = reader.readObject(RESPONSE_FIELDS[1]) { reader -> User(reader) }
      )
    }
  }

  /** An exhibitor team the user belongs to, or an event the user organizes. */
  data class Node(
    val __typename: String,
    val id: String
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this.__typename)
      writer.writeString(RESPONSE_FIELDS[1], this.id)
    }

    companion object {
      /**
       * "id" is the response alias and "_id" is the server's field name, as in "id: _id" in the
       * query.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("id", "_id", null, false, null))

      operator fun invoke(reader: ResponseReader): Node = Node(
        __typename = reader.readString(RESPONSE_FIELDS[0])!!,
        id = reader.readString(RESPONSE_FIELDS[1])!!
      )
    }
  }

  data class Events(
    val __typename: String = "Core_EventsConnection",
    val nodes: List<Node>?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this.__typename)
      writer.writeList(RESPONSE_FIELDS[1], this.nodes) { value, listItemWriter ->
        value?.forEach { listItemWriter.writeObject(it.marshaller()) }
      }
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forList("nodes", "nodes", null, true, null))

      operator fun invoke(reader: ResponseReader): Events = Events(
        __typename = reader.readString(RESPONSE_FIELDS[0])!!,
        nodes = reader.readList<Node>(RESPONSE_FIELDS[1]) { it.readObject { reader -> Node(reader) } }?.map { it!! }
      )
    }
  }

  data class Data(
    val language: Language?,
    val teams: List<Node>,
    val events: Events?
  ) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeObject(RESPONSE_FIELDS[0], this.language?.marshaller())
      // The writer receives teams for both the list value and the item loop. Each element writes
      // itself as an object.
      writer.writeList(RESPONSE_FIELDS[1], this.teams) { value, listItemWriter ->
        value?.forEach { listItemWriter.writeObject(it.marshaller()) }
      }
      writer.writeObject(RESPONSE_FIELDS[2], this.events?.marshaller())
    }

    companion object {
      /**
       * The response keys language, teams and events are the aliases given in QUERY_DOCUMENT for
       * Core_viewer, Core_myTeams and Core_organizedEvents.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forObject("language", "Core_viewer", null, true, null),
        ResponseField.forList("teams", "Core_myTeams", null, false, null),
        ResponseField.forObject("events", "Core_organizedEvents", null, true, null))

      operator fun invoke(reader: ResponseReader): Data = Data(
        language = reader.readObject(RESPONSE_FIELDS[0]) { reader -> Language(reader) },
        teams = reader.readList<Node>(RESPONSE_FIELDS[1]) { it.readObject { reader -> Node(reader) } }!!.map { it!! },
        events = reader.readObject(RESPONSE_FIELDS[2]) { reader -> Events(reader) }
      )
    }
  }

  companion object {
    const val OPERATION_ID: String =
        "924b5c8d64e7e81e6d9ff2f0023e19611c37f5ac7a570cc9ce3f54aedb1d8743"

    /**
     * The aliases and nesting here must match the RESPONSE_FIELDS arrays of Data, Language, User,
     * AsCore_SelfUser, Events and Node.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
      """
      query SettingsQuery {
        language: Core_viewer {
          __typename
          user {
            __typename
            ... on Core_SelfUser {
              language
            }
          }
        }
        teams: Core_myTeams {
          __typename
          id: _id
        }
        events: Core_organizedEvents {
          __typename
          nodes {
            __typename
            id: _id
          }
        }
      }
      """.trimIndent()
    )

    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "SettingsQuery"
    }
  }
}
