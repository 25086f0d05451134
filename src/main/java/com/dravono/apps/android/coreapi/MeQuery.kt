/*
 * Fetches the signed-in user through the argument-free me field and maps the reply into nested
 * data classes: Data holds a nullable Me, and Me holds a nullable Preferences. Each class pairs a
 * private RESPONSE_FIELDS array with an invoke that reads by position and a marshaller that writes
 * the same positions back. Reading and writing therefore agree only while the array, the invoke
 * and the marshaller keep the same order. Request composition and parsing use
 * ScalarTypeAdapters.DEFAULT and include the query text by default.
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
import java.io.IOException
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * The signed-in user as the legacy sign-up reads it (InfosSubscription): e-mail, first name and
 * whether a password must still be chosen; and as AccessRepository.getMe stores it (the self user).
 */
class MeQuery : Query<MeQuery.Data, MeQuery.Data, Operation.Variables> {

  override fun operationId(): String = OPERATION_ID

  override fun queryDocument(): String = QUERY_DOCUMENT

  override fun name(): OperationName = OPERATION_NAME

  override fun wrapData(data: Data?): Data? = data

  /**
   * No variables: the shared Operation.EMPTY_VARIABLES object is returned rather than one object
   * per instance.
   */
  override fun variables(): Operation.Variables = Operation.EMPTY_VARIABLES

  /**
   * The parser passes a reader on the data object, and Data's invoke reads me and descends into Me
   * and Preferences.
   */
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
   * Copies the bytes into an okio Buffer so ByteString input goes through the BufferedSource
   * overload.
   */
  @Throws(IOException::class)
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> {
    val buffer = Buffer()
    buffer.write(byteString)
    return parse(buffer, scalarTypeAdapters)
  }

  /**
   * Defaults to automatic persisted queries off and the query document included.
   */
  override fun composeRequestBody(): ByteString = composeRequestBody(false, true, ScalarTypeAdapters.DEFAULT)

  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
      composeRequestBody(false, true, scalarTypeAdapters)

