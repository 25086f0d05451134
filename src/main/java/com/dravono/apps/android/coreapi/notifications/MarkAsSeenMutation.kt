package com.dravono.apps.android.coreapi.notifications

import com.dravono.apps.android.coreapi.type.CustomType
import g.a.a.i.k_2
import g.a.a.i.l_2
import g.a.a.i.m_2
import g.a.a.i.o_2
import g.a.a.i.p_2
import g.a.a.i.r_2
import g.a.a.i.u.f_2
import g.a.a.i.u.n_2
import g.a.a.i.u.q_2
import java.io.IOException
import l.s_2
import l.x.e0
import o.e_2
import o.g_2
import o.h_2

data class MarkAsSeenMutation(
    val ids: List<String>
) : k_2<MarkAsSeenMutation.Data, MarkAsSeenMutation.Data, l_2.b> {
    companion object {
        /**
         * Sent in place of the document when queries are persisted, so it must change whenever
         * QUERY_DOCUMENT changes.
         */
        const val OPERATION_ID: String =
                "dd7136456daf6539bc0a5b30a45c87bc77eec5387cec684f1369481416221fca"

        /**
         * The document text sent with the request; its field alias "notifications" must match the
         * response name read in Data.
         */
        val QUERY_DOCUMENT: String = g.a.a.i.u.k_2.a(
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

        val OPERATION_NAME: m_2 = object :
                m_2 {
            override fun name(): String {
                return "MarkAsSeenMutation"
            }
        }
    }

    override fun operationId(): String = OPERATION_ID

    override fun queryDocument(): String = QUERY_DOCUMENT

    override fun name(): m_2 = OPERATION_NAME

    /**
     * Built once per instance and excluded from serialization, since it only wraps this mutation
     * for marshalling.
     */
    override fun variables(): l_2.b = variables

    override fun wrapData(data: Data): Data = data

    // Writes the "ids" variable through MarkAsSeenVariablesMarshaller
    @Transient
    private val variables: l_2.b = object : l_2.b() {
        override fun marshaller(): f_2 = MarkAsSeenVariablesMarshaller(this@MarkAsSeenMutation)
    }

    override fun responseFieldMapper(): g.a.a.i.u.m_2<Data> = Data.Mapper()

    /**
     * Defaults send the full document without auto-persisting, using the default scalar adapters.
     */
    fun composeRequestBody(): h_2 = composeRequestBody(false, true, r_2.c_3)
    fun composeRequestBody(scalarTypeAdapters: r_2): h_2 = composeRequestBody(false, true, scalarTypeAdapters)

    override fun composeRequestBody(
        autoPersistQueries: Boolean,
        withQueryDocument: Boolean,
        scalarTypeAdapters: r_2
    ): h_2 = g.a.a.i.u.h_2.a(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters)

    @Throws(IOException::class)
    fun parse(byteString: h_2): o_2<Data> =
        parse(byteString, r_2.c_3)

    @Throws(IOException::class)
    fun parse(source: g_2): o_2<Data> = parse(source, r_2.c_3)

    @Throws(IOException::class)
    fun parse(byteString: h_2, scalarTypeAdapters: r_2): o_2<Data> {
        // Copies the bytes into a fresh buffer so both parse paths share the source-based reader.
        val buffer = e_2()
        buffer.e1(byteString)
        return parse(buffer, scalarTypeAdapters)
    }

    @Throws(IOException::class)
    fun parse(source: g_2, scalarTypeAdapters: r_2): o_2<Data> = q_2.b(
        source,
        this, scalarTypeAdapters
    )

    data class Data(
        val notifications: List<Notification>
    ) : l_2.a {
        companion object {
            /**
             * Declares the field with its "ids" argument bound to the mutation variable, and marks
             * it non-null.
             */
            private val RESPONSE_FIELDS: Array<p_2> = arrayOf(
                p_2.g_4.g(
                    "notifications", "Core_setNotificationsAsSeen",
                    e0.c(s_2.a("ids", e0.h(s_2.a("kind", "Variable"), s_2.a("variableName", "ids")))),
                    false, null
                )
            )

            fun Mapper(): g.a.a.i.u.m_2<Data> = g.a.a.i.u.m_2 { responseReader -> invoke(responseReader) }

            /**
             * Throws on a null field or any null entry, since the non-null assertions reject both;
             * an empty list yields an empty Data.
             */
            operator fun invoke(reader: g.a.a.i.u.o_2): Data {
                // Every list entry is required to be non-null
                val notifications = reader.k(RESPONSE_FIELDS[0]) { reader ->
                    reader.c { reader ->
                        Notification.invoke(reader)
                    }
                }!!.map { it!! }
                return Data(notifications)
            }
        }

        override fun marshaller(): n_2 {
            return n_2 { writer ->
                writer.d(RESPONSE_FIELDS[0], notifications) { list, listItemWriter ->
                    if (list != null) {
                        // A null list writes nothing; each entry is written through its own
                        // marshaller, so a notification without the fragment contributes only its
                        // __typename.
                        for (list_item in list) {
                            listItemWriter.c(list_item.marshaller())
                        }
                    }
                }
            }
        }
    }

    data class Notification(
        val __typename: String = "Core_Notification",
        val asCore_ActivityInterface: AsCore_ActivityInterface?
    ) {
        companion object {
            private val RESPONSE_FIELDS: Array<p_2> = arrayOf(
                p_2.g_4.i(
                    "__typename", "__typename", null, false, null
                ),
                // Fragment is only read for these concrete activity types
                p_2.g_4.e(
                    "__typename", "__typename", l.x.n_2.b(
                        p_2.c.a.b(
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

            fun Mapper(): g.a.a.i.u.m_2<Notification> =
                g.a.a.i.u.m_2 { responseReader -> invoke(responseReader) }

            /**
             * The fragment is read only when __typename is one of the listed activity types; for
             * any other type asCore_ActivityInterface stays null while __typename is still
             * required.
             */
            operator fun invoke(reader: g.a.a.i.u.o_2): Notification {
                return Notification(
                    __typename = reader.j(RESPONSE_FIELDS[0])!!,
                    asCore_ActivityInterface = reader.b(RESPONSE_FIELDS[1],
                        { reader ->
                            AsCore_ActivityInterface.invoke(reader)
                        }
                    )
                )
            }
        }

        fun marshaller(): n_2 {
            return n_2 { writer ->
                writer.f(RESPONSE_FIELDS[0], __typename)
                // Passing null here adds no fragment fields, mirroring a null
                // asCore_ActivityInterface on read.
                writer.g(asCore_ActivityInterface?.marshaller())
            }
        }
    }

    data class AsCore_ActivityInterface(
        val __typename: String = "Core_ActivityInterface",
        val id: String
    ) : NotificationCore_Notification {
        companion object {
            private val RESPONSE_FIELDS: Array<p_2> = arrayOf(
                p_2.g_4.i(
                    "__typename", "__typename", null, false, null
                ),
                p_2.g_4.b(
                    "id", "id", null, false,
                    CustomType.ID, null
                )
            )

            fun Mapper(): g.a.a.i.u.m_2<AsCore_ActivityInterface> =
                g.a.a.i.u.m_2 { responseReader -> invoke(responseReader) }

            /**
             * The id is read through the ID custom type adapter, so scalarTypeAdapters passed to
             * parse decide its decoding; a missing id throws.
             */
            operator fun invoke(reader: g.a.a.i.u.o_2): AsCore_ActivityInterface {
                return AsCore_ActivityInterface(
                    __typename = reader.j(RESPONSE_FIELDS[0])!!,
                    id = reader.c<String>(RESPONSE_FIELDS[1] as p_2.d)!!
                )
            }
        }

        override fun marshaller(): n_2 {
            return n_2 { writer ->
                writer.f(RESPONSE_FIELDS[0], __typename)
                writer.b(
                    RESPONSE_FIELDS[1] as p_2.d,
                    id
                )
            }
        }
    }

    /**
     * Lets each fragment type write itself through the same marshaller contract.
     */
    interface NotificationCore_Notification {
        fun marshaller(): n_2
    }
}
