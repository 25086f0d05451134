/*
 * Builds the GraphQL query for one planning's detail page. It fetches the planning with its
 * categories, streams, event, custom fields, documents, related plannings, exhibitors, views,
 * evaluation and first ten attendees, plus the planning's speakers, all selected by the single id
 * variable. A response goes through SimpleOperationResponseParser into responseFieldMapper, which
 * builds Data from the two root fields. Each nested class reads its own object with a companion
 * invoke over its RESPONSE_FIELDS, and most of them hand the same object on to a fragment class.
 * Required values are unwrapped with !!, so a missing one fails the whole parse rather than giving
 * partial data.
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
import com.dravono.apps.android.coreapi.fragment.BasicEventPersonInfo
import com.dravono.apps.android.coreapi.fragment.BasicExhibitorInfo
import com.dravono.apps.android.coreapi.fragment.DateField
import com.dravono.apps.android.coreapi.fragment.Document
import com.dravono.apps.android.coreapi.fragment.EventBasicInfo
import com.dravono.apps.android.coreapi.fragment.EventView
import com.dravono.apps.android.coreapi.fragment.FieldDefinition
import com.dravono.apps.android.coreapi.fragment.FieldInterface
import com.dravono.apps.android.coreapi.fragment.FieldUnion
import com.dravono.apps.android.coreapi.fragment.LongTextField
import com.dravono.apps.android.coreapi.fragment.MediaField
import com.dravono.apps.android.coreapi.fragment.MultipleSelectField
import com.dravono.apps.android.coreapi.fragment.MultipleTextField
import com.dravono.apps.android.coreapi.fragment.MyVisitEventView
import com.dravono.apps.android.coreapi.fragment.NumberField
import com.dravono.apps.android.coreapi.fragment.PageInfo
import com.dravono.apps.android.coreapi.fragment.PlanningStream
import com.dravono.apps.android.coreapi.fragment.ProgramBasicInfo
import com.dravono.apps.android.coreapi.fragment.RedirectEventView
import com.dravono.apps.android.coreapi.fragment.RoundableComponent
import com.dravono.apps.android.coreapi.fragment.SelectField
import com.dravono.apps.android.coreapi.fragment.TextField
import com.dravono.apps.android.coreapi.fragment.TreeField
import com.dravono.apps.android.coreapi.fragment.UrlField
import com.dravono.apps.android.coreapi.fragment.UserInfo
import com.dravono.apps.android.coreapi.type.CustomType
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * One planning (session) with everything its page shows, and its speakers.
 */