  override fun composeRequestBody(
    autoPersistQueries: Boolean,
    withQueryDocument: Boolean,
    scalarTypeAdapters: ScalarTypeAdapters
  ): ByteString = OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters)

  /**
   * The Core_SelfUser default for __typename applies only to instances built in code, since invoke
   * always passes the value read from the reply. Besides __typename, changePassword is the only
   * non-null field.
   */
  data class Me(
    val __typename: String = "Core_SelfUser",
    val email: String?,
    val firstName: String?,
    val changePassword: Boolean,
    val id: String?,
    val lastName: String?,
    val jobTitle: String?,
    val organization: String?,
    val photoUrl: String?,
    val swapcodeUrl: String?,
    val preferences: Preferences?
  ) {
    // Writes each field at the same index invoke reads it from, so a marshalled Me reads back the
    // same.
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this.__typename)
      writer.writeString(RESPONSE_FIELDS[1], this.email)
      writer.writeString(RESPONSE_FIELDS[2], this.firstName)
      writer.writeBoolean(RESPONSE_FIELDS[3], this.changePassword)
      writer.writeString(RESPONSE_FIELDS[4], this.id)
      writer.writeString(RESPONSE_FIELDS[5], this.lastName)
      writer.writeString(RESPONSE_FIELDS[6], this.jobTitle)
      writer.writeString(RESPONSE_FIELDS[7], this.organization)
      writer.writeString(RESPONSE_FIELDS[8], this.photoUrl)
      writer.writeString(RESPONSE_FIELDS[9], this.swapcodeUrl)
      // A null preferences gives a null marshaller through the safe call, so the object is written
      // as null.
      writer.writeObject(RESPONSE_FIELDS[10], this.preferences?.marshaller())
    }

    companion object {
      /**
       * Index 4 aliases the server's _id to the response name id, matching id: _id in the
       * document; only __typename and changePassword are declared non-nullable.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("email", "email", null, true, null),
        ResponseField.forString("firstName", "firstName", null, true, null),
        ResponseField.forBoolean("changePassword", "changePassword", null, false, null),
        ResponseField.forString("id", "_id", null, true, null),
        ResponseField.forString("lastName", "lastName", null, true, null),
        ResponseField.forString("jobTitle", "jobTitle", null, true, null),
        ResponseField.forString("organization", "organization", null, true, null),
        ResponseField.forString("photoUrl", "photoUrl", null, true, null),
        ResponseField.forString("swapcodeUrl", "swapcodeUrl", null, true, null),
        ResponseField.forObject("preferences", "preferences", null, true, null))

      /**
       * Reads in array order: a null __typename or changePassword throws a NullPointerException
       * through !!, while every other field passes null through.
       */
      operator fun invoke(reader: ResponseReader): Me = Me(
        __typename = reader.readString(RESPONSE_FIELDS[0])!!,
        email = reader.readString(RESPONSE_FIELDS[1]),
        firstName = reader.readString(RESPONSE_FIELDS[2]),
        changePassword = reader.readBoolean(RESPONSE_FIELDS[3])!!,
        id = reader.readString(RESPONSE_FIELDS[4]),
        lastName = reader.readString(RESPONSE_FIELDS[5]),
        jobTitle = reader.readString(RESPONSE_FIELDS[6]),
        organization = reader.readString(RESPONSE_FIELDS[7]),
        photoUrl = reader.readString(RESPONSE_FIELDS[8]),
        swapcodeUrl = reader.readString(RESPONSE_FIELDS[9]),
        preferences = reader.readObject(RESPONSE_FIELDS[10]) { reader -> Preferences(reader) }
      )

      /**
       * Wraps the same invoke for callers that need a ResponseFieldMapper of Me rather than a
       * direct reader call.
       */
      fun Mapper(): ResponseFieldMapper<Me> = ResponseFieldMapper { responseReader -> Me(responseReader) }
    }
  }

  /** The user's preferences: whether others see the user's online status. */
  data class Preferences(
    val __typename: String = "Core_UserPreferences",
    val hidePresenceStatus: Boolean
  ) {
    /**
     * Writes both fields back at the indexes invoke reads them from.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this.__typename)
      writer.writeBoolean(RESPONSE_FIELDS[1], this.hidePresenceStatus)
    }

    companion object {
      /**
       * Both entries are non-nullable, and there are no arguments or aliases.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forBoolean("hidePresenceStatus", "hidePresenceStatus", null, false, null))

      /**
       * Both fields are required, so a null hidePresenceStatus in the reply throws instead of
       * falling back to false.
       */
      operator fun invoke(reader: ResponseReader): Preferences = Preferences(
        __typename = reader.readString(RESPONSE_FIELDS[0])!!,
        hidePresenceStatus = reader.readBoolean(RESPONSE_FIELDS[1])!!
      )
    }
  }

  /**
   * me is nullable, so a reply with me set to null parses to Data(me = null) rather than failing,
   * and callers must handle the missing user.
   */
  data class Data(
    val me: Me?
  ) : Operation.Data {
    /**
     * Delegates to Me's marshaller when me is present; otherwise the field is written as null.
     */
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeObject(RESPONSE_FIELDS[0], this.me?.marshaller())
    }

    companion object {
      /**
       * The single root field me, with no alias, no arguments and nullable true.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forObject("me", "me", null, true, null))

      operator fun invoke(reader: ResponseReader): Data = Data(
        me = reader.readObject(RESPONSE_FIELDS[0]) { reader -> Me(reader) }
      )

      /**
       * Wraps Data's invoke as a ResponseFieldMapper, the same mapping responseFieldMapper()
       * gives.
       */
      fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { responseReader -> Data(responseReader) }
    }
  }

  companion object {
    /**
     * Identifier returned by operationId().
     */
    const val OPERATION_ID: String =
        "f8de0e0edb8b202839cc9ccfdf989f49a2379f6173e52735017800d6b2a9fd92"

    /**
     * The selection must line up with Me's and Preferences' RESPONSE_FIELDS: every field here has
     * an entry there, including __typename at both levels and the alias id: _id.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
      """
      query MeQuery {
        me {
          __typename
          email
          firstName
          changePassword
          id: _id
          lastName
          jobTitle
          organization
          photoUrl
          swapcodeUrl
          preferences {
            __typename
            hidePresenceStatus
          }
        }
      }
      """.trimIndent()
    )

    /**
     * Name returned by name(); it matches the operation name in the document.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "MeQuery"
    }
  }
}
