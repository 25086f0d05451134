/*
 * Describes one GraphQL read of a product list view and turns its JSON answer into nested Kotlin
 * values. The constructor's inputs become request variables through the private variables object,
 * and composeRequestBody sends them along with the minified QUERY_DOCUMENT. The parse methods hand
 * the response to Apollo's SimpleOperationResponseParser, which reaches responseFieldMapper and so
 * Data.invoke. From there each nested class's companion invoke reads its own fields and calls the
 * invoke of the class below it, down to the shared fragment types. Each marshaller walks the same
 * tree the other way, writing fields with the same RESPONSE_FIELDS entries that the reader used.
 */
package com.dravono.apps.android.coreapi

import com.apollographql.apollo.api.Input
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
import com.dravono.apps.android.coreapi.fragment.EventFilter
import com.dravono.apps.android.coreapi.fragment.PageInfoBis
import com.dravono.apps.android.coreapi.fragment.ProductBasicInfo
import com.dravono.apps.android.coreapi.fragment.ProductCategory
import com.dravono.apps.android.coreapi.type.Core_CursorPaginationInput
import com.dravono.apps.android.coreapi.type.Core_EventProductsQueryFilterInput
import com.dravono.apps.android.coreapi.type.Core_ViewModeEnum
import com.dravono.apps.android.coreapi.type.CustomType
import java.io.IOException
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * Because this is a data class, equals and hashCode cover only the four constructor inputs. The
 * variables property declared in the body is left out, so two queries with the same viewId and
 * inputs compare equal. viewId is always sent, while the other three default to Input.absent() and
 * are sent only when set.
 */
