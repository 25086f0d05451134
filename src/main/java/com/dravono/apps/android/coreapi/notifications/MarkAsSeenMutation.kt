/*
 * Defines an Apollo GraphQL mutation that sends a list of IDs to the server's
 * Core_setNotificationsAsSeen field and maps the reply into typed Kotlin objects. On the request
 * side, variables() supplies a marshaller that writes ids, and composeRequestBody hands the
 * operation to OperationRequestBodyComposer. On the response side, every parse overload ends in
 * SimpleOperationResponseParser, and the mappers chain from Data through Notification to
 * AsCore_ActivityInterface. Each nested class reads and writes through its own RESPONSE_FIELDS
 * array by index, so the read order and the write order must stay aligned with those arrays.
 */
package com.dravono.apps.android.coreapi.notifications

import com.apollographql.apollo.api.internal.OperationRequestBodyComposer
import com.apollographql.apollo.api.internal.QueryDocumentMinifier
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader
import com.dravono.apps.android.coreapi.type.CustomType
import com.apollographql.apollo.api.Mutation
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.ScalarTypeAdapters
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import java.io.IOException


import okio.Buffer
import okio.BufferedSource
import okio.ByteString

data class MarkAsSeenMutation(
    val ids: List<String>
) : Mutation<MarkAsSeenMutation.Data, MarkAsSeenMutation.Data, Operation.Variables> {
    companion object {
        const val OPERATION_ID: String =
                "dd7136456daf6539bc0a5b30a45c87bc77eec5387cec684f1369481416221fca"

        /**
         * The document is minified once, when the companion is initialised. `${'$'}` puts a
         * literal dollar sign into the raw string, because a bare `$ids` would be taken as a
         * Kotlin template. The alias "notifications" becomes the response key that Data's
         * ResponseField reads.
         */
        val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
                """
                mutation MarkAsSeenMutation(${'$'}ids: [ID!]!) {
                  notifications: Core_setNotificationsAsSeen(ids: ${'$'}ids) {
                    __typename
                    ... on Core_ActivityInterface {
                      id
                    }
                  }
                }
                """.trimIndent()
        )

        /**
         * This name has to match the operation name written in QUERY_DOCUMENT.
         */
        val OPERATION_NAME: OperationName = object :
                OperationName {
            override fun name(): String {
                return "MarkAsSeenMutation"
            }
        }
    }

    override fun operationId(): String = OPERATION_ID

    override fun queryDocument(): String = QUERY_DOCUMENT

    override fun name(): OperationName = OPERATION_NAME

    override fun variables(): Operation.Variables = variables

    /**
     * The operation's data type and its wrapped type are both Data, so the value is passed through
     * unchanged.
     */
    override fun wrapData(data: Data?): Data? = data

    // Writes the "ids" variable through MarkAsSeenVariablesMarshaller
    @Transient
    private val variables: Operation.Variables = object : Operation.Variables() {
        // `this@MarkAsSeenMutation` is needed here, because a plain `this` would refer to the
        // anonymous Variables object. The marshaller reads ids only when it is asked to write
        // them.
        override fun marshaller(): InputFieldMarshaller = MarkAsSeenVariablesMarshaller(this@MarkAsSeenMutation)
    }

    override fun responseFieldMapper(): ResponseFieldMapper<Data> = Data.Mapper()

    /**
     * By default, automatic query persistence is off and the full query text is included in the
     * body.
     */
    override fun composeRequestBody(): ByteString = composeRequestBody(false, true, ScalarTypeAdapters.DEFAULT)
    override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString = composeRequestBody(false, true, scalarTypeAdapters)

    override fun composeRequestBody(
        autoPersistQueries: Boolean,
        withQueryDocument: Boolean,
        scalarTypeAdapters: ScalarTypeAdapters
    ): ByteString = OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters)

    @Throws(IOException::class)
    override fun parse(byteString: ByteString): Response<Data> =
        parse(byteString, ScalarTypeAdapters.DEFAULT)

    @Throws(IOException::class)
    override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

    @Throws(IOException::class)
    override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> {
        // The ByteString is copied into an okio Buffer, which is a BufferedSource, so both
        // overloads share the source-based parser.
        val buffer = Buffer()
        buffer.write(byteString)
        return parse(buffer, scalarTypeAdapters)
    }

    @Throws(IOException::class)
    override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> = SimpleOperationResponseParser.parse(
        source,
        this, scalarTypeAdapters
    )

    data class Data(
        val notifications: List<Notification>
    ) : Operation.Data {
        companion object {
            /**
             * Reads the response key "notifications" for the field Core_setNotificationsAsSeen.
             * Its "ids" argument is declared as a reference to the operation variable named ids,
             * not as a literal value. The false flag marks the field as non-optional.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forList(
                    "notifications", "Core_setNotificationsAsSeen",
                    mapOf(Pair("ids", mapOf(Pair("kind", "Variable"), Pair("variableName", "ids")))),
                    false, null
                )
            )

            fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { responseReader -> invoke(responseReader) }

            /**
             * If the whole field is null, the first `!!` throws. A reply holding two objects
             * yields a Data with two Notifications in the same order.
             */
            operator fun invoke(reader: ResponseReader): Data {
                // Every list entry is required to be non-null
                val notifications = reader.readList(RESPONSE_FIELDS[0]) { reader ->
                    reader.readObject { reader ->
                        Notification.invoke(reader)
                    }
                }!!.map { it!! }
                return Data(notifications)
            }
        }

        // Writes the list back out in the same shape it was read, with one object per
        // notification, using each entry's own marshaller.
        override fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller { writer ->
                writer.writeList(RESPONSE_FIELDS[0], notifications) { list, listItemWriter ->
                    if (list != null) {
                        for (list_item in list) {
                            listItemWriter.writeObject(list_item.marshaller())
                        }
                    }
                }
            }
        }
    }

    /**
     * The default __typename is only used when the class is built by hand, because invoke always
     * takes the value from the response.
     */
    data class Notification(
        val __typename: String = "Core_Notification",
        val asCore_ActivityInterface: AsCore_ActivityInterface?
    ) {
        companion object {
            /**
             * Both entries use the response name "__typename". The first reads it as a string. The
             * second uses its value only to decide whether the fragment applies.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString(
                    "__typename", "__typename", null, false, null
                ),
                // Fragment is only read for these concrete activity types
                ResponseField.forFragment(
                    "__typename", "__typename", listOf(
                        ResponseField.Condition.typeCondition(
                            arrayOf(
                                "Core_ConnectionRequestActivity",
                                "Core_ConnectionScanActivity",
                                "Core_CustomActivity",
                                "Core_ExhibitorMeetingAssignedActivity",
                                "Core_ExhibitorMeetingUnassignedActivity",
                                "Core_MeetingActivity",
                                "Core_PlanningActivity"
                            )
                        )
                    )
                )
            )

            fun Mapper(): ResponseFieldMapper<Notification> =
                ResponseFieldMapper { responseReader -> invoke(responseReader) }

            /**
             * If __typename is, for example, "Core_MeetingActivity", the fragment reader runs and
             * fills asCore_ActivityInterface. For any type not in the condition list, such as
             * "Core_Notification", that property stays null.
             */
            operator fun invoke(reader: ResponseReader): Notification {
                return Notification(
                    __typename = reader.readString(RESPONSE_FIELDS[0])!!,
                    asCore_ActivityInterface = reader.readFragment(RESPONSE_FIELDS[1],
                        { reader ->
                            AsCore_ActivityInterface.invoke(reader)
                        }
                    )
                )
            }
        }

        /**
         * Writes the type name first and then the fragment's fields, the same order used when
         * reading.
         */
        fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller { writer ->
                writer.writeString(RESPONSE_FIELDS[0], __typename)
                writer.writeFragment(asCore_ActivityInterface?.marshaller())
            }
        }
    }

    /**
     * Holds the fields that the query's `... on Core_ActivityInterface` fragment selects. It
     * implements NotificationCore_Notification, so Notification can call its marshaller through
     * that interface.
     */
    data class AsCore_ActivityInterface(
        val __typename: String = "Core_ActivityInterface",
        val id: String
    ) : NotificationCore_Notification {
        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString(
                    "__typename", "__typename", null, false, null
                ),
                ResponseField.forCustomType(
                    "id", "id", null, false,
                    CustomType.ID, null
                )
            )

            fun Mapper(): ResponseFieldMapper<AsCore_ActivityInterface> =
                ResponseFieldMapper { responseReader -> invoke(responseReader) }

            /**
             * The cast is required because readCustomType takes a CustomTypeField. The ID value is
             * decoded by whatever scalar adapter is registered for CustomType.ID and must come out
             * as a String. A missing id makes the `!!` throw.
             */
            operator fun invoke(reader: ResponseReader): AsCore_ActivityInterface {
                return AsCore_ActivityInterface(
                    __typename = reader.readString(RESPONSE_FIELDS[0])!!,
                    id = reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!
                )
            }
        }

        /**
         * Reuses the same CustomTypeField as reading, so the ID scalar adapter encodes the value
         * symmetrically.
         */
        override fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller { writer ->
                writer.writeString(RESPONSE_FIELDS[0], __typename)
                writer.writeCustom(
                    RESPONSE_FIELDS[1] as ResponseField.CustomTypeField,
                    id
                )
            }
        }
    }

    /**
     * Shared contract for the fragment variants of a notification, letting each be written through
     * a common marshaller call.
     */
    interface NotificationCore_Notification {
        fun marshaller(): ResponseFieldMarshaller
    }
}
