/*
 * Wraps a GraphQL mutation for an Apollo client whose answer is a nested object rather than a
 * scalar. productId goes into the request as an ID variable, the composeRequestBody overloads
 * build the body, and the parse overloads all narrow down to SimpleOperationResponseParser, which
 * hands a ResponseReader to responseFieldMapper. Reading runs through Data.invoke and then
 * Core_bookmarkProduct.invoke for the nested object. Marshalling walks the same nesting, with each
 * level using its own RESPONSE_FIELDS array by index.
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
import com.dravono.apps.android.coreapi.type.CustomType
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * Bookmarks a product for the signed-in user, or removes the bookmark: the answer is the
 * product's new bookmark state.
 */
data class ToggleBookmarkProductMutation(val productId: String) :
    Mutation<ToggleBookmarkProductMutation.Data, ToggleBookmarkProductMutation.Data, Operation.Variables> {
    @Transient
    private val variables: Operation.Variables = object : Operation.Variables() {
        // The map key must match $productId in QUERY_DOCUMENT and the variableName in Data's
        // argument map.
        override fun valueMap(): Map<String, Any> = mapOf("productId" to productId)

        // Encodes productId through the adapter registered for CustomType.ID, because the query
        // declares it as ID!.
        override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
            writer.writeCustom("productId", CustomType.ID, productId)
        }
    }

    override fun name(): OperationName = OPERATION_NAME

    override fun operationId(): String = OPERATION_ID

    override fun queryDocument(): String = QUERY_DOCUMENT

    override fun wrapData(data: Data?): Data? = data

    override fun variables(): Operation.Variables = variables

    override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { responseReader ->
        Data(responseReader)
    }

    /**
     * Without explicit flags, the body has automatic persisted queries off and carries the query
     * text; the no-argument form adds ScalarTypeAdapters.DEFAULT.
     */
    override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
        composeRequestBody(false, true, scalarTypeAdapters)

    override fun composeRequestBody(): ByteString = composeRequestBody(ScalarTypeAdapters.DEFAULT)

    override fun composeRequestBody(
        autoPersistQueries: Boolean,
        withQueryDocument: Boolean,
        scalarTypeAdapters: ScalarTypeAdapters
    ): ByteString = OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters)

    override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

    override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
        SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

    override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

    /**
     * Buffer.write returns the same Buffer, so the bytes are copied and handed straight to the
     * BufferedSource overload.
     */
    override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
        parse(Buffer().write(byteString), scalarTypeAdapters)

    /**
     * core_bookmarkProduct is non-null, so a missing or null object in the reply fails in invoke
     * instead of producing a Data without it.
     */
    data class Data(val core_bookmarkProduct: Core_bookmarkProduct) : Operation.Data {
        override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeObject(RESPONSE_FIELDS[0], core_bookmarkProduct.marshaller())
        }

        companion object {
            /**
             * The false flag marks the field as required, and the argument map ties productId to
             * the operation variable of the same name.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forObject("Core_bookmarkProduct", "Core_bookmarkProduct", mapOf(
                    "productId" to mapOf("kind" to "Variable", "variableName" to "productId")), false, null)
            )

            /**
             * The inner reader is scoped to the nested JSON object. The !! throws
             * NullPointerException when the server returns null for Core_bookmarkProduct.
             */
            operator fun invoke(reader: ResponseReader) = Data(
                reader.readObject(RESPONSE_FIELDS[0]) { reader -> Core_bookmarkProduct.invoke(reader) }!!)
        }
    }

    /**
     * Nested result object. __typename defaults to Core_Product only when an instance is built in
     * code; invoke always takes the value from the reply.
     */
    data class Core_bookmarkProduct(
        val __typename: String = "Core_Product",
        val id: String,
        val isBookmarked: Boolean
    ) {
        /**
         * Writes the three fields in the same order, and with the same descriptors, that invoke
         * uses to read them.
         */
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeString(RESPONSE_FIELDS[0], __typename)
            // The cast is needed because the array is typed as plain ResponseField, while
            // writeCustom requires a CustomTypeField.
            writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, id)
            writer.writeBoolean(RESPONSE_FIELDS[2], isBookmarked)
        }

        companion object {
            /**
             * Index 1 uses the response name id for the server field _id, matching the alias id:
             * _id in the query, so the JSON key read is id.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forCustomType("id", "_id", null, false, CustomType.ID, null),
                ResponseField.forBoolean("isBookmarked", "isBookmarked", null, false, null)
            )

            /**
             * Each field is required, and any of them missing or null throws NullPointerException
             * at its !!. For example, {"__typename":"Core_Product","id":"p1","isBookmarked":true}
             * yields Core_bookmarkProduct("Core_Product", "p1", true).
             */
            operator fun invoke(reader: ResponseReader) = Core_bookmarkProduct(
                reader.readString(RESPONSE_FIELDS[0])!!,
                reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!,
                reader.readBoolean(RESPONSE_FIELDS[2])!!
            )
        }
    }

    companion object {
        const val OPERATION_ID: String = "1171fd3b872c79663b313c6b9cfae46c247d298f5a201b78eeb799ba284f2d4f"

        /**
         * trimMargin removes everything up to and including each leading |, and ${'$'} puts a
         * literal dollar sign before each variable name in the raw string.
         */
        val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify("""
        |mutation ToggleBookmarkProductMutation(${'$'}productId: ID!) {
        |  Core_bookmarkProduct(productId: ${'$'}productId) {
        |    __typename
        |    id: _id
        |    isBookmarked
        |  }
        |}
        """.trimMargin())

        val OPERATION_NAME: OperationName = object : OperationName {
            override fun name(): String = "ToggleBookmarkProductMutation"
        }
    }
}