data class ProductViewQuery(
  val viewId: String,
  val search: Input<String> = Input.absent(),
  val cursor: Input<Core_CursorPaginationInput> = Input.absent(),
  val filter: Input<Core_EventProductsQueryFilterInput> = Input.absent()
) : Query<ProductViewQuery.Data, ProductViewQuery.Data, Operation.Variables> {
  /**
   * Returns the fixed OPERATION_ID constant from the companion; nothing in this class derives it
   * from the query text.
   */
  override fun operationId(): String = OPERATION_ID

  /**
   * Returns the text that the companion minified once, so every request reuses the same string
   * instead of minifying it again.
   */
  override fun queryDocument(): String = QUERY_DOCUMENT

  // Only inputs that were explicitly set are sent with the request.
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    // An input left as Input.absent() is left out of the map entirely, while one set to
    // Input.fromNullable(null) is sent as an explicit null. The server can treat those two cases
    // differently. Example: search = absent gives keys {viewId}; search = fromNullable(null) gives
    // {viewId, search=null}.
    override fun valueMap(): Map<String, Any?> {
      val result = mutableMapOf<String, Any?>()
      // viewId is a plain String rather than an Input, so its key is present in every map this
      // method returns.
      result["viewId"] = viewId
      if (search.defined) {
        result["search"] = search.value
      }
      if (cursor.defined) {
        result["cursor"] = cursor.value
      }
      if (filter.defined) {
        result["filter"] = filter.value
      }
      return result
    }

    // Writes the same inputs as valueMap, under the same defined checks, but through typed writer
    // calls. viewId goes through writeCustom with CustomType.ID, so the ID adapter in the active
    // ScalarTypeAdapters formats it, and the two object inputs delegate to their own marshallers.
    override fun marshaller(): InputFieldMarshaller {
      return InputFieldMarshaller.invoke { writer ->
        writer.writeCustom("viewId", CustomType.ID, viewId)
        if (search.defined) {
          writer.writeString("search", search.value)
        }
        if (cursor.defined) {
          // When cursor is defined but holds null, the safe call yields null and writeObject
          // receives null, which gives an explicit null field rather than an omitted one; the same
          // holds for filter below.
          writer.writeObject("cursor", cursor.value?.marshaller())
        }
        if (filter.defined) {
          writer.writeObject("filter", filter.value?.marshaller())
        }
      }
    }
  }

  /**
   * Uses the default scalar adapters. Passing false and then true asks the composer for a body
   * without automatic persisted-query handling and with the full query text included.
   */
  override fun composeRequestBody(): ByteString {
    return OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT)
  }

  /**
   * Uses the same flags as the no-argument form but takes caller-supplied adapters, which matter
   * for the ID scalar written through writeCustom.
   */
  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString {
    return OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters)
  }

  /**
   * Lets the caller choose both flags; the other two overloads are fixed cases of this one.
   */
  override fun composeRequestBody(
    autoPersistQueries: Boolean,
    withQueryDocument: Boolean,
    scalarTypeAdapters: ScalarTypeAdapters
  ): ByteString {
    return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters)
  }

  /**
   * Returns the companion's OperationName, whose name() matches the operation name written after
   * the query keyword in QUERY_DOCUMENT.
   */
  override fun name(): OperationName = OPERATION_NAME

  /**
   * Entry point for reading a response. The mapper receives a reader on the data object, and
   * Data.invoke then drives the whole nested read.
   */
  override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper.invoke { reader ->
    Data.invoke(reader)
  }

  /**
   * Delegates to the two-argument form with the default scalar adapters.
   */
  @Throws(IOException::class)
  override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

  /**
   * Passes this query together with the adapters to the parser, and any IOException raised while
   * reading the source reaches the caller unchanged.
   */
  @Throws(IOException::class)
  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> {
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)
  }

  @Throws(IOException::class)
  override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

  @Throws(IOException::class)
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> {
    // Copies the bytes into an okio Buffer, which is itself a BufferedSource, so both byte-based
    // forms end up in the stream parser above.
    val source = Buffer()
    source.write(byteString)
    return parse(source, scalarTypeAdapters)
  }

  /**
   * Returns the same object on every call; it is created once, together with the query.
   */
  override fun variables(): Operation.Variables = variables

  /**
   * Data and the wrapped result type are the same here, so the value is returned unchanged, null
   * included.
   */
  override fun wrapData(data: Data?): Data? = data

  /**
   * One item of the paged products list. Its id is read as a field of its own, and the rest of the
   * product comes from the ProductBasicInfo fragment, which is read at the same level of the JSON.
   */
  data class Node(
    val __typename: String = "Core_Product",
    val id: String,
    val fragments: Fragments
  ) {
    /**
     * Writes __typename and id, then lets Fragments write the fragment's fields into the same
     * writer. The output is therefore one flat object rather than a nested one, which mirrors how
     * invoke reads it.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      // The cast is needed because writeCustom takes a CustomTypeField. Entry 1 is built with
      // forCustomType, so the cast holds, but reordering the array would make it fail at runtime.
      writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, id)
      fragments.marshaller().marshal(writer)
    }

    /**
     * Holds the fragment value apart from the plain fields; it has no response key of its own.
     */
    data class Fragments(
      val productBasicInfo: ProductBasicInfo
    ) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
        writer.writeFragment(productBasicInfo.marshaller())
      }

      companion object {
        /**
         * The single forFragment entry is keyed on __typename. The fragment is read from the
         * enclosing object, not from a nested one.
         */
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forFragment("__typename", "__typename", null)
        )

        fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper.invoke { reader ->
          Fragments.invoke(reader)
        }

        /**
         * Reads the fragment through ProductBasicInfo.invoke. If readFragment returns null, the !!
         * throws NullPointerException and the whole parse fails, so a Node never holds a missing
         * fragment.
         */
        operator fun invoke(reader: ResponseReader): Fragments = Fragments(
          productBasicInfo = reader.readFragment<ProductBasicInfo>(RESPONSE_FIELDS[0]) {
              reader ->
            ProductBasicInfo.invoke(reader)
          }!!
        )
      }
    }

    companion object {
      /**
       * Entry order fixes the indices that marshaller and invoke rely on: index 0 is __typename
       * and index 1 is id.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forCustomType("id", "id", null, false, CustomType.ID, null),
        ResponseField.forString("__typename", "__typename", null, false, null)
      )

      /**
       * Wraps invoke as a ResponseFieldMapper for callers that need a mapper object; it reads
       * exactly as invoke does.
       */
      fun Mapper(): ResponseFieldMapper<Node> = ResponseFieldMapper.invoke { reader ->
        Node.invoke(reader)
      }

      /**
       * Reads __typename and id with !!, so a null in either throws. It then reads the fragment
       * from the same reader, so all three values come from one JSON object.
       */
      operator fun invoke(reader: ResponseReader): Node = Node(
        __typename = reader.readString(RESPONSE_FIELDS[0])!!,
        id = reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!,
        fragments = Fragments.invoke(reader)
      )
    }
  }

  /**
   * Paging state for the products connection, carried entirely by the PageInfoBis fragment next to
   * __typename.
   */
  data class PageInfo(
    val __typename: String = "Core_PageInfo",
    val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      // The fragment's fields are written into this same writer, so they sit beside __typename
      // instead of under a key of their own.
      fragments.marshaller().marshal(writer)
    }

    data class Fragments(
      val pageInfoBis: PageInfoBis
    ) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
        writer.writeFragment(pageInfoBis.marshaller())
      }

      companion object {
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forFragment("__typename", "__typename", null)
        )

        fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper.invoke { reader ->
          Fragments.invoke(reader)
        }

        /**
         * Follows the same rule as the other fragment readers: a null fragment result throws
         * instead of giving a partial PageInfo.
         */
        operator fun invoke(reader: ResponseReader): Fragments = Fragments(
          pageInfoBis = reader.readFragment<PageInfoBis>(RESPONSE_FIELDS[0]) { reader ->
            PageInfoBis.invoke(reader)
          }!!
        )
      }
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("__typename", "__typename", null, false, null)
      )

      fun Mapper(): ResponseFieldMapper<PageInfo> = ResponseFieldMapper.invoke { reader ->
        PageInfo.invoke(reader)
      }

      operator fun invoke(reader: ResponseReader): PageInfo = PageInfo(
        __typename = reader.readString(RESPONSE_FIELDS[0])!!,
        fragments = Fragments.invoke(reader)
      )
    }
  }

  /**
   * One page of product nodes fetched with the caller's cursor, together with the total count and
   * the paging info.
   */
  data class Products(
    val __typename: String = "Core_ProductsConnection",
    val nodes: kotlin.collections.List<Node>,
    val totalCount: Int,
    val pageInfo: PageInfo
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      // Each list item is written as its own object through its marshaller. The safe call on
      // values skips the loop when the list handed to the callback is null.
      writer.writeList(RESPONSE_FIELDS[1], nodes) { values, listItemWriter ->
        values?.forEach { value ->
          listItemWriter.writeObject(value.marshaller())
        }
      }
      // totalCount is written as a value of its own, so it can differ from nodes.size when only
      // one page is held.
      writer.writeInt(RESPONSE_FIELDS[2], totalCount)
      writer.writeObject(RESPONSE_FIELDS[3], pageInfo.marshaller())
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forList("nodes", "nodes", null, false, null),
        ResponseField.forInt("totalCount", "totalCount", null, false, null),
        ResponseField.forObject("pageInfo", "pageInfo", null, false, null)
      )

      fun Mapper(): ResponseFieldMapper<Products> = ResponseFieldMapper.invoke { reader ->
        Products.invoke(reader)
      }

      /**
       * The list and every item in it are forced non-null. readList(...)!! fails on a missing
       * list, and map { it!! } fails on any null entry, so nodes [a, null] throws instead of
       * yielding one item. pageInfo is also required.
       */
      operator fun invoke(reader: ResponseReader): Products = Products(
        __typename = reader.readString(RESPONSE_FIELDS[0])!!,
        nodes = reader.readList<Node>(RESPONSE_FIELDS[1]) { reader ->
          reader.readObject<Node> { reader ->
            Node.invoke(reader)
          }
        }!!.map { it!! },
        totalCount = reader.readInt(RESPONSE_FIELDS[2])!!,
        pageInfo = reader.readObject<PageInfo>(RESPONSE_FIELDS[3]) { reader ->
          PageInfo.invoke(reader)
        }!!
      )
    }
  }

  /**
   * One item of the recommended list. Unlike Node it has no id property; in the query text, id is
   * selected only inside the ProductBasicInfo fragment here.
   */
  data class Node1(
    val __typename: String = "Core_Product",
    val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      fragments.marshaller().marshal(writer)
    }

    data class Fragments(
      val productBasicInfo: ProductBasicInfo
    ) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
        writer.writeFragment(productBasicInfo.marshaller())
      }

      companion object {
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forFragment("__typename", "__typename", null)
        )

        fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper.invoke { reader ->
          Fragments.invoke(reader)
        }

        /**
         * Reads ProductBasicInfo from the same object; a null result makes the !! throw.
         */
        operator fun invoke(reader: ResponseReader): Fragments = Fragments(
          productBasicInfo = reader.readFragment<ProductBasicInfo>(RESPONSE_FIELDS[0]) {
              reader ->
            ProductBasicInfo.invoke(reader)
          }!!
        )
      }
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("__typename", "__typename", null, false, null)
      )

      fun Mapper(): ResponseFieldMapper<Node1> = ResponseFieldMapper.invoke { reader ->
        Node1.invoke(reader)
      }

      /**
       * Reads __typename with !!, then the fragment from the same reader, just as Node.invoke
       * does, but without an id field.
       */
      operator fun invoke(reader: ResponseReader): Node1 = Node1(
        __typename = reader.readString(RESPONSE_FIELDS[0])!!,
        fragments = Fragments.invoke(reader)
      )
    }
  }

  /**
   * Has the same shape as PageInfo but is kept as a separate type for the recommended connection.
   */
  data class PageInfo1(
    val __typename: String = "Core_PageInfo",
    val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      fragments.marshaller().marshal(writer)
    }

    data class Fragments(
      val pageInfoBis: PageInfoBis
    ) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
        writer.writeFragment(pageInfoBis.marshaller())
      }

      companion object {
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forFragment("__typename", "__typename", null)
        )

        fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper.invoke { reader ->
          Fragments.invoke(reader)
        }

        operator fun invoke(reader: ResponseReader): Fragments = Fragments(
          pageInfoBis = reader.readFragment<PageInfoBis>(RESPONSE_FIELDS[0]) { reader ->
            PageInfoBis.invoke(reader)
          }!!
        )
      }
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("__typename", "__typename", null, false, null)
      )

      fun Mapper(): ResponseFieldMapper<PageInfo1> = ResponseFieldMapper.invoke { reader ->
        PageInfo1.invoke(reader)
      }

      operator fun invoke(reader: ResponseReader): PageInfo1 = PageInfo1(
        __typename = reader.readString(RESPONSE_FIELDS[0])!!,
        fragments = Fragments.invoke(reader)
      )
    }
  }

  /**
   * Recommended products, fetched with a fixed first: 6 cursor from the query text rather than the
   * caller's cursor. Changing the cursor input therefore pages products but leaves this list's
   * request the same.
   */
  data class Recommended(
    val __typename: String = "Core_ProductsConnection",
    val nodes: kotlin.collections.List<Node1>,
    val totalCount: Int,
    val pageInfo: PageInfo1
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeList(RESPONSE_FIELDS[1], nodes) { values, listItemWriter ->
        values?.forEach { value ->
          listItemWriter.writeObject(value.marshaller())
        }
      }
      writer.writeInt(RESPONSE_FIELDS[2], totalCount)
      writer.writeObject(RESPONSE_FIELDS[3], pageInfo.marshaller())
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forList("nodes", "nodes", null, false, null),
        ResponseField.forInt("totalCount", "totalCount", null, false, null),
        ResponseField.forObject("pageInfo", "pageInfo", null, false, null)
      )

      fun Mapper(): ResponseFieldMapper<Recommended> = ResponseFieldMapper.invoke { reader ->
        Recommended.invoke(reader)
      }

      /**
       * Follows the same non-null rules as Products.invoke: a missing list, a null item or a null
       * pageInfo throws.
       */
      operator fun invoke(reader: ResponseReader): Recommended = Recommended(
        __typename = reader.readString(RESPONSE_FIELDS[0])!!,
        nodes = reader.readList<Node1>(RESPONSE_FIELDS[1]) { reader ->
          reader.readObject<Node1> { reader ->
            Node1.invoke(reader)
          }
        }!!.map { it!! },
        totalCount = reader.readInt(RESPONSE_FIELDS[2])!!,
        pageInfo = reader.readObject<PageInfo1>(RESPONSE_FIELDS[3]) { reader ->
          PageInfo1.invoke(reader)
        }!!
      )
    }
  }

  /**
   * One filter entry of the view; all of its data besides __typename comes from the EventFilter
   * fragment.
   */
  data class Filter(
    val __typename: String = "Core_EventFilter",
    val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      fragments.marshaller().marshal(writer)
    }

    data class Fragments(
      val eventFilter: EventFilter
    ) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
        writer.writeFragment(eventFilter.marshaller())
      }

      companion object {
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forFragment("__typename", "__typename", null)
        )

        fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper.invoke { reader ->
          Fragments.invoke(reader)
        }

        /**
         * Reads EventFilter from the same object; a null result makes the !! throw and fails the
         * parse.
         */
        operator fun invoke(reader: ResponseReader): Fragments = Fragments(
          eventFilter = reader.readFragment<EventFilter>(RESPONSE_FIELDS[0]) { reader ->
            EventFilter.invoke(reader)
          }!!
        )
      }
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("__typename", "__typename", null, false, null)
      )

      fun Mapper(): ResponseFieldMapper<Filter> = ResponseFieldMapper.invoke { reader ->
        Filter.invoke(reader)
      }

      operator fun invoke(reader: ResponseReader): Filter = Filter(
        __typename = reader.readString(RESPONSE_FIELDS[0])!!,
        fragments = Fragments.invoke(reader)
      )
    }
  }

  /**
   * Category details inside one subcategory entry, read through the ProductCategory fragment.
   */
  data class Category1(
    val __typename: String = "Core_ProductCategory",
    val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      fragments.marshaller().marshal(writer)
    }

    data class Fragments(
      val productCategory: ProductCategory
    ) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
        writer.writeFragment(productCategory.marshaller())
      }

      companion object {
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forFragment("__typename", "__typename", null)
        )

        fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper.invoke { reader ->
          Fragments.invoke(reader)
        }

        operator fun invoke(reader: ResponseReader): Fragments = Fragments(
          productCategory = reader.readFragment<ProductCategory>(RESPONSE_FIELDS[0]) { reader ->
            ProductCategory.invoke(reader)
          }!!
        )
      }
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("__typename", "__typename", null, false, null)
      )

      fun Mapper(): ResponseFieldMapper<Category1> = ResponseFieldMapper.invoke { reader ->
        Category1.invoke(reader)
      }

      operator fun invoke(reader: ResponseReader): Category1 = Category1(
        __typename = reader.readString(RESPONSE_FIELDS[0])!!,
        fragments = Fragments.invoke(reader)
      )
    }
  }

  /**
   * A subcategory entry that pairs a Category1 with two counts. Both counts are required Ints,
   * read with !!, and they are kept as two separate values.
   */
  data class Category(
    val __typename: String = "Core_EventProductCategory",
    val category: Category1,
    val recursiveProductCount: Int,
    val productCount: Int
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeObject(RESPONSE_FIELDS[1], category.marshaller())
      writer.writeInt(RESPONSE_FIELDS[2], recursiveProductCount)
      writer.writeInt(RESPONSE_FIELDS[3], productCount)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forObject("category", "category", null, false, null),
        ResponseField.forInt("recursiveProductCount", "recursiveProductCount", null, false, null),
        ResponseField.forInt("productCount", "productCount", null, false, null)
      )

      fun Mapper(): ResponseFieldMapper<Category> = ResponseFieldMapper.invoke { reader ->
        Category.invoke(reader)
      }

      /**
       * category is required here, so a null object makes the !! throw. By contrast, List.category
       * may be null.
       */
      operator fun invoke(reader: ResponseReader): Category = Category(
        __typename = reader.readString(RESPONSE_FIELDS[0])!!,
        category = reader.readObject<Category1>(RESPONSE_FIELDS[1]) { reader ->
          Category1.invoke(reader)
        }!!,
        recursiveProductCount = reader.readInt(RESPONSE_FIELDS[2])!!,
        productCount = reader.readInt(RESPONSE_FIELDS[3])!!
      )
    }
  }

  /**
   * Requested with take: 10 in the query text. totalCount is read as a field of its own, so it can
   * differ from categories.size.
   */
  data class Subcategories(
    val __typename: String = "Core_EventProductCategoriesResult",
    val categories: kotlin.collections.List<Category>,
    val totalCount: Int
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeList(RESPONSE_FIELDS[1], categories) { values, listItemWriter ->
        values?.forEach { value ->
          listItemWriter.writeObject(value.marshaller())
        }
      }
      writer.writeInt(RESPONSE_FIELDS[2], totalCount)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forList("categories", "categories", null, false, null),
        ResponseField.forInt("totalCount", "totalCount", null, false, null)
      )

      fun Mapper(): ResponseFieldMapper<Subcategories> = ResponseFieldMapper.invoke { reader ->
        Subcategories.invoke(reader)
      }

      /**
       * A null list or any null entry throws through !! and map { it!! }, just as it does for the
       * product lists.
       */
      operator fun invoke(reader: ResponseReader): Subcategories = Subcategories(
        __typename = reader.readString(RESPONSE_FIELDS[0])!!,
        categories = reader.readList<Category>(RESPONSE_FIELDS[1]) { reader ->
          reader.readObject<Category> { reader ->
            Category.invoke(reader)
          }
        }!!.map { it!! },
        totalCount = reader.readInt(RESPONSE_FIELDS[2])!!
      )
    }
  }

  /**
   * Groups the four parts of the view's product data. Every part is required, so a null in any of
   * them fails the read.
   */
  data class EventProducts(
    val __typename: String = "Core_EventProducts",
    val products: Products,
    val recommended: Recommended,
    val filters: kotlin.collections.List<Filter>,
    val subcategories: Subcategories
  ) {
    /**
     * Writes the fields in RESPONSE_FIELDS order, and each nested object is written through its
     * own marshaller.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeObject(RESPONSE_FIELDS[1], products.marshaller())
      writer.writeObject(RESPONSE_FIELDS[2], recommended.marshaller())
      writer.writeList(RESPONSE_FIELDS[3], filters) { values, listItemWriter ->
        values?.forEach { value ->
          listItemWriter.writeObject(value.marshaller())
        }
      }
      writer.writeObject(RESPONSE_FIELDS[4], subcategories.marshaller())
    }

    companion object {
      /**
       * The argument maps copy the arguments from the query text. A kind Variable entry names an
       * operation variable, so products follows the cursor input. recommended and subcategories
       * hold fixed literal values, stored as the strings "6" and "10".
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forObject("products", "products", mapOf<String, Any>(
            "cursor" to mapOf<String, Any>(
                "kind" to "Variable",
                "variableName" to "cursor"
            )
        ), false, null),
        ResponseField.forObject("recommended", "recommended", mapOf<String, Any>(
            "cursor" to mapOf<String, Any>(
                "first" to "6"
            )
        ), false, null),
        ResponseField.forList("filters", "filters", null, false, null),
        ResponseField.forObject("subcategories", "subcategories", mapOf<String, Any>(
            "take" to "10"
        ), false, null)
      )

      fun Mapper(): ResponseFieldMapper<EventProducts> = ResponseFieldMapper.invoke { reader ->
        EventProducts.invoke(reader)
      }

      /**
       * Reads each nested object through the matching invoke. A null products, recommended,
       * filters list, filter item or subcategories throws through !!.
       */
      operator fun invoke(reader: ResponseReader): EventProducts = EventProducts(
        __typename = reader.readString(RESPONSE_FIELDS[0])!!,
        products = reader.readObject<Products>(RESPONSE_FIELDS[1]) { reader ->
          Products.invoke(reader)
        }!!,
        recommended = reader.readObject<Recommended>(RESPONSE_FIELDS[2]) { reader ->
          Recommended.invoke(reader)
        }!!,
        filters = reader.readList<Filter>(RESPONSE_FIELDS[3]) { reader ->
          reader.readObject<Filter> { reader ->
            Filter.invoke(reader)
          }
        }!!.map { it!! },
        subcategories = reader.readObject<Subcategories>(RESPONSE_FIELDS[4]) { reader ->
          Subcategories.invoke(reader)
        }!!
      )
    }
  }

  /**
   * The view's own category, selected directly with id and name rather than through a fragment.
   */
  data class Category2(
    val __typename: String = "Core_ProductCategory",
    val id: String,
    val name: String
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, id)
      writer.writeString(RESPONSE_FIELDS[2], name)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forCustomType("id", "id", null, false, CustomType.ID, null),
        ResponseField.forString("name", "name", null, false, null)
      )

      fun Mapper(): ResponseFieldMapper<Category2> = ResponseFieldMapper.invoke { reader ->
        Category2.invoke(reader)
      }

      /**
       * All three fields are read with !!, so this object, when present, is always complete; the
       * object itself is optional in List.
       */
      operator fun invoke(reader: ResponseReader): Category2 = Category2(
        __typename = reader.readString(RESPONSE_FIELDS[0])!!,
        id = reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!,
        name = reader.readString(RESPONSE_FIELDS[2])!!
      )
    }
  }

  /**
   * The top-level product list view, read from the aliased field in Data. Because this nested
   * class is named List, other classes in this file spell out kotlin.collections.List for real
   * lists.
   */
  data class List(
    val __typename: String = "Core_EventProductListViewV2",
    val backgroundImageUrl: String?,
    val color: String?,
    val iconUrl: String?,
    val id: String,
    val name: String?,
    val eventProducts: EventProducts,
    val viewMode: Core_ViewModeEnum,
    val category: Category2?
  ) {
    /**
     * Nullable strings are passed as they are, so null values are written as nulls. A null
     * category passes null to writeObject through the safe call.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeString(RESPONSE_FIELDS[1], backgroundImageUrl)
      writer.writeString(RESPONSE_FIELDS[2], color)
      writer.writeString(RESPONSE_FIELDS[3], iconUrl)
      writer.writeCustom(RESPONSE_FIELDS[4] as ResponseField.CustomTypeField, id)
      writer.writeString(RESPONSE_FIELDS[5], name)
      writer.writeObject(RESPONSE_FIELDS[6], eventProducts.marshaller())
      // The enum is written back as its rawValue string, the form that invoke reads it from.
      writer.writeString(RESPONSE_FIELDS[7], viewMode.rawValue)
      writer.writeObject(RESPONSE_FIELDS[8], category?.marshaller())
    }

    companion object {
      /**
       * The boolean after the arguments marks a field optional. It is true for the three nullable
       * strings, name and category, which matches the nullable properties and the reads without
       * !!.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("backgroundImageUrl", "backgroundImageUrl", null, true, null),
        ResponseField.forString("color", "color", null, true, null),
        ResponseField.forString("iconUrl", "iconUrl", null, true, null),
        ResponseField.forCustomType("id", "id", null, false, CustomType.ID, null),
        ResponseField.forString("name", "name", null, true, null),
        ResponseField.forObject("eventProducts", "eventProducts", null, false, null),
        ResponseField.forEnum("viewMode", "viewMode", null, false, null),
        ResponseField.forObject("category", "category", null, true, null)
      )

      fun Mapper(): ResponseFieldMapper<List> = ResponseFieldMapper.invoke { reader ->
        List.invoke(reader)
      }

      /**
       * Fields marked optional are read without !!, so a null stays null. viewMode is read as a
       * required string and converted with Core_ViewModeEnum.safeValueOf. category is read without
       * !!, so a missing object gives null.
       */
      operator fun invoke(reader: ResponseReader): List = List(
        __typename = reader.readString(RESPONSE_FIELDS[0])!!,
        backgroundImageUrl = reader.readString(RESPONSE_FIELDS[1]),
        color = reader.readString(RESPONSE_FIELDS[2]),
        iconUrl = reader.readString(RESPONSE_FIELDS[3]),
        id = reader.readCustomType<String>(RESPONSE_FIELDS[4] as ResponseField.CustomTypeField)!!,
        name = reader.readString(RESPONSE_FIELDS[5]),
        eventProducts = reader.readObject<EventProducts>(RESPONSE_FIELDS[6]) { reader ->
          EventProducts.invoke(reader)
        }!!,
        viewMode = Core_ViewModeEnum.safeValueOf(reader.readString(RESPONSE_FIELDS[7])!!),
        category = reader.readObject<Category2>(RESPONSE_FIELDS[8]) { reader ->
          Category2.invoke(reader)
        }
      )
    }
  }

  /**
   * Root of the response, holding one required list object.
   */
  data class Data(
    val list: List
  ) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller {
      return ResponseFieldMarshaller.invoke { writer ->
        writer.writeObject(RESPONSE_FIELDS[0], list.marshaller())
      }
    }

    companion object {
      /**
       * The value is read under the response key list, while the server field is
       * Core_eventProductListViewV2, which is the alias used in the query text. Its viewId, filter
       * and search arguments are operation variables, and cursor is applied one level lower, on
       * products.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forObject("list", "Core_eventProductListViewV2",
            mapOf<String, Any>(
            "viewId" to mapOf<String, Any>(
                "kind" to "Variable",
                "variableName" to "viewId"
            ),
            "filter" to mapOf<String, Any>(
                "kind" to "Variable",
                "variableName" to "filter"
            ),
            "search" to mapOf<String, Any>(
                "kind" to "Variable",
                "variableName" to "search"
            )
        ), false, null)
      )

      fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper.invoke { reader ->
        Data.invoke(reader)
      }

      /**
       * A null list makes the !! throw, so every Data that is built holds a List.
       */
      operator fun invoke(reader: ResponseReader): Data = Data(
        reader.readObject<List>(RESPONSE_FIELDS[0]) { reader ->
          List.invoke(reader)
        }!!
      )
    }
  }

  companion object {
    /**
     * A fixed string returned by operationId(); nothing in this class derives it from
     * QUERY_DOCUMENT.
     */
    const val OPERATION_ID: String = "4d33fc2f74b778abeb9e48cffd51f1d38c113572e5862de37543f3518dfea608"

    /**
     * Minified once when the companion loads. The raw text includes the four fragment definitions
     * that the selections spread. The backslash-escaped dollar signs stop Kotlin from treating
     * $viewId and the other variables as string templates.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
      "query ProductViewQuery(\$viewId: ID!, \$search: String, \$cursor: Core_CursorPaginationInput, \$filter: Core_EventProductsQueryFilterInput) {\n  list: Core_eventProductListViewV2(viewId: \$viewId, filter: \$filter, search: \$search) {\n    __typename\n    backgroundImageUrl\n    color\n    iconUrl\n    id\n    name\n    eventProducts {\n      __typename\n      products(cursor: \$cursor) {\n        __typename\n        nodes {\n          __typename\n          id\n          ...ProductBasicInfo\n        }\n        totalCount\n        pageInfo {\n          __typename\n          ...PageInfoBis\n        }\n      }\n      recommended(cursor: {first: 6}) {\n        __typename\n        nodes {\n          __typename\n          ...ProductBasicInfo\n        }\n        totalCount\n        pageInfo {\n          __typename\n          ...PageInfoBis\n        }\n      }\n      filters {\n        __typename\n        ...EventFilter\n      }\n      subcategories(take: 10) {\n        __typename\n        categories {\n          __typename\n          category {\n            __typename\n            ...ProductCategory\n          }\n          recursiveProductCount\n          productCount\n        }\n        totalCount\n      }\n    }\n    viewMode\n    category {\n      __typename\n      id\n      name\n    }\n  }\n}\nfragment EventFilter on Core_EventFilter {\n  __typename\n  id\n  name\n  displayName\n  display\n  values {\n    __typename\n    id: _id\n    value\n    name\n    color\n    path {\n      __typename\n      value\n      text\n    }\n  }\n}\nfragment ProductBasicInfo on Core_Product {\n  __typename\n  id\n  name\n  imageUrl\n  description\n  isBookmarked\n  exhibitors {\n    __typename\n    name\n  }\n  category {\n    __typename\n    name\n  }\n}\nfragment PageInfoBis on Core_PageInfo {\n  __typename\n  startCursor\n  endCursor\n  hasNextPage\n  hasPreviousPage\n}\nfragment ProductCategory on Core_ProductCategory {\n  __typename\n  id\n  name\n  color\n  imageUrl\n}"
    )

    /**
     * Returned by name() and matches the operation name given after the query keyword in
     * QUERY_DOCUMENT.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "ProductViewQuery"
    }
  }
}
