/*
 * Fetches, for one user at one event, the sessions they appear in and the exhibitors tied to them,
 * as a GraphQL query run through Apollo. The two ids feed both the request variables and the field
 * arguments. The request body is composed from the minified query document plus those variables.
 * SimpleOperationResponseParser parses the reply and calls back through responseFieldMapper into
 * Data.invoke, which only reads the answer and never writes it back.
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
import com.dravono.apps.android.coreapi.fragment.BasicExhibitorInfo
import com.dravono.apps.android.coreapi.fragment.EventBasicInfo
import com.dravono.apps.android.coreapi.fragment.MyVisitEventView
import com.dravono.apps.android.coreapi.fragment.PageInfo
import com.dravono.apps.android.coreapi.fragment.PlanningStream
import com.dravono.apps.android.coreapi.fragment.ProgramBasicInfo
import com.dravono.apps.android.coreapi.type.CustomType
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * What a user's profile shows of them at an event: the sessions they speak at and the exhibitors
 * they belong to.
 */
data class PersonEventQuery(
    val userId: String,
    val eventId: String
) : Query<PersonEventQuery.Data, PersonEventQuery.Data, Operation.Variables> {
    @Transient
    private val variables: Operation.Variables = object : Operation.Variables() {
        override fun valueMap(): Map<String, Any> = mapOf("userId" to userId, "eventId" to eventId)

        // Writes both ids as the ID custom scalar, so the ScalarTypeAdapters given to
        // composeRequestBody decide how they are encoded.
        override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
            writer.writeCustom("userId", CustomType.ID, userId)
            writer.writeCustom("eventId", CustomType.ID, eventId)
        }
    }

    override fun name(): OperationName = OPERATION_NAME

    override fun operationId(): String = OPERATION_ID

    override fun queryDocument(): String = QUERY_DOCUMENT

    override fun wrapData(data: Data?): Data? = data

    override fun variables(): Operation.Variables = variables

    override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { Data(it) }

    /**
     * The flags false and true send the whole query document and do not ask for automatic
     * persisted queries.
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
     * Copies the bytes into an okio Buffer so byte input ends in the same BufferedSource parser.
     */
    override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
        parse(Buffer().write(byteString), scalarTypeAdapters)

    data class Data(val plannings: List<ProgramBasicInfo>, val exhibitors: List<BasicExhibitorInfo>) : Operation.Data {
        // the app keeps no normalized cache, so the answer is never written back
        override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { }

        companion object {
            /**
             * Both root fields take the same two arguments, built through
             * ProgramSpeakersQuery.variable with the names QUERY_DOCUMENT declares as $userId and
             * $eventId.
             */
            private val ARGUMENTS = mapOf("userId" to ProgramSpeakersQuery.variable("userId"), "eventId" to ProgramSpeakersQuery.variable("eventId"))

            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forList("plannings", "Core_userPlannings", ARGUMENTS, false, null),
                ResponseField.forList("exhibitors", "Core_userExhibitors", ARGUMENTS, false, null)
            )

            /**
             * Fragment marker used to read each list item's own fields as ProgramBasicInfo or
             * BasicExhibitorInfo.
             */
            private val FRAGMENT: ResponseField = ResponseField.forFragment("__typename", "__typename", null)

            /**
             * Reads plannings, then exhibitors, each as a list of objects mapped through their
             * fragment. A null list, a null item or a missing fragment makes a !! throw
             * NullPointerException, so the whole parse fails rather than dropping entries; an
             * empty list gives an empty list.
             */
            operator fun invoke(reader: ResponseReader) = Data(
                reader.readList(RESPONSE_FIELDS[0]) { it.readObject { r -> r.readFragment(FRAGMENT) { f -> ProgramBasicInfo(f) }!! } }!!.map { it!! },
                reader.readList(RESPONSE_FIELDS[1]) { it.readObject { r -> r.readFragment(FRAGMENT) { f -> BasicExhibitorInfo(f) }!! } }!!.map { it!! }
            )
        }
    }

    companion object {
        const val OPERATION_ID: String = "8c3f1a6d9e2b5c8f1a4d7e0b3c6f9a2d5e8b1c4f7a0d3e6b9c2f5a8d1e4b7c0f"

        /**
         * The operation text is followed by six fragment definitions joined with newlines, then
         * minified; each object asks for __typename beside its fragment spread.
         */
        val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
            "query PersonEventQuery(\$userId: ID!, \$eventId: ID!) {\n" +
                "  plannings: Core_userPlannings(userId: \$userId, eventId: \$eventId) {\n    __typename\n    ...ProgramBasicInfo\n  }\n" +
                "  exhibitors: Core_userExhibitors(userId: \$userId, eventId: \$eventId) {\n    __typename\n    ...BasicExhibitorInfo\n  }\n}\n" +
                listOf(ProgramBasicInfo.FRAGMENT_DEFINITION, PageInfo.FRAGMENT_DEFINITION, PlanningStream.FRAGMENT_DEFINITION,
                    BasicExhibitorInfo.FRAGMENT_DEFINITION, EventBasicInfo.FRAGMENT_DEFINITION, MyVisitEventView.FRAGMENT_DEFINITION)
                    .joinToString("\n")
        )

        /**
         * name() returns this object, and it matches the operation name written in QUERY_DOCUMENT.
         */
        val OPERATION_NAME: OperationName = object : OperationName {
            override fun name(): String = "PersonEventQuery"
        }
    }
}
