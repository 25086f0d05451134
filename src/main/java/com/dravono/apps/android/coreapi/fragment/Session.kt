/*
 * Maps the Session fragment on Core_Planning, which has an optional evaluation and an optional
 * event, and the event embeds the EventBasicInfo fragment. Each class keeps a private
 * RESPONSE_FIELDS array in its companion. Both its invoke reader and its marshaller address fields
 * by index into that array, so the entries, reads and writes must stay in the same slots. Reading
 * descends from Session.invoke into Evaluation.invoke and Event.invoke through readObject, and
 * Event then passes its reader to Fragments.invoke. Marshalling walks the same tree through the
 * nested marshaller calls.
 */
package com.dravono.apps.android.coreapi.fragment

import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.dravono.apps.android.coreapi.type.CustomType

data class Session(
  val __typename: String = "Core_Planning",
  val id: String,
  val title: String,
  val beginsAt: String,
  val evaluation: Evaluation?,
  val event: Event?
) {
  fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
    writer.writeString(RESPONSE_FIELDS[0], this@Session.__typename)
    // id and beginsAt are custom scalars, so RESPONSE_FIELDS[1] and RESPONSE_FIELDS[3] have to be
    // cast to CustomTypeField to use writeCustom.
    writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, this@Session.id)
    writer.writeString(RESPONSE_FIELDS[2], this@Session.title)
    writer.writeCustom(RESPONSE_FIELDS[3] as ResponseField.CustomTypeField, this@Session.beginsAt)
    // evaluation and event are optional, so when one is absent ?. passes a null marshaller instead
    // of calling marshaller() on null.
    writer.writeObject(RESPONSE_FIELDS[4], this@Session.evaluation?.marshaller())
    writer.writeObject(RESPONSE_FIELDS[5], this@Session.event?.marshaller())
  }

  data class Evaluation(
    val __typename: String = "Core_PlanningEvaluation",
    val grade: Int,
    val comment: String?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@Evaluation.__typename)
      writer.writeInt(RESPONSE_FIELDS[1], this@Evaluation.grade)
      writer.writeString(RESPONSE_FIELDS[2], this@Evaluation.comment)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forInt("grade", "grade", null, false, null),
          ResponseField.forString("comment", "comment", null, true, null)
      )

      operator fun invoke(reader: ResponseReader): Evaluation = reader.run {
        // grade is a required Int and throws through !! when null, while comment may be null.
        Evaluation(
          __typename = readString(RESPONSE_FIELDS[0])!!,
          grade = readInt(RESPONSE_FIELDS[1])!!,
          comment = readString(RESPONSE_FIELDS[2])
        )
      }
    }
  }

  data class Event(
    val __typename: String = "Core_Event",
    val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@Event.__typename)
      this@Event.fragments.marshaller().marshal(writer)
    }

    data class Fragments(
      val eventBasicInfo: EventBasicInfo
    ) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
        writer.writeFragment(this@Fragments.eventBasicInfo.marshaller())
      }

      companion object {
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
            ResponseField.forFragment("__typename", "__typename", null)
        )

        operator fun invoke(reader: ResponseReader): Fragments = reader.run {
          // EventBasicInfo is read with no type condition and forced non-null with !!, so every
          // event in the response must carry its fields.
          Fragments(
            eventBasicInfo = readFragment<EventBasicInfo>(RESPONSE_FIELDS[0]) { reader -> EventBasicInfo.invoke(reader) }!!
          )
        }
      }
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null)
      )

      operator fun invoke(reader: ResponseReader): Event = reader.run {
        Event(
          __typename = readString(RESPONSE_FIELDS[0])!!,
          fragments = Fragments.invoke(reader)
        )
      }
    }
  }

  companion object {
    private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forCustomType("id", "_id", null, false, CustomType.ID, null),
        ResponseField.forString("title", "title", null, false, null),
        ResponseField.forCustomType("beginsAt", "beginsAt", mapOf("format" to "ISO8601"), false, CustomType.CORE_DATETIME, null),
        ResponseField.forObject("evaluation", "evaluation", null, true, null),
        ResponseField.forObject("event", "event", null, true, null)
    )

    val FRAGMENT_DEFINITION: String = """
        |fragment Session on Core_Planning {
        |  __typename
        |  id: _id
        |  title
        |  beginsAt(format: ISO8601)
        |  evaluation {
        |    __typename
        |    grade
        |    comment
        |  }
        |  event {
        |    __typename
        |    ...EventBasicInfo
        |  }
        |}
        """.trimMargin()

    operator fun invoke(reader: ResponseReader): Session = reader.run {
      // Required fields end in !!, so a null id, title or beginsAt throws during parsing, while
      // evaluation and event simply stay null when absent.
      Session(
        __typename = readString(RESPONSE_FIELDS[0])!!,
        id = readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!,
        title = readString(RESPONSE_FIELDS[2])!!,
        beginsAt = readCustomType<String>(RESPONSE_FIELDS[3] as ResponseField.CustomTypeField)!!,
        evaluation = readObject<Evaluation>(RESPONSE_FIELDS[4]) { reader -> Evaluation.invoke(reader) },
        event = readObject<Event>(RESPONSE_FIELDS[5]) { reader -> Event.invoke(reader) }
      )
    }
  }
}
