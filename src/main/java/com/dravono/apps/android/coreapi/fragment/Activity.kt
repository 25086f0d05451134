/*
 * Holds the shared Activity fragment: four fields common to every activity, plus a Fragments
 * holder with one slot per concrete activity type. Reading takes the four common fields first,
 * then Fragments.invoke reads each type-specific fragment from the same reader. A slot is filled
 * only when __typename matches its type condition, and since each condition names a different
 * type, at most one slot is set. Writing mirrors this: the common fields are written, then each
 * non-null fragment marshals into the same writer. FRAGMENT_DEFINITION is the fragment's GraphQL
 * text, for placing into an operation document.
 */
package com.dravono.apps.android.coreapi.fragment

import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.dravono.apps.android.coreapi.type.CustomType

/**
 * One activity of the notification feed: the fragment of its own kind is set.
 */
data class Activity(
  val __typename: String = "Core_ActivityInterface",
  val id: String,
  val date: String,
  val seen: Boolean,
  val fragments: Fragments
) {
  /**
   * Writes the common fields, then lets Fragments write into the same writer. The fragment fields
   * therefore sit beside them in one flat object, not under a nested key.
   */
  fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
    writer.writeString(RESPONSE_FIELDS[0], this@Activity.__typename)
    writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, this@Activity.id)
    writer.writeCustom(RESPONSE_FIELDS[2] as ResponseField.CustomTypeField, this@Activity.date)
    writer.writeBoolean(RESPONSE_FIELDS[3], this@Activity.seen)
    this@Activity.fragments.marshaller().marshal(writer)
  }

  data class Fragments(
    val connectionActivity: ConnectionActivity?,
    val meetingActivity: MeetingActivity?,
    val scannedConnectionActivity: ScannedConnectionActivity?,
    val sessionActivity: SessionActivity?,
    val customActivity: CustomActivity?,
    val exhibitorMeetingAssignedActivity: ExhibitorMeetingAssignedActivity?,
    val exhibitorMeetingUnassignedActivity: ExhibitorMeetingUnassignedActivity?
  ) {
    /**
     * Each null slot passes null to writeFragment, so only the set fragment adds fields.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeFragment(this@Fragments.connectionActivity?.marshaller())
      writer.writeFragment(this@Fragments.meetingActivity?.marshaller())
      writer.writeFragment(this@Fragments.scannedConnectionActivity?.marshaller())
      writer.writeFragment(this@Fragments.sessionActivity?.marshaller())
      writer.writeFragment(this@Fragments.customActivity?.marshaller())
      writer.writeFragment(this@Fragments.exhibitorMeetingAssignedActivity?.marshaller())
      writer.writeFragment(this@Fragments.exhibitorMeetingUnassignedActivity?.marshaller())
    }

    companion object {
      /**
       * Each entry carries a type condition naming one concrete type. The index must match the
       * parameter order in invoke; for example, index 3 pairs Core_PlanningActivity with
       * sessionActivity and index 2 pairs Core_ConnectionScanActivity with
       * scannedConnectionActivity.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forFragment("__typename", "__typename", listOf(ResponseField.Condition.typeCondition(arrayOf("Core_ConnectionRequestActivity")))),
          ResponseField.forFragment("__typename", "__typename", listOf(ResponseField.Condition.typeCondition(arrayOf("Core_MeetingActivity")))),
          ResponseField.forFragment("__typename", "__typename", listOf(ResponseField.Condition.typeCondition(arrayOf("Core_ConnectionScanActivity")))),
          ResponseField.forFragment("__typename", "__typename", listOf(ResponseField.Condition.typeCondition(arrayOf("Core_PlanningActivity")))),
          ResponseField.forFragment("__typename", "__typename", listOf(ResponseField.Condition.typeCondition(arrayOf("Core_CustomActivity")))),
          ResponseField.forFragment("__typename", "__typename", listOf(ResponseField.Condition.typeCondition(arrayOf("Core_ExhibitorMeetingAssignedActivity")))),
          ResponseField.forFragment("__typename", "__typename", listOf(ResponseField.Condition.typeCondition(arrayOf("Core_ExhibitorMeetingUnassignedActivity"))))
      )

      /**
       * Every readFragment reads from the same object. For an item whose __typename is
       * Core_MeetingActivity, only meetingActivity is built and the other six slots stay null.
       */
      operator fun invoke(reader: ResponseReader): Fragments = reader.run {
        Fragments(
          connectionActivity = readFragment<ConnectionActivity>(RESPONSE_FIELDS[0]) { reader -> ConnectionActivity.invoke(reader) },
          meetingActivity = readFragment<MeetingActivity>(RESPONSE_FIELDS[1]) { reader -> MeetingActivity.invoke(reader) },
          scannedConnectionActivity = readFragment<ScannedConnectionActivity>(RESPONSE_FIELDS[2]) { reader -> ScannedConnectionActivity.invoke(reader) },
          sessionActivity = readFragment<SessionActivity>(RESPONSE_FIELDS[3]) { reader -> SessionActivity.invoke(reader) },
          customActivity = readFragment<CustomActivity>(RESPONSE_FIELDS[4]) { reader -> CustomActivity.invoke(reader) },
          exhibitorMeetingAssignedActivity = readFragment<ExhibitorMeetingAssignedActivity>(RESPONSE_FIELDS[5]) { reader -> ExhibitorMeetingAssignedActivity.invoke(reader) },
          exhibitorMeetingUnassignedActivity = readFragment<ExhibitorMeetingUnassignedActivity>(RESPONSE_FIELDS[6]) { reader -> ExhibitorMeetingUnassignedActivity.invoke(reader) }
        )
      }
    }
  }

  companion object {
    /**
     * date reads sentAt(format: ISO8601) under the alias date, through the CORE_DATETIME custom
     * scalar, and keeps it as a String. All four fields are flagged non-null.
     */
    private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forCustomType("id", "id", null, false, CustomType.ID, null),
        ResponseField.forCustomType("date", "sentAt", mapOf("format" to "ISO8601"), false, CustomType.CORE_DATETIME, null),
        ResponseField.forBoolean("seen", "seen", null, false, null)
    )

    /**
     * Lines are prefixed with | and cut by trimMargin. GraphQL requires every spread fragment to
     * be defined in the same document, so any document holding this text must also define all
     * seven spread fragments.
     */
    val FRAGMENT_DEFINITION: String = """
        |fragment Activity on Core_ActivityInterface {
        |  __typename
        |  id
        |  date: sentAt(format: ISO8601)
        |  seen
        |  ...ConnectionActivity
        |  ...MeetingActivity
        |  ...ScannedConnectionActivity
        |  ...SessionActivity
        |  ...CustomActivity
        |  ...ExhibitorMeetingAssignedActivity
        |  ...ExhibitorMeetingUnassignedActivity
        |}
        """.trimMargin()

    /**
     * All four common fields end in !!, so an activity missing any of them fails the parse. The
     * same reader then goes whole to Fragments.invoke, which reads the type-specific parts from
     * this same object.
     */
    operator fun invoke(reader: ResponseReader): Activity = reader.run {
      Activity(
        __typename = readString(RESPONSE_FIELDS[0])!!,
        id = readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!,
        date = readCustomType<String>(RESPONSE_FIELDS[2] as ResponseField.CustomTypeField)!!,
        seen = readBoolean(RESPONSE_FIELDS[3])!!,
        fragments = Fragments.invoke(reader)
      )
    }
  }
}
