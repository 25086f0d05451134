/*
 * Defines a GraphQL query that fetches three event lists in one request: ongoing and upcoming
 * events in ascending start order, past events in descending order, and suggested events, each
 * capped by the matching constructor limit. Request bodies are built from the query text, the
 * variables and the scalar adapters. Every parse overload ends in SimpleOperationResponseParser,
 * which is handed this query and so reaches responseFieldMapper and Data.invoke. Data.invoke reads
 * each list through its companion invoke, which reads the nodes and page info and then their
 * fragments from the same reader. Each class pairs that reader with a marshaller() that writes the
 * same fields back, and both index one private RESPONSE_FIELDS table, so the table order and the
 * index numbers in the code must stay in step.
 */
package com.dravono.apps.android.coreapi

import com.apollographql.apollo.api.internal.OperationRequestBodyComposer
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.dravono.apps.android.coreapi.fragment.EventBasicInfo
import com.dravono.apps.android.coreapi.fragment.PageInfoBis
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.ScalarTypeAdapters
import com.apollographql.apollo.api.internal.QueryDocumentMinifier
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import java.io.IOException
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * The three limits are the only properties that take part in the generated equals, hashCode and
 * copy. For GeneralInfoQuery(5, 3, 10) the document's $upcomingLimit is 5, $pastLimit is 3 and
 * $suggestedLimit is 10. Data is used for both the response and the wrapped type.
 */
