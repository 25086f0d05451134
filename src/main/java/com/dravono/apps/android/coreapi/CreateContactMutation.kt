/*
 * Describes a GraphQL mutation for Apollo that sends an optional image URL, a required person
 * input and an owner ID, and receives the new contact's typename and ID. The three values travel
 * together as variables, each marshalled according to its own type, and the request body is built
 * from them with QUERY_DOCUMENT and OPERATION_ID. Parsing runs through
 * SimpleOperationResponseParser into Data, which holds the nullable Core_createContact result.
 * That result requires both of its fields.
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
import com.dravono.apps.android.coreapi.type.Core_PersonInput
import com.dravono.apps.android.coreapi.type.CustomType
import java.io.IOException
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * Adds a contact to the user's contacts: the details entered and the picture of their business card.
 */
data class CreateContactMutation(
  val imageUrl: String?,
  val contact: Core_PersonInput,
  val ownerId: String
) : Mutation<CreateContactMutation.Data, CreateContactMutation.Data, Operation.Variables> {
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    // All three keys are always present. imageUrl is a plain nullable String rather than an Input,
    // so a null image is sent as an explicit null and cannot be left out.
    override fun valueMap(): Map<String, Any?> = mapOf("imageUrl" to imageUrl, "contact" to contact, "ownerId" to ownerId)

    // imageUrl is written as a string, possibly null, and contact through Core_PersonInput's own
    // marshaller. ownerId goes through the ID custom type so the scalar adapters encode it.
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
      writer.writeString("imageUrl", imageUrl)
      writer.writeObject("contact", contact.marshaller())
      writer.writeCustom("ownerId", CustomType.ID, ownerId)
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
   * Copies the bytes into an okio Buffer and reuses the BufferedSource overload.
   */
  @Throws(IOException::class)
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> {
    val buffer = Buffer()
    buffer.write(byteString)
    return parse(buffer, scalarTypeAdapters)
  }

  /**
   * Sends the full mutation text and no persisted-query hash.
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
   * The property is lower camel case, while RESPONSE_FIELDS keeps the server's name
   * Core_createContact, which is the name reading and writing use.
   */
  data class Data(
    val core_createContact: Core_createContact?
  ) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeObject(RESPONSE_FIELDS[0], core_createContact?.marshaller())
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forObject("Core_createContact", "Core_createContact", mapOf<String, Any>(
          "imageUrl" to mapOf("kind" to "Variable", "variableName" to "imageUrl"),
          "contact" to mapOf("kind" to "Variable", "variableName" to "contact"),
          "ownerId" to mapOf("kind" to "Variable", "variableName" to "ownerId")), true, null))

      /**
       * A null Core_createContact in the response gives Data with a null property instead of an
       * error.
       */
      operator fun invoke(reader: ResponseReader): Data = Data(
        reader.readObject<Core_createContact>(RESPONSE_FIELDS[0]) { Core_createContact(it) }
      )
    }
  }

  data class Core_createContact(
    val __typename: String = "Core_Contact",
    val id: String
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      // The cast is needed because RESPONSE_FIELDS is typed as plain ResponseField. It holds
      // because index 1 is built with forCustomType; reordering the array would turn it into a
      // ClassCastException.
      writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, id)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forCustomType("id", "id", null, false, CustomType.ID, null))

      /**
       * Both fields are required, so a missing __typename or id throws at the !!. The id is
       * decoded through the ID custom type as a String.
       */
      operator fun invoke(reader: ResponseReader): Core_createContact = Core_createContact(
        __typename = reader.readString(RESPONSE_FIELDS[0])!!,
        id = reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!
      )
    }
  }

  companion object {
    const val OPERATION_ID: String = "4e0c2b9d8a7f6e5d4c3b2a19f8e7d6c5b4a39281706f5e4d3c2b1a0f9e8d7c6b"

    /**
     * The document selects only __typename and id, so no fragment definitions are appended before
     * minifying.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
      """
      mutation CreateContactMutation(${'$'}imageUrl: String, ${'$'}contact: Core_PersonInput!, ${'$'}ownerId: ID!) {
        Core_createContact(imageUrl: ${'$'}imageUrl, contact: ${'$'}contact, ownerId: ${'$'}ownerId) {
          __typename
          id
        }
      }
      """.trimIndent()
    )

    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "CreateContactMutation"
    }
  }
}
