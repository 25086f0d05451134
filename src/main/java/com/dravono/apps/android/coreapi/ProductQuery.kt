/*
 * Fetches one product by id, with its name, its basic info, its exhibitors and up to ten similar
 * products, through Apollo. Parsing runs from SimpleOperationResponseParser through
 * responseFieldMapper into Data.invoke, which hands the product object to Product.invoke, which in
 * turn builds ExhibitorList and SimilarProduct items. Each level reads its fields from its own
 * RESPONSE_FIELDS array by index. Each level also has a marshaller that writes the same fields
 * back in the same order, ending with its fragment.
 */
package com.dravono.apps.android.coreapi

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
import com.dravono.apps.android.coreapi.fragment.BasicExhibitorInfo
import com.dravono.apps.android.coreapi.fragment.EventBasicInfo
import com.dravono.apps.android.coreapi.fragment.ProductBasicInfo
import com.dravono.apps.android.coreapi.type.CustomType
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * A product with its exhibitors and similar products, for the product page.
 */
data class ProductQuery(val productId: String) : Query<ProductQuery.Data, ProductQuery.Data, Operation.Variables> {
    @Transient
    private val variables: Operation.Variables = object : Operation.Variables() {
        override fun valueMap(): Map<String, Any> = mapOf("productId" to productId)

        // productId goes out as the ID custom scalar, under the name $productId that
        // QUERY_DOCUMENT declares.
        override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
            writer.writeCustom("productId", CustomType.ID, productId)
        }
    }

    override fun name(): OperationName = OPERATION_NAME

    override fun operationId(): String = OPERATION_ID

    override fun queryDocument(): String = QUERY_DOCUMENT

    override fun wrapData(data: Data?): Data? = data

    override fun variables(): Operation.Variables = variables

    /**
     * Called by the response parser with a reader positioned on the top-level data object.
     */
    override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { responseReader ->
        Data(responseReader)
    }

    /**
     * The flags false and true send the whole query document, without automatic persisted queries.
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
     * Copies the bytes into an okio Buffer so byte input goes through the same BufferedSource
     * parser.
     */
    override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
        parse(Buffer().write(byteString), scalarTypeAdapters)

    data class Data(val product: Product) : Operation.Data {
        // Writes the product object under RESPONSE_FIELDS[0] and leaves its contents to
        // Product.marshaller.
        override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeObject(RESPONSE_FIELDS[0], product.marshaller())
        }

        companion object {
            /**
             * The single root field reads Core_product under the alias product, with argument id
             * taken from the variable productId, and is marked non-nullable.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forObject("product", "Core_product", mapOf(
                    "id" to mapOf("kind" to "Variable", "variableName" to "productId")), false, null)
            )

            /**
             * A null product makes !! throw NullPointerException, so a product the server does not
             * return fails the parse instead of giving Data without a product.
             */
            operator fun invoke(reader: ResponseReader) = Data(
                reader.readObject(RESPONSE_FIELDS[0]) { reader -> Product.invoke(reader) }!!)
        }
    }

    /** The product; its basic info is in the fragment, its exhibitors and similar products beside it. */
    data class Product(
        val __typename: String = "Core_Product",
        val name: String,
        val exhibitorList: List<ExhibitorList>,
        val similarProducts: List<SimilarProduct>,
        val fragments: Fragments
    ) {
        /**
         * Writes fields in RESPONSE_FIELDS order: typename, name, both lists, then the
         * ProductBasicInfo fields merged into the same object.
         */
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeString(RESPONSE_FIELDS[0], __typename)
            writer.writeString(RESPONSE_FIELDS[1], name)
            // The items? call writes no entries when the list is null; each item writes itself
            // through its own marshaller.
            writer.writeList(RESPONSE_FIELDS[2], exhibitorList) { items, listWriter -> items?.forEach { listWriter.writeObject(it.marshaller()) } }
            writer.writeList(RESPONSE_FIELDS[3], similarProducts) { items, listWriter -> items?.forEach { listWriter.writeObject(it.marshaller()) } }
            writer.writeFragment(fragments.productBasicInfo.marshaller())
        }

        data class Fragments(val productBasicInfo: ProductBasicInfo)

        companion object {
            /**
             * Both invoke and marshaller address these entries by position, so inserting a field
             * means shifting every index after it. exhibitors is read under the alias
             * exhibitorList and similar under similarProducts, mirroring QUERY_DOCUMENT.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forString("name", "name", null, false, null),
                ResponseField.forList("exhibitorList", "exhibitors", null, false, null),
                ResponseField.forList("similarProducts", "similar", mapOf("first" to "10"), false, null),
                ResponseField.forFragment("__typename", "__typename", null)
            )

            /**
             * Reads typename, name, the two lists and the fragment in that order. Any null
             * required value, or any null list item, throws through !!, so one bad exhibitor or
             * similar product fails the whole response. Example: two exhibitors and no similar
             * products give an exhibitorList of size 2 and an empty similarProducts.
             */
            operator fun invoke(reader: ResponseReader) = Product(
                reader.readString(RESPONSE_FIELDS[0])!!,
                reader.readString(RESPONSE_FIELDS[1])!!,
                reader.readList(RESPONSE_FIELDS[2]) { item -> item.readObject { ExhibitorList.invoke(it) } }!!.map { it!! },
                reader.readList(RESPONSE_FIELDS[3]) { item -> item.readObject { SimilarProduct.invoke(it) } }!!.map { it!! },
                Fragments(reader.readFragment(RESPONSE_FIELDS[4]) { ProductBasicInfo.invoke(it) }!!)
            )
        }
    }

    /** One of the product's exhibitors. */
    data class ExhibitorList(val __typename: String = "Core_Exhibitor", val fragments: Fragments) {
        /**
         * Writes only the typename and then the BasicExhibitorInfo fields, since an exhibitor
         * carries nothing else in this query.
         */
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeString(RESPONSE_FIELDS[0], __typename)
            writer.writeFragment(fragments.basicExhibitorInfo.marshaller())
        }

        data class Fragments(val basicExhibitorInfo: BasicExhibitorInfo)

        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forFragment("__typename", "__typename", null)
            )

            /**
             * The fragment's fields are read from the same object as the typename; a missing
             * fragment throws through !!.
             */
            operator fun invoke(reader: ResponseReader) = ExhibitorList(
                reader.readString(RESPONSE_FIELDS[0])!!,
                Fragments(reader.readFragment(RESPONSE_FIELDS[1]) { BasicExhibitorInfo.invoke(it) }!!)
            )
        }
    }

    /** A product like this one. */
    data class SimilarProduct(val __typename: String = "Core_Product", val fragments: Fragments) {
        /**
         * Has the same shape as ExhibitorList but uses a ProductBasicInfo fragment, so a similar
         * product carries the same basic info as the main product.
         */
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeString(RESPONSE_FIELDS[0], __typename)
            writer.writeFragment(fragments.productBasicInfo.marshaller())
        }

        data class Fragments(val productBasicInfo: ProductBasicInfo)

        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forFragment("__typename", "__typename", null)
            )

            /**
             * Reads the typename and then the ProductBasicInfo fields; a null for either throws
             * through !!.
             */
            operator fun invoke(reader: ResponseReader) = SimilarProduct(
                reader.readString(RESPONSE_FIELDS[0])!!,
                Fragments(reader.readFragment(RESPONSE_FIELDS[1]) { ProductBasicInfo.invoke(it) }!!)
            )
        }
    }

    companion object {
        const val OPERATION_ID: String = "cfb3e54ec501a620d91d25683f0cba9fe385bd79ec1fd2ce03ff0569faf3ae31"

        /**
         * trimMargin strips the leading whitespace and pipe from each line and drops the blank
         * first and last lines. ${'$'} puts a literal dollar sign into the raw string. The
         * interpolated fragment definitions follow the operation and keep their own lines as
         * written before the whole text is minified.
         */
        val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify("""
        |query ProductQuery(${'$'}productId: ID!) {
        |  product: Core_product(id: ${'$'}productId) {
        |    __typename
        |    name
        |    ...ProductBasicInfo
        |    exhibitorList: exhibitors {
        |      __typename
        |      ...BasicExhibitorInfo
        |    }
        |    similarProducts: similar(first: 10) {
        |      __typename
        |      ...ProductBasicInfo
        |    }
        |  }
        |}
        |${ProductBasicInfo.FRAGMENT_DEFINITION}
        |${BasicExhibitorInfo.FRAGMENT_DEFINITION}
        |${EventBasicInfo.FRAGMENT_DEFINITION}
        |${com.dravono.apps.android.coreapi.fragment.MyVisitEventView.FRAGMENT_DEFINITION}
        """.trimMargin())

        /**
         * name() returns this object, and it matches the operation name written in QUERY_DOCUMENT.
         */
        val OPERATION_NAME: OperationName = object : OperationName {
            override fun name(): String = "ProductQuery"
        }
    }
}
