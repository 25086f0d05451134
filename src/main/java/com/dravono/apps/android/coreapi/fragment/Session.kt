package com.dravono.apps.android.coreapi.fragment

import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.dravono.apps.android.coreapi.type.CustomType

data class Session(
  val __typename: String = "Core_Planning",
  val id: String,
  val title: String,
  val beginsAt: String,
  val endsAt: String,
  val evaluation: Evaluation?,
  val event: Event?
) {
  fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
    writer.writeString(RESPONSE_FIELDS[0], this@Session.__typename)
    writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, this@Session.id)
    writer.writeString(RESPONSE_FIELDS[2], this@Session.title)
    writer.writeCustom(RESPONSE_FIELDS[3] as ResponseField.CustomTypeField, this@Session.beginsAt)
    writer.writeCustom(RESPONSE_FIELDS[4] as ResponseField.CustomTypeField, this@Session.endsAt)
    writer.writeObject(RESPONSE_FIELDS[5], this@Session.evaluation?.marshaller())
    writer.writeObject(RESPONSE_FIELDS[6], this@Session.event?.marshaller())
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
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val grade = readInt(RESPONSE_FIELDS[1])!!
        val comment = readString(RESPONSE_FIELDS[2])
        Evaluation(
          __typename = __typename,
          grade = grade,
          comment = comment
        )
      }

      fun Mapper(): ResponseFieldMapper<Evaluation> = ResponseFieldMapper.invoke { invoke(it) }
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
          val eventBasicInfo = readFragment<EventBasicInfo>(RESPONSE_FIELDS[0]) { reader ->
            EventBasicInfo.invoke(reader)
          }!!
          Fragments(
            eventBasicInfo = eventBasicInfo
          )
        }

        fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper.invoke { invoke(it) }
      }
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null)
      )

      operator fun invoke(reader: ResponseReader): Event = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val fragments = Fragments.invoke(reader)
        Event(
          __typename = __typename,
          fragments = fragments
        )
      }

      fun Mapper(): ResponseFieldMapper<Event> = ResponseFieldMapper.invoke { invoke(it) }
    }
  }

  companion object {
    private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forCustomType("id", "_id", null, false, CustomType.ID, null),
        ResponseField.forString("title", "title", null, false, null),
        ResponseField.forCustomType("beginsAt", "beginsAt", mapOf("format" to "ISO8601"), false, CustomType.CORE_DATETIME, null),
        ResponseField.forCustomType("endsAt", "endsAt", mapOf("format" to "ISO8601"), false, CustomType.CORE_DATETIME, null),
        ResponseField.forObject("evaluation", "evaluation", null, true, null),
        ResponseField.forObject("event", "event", null, true, null)
    )

    val FRAGMENT_DEFINITION: String = """
        |fragment Session on Core_Planning {
        |  __typename
        |  id: _id
        |  title
        |  beginsAt(format: ISO8601)
        |  endsAt(format: ISO8601)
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
      val __typename = readString(RESPONSE_FIELDS[0])!!
      val id = readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!
      val title = readString(RESPONSE_FIELDS[2])!!
      val beginsAt = readCustomType<String>(RESPONSE_FIELDS[3] as ResponseField.CustomTypeField)!!
      val endsAt = readCustomType<String>(RESPONSE_FIELDS[4] as ResponseField.CustomTypeField)!!
      val evaluation = readObject<Evaluation>(RESPONSE_FIELDS[5]) { reader ->
        Evaluation.invoke(reader)
      }
      val event = readObject<Event>(RESPONSE_FIELDS[6]) { reader ->
        Event.invoke(reader)
      }
      Session(
        __typename = __typename,
        id = id,
        title = title,
        beginsAt = beginsAt,
        endsAt = endsAt,
        evaluation = evaluation,
        event = event
      )
    }

    fun Mapper(): ResponseFieldMapper<Session> = ResponseFieldMapper.invoke { invoke(it) }
  }
}
