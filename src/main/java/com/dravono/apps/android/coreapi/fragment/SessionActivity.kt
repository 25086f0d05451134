/*
 * Maps the SessionActivity fragment on Core_PlanningActivity, which wraps a required planning
 * object and its kind enum. The planning object is read as the nested Session class. That class's
 * own Fragments holds the top-level Session fragment, and the fully qualified name keeps the two
 * same-named classes apart. Marshalling walks the same path: the outer marshaller writes the
 * nested Session object, which writes its __typename and then the embedded fragment.
 */
package com.dravono.apps.android.coreapi.fragment

import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.dravono.apps.android.coreapi.type.Core_PlanningActivityKind

data class SessionActivity(
  val __typename: String = "Core_PlanningActivity",
  val session: Session,
  val sessionKind: Core_PlanningActivityKind
) {
  fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
    writer.writeString(RESPONSE_FIELDS[0], this@SessionActivity.__typename)
    writer.writeObject(RESPONSE_FIELDS[1], this@SessionActivity.session.marshaller())
    // The enum is written as its rawValue string, the same form invoke reads back and passes to
    // safeValueOf.
    writer.writeString(RESPONSE_FIELDS[2], this@SessionActivity.sessionKind.rawValue)
  }

  data class Session(
    val __typename: String = "Core_Planning",
    val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@Session.__typename)
      this@Session.fragments.marshaller().marshal(writer)
    }

    data class Fragments(
      val session: com.dravono.apps.android.coreapi.fragment.Session
    ) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
        writer.writeFragment(this@Fragments.session.marshaller())
      }

      companion object {
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
            ResponseField.forFragment("__typename", "__typename", null)
        )

        operator fun invoke(reader: ResponseReader): Fragments = reader.run {
          // The fragment spread has no type condition, so the Session fragment is always parsed,
          // and !! rejects a null result.
          Fragments(
            session = readFragment<com.dravono.apps.android.coreapi.fragment.Session>(RESPONSE_FIELDS[0]) { reader -> com.dravono.apps.android.coreapi.fragment.Session.invoke(reader) }!!
          )
        }
      }
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null)
      )

      operator fun invoke(reader: ResponseReader): Session = reader.run {
        Session(
          __typename = readString(RESPONSE_FIELDS[0])!!,
          fragments = Fragments.invoke(reader)
        )
      }
    }
  }

  companion object {
    private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forObject("session", "planning", null, false, null),
        ResponseField.forEnum("sessionKind", "kind", null, false, null)
    )

    val FRAGMENT_DEFINITION: String = """
        |fragment SessionActivity on Core_PlanningActivity {
        |  __typename
        |  session: planning {
        |    __typename
        |    ...Session
        |  }
        |  sessionKind: kind
        |}
        """.trimMargin()

    operator fun invoke(reader: ResponseReader): SessionActivity = reader.run {
      // session is forced with !!, and the kind string is also forced non-null before safeValueOf
      // turns it into Core_PlanningActivityKind, so either being null throws.
      SessionActivity(
        __typename = readString(RESPONSE_FIELDS[0])!!,
        session = readObject<Session>(RESPONSE_FIELDS[1]) { reader -> Session.invoke(reader) }!!,
        sessionKind = Core_PlanningActivityKind.safeValueOf(readString(RESPONSE_FIELDS[2])!!)
      )
    }
  }
}
