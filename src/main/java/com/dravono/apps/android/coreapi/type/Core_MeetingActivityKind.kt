/*
 * Lists seven meeting activity kinds and an UNKNOWN__ fallback; each raw string equals its
 * constant's name.
 */
package com.dravono.apps.android.coreapi.type

enum class Core_MeetingActivityKind(
  val rawValue: String
) {
  MEETING_REQUEST_SENT("MEETING_REQUEST_SENT"),
  MEETING_REQUEST_RECEIVED("MEETING_REQUEST_RECEIVED"),
  MEETING_REJECTED_RECEIVED("MEETING_REJECTED_RECEIVED"),
  MEETING_REJECTED_SENT("MEETING_REJECTED_SENT"),
  MEETING_CANCELLED_RECEIVED("MEETING_CANCELLED_RECEIVED"),
  MEETING_CANCELLED_SENT("MEETING_CANCELLED_SENT"),
  MEETING_REMINDER("MEETING_REMINDER"),
  /**
   * Auto generated constant for unknown enum values
   */
  UNKNOWN__("UNKNOWN__");

  companion object {
    /**
     * A linear search by exact string: "MEETING_REMINDER" returns MEETING_REMINDER, while
     * "MEETING_ACCEPTED_RECEIVED", which is not in this enum, returns UNKNOWN__.
     */
    fun safeValueOf(rawValue: String): Core_MeetingActivityKind = values().find { it.rawValue == rawValue } ?: UNKNOWN__
  }
}