data class GeneralInfoQuery(
    val upcomingLimit: Int,
    val pastLimit: Int,
    val suggestedLimit: Int
) : Query<GeneralInfoQuery.Data, GeneralInfoQuery.Data, Operation.Variables> {
  @Transient
  private val variables: Operation.Variables = GeneralInfoQueryVariables(this)

  /**
   * Shortcut that sends the full query document, leaves automatic persisted queries off and uses
   * the default scalar adapters.
   */
  override fun composeRequestBody(): ByteString = composeRequestBody(false, true, ScalarTypeAdapters.DEFAULT)

  /**
   * Same defaults as the no-argument form, but with caller-supplied adapters for custom scalars.
   */
  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
      composeRequestBody(false, true, scalarTypeAdapters)

  /**
   * Both shorter overloads land here. The two flags and the adapters go unchanged to
   * OperationRequestBodyComposer together with this query, so the composer reads the text, ID and
   * variables from this object.
   */
  override fun composeRequestBody(
    autoPersistQueries: Boolean,
    withQueryDocument: Boolean,
    scalarTypeAdapters: ScalarTypeAdapters
  ): ByteString = OperationRequestBodyComposer.compose(
      this,
      autoPersistQueries,
      withQueryDocument,
      scalarTypeAdapters
  )

  override fun name(): OperationName = OPERATION_NAME

  override fun operationId(): String = OPERATION_ID

  /**
   * Every parse overload funnels into the two-argument BufferedSource version. This one supplies
   * ScalarTypeAdapters.DEFAULT, so responses with custom scalars need an overload that takes
   * adapters.
   */
  @Throws(IOException::class)
  override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

  /**
   * The parser receives this query itself along with the adapters, which is how it reaches the
   * field mapper below. An IOException while reading the source passes straight to the caller.
   */
  @Throws(IOException::class)
  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  /**
   * Default-adapter shortcut for bytes already in memory. It goes through the ByteString overload
   * and then the BufferedSource overload below.
   */
  @Throws(IOException::class)
  override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

  /**
   * Copies the bytes into a fresh Buffer so that they can be parsed through the BufferedSource
   * overload.
   */
  @Throws(IOException::class)
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      parse(Buffer().write(byteString), scalarTypeAdapters)

  override fun queryDocument(): String = QUERY_DOCUMENT

  /**
   * Returns a new mapper on each call. That mapper delegates to Data.invoke, which is the top of
   * the reading chain through every nested companion.
   */
  override fun responseFieldMapper(): ResponseFieldMapper<Data> =
      ResponseFieldMapper<GeneralInfoQuery.Data> { responseReader ->
        GeneralInfoQuery.Data.invoke(responseReader)
      }

  /**
   * Lists only the three limits, so the variables holder never shows up in logs.
   */
  override fun toString(): String =
      "GeneralInfoQuery(upcomingLimit=$upcomingLimit, pastLimit=$pastLimit," +
      " suggestedLimit=$suggestedLimit)"

  /**
   * Returns the one holder made at construction, so repeated calls give the same object.
   */
  override fun variables(): Operation.Variables = variables

  /**
   * Response and wrapped type are both Data here, so the value, or null, is passed back as it is.
   */
  override fun wrapData(data: GeneralInfoQuery.Data?): GeneralInfoQuery.Data? = data

  /**
   * One entry of the upcoming list: a required __typename plus the event fields carried by its
   * fragment. The default type name only applies when the class is built by hand, because invoke
   * always passes the value it read.
   */
  data class Node(
    val __typename: String = "Core_Event",
    val fragments: GeneralInfoQuery.Node.Fragments
  ) {
    /**
     * Writes __typename through the first table entry and then lets the fragment write into the
     * same writer. The event fields therefore land beside __typename in one object, mirroring how
     * they were read.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      fragments.marshaller().marshal(writer)
    }

    /**
     * Wraps the single fragment spread on a Core_Event node, so one EventBasicInfo holds every
     * field that fragment selects.
     */
    data class Fragments(val eventBasicInfo: EventBasicInfo) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
        writer.writeFragment(eventBasicInfo.marshaller())
      }

      companion object {
        /**
         * Single fragment entry, used only as the key passed to readFragment.
         */
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(ResponseField.forFragment("__typename","__typename",
            null))

        fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper { responseReader ->
          GeneralInfoQuery.Node.Fragments.invoke(responseReader)
        }

        /**
         * The readFragment result is asserted with !!, so a null fragment throws
         * NullPointerException and fails the whole parse instead of producing a node without event
         * data.
         */
        operator fun invoke(reader: ResponseReader): GeneralInfoQuery.Node.Fragments =
            Fragments(eventBasicInfo = reader.readFragment<EventBasicInfo>(RESPONSE_FIELDS[0], { responseReader ->
              EventBasicInfo.invoke(responseReader)
            })!!)
      }
    }

    companion object {
      /**
       * invoke and marshaller both use only index 0 of this table.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> =
          arrayOf(ResponseField.forString("__typename","__typename", null, false,
          null),
              ResponseField.forString("__typename","__typename", null, false, null))

      fun Mapper(): ResponseFieldMapper<Node> = ResponseFieldMapper { responseReader ->
        GeneralInfoQuery.Node.invoke(responseReader)
      }

      /**
       * __typename is read first and must be present, or the !! throws. The same reader, still
       * positioned on this node, then goes to Fragments.invoke, so the fragment reads its fields
       * from this object rather than from a nested one.
       */
      operator fun invoke(reader: ResponseReader): GeneralInfoQuery.Node =
        Node(
            __typename = reader.readString(RESPONSE_FIELDS[0])!!,
            fragments = GeneralInfoQuery.Node.Fragments.invoke(reader))
    }
  }

  /**
   * Page information for the upcoming list. It is built the same way as Node but uses the PageInfo
   * fragment on Core_PageInfoType, which selects totalEdges, nextCursor and the two page flags.
   */
  data class PageInfo(
    val __typename: String = "Core_PageInfoType",
    val fragments: GeneralInfoQuery.PageInfo.Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      fragments.marshaller().marshal(writer)
    }

    /**
     * The fragment class is written fully qualified because a bare PageInfo here would resolve to
     * the enclosing nested class.
     */
    data class Fragments(val pageInfo: com.dravono.apps.android.coreapi.fragment.PageInfo) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
        writer.writeFragment(pageInfo.marshaller())
      }

      companion object {
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(ResponseField.forFragment("__typename","__typename",
            null))

        fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper { responseReader ->
          GeneralInfoQuery.PageInfo.Fragments.invoke(responseReader)
        }

        operator fun invoke(reader: ResponseReader): GeneralInfoQuery.PageInfo.Fragments =
            Fragments(pageInfo = reader.readFragment<com.dravono.apps.android.coreapi.fragment.PageInfo>(RESPONSE_FIELDS[0], { responseReader ->
              com.dravono.apps.android.coreapi.fragment.PageInfo.invoke(responseReader)
            })!!)
      }
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> =
          arrayOf(ResponseField.forString("__typename","__typename", null, false, null),
              ResponseField.forString("__typename","__typename", null, false, null))

      fun Mapper(): ResponseFieldMapper<PageInfo> = ResponseFieldMapper { responseReader ->
        GeneralInfoQuery.PageInfo.invoke(responseReader)
      }

      operator fun invoke(reader: ResponseReader): GeneralInfoQuery.PageInfo =
        PageInfo(
            __typename = reader.readString(RESPONSE_FIELDS[0])!!,
            fragments = GeneralInfoQuery.PageInfo.Fragments.invoke(reader))
    }
  }

  /**
   * Result of the upcoming alias. The node list, each element in it and pageInfo may all be null,
   * so callers must handle absence at three levels.
   */
  data class Upcoming(
    val __typename: String = "Core_EdgeListEvent",
    val nodes: List<GeneralInfoQuery.Node?>?,
    val pageInfo: GeneralInfoQuery.PageInfo?
  ) {
    /**
     * Fields are written in table order: __typename, then nodes, then pageInfo.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      // A null list is handed to writeList as is. Inside it, a null element is written as a null
      // object through item?.marshaller(), which keeps the other elements in their positions.
      writer.writeList(RESPONSE_FIELDS[1], nodes, { items, listItemWriter ->
        items?.forEach { item ->
          listItemWriter.writeObject(item?.marshaller())
        }
      })
      writer.writeObject(RESPONSE_FIELDS[2], pageInfo?.marshaller())
    }

    companion object {
      /**
       * nodes and pageInfo are declared optional (true), matching the nullable properties, while
       * __typename is required.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> =
          arrayOf(ResponseField.forString("__typename","__typename", null, false, null),
              ResponseField.forList("nodes","nodes", null, true, null),
              ResponseField.forObject("pageInfo","pageInfo", null, true, null))

      fun Mapper(): ResponseFieldMapper<Upcoming> = ResponseFieldMapper { responseReader ->
        GeneralInfoQuery.Upcoming.invoke(responseReader)
      }

      /**
       * readList calls the lambda once per element, and each call builds a Node from that
       * element's reader. A null list or a null pageInfo comes back as null instead of throwing.
       */
      operator fun invoke(reader: ResponseReader): GeneralInfoQuery.Upcoming =
        Upcoming(
            __typename = reader.readString(RESPONSE_FIELDS[0])!!,
            nodes = reader.readList(RESPONSE_FIELDS[1], { listReader ->
              listReader.readObject<GeneralInfoQuery.Node> { responseReader ->
                GeneralInfoQuery.Node.invoke(responseReader)
              }
            }),
            pageInfo = reader.readObject<GeneralInfoQuery.PageInfo>(RESPONSE_FIELDS[2], { responseReader ->
              GeneralInfoQuery.PageInfo.invoke(responseReader)
            })
        )
    }
  }

  /**
   * Node1, PageInfo1 and Past repeat Node, PageInfo and Upcoming for the past alias. Keeping them
   * as separate classes makes the two lists distinct types even though their shapes match.
   */
  data class Node1(
    val __typename: String = "Core_Event",
    val fragments: GeneralInfoQuery.Node1.Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      fragments.marshaller().marshal(writer)
    }

    data class Fragments(val eventBasicInfo: EventBasicInfo) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
        writer.writeFragment(eventBasicInfo.marshaller())
      }

      companion object {
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(ResponseField.forFragment("__typename","__typename",
            null))

        fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper { responseReader ->
          GeneralInfoQuery.Node1.Fragments.invoke(responseReader)
        }

        operator fun invoke(reader: ResponseReader): GeneralInfoQuery.Node1.Fragments =
            Fragments(eventBasicInfo = reader.readFragment<EventBasicInfo>(RESPONSE_FIELDS[0], { responseReader ->
              EventBasicInfo.invoke(responseReader)
            })!!)
      }
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> =
          arrayOf(ResponseField.forString("__typename","__typename", null, false,
          null),
              ResponseField.forString("__typename","__typename", null, false, null))

      fun Mapper(): ResponseFieldMapper<Node1> = ResponseFieldMapper { responseReader ->
        GeneralInfoQuery.Node1.invoke(responseReader)
      }

      operator fun invoke(reader: ResponseReader): GeneralInfoQuery.Node1 =
        Node1(
            __typename = reader.readString(RESPONSE_FIELDS[0])!!,
            fragments = GeneralInfoQuery.Node1.Fragments.invoke(reader))
    }
  }

  /**
   * Page information for the past list, read and written like PageInfo with the same fragment.
   */
  data class PageInfo1(
    val __typename: String = "Core_PageInfoType",
    val fragments: GeneralInfoQuery.PageInfo1.Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      fragments.marshaller().marshal(writer)
    }

    /**
     * Fully qualified for the same reason as in PageInfo, since PageInfo would otherwise resolve
     * to the nested class.
     */
    data class Fragments(val pageInfo: com.dravono.apps.android.coreapi.fragment.PageInfo) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
        writer.writeFragment(pageInfo.marshaller())
      }

      companion object {
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(ResponseField.forFragment("__typename","__typename",
            null))

        fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper { responseReader ->
          GeneralInfoQuery.PageInfo1.Fragments.invoke(responseReader)
        }

        operator fun invoke(reader: ResponseReader): GeneralInfoQuery.PageInfo1.Fragments =
            Fragments(pageInfo = reader.readFragment<com.dravono.apps.android.coreapi.fragment.PageInfo>(RESPONSE_FIELDS[0], { responseReader ->
              com.dravono.apps.android.coreapi.fragment.PageInfo.invoke(responseReader)
            })!!)
      }
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> =
          arrayOf(ResponseField.forString("__typename","__typename", null, false, null),
              ResponseField.forString("__typename","__typename", null, false, null))

      fun Mapper(): ResponseFieldMapper<PageInfo1> = ResponseFieldMapper { responseReader ->
        GeneralInfoQuery.PageInfo1.invoke(responseReader)
      }

      operator fun invoke(reader: ResponseReader): GeneralInfoQuery.PageInfo1 =
        PageInfo1(
            __typename = reader.readString(RESPONSE_FIELDS[0])!!,
            fragments = GeneralInfoQuery.PageInfo1.Fragments.invoke(reader))
    }
  }

  /**
   * Result of the past alias. It is read and written exactly like Upcoming and has the same
   * nullability at all three levels.
   */
  data class Past(
    val __typename: String = "Core_EdgeListEvent",
    val nodes: List<GeneralInfoQuery.Node1?>?,
    val pageInfo: GeneralInfoQuery.PageInfo1?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeList(RESPONSE_FIELDS[1], nodes, { items, listItemWriter ->
        items?.forEach { item ->
          listItemWriter.writeObject(item?.marshaller())
        }
      })
      writer.writeObject(RESPONSE_FIELDS[2], pageInfo?.marshaller())
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> =
          arrayOf(ResponseField.forString("__typename","__typename", null, false, null),
              ResponseField.forList("nodes","nodes", null, true, null),
              ResponseField.forObject("pageInfo","pageInfo", null, true, null))

      fun Mapper(): ResponseFieldMapper<Past> = ResponseFieldMapper { responseReader ->
        GeneralInfoQuery.Past.invoke(responseReader)
      }

      operator fun invoke(reader: ResponseReader): GeneralInfoQuery.Past =
        Past(
            __typename = reader.readString(RESPONSE_FIELDS[0])!!,
            nodes = reader.readList(RESPONSE_FIELDS[1], { listReader ->
              listReader.readObject<GeneralInfoQuery.Node1> { responseReader ->
                GeneralInfoQuery.Node1.invoke(responseReader)
              }
            }),
            pageInfo = reader.readObject<GeneralInfoQuery.PageInfo1>(RESPONSE_FIELDS[2], { responseReader ->
              GeneralInfoQuery.PageInfo1.invoke(responseReader)
            })
        )
    }
  }

  /**
   * Element of the suggested list. It has the same shape as Node and Node1 and is filled from
   * EventBasicInfo.
   */
  data class Node2(
    val __typename: String = "Core_Event",
    val fragments: GeneralInfoQuery.Node2.Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      fragments.marshaller().marshal(writer)
    }

    data class Fragments(val eventBasicInfo: EventBasicInfo) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
        writer.writeFragment(eventBasicInfo.marshaller())
      }

      companion object {
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(ResponseField.forFragment("__typename","__typename",
            null))

        fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper { responseReader ->
          GeneralInfoQuery.Node2.Fragments.invoke(responseReader)
        }

        operator fun invoke(reader: ResponseReader): GeneralInfoQuery.Node2.Fragments =
            Fragments(eventBasicInfo = reader.readFragment<EventBasicInfo>(RESPONSE_FIELDS[0], { responseReader ->
              EventBasicInfo.invoke(responseReader)
            })!!)
      }
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> =
          arrayOf(ResponseField.forString("__typename","__typename", null, false,
          null),
              ResponseField.forString("__typename","__typename", null, false, null))

      fun Mapper(): ResponseFieldMapper<Node2> = ResponseFieldMapper { responseReader ->
        GeneralInfoQuery.Node2.invoke(responseReader)
      }

      operator fun invoke(reader: ResponseReader): GeneralInfoQuery.Node2 =
        Node2(
            __typename = reader.readString(RESPONSE_FIELDS[0])!!,
            fragments = GeneralInfoQuery.Node2.Fragments.invoke(reader))
    }
  }

  /**
   * Unlike the other two page-info classes, this one is typed Core_PageInfo and is filled from
   * PageInfoBis. That fragment selects startCursor and endCursor in place of totalEdges and
   * nextCursor.
   */
  data class PageInfo2(
    val __typename: String = "Core_PageInfo",
    val fragments: GeneralInfoQuery.PageInfo2.Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      fragments.marshaller().marshal(writer)
    }

    /**
     * Reads PageInfoBis through the same single fragment entry, with the same !! assertion as the
     * other fragment wrappers.
     */
    data class Fragments(val pageInfoBis: PageInfoBis) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
        writer.writeFragment(pageInfoBis.marshaller())
      }

      companion object {
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(ResponseField.forFragment("__typename","__typename",
            null))

        fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper { responseReader ->
          GeneralInfoQuery.PageInfo2.Fragments.invoke(responseReader)
        }

        operator fun invoke(reader: ResponseReader): GeneralInfoQuery.PageInfo2.Fragments =
            Fragments(pageInfoBis = reader.readFragment<PageInfoBis>(RESPONSE_FIELDS[0], { responseReader ->
              PageInfoBis.invoke(responseReader)
            })!!)
      }
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> =
          arrayOf(ResponseField.forString("__typename","__typename", null, false, null),
              ResponseField.forString("__typename","__typename", null, false, null))

      fun Mapper(): ResponseFieldMapper<PageInfo2> = ResponseFieldMapper { responseReader ->
        GeneralInfoQuery.PageInfo2.invoke(responseReader)
      }

      operator fun invoke(reader: ResponseReader): GeneralInfoQuery.PageInfo2 =
        PageInfo2(
            __typename = reader.readString(RESPONSE_FIELDS[0])!!,
            fragments = GeneralInfoQuery.PageInfo2.Fragments.invoke(reader))
    }
  }

  /**
   * The suggested connection is stricter than the other two: nodes, every node and pageInfo are
   * all non-null. The Suggested object itself can still be null inside Data.
   */
  data class Suggested(
    val __typename: String = "Core_EventsConnection",
    val nodes: List<GeneralInfoQuery.Node2>,
    val pageInfo: GeneralInfoQuery.PageInfo2
  ) {
    /**
     * Because elements are non-null, each one's marshaller is called without a null check.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeList(RESPONSE_FIELDS[1], nodes, { items, listItemWriter ->
        items?.forEach { item ->
          listItemWriter.writeObject(item.marshaller())
        }
      }
      )
      writer.writeObject(RESPONSE_FIELDS[2], pageInfo.marshaller())
    }

    companion object {
      /**
       * nodes and pageInfo are marked required (false), matching the non-null properties.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> =
          arrayOf(ResponseField.forString("__typename","__typename", null, false, null),
              ResponseField.forList("nodes","nodes", null, false, null),
              ResponseField.forObject("pageInfo","pageInfo", null, false, null))

      fun Mapper(): ResponseFieldMapper<Suggested> = ResponseFieldMapper { responseReader ->
        GeneralInfoQuery.Suggested.invoke(responseReader)
      }

      /**
       * Missing data throws instead of giving null. A null list or pageInfo fails its !!, and any
       * null element fails map { it!! }, so one bad node rejects the whole suggested block. For a
       * list read as [n1, null], map throws NullPointerException on the second element. The map
       * step also turns List<Node2?> into the non-null List<Node2>.
       */
      operator fun invoke(reader: ResponseReader): GeneralInfoQuery.Suggested =
        Suggested(
            __typename = reader.readString(RESPONSE_FIELDS[0])!!,
            nodes = reader.readList(RESPONSE_FIELDS[1], { listReader ->
              listReader.readObject<GeneralInfoQuery.Node2> { responseReader ->
                GeneralInfoQuery.Node2.invoke(responseReader)
              }
            })!!.map { it!! },
            pageInfo =
                reader.readObject<GeneralInfoQuery.PageInfo2>(RESPONSE_FIELDS[2], { responseReader ->
              GeneralInfoQuery.PageInfo2.invoke(responseReader)
            })!!
        )
    }
  }

  /**
   * Root of the response. Each alias is nullable, so a null section leaves just that property null
   * while the other two are still read.
   */
  data class Data(
    val upcoming: GeneralInfoQuery.Upcoming?,
    val past: GeneralInfoQuery.Past?,
    val suggested: GeneralInfoQuery.Suggested?
  ) : Operation.Data {
    /**
     * Writes the three aliases in table order, and a null section is written as a null object.
     */
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeObject(RESPONSE_FIELDS[0], upcoming?.marshaller())
      writer.writeObject(RESPONSE_FIELDS[1], past?.marshaller())
      writer.writeObject(RESPONSE_FIELDS[2], suggested?.marshaller())
    }

    companion object {
      /**
       * Each entry pairs a response key (the alias) with a schema field, and upcoming and past
       * both read Core_events, differing only in their arguments. A map with kind Variable names
       * the query variable that supplies the argument, so first comes from upcomingLimit or
       * pastLimit. For suggested, the limit sits one level deeper, under cursor.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(ResponseField.forObject("upcoming","Core_events",
          mapOf("first" to mapOf(
          "kind" to "Variable",
          "variableName" to "upcomingLimit"
          ),
              "sort" to "[{field=BEGINS_AT, order=ASC}]",
              "filters" to "[{eventStatus=ON_GOING}, {eventStatus=UPCOMING}]"),
          true, null),
          ResponseField.forObject("past","Core_events", mapOf("first" to mapOf(
          "kind" to "Variable",
          "variableName" to "pastLimit"
          ),
          "sort" to "[{field=BEGINS_AT, order=DESC}]",
          "filters" to "[{eventStatus=PAST}]"),
          true, null),
          ResponseField.forObject("suggested",
              "Core_suggestedEvents", mapOf("cursor" to mapOf("first" to mapOf(
          "kind" to "Variable",
          "variableName" to "suggestedLimit"
          ))), true, null))

      fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { responseReader ->
        GeneralInfoQuery.Data.invoke(responseReader)
      }

      /**
       * Reads upcoming, past and suggested in table order, and each readObject gives its lambda a
       * reader for that object. A throw from any section's !! checks ends the whole parse, not
       * just that section.
       */
      operator fun invoke(reader: ResponseReader): GeneralInfoQuery.Data =
        Data(upcoming =
            reader.readObject<GeneralInfoQuery.Upcoming>(RESPONSE_FIELDS[0], { responseReader ->
          GeneralInfoQuery.Upcoming.invoke(responseReader)
        }), past = reader.readObject<GeneralInfoQuery.Past>(RESPONSE_FIELDS[1], { responseReader ->
          GeneralInfoQuery.Past.invoke(responseReader)
        }), suggested =
            reader.readObject<GeneralInfoQuery.Suggested>(RESPONSE_FIELDS[2], { responseReader ->
          GeneralInfoQuery.Suggested.invoke(responseReader)
        }))
    }
  }

  /**
   * Shared by every instance: the operation name, the minified query text and the operation ID do
   * not depend on the limits.
   */
  companion object {
    /**
     * Anonymous OperationName whose name() matches the query name declared in the document.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "GeneralInfoQuery"
    }

    /**
     * The query text is tidied by QueryDocumentMinifier.a before it is stored. Each "|" prefix is removed by
     * trimMargin, and each ${'$'} becomes a literal dollar sign so that GraphQL variables are not
     * taken as Kotlin string templates.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify("""
    |query GeneralInfoQuery(${'$'}upcomingLimit: Int!, ${'$'}pastLimit: Int!, ${'$'}suggestedLimit: Int!) {
    |  upcoming: Core_events(first: ${'$'}upcomingLimit, sort: [{ field: BEGINS_AT, order: ASC }], filters: [{ eventStatus: ON_GOING }, { eventStatus: UPCOMING }]) {
    |    __typename
    |    nodes {
    |      __typename
    |      ...EventBasicInfo
    |    }
    |    pageInfo {
    |      __typename
    |      ...PageInfo
    |    }
    |  }
    |  past: Core_events(first: ${'$'}pastLimit, sort: [{ field: BEGINS_AT, order: DESC }], filters: [{ eventStatus: PAST }]) {
    |    __typename
    |    nodes {
    |      __typename
    |      ...EventBasicInfo
    |    }
    |    pageInfo {
    |      __typename
    |      ...PageInfo
    |    }
    |  }
    |  suggested: Core_suggestedEvents(cursor: {first: ${'$'}suggestedLimit}) {
    |    __typename
    |    nodes {
    |      __typename
    |      ...EventBasicInfo
    |    }
    |    pageInfo {
    |      __typename
    |      ...PageInfoBis
    |    }
    |  }
    |}
    |fragment EventBasicInfo on Core_Event {
    |  __typename
    |  id: _id
    |  title
    |  beginsAt(format: ISO8601)
    |  bannerUrl
    |  endsAt(format: ISO8601)
    |  type
    |  timezone
    |  contents {
    |    __typename
    |    views {
    |      __typename
    |      ...MyVisitEventView
    |    }
    |  }
    |  userStatus {
    |    __typename
    |    isAdmin
    |    isAttending
    |  }
    |  canRegister
    |  ticketUrl
    |}
    |fragment MyVisitEventView on Core_EventMyVisitView {
    |  __typename
    |  tabs
    |}
    |fragment PageInfo on Core_PageInfoType {
    |  __typename
    |  totalEdges
    |  nextCursor
    |  hasNextPage
    |  hasPreviousPage
    |}
    |fragment PageInfoBis on Core_PageInfo {
    |  __typename
    |  startCursor
    |  endCursor
    |  hasNextPage
    |  hasPreviousPage
    |}""".trimMargin())

    /**
     * Fixed identifier returned by operationId(). It is the same for every instance, whatever the
     * limits.
     */
    const val OPERATION_ID: String = "a03738bb4ef3d607c93a36faaeb0a72512aed9c1381e4b769bc795a693712815"
  }
}
