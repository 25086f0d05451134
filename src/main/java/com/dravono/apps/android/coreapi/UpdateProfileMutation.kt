/*
 * Sends the profile-update mutation with one Core_UserInput object and reads back the changed
 * user's type name and id. The input travels through the variables object, which delegates writing
 * its contents to the input's own marshaller; composeRequestBody bundles it with QUERY_DOCUMENT. A
 * response passes through the parse overloads into the library parser, and responseFieldMapper
 * builds Data. Data reads the nullable Core_updateSelfUser object and, only when it is present,
 * hands the nested reader to Core_updateSelfUser.invoke.
 */
package com.dravono.apps.android.coreapi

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
import com.dravono.apps.android.coreapi.type.Core_UserInput
import java.io.IOException
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * Changes the signed-in user's profile (the fields the input gives: language, preferences, ...).
 */
data class UpdateProfileMutation(
  val input: Core_UserInput
) : Mutation<UpdateProfileMutation.Data, UpdateProfileMutation.Data, Operation.Variables> {

  /**
   * Built once from input. Because it is not a constructor property, equals and hashCode leave it
   * out, and copy() gets a new one.
   */
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    override fun valueMap(): Map<String, Any?> = mapOf("input" to input)

    // writeObject nests whatever fields Core_UserInput's marshaller writes under the single
    // "input" key, which matches the $input variable in QUERY_DOCUMENT.
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
      writer.writeObject("input", input.marshaller())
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
   * Copies the bytes into an okio Buffer, a BufferedSource, so this form reuses the parse path
   * above.
   */
  @Throws(IOException::class)
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> {
    val buffer = Buffer()
    buffer.write(byteString)
    return parse(buffer, scalarTypeAdapters)
  }

  /**
   * Defaults: no automatic persisted query, and the full QUERY_DOCUMENT text is placed in the
   * body.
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
   * The mutation's answer, the user record that was changed. Its id is read as a plain string, not
   * through the ID custom scalar.
   */
  data class Core_updateSelfUser(
    val __typename: String = "Core_SelfUser",
    val id: String
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this.__typename)
      writer.writeString(RESPONSE_FIELDS[1], this.id)
    }

    companion object {
      /**
       * id asks for _id under the alias id, matching "id: _id" in QUERY_DOCUMENT. Both fields are
       * flagged non-null.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("id", "_id", null, false, null))

      /**
       * Both reads end in !!, so a response missing either value throws a NullPointerException
       * while parsing instead of building a half-filled object.
       */
      operator fun invoke(reader: ResponseReader): Core_updateSelfUser = Core_updateSelfUser(
        __typename = reader.readString(RESPONSE_FIELDS[0])!!,
        id = reader.readString(RESPONSE_FIELDS[1])!!
      )
    }
  }

  data class Data(
    val core_updateSelfUser: Core_updateSelfUser?
  ) : Operation.Data {
    /**
     * When core_updateSelfUser is null, the safe call yields no marshaller and the field is
     * written as null.
     */
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeObject(RESPONSE_FIELDS[0], this.core_updateSelfUser?.marshaller())
    }

    companion object {
      /**
       * The response name keeps the schema's capital C because the query has no alias here. The
       * reader looks values up under this name, so the lower-case Kotlin property name does not
       * affect parsing.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forObject("Core_updateSelfUser", "Core_updateSelfUser", mapOf("input" to mapOf(
          "kind" to "Variable",
          "variableName" to "input")), true, null))

      /**
       * readObject only runs the lambda for a non-null object; otherwise core_updateSelfUser stays
       * null.
       */
      operator fun invoke(reader: ResponseReader): Data = Data(
        core_updateSelfUser = reader.readObject(RESPONSE_FIELDS[0]) { reader -> Core_updateSelfUser(reader) }
      )
    }
  }

  companion object {
    const val OPERATION_ID: String =
        "81d5dd1d45f820d9568454a597f92f2b8bb11e46e9ce3e082baa6966e008fe48"

    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
      """
      mutation UpdateProfileMutation(${'$'}input: Core_UserInput!) {
        Core_updateSelfUser(input: ${'$'}input) {
          __typename
          id: _id
        }
      }
      """.trimIndent()
    )

    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "UpdateProfileMutation"
    }
  }
}
