/*
 * Fetches one user by id. The result holds the public profile fields plus nested objects for the
 * relationship flags (UserInfo), a waiting connection request, the signed-in user's qualification,
 * and the company. userId goes out as the ID custom scalar. The reply is read top-down: Data reads
 * the aliased user field, User reads its fourteen fields by index from its RESPONSE_FIELDS, and
 * each nested object is built by its own invoke. Every marshaller writes the same fields back at
 * the same indices, so reading and writing stay symmetric.
 */
package com.dravono.apps.android.coreapi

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
import com.dravono.apps.android.coreapi.fragment.Company
import com.dravono.apps.android.coreapi.fragment.UserInfo
import com.dravono.apps.android.coreapi.type.CustomType
import java.io.IOException
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * A user's public profile, how the signed-in user relates to them, and the connection request
 * they sent the signed-in user, if one waits for an answer.
 */
data class UserQuery(
  val userId: String
) : Query<UserQuery.Data, UserQuery.Data, Operation.Variables> {
  /**
   * Built once per instance from userId. It lies outside the constructor, so it is not part of
   * equals, hashCode or copy.
   */
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    override fun valueMap(): Map<String, Any?> = mapOf("userId" to userId)

    // Written through the ID custom scalar, matching the ID! type of $userId in QUERY_DOCUMENT.
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
      writer.writeCustom("userId", CustomType.ID, userId)
    }
  }

  override fun operationId(): String = OPERATION_ID

  override fun queryDocument(): String = QUERY_DOCUMENT

  override fun name(): OperationName = OPERATION_NAME

  override fun wrapData(data: Data?): Data? = data

  override fun variables(): Operation.Variables = variables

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

  /**
   * Wraps the bytes in an okio Buffer so this form reuses the BufferedSource parse path.
   */
  @Throws(IOException::class)
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> {
    val buffer = Buffer()
    buffer.write(byteString)
    return parse(buffer, scalarTypeAdapters)
  }

  /**
   * Defaults: no automatic persisted query, and the full query text goes in the body.
   */
  override fun composeRequestBody(): ByteString = composeRequestBody(false, true, ScalarTypeAdapters.DEFAULT)

  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
      composeRequestBody(false, true, scalarTypeAdapters)

  override fun composeRequestBody(
    autoPersistQueries: Boolean,
    withQueryDocument: Boolean,
    scalarTypeAdapters: ScalarTypeAdapters
  ): ByteString = OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters)

  /** The signed-in user's rating, note and tags of a connection. */
  data class Qualification(
    val __typename: String = "Core_ConnectionQualification",
    val rating: Double?,
    val note: String?,
    val tags: List<String>?
  ) {
    // Writes the four fields at the same indices they are read from. rating, note and tags may be
    // null and are written as null.
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this.__typename)
      writer.writeDouble(RESPONSE_FIELDS[1], this.rating)
      writer.writeString(RESPONSE_FIELDS[2], this.note)
      // A null tags list is written as null; otherwise each tag becomes one string item.
      writer.writeList(RESPONSE_FIELDS[3], this.tags) { value, listItemWriter ->
        value?.forEach { listItemWriter.writeString(it) }
      }
    }

    companion object {
      /**
       * Only __typename is flagged non-null; the other three fields may be absent or null.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forDouble("rating", "rating", null, true, null),
        ResponseField.forString("note", "note", null, true, null),
        ResponseField.forList("tags", "tags", null, true, null))

      /**
       * Each tag is read as a string, then !! on every item makes a null entry inside the list
       * throw. That is why the type is List<String>. A missing list still gives null; for example,
       * ["a", null] fails the parse while a null tags field does not.
       */
      operator fun invoke(reader: ResponseReader): Qualification = Qualification(
        __typename = reader.readString(RESPONSE_FIELDS[0])!!,
        rating = reader.readDouble(RESPONSE_FIELDS[1]),
        note = reader.readString(RESPONSE_FIELDS[2]),
        tags = reader.readList<String>(RESPONSE_FIELDS[3]) { it.readString() }?.map { it!! }
      )
    }
  }

  /** A connection request waiting for the signed-in user's answer. */
  data class ReceivedRequest(
    val __typename: String = "Core_ConnectionRequest",
    val id: String,
    val message: String?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this.__typename)
      // RESPONSE_FIELDS is typed as plain ResponseField, but writeCustom takes a CustomTypeField.
      // Index 1 is built with forCustomType, so the cast holds.
      writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, this.id)
      writer.writeString(RESPONSE_FIELDS[2], this.message)
    }

    companion object {
      /**
       * id asks for _id under the alias id and is read through the ID custom scalar; message may
       * be null.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forCustomType("id", "_id", null, false, CustomType.ID, null),
        ResponseField.forString("message", "message", null, true, null))

      /**
       * __typename and id end in !!, so a request object lacking either throws during parsing.
       */
      operator fun invoke(reader: ResponseReader): ReceivedRequest = ReceivedRequest(
        __typename = reader.readString(RESPONSE_FIELDS[0])!!,
        id = reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!,
        message = reader.readString(RESPONSE_FIELDS[2])
      )
    }
  }

  /**
   * The looked-up user's profile. Apart from __typename and id, every field may be null. Each
   * nested object is null when the server sends none for it.
   */
  data class User(
    val __typename: String = "Core_PublicUser",
    val id: String,
    val firstName: String?,
    val lastName: String?,
    val jobTitle: String?,
    val organization: String?,
    val photoUrl: String?,
    val biography: String?,
    val websiteUrl: String?,
    val email: String?,
    val userInfo: UserInfo?,
    val receivedRequest: ReceivedRequest?,
    val qualification: Qualification?,
    val company: Company?
  ) {
    /**
     * Writes fields at the same indices that RESPONSE_FIELDS and invoke use. A new field must be
     * added at one matching index in all three places.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this.__typename)
      writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, this.id)
      writer.writeString(RESPONSE_FIELDS[2], this.firstName)
      writer.writeString(RESPONSE_FIELDS[3], this.lastName)
      writer.writeString(RESPONSE_FIELDS[4], this.jobTitle)
      writer.writeString(RESPONSE_FIELDS[5], this.organization)
      writer.writeString(RESPONSE_FIELDS[6], this.photoUrl)
      writer.writeString(RESPONSE_FIELDS[7], this.biography)
      writer.writeString(RESPONSE_FIELDS[8], this.websiteUrl)
      writer.writeString(RESPONSE_FIELDS[9], this.email)
      writer.writeObject(RESPONSE_FIELDS[10], this.userInfo?.marshaller())
      writer.writeObject(RESPONSE_FIELDS[11], this.receivedRequest?.marshaller())
      writer.writeObject(RESPONSE_FIELDS[12], this.qualification?.marshaller())
      writer.writeObject(RESPONSE_FIELDS[13], this.company?.marshaller())
    }

    companion object {
      /**
       * This index order is shared with marshaller and invoke. userInfo and company are declared
       * as plain objects; their contents are read through the UserInfo and Company fragment types,
       * whose definitions QUERY_DOCUMENT carries.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forCustomType("id", "_id", null, false, CustomType.ID, null),
        ResponseField.forString("firstName", "firstName", null, true, null),
        ResponseField.forString("lastName", "lastName", null, true, null),
        ResponseField.forString("jobTitle", "jobTitle", null, true, null),
        ResponseField.forString("organization", "organization", null, true, null),
        ResponseField.forString("photoUrl", "photoUrl", null, true, null),
        ResponseField.forString("biography", "biography", null, true, null),
        ResponseField.forString("websiteUrl", "websiteUrl", null, true, null),
        ResponseField.forString("email", "email", null, true, null),
        ResponseField.forObject("userInfo", "userInfo", null, true, null),
        ResponseField.forObject("receivedRequest", "receivedRequest", null, true, null),
        ResponseField.forObject("qualification", "qualification", null, true, null),
        ResponseField.forObject("company", "company", null, true, null))

      /**
       * Reads each field by response name at its index. A missing __typename or id fails the whole
       * parse through !!. An absent optional object gives null without its lambda being called.
       */
      operator fun invoke(reader: ResponseReader): User = User(
        __typename = reader.readString(RESPONSE_FIELDS[0])!!,
        id = reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!,
        firstName = reader.readString(RESPONSE_FIELDS[2]),
        lastName = reader.readString(RESPONSE_FIELDS[3]),
        jobTitle = reader.readString(RESPONSE_FIELDS[4]),
        organization = reader.readString(RESPONSE_FIELDS[5]),
        photoUrl = reader.readString(RESPONSE_FIELDS[6]),
        biography = reader.readString(RESPONSE_FIELDS[7]),
        websiteUrl = reader.readString(RESPONSE_FIELDS[8]),
        email = reader.readString(RESPONSE_FIELDS[9]),
        userInfo = reader.readObject(RESPONSE_FIELDS[10]) { reader -> UserInfo(reader) },
        receivedRequest = reader.readObject(RESPONSE_FIELDS[11]) { reader -> ReceivedRequest(reader) },
        qualification = reader.readObject(RESPONSE_FIELDS[12]) { reader -> Qualification(reader) },
        company = reader.readObject(RESPONSE_FIELDS[13]) { reader -> Company(reader) }
      )
    }
  }

  data class Data(
    val user: User?
  ) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeObject(RESPONSE_FIELDS[0], this.user?.marshaller())
    }

    companion object {
      /**
       * The response name is the alias user, while the schema field is Core_user, whose _id
       * argument takes the $userId variable. The reader looks values up under the response name,
       * so this must stay in step with "user: Core_user" in QUERY_DOCUMENT.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forObject("user", "Core_user", mapOf("_id" to mapOf("kind" to "Variable", "variableName" to "userId")), true, null))

      /**
       * If user comes back null, Data holds null and no User is built.
       */
      operator fun invoke(reader: ResponseReader): Data = Data(
        user = reader.readObject(RESPONSE_FIELDS[0]) { reader -> User(reader) }
      )
    }
  }

  companion object {
    const val OPERATION_ID: String =
        "1f63aaa1a7ae5be19329b97500963ddc93a0671d9c3249d341fd2dfd653f5151"

    /**
     * Company's definition is spliced in from Company.FRAGMENT_DEFINITION, while UserInfo's is
     * written inline. GraphQL requires every spread fragment to be defined in the same document,
     * so both must stay present while ...UserInfo and ...Company are used.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
      """
      query UserQuery(${'$'}userId: ID!) {
        user: Core_user(_id: ${'$'}userId) {
          __typename
          id: _id
          firstName
          lastName
          jobTitle
          organization
          photoUrl
          biography
          websiteUrl
          email
          userInfo {
            __typename
            ...UserInfo
          }
          receivedRequest {
            __typename
            id: _id
            message
          }
          qualification {
            __typename
            rating
            note
            tags
          }
          company {
            __typename
            ...Company
          }
        }
      }
      ${Company.FRAGMENT_DEFINITION}
      fragment UserInfo on Core_UserInfo {
        __typename
        hasReceivedRequest
        hasSentRequest
        isConnected
        isSelf
        isUser
        presenceStatus
      }
      """.trimIndent()
    )

    /**
     * Returns the operation name declared after "query" in QUERY_DOCUMENT.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "UserQuery"
    }
  }
}
