/*
 * Reads, through a GraphQL query without variables, the viewer's ownedUsers with their channel and
 * unread counts and an optional external resource. Requests use Operation.EMPTY_VARIABLES,
 * QUERY_DOCUMENT and OPERATION_ID. Responses go through SimpleOperationResponseParser into
 * Data.invoke, then Viewer.invoke for the list, OwnedUser.invoke for each item, and
 * ExternalRessource.invoke where a resource is present. ExternalRessource.Fragments reads two
 * fragments gated by distinct type conditions, so at most one is filled for a given __typename.
 * Each marshaller writes the objects back in the field order the readers use.
 */
package com.dravono.apps.android.chatapi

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
import com.dravono.apps.android.chatapi.fragment.ExternalExhibitorFragment
import com.dravono.apps.android.chatapi.fragment.ExternalUser
import java.io.IOException
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * The chat users the signed-in user acts as (self and owned exhibitors), with their counts.
 */
class OwnedUsersQuery() : Query<OwnedUsersQuery.Data, OwnedUsersQuery.Data, Operation.Variables> {
  /**
   * The query declares no variables, so the shared empty variables object is returned. With no
   * properties, every instance sends the same request.
   */
  override fun variables(): Operation.Variables = Operation.EMPTY_VARIABLES

  override fun operationId(): String = OPERATION_ID

  override fun queryDocument(): String = QUERY_DOCUMENT

  override fun wrapData(data: Data?): Data? = data

  override fun name(): OperationName = OPERATION_NAME

  /**
   * Entry point for the response parser; reading starts at Data.invoke.
   */
  override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper.invoke { responseReader ->
    Data.invoke(responseReader)
  }

  @Throws(IOException::class)
  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  /**
   * Wraps the bytes in an okio Buffer and reuses the source overload.
   */
  @Throws(IOException::class)
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      parse(Buffer().write(byteString), scalarTypeAdapters)

  @Throws(IOException::class)
  override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

  @Throws(IOException::class)
  override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

