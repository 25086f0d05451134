/*
 * Builds the GraphQL query for one page of an exhibitor's products, narrowed by a caller-supplied
 * list of product filters. The constructor values feed the variables object. That object writes
 * them into the body made by composeRequestBody, next to a document that is minified once. parse
 * passes the answer through SimpleOperationResponseParser and responseFieldMapper into Data. Data
 * reads the aliased products field as a ProductViewQuery.Products. The variable names exhibitorId,
 * filters, before, after and first appear in the document, the writer and the response field
 * arguments alike.
 */
package com.dravono.apps.android.coreapi

import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.Query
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
import com.dravono.apps.android.coreapi.fragment.PageInfoBis
import com.dravono.apps.android.coreapi.fragment.ProductBasicInfo
import com.dravono.apps.android.coreapi.type.Core_ProductsFilterInput
import com.dravono.apps.android.coreapi.type.CustomType
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * A page of an exhibitor's products in the categories the filters name, before or after a cursor.
 */
data class ExhibitorProductsWithCategoryQuery(
    val exhibitorId: String,
    val filters: List<Core_ProductsFilterInput>,
    val before: String?,
    val after: String?,
    val first: Int
) : Query<ExhibitorProductsWithCategoryQuery.Data, ExhibitorProductsWithCategoryQuery.Data, Operation.Variables> {
    @Transient
    private val variables: Operation.Variables = object : Operation.Variables() {
        // The filters list goes into the map as the same list object, not as its marshalled form.
        // With two filters, after null and first 10, "filters" maps to that two-element list,
        // "after" to null and "first" to 10.
        override fun valueMap(): Map<String, Any?> = mapOf("exhibitorId" to exhibitorId, "filters" to filters, "before" to before, "after" to after, "first" to first)

        override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
            writer.writeCustom("exhibitorId", CustomType.ID, exhibitorId)
            // Each filter object writes its own fields through its marshaller, in list order. An
            // empty list is written as an empty list, and the values are not dropped.
            writer.writeList("filters", InputFieldWriter.ListWriter { list -> filters.forEach { list.writeObject(it.marshaller()) } })
            writer.writeString("before", before)
            writer.writeString("after", after)
            writer.writeInt("first", first)
        }
    }

    override fun name(): OperationName = OPERATION_NAME

    override fun operationId(): String = OPERATION_ID

    override fun queryDocument(): String = QUERY_DOCUMENT

    /**
     * The raw and wrapped result types are the same Data class, so the value passes through
     * untouched.
     */
    override fun wrapData(data: Data?): Data? = data

    override fun variables(): Operation.Variables = variables

    /**
     * The parser invokes this once per answer, giving it a reader on the data object.
     */
    override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { Data(it) }

    /**
     * The arguments false, true mean no automatic persisted-query data is added and the full
     * document text goes into the body.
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
     * The ByteString is wrapped in a Buffer so the BufferedSource overload can do the parsing.
     */
    override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
        parse(Buffer().write(byteString), scalarTypeAdapters)

    /**
     * This holds the page of products under the alias products, which the server answers for
     * Core_exhibitorProducts.
     */
    data class Data(val products: ProductViewQuery.Products) : Operation.Data {
        // the app keeps no normalized cache, so the answer is never written back
        override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { }

        companion object {
            /**
             * The argument map mirrors the document. exhibitorId and filters are top-level
             * arguments of Core_exhibitorProducts, and before, after and first are nested inside
             * cursor. The trailing false marks the field as not optional.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forObject("products", "Core_exhibitorProducts", mapOf(
                    "exhibitorId" to ProgramSpeakersQuery.variable("exhibitorId"), "filters" to ProgramSpeakersQuery.variable("filters"),
                    "cursor" to mapOf("before" to ProgramSpeakersQuery.variable("before"), "after" to ProgramSpeakersQuery.variable("after"),
                        "first" to ProgramSpeakersQuery.variable("first"))
                ), false, null)
            )

            /**
             * A null products object in the answer makes the !! throw a NullPointerException
             * instead of producing a Data.
             */
            operator fun invoke(reader: ResponseReader) = Data(reader.readObject(RESPONSE_FIELDS[0]) { ProductViewQuery.Products(it) }!!)
        }
    }

    companion object {
        const val OPERATION_ID: String = "5b2e9d7a1c4f8e0b3d6a9c2f5e8b1d4a7c0f3e6b9d2a5c8f1e4b7d0a3c6f9e2b"

        /**
         * The selection asks for nodes with id plus the ProductBasicInfo fragment, totalCount, and
         * pageInfo through PageInfoBis. Both fragment definitions are appended after the
         * operation, separated by a newline, so the server can resolve the spreads.
         */
        val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
            "query ExhibitorProductsWithCategoryQuery(\$exhibitorId: ID!, \$filters: [Core_ProductsFilterInput!], " +
                "\$before: String, \$after: String, \$first: Int) {\n" +
                "  products: Core_exhibitorProducts(exhibitorId: \$exhibitorId, filters: \$filters, " +
                "cursor: {before: \$before, after: \$after, first: \$first}) {\n    __typename\n" +
                "    nodes {\n      __typename\n      id\n      ...ProductBasicInfo\n    }\n    totalCount\n" +
                "    pageInfo {\n      __typename\n      ...PageInfoBis\n    }\n  }\n}\n" +
                ProductBasicInfo.FRAGMENT_DEFINITION + "\n" + PageInfoBis.FRAGMENT_DEFINITION
        )

        val OPERATION_NAME: OperationName = object : OperationName {
            override fun name(): String = "ExhibitorProductsWithCategoryQuery"
        }
    }
}
