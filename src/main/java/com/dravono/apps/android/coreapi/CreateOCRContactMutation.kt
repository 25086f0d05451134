/*
 * Describes a GraphQL mutation for Apollo that sends one required image URL and receives contact
 * details read from it, under the alias contact. Variables, QUERY_DOCUMENT and OPERATION_ID feed
 * the request body, and SimpleOperationResponseParser turns the reply into Data. Data reads the
 * nullable contact object, and Contact reads its __typename and then builds Fragments from the
 * same reader. Fragments in turn reads an OcrPersonInfoFragment from that same JSON object.
 * Writing follows the same nesting, with the fragment's fields landing in the contact object
 * itself.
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
import com.dravono.apps.android.coreapi.fragment.OcrPersonInfoFragment
import java.io.IOException
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * Has the server read a business card's picture (an uploaded image's URL) into a contact's details.
 */
data class CreateOCRContactMutation(
  val imageUrl: String
) : Mutation<CreateOCRContactMutation.Data, CreateOCRContactMutation.Data, Operation.Variables> {
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    // imageUrl is non-null here and declared String! in the mutation, so the single key is always
    // sent.
    override fun valueMap(): Map<String, Any?> = mapOf("imageUrl" to imageUrl)

    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
      writer.writeString("imageUrl", imageUrl)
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

  data class Data(
    val contact: Contact?
  ) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeObject(RESPONSE_FIELDS[0], contact?.marshaller())
    }

    companion object {
      /**
       * The response name is the alias contact, while the field itself is Core_createOCRContact.
       * The reader looks up contact, so this name must stay the same as the alias in
       * QUERY_DOCUMENT.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forObject("contact", "Core_createOCRContact",
            mapOf<String, Any>("imageUrl" to mapOf("kind" to "Variable", "variableName" to "imageUrl")), true, null))

      /**
       * A null contact in the response gives Data(null).
       */
      operator fun invoke(reader: ResponseReader): Data = Data(
        reader.readObject<Contact>(RESPONSE_FIELDS[0]) { Contact(it) }
      )
    }
  }

  data class Contact(
    val __typename: String = "Core_OCRPersonInfo",
    val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      // Delegates to Fragments, whose marshaller writes the fragment's fields into this same
      // writer, so they sit beside __typename rather than in a nested object.
      fragments.marshaller().marshal(writer)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null))

      /**
       * Fragments gets the same reader as Contact rather than a child object, because the
       * fragment's fields are spread into the contact object.
       */
      operator fun invoke(reader: ResponseReader): Contact = Contact(
        __typename = reader.readString(RESPONSE_FIELDS[0])!!,
        fragments = Fragments(reader)
      )
    }

    data class Fragments(
      val ocrPersonInfoFragment: OcrPersonInfoFragment
    ) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
        writer.writeFragment(ocrPersonInfoFragment.marshaller())
      }

      companion object {
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forFragment("__typename", "__typename", null))

        /**
         * The fragment entry has no type conditions, so it is always read. A null result from the
         * fragment reader throws at the !!.
         */
        operator fun invoke(reader: ResponseReader): Fragments = Fragments(
          reader.readFragment<OcrPersonInfoFragment>(RESPONSE_FIELDS[0]) { OcrPersonInfoFragment(it) }!!
        )
      }
    }
  }

  companion object {
    const val OPERATION_ID: String = "b1f4c1c0d6d0f3e1a3b6e0a7c2d9f8e4b5a6c7d8e9f0a1b2c3d4e5f6a7b8c9d0"

    /**
     * The mutation text is trimmed and a newline separates it from the appended fragment
     * definition, so the ...OcrPersonInfoFragment spread resolves within one document. minify then
     * compacts the result.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
      """
      mutation CreateOCRContactMutation(${'$'}imageUrl: String!) {
        contact: Core_createOCRContact(imageUrl: ${'$'}imageUrl) {
          __typename
          ...OcrPersonInfoFragment
        }
      }
      """.trimIndent() + "\n" + OcrPersonInfoFragment.FRAGMENT_DEFINITION
    )

    /**
     * Matches the operation name in QUERY_DOCUMENT.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "CreateOCRContactMutation"
    }
  }
}