  /**
   * By default the full document travels in the body and automatic persisted queries stay off.
   */
  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
      OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters)

  override fun composeRequestBody(): ByteString = composeRequestBody(ScalarTypeAdapters.DEFAULT)

  /**
   * With withQueryDocument false, only OPERATION_ID identifies the query, so the server must
   * already know it.
   */
  override fun composeRequestBody(
    autoPersistQuery: Boolean,
    withQueryDocument: Boolean,
    scalarTypeAdapters: ScalarTypeAdapters
  ): ByteString = OperationRequestBodyComposer.compose(this, autoPersistQuery, withQueryDocument, scalarTypeAdapters)

  /**
   * viewer is required, so a null viewer throws from the !! in invoke.
   */
  data class Data(
      val viewer: Viewer
  ) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeObject(RESPONSE_FIELDS[0], this@Data.viewer.marshaller())
    }
    companion object {
      /**
       * viewer takes no arguments (null) and is not optional (false).
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forObject("viewer", "viewer", null, false, null))

      operator fun invoke(reader: ResponseReader): Data = reader.run {
        Data(
          viewer = readObject<Viewer>(RESPONSE_FIELDS[0]) { reader -> Viewer.invoke(reader) }!!
        )
      }
    }
  }

  data class Viewer(
      val __typename: String = "Viewer",
      val ownedUsers: List<OwnedUser>
  ) {
    /**
     * Writes __typename at index 0 and the list at index 1. Each OwnedUser's marshaller runs once
     * per item, in list order.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@Viewer.__typename)
      writer.writeList(RESPONSE_FIELDS[1], this@Viewer.ownedUsers) { value, listItemWriter ->
          value?.forEach { listItemWriter.writeObject(it.marshaller()) }
        }
    }
    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forList("ownedUsers", "ownedUsers", null, false, null))

      /**
       * The !! on readList and the map { it!! } reject a null list and null items. So [u1, null]
       * fails the whole read, while [] gives an empty ownedUsers.
       */
      operator fun invoke(reader: ResponseReader): Viewer = reader.run {
        Viewer(
          __typename = readString(RESPONSE_FIELDS[0])!!,
          ownedUsers = readList<OwnedUser>(RESPONSE_FIELDS[1]) { item -> item.readObject<OwnedUser> { reader -> OwnedUser.invoke(reader) } }!!.map { it!! }
        )
      }
    }
  }

  /**
   * Both counts are plain non-null Ints, and externalRessource is the only nullable field.
   */
  data class OwnedUser(
      val __typename: String = "User",
      val channelUserCount: Int,
      val unreadMessageCount: Int,
      val externalRessource: ExternalRessource?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@OwnedUser.__typename)
      writer.writeInt(RESPONSE_FIELDS[1], this@OwnedUser.channelUserCount)
      writer.writeInt(RESPONSE_FIELDS[2], this@OwnedUser.unreadMessageCount)
      // Passes a null marshaller when externalRessource is absent, in line with the field's
      // optional flag.
      writer.writeObject(RESPONSE_FIELDS[3], this@OwnedUser.externalRessource?.marshaller())
    }
    companion object {
      /**
       * The index order here fixes which entry each read and write uses. The last entry's true
       * flag makes externalRessource optional.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forInt("channelUserCount", "channelUserCount", null, false, null),
        ResponseField.forInt("unreadMessageCount", "unreadMessageCount", null, false, null),
        ResponseField.forObject("externalRessource", "externalRessource", null, true, null))

      /**
       * readInt with !! throws on a missing count. A null externalRessource stays null because its
       * read has no !!.
       */
      operator fun invoke(reader: ResponseReader): OwnedUser = reader.run {
        OwnedUser(
          __typename = readString(RESPONSE_FIELDS[0])!!,
          channelUserCount = readInt(RESPONSE_FIELDS[1])!!,
          unreadMessageCount = readInt(RESPONSE_FIELDS[2])!!,
          externalRessource = readObject<ExternalRessource>(RESPONSE_FIELDS[3]) { reader -> ExternalRessource.invoke(reader) }
        )
      }
    }
  }

  /**
   * The default __typename applies only to objects built in code. The value read from the response
   * decides which fragment below is filled.
   */
  data class ExternalRessource(
      val __typename: String = "ExternalRessourceInterface",
      val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@ExternalRessource.__typename)
      this@ExternalRessource.fragments.marshaller().marshal(writer)
    }
    /**
     * Both fragments are nullable because each is read only when __typename matches its condition.
     * "Exhibitor" fills externalExhibitorFragment and leaves externalUser null, "ExternalUser"
     * does the reverse, and any other type name leaves both null.
     */
    data class Fragments(
        val externalExhibitorFragment: ExternalExhibitorFragment?,
        val externalUser: ExternalUser?
    ) {
      /**
       * Through the ?. calls, writeFragment receives null for a fragment that was not read.
       */
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
        writer.writeFragment(this@Fragments.externalExhibitorFragment?.marshaller())
        writer.writeFragment(this@Fragments.externalUser?.marshaller())
      }
      companion object {
        /**
         * Both entries share the response name __typename and differ only in type condition. Index
         * 0 must stay Exhibitor and index 1 ExternalUser to match the reads in invoke.
         */
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forFragment("__typename", "__typename", listOf(ResponseField.Condition.typeCondition(arrayOf("Exhibitor")))),
          ResponseField.forFragment("__typename", "__typename", listOf(ResponseField.Condition.typeCondition(arrayOf("ExternalUser")))))

        operator fun invoke(reader: ResponseReader): Fragments = reader.run {
          Fragments(
            externalExhibitorFragment = readFragment<ExternalExhibitorFragment>(RESPONSE_FIELDS[0]) { reader -> ExternalExhibitorFragment.invoke(reader) },
            externalUser = readFragment<ExternalUser>(RESPONSE_FIELDS[1]) { reader -> ExternalUser.invoke(reader) }
          )
        }
      }
    }
    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null))

      /**
       * Reads __typename first, then passes the same reader to Fragments.invoke, which checks that
       * type name against each condition.
       */
      operator fun invoke(reader: ResponseReader): ExternalRessource = reader.run {
        ExternalRessource(
          __typename = readString(RESPONSE_FIELDS[0])!!,
          fragments = Fragments.invoke(this)
        )
      }
    }
  }

  companion object {
    /**
     * Operation id for requests that leave out the document, so change it together with
     * QUERY_DOCUMENT.
     */
    const val OPERATION_ID: String =
        "71fe06a0dfa63523b7522212cc519e94a84cd8a13c7ed2cbc7a9d6e6a07bf3df"

    /**
     * Selects the two counts and spreads both fragments inside externalRessource. The
     * ExternalExhibitorFragment and ExternalUser definitions appended after it match those two
     * spreads, since GraphQL requires each spread to be defined once and each definition to be
     * used.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
      """
      |query OwnedUsersQuery {
      |  viewer {
      |    __typename
      |    ownedUsers {
      |      __typename
      |      channelUserCount
      |      unreadMessageCount
      |      externalRessource {
      |        __typename
      |        ...ExternalExhibitorFragment
      |        ...ExternalUser
      |      }
      |    }
      |  }
      |}
      """.trimMargin() +
        ExternalExhibitorFragment.FRAGMENT_DEFINITION +
        ExternalUser.FRAGMENT_DEFINITION
    )

    /**
     * Must equal the name in the query header of QUERY_DOCUMENT.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "OwnedUsersQuery"
    }
  }
}