data class ProgramQuery(val id: String) : Query<ProgramQuery.Data, ProgramQuery.Data, Operation.Variables> {
    @Transient
    private val variables: Operation.Variables = object : Operation.Variables() {
        // id is the only variable; its key must equal $id in QUERY_DOCUMENT and the variable("id")
        // references in Data's RESPONSE_FIELDS.
        override fun valueMap(): Map<String, Any> = mapOf("id" to id)

        // Writes id through the ID custom scalar adapter, matching the ID! type declared for $id.
        override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
            writer.writeCustom("id", CustomType.ID, id)
        }
    }

    override fun name(): OperationName = OPERATION_NAME

    override fun operationId(): String = OPERATION_ID

    override fun queryDocument(): String = QUERY_DOCUMENT

    override fun wrapData(data: Data?): Data? = data

    override fun variables(): Operation.Variables = variables

    /**
     * SimpleOperationResponseParser calls this with the root reader. Data(it) resolves to Data's
     * companion invoke, which takes a ResponseReader, and not to the constructor.
     */
    override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { Data(it) }

    /**
     * Sends the whole query text with autoPersistQueries false. The overload without arguments
     * uses ScalarTypeAdapters.DEFAULT, so callers that need their own ID handling must pass their
     * own adapters.
     */
    override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
        composeRequestBody(false, true, scalarTypeAdapters)

    override fun composeRequestBody(): ByteString = composeRequestBody(ScalarTypeAdapters.DEFAULT)

    /**
     * OperationRequestBodyComposer builds the body from this operation's name, variables and, when
     * withQueryDocument is true, QUERY_DOCUMENT.
     */
    override fun composeRequestBody(
        autoPersistQueries: Boolean,
        withQueryDocument: Boolean,
        scalarTypeAdapters: ScalarTypeAdapters
    ): ByteString = OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters)

    /**
     * Every parse overload ends in the BufferedSource one that takes adapters; the ones without
     * adapters pass ScalarTypeAdapters.DEFAULT.
     */
    override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

    override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
        SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

    override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

    /**
     * The ByteString is written into a new okio Buffer, so it is read through the same
     * source-based path.
     */
    override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
        parse(Buffer().write(byteString), scalarTypeAdapters)

    /**
     * The root of the answer: the planning and its speakers come from two separate root fields of
     * one request.
     */
    data class Data(val program: Program, val speakers: Speakers) : Operation.Data {
        // the app keeps no normalized cache, so the answer is never written back
        override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { }

        companion object {
            /**
             * Both root fields take the same operation variable id, passed as _id to Core_planning
             * and as planningId to Core_planningSpeakers. The response keys program and speakers
             * are the aliases used in QUERY_DOCUMENT.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forObject("program", "Core_planning", mapOf("_id" to variable("id")), false, null),
                ResponseField.forObject("speakers", "Core_planningSpeakers", mapOf("planningId" to variable("id")), false, null)
            )

            /**
             * Both roots are unwrapped with !!, so a null planning or null speakers object throws
             * NullPointerException and no Data is produced.
             */
            operator fun invoke(reader: ResponseReader) = Data(
                reader.readObject(RESPONSE_FIELDS[0]) { Program(it) }!!,
                reader.readObject(RESPONSE_FIELDS[1]) { Speakers(it) }!!
            )
        }
    }

    /**
     * Constructor parameters follow RESPONSE_FIELDS entry by entry: invoke reads entry 0 into
     * __typename, entry 1 into id, and so on up to entry 24 into attendees. Inserting a field
     * therefore means adding it here, in the array, in invoke and in QUERY_DOCUMENT, each at the
     * same position. Each nullable property matches an entry marked optional (true) in the array.
     */
    data class Program(
        val __typename: String = "Core_Planning",
        val id: String,
        val title: String,
        val beginsAt: String,
        val endsAt: String,
        val isBookmarked: Boolean,
        val canBookmark: Boolean,
        val htmlDescription: String?,
        val bannerUrl: String?,
        val type: String?,
        val placeName: String?,
        val totalAttendees: Int,
        val categories: List<Category>,
        val configuration: Configuration,
        val streams: List<Stream>,
        val event: Event?,
        val roundtable: Roundtable?,
        val fields: List<Field>,
        val documents: List<DocumentItem?>,
        val linkedPlannings: List<Planning>,
        val similarPlannings: List<Planning>,
        val exhibitorList: List<Exhibitor?>,
        val contents: Contents,
        val evaluation: Evaluation?,
        val attendees: Attendees?
    ) {
        companion object {
            /**
             * The first argument of each entry is the response key the reader looks up. That is
             * why id and placeName must match the aliases id: _id and placeName: place in
             * QUERY_DOCUMENT. The format and first arguments repeat the literal arguments written
             * in the document.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forCustomType("id", "_id", null, false, CustomType.ID, null),
                ResponseField.forString("title", "title", null, false, null),
                ResponseField.forString("beginsAt", "beginsAt", mapOf("format" to "ISO8601"), false, null),
                ResponseField.forString("endsAt", "endsAt", mapOf("format" to "ISO8601"), false, null),
                ResponseField.forBoolean("isBookmarked", "isBookmarked", null, false, null),
                ResponseField.forBoolean("canBookmark", "canBookmark", null, false, null),
                ResponseField.forString("htmlDescription", "htmlDescription", null, true, null),
                ResponseField.forString("bannerUrl", "bannerUrl", null, true, null),
                ResponseField.forString("type", "type", null, true, null),
                ResponseField.forString("placeName", "place", null, true, null),
                ResponseField.forInt("totalAttendees", "totalAttendees", null, false, null),
                ResponseField.forList("categories", "categories", null, false, null),
                ResponseField.forObject("configuration", "configuration", null, false, null),
                ResponseField.forList("streams", "streams", null, false, null),
                ResponseField.forObject("event", "event", null, true, null),
                ResponseField.forObject("roundtable", "roundtable", null, true, null),
                ResponseField.forList("fields", "fields", null, false, null),
                ResponseField.forList("documents", "documents", null, false, null),
                ResponseField.forList("linkedPlannings", "linkedPlannings", null, false, null),
                ResponseField.forList("similarPlannings", "similarPlannings", null, false, null),
                ResponseField.forList("exhibitorList", "exhibitorList", null, false, null),
                ResponseField.forObject("contents", "contents", null, false, null),
                ResponseField.forObject("evaluation", "evaluation", null, true, null),
                ResponseField.forObject("attendees", "attendees", mapOf("first" to 10), true, null)
            )

            /**
             * reader.run lets each read call the reader directly. id is read as the ID custom
             * scalar, which needs the cast to CustomTypeField because the array is typed as plain
             * ResponseField. The categories, streams, fields and both planning lists are checked
             * item by item with it!!. documents and exhibitorList are not checked, so they may
             * keep null entries, matching their List<DocumentItem?> and List<Exhibitor?> types. An
             * empty list in the answer stays an empty list.
             */
            operator fun invoke(reader: ResponseReader): Program = reader.run {
                Program(
                    readString(RESPONSE_FIELDS[0])!!,
                    readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!,
                    readString(RESPONSE_FIELDS[2])!!,
                    readString(RESPONSE_FIELDS[3])!!,
                    readString(RESPONSE_FIELDS[4])!!,
                    readBoolean(RESPONSE_FIELDS[5])!!,
                    readBoolean(RESPONSE_FIELDS[6])!!,
                    readString(RESPONSE_FIELDS[7]),
                    readString(RESPONSE_FIELDS[8]),
                    readString(RESPONSE_FIELDS[9]),
                    readString(RESPONSE_FIELDS[10]),
                    readInt(RESPONSE_FIELDS[11])!!,
                    readList(RESPONSE_FIELDS[12]) { it.readObject { r -> Category(r) } }!!.map { it!! },
                    readObject(RESPONSE_FIELDS[13]) { Configuration(it) }!!,
                    readList(RESPONSE_FIELDS[14]) { it.readObject { r -> Stream(r) } }!!.map { it!! },
                    readObject(RESPONSE_FIELDS[15]) { Event(it) },
                    readObject(RESPONSE_FIELDS[16]) { Roundtable(it) },
                    readList(RESPONSE_FIELDS[17]) { it.readObject { r -> Field(r) } }!!.map { it!! },
                    readList(RESPONSE_FIELDS[18]) { it.readObject { r -> DocumentItem(r) } }!!,
                    readList(RESPONSE_FIELDS[19]) { it.readObject { r -> Planning(r) } }!!.map { it!! },
                    readList(RESPONSE_FIELDS[20]) { it.readObject { r -> Planning(r) } }!!.map { it!! },
                    readList(RESPONSE_FIELDS[21]) { it.readObject { r -> Exhibitor(r) } }!!,
                    readObject(RESPONSE_FIELDS[22]) { Contents(it) }!!,
                    readObject(RESPONSE_FIELDS[23]) { Evaluation(it) },
                    readObject(RESPONSE_FIELDS[24]) { Attendees(it) }
                )
            }
        }
    }

    /**
     * name holds the server field value through the alias name: value; color is optional and may
     * be null.
     */
    data class Category(val __typename: String = "Core_PlanningCategory", val name: String, val color: String?) {
        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forString("name", "value", null, false, null),
                ResponseField.forString("color", "color", null, true, null)
            )

            operator fun invoke(reader: ResponseReader) = Category(
                reader.readString(RESPONSE_FIELDS[0])!!, reader.readString(RESPONSE_FIELDS[1])!!, reader.readString(RESPONSE_FIELDS[2]))
        }
    }

    /**
     * maxSeats is read without !!, so a null in the answer stays null, while the configuration
     * object itself is required.
     */
    data class Configuration(val __typename: String = "Core_PlanningConfiguration", val maxSeats: Int?) {
        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forInt("maxSeats", "maxSeats", null, true, null)
            )

            operator fun invoke(reader: ResponseReader) = Configuration(
                reader.readString(RESPONSE_FIELDS[0])!!, reader.readInt(RESPONSE_FIELDS[1]))
        }
    }

    /**
     * Unlike most classes here, it has no default __typename, so a hand-built value must name its
     * type. The forFragment entry shares the __typename key: readFragment hands the same object to
     * PlanningStream, which reads its own fields from it.
     */
    data class Stream(val __typename: String, val fragments: Fragments) {
        data class Fragments(val planningStream: PlanningStream)

        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forFragment("__typename", "__typename", null)
            )

            operator fun invoke(reader: ResponseReader) = Stream(
                reader.readString(RESPONSE_FIELDS[0])!!,
                Fragments(reader.readFragment(RESPONSE_FIELDS[1]) { PlanningStream(it) }!!))
        }
    }

    /**
     * The event object is optional in Program, but when it is present both its id and the
     * EventBasicInfo fragment are required. id is read as the ID scalar alongside the fragment,
     * which gets the same object.
     */
    data class Event(val __typename: String = "Core_Event", val id: String, val fragments: Fragments) {
        data class Fragments(val eventBasicInfo: EventBasicInfo)

        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forCustomType("id", "_id", null, false, CustomType.ID, null),
                ResponseField.forFragment("__typename", "__typename", null)
            )

            operator fun invoke(reader: ResponseReader) = Event(
                reader.readString(RESPONSE_FIELDS[0])!!,
                reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!,
                Fragments(reader.readFragment(RESPONSE_FIELDS[2]) { EventBasicInfo(it) }!!))
        }
    }

    /**
     * roundtable is optional in Program; once present, its RoundableComponent fragment is
     * unwrapped with !!.
     */
    data class Roundtable(val __typename: String = "Core_Roundtable", val fragments: Fragments) {
        data class Fragments(val roundableComponent: RoundableComponent)

        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forFragment("__typename", "__typename", null)
            )

            operator fun invoke(reader: ResponseReader) = Roundtable(
                reader.readString(RESPONSE_FIELDS[0])!!,
                Fragments(reader.readFragment(RESPONSE_FIELDS[1]) { RoundableComponent(it) }!!))
        }
    }

    /**
     * Each custom field of the planning is read through the FieldUnion fragment. With no default
     * __typename, a hand-built value must name its type.
     */
    data class Field(val __typename: String, val fragments: Fragments) {
        data class Fragments(val fieldUnion: FieldUnion)

        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forFragment("__typename", "__typename", null)
            )

            operator fun invoke(reader: ResponseReader) = Field(
                reader.readString(RESPONSE_FIELDS[0])!!,
                Fragments(reader.readFragment(RESPONSE_FIELDS[1]) { FieldUnion(it) }!!))
        }
    }

    /**
     * Both Fragments and its document are nullable, and the fragment read is not unwrapped, so a
     * null from the Document reader is kept as Fragments(null). invoke itself always builds a
     * Fragments object, so fragments is never null after parsing.
     */
    data class DocumentItem(val __typename: String = "Core_Document", val fragments: Fragments?) {
        data class Fragments(val document: Document?)

        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forFragment("__typename", "__typename", null)
            )

            operator fun invoke(reader: ResponseReader) = DocumentItem(
                reader.readString(RESPONSE_FIELDS[0])!!,
                Fragments(reader.readFragment(RESPONSE_FIELDS[1]) { Document(it) }))
        }
    }

    /**
     * Shape shared by linkedPlannings and similarPlannings: each entry is read through
     * ProgramBasicInfo, and the fragment is required.
     */
    data class Planning(val __typename: String = "Core_Planning", val fragments: Fragments) {
        data class Fragments(val programBasicInfo: ProgramBasicInfo)

        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forFragment("__typename", "__typename", null)
            )

            operator fun invoke(reader: ResponseReader) = Planning(
                reader.readString(RESPONSE_FIELDS[0])!!,
                Fragments(reader.readFragment(RESPONSE_FIELDS[1]) { ProgramBasicInfo(it) }!!))
        }
    }

    /**
     * exhibitorList entries may be null at the list level, but an entry that is present must carry
     * its BasicExhibitorInfo fragment.
     */
    data class Exhibitor(val __typename: String = "Core_Exhibitor", val fragments: Fragments) {
        data class Fragments(val basicExhibitorInfo: BasicExhibitorInfo)

        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forFragment("__typename", "__typename", null)
            )

            operator fun invoke(reader: ResponseReader) = Exhibitor(
                reader.readString(RESPONSE_FIELDS[0])!!,
                Fragments(reader.readFragment(RESPONSE_FIELDS[1]) { BasicExhibitorInfo(it) }!!))
        }
    }

    /**
     * views is a required list with required items, and each item is read as a View.
     */
    data class Contents(val __typename: String = "Core_EventContents", val views: List<View>) {
        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forList("views", "views", null, false, null)
            )

            operator fun invoke(reader: ResponseReader) = Contents(
                reader.readString(RESPONSE_FIELDS[0])!!,
                reader.readList(RESPONSE_FIELDS[1]) { it.readObject { r -> View(r) } }!!.map { it!! })
        }
    }

    data class View(val __typename: String, val fragments: Fragments) {
        data class Fragments(val redirectEventView: RedirectEventView?)

        companion object {
            /**
             * The type condition limits the RedirectEventView fragment to objects whose __typename
             * is Core_EventRedirectUrlView, matching the ...RedirectEventView spread inside views.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forFragment("__typename", "__typename", listOf(
                    ResponseField.Condition.typeCondition(arrayOf("Core_EventRedirectUrlView"))))
            )

            /**
             * The fragment result is not unwrapped and redirectEventView is nullable, so a view of
             * another type keeps a View with its __typename and a Fragments holding null.
             */
            operator fun invoke(reader: ResponseReader) = View(
                reader.readString(RESPONSE_FIELDS[0])!!,
                Fragments(reader.readFragment(RESPONSE_FIELDS[1]) { RedirectEventView(it) }))
        }
    }

    /**
     * evaluation is optional in Program, and grade and comment are each optional inside it, so any
     * of the three may be null on its own.
     */
    data class Evaluation(val __typename: String = "Core_PlanningEvaluation", val grade: Int?, val comment: String?) {
        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forInt("grade", "grade", null, true, null),
                ResponseField.forString("comment", "comment", null, true, null)
            )

            operator fun invoke(reader: ResponseReader) = Evaluation(
                reader.readString(RESPONSE_FIELDS[0])!!, reader.readInt(RESPONSE_FIELDS[1]), reader.readString(RESPONSE_FIELDS[2]))
        }
    }

    /**
     * attendees is requested with the literal first: 10, so nodes holds whatever the server
     * returns for that page. totalCount is read as its own required field and is not counted from
     * nodes.
     */
    data class Attendees(val __typename: String, val totalCount: Int, val nodes: List<Person>) {
        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forInt("totalCount", "totalCount", null, false, null),
                ResponseField.forList("nodes", "nodes", null, false, null)
            )

            /**
             * A null nodes list or a null node makes !! throw, so a parsed Attendees always has a
             * list of present persons, which may be empty.
             */
            operator fun invoke(reader: ResponseReader) = Attendees(
                reader.readString(RESPONSE_FIELDS[0])!!, reader.readInt(RESPONSE_FIELDS[1])!!,
                reader.readList(RESPONSE_FIELDS[2]) { it.readObject { r -> Person(r) } }!!.map { it!! })
        }
    }

    /**
     * Same fields as Attendees, but read from the speakers root, whose selection passes no first
     * argument.
     */
    data class Speakers(val __typename: String, val totalCount: Int, val nodes: List<Person>) {
        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forInt("totalCount", "totalCount", null, false, null),
                ResponseField.forList("nodes", "nodes", null, false, null)
            )

            operator fun invoke(reader: ResponseReader) = Speakers(
                reader.readString(RESPONSE_FIELDS[0])!!, reader.readInt(RESPONSE_FIELDS[1])!!,
                reader.readList(RESPONSE_FIELDS[2]) { it.readObject { r -> Person(r) } }!!.map { it!! })
        }
    }

    /**
     * Each attendee or speaker node is read through BasicEventPersonInfo, and that fragment is
     * required.
     */
    data class Person(val __typename: String = "Core_EventPerson", val fragments: Fragments) {
        data class Fragments(val basicEventPersonInfo: BasicEventPersonInfo)

        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forFragment("__typename", "__typename", null)
            )

            operator fun invoke(reader: ResponseReader) = Person(
                reader.readString(RESPONSE_FIELDS[0])!!,
                Fragments(reader.readFragment(RESPONSE_FIELDS[1]) { BasicEventPersonInfo(it) }!!))
        }
    }

    companion object {
        const val OPERATION_ID: String = "9b1e4c7a2d5f8e0b3a6c9d2f5e8b1a4c7d0e3f6a9b2c5d8e1f4a7b0c3d6e9f2a"

        /**
         * Builds the argument map that tells the library to take the value from the operation
         * variable called name; for example, variable("id") gives kind Variable and variableName
         * id.
         */
        private fun variable(name: String) = mapOf("kind" to "Variable", "variableName" to name)

        /**
         * One selection text spliced into both the attendees and the speakers blocks, so both read
         * totalCount and nodes with the ...BasicEventPersonInfo spread. Changing it changes both,
         * and it must stay in line with Attendees, Speakers and Person.
         */
        private const val PERSONS = "    totalCount\n    nodes {\n      __typename\n      ...BasicEventPersonInfo\n    }\n"

        /**
         * minify collapses runs of whitespace, so the uneven indentation where PERSONS is spliced
         * in does not matter. The fragment definitions are joined with newlines after the
         * operation. GraphQL validation requires every spread fragment to be defined once,
         * including spreads inside the listed fragments, and every defined fragment to be used, so
         * this list must change together with the spreads.
         */
        val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
            "query ProgramQuery(\$id: ID!) {\n" +
                "  program: Core_planning(_id: \$id) {\n" +
                "    __typename\n    id: _id\n    title\n    beginsAt(format: ISO8601)\n    endsAt(format: ISO8601)\n" +
                "    isBookmarked\n    canBookmark\n    htmlDescription\n    bannerUrl\n    type\n    placeName: place\n" +
                "    totalAttendees\n    categories {\n      __typename\n      name: value\n      color\n    }\n" +
                "    configuration {\n      __typename\n      maxSeats\n    }\n" +
                "    streams {\n      __typename\n      ...PlanningStream\n    }\n" +
                "    event {\n      __typename\n      id: _id\n      ...EventBasicInfo\n    }\n" +
                "    roundtable {\n      __typename\n      ...RoundableComponent\n    }\n" +
                "    fields {\n      __typename\n      ...FieldUnion\n    }\n" +
                "    documents {\n      __typename\n      ...Document\n    }\n" +
                "    linkedPlannings {\n      __typename\n      ...ProgramBasicInfo\n    }\n" +
                "    similarPlannings {\n      __typename\n      ...ProgramBasicInfo\n    }\n" +
                "    exhibitorList {\n      __typename\n      ...BasicExhibitorInfo\n    }\n" +
                "    contents {\n      __typename\n      views {\n        __typename\n        ...RedirectEventView\n      }\n    }\n" +
                "    evaluation {\n      __typename\n      grade\n      comment\n    }\n" +
                "    attendees(first: 10) {\n      __typename\n  " + PERSONS + "    }\n" +
                "  }\n" +
                "  speakers: Core_planningSpeakers(planningId: \$id) {\n    __typename\n" + PERSONS + "  }\n" +
                "}\n" +
                listOf(
                    PlanningStream.FRAGMENT_DEFINITION, EventBasicInfo.FRAGMENT_DEFINITION, MyVisitEventView.FRAGMENT_DEFINITION,
                    RoundableComponent.FRAGMENT_DEFINITION, FieldUnion.FRAGMENT_DEFINITION, FieldInterface.FRAGMENT_DEFINITION,
                    NumberField.FRAGMENT_DEFINITION, DateField.FRAGMENT_DEFINITION, UrlField.FRAGMENT_DEFINITION,
                    TextField.FRAGMENT_DEFINITION, LongTextField.FRAGMENT_DEFINITION, SelectField.FRAGMENT_DEFINITION,
                    MultipleSelectField.FRAGMENT_DEFINITION, MultipleTextField.FRAGMENT_DEFINITION, MediaField.FRAGMENT_DEFINITION,
                    TreeField.FRAGMENT_DEFINITION, FieldDefinition.FRAGMENT_DEFINITION, Document.FRAGMENT_DEFINITION,
                    ProgramBasicInfo.FRAGMENT_DEFINITION, PageInfo.FRAGMENT_DEFINITION, BasicExhibitorInfo.FRAGMENT_DEFINITION,
                    RedirectEventView.FRAGMENT_DEFINITION, EventView.FRAGMENT_DEFINITION, BasicEventPersonInfo.FRAGMENT_DEFINITION,
                    UserInfo.FRAGMENT_DEFINITION
                ).joinToString("\n")
        )

        /**
         * The name reported by name(); it matches the operation name written at the start of
         * QUERY_DOCUMENT.
         */
        val OPERATION_NAME: OperationName = object : OperationName {
            override fun name(): String = "ProgramQuery"
        }
    }
}
